/*
 * Models a nested, kotlinx-serializable topic result (result, then content sections, then items),
 * with every property nullable and defaulting to null.
 */
package com.mirelia.core.model.patron

import kotlinx.serialization.Serializable

@Serializable
data class AutomatedTopicResponse(
    val result: TopicResult? = null
) {
    /**
     * Because each field defaults to null, a key missing from the input decodes to null, so
     * callers must null-check every level.
     */
    @Serializable
    data class TopicResult(
        val id: String? = null,
        val name: String? = null,
        val title: String? = null,
        val subTitle: String? = null,
        val content: List<TopicContent>? = null
    )

    @Serializable
    data class TopicContent(
        val type: String? = null,
        val title: String? = null,
        val topicItems: List<ContentItem>? = null
    )
}
