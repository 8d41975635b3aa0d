package com.mirelia.core.model.patron.entities

import io.objectbox.BoxStore
import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id
import io.objectbox.relation.ToOne

/**
 * All fields default to null so ObjectBox can build the entity through the no-argument constructor
 * and fill properties afterwards.
 */
@Entity
data class PodcastEntity(
    var feed: String? = null,
    var title: String? = null,
    var subtitle: String? = null,
    var description: String? = null,
    var coverUrl: String? = null,
    var embedCode: String? = null,
    var episodes: String? = null,
    var url: String? = null,
    var language: String? = null,
    var label: String? = null,
    var color: String? = null,
    var logo: String? = null
) {
    /**
     * Declared outside the constructor, so data-class equals and hashCode ignore the stored id.
     */
    @Id
    var objectBoxId: Long = 0

    // Set by the cursor on put and get; the relations resolve through it.
    @JvmField
    @Transient
    var __boxStore: BoxStore? = null

    // Relations are initialized by the ObjectBox bytecode transformer
    lateinit var extensions: ToOne<ExtensionsEntity>
    lateinit var episode: ToOne<EpisodeEntity>
    lateinit var connections: ToOne<ConnectionsEntity>
}
