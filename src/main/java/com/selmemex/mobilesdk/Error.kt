package com.selmemex.mobilesdk

/**
 * An error the SDK reports to its callbacks.
 */
data class Error(val message: String? = null) {
    val localizedMessage: String?
        get() = message
}
