package com.valtalia.enews.authentication;

/**
 * Receives what the user chose in the credential dialog.
 */
public interface CCIAccessCredentialRequestCallback {
    /**
     * To be called once the user chosen from the action from dialog that should be executed
     *
     * @param feedback - the result of the credential validation by the user entered credential
     */
    void onResult(CredentialRequestFeedback feedback);
}
