/*
 * Keeps one process-wide list of LibServiceHandler instances, filled by setAnalytics, and fans
 * each analytics call out to all of them in the order they were added. Nothing is buffered, so
 * events sent before a handler is added never reach it. Adding the same handler twice makes it
 * receive every event twice.
 */
package com.valtalia.enews.util

import android.app.Activity
import android.content.Intent
import com.valtalia.enews.external.serviceapi.LibServiceHandler

/**
 * Forwards the SDK's analytics calls (page views, custom events, activity lifecycle) to every
 * service registered through ExternalLibServiceHandler.
 */
enum class AnalyticsService {
    /**
     * The single enum constant makes the instance, and its list, live for the whole process.
     */
    INSTANCE;

    private val analyticsServices: ArrayList<LibServiceHandler> = ArrayList()
    private var mainActivityService: LibServiceHandler? = null

    fun setMainActivityService(libServiceHandler: LibServiceHandler?) {
        mainActivityService = libServiceHandler
    }

    fun setAnalytics(libServiceHandler: LibServiceHandler) {
        analyticsServices.add(libServiceHandler)
    }

    fun trackPageView(pScreenName: String?) {
        for (service in analyticsServices) {
            service.trackPageView(pScreenName)
        }
    }

    /**
     * Event type, message and a possibly null exception are passed through unchanged to each
     * handler.
     */
    fun onCustomEventFromCCISdk(pEventType: String?, pMessage: String?, ex: Exception?) {
        for (service in analyticsServices) {
            service.onCustomEventFromCCISdk(pEventType, pMessage, ex)
        }
    }

    fun onNewIntent(pContext: Activity?, intent: Intent?) {
        for (service in analyticsServices) {
            service.onNewIntent(pContext, intent)
        }
    }

    fun activityStart(pContext: Activity?) {
        for (service in analyticsServices) {
            service.activityStart(pContext)
        }
    }

    fun activityStop(pContext: Activity?) {
        for (service in analyticsServices) {
            service.activityStop(pContext)
        }
    }

    fun activityDestroy(pContext: Activity?) {
        for (service in analyticsServices) {
            service.activityDestroy(pContext)
        }
    }
}
