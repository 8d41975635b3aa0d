package com.valtalia.enews.external.serviceapi

import android.app.Activity
import android.content.Context
import android.content.Intent

/**
 * Basic class interface that holds logic to handle one external service, serving as a implementation
 * class to be used for other external services dependencies with its lifecycles.
 */
abstract class LibServiceHandler {

    /**
     * Function to indicate that the page has loaded. This function can be used by the other external sdks to know
     * the state and react with its needs.
     * @param pScreenName the screen name used by the external services as identifiers.
     */
    open fun trackPageView(pScreenName: String?) {
    }

    /**
     * Function to allow the user to indicate events not standard like usability events on the ui, etc.
     *
     * @param pEventType: The type of event based on the options given in EventType class. Chosen by the user.
     * @param pMessage:   The message with the specific behaviour for the event. Up to the user.
     */
    fun onCustomEventFromCCISdk(pEventType: String?, pMessage: String?, ex: Exception?) {
    }

    /**
     * Unlike the final onNewIntent, this hook is open, so subclasses can react to new intents in
     * the main activity.
     */
    open fun onMainActivityNewIntent(pContext: Activity?, intent: Intent?) {}

    /**
     * This method is final and has an empty body, so subclasses cannot override it and calls to it
     * do nothing. The same holds for onCustomEventFromCCISdk and activityDestroy.
     */
    fun onNewIntent(pContext: Activity?, intent: Intent?) {}

    /**
     * Function where the user can indicate how to do the creation of the specific service for its needs.
     * @param pContext The Application context
     */
    abstract fun setupService(pContext: Context?)

    /**
     * Function where the user can indicate how to do the lifecycle for the start activities for the specific service for its needs.
     * @param pContext The Activity context
     */
    open fun mainActivityStart(pContext: Activity?) {}

    /**
     * Function where the user can indicate how to do the lifecycle for the stop activities for the specific service for its needs.
     * @param pContext the activity context
     */
    open fun mainActivityStop(pContext: Activity?) {}

    /**
     * Function where the user can indicate how to do the lifecycle for the destroy activities for the specific service for its needs.
     * @param pContext the activity context
     */
    open fun mainActivityDestroy(pContext: Activity?) {}

    /**
     * Function where the user can indicate how to do the lifecycle for the start activities for the specific service for its needs.
     * @param pContext the activity context
     */
    open fun activityStart(pContext: Activity?) {}

    /**
     * Function where the user can indicate how to do the lifecycle for the stop activities for the specific service for its needs.
     * @param pContext the activity context
     */
    open fun activityStop(pContext: Activity?) {}

    /**
     * Function where the user can indicate how to do the lifecycle for the destroy activities for the specific service for its needs.
     * @param pContext the activity context
     */
    fun activityDestroy(pContext: Activity?) {}
}
