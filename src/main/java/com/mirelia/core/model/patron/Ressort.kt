/*
 * Serializable data model for a ressort: identity fields, a Section, and content split into
 * optional top groups and required main groups of labelled, column-based content items.
 */
package com.mirelia.core.model.patron

import com.mirelia.core.model.patron.contentitem.GroupOptions
import com.mirelia.core.model.patron.contentitem.Section
import kotlinx.serialization.Serializable

@Serializable
data class Ressort(
        val id: Int,
        val path: String?,
        val name: String,
        val section: Section,
        val content: RessortContent
) {
    @Serializable
    data class RessortContent(
            val top: List<ContentItemGroup>? = null,
            val main: List<ContentItemGroup>
    ) {
        @Serializable
        data class ContentItemGroup(
                val type: String,
                val label: String,
                val groupOptions: List<GroupOptions>,
                val areaNames: List<String>,
                val col1: List<Int>,
                val col2: List<Int>? = null,
                val col3: List<Int>? = null,
                val sectionItems: List<ContentItem>
        )
    }
}
