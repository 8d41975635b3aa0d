/*
 * Serializable bookmark of an article id; createdDate uses a custom serializer and defaults to
 * null when absent.
 */
package com.mirelia.core.model.patron

import com.mirelia.core.util.ZonedDateTimeSerializer
import kotlinx.serialization.Serializable
import org.threeten.bp.ZonedDateTime

@Serializable
data class BookmarkDetails(val articleId: Int, @Serializable(with = ZonedDateTimeSerializer::class) val createdDate: ZonedDateTime? = null)
