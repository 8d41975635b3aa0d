/*
 * A sealed set of two purchase outcomes, each a singleton object compared by identity.
 */
package com.mirelia.core.manager

sealed class IabResponse {
    object Success : IabResponse()
    object AlreadyOwned : IabResponse()
}
