/*
 * Reports the event to the privacy manager callback when one is set.
 */
package app.consent

import com.selmemex.mobilesdk.events.LREvent

internal class EventNotifier(
    private val event: LREvent,
) {
    operator fun invoke() {
        ConsentManager2.privacyManagerCallback?.eventFired(event)
    }
}
