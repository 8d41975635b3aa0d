/*
 * Persists one content block of a content item with ObjectBox. The constructor takes typed parts
 * such as paragraph, title or question, and init copies their text into flat nullable fields.
 * Links to other entities are ObjectBox relations created in init, so they exist on every instance
 * before first use. Some links point to a single entity. The backlinked lists are filled from
 * links held on the other side.
 */
package com.mirelia.core.model.patron.entities

import androidx.annotation.Keep
import com.mirelia.core.model.patron.contentitem.content.Answer
import com.mirelia.core.model.patron.contentitem.content.ListBulleted
import com.mirelia.core.model.patron.contentitem.content.ListNumbered
import com.mirelia.core.model.patron.contentitem.content.Paragraph
import com.mirelia.core.model.patron.contentitem.content.PremiumLimit
import com.mirelia.core.model.patron.contentitem.content.Question
import com.mirelia.core.model.patron.contentitem.content.SubHead
import com.mirelia.core.model.patron.contentitem.content.Title
import com.mirelia.core.model.patron.entities.content.DownloadChildrenEntity
import com.mirelia.core.model.patron.entities.content.FactBoxEntity
import com.mirelia.core.model.patron.entities.content.FreeHtmlEntity
import com.mirelia.core.model.patron.entities.content.InlineDiashowEntity
import com.mirelia.core.model.patron.entities.content.InlineGalleryContentEntity
import com.mirelia.core.model.patron.entities.content.QuoteEntity
import com.mirelia.core.model.patron.entities.content.SocialMediaOembedEntity
import com.mirelia.core.model.patron.entities.content.TableEntity
import com.mirelia.core.model.patron.entities.content.VideoEntity
import com.mirelia.core.wrapper.content.ContentType

import io.objectbox.BoxStore
import io.objectbox.annotation.Backlink
import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id
import io.objectbox.relation.ToMany
import io.objectbox.relation.ToOne

@Entity
@Keep
data class ContentEntity constructor(
    var id: String = "",
    var typeName: com.mirelia.core.wrapper.content.ContentType = com.mirelia.core.wrapper.content.ContentType.PARAGRAPH,
    var paragraph: Paragraph? = null,
    var title: Title? = null,
    var listBulleted: ListBulleted? = null,
    var listNumbered: ListNumbered? = null,
    var premiumLimit: PremiumLimit? = null,
    var subHead: SubHead? = null,
    var question: Question? = null,
    var answer: Answer? = null
) {
    /**
     * ObjectBox treats 0 as a new object and assigns a real id when the object is put, so this is
     * 0 only until the first put.
     */
    @Id
    var objectBoxId: Long = 0

    // Set by the cursor on put and get; the relations resolve through it.
    @JvmField
    @Transient
    var __boxStore: BoxStore? = null

    /**
     * Each lateinit relation is assigned in init, so all of them are set once construction
     * finishes and reading them never hits an uninitialised property.
     */
    lateinit var podcast: ToOne<PodcastEntity>

    lateinit var socialMediaOembed: ToOne<SocialMediaOembedEntity>

    lateinit var relation: ToOne<ContentItemEntity>

    /**
     * Nothing is stored on this side for a backlink; ObjectBox resolves the list by finding
     * entities whose matching link points at this one.
     */
    @Backlink
    lateinit var interviewChildren: ToMany<ContentEntity>

    @Backlink
    lateinit var downloadChildren: ToMany<DownloadChildrenEntity>

    @Backlink
    lateinit var galleryInlContent: ToMany<InlineGalleryContentEntity>

    lateinit var freeHtml: ToOne<FreeHtmlEntity>

    lateinit var table: ToOne<TableEntity>

    lateinit var factbox: ToOne<FactBoxEntity>

    lateinit var videoEmbed: ToOne<VideoEntity>

    lateinit var pullQuote: ToOne<QuoteEntity>

    lateinit var inlineGallery: ToOne<InlineDiashowEntity>

    lateinit var image: ToOne<ImageEntity>

    // Plain copies of the content parts, filled in on construction
    var paragraphContent: String? = null
    var titleContent: String? = null
    var subHeadContent: String? = null
    var listBulletedContent: String? = null
    var listNumberedContent: String? = null
    var premium: Boolean = false
    var questionContent: String? = null
    var answerContent: String? = null


    /**
     * Each relation is bound to this instance and to its property in the generated ContentEntity_
     * meta class, which is how ObjectBox knows which link it belongs to.
     */
    init {
        podcast = ToOne(this, ContentEntity_.podcast)
        socialMediaOembed = ToOne(this, ContentEntity_.socialMediaOembed)
        relation = ToOne(this, ContentEntity_.relation)
        interviewChildren = ToMany(this, ContentEntity_.interviewChildren)
        downloadChildren = ToMany(this, ContentEntity_.downloadChildren)
        galleryInlContent = ToMany(this, ContentEntity_.galleryInlContent)

        freeHtml = ToOne(this, ContentEntity_.freeHtml)
        table = ToOne(this, ContentEntity_.table)
        factbox = ToOne(this, ContentEntity_.factbox)
        videoEmbed = ToOne(this, ContentEntity_.videoEmbed)
        pullQuote = ToOne(this, ContentEntity_.pullQuote)
        inlineGallery = ToOne(this, ContentEntity_.inlineGallery)
        image = ToOne(this, ContentEntity_.image)

        // For example, a paragraph with content "Hi" and every other part null gives
        // paragraphContent "Hi", all other copies null and premium false. With all defaults, every
        // copy stays null.
        paragraphContent = paragraph?.content
        titleContent = title?.content
        subHeadContent = subHead?.content
        listBulletedContent = listBulleted?.content
        listNumberedContent = listNumbered?.content
        // The flag depends only on whether a PremiumLimit object was passed, not on anything
        // inside it.
        premium = premiumLimit != null
        questionContent = question?.content
        answerContent = answer?.content
    }
}
