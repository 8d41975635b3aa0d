/*
 * Default check accepts a credential only when user ID and password are both non-empty.
 */
package com.valtalia.enews.authentication

interface ICredentialValidator {
    fun validate(accessCredential: CCIAccessCredential) : Boolean {
        return (!accessCredential.userId.isNullOrEmpty() && !accessCredential.pass.isNullOrEmpty())
    }
}
