/*
 * Defines a search result content item that holds the full set of IContentItem fields and can be
 * passed between Android components as a Parcelable. The secondary constructor and writeToParcel
 * are a matched pair. writeToParcel emits fields in a fixed order, and the constructor reads them
 * back in exactly that order, so the two must change together. Nullable values are framed by an
 * int presence flag, where 0 means null and 1 is followed by the value, and lists add a size
 * before their entries. The CREATOR companion lets the framework rebuild instances through that
 * constructor.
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
import com.google.gson.annotations.SerializedName

/**
 * Every field except id, typeId, preferredColumns and isCooperation may be null, and the JSON key
 * "items" is mapped to contentItems through the Gson annotation.
 */
data class SearchResult(
    override val id: Int = 0,
    override val typeId: Int = 4193,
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
    //NOTE: entries may be null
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
    @SerializedName("items") val contentItems: List<IContentItem>? = null,
    override val freehtml: String? = null,
    override val metadata: Metadata? = null,
    override val storylistMetadata: StorylistMetadata? = null,
    override val author: String? = null,
    override val ressort: String? = null,
    override val podcast: Podcast? = null,
    override val openInWebView: Boolean? = null,
    override val sectionTitle: String? = null,
    override val preferredColumns: PreferredColumns = PreferredColumns.NONE,
    override val videoJwp: Video? = null,
    override val isCooperation: Boolean = false,
    override val teaser: Teaser? =null,
    override val pushTopics: List<PushTopic>? = null

) : IContentItem, Parcelable {


    // Reads fields in the same order writeToParcel writes them; any mismatch in order or framing
    // shifts every later read onto the wrong bytes. For a nullable Boolean such as
    // mpliLockruleOverruled, the stream 1,0 yields false, 1,1 yields true, and a lone 0 yields
    // null without reading a second int.
    constructor(source: Parcel) : this(
        source.readInt(),//id
        source.readInt(),//typeId
        source.readInt().let { if(it==0) null else source.readInt() != 0 },//mpliLockruleOverruled
        source.readString(),//mpliLockruleList
        source.readString(),//specialType
        source.readString(),//layoutTemplate
        source.readString(),//title
        source.readString(),//lead
        source.readString(),//kicker
        source.readString(),//date
        source.readInt().let{ if(it==0) null else source.readLong() },//saveDate
        source.readInt().let{ if(it==0) null else ImageWithText.CREATOR.createFromParcel(source) },//image
        source.readInt().let{ if(it==0) null else Multimedia.CREATOR.createFromParcel(source) },//multimedia
        source.readInt().let{ if(it==0) null else Badge.CREATOR.createFromParcel(source) },//badge
        source.readInt().let{ if(it==0) null else {
                // The size written by writeToParcel is read first, then exactly that many entries
                // are built in order; an empty list arrives as 1,0 and stays non-null.
                val count = source.readInt()
                List(count){ ContentItem.CREATOR.createFromParcel(source) }
            }
        },//packages
        source.readInt().let{ if(it==0) null else CommentInfo.CREATOR.createFromParcel(source) },//commentInfo
        source.readInt().let{ if(it==0) null else {
            val count = source.readInt()
            // Each channel carries its own presence flag, so null entries survive the round trip:
            // a list [c, null] is read from 1, 2, 1, c's data, 0.
            List(count){ source.readInt().let{ if(it==0) null else Channel.CREATOR.createFromParcel(source) } }
        } },//channels
        source.readInt().let{ if(it==0) null else {
            val count = source.readInt()
            List(count){ AuthorChannel.CREATOR.createFromParcel(source) }
        } },//allAuthors
        source.readString(),//webUrl
        source.readString(),//relativeWebUrl
        source.readString(),//ressortPath
        source.readInt().let{ if(it==0) null else source.readInt() },//policyAgencyId
        source.readInt().let{ if(it==0) null else source.readInt() },//agencyId
        source.readString(),//globalCss
        source.readInt().let{ if(it==0) null else source.readInt() },//type
        source.readString(),//typeName
        source.readInt().let{ if(it==0) null else {
            val count = source.readInt()
            List<IContentItem>(count){
                @Suppress("NAME_SHADOWING") val source = source as Parcel
                // readParcelable relies on the class name written with each entry, so the class
                // loader of SearchResult must be able to load every concrete item type; each
                // result is then cast to IContentItem.
                source.readParcelable<Parcelable>(SearchResult::class.java.classLoader) as IContentItem
            }
        } },//items
        source.readString(),//freehtml
        source.readInt().let{ if(it==0) null else Metadata.CREATOR.createFromParcel(source) },//metadata
        source.readInt().let{ if(it==0) null else StorylistMetadata.CREATOR.createFromParcel(source) },//storylistMetadata
        source.readString(),//author
        source.readString(),//ressort
        source.readInt().let{ if(it==0) null else Podcast.CREATOR.createFromParcel(source) },//podcast
        source.readInt().let { if(it==0) null else source.readInt() != 0 },//openInWebView
        source.readString(),//sectionTitle
        source.readString()!!.let { PreferredColumns.valueOf(it) },//preferredColumns
        source.readInt().let { if(it==0) null else Video.CREATOR.createFromParcel(source) },//videoJwp
        source.readInt() != 0,//isCooperation
        source.readInt().let { if(it==0) null else Teaser.CREATOR.createFromParcel(source) }, //teaser
        source.readInt().let { if(it == 0) null else {
            // pushTopics is the last field read and uses the same flag, size, entries framing as
            // packages.
            val count = source.readInt()
            List(count) { PushTopic.CREATOR.createFromParcel(source) }
        } }  //pushTopics
    )



    // Writes each field in declaration order, matching the constructor. Nullable scalars and
    // nested objects are preceded by a 1 or 0 flag, so saveDate = 1234 writes int 1 then long
    // 1234, while a null saveDate writes only 0.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeInt(typeId)
        dest.writeInt(mpliLockruleOverruled?.let{ 1 } ?: 0)
        mpliLockruleOverruled?.let { dest.writeInt(if(it) 1 else 0) }
        // writeString accepts null itself, so plain strings need no presence flag here or in the
        // constructor.
        dest.writeString(mpliLockruleList)
        dest.writeString(specialType)
        dest.writeString(layoutTemplate)
        dest.writeString(title)
        dest.writeString(lead)
        dest.writeString(kicker)
        dest.writeString(date)
        dest.writeInt(saveDate?.let{ 1 } ?: 0)
        saveDate?.let{ dest.writeLong(it) }
        dest.writeInt(image?.let{ 1 } ?: 0)
        image?.writeToParcel(dest,flags)
        dest.writeInt(multimedia?.let{ 1 } ?: 0)
        multimedia?.writeToParcel(dest,flags)
        dest.writeInt(badge?.let{ 1 } ?: 0)
        badge?.writeToParcel(dest,flags)
        // Lists write a flag, the size, then each entry's own writeToParcel without per-entry
        // flags, so entries here must be non-null; a three-element list writes 1, 3 and three
        // payloads.
        dest.writeInt(packages?.let{ 1 } ?: 0)
        packages?.let {
            dest.writeInt(it.size)
            for(p in it) p.writeToParcel(dest,flags)
        }
        dest.writeInt(commentInfo?.let{ 1 } ?: 0)
        commentInfo?.writeToParcel(dest,flags)
        dest.writeInt(channels?.let{ 1 } ?: 0) //WARNING -> if channels -> each entry can be NULL
        channels?.let {
            dest.writeInt(it.size)
            // Only channels gets a per-entry 0 or 1 marker, mirroring the constructor's per-entry
            // check for this list.
            for(c in it) {
                if(c==null) dest.writeInt(0)
                else {
                    dest.writeInt(1)
                    c.writeToParcel(dest,flags)
                }
            }
        }
        dest.writeInt(allAuthors?.let{ 1 } ?: 0)
        allAuthors?.let {
            dest.writeInt(it.size)
            for(a in it) a.writeToParcel(dest,flags)
        }
        dest.writeString(webUrl)
        dest.writeString(relativeWebUrl)
        dest.writeString(ressortPath)
        dest.writeInt(policyAgencyId?.let{ 1 } ?: 0)
        policyAgencyId?.let { dest.writeInt(it) }
        dest.writeInt(agencyId?.let{ 1 } ?: 0)
        agencyId?.let { dest.writeInt(it) }
        dest.writeString(globalCss)
        dest.writeInt(type?.let{ 1 } ?: 0)
        type?.let { dest.writeInt(it) }
        dest.writeString(typeName)
        // Unlike the other lists, entries are written with writeParcelable, which records each
        // entry's class so that different IContentItem implementations can be restored. Every
        // entry must implement Parcelable or the cast below throws.
        dest.writeInt(contentItems?.let{ 1 } ?: 0)
        contentItems?.let {
            dest.writeInt(it.size)
            for(c in it) dest.writeParcelable(
                c as Parcelable,
                flags
            )
        }
        dest.writeString(freehtml)
        dest.writeInt(metadata?.let{ 1 } ?: 0)
        metadata?.writeToParcel(dest,flags)
        dest.writeInt(storylistMetadata?.let{ 1 } ?: 0)
        storylistMetadata?.writeToParcel(dest,flags)
        dest.writeString(author)
        dest.writeString(ressort)
        dest.writeInt(podcast?.let{1} ?:0)
        podcast?.writeToParcel(dest,flags)
        // openInWebView uses the same two-int Boolean framing as mpliLockruleOverruled.
        dest.writeInt(openInWebView?.let{ 1 } ?:0)
        openInWebView?.let { dest.writeInt(if(it) 1 else 0) }
        dest.writeString(sectionTitle)
        // The enum is stored by its name and rebuilt with valueOf and a non-null assertion, so the
        // written name must match a PreferredColumns constant when read.
        dest.writeString(preferredColumns.name)
        dest.writeInt(videoJwp?.let{ 1 } ?: 0)
        videoJwp?.writeToParcel(dest, flags)
        // isCooperation is non-null, so it is written as a bare 1 or 0 with no presence flag.
        dest.writeInt(if(isCooperation) 1 else 0)
        dest.writeInt(teaser?.let{1} ?: 0)
        teaser?.writeToParcel(dest, flags)
        dest.writeInt(pushTopics?.let {1} ?: 0)
        pushTopics?.let{
            dest.writeInt(it.size)
            for(p in it) p.writeToParcel(dest, flags)
        }
    }

    // Returns 0, declaring that the contents hold no file descriptors.
    override fun describeContents(): Int {
        return 0
    }

    // Used by the Android framework to recreate SearchResult instances and typed arrays from a
    // Parcel.
    companion object CREATOR : Parcelable.Creator<SearchResult> {
        /**
         * Delegates to the secondary constructor, which consumes the parcel from its current
         * position.
         */
        override fun createFromParcel(parcel: Parcel): SearchResult {
            return SearchResult(parcel)
        }

        /**
         * Returns an array of the requested size filled with nulls for the framework to populate.
         */
        override fun newArray(size: Int): Array<SearchResult?> {
            return arrayOfNulls(size)
        }
    }

}
