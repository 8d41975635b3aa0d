/*
 * Defines a credential store. setup hands it a weak activity reference, then store, retrieve and
 * clear each report their result through a callback.
 */
package com.valtalia.enews.authentication

import android.app.Activity

import java.lang.ref.WeakReference

interface CCIAccessCredentialStore {
    /**
     * The weak reference lets the store reach the activity without keeping it alive.
     */
    var loginActivityRef: WeakReference<Activity>

    fun setup(activityWeakReference: WeakReference<Activity>)

    fun storeCredential(accessCredential: CCIAccessCredential, accessCredentialRequestCallback: CCIAccessCredentialRequestCallback)

    fun retrieveStoredCredential(accessCredentialRequestCallback: CCIAccessCredentialRequestCallback)

    fun clearCredential(accessCredentialRequestCallback: CCIAccessCredentialRequestCallback)
}
