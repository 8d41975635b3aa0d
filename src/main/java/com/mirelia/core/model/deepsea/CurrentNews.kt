/*
 * Holds one news content item with its text, media, channels, authors, nested items and display
 * flags, and flattens it into an Android Parcel and rebuilds it from one. writeToParcel writes the
 * fields in a fixed order, and CREATOR.createFromParcel reads them back in exactly that order, so
 * any field added, removed or moved in one must be mirrored in the other. Each nullable non-string
 * value is preceded by an int marker, 0 for null and 1 for present. Lists add their size after the
 * marker, then their elements. Nested types write themselves with their own writeToParcel and are
 * rebuilt through their own CREATOR.
 */
package com.mirelia.core.model.deepsea

import android.os.Parcel
import android.os.Parcelable
import android.os.Parcelable.Creator
import com.google.gson.annotations.SerializedName

/**
 * Every constructor parameter has a default, so Kotlin also generates a no-argument constructor.
 * Fields absent from the JSON keep these defaults when the item is built through that constructor.
 * The JSON key "items" maps to contentItems, which is the one list not declared by IContentItem.
 */
data class CurrentNews(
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
    override val multimedia: ContentItem.Multimedia? = null,
    override val badge: ContentItem.Badge? = null,
    override val packages: List<ContentItem>? = null,
    override val commentInfo: ContentItem.CommentInfo? = null,
    override val channels: List<ContentItem.Channel>? = null,
    override val allAuthors: List<ContentItem.AuthorChannel>? = null,
    override val webUrl: String? = null,
    override val relativeWebUrl: String? = null,
    override val ressortPath: String? = null,
    override val policyAgencyId: Int? = null,
    override val agencyId: Int? = null,
    override val globalCss: String? = null,
    override val type: Int? = null,
    override val typeName: String? = null,
    @SerializedName("items")
    val contentItems: List<IContentItem>? = null,
    override val freehtml: String? = null,
    override val metadata: ContentItem.Metadata? = null,
    override val storylistMetadata: ContentItem.StorylistMetadata? = null,
    override val author: String? = null,
    override val ressort: String? = null,
    override val podcast: ContentItem.Podcast? = null,
    override val openInWebView: Boolean? = null,
    override val sectionTitle: String? = null,
    override val videoJwp: ContentItem.Video? = null,
    override val preferredColumns: PreferredColumns = PreferredColumns.NONE,
    override val isCooperation: Boolean = false,
    override val teaser: ContentItem.Teaser? = null,
    override val pushTopics: List<ContentItem.PushTopic>? = null
) : Parcelable, IContentItem {
    // 0 declares that the flattened form carries no file descriptors.
    override fun describeContents(): Int {
        return 0
    }

    // Writes the fields in the order createFromParcel reads them. A read that drifts by one int
    // shifts every later field, so both methods must be changed together.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // id is a non-null Int, so it is written bare and the reader takes the first int as the
        // id.
        parcel.writeInt(id)
        // Marker pattern: typeId 7 writes 1 then 7, while null writes only 0, so the reader must
        // not read a value after a 0.
        if (typeId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(typeId)
        }
        // A nullable Boolean takes two ints, the marker then 1 or 0. False writes 1, 0 and null
        // writes 0.
        if (mpliLockruleOverruled == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (mpliLockruleOverruled) 1 else 0)
        }
        // writeString encodes null itself, so strings need no marker and readString returns null
        // for them.
        parcel.writeString(mpliLockruleList)
        parcel.writeString(specialType)
        parcel.writeString(layoutTemplate)
        parcel.writeString(title)
        parcel.writeString(lead)
        parcel.writeString(kicker)
        parcel.writeString(date)
        // The value is written with writeLong, so the reader must use readLong and not readInt
        // here.
        if (saveDate == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(saveDate)
        }
        // A nested object is written inline with no class name, so the reader must know its exact
        // type and call that type's CREATOR.
        if (image == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            image.writeToParcel(parcel, flags)
        }

        if (multimedia == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            multimedia.writeToParcel(parcel, flags)
        }
        if (badge == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            badge.writeToParcel(parcel, flags)
        }
        // List layout: marker, size, then each element. An empty list writes 1, 0 and reads back
        // as an empty list, not as null.
        if (packages == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(packages.size)
            packages.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
        if (commentInfo == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            commentInfo.writeToParcel(parcel, flags)
        }
        // Unlike the other lists, each channel entry gets its own 0/1 marker, which the reader at
        // the channels block expects before every element.
        if (channels == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(channels.size)
            channels.forEach {
                if (it == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    it.writeToParcel(parcel, flags)
                }
            }
        }
        // Author entries are written back to back with no per-element marker.
        if (allAuthors == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(allAuthors.size)
            allAuthors.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
        parcel.writeString(webUrl)
        parcel.writeString(relativeWebUrl)
        parcel.writeString(ressortPath)
        if (policyAgencyId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(policyAgencyId)
        }
        if (agencyId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(agencyId)
        }
        parcel.writeString(globalCss)
        if (type == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(type)
        }
        parcel.writeString(typeName)
        // writeParcelable also writes each element's class name, so readParcelable can recreate
        // whatever IContentItem implementation was stored.
        if (contentItems == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(contentItems.size)
            contentItems.forEach {
                parcel.writeParcelable(it, flags)
            }
        }
        parcel.writeString(freehtml)
        if (metadata == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            metadata.writeToParcel(parcel, flags)
        }
        if (storylistMetadata == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            storylistMetadata.writeToParcel(parcel, flags)
        }
        parcel.writeString(author)
        parcel.writeString(ressort)
        if (podcast == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            podcast.writeToParcel(parcel, flags)
        }
        if (openInWebView == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (openInWebView) 1 else 0)
        }
        parcel.writeString(sectionTitle)
        if (videoJwp == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            videoJwp.writeToParcel(parcel, flags)
        }
        // The enum is stored by constant name. The reader converts it with valueOf, which throws
        // if the name matches no constant.
        parcel.writeString(preferredColumns.name)
        // isCooperation is non-null, so it is a single 1/0 int with no marker.
        parcel.writeInt(if (isCooperation) 1 else 0)
        if (teaser == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            teaser.writeToParcel(parcel, flags)
        }
        if (pushTopics == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(pushTopics.size)
            pushTopics.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
    }

    // A companion object named CREATOR becomes the static CREATOR field that the Parcelable
    // machinery looks up to rebuild instances.
    companion object CREATOR : Creator<CurrentNews> {
        /**
         * Reads the fields in the same order writeToParcel wrote them, holding each in a local
         * until the constructor call at the end.
         */
        override fun createFromParcel(parcel: Parcel): CurrentNews {
            val id = parcel.readInt()
            val tmpTypeId = parcel.readInt()
            // A 0 marker yields null and leaves the next int unread, because the writer wrote no
            // value.
            val typeId = if (tmpTypeId == 0) null else parcel.readInt()

            val tmpMpliLockRuleOverruled = parcel.readInt()
            // Any non-zero second int reads as true.
            val mpliLockRuleOverruled = if (tmpMpliLockRuleOverruled == 0) null else parcel.readInt() != 0
            val mpliLockRuleList = parcel.readString()
            val specialType = parcel.readString()
            val layoutTemplate = parcel.readString()
            val title = parcel.readString()
            val lead = parcel.readString()
            val kicker = parcel.readString()
            val date = parcel.readString()

            val tmpSaveDate = parcel.readInt()
            // Paired with writeLong in the writer.
            val saveDate = if (tmpSaveDate == 0) null else parcel.readLong()

            val tmpImage = parcel.readInt()
            // Built through ImageWithText.CREATOR because the writer stored no class name.
            val image = if (tmpImage == 0) null else ImageWithText.CREATOR.createFromParcel(parcel)

            val tmpMultimedia = parcel.readInt()
            val multimedia = if (tmpMultimedia == 0) null else ContentItem.Multimedia.CREATOR.createFromParcel(parcel)

            val tmpBadge = parcel.readInt()
            val badge = if (tmpBadge == 0) null else ContentItem.Badge.CREATOR.createFromParcel(parcel)

            val tmpPackages = parcel.readInt()
            val packages = if (tmpPackages == 0) null else {
                val packageCount = parcel.readInt()
                // List(count) runs the lambda once per index in order, and each run consumes the
                // next package from the parcel. A count of 0 gives an empty list.
                List<ContentItem>(packageCount) {
                    ContentItem.CREATOR.createFromParcel(parcel)
                }
            }

            val tmpCommentInfo = parcel.readInt()
            val commentInfo = if (tmpCommentInfo == 0) null else ContentItem.CommentInfo.CREATOR.createFromParcel(parcel)

            val tmpChannels = parcel.readInt()
            val channels = if (tmpChannels == 0) null else {
                val channelsCount = parcel.readInt()
                // Single channel entries may be null on the wire
                List<ContentItem.Channel?>(channelsCount) {
                    // Each channel is preceded by its own marker, and a 0 produces a null entry in
                    // the list.
                    val tmpChannel = parcel.readInt()
                    if (tmpChannel == 0) null else ContentItem.Channel.CREATOR.createFromParcel(parcel)
                } as List<ContentItem.Channel>
            }

            val tmpAllAuthors = parcel.readInt()
            val allAuthors = if (tmpAllAuthors == 0) null else {
                val allAuthorsCount = parcel.readInt()
                List<ContentItem.AuthorChannel>(allAuthorsCount) {
                    ContentItem.AuthorChannel.CREATOR.createFromParcel(parcel)
                }
            }

            val webUrl = parcel.readString()
            val relativeWebUrl = parcel.readString()
            val ressortPath = parcel.readString()

            val tmpPolicyAgencyId = parcel.readInt()
            val policyAgencyId = if (tmpPolicyAgencyId == 0) null else parcel.readInt()

            val tmpAgencyId = parcel.readInt()
            val agencyId = if (tmpAgencyId == 0) null else parcel.readInt()

            val globalCss = parcel.readString()

            val tmpType = parcel.readInt()
            val type = if (tmpType == 0) null else parcel.readInt()

            val typeName = parcel.readString()

            val tmpImplItems = parcel.readInt()
            val implItems = if (tmpImplItems == 0) null else {
                val implItemsCount = parcel.readInt()

                List<IContentItem>(implItemsCount) {
                    // Resolves the class name stored by writeParcelable with this class's class
                    // loader.
                    parcel.readParcelable(CurrentNews::class.java.classLoader)
                }
            }

            val freehtml = parcel.readString()

            val tmpMetadata = parcel.readInt()

            val metadata = if (tmpMetadata == 0) null else ContentItem.Metadata.CREATOR.createFromParcel(parcel)

            val tmpStorylistMetadata = parcel.readInt()
            // Read with the marker pattern and passed below as storylistMetadata.
            val storylistMetadatra = if (tmpStorylistMetadata == 0) null else {
                ContentItem.StorylistMetadata.CREATOR.createFromParcel(parcel)
            }

            val author = parcel.readString()
            val ressort = parcel.readString()

            val tmpPodcast = parcel.readInt()
            val podcast = if (tmpPodcast == 0) null else ContentItem.Podcast.CREATOR.createFromParcel(parcel)

            val tmpOpenInWebView = parcel.readInt()
            // Read like the lock-rule flag: a marker, then a non-zero int for true.
            val openInWebView = if (tmpOpenInWebView == 0) null else parcel.readInt() != 0
            val sectionTitle = parcel.readString()
            val tmpVideo = parcel.readInt()
            val videoJwp = if (tmpVideo == 0) null else ContentItem.Video.CREATOR.createFromParcel(parcel)
            // The `!!` holds because the writer always writes a name for the non-null enum. A name
            // that no constant has makes valueOf throw IllegalArgumentException.
            val preferredColumns = PreferredColumns.valueOf(parcel.readString()!!)
            // There is no marker to read here, matching the single int the writer stores.
            val isCooperation = parcel.readInt() != 0

            val tmpTeaser = parcel.readInt()
            val teaser = if (tmpTeaser == 0) null else ContentItem.Teaser.CREATOR.createFromParcel(parcel)

            val tmpPushTopics = parcel.readInt()
            val pushTopics = if (tmpPushTopics == 0) null else {
                val pushTopicsCount = parcel.readInt()
                List<ContentItem.PushTopic>(pushTopicsCount) {
                    ContentItem.PushTopic.CREATOR.createFromParcel(parcel)
                }
            }
            // The arguments are positional, so they must follow the constructor's parameter order.
            // implItems fills contentItems and storylistMetadatra fills storylistMetadata.
            return CurrentNews(
                id,
                typeId,
                mpliLockRuleOverruled,
                mpliLockRuleList,
                specialType,
                layoutTemplate,
                title,
                lead,
                kicker,
                date,
                saveDate,
                image,
                multimedia,
                badge,
                packages,
                commentInfo,
                channels,
                allAuthors,
                webUrl,
                relativeWebUrl,
                ressortPath,
                policyAgencyId,
                agencyId,
                globalCss,
                type,
                typeName,
                implItems,
                freehtml,
                metadata,
                storylistMetadatra,
                author,
                ressort,
                podcast,
                openInWebView,
                sectionTitle,
                videoJwp,
                preferredColumns,
                isCooperation,
                teaser,
                pushTopics
            )
        }

        /**
         * Lets the Parcelable machinery allocate typed arrays. Each slot starts as null.
         */
        override fun newArray(size: Int): Array<CurrentNews?> {
            return arrayOfNulls(size)
        }
    }
}
