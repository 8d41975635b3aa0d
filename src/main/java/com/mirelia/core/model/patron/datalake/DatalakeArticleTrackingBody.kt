/*
 * Serializable payload pairing an anonymous id and an optional piano id with a list of article
 * tracking events, each holding an article id, a click-time string and an event type.
 */
package com.mirelia.core.model.patron.datalake

import kotlinx.serialization.Serializable

@Serializable
data class DatalakeArticleTrackingBody(
    val anonymId: String,
    val pianoId: String?,
    val data: List<TrackingEvent>,
) {
    @Serializable
    enum class EventType {
        ARTICLE_OPEN,
        SCROLL_DOWN;

        companion object {
            /**
             * Matches the enum name exactly and case-sensitively, so "article_open" throws
             * IllegalArgumentException rather than returning null.
             */
            fun fromString(eventType: String): EventType {
                return EventType.entries.firstOrNull { it.name == eventType }
                    ?: throw IllegalArgumentException("Invalid EventType: $eventType")
            }
        }
    }

    @Serializable
    data class TrackingEvent(
        val articleId: Int,
        val clickedAt: String,
        val eventType: EventType,
    )
}
