/*
 * Looks up string resources by resource name through a lazily created singleton. The singleton
 * holds a weak reference to a Context. init must run before any lookup, or the lookup logs an
 * error and returns null. cleanup returns the manager to the uninitialised state. Because the
 * reference is weak, lookups also give null once the context has been garbage-collected.
 */
package com.valtalia.enews.util

import android.content.Context
import android.content.res.Resources
import android.util.Log
import java.lang.ref.WeakReference

/**
 * This class is basically a wrapper for resource manager, so that it can access all the resources based on String
 */
class CCIeNewsAndroidResourceManager private constructor() {

    /**
     * A null reference means uninitialised. A non-null reference whose target has been collected
     * still counts as initialised, but lookups then return null.
     */
    var contextWeakReference: WeakReference<Context>? = null

    companion object {

        val TAG : String = CCIeNewsAndroidResourceManager::class.java.name

        /**
         * Creation is synchronized, so concurrent first calls share one instance.
         */
        @JvmStatic
        @Synchronized
        fun getInstance(): CCIeNewsAndroidResourceManager {
            if (resourceService == null) {
                resourceService = CCIeNewsAndroidResourceManager()
            }

            return resourceService as CCIeNewsAndroidResourceManager
        }

        private var resourceService : CCIeNewsAndroidResourceManager? = null
    }

    /**
     * getIdentifier gives 0 for an unknown name, and getString then throws
     * Resources.NotFoundException.
     */
    @Throws(Resources.NotFoundException::class)
    fun getStringResourceByStringId (id : String?, valueForPlaceHolder: String?) : String? {

        if (isInitialised()) {

            var string: String? = null
            val context = contextWeakReference?.get()
            // A null or empty ID, or a collected context, gives null without looking up any resource.
            if (context != null && !id.isNullOrEmpty()) {

                // Without a placeholder value the string is returned raw. Otherwise the value
                // fills the string's single format argument.
                if (valueForPlaceHolder == null) {
                    string = context.resources.getString(
                            context.resources.getIdentifier(
                                    id, "string",
                                    context.packageName)
                    )
                } else {
                    string = context.resources.getString(
                            context.resources.getIdentifier(
                                    id, "string",
                                    context.packageName),
                            valueForPlaceHolder
                    )
                }

            }

            return string
        } else {
            Log.e(TAG, "CCIeNewsAndroidResourceManager is not initialised, need to initialise before using")

            return null
        }
    }

    /**
     * Passing null here leaves the manager uninitialised.
     */
    fun init(contextWeakReference : WeakReference<Context>?) {
        this.contextWeakReference = contextWeakReference
    }

    private fun isInitialised () : Boolean {
        return contextWeakReference != null
    }

    /**
     * After cleanup, lookups log an error and return null until init runs again.
     */
    fun cleanup() {
        contextWeakReference = null
    }
}
