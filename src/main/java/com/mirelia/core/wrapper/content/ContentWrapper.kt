/*
 * Converts a list of content blocks into article content entries and skips any block whose
 * typeName is NONE. Each remaining block is built field by field through the extension getters,
 * and each getter yields null for any part the block lacks.
 */
package com.mirelia.core.wrapper.content

import com.mirelia.core.model.deepsea.Article
import com.mirelia.core.model.patron.contentitem.Content
import com.mirelia.core.wrapper.toDeepSeaPodcast

fun List<Content>.toDeepSeaContent(): List<Article.Content> =
    filter { it.typeName != ContentType.NONE }
        .map {
            // The podcast part is converted directly here. The map, inline video and relations
            // slots are always null, so those slots are never filled from a block.
            Article.Content(
                type = it.getType(),
                text = it.getText(),
                flexModuleType = it.getFlexModuleType(),
                ArticlePicture = it.getArticlePicture(),
                InlineDiashow = it.getInlineDiashow(),
                Video = it.getVideoAttributes(),
                Quotes = it.getDeepSeaQuote(),
                FreeHtml = it.getDeepSeaFreeHtml(),
                Table = it.getDeepSeaTable(),
                FactBox = it.getDeepSeaFactBox(),
                Download = it.getDeepSeaDownload(),
                PremiumLimit = it.getDeepSeaPremiumLimit(),
                interview = it.getDeepSeaInterview(),
                relation = it.getDeepSeaRelation(),
                podcast = it.podcast?.toDeepSeaPodcast(),
                GoogleMap = null,
                InlineVideo = null,
                relations = null
            )
        }
