/*
 * Builds an ObjectBox entity graph in memory from a ContentItem model. Flat properties go into the
 * ContentItemEntity constructor. Each optional nested object becomes a new child entity set as a
 * to-one relation's target, and each optional list is copied element by element into a to-many
 * relation. Podcasts, consent details and nested content or package items are converted through
 * their own toEntity calls, so the conversion descends into child items before they are linked.
 * Nothing is put into a box here; persisting the returned graph is left to the caller.
 */
package com.mirelia.core.util.objectbox

import com.mirelia.core.model.patron.ContentItem
import com.mirelia.core.model.patron.entities.AuthorEntity
import com.mirelia.core.model.patron.entities.BadgeEntity
import com.mirelia.core.model.patron.entities.ChannelEntity
import com.mirelia.core.model.patron.entities.CommentInfoEntity
import com.mirelia.core.model.patron.entities.ContentItemEntity
import com.mirelia.core.model.patron.entities.ContentItemItemsEntity
import com.mirelia.core.model.patron.entities.FieldsEntity
import com.mirelia.core.model.patron.entities.GroupOptionsEntity
import com.mirelia.core.model.patron.entities.ImageEntity
import com.mirelia.core.model.patron.entities.PushTopicEntity
import com.mirelia.core.model.patron.entities.SectionEntity
import com.mirelia.core.model.patron.entities.TeaserEntity
import com.mirelia.core.model.patron.entities.VideoJwpEntity
import com.mirelia.core.model.patron.entities.VideoUriEntity

/**
 * Converts a [ContentItem] to a [ContentItemEntity] for ObjectBox storage.
 */
fun ContentItem.toEntity(): ContentItemEntity {
    // Only flat properties are passed here. Every relation starts empty and is filled below, so a
    // null source field leaves its to-one target unset, and a null or empty list leaves its
    // to-many relation with no elements.
    val entity = ContentItemEntity(
        id = id,
        type = type,
        href = href,
        created = created,
        updated = updated,
        edited = edited,
        published = published,
        kicker = kicker,
        title = title,
        htmlContent = htmlContent,
        lead = lead,
        smartAdPageId = smartAdPageId
    )

    // Copy fields if available
    if (fields != null) {
        // Most flags are copied as they are. titleSticky and showTitle are nullable in the source
        // and are stored as false when absent, so a missing value and an explicit false read back
        // the same.
        val fieldsEntity = FieldsEntity(
            isPremium = fields.isPremium,
            showImage = fields.showImage,
            showLead = fields.showLead,
            isShowAdverts = fields.isShowAdverts,
            isSponsored = fields.isSponsored,
            isCooperation = fields.isCooperation,
            layoutOptions = fields.layoutOptions,
            metaCategory = fields.metaCategory,
            author = fields.author,
            appOnly = fields.appOnly,
            webOnly = fields.webOnly,
            appAsWeb = fields.appAsWeb,
            notShownInLists = fields.notShownInLists,
            titleSticky = fields.titleSticky ?: false,
            showTitle = fields.showTitle ?: false,
            sectionPathTitle = fields.sectionPathTitle,
            disclaimer = fields.disclaimer,
        )

        // Copy commentInfo if available
        if (fields.commentInfo != null) {
            // Comment info is a relation of the fields entity, not of the root, so it can only be
            // stored when fields itself is present. A null commentInfo leaves this target empty.
            fieldsEntity.commentInfo.target = CommentInfoEntity(
                showComments = fields.commentInfo.showComments,
                commentCount = fields.commentInfo.commentCount
            )
        }

        entity.fields.target = fieldsEntity
    }

    // Copy homeSection if available
    if (homeSection != null) {
        // Each section becomes a fresh SectionEntity, and the same mapping is repeated for the
        // teaser's section further down. A section that appears in both places in the model
        // therefore ends up as two separate entities.
        entity.homeSection.target = SectionEntity(
            id = homeSection.id,
            path = homeSection.path,
            uniqueName = homeSection.uniqueName,
            name = homeSection.name
        )
    }

    // Copy image if available
    if (image != null) {
        // This ten-field image mapping is duplicated for galleryItems and items below. A property
        // added to ImageEntity has to be copied in all three places to be stored the same way.
        entity.image.target = ImageEntity(
            id = image.id,
            type = image.type,
            caption = image.caption,
            alignment = image.alignment,
            webUrl = image.webUrl,
            title = image.title,
            byline = image.byline,
            credit = image.credit,
            alternativeSizeUrls = image.alternativeSizeUrls,
            alternativeSizeUrlsFull = image.alternativeSizeUrlsFull
        )
    }

    // Copy groupOptions if available
    if (groupOptions != null) {
        entity.groupOptions.target = GroupOptionsEntity(
            key = groupOptions.key,
            value = groupOptions.value
        )
    }

    // Copy badge if available
    if (badge != null) {
        entity.badge.target = BadgeEntity(
            text = badge.text,
            type = badge.type
        )
    }

    // Copy podcast if available
    podcast?.let {
        // Podcast mapping lives in its own toEntity extension; only the resulting entity is
        // attached here.
        entity.podcast.target = it.toEntity()
    }

    // Copy videoJwp if available
    if (videoJwp != null) {
        // The video is built as a small subgraph: its flat fields first, then the optional
        // consentDetails and uri relations, and only then attached to the root. A video without
        // either still gets stored, with those relations empty.
        val videoJwpEntity = VideoJwpEntity(
            image = videoJwp.image,
            title = videoJwp.title,
            sourceTypedId = videoJwp.sourceTypedId,
            duration = videoJwp.duration
        )

        // Copy consentDetails if available
        if (videoJwp.consentDetails != null) {
            videoJwpEntity.consentDetails.target = videoJwp.consentDetails.toEntity()
        }

        // Copy uri if available
        if (videoJwp.uri != null) {
            videoJwpEntity.uri.target = VideoUriEntity(
                preview = videoJwp.uri.preview,
                android = videoJwp.uri.android,
                ios = videoJwp.uri.ios
            )
        }

        entity.videoJwp.target = videoJwpEntity
    }

    // Copy authors if available
    authors?.forEach { author ->
        entity.authors.add(AuthorEntity(
            name = author.name,
            image = author.image,
            authorId = author.authorId,
            canBeFollowed = author.canBeFollowed
        ))
    }

    // Copy channels if available
    channels?.forEach { channel ->
        entity.channels.add(ChannelEntity(
            id = channel.id,
            path = channel.path,
            uniqueName = channel.uniqueName,
            name = channel.name
        ))
    }

    // Copy content if available
    content?.forEach { contentItem ->
        entity.content.add(contentItem.toEntity())
    }

    // Copy dynamicListItems if available
    if (dynamicListItems != null) {
        // numFound is copied as given and is not derived from the contents loop, so the two counts
        // are independent. A source with numFound 120 and 20 contents yields an entity with
        // numFound 120 and 20 content entries.
        val dynamicListEntity = ContentItemItemsEntity(
            numFound = dynamicListItems.numFound
        )

        // Copy contents
        dynamicListItems.contents.forEach { item ->
            dynamicListEntity.contents.add(item.toEntity())
        }

        entity.dynamicListItems.target = dynamicListEntity
    }

    // Copy galleryItems if available
    galleryItems?.forEach { image ->
        entity.galleryItems.add(ImageEntity(
            id = image.id,
            type = image.type,
            caption = image.caption,
            alignment = image.alignment,
            webUrl = image.webUrl,
            title = image.title,
            byline = image.byline,
            credit = image.credit,
            alternativeSizeUrls = image.alternativeSizeUrls,
            alternativeSizeUrlsFull = image.alternativeSizeUrlsFull
        ))
    }

    // Copy packageItems if available
    packageItems?.forEach { item ->
        entity.packageItems.add(item.toEntity())
    }

    // Copy packageList if available
    if (packageList != null) {
        // This is built the same way as dynamicListItems but with its own ContentItemItemsEntity,
        // so the two lists never share an entity even when their contents match.
        val packageListEntity = ContentItemItemsEntity(
            numFound = packageList.numFound
        )

        // Copy contents
        packageList.contents.forEach { item ->
            packageListEntity.contents.add(item.toEntity())
        }

        entity.packageList.target = packageListEntity
    }

    // Copy items if available
    items?.forEach { image ->
        entity.items.add(ImageEntity(
            id = image.id,
            type = image.type,
            caption = image.caption,
            alignment = image.alignment,
            webUrl = image.webUrl,
            title = image.title,
            byline = image.byline,
            credit = image.credit,
            alternativeSizeUrls = image.alternativeSizeUrls,
            alternativeSizeUrlsFull = image.alternativeSizeUrlsFull
        ))
    }

    // Copy teaser if available
    if (teaser != null) {
        // Teaser flags are copied directly; the optional section below is the teaser's only nested
        // relation.
        val teaserEntity = TeaserEntity(
            url = teaser.url,
            onlyShowImage = teaser.onlyShowImage,
            openInNewWindow = teaser.openInNewWindow
        )

        // Copy section if available
        if (teaser.section != null) {
            teaserEntity.section.target = SectionEntity(
                id = teaser.section.id,
                path = teaser.section.path,
                uniqueName = teaser.section.uniqueName,
                name = teaser.section.name
            )
        }

        entity.teaser.target = teaserEntity
    }

    // Copy pushTopics if available
    pushTopics?.forEach { pushTopic ->
        entity.pushTopics.add(PushTopicEntity(
            topicId = pushTopic.topicId,
            name = pushTopic.name,
            text = pushTopic.text
        ))
    }

    // The root is returned with all relations filled in memory; putting it, and with it the
    // related entities, is the caller's job.
    return entity
}
