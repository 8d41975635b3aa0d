/*
 * Push topic record for kotlinx serialization; absent fields decode as null.
 */
package com.mirelia.core.model.patron.contentitem

import kotlinx.serialization.Serializable

@Serializable
data class PushTopic(
    val topicId: String? = null,
    val name: String? = null,
    val text: String? = null,
)
