/*
 * Converts a stored ContentEntity back into the Content model, one block field at a time. Each
 * related record is read through its target or child list and copied into the matching model
 * class. Nested blocks such as fact boxes and interviews go back through toContent, while linked
 * items, consent data and podcasts are handed to toContentItem, toConsentDetails and toPodcast.
 * The entity is only read and nothing is written back to it.
 */
package com.mirelia.core.util.objectbox

import com.mirelia.core.model.patron.contentitem.AlternativeImageSizeUrls
import com.mirelia.core.model.patron.contentitem.Content
import com.mirelia.core.model.patron.contentitem.Image
import com.mirelia.core.model.patron.contentitem.content.Answer
import com.mirelia.core.model.patron.contentitem.content.Download
import com.mirelia.core.model.patron.contentitem.content.FactBox
import com.mirelia.core.model.patron.contentitem.content.FreeHtml
import com.mirelia.core.model.patron.contentitem.content.InlineDiashow
import com.mirelia.core.model.patron.contentitem.content.InlineGallery
import com.mirelia.core.model.patron.contentitem.content.Interview
import com.mirelia.core.model.patron.contentitem.content.ListBulleted
import com.mirelia.core.model.patron.contentitem.content.ListNumbered
import com.mirelia.core.model.patron.contentitem.content.Paragraph
import com.mirelia.core.model.patron.contentitem.content.PremiumLimit
import com.mirelia.core.model.patron.contentitem.content.Question
import com.mirelia.core.model.patron.contentitem.content.Quote
import com.mirelia.core.model.patron.contentitem.content.Relation
import com.mirelia.core.model.patron.contentitem.content.SocialMediaOembed
import com.mirelia.core.model.patron.contentitem.content.SubHead
import com.mirelia.core.model.patron.contentitem.content.Table
import com.mirelia.core.model.patron.contentitem.content.Title
import com.mirelia.core.model.patron.contentitem.content.Video
import com.mirelia.core.model.patron.entities.ContentEntity

/**
 * A block whose source is absent comes back as null: a null string column, an unset relation
 * target, or an empty interviewChildren, galleryInlContent or downloadChildren list. For those
 * lists, takeIf turns an empty list into null, so no Interview, InlineGallery or Download with
 * zero items is built. A set factbox relation works differently: its content list is mapped even
 * when empty, which gives a FactBox with no items. The premium flag becomes a new PremiumLimit
 * marker when true and null when false.
 */
fun ContentEntity.toContent(): Content {
    // Arguments are named, so their order here does not have to match the constructor. Recursion
    // through factbox.content and interviewChildren goes as deep as the stored children go: an
    // interview whose child holds a fact box yields Content, then Interview, then Content, then
    // FactBox, then Content. Each child is converted by this same function, so the null and
    // empty-list rules apply at every level. For relation, a target whose toContentItem returns
    // null also leaves relation null rather than building a Relation around null.
    return Content(
        id = id,
        typeName = typeName,
        paragraph = paragraphContent?.let { Paragraph(it) },
        title = titleContent?.let { Title(it) },
        image = image.target?.let {
            // The image entity stores two flat sets of size columns, which are split into two
            // AlternativeImageSizeUrls. The plain original, small, medium and large columns fill
            // alternativeSizeUrls, and the Landscape columns fill alternativeSizeUrlsFull. For
            // example, small = a.jpg and smallLandscape = b.jpg give alternativeSizeUrls.small =
            // a.jpg and alternativeSizeUrlsFull.small = b.jpg. Inline gallery items below are
            // split the same way but pass no alignment. A download child gets a DownloadBinary
            // whenever its relation is set, even if hrefDownload is null, while its fields stay
            // null or have their metadata copied pair by pair.
            Image(
                id = it.id,
                type = it.type,
                alternativeSizeUrls = AlternativeImageSizeUrls(
                    original = it.original,
                    small = it.small,
                    medium = it.medium,
                    large = it.large
                ),
                alternativeSizeUrlsFull = AlternativeImageSizeUrls(
                    original = it.originalLandscape,
                    small = it.smallLandscape,
                    medium = it.mediumLandscape,
                    large = it.largeLandscape
                ),
                caption = it.caption,
                alignment = it.alignment,
                webUrl = it.webUrl,
                title = it.title,
                byline = it.byline,
                credit = it.credit
            )
        },
        inlineGallery = inlineGallery.target?.let { entity ->
            InlineDiashow(
                content = entity.content.target?.toContentItem(),
                display = entity.display,
                summary = entity.summary,
                date = entity.date,
                title = entity.title
            )
        },
        pullQuote = pullQuote.target?.let { entity ->
            Quote(
                quote = entity.quote,
                quotee = entity.quotee,
                quoteeAttribute = entity.quoteeAttribute
            )
        },
        videoEmbed = videoEmbed.target?.let { entity ->
            Video(
                videoId = entity.videoId,
                videoType = entity.videoType,
                url = entity.url,
                consent = entity.consent.target?.toConsentDetails()
            )
        },
        factbox = factbox.target?.let { entity ->
            FactBox(
                layout = entity.layout,
                content = entity.content.map { it.toContent() }
            )
        },
        interview = interviewChildren.map { it.toContent() }.takeIf { it.isNotEmpty() }
            ?.let { Interview(it) },
        table = table.target?.let { entity ->
            Table(
                fields = entity.fields.map { fieldEntity ->
                    Table.TableFields(
                        name = fieldEntity.name,
                        value = fieldEntity.value
                    )
                },
                content = entity.content,
                row = entity.row,
                rowHeader = entity.rowHeader,
                columnHeader = entity.columnHeader
            )
        },
        freeHtml = freeHtml.target?.let { entity ->
            FreeHtml(
                freeHtml = entity.freeHtml,
                consent = entity.consent.target?.toConsentDetails()
            )
        },
        listNumbered = listNumberedContent?.let { ListNumbered(it) },
        listBulleted = listBulletedContent?.let { ListBulleted(it) },
        premiumLimit = if (premium) PremiumLimit() else null,
        subHead = subHeadContent?.let { SubHead(it) },
        question = questionContent?.let { Question(it) },
        answer = answerContent?.let { Answer(it) },
        galleryInl = galleryInlContent.takeIf { it.isNotEmpty() }?.let { entities ->
            InlineGallery(
                content = entities.map { entity ->
                    InlineGallery.InlineGalleryContent(
                        id = entity.id,
                        type = entity.type,
                        alternativeSizeUrls = AlternativeImageSizeUrls(
                            original = entity.original,
                            small = entity.small,
                            medium = entity.medium,
                            large = entity.large
                        ),
                        alternativeSizeUrlsFull = AlternativeImageSizeUrls(
                            original = entity.originalLandscape,
                            small = entity.smallLandscape,
                            medium = entity.mediumLandscape,
                            large = entity.largeLandscape
                        ),
                        caption = entity.caption,
                        webUrl = entity.webUrl,
                        title = entity.title,
                        byline = entity.byline,
                        credit = entity.credit,

                        )
                }
            )
        },
        download = downloadChildren.takeIf { it.isNotEmpty() }?.let { entities ->
            Download(
                children = entities.map { entity ->
                    Download.DownloadChildren(
                        id = entity.id,
                        type = entity.type,
                        relation = entity.relation.target?.let { relation ->
                            Download.DownloadChildren.DownloadRelation(
                                binary = Download.DownloadChildren.DownloadRelation.DownloadBinary(
                                    hrefDownload = relation.hrefDownload
                                ), fields = relation.fields.target?.let { fields ->
                                    Download.DownloadChildren.DownloadRelation.DownloadFields(
                                        description = fields.description,
                                        title = fields.title,
                                        metadata = fields.metadata.map { metaTarget ->
                                            Download.DownloadChildren.DownloadRelation.DownloadFields.DownloadMetadata(
                                                key = metaTarget.key, value = metaTarget.value
                                            )
                                        },
                                    )
                                },
                            )
                        },
                    )
                },
            )
        },
        relation = relation.target?.toContentItem()?.let { Relation(it) },
        socialMediaOembed = socialMediaOembed.target?.let { entity ->
            SocialMediaOembed(
                embeddedLink = entity.embeddedLink,
                html = entity.html,
                oEmbedType = entity.oEmbedType,
                title = entity.title,
                provider = entity.provider,
                consent = entity.consent.target?.toConsentDetails(),
            )
        },
        podcast = podcast.target?.toPodcast(),
    )
}
