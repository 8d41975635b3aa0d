/*
 * Persists a set of boolean disabled flags through ObjectBox, each false unless set.
 */
package com.mirelia.core.model.patron.entities

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id

@Entity
data class ExtensionsEntity(
    val chapterMarksDisabled: Boolean = false,
    val downloadDisabled: Boolean = false,
    val episodeInfoDisabled: Boolean = false,
    val playlistDisabled: Boolean = false,
    val shareDisabled: Boolean = false,
    val transcriptDisabled: Boolean = false,
    val subscribeBarDisabled: Boolean = false
) {
    /**
     * Zero until the first put, when ObjectBox assigns it; it is left out of data class equality.
     */
    @Id
    var objectBoxId: Long = 0
}
