/*
 * Deserializes the single valid flag of a gift check result.
 */
package com.mirelia.core.model.patron

import kotlinx.serialization.Serializable

/**
 * valid has no default, so input without it fails to deserialize.
 */
@Serializable
data class GiftCheckResponse(val valid: Boolean)
