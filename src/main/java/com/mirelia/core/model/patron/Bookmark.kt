/*
 * Describes one saved bookmark for kotlinx.serialization, with both timestamps encoded and decoded
 * through ZonedDateTimeSerializer.
 */
package com.mirelia.core.model.patron

import com.mirelia.core.util.ZonedDateTimeSerializer
import kotlinx.serialization.Serializable
import org.threeten.bp.ZonedDateTime

/**
 * Every property except articleId has a default value, so articleId is the only field required
 * when decoding.
 */
@Serializable
data class Bookmark(
    val id: String? = null,
    val articleId: Int,
    @Serializable(with = ZonedDateTimeSerializer::class)
    val createdDate: ZonedDateTime? = null,
    val kicker: String = "",
    val author: String? = "",
    @Serializable(with = ZonedDateTimeSerializer::class)
    val displayDate: ZonedDateTime? = null,
    val article: ContentItem? = null,
)
