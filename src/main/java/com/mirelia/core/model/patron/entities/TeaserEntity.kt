package com.mirelia.core.model.patron.entities

import io.objectbox.BoxStore
import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id
import io.objectbox.relation.ToOne

/**
 * These properties are val, so ObjectBox must set them through the constructor.
 */
@Entity
data class TeaserEntity(
    val url: String? = null,
    val onlyShowImage: Boolean = false,
    val openInNewWindow: Boolean = false
) {
    /**
     * Zero marks an unsaved object; ObjectBox assigns the id on first put.
     */
    @Id
    var objectBoxId: Long = 0

    // Set by the cursor on put and get; the relations resolve through it.
    @JvmField
    @Transient
    var __boxStore: BoxStore? = null

    // Initialized by the ObjectBox bytecode transformer
    lateinit var section: ToOne<SectionEntity>
}
