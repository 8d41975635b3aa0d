package com.valtalia.enews.authentication

/**
 * This interface implements the login mechanism with user profile.
 * It facilitates to manage secured access to the content.
 *
 */
interface CCIAccessRequestProcessor {

    /**
     * Logs in with the given user id and password.
     */
    fun login(userId: String?, password: String?, requestCallback: CCIRequestCallback?)
    /**
     * Results of logout and the reset request arrive only through the callback.
     */
    fun logout(requestCallback: CCIRequestCallback?)
    fun forgotPass(email: String?, requestCallback: CCIRequestCallback?)
    /**
     * Takes no callback, so cancellation gives no result notification.
     */
    fun cancelLogin()
}
