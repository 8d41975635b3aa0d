/*
 * Converts patron push-topic lists into deepsea models element by element, keeping list order, so
 * an empty list yields an empty list; topic-author entries reuse toDeepSeaAuthor for their nested
 * authors.
 */
package com.mirelia.core.wrapper

import com.mirelia.core.model.deepsea.PushTopics as DeepSeaTopics
import com.mirelia.core.model.deepsea.Topic
import com.mirelia.core.model.patron.PushTopics

fun List<PushTopics.Topic>.toDeepSeaPushTopic(): List<Topic> =
    this.map {
        Topic(id = it.id, name = it.name)
    }

fun List<PushTopics.TopicAuthor>.toDeepSeaTopicAuthors(): List<DeepSeaTopics.TopicAuthors> =
    this.map {
        DeepSeaTopics.TopicAuthors(
            topic = it.topic,
            authors = it.authors.toDeepSeaAuthor()
        )
    }

/**
 * Copies id, name and image unchanged; called once per topic-author entry above.
 */
fun List<PushTopics.TopicAuthor.Author>.toDeepSeaAuthor(): List<DeepSeaTopics.TopicAuthors.Author> =
    this.map {
        DeepSeaTopics.TopicAuthors.Author(
            id = it.id,
            name = it.name,
            image = it.image
        )
    }
