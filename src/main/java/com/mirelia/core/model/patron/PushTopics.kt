/*
 * Models push topic data as kotlinx.serialization types: a top-level object nests grouped topic
 * details and per-topic author lists.
 */
package com.mirelia.core.model.patron

import kotlinx.serialization.Serializable

/**
 * Every property here has a default, so none of these three keys is required when decoding.
 */
@Serializable
data class PushTopics(
    val mainTopics: TopicDetails? = null,
    val topics: List<TopicDetails> = emptyList(),
    val authors: List<TopicAuthor> = emptyList()
) {
    
    @Serializable
    data class TopicDetails(
        val category: String? = null,
        val description: String? = null,
        val topics: List<Topic> = emptyList()
    )
    
    /**
     * id and name have no default, so decoding fails if either key is missing.
     */
    @Serializable
    data class Topic(
        val id: String,
        val name: String,
        val image: String? = null,
        val description: String? = null
    )
    
    @Serializable
    data class TopicAuthor(
        val topic: String,
        val authors: List<Author>
    ) {
        @Serializable
        data class Author(
            val id: String,
            val name: String,
            val image: String? = null,
            val description: String? = null,
            val email: String? = null,
            val twitter: String? = null
        )
    }
}
