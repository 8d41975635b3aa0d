package com.mirelia.core.model.patron.entities.content

import com.mirelia.core.model.patron.entities.ContentEntity
import io.objectbox.BoxStore
import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id
import io.objectbox.relation.ToMany

@Entity
data class FactBoxEntity(
    var layout: String? = null
) {
    /**
     * 0 until stored, when ObjectBox assigns the id.
     */
    @Id
    var objectBoxId: Long = 0

    // Set by the cursor on put and get; the relations resolve through it.
    @JvmField
    @Transient
    var __boxStore: BoxStore? = null

    /**
     * Nested content entities are kept in stored order through this relation.
     */
    lateinit var content: ToMany<ContentEntity>
}
