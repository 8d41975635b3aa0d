// Stand-in for Firebase In-App Messaging (com.google.firebase:firebase-inappmessaging), not served by any
// registry. There is no campaign service here, so no message ever arrives: the display component that the app
// sets is kept but never called.
package com.google.firebase.inappmessaging

class FirebaseInAppMessaging private constructor() {
    private var displayComponent: FirebaseInAppMessagingDisplay? = null
    private var messagesSuppressed = false

    fun setMessageDisplayComponent(messageDisplay: FirebaseInAppMessagingDisplay) {
        displayComponent = messageDisplay
    }

    fun clearDisplayListener() {
        displayComponent = null
    }

    fun areMessagesSuppressed(): Boolean = messagesSuppressed

    companion object {
        private val instance = FirebaseInAppMessaging()

        @JvmStatic
        fun getInstance(): FirebaseInAppMessaging = instance
    }
}
