package com.mirelia.core.model.patron.entities

import io.objectbox.BoxStore
import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id
import io.objectbox.relation.ToMany

@Entity
data class ContentItemItemsEntity(
    val numFound: Int = 0
) {

    /**
     * Assignable, so the caller may set this id instead of ObjectBox.
     */
    @Id(assignable = true)
    var objectBoxId: Long = 0

    // Set by the cursor on put and get; the relations resolve through it.
    @JvmField
    @Transient
    var __boxStore: BoxStore? = null

    /**
     * numFound is stored separately and need not equal this list's size.
     */
    lateinit var contents: ToMany<ContentItemEntity>
}
