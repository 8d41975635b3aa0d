/*
 * Serializable teaser data: an optional url and Section, plus two display flags defaulting to
 * false.
 */
package com.mirelia.core.model.patron.contentitem

import kotlinx.serialization.Serializable

@Serializable
data class Teaser(
    val url: String? = null,
    val onlyShowImage: Boolean = false,
    val openInNewWindow: Boolean = false,
    val section: Section? = null,
)
