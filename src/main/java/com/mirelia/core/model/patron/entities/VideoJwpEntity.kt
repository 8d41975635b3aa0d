package com.mirelia.core.model.patron.entities

import io.objectbox.BoxStore
import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id
import io.objectbox.relation.ToOne

@Entity
data class VideoJwpEntity(
    val title: String? = null,
    val image: String? = null,
    val sourceTypedId: Int? = null,
    val duration: Int? = null
) {
    /**
     * Zero marks a new object; ObjectBox assigns the id on first put.
     */
    @Id
    var objectBoxId: Long = 0

    // Set by the cursor on put and get; the relations resolve through it.
    @JvmField
    @Transient
    var __boxStore: BoxStore? = null
    /**
     * ObjectBox initialises these relations, so read them only from ObjectBox-created or
     * ObjectBox-managed instances.
     */
    lateinit var uri: ToOne<VideoUriEntity>
    lateinit var consentDetails: ToOne<ConsentDetailsEntity>
}
