/*
 * Models list rows as one of three kinds (a divider, a topic, or topic details), so a when over
 * them can be exhaustive.
 */
package com.mirelia.core.model.ui.push

import com.mirelia.core.model.patron.PushTopics

sealed class PushItem {
    object Divider : PushItem()
    data class PushTopic(val topic: PushTopics.Topic) : PushItem()
    data class PushDetails(val topicDetails: TopicDetails) : PushItem()
}
