package com.mirelia.core.model.patron.entities.content

import com.mirelia.core.model.patron.contentitem.content.Download
import io.objectbox.BoxStore
import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id
import io.objectbox.relation.ToOne

@Entity
data class DownloadRelationEntity(
    var binary: Download.DownloadChildren.DownloadRelation.DownloadBinary? = null
) {
    @Id
    var objectBoxId: Long = 0

    // Set by the cursor on put and get; the relations resolve through it.
    @JvmField
    @Transient
    var __boxStore: BoxStore? = null

    /**
     * Copied from binary once at construction. Reassigning binary later leaves this value
     * unchanged.
     */
    var hrefDownload: String? = binary?.hrefDownload

    lateinit var fields: ToOne<DownloadFieldsEntity>
}
