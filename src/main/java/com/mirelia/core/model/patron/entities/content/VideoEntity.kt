/*
 * Stores a video's id, type and url as an ObjectBox entity, linked to a single
 * ConsentDetailsEntity through a ToOne relation.
 */
package com.mirelia.core.model.patron.entities.content

import io.objectbox.annotation.Entity
import com.mirelia.core.model.patron.entities.ConsentDetailsEntity
import io.objectbox.BoxStore
import io.objectbox.annotation.Id
import io.objectbox.relation.ToOne

@Entity
data class VideoEntity(
        var videoId: String? = null,
        var videoType: String? = null,
        val url: String? = null
) {

    @Id
    var objectBoxId: Long = 0

    /**
     * Lets ObjectBox attach this entity to its store so the consent relation can be resolved.
     */
    @JvmField
    @Transient
    var __boxStore: BoxStore? = null

    /**
     * Reading this before it is set throws, because it is lateinit.
     */
    lateinit var consent: ToOne<ConsentDetailsEntity>
}
