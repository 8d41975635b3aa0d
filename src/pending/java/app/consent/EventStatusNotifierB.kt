package app.consent

import com.selmemex.mobilesdk.model.tcfcommands.EventStatusListenerCommandHandler

internal class EventStatusNotifierB {
    suspend operator fun invoke() {
        // Passes true with the shared device storage and preferences, same as the other status
        // notifiers.
        EventStatusListenerCommandHandler.notify(
            true,
            ConsentManager2.deviceStorage,
            ConsentManager2.preferences,
        )
    }
}
