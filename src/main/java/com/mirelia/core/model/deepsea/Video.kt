/*
 * Defines a video content item that can be passed between Android components inside a Parcel.
 * Video carries the IContentItem fields plus an optional nested Content that holds a video key.
 * Every property has a default, so callers can build an instance with only the fields they know.
 * The parcel constructor and writeToParcel work as a pair: the constructor must read each field in
 * exactly the order and format that writeToParcel writes it. Adding, removing or reordering a
 * field therefore means changing both together. The CREATOR companions are what the framework
 * calls to rebuild Video and Content objects from a Parcel.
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

/**
 * Each nullable field that is not a String is encoded as an int flag, 0 for null and 1 for
 * present, followed by the value. Strings go through writeString and readString, which carry null
 * on their own, so they need no flag.
 */
data class Video(
    val video: Content? = null,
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
    override val preferredColumns: PreferredColumns = PreferredColumns.NONE,
    override val videoJwp: ContentItem.Video? = null,
    override val isCooperation: Boolean = false,
    override val teaser: Teaser? = null,
    override val pushTopics: List<PushTopic>? = null
) : IContentItem, Parcelable {
    // Holds a single nullable video key. Writing and reading it is one writeString and readString
    // pair, so a null key comes back as null.
    data class Content(
        val videoKey: String?
    ) : Parcelable {
        constructor(parcel: Parcel) : this(
            videoKey = parcel.readString()
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(videoKey)
        }

        /**
         * Returns 0 because this class writes no file descriptors into the parcel.
         */
        override fun describeContents(): Int = 0

        /**
         * Video's parcel constructor calls this directly after it reads a 1 flag for the video
         * field.
         */
        companion object CREATOR : Parcelable.Creator<Content> {
            override fun createFromParcel(parcel: Parcel): Content = Content(parcel)

            override fun newArray(size: Int): Array<Content?> = arrayOfNulls(size)
        }
    }

    // Kotlin evaluates named arguments in the order they are written at the call site. The reads
    // below therefore follow writeToParcel's order, not the order the properties are declared in,
    // and a mismatch would shift every later read. For example, a typeId of 7 was written as 1
    // then 7, so the reader sees 1 and then reads 7; a null typeId was written as just 0, so no
    // second int is read. preferredColumns is read back by enum name with !!, so a null or unknown
    // name throws. isCooperation has no flag and is read as a plain int, where any nonzero value
    // means true.
    constructor(parcel: Parcel) : this(
        video = parcel.run { if (readInt() == 0) null else Content.CREATOR.createFromParcel(parcel) },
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
        packages = if (parcel.readInt() == 0) null else parcel.run {
            // The size follows the presence flag. A list written as 1 then 0 comes back as an
            // empty list, not as null.
            val size = readInt()
            val list = ArrayList<ContentItem>(size)

            // Elements here have no per-item flag, so the writer must have put a non-null
            // ContentItem in every slot.
            repeat(size) { list.add(ContentItem.CREATOR.createFromParcel(parcel)) }

            list
        },
        commentInfo = if (parcel.readInt() == 0) null else CommentInfo.CREATOR.createFromParcel(parcel),
        channels = if (parcel.readInt() == 0) null else parcel.run {
            val size = readInt()
            val list = ArrayList<Channel?>(size)

            // Each channel slot has its own 0 or 1 flag, mirroring the writer, so null entries
            // keep their position in the list.
            repeat(size) { if (readInt() == 0) list.add(null) else list.add(Channel.CREATOR.createFromParcel(parcel)) }

            list
        },
        allAuthors = if (parcel.readInt() == 0) null else parcel.run {
            val size = readInt()
            val list = ArrayList<AuthorChannel>(size)

            // Like packages, authors have no per-item flag, so the reader expects exactly size
            // records in a row.
            repeat(size) { list.add(AuthorChannel.CREATOR.createFromParcel(parcel)) }

            list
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
        videoJwp = if (parcel.readInt() == 0) null else ContentItem.Video.CREATOR.createFromParcel(parcel),
        isCooperation = parcel.readInt() != 0,
        teaser = if (parcel.readInt() == 0) null else Teaser.CREATOR.createFromParcel(parcel),
        pushTopics = if (parcel.readInt() == 0) null else parcel.run {
            val size = readInt()
            val list = ArrayList<PushTopic>(size)

            repeat(size) { list.add(PushTopic.CREATOR.createFromParcel(parcel)) }

            list
        }
    )

    // id and isCooperation are non-null, so they are written without a presence int. Every other
    // non-String field gets a leading flag.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // video
        if (video == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Content writes its key inline right after the flag. The reader passes the same
            // parcel on to Content.CREATOR.
            video.writeToParcel(parcel, flags)
        }
        // id
        parcel.writeInt(id)
        // typeId
        if (typeId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(typeId.toInt())
        }
        // mpliLockruleOverruled
        if (mpliLockruleOverruled == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // A present Boolean takes two ints: the flag 1, then 1 for true or 0 for false. So
            // false writes 1, 0, while null writes only 0.
            parcel.writeInt(if (mpliLockruleOverruled) 1 else 0)
        }
        // mpliLockruleList
        parcel.writeString(mpliLockruleList)
        // specialType
        parcel.writeString(specialType)
        // layoutTemplate
        parcel.writeString(layoutTemplate)
        // title
        parcel.writeString(title)
        // lead
        parcel.writeString(lead)
        // kicker
        parcel.writeString(kicker)
        // date
        parcel.writeString(date)
        // saveDate
        if (saveDate == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // saveDate is a Long, so after the 1 flag it takes writeLong, matching the readLong in
            // the constructor.
            parcel.writeLong(saveDate)
        }
        // image
        if (image == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Nested Parcelables write their own fields inline after the flag. The reader gives
            // the same parcel to the matching CREATOR, which consumes exactly those fields.
            image.writeToParcel(parcel, flags)
        }
        // multimedia
        if (multimedia == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            multimedia.writeToParcel(parcel, flags)
        }
        // badge
        if (badge == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            badge.writeToParcel(parcel, flags)
        }
        // packages
        if (packages == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The count comes before the elements so the reader knows how many ContentItem records
            // to consume.
            parcel.writeInt(packages.size)
            packages.forEach { it.writeToParcel(parcel, flags) }
        }
        // commentInfo
        if (commentInfo == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            commentInfo.writeToParcel(parcel, flags)
        }
        // channels
        if (channels == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(channels.size)
            // For example, channels [A, null] writes 1 and 2, then 1 followed by A's fields, then
            // 0 for the null slot.
            channels.forEach {
                if (it == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    it.writeToParcel(parcel, flags)
                }
            }
        }
        // allAuthors
        if (allAuthors == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Written as flag, count, then each author's own fields back to back.
            parcel.writeInt(allAuthors.size)
            allAuthors.forEach { it.writeToParcel(parcel, flags) }
        }
        // webUrl
        parcel.writeString(webUrl)
        // relativeWebUrl
        parcel.writeString(relativeWebUrl)
        // ressortPath
        parcel.writeString(ressortPath)
        // policyAgencyId
        if (policyAgencyId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Same flagged layout as typeId: 1 then the value, or a lone 0 for null.
            parcel.writeInt(policyAgencyId.toInt())
        }
        // agencyId
        if (agencyId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(agencyId.toInt())
        }
        // globalCss
        parcel.writeString(globalCss)
        // type
        if (type == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(type.toInt())
        }
        // typeName
        parcel.writeString(typeName)
        // freehtml
        parcel.writeString(freehtml)
        // metadata
        if (metadata == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            metadata.writeToParcel(parcel, flags)
        }
        // storylistMetadata
        if (storylistMetadata == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            storylistMetadata.writeToParcel(parcel, flags)
        }
        // author
        parcel.writeString(author)
        // ressort
        parcel.writeString(ressort)
        // podcast
        if (podcast == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            podcast.writeToParcel(parcel, flags)
        }
        // openInWebView
        if (openInWebView == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Same two-int layout as mpliLockruleOverruled, so the reader's readInt() != 0 turns
            // the second int back into true or false.
            parcel.writeInt(if (openInWebView) 1 else 0)
        }
        // sectionTitle
        parcel.writeString(sectionTitle)
        // preferredColumns
        parcel.writeString(preferredColumns.name)
        // videoJwp
        if (videoJwp == null) {
            // videoJwp uses the nested ContentItem.Video type's own writeToParcel, and its reader
            // uses ContentItem.Video.CREATOR.
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            videoJwp.writeToParcel(parcel, flags)
        }
        // isCooperation
        parcel.writeInt(if (isCooperation) 1 else 0)
        // teaser
        if (teaser == null) {
            // isCooperation has just been written as a bare 1 or 0 with no flag. teaser goes back
            // to the flagged form.
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            teaser.writeToParcel(parcel, flags)
        }
        // pushTopics
        if (pushTopics == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // pushTopics is the last field written, so it is also the last one read. Any field
            // added after it needs a matching read at the end of the constructor.
            parcel.writeInt(pushTopics.size)
            pushTopics.forEach { it.writeToParcel(parcel, flags) }
        }
    }

    // Returns 0 because neither Video nor the parts it writes here declare file descriptors.
    override fun describeContents(): Int = 0

    // The framework, or any code holding a Parcel written by writeToParcel, rebuilds a Video
    // through this object.
    companion object CREATOR : Parcelable.Creator<Video> {
        override fun createFromParcel(parcel: Parcel): Video = Video(parcel)

        /**
         * Returns an array of nulls of the requested size, as the Parcelable.Creator contract
         * expects.
         */
        override fun newArray(size: Int): Array<Video?> = arrayOfNulls(size)
    }
}
