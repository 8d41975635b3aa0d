package com.mirelia.core.model.patron.entities.content

import io.objectbox.BoxStore
import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id
import io.objectbox.relation.ToOne

@Entity
data class DownloadChildrenEntity(
    var id: String? = null,
    var type: String? = null
) {
    /**
     * ObjectBox treats 0 as a new object and assigns the id on first put.
     */
    @Id
    var objectBoxId: Long = 0

    // Set by the cursor on put and get; the relations resolve through it.
    @JvmField
    @Transient
    var __boxStore: BoxStore? = null

    /**
     * ObjectBox initialises this relation, so it must not be assigned manually.
     */
    lateinit var relation: ToOne<DownloadRelationEntity>
}
