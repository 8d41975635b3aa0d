/*
 * Persists one episode's metadata through ObjectBox, linking it to its chaptermarks and its media.
 */
package com.mirelia.core.model.patron.entities

import io.objectbox.BoxStore
import io.objectbox.annotation.Backlink
import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id
import io.objectbox.relation.ToMany
import io.objectbox.relation.ToOne
import org.threeten.bp.ZonedDateTime

@Entity
data class EpisodeEntity(

    var coverUrl: String? = null,
    var title: String? = null,
    var subtitle: String? = null,
    var description: String? = null,
    var url: String? = null,
    var embedCode: String? = null,
    var number: Long = 0,
    var duration: Long = 0,
    var published_at: ZonedDateTime? = null,
    var updated_at: ZonedDateTime? = null,
) {
    /**
     * Zero marks an unsaved object, so ObjectBox assigns the id on put; declared outside the
     * constructor, it is ignored by the data class equals and copy.
     */
    @Id
    var objectBoxId: Long = 0

    // Set by the cursor on put and get; the relations resolve through it.
    @JvmField
    @Transient
    var __boxStore: BoxStore? = null

    /**
     * Not stored on this entity: ObjectBox fills it from the chaptermark side's relation that
     * points back to this episode.
     */
    @Backlink
    @JvmField
    var chaptermarks: ToMany<ChaptermarkEntity> = ToMany(this, EpisodeEntity_.chaptermarks)

    @JvmField
    var media: ToOne<MediaEntity> = ToOne(this, EpisodeEntity_.media)

}
