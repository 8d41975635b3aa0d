/*
 * Serializable data class holding one recommendation result: the articles returned, with a
 * correlation id and model version string.
 */
package com.mirelia.core.model.patron.datalake

import com.mirelia.core.model.patron.ContentItem
import kotlinx.serialization.Serializable

@Serializable
data class Recommendation(
    val correlationId: String,
    val recoModelVersion: String,
    val articles: List<ContentItem>
)
