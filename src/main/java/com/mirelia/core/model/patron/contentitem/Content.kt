/*
 * Defines a serializable content block for a patron content item: a required id, a typeName
 * decoded through ContentTypeSerializer, and one nullable field per kind of block. All block
 * fields and typeName have defaults, so input may carry any subset of them.
 */
package com.mirelia.core.model.patron.contentitem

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
import com.mirelia.core.util.ContentTypeSerializer
import com.mirelia.core.wrapper.content.ContentType
import kotlinx.serialization.Serializable

/**
 * With kotlinx.serialization, a missing key for a defaulted property takes its default (null, or
 * ContentType.NONE for typeName), while a missing id makes decoding throw. Nothing here ties
 * typeName to the filled field: zero, one or several block fields may be non-null whatever
 * typeName says, so readers should null-check the field they use. As a data class, equality and
 * copy cover every property.
 */
@Serializable
data class Content(
    val id: String,
    @Serializable(with = ContentTypeSerializer::class)
    val typeName: ContentType = ContentType.NONE,
    val paragraph: Paragraph? = null,
    val title: Title? = null,
    val image: Image? = null,
    val inlineGallery: InlineDiashow? = null,
    val pullQuote: Quote? = null,
    val videoEmbed: Video? = null,
    val factbox: FactBox? = null,
    val table: Table? = null,
    val freeHtml: FreeHtml? = null,
    val listBulleted: ListBulleted? = null,
    val listNumbered: ListNumbered? = null,
    val premiumLimit: PremiumLimit? = null,
    val subHead: SubHead? = null,
    val galleryInl: InlineGallery? = null,
    val download: Download? = null,
    val interview: Interview? = null,
    val question: Question? = null,
    val answer: Answer? = null,
    val relation: Relation? = null,
    val socialMediaOembed: SocialMediaOembed? = null,
    val podcast: Podcast? = null
)
