/*
 * Flattens a headlines FreeHTML content item into an Android Parcel and rebuilds it from one, so
 * it can travel in Bundles and Intents. writeToParcel writes the wrapped gallery position first
 * and then each field in constructor order, and createFromParcel must read them back in exactly
 * that order. Reordering, adding or removing a field on only one side shifts every later read onto
 * the wrong bytes. Nullable non-string fields get an int presence marker before the value, and
 * lists also get a size.
 */
package com.mirelia.core.model.deepsea

import android.os.Parcel
import android.os.Parcelable

// content item that wraps a FreeHTML gallery position of a HeadlinesRessort
data class HeadlinesFreeHtmlContentItem(
    val data: HeadlinesRessort.GalleryPosition.FreeHTML,
    override val id: Int = -1,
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
    override val multimedia: ContentItem.Multimedia? = null,
    override val badge: ContentItem.Badge? = null,
    override val packages: List<ContentItem>? = null,
    override val commentInfo: ContentItem.CommentInfo? = null,
    override val channels: List<ContentItem.Channel?>? = null,
    override val allAuthors: List<ContentItem.AuthorChannel>? = null,
    override val webUrl: String? = null,
    override val relativeWebUrl: String? = null,
    override val ressortPath: String? = null,
    override val policyAgencyId: Int? = null,
    override val agencyId: Int? = null,
    override val globalCss: String? = null,
    override val type: Int? = null,
    override val typeName: String? = null,
    override val freehtml: String? = null,
    override val metadata: ContentItem.Metadata? = null,
    override val storylistMetadata: ContentItem.StorylistMetadata? = null,
    override val author: String? = null,
    override val ressort: String? = null,
    override val podcast: ContentItem.Podcast? = null,
    override val openInWebView: Boolean? = null,
    override val sectionTitle: String? = null,
    override val preferredColumns: PreferredColumns = PreferredColumns.NONE,
    override val videoJwp: ContentItem.Video? = null,
    override val isCooperation: Boolean = false,
    override val teaser: ContentItem.Teaser? = null,
    override val pushTopics: List<ContentItem.PushTopic>? = null
) : Parcelable, IContentItem {
    // returns 0 because no field is flagged as holding a file descriptor.
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // data is non-null, so it is written with no presence marker, and the reader decodes it
        // first with the FreeHTML creator.
        data.writeToParcel(parcel, flags)

        parcel.writeInt(id)
        // presence marker scheme used throughout: typeId = 7 writes the ints 1, 7, while null
        // writes only 0, so the reader knows whether a value follows.
        if (typeId == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(typeId)
        }

        if (mpliLockruleOverruled == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            // the Boolean is stored as an int behind its own marker, giving three states: null
            // writes 0, false writes 1, 0 and true writes 1, 1.
            parcel.writeInt(if (mpliLockruleOverruled) 1 else 0)
        }
        // strings need no marker because writeString and readString carry null themselves.
        parcel.writeString(mpliLockruleList)
        parcel.writeString(specialType)
        parcel.writeString(layoutTemplate)
        parcel.writeString(title)
        parcel.writeString(lead)
        parcel.writeString(kicker)
        parcel.writeString(date)

        // written as a long, so the reader must use readLong here, not readInt.
        if (saveDate == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeLong(saveDate)
        }

        if (image == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            // nested parcelables write their own fields inline, and their creators must consume
            // exactly the same bytes on reading.
            image.writeToParcel(parcel, flags)
        }

        if (multimedia == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            multimedia.writeToParcel(parcel, flags)
        }

        if (badge == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            badge.writeToParcel(parcel, flags)
        }

        // lists write the marker, then the size, then each element; two packages write 1, 2, item,
        // item. An empty list writes 1, 0 and reads back as an empty list, not null.
        if (packages == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(packages.size)
            packages.forEach {
                // each element is written without a per-item marker, so packages must not contain
                // nulls, which its non-null element type already enforces.
                it.writeToParcel(parcel, flags)
            }
        }

        if (commentInfo == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            commentInfo.writeToParcel(parcel, flags)
        }

        // channel elements are nullable, so each one gets its own marker as well; [a, null] writes
        // 1, 2, 1, a, 0.
        if (channels == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(channels.size)
            channels.forEach {
                if (it == null) parcel.writeInt(0) else {
                    parcel.writeInt(1)
                    it.writeToParcel(parcel, flags)
                }
            }
        }

        if (allAuthors == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(allAuthors.size)
            allAuthors.forEach {
                it.writeToParcel(parcel, flags)
            }
        }

        parcel.writeString(webUrl)
        parcel.writeString(relativeWebUrl)
        parcel.writeString(ressortPath)

        // both agency ids use the same int marker scheme as typeId and are read back in this
        // order.
        if (policyAgencyId == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(policyAgencyId)
        }
        if (agencyId == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(agencyId)
        }

        parcel.writeString(globalCss)

        if (type == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(type)
        }

        parcel.writeString(typeName)
        parcel.writeString(freehtml)

        if (metadata == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            metadata.writeToParcel(parcel, flags)
        }

        if (storylistMetadata == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            storylistMetadata.writeToParcel(parcel, flags)
        }

        parcel.writeString(author)
        parcel.writeString(ressort)

        if (podcast == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            podcast.writeToParcel(parcel, flags)
        }

        // same three-state Boolean encoding as mpliLockruleOverruled.
        if (openInWebView == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(if (openInWebView) 1 else 0)
        }
        parcel.writeString(sectionTitle)
        // the enum is stored by its constant name; the reader resolves it with valueOf, which
        // throws if the name matches no constant in PreferredColumns.
        parcel.writeString(preferredColumns.name)

        if (videoJwp == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            videoJwp.writeToParcel(parcel, flags)
        }
        // isCooperation is non-null, so it is a bare 1 or 0 with no marker.
        parcel.writeInt(if (isCooperation) 1 else 0)

        if (teaser == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            teaser.writeToParcel(parcel, flags)
        }

        // written last; any new field must be appended after it on both sides to keep the two
        // orders in step.
        if (pushTopics == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(pushTopics.size)
            pushTopics.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
    }

    // Android finds this companion through the CREATOR name to rebuild instances and arrays of
    // this type.
    companion object CREATOR : Parcelable.Creator<HeadlinesFreeHtmlContentItem> {
        override fun createFromParcel(parcel: Parcel): HeadlinesFreeHtmlContentItem {
            // the first bytes belong to the wrapped FreeHTML position, matching the first write in
            // writeToParcel.
            val data = HeadlinesRessort.GalleryPosition.FreeHTML.CREATOR.createFromParcel(parcel)
            val id = parcel.readInt()
            // the condition consumes the marker, and the value is read only when the marker is
            // non-zero, mirroring the writer.
            val typeId = if (parcel.readInt() == 0) null else parcel.readInt()
            val mpliLockruleOverruled = if (parcel.readInt() == 0) null else (parcel.readInt() != 0)
            val mpliLockruleList = parcel.readString()
            val specialType = parcel.readString()
            val layoutTemplate = parcel.readString()
            val title = parcel.readString()
            val lead = parcel.readString()
            val kicker = parcel.readString()
            val date = parcel.readString()
            // reads the long written for saveDate.
            val saveDate = if (parcel.readInt() == 0) null else parcel.readLong()
            val image = if (parcel.readInt() == 0) null else ImageWithText.CREATOR.createFromParcel(parcel)
            val multimedia = if (parcel.readInt() == 0) null else ContentItem.Multimedia.CREATOR.createFromParcel(parcel)
            val badge = if (parcel.readInt() == 0) null else ContentItem.Badge.CREATOR.createFromParcel(parcel)
            // List(size) reads the size first and then calls the creator once per index in order,
            // consuming the elements as they were written.
            val packages = if (parcel.readInt() == 0) null else List(parcel.readInt()) { ContentItem.CREATOR.createFromParcel(parcel) }
            val commentInfo = if (parcel.readInt() == 0) null else ContentItem.CommentInfo.CREATOR.createFromParcel(parcel)
            // each channel element reads its own marker before deciding whether to decode a
            // channel or yield null.
            val channels = if (parcel.readInt() == 0) null else List(parcel.readInt()) { if (parcel.readInt() == 0) null else ContentItem.Channel.CREATOR.createFromParcel(parcel) }
            val allAuthors = if (parcel.readInt() == 0) null else List(parcel.readInt()) { ContentItem.AuthorChannel.CREATOR.createFromParcel(parcel) }
            val webUrl = parcel.readString()
            val relativeWebUrl = parcel.readString()
            val ressortPath = parcel.readString()
            val policyAgencyId = if (parcel.readInt() == 0) null else parcel.readInt()
            val agencyId = if (parcel.readInt() == 0) null else parcel.readInt()
            val globalCss = parcel.readString()
            val type = if (parcel.readInt() == 0) null else parcel.readInt()
            val typeName = parcel.readString()
            val freehtml = parcel.readString()
            val metadata = if (parcel.readInt() == 0) null else ContentItem.Metadata.CREATOR.createFromParcel(parcel)
            val storylistMetadata = if (parcel.readInt() == 0) null else ContentItem.StorylistMetadata.CREATOR.createFromParcel(parcel)
            val author = parcel.readString()
            val ressort = parcel.readString()
            val podcast = if (parcel.readInt() == 0) null else ContentItem.Podcast.CREATOR.createFromParcel(parcel)
            // any non-zero int after the marker becomes true, matching the 1 or 0 written for the
            // Boolean.
            val openInWebView = if (parcel.readInt() == 0) null else (parcel.readInt() != 0)
            val sectionTitle = parcel.readString()
            // the !! holds for data written by writeToParcel, which always writes a name because
            // preferredColumns is non-null.
            val preferredColumns = PreferredColumns.valueOf(parcel.readString()!!)
            val videoJwp = if (parcel.readInt() == 0) null else ContentItem.Video.CREATOR.createFromParcel(parcel)
            // read as a bare int, matching the unmarked write of isCooperation.
            val isCooperation = parcel.readInt() != 0
            val teaser = if (parcel.readInt() == 0) null else ContentItem.Teaser.CREATOR.createFromParcel(parcel)
            val pushTopics = if (parcel.readInt() == 0) null else List(parcel.readInt()) { ContentItem.PushTopic.CREATOR.createFromParcel(parcel) }

            // arguments are positional and follow the constructor order, so each local must land
            // in the matching parameter slot.
            return HeadlinesFreeHtmlContentItem(data, id, typeId, mpliLockruleOverruled, mpliLockruleList, specialType, layoutTemplate, title, lead, kicker, date, saveDate, image, multimedia, badge, packages, commentInfo, channels, allAuthors, webUrl, relativeWebUrl, ressortPath, policyAgencyId, agencyId, globalCss, type, typeName, freehtml, metadata, storylistMetadata, author, ressort, podcast, openInWebView, sectionTitle, preferredColumns, videoJwp, isCooperation, teaser, pushTopics)
        }

        /**
         * gives Android a nullable array of the requested size to fill when unparceling arrays of
         * this type.
         */
        override fun newArray(size: Int) = arrayOfNulls<HeadlinesFreeHtmlContentItem?>(size)
    }
}
