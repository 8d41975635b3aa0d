package com.selmemex.mobilesdk.model.configuration

import kotlinx.serialization.Serializable

/**
 * A topic of the privacy information screen.
 */
@Serializable
data class LangTopic(
    val title: String? = null,
    val text: String? = null,
    val tip: String? = null,
    val icon: String? = null,
    val expanded: Boolean? = null,
    val showOnNotice: Boolean? = null,
    val displayPurposes: Boolean? = null
)
