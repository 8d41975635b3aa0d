/*
 * Holds error details in which every field is nullable, so readers must null-check each one.
 */
package com.valtalia.enews.events

class CCIeNewsErrorInformation(
    val errorDescription: String?,
    val errorReason: String?,
    val recoverySuggestion: String?,
    val errorCode: Int?,
    val exceptionMessage: String?
    ) {
}
