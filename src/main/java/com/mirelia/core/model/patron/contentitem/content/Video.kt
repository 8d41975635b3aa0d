/*
 * Serializable video entry with identifier, type, address and consent details, each defaulting to
 * null so any may be missing from decoded input.
 */
package com.mirelia.core.model.patron.contentitem.content

import com.mirelia.core.model.patron.contentitem.ConsentDetails
import kotlinx.serialization.Serializable

@Serializable
data class Video(
    val videoId: String? = null,
    val videoType: String? = null,
    val url: String? = null,
    val consent: ConsentDetails? = null
)
