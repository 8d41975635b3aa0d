/*
 * Serializable data for one embedded social media post, including its HTML and consent details.
 */
package com.mirelia.core.model.patron.contentitem.content

import com.mirelia.core.model.patron.contentitem.ConsentDetails
import kotlinx.serialization.Serializable

/**
 * Each property defaults to null, so decoding accepts input that omits it.
 */
@Serializable
data class SocialMediaOembed(
    val embeddedLink: String? = null,
    val html: String? = null,
    val oEmbedType: String? = null,
    val title: String? = null,
    val provider: String? = null,
    val consent: ConsentDetails? = null
)
