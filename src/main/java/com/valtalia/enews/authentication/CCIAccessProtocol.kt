package com.valtalia.enews.authentication

/**
 * The interface to implement for providing own access request processing.
 *
 * For a specific URL it is verified whether the URL can be opened or access is needed to be verified
 * (with a login mask). The result of the access request is returned as the result notification
 * of the related callback.
 */
fun interface CCIAccessProtocol {
    /**
     * To get access information of the content URL stored locally, remotely or provided in-app.
     */
    fun getAccess(url: String, requestCallback: CCIRequestCallback?)
}
