package com.valtalia.enews.authentication

/**
 * The interface to be implemented to be informed about header information
 */
fun interface CCIHttpHeaderRequestCallback {
    /**
     * Header names and values come as plain strings, one value per name.
     */
    fun onHeaderResponse(pHeaders: Map<String, String>)
}
