// Stand-in for Firebase In-App Messaging (com.google.firebase:firebase-inappmessaging), not served by any
// registry: what a display reports about a shown message.
package com.google.firebase.inappmessaging

interface FirebaseInAppMessagingDisplayCallbacks {
    fun impressionDetected()

    fun messageDismissed(dismissType: InAppMessagingDismissType)

    /**
     * This stub has only UNKNOWN_DISMISS_TYPE and CLICK, while the Firebase enum also has AUTO and
     * SWIPE.
     */
    enum class InAppMessagingDismissType {
        UNKNOWN_DISMISS_TYPE,
        CLICK,
    }
}
