package com.mirelia.core.model.patron.entities.content

import com.mirelia.core.model.patron.entities.ContentItemEntity
import io.objectbox.BoxStore
import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id
import io.objectbox.relation.ToOne

@Entity
data class InlineDiashowEntity(
    var title: String? = null,
    var summary: String? = null,
    var date: String? = null,
    var display: String? = null
)
{
    /**
     * 0 marks an unsaved object, and ObjectBox assigns the id on put.
     */
    @Id
    var objectBoxId: Long = 0

    // Set by the cursor on put and get; the relations resolve through it.
    @JvmField
    @Transient
    var __boxStore: BoxStore? = null

    /**
     * Points to the content item that holds the slideshow's items.
     */
    lateinit var content: ToOne<ContentItemEntity>
}
