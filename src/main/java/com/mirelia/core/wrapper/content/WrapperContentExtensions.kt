/*
 * Holds the getters that toDeepSeaContent calls for each block. Each getter reads one optional
 * part of a Content and builds the matching article attribute object, or returns null when that
 * part is absent. getType, getFlexModuleType and getText work from typeName. Most attribute
 * getters check their own nullable field instead, so a block carrying several parts fills several
 * slots. Fact boxes and interviews recurse through toDeepSeaContent for their nested blocks, and
 * relations are passed to toDeepSeaContentItem.
 */
package com.mirelia.core.wrapper.content

import com.mirelia.core.model.deepsea.Article
import com.mirelia.core.model.deepsea.Article.Content.FactBoxAttributes
import com.mirelia.core.model.deepsea.Article.Content.FreeHtmlAttributes
import com.mirelia.core.model.deepsea.Article.Content.InlineArticlePictureAttributes
import com.mirelia.core.model.deepsea.Article.Content.InlineDiashowAttributes
import com.mirelia.core.model.deepsea.Article.Content.QuotesAttributes
import com.mirelia.core.model.deepsea.Article.Content.TableAttributes
import com.mirelia.core.model.deepsea.Download
import com.mirelia.core.model.deepsea.PremiumLimit
import com.mirelia.core.model.deepsea.VideoAttributes
import com.mirelia.core.model.patron.contentitem.Content
import com.mirelia.core.wrapper.main.toDeepSeaContentItem

/**
 * Only PARAGRAPH and TITLE get their own types. Every other value, NONE included, falls through to
 * FLEX, and getFlexModuleType gives the concrete module.
 */
fun Content.getType(): Article.Content.Type {
    return when (typeName) {
        ContentType.PARAGRAPH -> Article.Content.Type.TEXT
        ContentType.TITLE -> Article.Content.Type.TITLE
        else -> Article.Content.Type.FLEX
    }
}

/**
 * Gets the corresponding [Article.Content.FlexModuleType] for a [Content], or null if its [ContentType]
 * isn't a flex module.
 */
fun Content.getFlexModuleType(): Article.Content.FlexModuleType? {
    // NONE, PARAGRAPH and TITLE reach the else branch and get no module, which matches the TEXT
    // and TITLE types from getType.
    return when (typeName) {
        ContentType.FREE_HTML -> Article.Content.FlexModuleType.HTML
        ContentType.IMAGE -> Article.Content.FlexModuleType.PICTURE
        ContentType.FACTBOX -> Article.Content.FlexModuleType.FACTBOX
        ContentType.INLINE_GALLERY -> Article.Content.FlexModuleType.INLINEDIASHOW
        ContentType.TABLE -> Article.Content.FlexModuleType.TABLE
        ContentType.QUOTE -> Article.Content.FlexModuleType.QUOTE
        ContentType.VIDEO -> Article.Content.FlexModuleType.VIDEO
        ContentType.SUB_HEAD -> Article.Content.FlexModuleType.SUB_HEAD
        ContentType.DOWNLOAD -> Article.Content.FlexModuleType.DOWNLOAD
        ContentType.PREMIUM_LIMIT -> Article.Content.FlexModuleType.PREMIUM_LIMIT
        ContentType.INTERVIEW -> Article.Content.FlexModuleType.INTERVIEW
        ContentType.QUESTION -> Article.Content.FlexModuleType.QUESTION
        ContentType.ANSWER -> Article.Content.FlexModuleType.ANSWER
        ContentType.RELATION -> Article.Content.FlexModuleType.RELATION
        // embedded social media posts are shown as html
        ContentType.SOCIAL_MEDIA_OEMBED -> Article.Content.FlexModuleType.HTML
        ContentType.PODCAST -> Article.Content.FlexModuleType.PODCAST
        else -> null
    }
}

/**
 * Text is read only from the part that matches typeName. A PARAGRAPH block whose paragraph is null
 * yields null, and every other type yields null even if it holds text elsewhere.
 */
fun Content.getText(): String? {
    return when (typeName) {
        ContentType.PARAGRAPH -> paragraph?.content
        ContentType.TITLE -> title?.content
        ContentType.SUB_HEAD -> subHead?.content
        ContentType.QUESTION -> question?.content
        ContentType.ANSWER -> answer?.content
        else -> null
    }
}

/**
 * The caption fills both title and alt text. webUrl is null when no alternative sizes are given.
 */
fun Content.getArticlePicture(): InlineArticlePictureAttributes? = image?.run {
    InlineArticlePictureAttributes(
        webUrl = alternativeSizeUrls?.original,
        title = caption,
        altText = caption,
        source = byline
    )
}

/**
 * When both gallery parts are set, inlineGallery wins.
 */
fun Content.getInlineDiashow(): InlineDiashowAttributes? = when {
    // The preview limit is fixed at 15. Items stay null when the gallery has no content or no
    // items.
    inlineGallery != null -> InlineDiashowAttributes(
        id = inlineGallery.content?.id,
        previewItemLimit = 15,
        title = inlineGallery.content?.title,
        lead = inlineGallery.content?.lead,
        items = inlineGallery.content?.items?.map { it.toDeepSeaInlineDiashowImage() }?.toTypedArray()
    )
    // This branch leaves id, title and lead null, and all of its images come from
    // toDeepSeaInlineDiashowImages.
    galleryInl != null -> InlineDiashowAttributes(
        null,
        previewItemLimit = 15,
        null,
        null,
        items = galleryInl.content.toDeepSeaInlineDiashowImages()
    )
    else -> null
}

/**
 * getVideoSourceTypeId derives the source type from the embed, and the unnamed positional slots
 * are left null.
 */
fun Content.getVideoAttributes(): VideoAttributes? = videoEmbed?.let {
    VideoAttributes(
        null,
        sourceTypeId = getVideoSourceTypeId(videoEmbed),
        videoKey = videoEmbed.videoId,
        url = videoEmbed.url,
        null,
        consentDetails = videoEmbed.consent?.toDeepSeaConsentDetails()
    )
}

/**
 * A missing quote becomes an empty string, while the quotee and the attribute may stay null.
 */
fun Content.getDeepSeaQuote() = pullQuote?.run {
    QuotesAttributes(
        title = quotee,
        content = quote ?: "",
        attribs = quoteeAttribute
    )
}

/**
 * Only the first non-null part is used, in this order: free HTML, bulleted list, numbered list,
 * then social media embed. Only free HTML and embeds carry consent details, and null markup
 * becomes an empty string.
 */
fun Content.getDeepSeaFreeHtml() = when {
    freeHtml != null -> FreeHtmlAttributes(
        content = freeHtml.freeHtml ?: "",
        null,
        consentDetails = freeHtml.consent?.toDeepSeaConsentDetails()
    )
    listBulleted != null -> FreeHtmlAttributes(
        content = listBulleted.content ?: "",
        null,
        null
    )
    listNumbered != null -> FreeHtmlAttributes(
        content = listNumbered.content ?: "",
        null,
        null
    )
    socialMediaOembed != null -> FreeHtmlAttributes(
        content = socialMediaOembed.html ?: "",
        null,
        consentDetails = socialMediaOembed.consent?.toDeepSeaConsentDetails()
    )
    else -> null
}

fun Content.getDeepSeaTable() = table?.run {
    // The two leading numeric arguments are always 0 and the title is always empty. The rows come
    // from row when it is set and otherwise from parsing content.
    TableAttributes(
        0, 0,
        row ?: content?.split("],[")     // split table into rows
            ?.map {
                // For example, ["a","b"],["c","d"] splits on ],[ into two rows. Brackets are then
                // stripped, cells are split on ," and quotes are removed, which gives [[a, b], [c,
                // d]]. A comma not followed by a quote stays inside its cell.
                it.replace("[", "")             // replace start bracket
                    .replace("]", "")               // replace end bracket
                    .split(",\"")                   // split row into cells on ,"
                    .map { cell ->                  // remove all "
                        cell.replace("\"", "")
                    }
            } ?: emptyList(),
        title = ""
    )
}

/**
 * Nested blocks go back through toDeepSeaContent, so NONE blocks inside the box are dropped and
 * nested fact boxes recurse.
 */
fun Content.getDeepSeaFactBox() = factbox?.run {
    FactBoxAttributes(
        content = content.toDeepSeaContent()
    )
}

/**
 * Each child is copied one to one. The binary and fields wrappers are always created and hold null
 * values when the child has no relation.
 */
fun Content.getDeepSeaDownload() = download?.run {
    Download(
        children = children.map { downloadChildren ->
            Download.DownloadChildren(
                id = downloadChildren.id,
                type = downloadChildren.type,
                relation = Download.DownloadChildren.DownloadRelation(
                    binary = Download.DownloadChildren.DownloadRelation.DownloadBinary(
                        hrefDownload = downloadChildren.relation?.binary?.hrefDownload
                    ),
                    fields = Download.DownloadChildren.DownloadRelation.DownloadFields(
                        title = downloadChildren.relation?.fields?.title,
                        description = downloadChildren.relation?.fields?.description,
                        metadata = downloadChildren.relation?.fields?.metadata?.map { metadata ->
                            Download.DownloadChildren.DownloadRelation.DownloadFields.DownloadMetadata(
                                key = metadata.key,
                                value = metadata.value
                            )
                        }
                    )
                )
            )
        }
    )
}

/**
 * Only presence matters here: any non-null premiumLimit part gives an empty PremiumLimit.
 */
fun Content.getDeepSeaPremiumLimit(): PremiumLimit? = premiumLimit?.run { PremiumLimit() }

/**
 * The children are converted through toDeepSeaContent, just like fact box content.
 */
fun Content.getDeepSeaInterview() = interview?.run {
    Article.Content.Interview(
        children = children.toDeepSeaContent()
    )
}

/**
 * Yields null if either the relation part or its inner relation is null. The inner item is
 * converted with both extra arguments null.
 */
fun Content.getDeepSeaRelation() = relation?.relation?.run {
    Article.Content.Relation(
        relation = toDeepSeaContentItem(null, null)
    )
}
