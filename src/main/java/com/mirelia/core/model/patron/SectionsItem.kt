/*
 * Serializable tree of sections, each of which may nest child sections of the same type.
 */
package com.mirelia.core.model.patron

import kotlinx.serialization.Serializable

/**
 * Every field has a default, so JSON keys that are absent decode to null, or to false for isMain.
 */
@Serializable
data class SectionsItem(
    val name: String? = null,
    val path: String? = null,
    val sections: List<SectionsItem>? = null,
    val color: String? = null,
    val isMain: Boolean = false
)
