package com.valtalia.enews.events.api

/**
 * Entry point for subscribing to reading events delivered as CCIEventModel.
 */
interface CCIEventManager {
    /**
     * Register for any reading event
     */
    fun registerReadingEventListener(listener: CCIReadingEventListener)

    /**
     * UnRegister for any reading event
     */
    fun unRegisterReadingEventListener(listener: CCIReadingEventListener)

}
