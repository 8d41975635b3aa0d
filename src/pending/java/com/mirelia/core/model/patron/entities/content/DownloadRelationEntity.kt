package com.mirelia.core.model.patron.entities.content

import com.mirelia.core.model.patron.contentitem.content.Download
import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id
import io.objectbox.relation.ToOne

@Entity
data class DownloadRelationEntity(
    var binary: Download.DownloadChildren.DownloadRelation.DownloadBinary? = null
) {
    @Id
    var objectBoxId: Long = 0

    /**
     * Copied from binary once at construction. Reassigning binary later leaves this value
     * unchanged.
     */
    var hrefDownload: String? = binary?.hrefDownload

    lateinit var fields: ToOne<DownloadFieldsEntity>
}
