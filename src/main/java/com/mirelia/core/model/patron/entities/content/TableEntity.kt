/*
 * Stores a table in ObjectBox: the content and header flags persist as columns, the cells live in
 * a to-many relation to TableFieldsEntity, and the row lists are never stored.
 */
package com.mirelia.core.model.patron.entities.content

import io.objectbox.BoxStore
import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id
import io.objectbox.annotation.Transient
import io.objectbox.relation.ToMany

@Entity
data class TableEntity (var content: String? = null,
                        @Transient var row: List<List<String>>? = null,
                        var rowHeader: Boolean = false,
                        var columnHeader: Boolean = false) {
    @Id(assignable = true) var objectBoxId: Long = 0

    // Set by the cursor on put and get; the relations resolve through it.
    @JvmField
    @Transient
    var __boxStore: BoxStore? = null

    lateinit var fields: ToMany<TableFieldsEntity>
}
