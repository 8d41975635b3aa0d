package app.consent

import com.selmemex.mobilesdk.getEventStatusListenerHandler

internal class EventStatusNotifierA {
    suspend operator fun invoke() {
        // Answers each __tcfapi event listener again, with the TC data of the SDK's storage, same
        // as the other status notifiers.
        getEventStatusListenerHandler().notifyListeners(ConsentManager2.getContext())
    }
}
