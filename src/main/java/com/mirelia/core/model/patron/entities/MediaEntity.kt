/*
 * Stores one nullable audio URL per codec as an ObjectBox entity with its own generated id.
 */
package com.mirelia.core.model.patron.entities

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id

@Entity
data class MediaEntity(
    var mp3: String? = null,
    var aac: String? = null,
    var vorbis: String? = null,
    var opus: String? = null,
) {
    @Id
    var objectBoxId: Long = 0
}
