/*
 * Serves as a Firebase In-App Messaging display bound to one activity. Each displayMessage call
 * gets the FirebaseInAppMessagingDisplay component of the default FirebaseApp. It writes the
 * message and callbacks into that object's private fields, then invokes its private showActiveFiam
 * with the held activity, so the library's own rendering runs with the supplied message.
 */
package com.mirelia.push.inappmessaging

import android.app.Activity

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager

import com.google.firebase.FirebaseApp
import com.google.firebase.inappmessaging.FirebaseInAppMessagingDisplayCallbacks
import com.google.firebase.inappmessaging.display.FirebaseInAppMessagingDisplay
import com.google.firebase.inappmessaging.display.internal.FirebaseInAppMessagingDisplayImpl
import com.google.firebase.inappmessaging.model.InAppMessage

class PresseInAppMessagingDisplay(
    private val activity: AppCompatActivity,
    private val fragmentManager: FragmentManager
) : FirebaseInAppMessagingDisplayImpl() {

    // Hands the message to the registered FirebaseInAppMessagingDisplay by setting its private
    // fields and invoking its private showActiveFiam via reflection.
    override fun displayMessage(
        inAppMessage: InAppMessage,
        callbacks: FirebaseInAppMessagingDisplayCallbacks
    ) {
        // FirebaseApp.getInstance() returns the default app and throws IllegalStateException if it
        // has not been initialised.
        val firebaseInAppMessagingDisplay = FirebaseApp.getInstance()
            .get(FirebaseInAppMessagingDisplay::class.java)

        // Both fields are written before the invoke, so they hold this message and its callbacks
        // when showActiveFiam runs.
        val inAppMessageField = firebaseInAppMessagingDisplay.javaClass.getDeclaredField("inAppMessage")
        inAppMessageField.isAccessible = true
        inAppMessageField.set(firebaseInAppMessagingDisplay, inAppMessage)
        val callbacksField = firebaseInAppMessagingDisplay.javaClass.getDeclaredField("callbacks")
        callbacksField.isAccessible = true
        callbacksField.set(firebaseInAppMessagingDisplay, callbacks)

        // getDeclaredField and getDeclaredMethod search only the exact runtime class. A missing
        // name throws NoSuchFieldException or NoSuchMethodException out of displayMessage.
        val showActiveFiamShadowMethod =
            firebaseInAppMessagingDisplay.javaClass.getDeclaredMethod("showActiveFiam", Activity::class.java)
        showActiveFiamShadowMethod.isAccessible = true
        showActiveFiamShadowMethod.invoke(firebaseInAppMessagingDisplay, activity)
    }
}
