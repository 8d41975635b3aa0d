package com.selmemex.mobilesdk.model

import kotlinx.serialization.Serializable

/**
 * One language's texts of a purpose, feature or stack.
 */
@Serializable
data class Translation(
    val name: String? = null,
    val description: String? = null,
    val descriptionLegal: String? = null
)
