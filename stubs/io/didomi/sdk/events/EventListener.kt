// Stand-in for the Didomi consent SDK (io.didomi.sdk:android), not served by any registry: SDK events.
package io.didomi.sdk.events

open class EventListener {
    open fun consentChanged(event: ConsentChangedEvent) {}
}

class ConsentChangedEvent
