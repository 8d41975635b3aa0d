/*
 * Login and logout contract whose default bodies do no network work: both answer through the
 * callback before returning, rejecting a credential with an empty user ID or password.
 */
package com.valtalia.enews.authentication

interface IAuthenticationEndPoint {
    /**
     * A rejection reports code 0 and no credential; an accepted call reports 200 and echoes the
     * same credential back.
     */
    fun login(credential: CCIAccessCredential, requestCallback: CCIAccessCredentialRequestCallback) {
        // Default implementation, meant to be overridden by implementers
        if (credential?.pass.isNullOrEmpty() || credential?.userId.isNullOrEmpty()) {
            // Identify erroneous credential
            requestCallback.onResult(CredentialRequestFeedback(false, null, 0, null))
        } else {
            // Default login result
            requestCallback.onResult(CredentialRequestFeedback(true, null, 200, credential))
        }
    }

    /**
     * Logout applies the same rule and codes as login.
     */
    fun logout(credential: CCIAccessCredential, requestCallback: CCIAccessCredentialRequestCallback) {
        // Default implementation, meant to be overridden by implementers
        if (credential?.pass.isNullOrEmpty() || credential?.userId.isNullOrEmpty()) {
            // Identify erroneous credential
            requestCallback.onResult(CredentialRequestFeedback(false, null, 0, null))
        } else {
            // Default logout result
            requestCallback.onResult(CredentialRequestFeedback(true, null, 200, credential))
        }
    }
}
