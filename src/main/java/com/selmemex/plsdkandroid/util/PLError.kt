/*
 * Lists the preference-link failures, each carrying a fixed English text in message.
 */
package com.selmemex.plsdkandroid.util

enum class PLError(val message: String) {
    BAD_REQUEST_ERROR("Bad request."),
    FORBIDDEN_ERROR("Access forbidden, check the API key."),
    NOT_FOUND_ERROR("Subject data not found."),
    NO_INTERNET_ERROR("No internet connection."),
    GENERAL_ERROR("Server error."),
    UNKNOWN_ERROR("Unknown error."),
    NO_DATA("No data."),
    TIMESTAMP_NOT_FOUND("Timestamp not found."),
    /**
     * Covers a missing identifying field and a missing value alike.
     */
    IDENTIFYING_FIELD_NOT_FOUND("Identifying field or value not found."),
    UNKNOWN_SYNC_STATUS_ERROR("Unknown synchronization status.")
}
