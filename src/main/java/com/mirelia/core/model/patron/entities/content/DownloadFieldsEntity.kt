package com.mirelia.core.model.patron.entities.content

import io.objectbox.BoxStore
import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id
import io.objectbox.relation.ToMany

@Entity
data class DownloadFieldsEntity(
    var title: String? = null,
    var description: String? = null
) {
    /**
     * Left at 0 until ObjectBox stores the object and assigns an id.
     */
    @Id
    var objectBoxId: Long = 0

    // Set by the cursor on put and get; the relations resolve through it.
    @JvmField
    @Transient
    var __boxStore: BoxStore? = null

    /**
     * Metadata key/value pairs are stored as separate linked entities.
     */
    lateinit var metadata: ToMany<DownloadMetadataEntity>
}
