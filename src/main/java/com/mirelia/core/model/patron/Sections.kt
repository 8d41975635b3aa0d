/*
 * Serializable holder of two required section lists, sections and home; decoding fails if either
 * key is missing.
 */
package com.mirelia.core.model.patron

import kotlinx.serialization.Serializable

@Serializable
data class Sections(
    val sections: List<SectionsItem>,
    val home: List<SectionsItem>
)
