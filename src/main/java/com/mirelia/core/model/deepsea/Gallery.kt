/*
 * Holds a gallery content item with the properties of IContentItem plus a list of images, and
 * converts it to and from an Android Parcel. writeToParcel lays the properties out in one fixed
 * order, and Creator.createFromParcel reads them back in exactly that order, so the two must
 * change together. Nullable numbers, booleans, nested objects and lists are preceded by an int
 * flag (0 for null, 1 for present), while nullable strings go straight through writeString and
 * readString. Lists carry their size before their elements. The companion stores a Creator
 * instance in the static CREATOR field that Android's Parcelable machinery expects.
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
 * items is the only property not declared by IContentItem. id, preferredColumns and isCooperation
 * are the only non-null properties, so they are the only ones written without a null flag.
 */
data class Gallery(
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
    val items: List<Image>? = null,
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
    override val teaser: Teaser? = null,
    override val pushTopics: List<PushTopic>? = null,
) : Parcelable, IContentItem {

    // Writes every property in constructor order. This layout is the only contract
    // createFromParcel relies on, so adding, removing or moving one write without the matching
    // read shifts every later field.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // id is non-null, so it is written as its bare value with no flag.
        parcel.writeInt(id)
        // Example: typeId = 7 writes 1 and then 7, while typeId = null writes only 0. The reader
        // must therefore check the flag before reading a second int.
        if (typeId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(typeId!!)
        }
        // A nullable Boolean takes two ints: the presence flag, then 1 for true or 0 for false.
        if (mpliLockruleOverruled == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (mpliLockruleOverruled == true) 1 else 0)
        }
        // writeString accepts null itself, so the string properties need no separate flag.
        parcel.writeString(mpliLockruleList)
        parcel.writeString(specialType)
        parcel.writeString(layoutTemplate)
        parcel.writeString(title)
        parcel.writeString(lead)
        parcel.writeString(kicker)
        parcel.writeString(date)
        // saveDate is a Long, so its value is written with writeLong and must be read back with
        // readLong, not readInt.
        if (saveDate == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(saveDate!!)
        }
        // Nested parcelable objects follow the same pattern: the flag comes first, and then the
        // object writes its own fields inline at this position.
        if (image == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            image?.writeToParcel(parcel, flags)
        }
        if (multimedia == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            multimedia?.writeToParcel(parcel, flags)
        }
        if (badge == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            badge?.writeToParcel(parcel, flags)
        }
        // Lists are written as flag, element count, then each element. An empty list writes 1, 0
        // and reads back as an empty list, whereas null writes only 0.
        if (packages == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The local copy shadows the property, so the size and loop work on a non-null list.
            val packages = packages!!
            parcel.writeInt(packages.size)
            for (value in packages) {
                value.writeToParcel(parcel, flags)
            }
        }
        if (commentInfo == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            commentInfo?.writeToParcel(parcel, flags)
        }
        // channels allows null elements, so each element carries its own flag as well. Example:
        // [c, null] writes 1, 2, 1, c's fields, 0.
        if (channels == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            val channels = channels!!
            parcel.writeInt(channels.size)
            for (value in channels) {
                if (value == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    value.writeToParcel(parcel, flags)
                }
            }
        }
        // Unlike channels, the allAuthors elements are non-null and carry no per-element flag.
        if (allAuthors == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            val allAuthors = allAuthors!!
            parcel.writeInt(allAuthors.size)
            for (value in allAuthors) {
                value.writeToParcel(parcel, flags)
            }
        }
        parcel.writeString(webUrl)
        parcel.writeString(relativeWebUrl)
        parcel.writeString(ressortPath)
        if (policyAgencyId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(policyAgencyId!!)
        }
        if (agencyId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(agencyId!!)
        }
        parcel.writeString(globalCss)
        if (type == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(type!!)
        }
        parcel.writeString(typeName)
        // items sits at the same position it holds in the constructor, between typeName and
        // freehtml.
        if (items == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            val items = items!!
            parcel.writeInt(items.size)
            for (value in items) {
                value.writeToParcel(parcel, flags)
            }
        }
        // freehtml follows items, so the reader must consume the whole items list before it reads
        // this string.
        parcel.writeString(freehtml)
        if (metadata == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            metadata?.writeToParcel(parcel, flags)
        }
        if (storylistMetadata == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            storylistMetadata?.writeToParcel(parcel, flags)
        }
        parcel.writeString(author)
        parcel.writeString(ressort)
        if (podcast == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            podcast?.writeToParcel(parcel, flags)
        }
        if (openInWebView == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (openInWebView == true) 1 else 0)
        }
        parcel.writeString(sectionTitle)
        // The enum is written as its constant name. Renaming a PreferredColumns constant therefore
        // changes which name the reader looks up.
        parcel.writeString(preferredColumns.name)
        if (videoJwp == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            videoJwp?.writeToParcel(parcel, flags)
        }
        // isCooperation is non-null, so only its 1 or 0 is written, without a flag.
        parcel.writeInt(if (isCooperation) 1 else 0)
        if (teaser == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            teaser?.writeToParcel(parcel, flags)
        }
        // pushTopics is the last field. Any field appended after it must also be read after
        // pushTopics in createFromParcel.
        if (pushTopics == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            val pushTopics = pushTopics!!
            parcel.writeInt(pushTopics.size)
            for (value in pushTopics) {
                value.writeToParcel(parcel, flags)
            }
        }
    }

    // Returns 0, so no special contents such as file descriptors are flagged for this parcel.
    override fun describeContents(): Int {
        return 0
    }

    // Rebuilds a Gallery by reading each value in the order writeToParcel wrote it, then passing
    // all of them to the constructor.
    class Creator : Parcelable.Creator<Gallery> {
        /**
         * Each nullable field is read as a flag first. A nonzero flag means the value follows;
         * zero leaves the field null and consumes nothing more for it.
         */
        override fun createFromParcel(parcel: Parcel): Gallery {
            val id = parcel.readInt()
            val typeIdIsNull = parcel.readInt()
            var tmpTypeId: Int? = null
            if (typeIdIsNull != 0) {
                tmpTypeId = parcel.readInt()
            }
            val typeId = tmpTypeId
            val mpliLockruleOverruledIsNull = parcel.readInt()
            var tmpMpliLockruleOverruled: Boolean? = null
            if (mpliLockruleOverruledIsNull != 0) {
                // Any nonzero int after the flag counts as true, and 0 counts as false.
                tmpMpliLockruleOverruled = parcel.readInt() != 0
            }
            val mpliLockruleOverruled = tmpMpliLockruleOverruled
            val mpliLockruleList = parcel.readString()
            val specialType = parcel.readString()
            val layoutTemplate = parcel.readString()
            val title = parcel.readString()
            val lead = parcel.readString()
            val kicker = parcel.readString()
            val date = parcel.readString()
            val saveDateIsNull = parcel.readInt()
            var tmpSaveDate: Long? = null
            if (saveDateIsNull != 0) {
                tmpSaveDate = parcel.readLong()
            }
            val saveDate = tmpSaveDate
            val imageIsNull = parcel.readInt()
            var tmpImage: ImageWithText? = null
            if (imageIsNull != 0) {
                // Nested objects are built by their own CREATOR, which is expected to consume
                // exactly what their writeToParcel produced, so the next read starts at the right
                // place.
                tmpImage = ImageWithText.CREATOR.createFromParcel(parcel)
            }
            val image = tmpImage
            val multimediaIsNull = parcel.readInt()
            var tmpMultimedia: Multimedia? = null
            if (multimediaIsNull != 0) {
                tmpMultimedia = Multimedia.CREATOR.createFromParcel(parcel)
            }
            val multimedia = tmpMultimedia
            val badgeIsNull = parcel.readInt()
            var tmpBadge: Badge? = null
            if (badgeIsNull != 0) {
                tmpBadge = Badge.CREATOR.createFromParcel(parcel)
            }
            val badge = tmpBadge
            val packagesIsNull = parcel.readInt()
            var tmpPackages: MutableList<ContentItem>? = null
            if (packagesIsNull != 0) {
                // The count read here sets the list's initial capacity, and the loop then reads
                // exactly that many elements.
                val packagesSize = parcel.readInt()
                val packagesList = ArrayList<ContentItem>(packagesSize)
                for (packagesI in 0 until packagesSize) {
                    // The elements come back as instances built by ContentItem.CREATOR.
                    packagesList.add(ContentItem.CREATOR.createFromParcel(parcel))
                }
                tmpPackages = packagesList
            }
            val packages = tmpPackages
            val commentInfoIsNull = parcel.readInt()
            var tmpCommentInfo: CommentInfo? = null
            if (commentInfoIsNull != 0) {
                tmpCommentInfo = CommentInfo.CREATOR.createFromParcel(parcel)
            }
            val commentInfo = tmpCommentInfo
            val channelsIsNull = parcel.readInt()
            var tmpChannels: MutableList<Channel?>? = null
            if (channelsIsNull != 0) {
                val channelsSize = parcel.readInt()
                val channelsList = ArrayList<Channel?>(channelsSize)
                for (channelsI in 0 until channelsSize) {
                    // The per-element flag mirrors the writer: a 0 adds a null entry, which keeps
                    // the list's length and element positions.
                    val valueIsNull = parcel.readInt()
                    var tmpValue: Channel? = null
                    if (valueIsNull != 0) {
                        tmpValue = Channel.CREATOR.createFromParcel(parcel)
                    }
                    channelsList.add(tmpValue)
                }
                tmpChannels = channelsList
            }
            val channels = tmpChannels
            val allAuthorsIsNull = parcel.readInt()
            var tmpAllAuthors: MutableList<AuthorChannel>? = null
            if (allAuthorsIsNull != 0) {
                // Plain element lists like this one read no per-element flag; only channels does.
                val allAuthorsSize = parcel.readInt()
                val allAuthorsList = ArrayList<AuthorChannel>(allAuthorsSize)
                for (allAuthorsI in 0 until allAuthorsSize) {
                    allAuthorsList.add(AuthorChannel.CREATOR.createFromParcel(parcel))
                }
                tmpAllAuthors = allAuthorsList
            }
            val allAuthors = tmpAllAuthors
            val webUrl = parcel.readString()
            val relativeWebUrl = parcel.readString()
            val ressortPath = parcel.readString()
            val policyAgencyIdIsNull = parcel.readInt()
            var tmpPolicyAgencyId: Int? = null
            if (policyAgencyIdIsNull != 0) {
                tmpPolicyAgencyId = parcel.readInt()
            }
            val policyAgencyId = tmpPolicyAgencyId
            val agencyIdIsNull = parcel.readInt()
            var tmpAgencyId: Int? = null
            if (agencyIdIsNull != 0) {
                tmpAgencyId = parcel.readInt()
            }
            val agencyId = tmpAgencyId
            val globalCss = parcel.readString()
            val typeIsNull = parcel.readInt()
            var tmpType: Int? = null
            if (typeIsNull != 0) {
                tmpType = parcel.readInt()
            }
            val type = tmpType
            val typeName = parcel.readString()
            val itemsIsNull = parcel.readInt()
            var tmpItems: MutableList<Image>? = null
            if (itemsIsNull != 0) {
                val itemsSize = parcel.readInt()
                val itemsList = ArrayList<Image>(itemsSize)
                for (itemsI in 0 until itemsSize) {
                    itemsList.add(Image.CREATOR.createFromParcel(parcel))
                }
                tmpItems = itemsList
            }
            val items = tmpItems
            val freehtml = parcel.readString()
            val metadataIsNull = parcel.readInt()
            var tmpMetadata: Metadata? = null
            if (metadataIsNull != 0) {
                tmpMetadata = Metadata.CREATOR.createFromParcel(parcel)
            }
            val metadata = tmpMetadata
            val storylistMetadataIsNull = parcel.readInt()
            var tmpStorylistMetadata: StorylistMetadata? = null
            if (storylistMetadataIsNull != 0) {
                tmpStorylistMetadata = StorylistMetadata.CREATOR.createFromParcel(parcel)
            }
            val storylistMetadata = tmpStorylistMetadata
            val author = parcel.readString()
            val ressort = parcel.readString()
            val podcastIsNull = parcel.readInt()
            var tmpPodcast: Podcast? = null
            if (podcastIsNull != 0) {
                tmpPodcast = Podcast.CREATOR.createFromParcel(parcel)
            }
            val podcast = tmpPodcast
            val openInWebViewIsNull = parcel.readInt()
            var tmpOpenInWebView: Boolean? = null
            if (openInWebViewIsNull != 0) {
                tmpOpenInWebView = parcel.readInt() != 0
            }
            val openInWebView = tmpOpenInWebView
            val sectionTitle = parcel.readString()
            // writeToParcel always stores a name at this position, so the !! holds for parcels it
            // produced. valueOf throws IllegalArgumentException if the name matches no constant.
            val preferredColumns = PreferredColumns.valueOf(parcel.readString()!!)
            val videoJwpIsNull = parcel.readInt()
            var tmpVideoJwp: Video? = null
            if (videoJwpIsNull != 0) {
                tmpVideoJwp = Video.CREATOR.createFromParcel(parcel)
            }
            val videoJwp = tmpVideoJwp
            // No flag precedes isCooperation; this single int is the value itself, and any nonzero
            // value means true.
            val isCooperation = parcel.readInt() != 0
            val teaserIsNull = parcel.readInt()
            var tmpTeaser: Teaser? = null
            if (teaserIsNull != 0) {
                tmpTeaser = Teaser.CREATOR.createFromParcel(parcel)
            }
            val teaser = tmpTeaser
            val pushTopicsIsNull = parcel.readInt()
            var tmpPushTopics: MutableList<PushTopic>? = null
            if (pushTopicsIsNull != 0) {
                val pushTopicsSize = parcel.readInt()
                val pushTopicsList = ArrayList<PushTopic>(pushTopicsSize)
                for (pushTopicsI in 0 until pushTopicsSize) {
                    pushTopicsList.add(PushTopic.CREATOR.createFromParcel(parcel))
                }
                tmpPushTopics = pushTopicsList
            }
            val pushTopics = tmpPushTopics
            // The arguments are positional and must follow the constructor's parameter order. Many
            // neighbouring parameters share the type String? or Int?, so a swap here would still
            // compile and would silently mix up fields.
            return Gallery(
                id,
                typeId,
                mpliLockruleOverruled,
                mpliLockruleList,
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
                items,
                freehtml,
                metadata,
                storylistMetadata,
                author,
                ressort,
                podcast,
                openInWebView,
                sectionTitle,
                preferredColumns,
                videoJwp,
                isCooperation,
                teaser,
                pushTopics
            )
        }

        /**
         * Android uses this when it needs a typed array of galleries; every entry starts as null.
         */
        override fun newArray(size: Int): Array<Gallery?> {
            return arrayOfNulls(size)
        }
    }

    // @JvmField exposes CREATOR as a static field on Gallery, which is where Android's Parcelable
    // machinery looks for it.
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Gallery> = Creator()
    }
}
