/*
 * Carries a credential request's outcome: success flag, raw response, status code and credential.
 */
package com.valtalia.enews.authentication

class CredentialRequestFeedback (
        var isSuccess: Boolean,
        var responseData: String?,
        var responseCode: Int,
        val accessCredential: CCIAccessCredential?
) {
    private constructor() : this(false, null, 0, null)
}
