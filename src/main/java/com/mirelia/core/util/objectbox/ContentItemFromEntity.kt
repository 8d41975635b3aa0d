/*
 * Rebuilds a ContentItem domain object from its stored ContentItemEntity form in a single
 * extension function. Scalar columns are copied straight across. To-one relations are read through
 * their target and become null when unset, and to-many relations are mapped element by element.
 * Nested content items inside dynamic lists, package items and package lists are converted by
 * calling this same function recursively. Content blocks, podcasts and consent details are handed
 * to the separate toContent, toPodcast and toConsentDetails converters. No state is kept between
 * calls, so entities can be converted independently in any order.
 */
package com.mirelia.core.util.objectbox

import com.mirelia.core.model.patron.ContentItem
import com.mirelia.core.model.patron.contentitem.AlternativeImageSizeUrls
import com.mirelia.core.model.patron.contentitem.Author
import com.mirelia.core.model.patron.contentitem.Badge
import com.mirelia.core.model.patron.contentitem.Channel
import com.mirelia.core.model.patron.contentitem.CommentInfo
import com.mirelia.core.model.patron.contentitem.ContentItemItems
import com.mirelia.core.model.patron.contentitem.Fields
import com.mirelia.core.model.patron.contentitem.GroupOptions
import com.mirelia.core.model.patron.contentitem.Image
import com.mirelia.core.model.patron.contentitem.PushTopic
import com.mirelia.core.model.patron.contentitem.Section
import com.mirelia.core.model.patron.contentitem.Teaser
import com.mirelia.core.model.patron.contentitem.VideoJwp
import com.mirelia.core.model.patron.entities.ContentItemEntity

/**
 * Builds the whole result in one constructor call, with no early exits. Most to-many relations are
 * passed through takeIf { it.isNotEmpty() }: authors, content, channels, galleryItems,
 * packageItems, items and pushTopics. So an entity with zero channels yields channels = null
 * rather than an empty list, while one with two channels yields a two-element list. The contents
 * inside a ContentItemItems are not filtered this way. A dynamic or package list whose relation is
 * set but holds no contents therefore keeps an empty list, and null appears only when that
 * relation itself is unset.
 */
fun ContentItemEntity.toContentItem(): ContentItem {
    // The same Image mapping is written out three times, for image, galleryItems and items, so a
    // change to one copy must be made to all three. The entity stores both size sets as flat
    // columns. Original, small, medium and large fill alternativeSizeUrls, and the four Landscape
    // columns fill alternativeSizeUrlsFull, so both AlternativeImageSizeUrls objects are created
    // for every Image mapped. Nested to-one relations are resolved level by level. For example, a
    // set fields relation with an unset commentInfo gives a Fields whose commentInfo is null, and
    // the same holds for videoJwp.uri, videoJwp.consentDetails and teaser.section.
    return ContentItem(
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
        authors = authors.map {
            // Each stored author becomes a new Author carrying only name, image, authorId and
            // canBeFollowed. The resulting list keeps the relation's iteration order, and
            // duplicate entries in the relation stay as separate authors because map does no
            // deduplication.
            Author(
                name = it.name,
                image = it.image,
                authorId = it.authorId,
                canBeFollowed = it.canBeFollowed
            )
        }.takeIf { it.isNotEmpty() },
        fields = fields.target?.let { f ->
            Fields(
                isPremium = f.isPremium,
                showImage = f.showImage,
                showLead = f.showLead,
                isShowAdverts = f.isShowAdverts,
                isSponsored = f.isSponsored,
                isCooperation = f.isCooperation,
                layoutOptions = f.layoutOptions,
                metaCategory = f.metaCategory,
                author = f.author,
                appOnly = f.appOnly,
                webOnly = f.webOnly,
                appAsWeb = f.appAsWeb,
                notShownInLists = f.notShownInLists,
                titleSticky = f.titleSticky,
                showTitle = f.showTitle,
                commentInfo = f.commentInfo.target?.let { c ->
                    CommentInfo(showComments = c.showComments, commentCount = c.commentCount)
                },
                sectionPathTitle = f.sectionPathTitle,
                disclaimer = f.disclaimer
            )
        },
        content = content.map { it.toContent() }.takeIf { it.isNotEmpty() },
        homeSection = homeSection.target?.let { s ->
            Section(id = s.id, path = s.path, uniqueName = s.uniqueName, name = s.name)
        },
        image = image.target?.let { i ->
            Image(
                id = i.id,
                type = i.type,
                caption = i.caption,
                alignment = i.alignment,
                webUrl = i.webUrl,
                title = i.title,
                byline = i.byline,
                credit = i.credit,
                alternativeSizeUrls = AlternativeImageSizeUrls(
                    original = i.original,
                    small = i.small,
                    medium = i.medium,
                    large = i.large
                ),
                alternativeSizeUrlsFull = AlternativeImageSizeUrls(
                    original = i.originalLandscape,
                    small = i.smallLandscape,
                    medium = i.mediumLandscape,
                    large = i.largeLandscape
                )
            )
        },
        lead = lead,
        channels = channels.map { c ->
            Channel(id = c.id, path = c.path, uniqueName = c.uniqueName, name = c.name)
        }.takeIf { it.isNotEmpty() },
        groupOptions = groupOptions.target?.let { g ->
            GroupOptions(key = g.key, value = g.value)
        },
        badge = badge.target?.let { b ->
            Badge(text = b.text, type = b.type)
        },
        podcast = podcast.target?.toPodcast(),
        videoJwp = videoJwp.target?.let { v ->
            VideoJwp(
                title = v.title,
                image = v.image,
                sourceTypedId = v.sourceTypedId,
                consentDetails = v.consentDetails.target?.toConsentDetails(),
                uri = v.uri.target?.let { u ->
                    VideoJwp.VideoUri(preview = u.preview, android = u.android, ios = u.ios)
                },
                duration = v.duration
            )
        },
        dynamicListItems = dynamicListItems.target?.let { d ->
            ContentItemItems(
                numFound = d.numFound,
                contents = d.contents.map { it.toContentItem() }
            )
        },
        galleryItems = galleryItems.map { i ->
            Image(
                id = i.id,
                type = i.type,
                caption = i.caption,
                alignment = i.alignment,
                webUrl = i.webUrl,
                title = i.title,
                byline = i.byline,
                credit = i.credit,
                alternativeSizeUrls = AlternativeImageSizeUrls(
                    original = i.original,
                    small = i.small,
                    medium = i.medium,
                    large = i.large
                ),
                alternativeSizeUrlsFull = AlternativeImageSizeUrls(
                    original = i.originalLandscape,
                    small = i.smallLandscape,
                    medium = i.mediumLandscape,
                    large = i.largeLandscape
                )
            )
        }.takeIf { it.isNotEmpty() },
        packageItems = packageItems.map { it.toContentItem() }.takeIf { it.isNotEmpty() },
        packageList = packageList.target?.let { p ->
            ContentItemItems(
                numFound = p.numFound,
                contents = p.contents.map { it.toContentItem() }
            )
        },
        items = items.map { i ->
            Image(
                id = i.id,
                type = i.type,
                caption = i.caption,
                alignment = i.alignment,
                webUrl = i.webUrl,
                title = i.title,
                byline = i.byline,
                credit = i.credit,
                alternativeSizeUrls = AlternativeImageSizeUrls(
                    original = i.original,
                    small = i.small,
                    medium = i.medium,
                    large = i.large
                ),
                alternativeSizeUrlsFull = AlternativeImageSizeUrls(
                    original = i.originalLandscape,
                    small = i.smallLandscape,
                    medium = i.mediumLandscape,
                    large = i.largeLandscape
                )
            )
        }.takeIf { it.isNotEmpty() },
        smartAdPageId = smartAdPageId,
        teaser = teaser.target?.let { t ->
            Teaser(
                url = t.url,
                onlyShowImage = t.onlyShowImage,
                openInNewWindow = t.openInNewWindow,
                section = t.section.target?.let { sec ->
                    Section(id = sec.id, path = sec.path, uniqueName = sec.uniqueName, name = sec.name)
                }
            )
        },
        pushTopics = pushTopics.map { p ->
            PushTopic(topicId = p.topicId, name = p.name, text = p.text)
        }.takeIf { it.isNotEmpty() }
    )
}
