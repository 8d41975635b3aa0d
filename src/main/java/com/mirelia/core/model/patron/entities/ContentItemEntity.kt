/*
 * Maps one content item to an ObjectBox record: text attributes, timestamps included, are stored
 * as strings, while linked images, authors, channels, nested items and single related records are
 * ToMany and ToOne relations resolved through the store reference.
 */
package com.mirelia.core.model.patron.entities

import io.objectbox.BoxStore
import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id
import io.objectbox.relation.ToMany
import io.objectbox.relation.ToOne
import java.util.Date

/**
 * cacheTimeMillis defaults to the construction time in epoch milliseconds, so each new instance is
 * stamped when built.
 */
@Entity
data class ContentItemEntity(
    var id: Int = 0,

    var type: String? = null,

    var href: String? = null,

    var created: String? = null,

    var updated: String? = null,

    var edited: String? = null,

    var published: String? = null,

    var kicker: String? = null,

    var title: String? = null,

    var htmlContent: String? = null,

    var lead: String? = null,

    val smartAdPageId: String? = null,

    var cacheTimeMillis: Long = Date().time
) {
    /**
     * Assignable, so a nonzero value set before put becomes the record key instead of a generated
     * one.
     */
    @Id(assignable = true)
    var objectBoxId: Long = 0

    // Set by the cursor on put and get; the relations resolve through it.
    @JvmField
    @Transient
    var __boxStore: BoxStore? = null

    lateinit var pushTopics: ToMany<PushTopicEntity>

    lateinit var items: ToMany<ImageEntity>

    /**
     * Targets this same entity type, letting one item hold other items.
     */
    lateinit var packageItems: ToMany<ContentItemEntity>

    lateinit var galleryItems: ToMany<ImageEntity>

    lateinit var content: ToMany<ContentEntity>

    lateinit var channels: ToMany<ChannelEntity>

    lateinit var authors: ToMany<AuthorEntity>

    lateinit var teaser: ToOne<TeaserEntity>

    /**
     * Both this and dynamicListItems target ContentItemItemsEntity, whose contents relation leads
     * back to items.
     */
    lateinit var packageList: ToOne<ContentItemItemsEntity>

    lateinit var videoJwp: ToOne<VideoJwpEntity>

    lateinit var dynamicListItems: ToOne<ContentItemItemsEntity>

    lateinit var podcast: ToOne<PodcastEntity>

    lateinit var badge: ToOne<BadgeEntity>

    lateinit var groupOptions: ToOne<GroupOptionsEntity>

    lateinit var image: ToOne<ImageEntity>

    lateinit var homeSection: ToOne<SectionEntity>

    lateinit var fields: ToOne<FieldsEntity>

}
