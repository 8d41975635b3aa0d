// Stand-in for Firebase In-App Messaging (com.google.firebase:firebase-inappmessaging), not served by any
// registry: what shows a message.
package com.google.firebase.inappmessaging

import com.google.firebase.inappmessaging.model.InAppMessage

fun interface FirebaseInAppMessagingDisplay {
    fun displayMessage(inAppMessage: InAppMessage, callbacks: FirebaseInAppMessagingDisplayCallbacks)
}
