/*
 * Stores a video's preview, Android and iOS links as one ObjectBox row.
 */
package com.mirelia.core.model.patron.entities

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id

@Entity
data class VideoUriEntity(
    val preview: String? = null,
    val android: String? = null,
    val ios: String? = null,
) {
    @Id
    var objectBoxId: Long = 0
}
