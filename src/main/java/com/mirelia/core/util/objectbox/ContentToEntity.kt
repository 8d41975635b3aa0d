/*
 * Maps one Content block into an in-memory ContentEntity graph for ObjectBox. Text-like properties
 * go straight into the constructor. Every optional part is checked in turn and, when present,
 * turned into its own child entity, linked through a to-one target or added to a to-many list.
 * Nested parts are converted through toEntity calls on their inner objects, so deeper blocks are
 * built first and then linked to their parent. Nothing is persisted here.
 */
package com.mirelia.core.util.objectbox

import com.mirelia.core.model.patron.contentitem.Content
import com.mirelia.core.model.patron.entities.ContentEntity
import com.mirelia.core.model.patron.entities.ImageEntity
import com.mirelia.core.model.patron.entities.content.DownloadChildrenEntity
import com.mirelia.core.model.patron.entities.content.DownloadFieldsEntity
import com.mirelia.core.model.patron.entities.content.DownloadMetadataEntity
import com.mirelia.core.model.patron.entities.content.DownloadRelationEntity
import com.mirelia.core.model.patron.entities.content.FactBoxEntity
import com.mirelia.core.model.patron.entities.content.FreeHtmlEntity
import com.mirelia.core.model.patron.entities.content.InlineDiashowEntity
import com.mirelia.core.model.patron.entities.content.InlineGalleryContentEntity
import com.mirelia.core.model.patron.entities.content.QuoteEntity
import com.mirelia.core.model.patron.entities.content.SocialMediaOembedEntity
import com.mirelia.core.model.patron.entities.content.TableEntity
import com.mirelia.core.model.patron.entities.content.TableFieldsEntity
import com.mirelia.core.model.patron.entities.content.VideoEntity

/**
 * Converts a Content object to a ContentEntity for ObjectBox storage.
 */
fun Content.toEntity(): ContentEntity {
    // The blocks below only touch relations whose source is non-null, so any part left null leaves
    // its relation empty. A block with only text properties stores just these columns.
    val contentEntity = ContentEntity(
        id = id,
        typeName = typeName,
        paragraph = paragraph,
        title = title,
        listBulleted = listBulleted,
        listNumbered = listNumbered,
        premiumLimit = premiumLimit,
        subHead = subHead,
        question = question,
        answer = answer
    )

    // Handle image if present
    if (image != null) {
        // This uses the same ten-field image mapping as ContentItem.toEntity, so both must change
        // together when ImageEntity gains or loses a property.
        contentEntity.image.target = ImageEntity(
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

    // Handle inline gallery if present
    if (inlineGallery != null) {
        // The gallery entity is created even when its inner content is null, so a gallery with
        // only a title, summary, date and display is still stored.
        val inlineDiashowEntity = InlineDiashowEntity(
            title = inlineGallery.title,
            summary = inlineGallery.summary,
            date = inlineGallery.date,
            display = inlineGallery.display
        )

        // Recursively convert inner content if present
        if (inlineGallery.content != null) {
            inlineDiashowEntity.content.target = inlineGallery.content.toEntity()
        }

        contentEntity.inlineGallery.target = inlineDiashowEntity
    }

    // Handle pull quote if present
    if (pullQuote != null) {
        contentEntity.pullQuote.target = QuoteEntity(
            quote = pullQuote.quote,
            quotee = pullQuote.quotee,
            quoteeAttribute = pullQuote.quoteeAttribute
        )
    }

    // Handle video embed if present
    if (videoEmbed != null) {
        val videoEmbedEntity = VideoEntity(
            videoId = videoEmbed.videoId,
            videoType = videoEmbed.videoType,
            url = videoEmbed.url
        )

        // Handle consent if present
        if (videoEmbed.consent != null) {
            videoEmbedEntity.consent.target = videoEmbed.consent.toEntity()
        }

        contentEntity.videoEmbed.target = videoEmbedEntity
    }

    // Handle factbox if present
    if (factbox != null) {
        // factbox.content is iterated without a null check, so the model declares it non-null. An
        // empty list yields a fact box with no content entries.
        val factBoxEntity = FactBoxEntity(
            layout = factbox.layout
        )

        // Recursively convert inner content
        factbox.content.forEach { contentItem ->
            factBoxEntity.content.add(contentItem.toEntity())
        }

        contentEntity.factbox.target = factBoxEntity
    }

    // Handle table if present
    if (table != null) {
        // Each table field is a name and value pair, copied one to one into its own
        // TableFieldsEntity.
        val tableEntity = TableEntity(
            content = table.content,
            row = table.row,
            rowHeader = table.rowHeader,
            columnHeader = table.columnHeader
        )

        // Copy fields
        table.fields.forEach { field ->
            tableEntity.fields.add(TableFieldsEntity(
                name = field.name,
                value = field.value
            ))
        }
        contentEntity.table.target = tableEntity
    }

    // Handle free HTML if present
    if (freeHtml != null) {
        val freeHtmlEntity = FreeHtmlEntity(
            freeHtml = freeHtml.freeHtml
        )

        // Handle consent if present
        if (freeHtml.consent != null) {
            freeHtmlEntity.consent.target = freeHtml.consent.toEntity()
        }

        contentEntity.freeHtml.target = freeHtmlEntity
    }

    // Gallery items here map to InlineGalleryContentEntity, which takes no alignment, unlike the
    // ImageEntity mapping. A null content list inside galleryInl adds nothing.
    galleryInl?.let { galleryInl ->
        galleryInl.content?.forEach { content ->
            contentEntity.galleryInlContent.add(InlineGalleryContentEntity(
                id = content.id,
                type = content.type,
                caption = content.caption,
                webUrl = content.webUrl,
                title = content.title,
                byline = content.byline,
                credit = content.credit,
                alternativeSizeUrls = content.alternativeSizeUrls,
                alternativeSizeUrlsFull = content.alternativeSizeUrlsFull
            ))
        }
    }

    download?.let {
        // Each download child is added even when its relation, fields or metadata are missing; the
        // chain is filled only as deep as the source goes. For example, a child with a relation
        // but null fields gets a relation entity holding binary and an empty fields target.
        it.children?.forEach { downloadChild ->
            val downloadChildrenEntity = DownloadChildrenEntity(
                id = downloadChild.id,
                type = downloadChild.type
            )
            downloadChild.relation?.let { downloadRelation ->
                val downloadRelationEntity = DownloadRelationEntity(binary = downloadRelation.binary)
                downloadRelation.fields?.let { downloadFields ->
                    val downloadFieldsEntity = DownloadFieldsEntity(
                        title = downloadFields.title,
                        description = downloadFields.description)
                    downloadFields.metadata?.forEach { metadata ->
                        downloadFieldsEntity.metadata.add(DownloadMetadataEntity(
                            key = metadata.key,
                            value = metadata.value
                        ))
                    }
                    downloadRelationEntity.fields.target = downloadFieldsEntity
                }
                downloadChildrenEntity.relation.target = downloadRelationEntity
            }
            contentEntity.downloadChildren.add(downloadChildrenEntity)
        }
    }

    interview?.let {
        // An interview with null children adds nothing, the same as having no interview at all.
        it.children?.forEach { interviewChild ->
            contentEntity.interviewChildren.add(interviewChild.toEntity())
        }
    }

    relation?.let {
        // If the wrapper exists but its inner relation is null, the ?. call yields null and the
        // target is set to null. The relation is then as empty as when relation itself is absent.
        contentEntity.relation.target = it.relation?.toEntity()
    }

    socialMediaOembed?.let {
        // The embed's flat fields are copied first and its optional consent is attached
        // afterwards; without consent the embed is still stored.
        val socialMediaOembedEntity = SocialMediaOembedEntity(
            embeddedLink = socialMediaOembed.embeddedLink,
            html = socialMediaOembed.html,
            oEmbedType = socialMediaOembed.oEmbedType,
            title = socialMediaOembed.title,
            provider = socialMediaOembed.provider
        )
        socialMediaOembed.consent?.let {socialMediaOembedConsent ->
            socialMediaOembedEntity.consent.target = socialMediaOembedConsent.toEntity()
        }
        contentEntity.socialMediaOembed.target = socialMediaOembedEntity
    }

    // Podcast mapping is left to its own toEntity extension, as in ContentItem.toEntity.
    podcast?.let {
        contentEntity.podcast.target = podcast.toEntity()
    }

    // The graph is returned unsaved; the caller decides when to put it.
    return contentEntity
}
