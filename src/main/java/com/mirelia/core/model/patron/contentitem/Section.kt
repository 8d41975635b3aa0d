/*
 * Serializable section record whose four fields all default to null when missing.
 */
package com.mirelia.core.model.patron.contentitem

import kotlinx.serialization.Serializable

@Serializable
data class Section(
    val id: String? = null,
    val path: String? = null,
    val uniqueName: String? = null,
    val name: String? = null,
)
