/*
 * The contract for receiving each reading event model, registered through the event manager.
 */
package com.valtalia.enews.events.api

import com.valtalia.enews.events.CCIEventModel

interface CCIReadingEventListener {
    fun trackEvent(eventModel: CCIEventModel)
}
