// Stand-in for Firebase In-App Messaging display (com.google.firebase:firebase-inappmessaging-display), not
// served by any registry: the default display. The app's PresseInAppMessagingDisplay sets its private
// inAppMessage and callbacks fields and calls its private showActiveFiam(Activity) by reflection, so those names
// are kept. It shows the message's title and body in a plain dialog. (No message arrives here, see
// FirebaseInAppMessaging, and this class is not registered as a Firebase component.)
package com.google.firebase.inappmessaging.display

import android.app.Activity
import android.app.AlertDialog
import com.google.firebase.inappmessaging.FirebaseInAppMessagingDisplayCallbacks
import com.google.firebase.inappmessaging.FirebaseInAppMessagingDisplayCallbacks.InAppMessagingDismissType
import com.google.firebase.inappmessaging.model.InAppMessage
import com.google.firebase.inappmessaging.model.ModalMessage

class FirebaseInAppMessagingDisplay {
    private var inAppMessage: InAppMessage? = null
    private var callbacks: FirebaseInAppMessagingDisplayCallbacks? = null

    private fun showActiveFiam(activity: Activity) {
        val message = inAppMessage ?: return
        val callbacks = callbacks
        val modal = message as? ModalMessage
        // Firebase inflates its own message layouts with an image and action buttons, but this
        // stub shows only a modal's title and body in an AlertDialog, which is empty for other
        // message types.
        AlertDialog.Builder(activity)
            .setTitle(modal?.title?.text)
            .setMessage(modal?.body?.text)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                callbacks?.messageDismissed(InAppMessagingDismissType.CLICK)
            }
            .setOnCancelListener { callbacks?.messageDismissed(InAppMessagingDismissType.UNKNOWN_DISMISS_TYPE) }
            .show()
        callbacks?.impressionDetected()
    }
}
