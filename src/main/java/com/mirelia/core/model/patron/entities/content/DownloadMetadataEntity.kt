/*
 * Holds one key/value string pair, listed under DownloadFieldsEntity's metadata relation.
 */
package com.mirelia.core.model.patron.entities.content

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id

@Entity
data class DownloadMetadataEntity(
    var key: String? = null,
    var value: String? = null
) {
    /**
     * Zero marks an unsaved object; ObjectBox assigns the id on put.
     */
    @Id
    var objectBoxId: Long = 0
}
