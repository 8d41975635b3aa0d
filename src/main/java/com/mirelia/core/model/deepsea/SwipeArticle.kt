/*
 * Holds a swipeable article as a list of text pages along with the shared content-item fields, and
 * lets Android copy it through a Parcel field by field. writeToParcel writes every field in a
 * fixed order, and the private constructor reads them back in that same order; CREATOR wraps that
 * constructor for the framework. Nullable numbers, booleans and objects are written as an int flag
 * followed by the value only when the flag is 1. Lists are written as flag, size, then elements.
 * Strings are written directly because writeString and readString carry null themselves.
 * ArticlePage is the parcelable wrapper for one page's text.
 */
package com.mirelia.core.model.deepsea

import android.os.Parcel
import android.os.Parcelable
import com.mirelia.core.model.deepsea.ContentItem.AuthorChannel
import com.mirelia.core.model.deepsea.ContentItem.Badge
import com.mirelia.core.model.deepsea.ContentItem.Channel
import com.mirelia.core.model.deepsea.ContentItem.CommentInfo
import com.mirelia.core.model.deepsea.ContentItem.Metadata
import com.mirelia.core.model.deepsea.ContentItem.Multimedia
import com.mirelia.core.model.deepsea.ContentItem.Podcast
import com.mirelia.core.model.deepsea.ContentItem.PushTopic
import com.mirelia.core.model.deepsea.ContentItem.StorylistMetadata
import com.mirelia.core.model.deepsea.ContentItem.Teaser
import com.mirelia.core.model.deepsea.ContentItem.Video

/**
 * Every property has a default, so an instance can be built with no arguments: items is empty,
 * preferredColumns is NONE, isCooperation is false, and the rest are null or 0. Being a data
 * class, equality and copy cover all of these constructor properties.
 */
data class SwipeArticle(
    val items: List<ArticlePage> = emptyList(),
    override val id: Int = 0,
    override val typeId: Int? = null,
    override val mpliLockruleOverruled: Boolean? = null,
    override val mpliLockruleList: String? = null,
    override val specialType: String? = null,
    override val layoutTemplate: String? = null,
    override val title: String? = null,
    override val lead: String? = null,
    override val kicker: String? = null,
    override val date: String? = null,
    override val saveDate: Long? = null,
    override val image: ImageWithText? = null,
    override val multimedia: Multimedia? = null,
    override val badge: Badge? = null,
    override val packages: List<ContentItem>? = null,
    override val commentInfo: CommentInfo? = null,
    override val channels: List<Channel?>? = null,
    override val allAuthors: List<AuthorChannel>? = null,
    override val webUrl: String? = null,
    override val relativeWebUrl: String? = null,
    override val ressortPath: String? = null,
    override val policyAgencyId: Int? = null,
    override val agencyId: Int? = null,
    override val globalCss: String? = null,
    override val type: Int? = null,
    override val typeName: String? = null,
    override val freehtml: String? = null,
    override val metadata: Metadata? = null,
    override val storylistMetadata: StorylistMetadata? = null,
    override val author: String? = null,
    override val ressort: String? = null,
    override val podcast: Podcast? = null,
    override val openInWebView: Boolean? = null,
    override val sectionTitle: String? = null,
    override val preferredColumns: com.mirelia.core.model.deepsea.PreferredColumns = com.mirelia.core.model.deepsea.PreferredColumns.NONE,
    override val videoJwp: Video? = null,
    override val isCooperation: Boolean = false,
    override val teaser: Teaser? = null,
    override val pushTopics: List<PushTopic>? = null
) : Parcelable, IContentItem {

    // Parcels as a single string and nothing else, so its write and read sides stay one call each.
    data class ArticlePage(var text: String) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(text)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ArticlePage> = object : Parcelable.Creator<ArticlePage> {
                override fun createFromParcel(parcel: Parcel): ArticlePage {
                    // The non-null assertion throws if a null string is read here; writeToParcel
                    // always writes a non-null String, so a stream written by it yields a value.
                    return ArticlePage(parcel.readString()!!)
                }

                override fun newArray(size: Int): Array<ArticlePage?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }


    // Nullable values are preceded by a presence flag (0 = null, 1 = present).
    private constructor(parcel: Parcel) : this(
        items = List(parcel.readInt()) { ArticlePage.CREATOR.createFromParcel(parcel) },
        id = parcel.readInt(),
        typeId = if (parcel.readInt() == 0) null else parcel.readInt(),
        mpliLockruleOverruled = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        mpliLockruleList = parcel.readString(),
        specialType = parcel.readString(),
        layoutTemplate = parcel.readString(),
        title = parcel.readString(),
        lead = parcel.readString(),
        kicker = parcel.readString(),
        date = parcel.readString(),
        saveDate = if (parcel.readInt() == 0) null else parcel.readLong(),
        image = if (parcel.readInt() == 0) null else ImageWithText.CREATOR.createFromParcel(parcel),
        multimedia = if (parcel.readInt() == 0) null else Multimedia.CREATOR.createFromParcel(parcel),
        badge = if (parcel.readInt() == 0) null else Badge.CREATOR.createFromParcel(parcel),
        packages = if (parcel.readInt() == 0) null else List(parcel.readInt()) {
            // Layout is flag, size, then each element read through ContentItem.CREATOR, so a list
            // written with N elements reads back exactly N.
            ContentItem.CREATOR.createFromParcel(parcel)
        },
        commentInfo = if (parcel.readInt() == 0) null else ContentItem.CommentInfo.CREATOR.createFromParcel(parcel),
        channels = if (parcel.readInt() == 0) null else List(parcel.readInt()) {
            // Entries may themselves be null, so each entry carries its own flag. For example, [c,
            // null] is written as 1, 2, 1, <c>, 0.
            if (parcel.readInt() != 0) Channel.CREATOR.createFromParcel(parcel) else null
        },
        allAuthors = if (parcel.readInt() == 0) null else List(parcel.readInt()) {
            // Elements are non-null, so unlike channels there is no per-element flag here.
            AuthorChannel.CREATOR.createFromParcel(parcel)
        },
        webUrl = parcel.readString(),
        relativeWebUrl = parcel.readString(),
        ressortPath = parcel.readString(),
        policyAgencyId = if (parcel.readInt() == 0) null else parcel.readInt(),
        agencyId = if (parcel.readInt() == 0) null else parcel.readInt(),
        globalCss = parcel.readString(),
        type = if (parcel.readInt() == 0) null else parcel.readInt(),
        typeName = parcel.readString(),
        freehtml = parcel.readString(),
        metadata = if (parcel.readInt() == 0) null else Metadata.CREATOR.createFromParcel(parcel),
        storylistMetadata = if (parcel.readInt() == 0) null else StorylistMetadata.CREATOR.createFromParcel(parcel),
        author = parcel.readString(),
        ressort = parcel.readString(),
        podcast = if (parcel.readInt() == 0) null else Podcast.CREATOR.createFromParcel(parcel),
        openInWebView = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        sectionTitle = parcel.readString(),
        preferredColumns = PreferredColumns.valueOf(parcel.readString()!!),
        videoJwp = if (parcel.readInt() == 0) null else Video.CREATOR.createFromParcel(parcel),
        isCooperation = parcel.readInt() != 0,
        teaser = if (parcel.readInt() == 0) null else Teaser.CREATOR.createFromParcel(parcel),
        pushTopics = if (parcel.readInt() == 0) null else List(parcel.readInt()) {
            // Same flag, size, elements layout as packages and allAuthors.
            PushTopic.CREATOR.createFromParcel(parcel)
        }
    )

    // Must write in exactly the order the private constructor reads. Inserting, removing or
    // reordering one line shifts every later read, which gives wrong values or an exception. Any
    // new field needs a matching line at the same position on both sides.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(items.size)
        // items is non-null, so only its size is written, with no flag; the reader rebuilds it
        // with List(size).
        items.forEach { it.writeToParcel(parcel, flags) }
        parcel.writeInt(id)
        // let {1} yields 1 for any non-null value and the elvis gives 0 for null, so typeId 7
        // writes 1, 7 and null writes just 0.
        parcel.writeInt(typeId?.let {1} ?: 0)
        if(typeId != null) parcel.writeInt(typeId)
        parcel.writeInt(mpliLockruleOverruled?.let {1} ?: 0)
        // Nullable booleans take two ints: null writes 0, false writes 1, 0, and true writes 1, 1.
        if(mpliLockruleOverruled != null) parcel.writeInt(if(mpliLockruleOverruled) 1 else 0)
        // No flag is needed because writeString accepts null and readString returns it.
        parcel.writeString(mpliLockruleList)
        parcel.writeString(specialType)
        parcel.writeString(layoutTemplate)
        parcel.writeString(title)
        parcel.writeString(lead)
        parcel.writeString(kicker)
        parcel.writeString(date)
        parcel.writeInt(saveDate?.let {1} ?: 0)
        // Written as a long, to match readLong on the read side; writing an int here would
        // misalign every later field.
        if (saveDate != null) parcel.writeLong(saveDate)
        parcel.writeInt(image?.let {1} ?: 0)
        if(image != null) image.writeToParcel(parcel, flags)
        parcel.writeInt(multimedia?.let {1} ?: 0)
        if(multimedia != null) multimedia.writeToParcel(parcel, flags)
        parcel.writeInt(badge?.let {1} ?: 0)
        if(badge != null) badge.writeToParcel(parcel, flags)

        // An empty list writes 1, 0 and reads back as an empty list, not as null.
        parcel.writeInt(packages?.let {1} ?: 0)
        packages?.let { it1 -> parcel.writeInt(it1.size) }
        packages?.forEach {
            it.writeToParcel(parcel, flags)
        }
        parcel.writeInt(commentInfo?.let {1} ?: 0)
        if (commentInfo != null) commentInfo.writeToParcel(parcel, flags)

        parcel.writeInt(channels?.let {1} ?: 0)
        // Mirrors the read side for each channel: 1 and then the channel when non-null, 0 alone
        // when null.
        channels?.let {
            parcel.writeInt(it.size)
            it.forEach { channel ->
                channel?.let { c ->
                    parcel.writeInt(1)
                    c.writeToParcel(parcel, flags) }
                if(channel == null) parcel.writeInt(0)
            }
        }

        // Authors are written with no per-entry flag, which matches the reader calling
        // AuthorChannel.CREATOR for every index.
        parcel.writeInt(allAuthors?.let {1} ?: 0)
        allAuthors?.let {
            parcel.writeInt(it.size)
            it.forEach { channel ->
                channel.writeToParcel(parcel, flags) }
        }
        parcel.writeString(webUrl)
        parcel.writeString(relativeWebUrl)
        parcel.writeString(ressortPath)
        parcel.writeInt(policyAgencyId?.let {1} ?: 0)
        if(policyAgencyId != null) parcel.writeInt(policyAgencyId)
        parcel.writeInt(agencyId?.let {1} ?: 0)
        if(agencyId != null) parcel.writeInt(agencyId)
        parcel.writeString(globalCss)
        parcel.writeInt(type?.let {1} ?: 0)
        if(type != null) parcel.writeInt(type)
        parcel.writeString(typeName)
        parcel.writeString(freehtml)
        parcel.writeInt(metadata?.let {1} ?: 0)
        if(metadata != null) metadata.writeToParcel(parcel, flags)
        parcel.writeInt(storylistMetadata?.let {1} ?: 0)
        if(storylistMetadata != null) storylistMetadata.writeToParcel(parcel, flags)
        parcel.writeString(author)
        parcel.writeString(ressort)
        parcel.writeInt(podcast?.let {1} ?: 0)
        if(podcast != null) podcast.writeToParcel(parcel, flags)
        parcel.writeInt(openInWebView?.let {1} ?: 0)
        if(openInWebView != null) parcel.writeInt(if(openInWebView) 1 else 0)
        parcel.writeString(sectionTitle)
        // Stored by enum name. The reader's valueOf throws IllegalArgumentException if the name is
        // not a constant of PreferredColumns when read.
        parcel.writeString(preferredColumns.name)
        parcel.writeInt(videoJwp?.let {1} ?: 0)
        if(videoJwp != null) videoJwp.writeToParcel(parcel, flags)
        // isCooperation is non-null, so it is a single 1 or 0 with no presence flag.
        parcel.writeInt(if(isCooperation) 1 else 0)
        parcel.writeInt(teaser?.let {1} ?: 0)
        // The safe call writes nothing when teaser is null, which matches the lone 0 flag the
        // reader expects.
        teaser?.writeToParcel(parcel, flags)
        parcel.writeInt(pushTopics?.let {1} ?: 0)
        pushTopics?.let {
            parcel.writeInt(it.size)
            // Each push topic writes itself directly after the size.
            it.forEach { curr -> curr.writeToParcel(parcel, flags)
            }
        }
    }

    // Returns 0, meaning no special contents are reported for this object.
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SwipeArticle> = object : Parcelable.Creator<SwipeArticle> {
            // Delegates to the private constructor, so all read logic and ordering lives there.
            override fun createFromParcel(`in`: Parcel): SwipeArticle {
                return SwipeArticle(`in`)
            }

            // Returns an array of the requested size with every slot null.
            override fun newArray(size: Int): Array<SwipeArticle?> {
                return arrayOfNulls(size)
            }
        }
    }
}
