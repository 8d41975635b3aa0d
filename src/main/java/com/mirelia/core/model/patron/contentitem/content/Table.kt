/*
 * Models a serializable table of name/value fields, optional text, optional rows of string cells
 * and two header flags, all with defaults.
 */
package com.mirelia.core.model.patron.contentitem.content

import kotlinx.serialization.Serializable

@Serializable
data class Table(
    val fields: List<TableFields> = emptyList(),
    val content: String? = null,
    val row: List<List<String>>? = null,
    val rowHeader: Boolean = false,
    val columnHeader: Boolean = false,
) {
    /**
     * One name/value pair; either side may be null.
     */
    @Serializable
    data class TableFields(
        val name: String? = null,
        val value: String? = null,
    )
}
