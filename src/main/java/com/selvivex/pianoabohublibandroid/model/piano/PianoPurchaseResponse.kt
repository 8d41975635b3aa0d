/*
 * Body parsed from the Piano external conversion create response; both fields are nullable.
 */
package com.selvivex.pianoabohublibandroid.model.piano

data class PianoPurchaseResponse(
    val code: Int? = null,
    val message: String? = null
)
