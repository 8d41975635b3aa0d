package com.valtalia.enews.external

import android.content.Context
import android.util.Log
import com.valtalia.enews.external.serviceapi.LibServiceHandler
import com.valtalia.enews.util.AnalyticsService

/**
 * External service instance holder with services implementation.
 * To handle the services in clear way we add in this class the extra service implementations that
 * you want to use, so the instance gets track of the implementations and passes the updated messages
 * to the indicated services.
 */

enum class ExternalLibServiceHandler {
    INSTANCE;

    private val mLibServiceHandlers: ArrayList<LibServiceHandler> = ArrayList()
    private var mainActivityServiceHandler: LibServiceHandler? = null
    init {
        Log.d(
            ExternalLibServiceHandler::class.java.name,
            "ExternalLibServiceHandler instance created..."
        )
    }
    /**
     * Function to add a service dependency
     * @param pLibServiceHandler The library service implementation
     */
    fun addService(pLibServiceHandler: LibServiceHandler) {
        // Duplicates are not checked, so adding the same handler twice makes it appear twice in
        // lookups and set up twice.
        mLibServiceHandlers.add(pLibServiceHandler)
    }
    /**
     * Function to add a service dependency for main activity
     * You can choose to handle the same service for both activities if it suits and the service can handle that situation
     * @param libServiceHandler The library service implementation
     */
    fun addServiceForMainActivity(libServiceHandler: LibServiceHandler?) {
        mainActivityServiceHandler = libServiceHandler
    }

    /**
     * Returns the first registered handler that is the given type or a subtype of it, in
     * registration order, or null if none matches.
     */
    fun <T> getLibServiceOfType(typeClass: Class<T>): T? {
        for (`object` in mLibServiceHandlers) {
            if (typeClass.isAssignableFrom(`object`.javaClass)) {
                return typeClass.cast(`object`)
            }
        }
        return null
    }

    /**
     * Collects every registered handler assignable to the given type, in registration order. The
     * result is an empty list, never null, when nothing matches.
     */
    fun <T> getLibServiceListOfType(typeClass: Class<T>): List<T> {
        val list = ArrayList<T>()

        for (`object` in mLibServiceHandlers) {
            if (typeClass.isAssignableFrom(`object`.javaClass)) {
                list.add(typeClass.cast(`object`))
            }
        }

        return list
    }

    /**
     * Function to initialize the indicated external services.
     * @param pContext The current context
     */
    fun initialize(pContext: Context?) {
        // The main activity handler is set up and handed to analytics before the general handlers.
        // It is kept apart from the list, so a handler registered both ways gets set up twice.
        if (mainActivityServiceHandler != null) {
            mainActivityServiceHandler!!.setupService(pContext)
            AnalyticsService.INSTANCE.setMainActivityService(
                mainActivityServiceHandler
            )
        }

        // Each call to initialize runs setupService again on every handler, so calling it more
        // than once repeats the setup.
        for (libServiceHandler in mLibServiceHandlers) {
            libServiceHandler.setupService(pContext)
            AnalyticsService.INSTANCE.setAnalytics(libServiceHandler)
        }
    }

}
