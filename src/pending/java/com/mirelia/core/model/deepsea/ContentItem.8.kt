/*
 * Defines a parcelable content model whose IContentItem accessors either return a stored field or
 * derive a value from nested objects, such as a fallback image URL, badge text or the first
 * podcast. The nested Video, VideoUri and Teaser types each write themselves to a Parcel and
 * rebuild themselves through a CREATOR. Nullable non-string values are stored as an int presence
 * flag (0 for null, 1 for present) followed by the value, and lists as a flag, a size and then the
 * elements. Each reader must therefore consume values in exactly the order its writer produced
 * them. ContentItem's CREATOR rebuilds nested item lists by calling itself recursively.
 */
package com.mirelia.core.model.deepsea

import android.os.Parcel
import android.os.Parcelable
import com.mirelia.core.model.deepsea.Article.ConsentDetails

/**
 * Implements both Parcelable and IContentItem, so the getters below are the interface view, and
 * the companion CREATOR is how Android rebuilds an instance from a Parcel.
 */
@Suppress("TooManyFunctions")
class ContentItem : Parcelable, IContentItem {

    /**
     * Returning 0 declares that the parcel holds no special objects such as file descriptors; the
     * same holds for each nested type below.
     */
    override fun describeContents() = 0

    /**
     * Kept private so callers see these only through the derived getters, for example badge only
     * as text and podcast only as its first entry.
     */
    private val title: String?
    private val image: ImageWithText?
    private val multimedia: Multimedia?
    private val badge: Badge?
    private val metadata: Metadata?
    private val podcast: Podcast?
    private val consentDetails: ConsentDetails?
    private val teaser: Teaser?

    override fun getTitle(): String? = title

    /**
     * Prefers the direct image; if image or its URL is null, it uses the first multimedia image.
     * For example, image null and multimedia images [a, b] yields a.url. With an empty or null
     * images list the result is null.
     */
    override fun getImageUrl(): String? = image?.imageUrl ?: multimedia?.images?.firstOrNull()?.url

    override fun getId(): Int? = id

    override fun getTypename() = typename

    override fun getModifiedTime(): Long? = modifiedTime

    /**
     * The badge description wins, and the title is used only when the description is null; a null
     * badge gives null.
     */
    override fun getBadgeContent(): String? = badge?.description ?: badge?.title

    override fun getProps(): Metadata? = metadata

    override fun getAuthor(): List<AuthorChannel>? = authorChannel

    override fun getRelated(): List<ContentItem>? = related

    /**
     * Exposes the wrapped string of type rather than the type object itself.
     */
    override fun getType(): String? = type.value

    override fun getChannel(): List<Channel?>? = channel

    override fun getJsonUrl(): String? = jsonUrl

    /**
     * Only the first podcast entry is exposed; an empty list or a null podcast yields null.
     */
    override fun getPodcast(): PodcastItem? = podcast?.podcasts?.firstOrNull()

    override fun getConsentDetails(): ConsentDetails? = consentDetails

    override fun getTeaser(): Teaser? = teaser

    /**
     * Video holds playable media details; every field defaults to null so partial data can be
     * constructed.
     */
    data class Video(
        val title: String? = null,
        val image: String? = null,
        val sourceTypedId: Int? = null,
        val consentDetails: ConsentDetails? = null,
        val uri: VideoUri? = null,
        val duration: Int? = null
    ) : Parcelable {

        override fun describeContents() = 0

        /**
         * The write order is title, image, sourceTypedId, consentDetails, uri, duration. For
         * example, sourceTypedId = 7 is written as 1 then 7, and null is written as a single 0.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            var parcel = dest
            parcel.writeString(title)
            parcel.writeString(image)
            if (sourceTypedId == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(sourceTypedId)
            }
            if (consentDetails == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                // Nested objects are written inline through their own writeToParcel and not via
                // writeParcelable, so the reader must call the matching CREATOR directly, because
                // no class name is stored.
                consentDetails.writeToParcel(parcel, flags)
            }
            if (uri == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                uri.writeToParcel(parcel, flags)
            }
            if (duration == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(duration)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Video> = object : Parcelable.Creator<Video> {
                override fun createFromParcel(parcel: Parcel): Video {
                    // Kotlin evaluates the named arguments in the order written here, so each
                    // readInt flag is consumed right before its value, mirroring writeToParcel.
                    return Video(
                        title = parcel.readString(),
                        image = parcel.readString(),
                        sourceTypedId = if (parcel.readInt() == 0) {
                            null
                        } else {
                            parcel.readInt()
                        },
                        consentDetails = if (parcel.readInt() == 0) {
                            null
                        } else {
                            ConsentDetails.CREATOR.createFromParcel(parcel)
                        },
                        uri = if (parcel.readInt() == 0) {
                            null
                        } else {
                            VideoUri.CREATOR.createFromParcel(parcel)
                        },
                        duration = if (parcel.readInt() == 0) {
                            null
                        } else {
                            parcel.readInt()
                        }
                    )
                }

                // Used when Android needs an array of this type, for example for a parcelled
                // array; the slots start as null.
                override fun newArray(size: Int): Array<Video?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * VideoUri is three nullable strings; writeString and readString handle null themselves, so no
     * presence flags are needed.
     */
    data class VideoUri(
        val preview: String? = null,
        val android: String? = null,
        val ios: String? = null
    ) : Parcelable {

        override fun describeContents() = 0

        /**
         * The order preview, android, ios must match the reads in createFromParcel.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(preview)
            dest.writeString(android)
            dest.writeString(ios)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<VideoUri> = object : Parcelable.Creator<VideoUri> {
                override fun createFromParcel(parcel: Parcel): VideoUri {
                    return VideoUri(
                        preview = parcel.readString(),
                        android = parcel.readString(),
                        ios = parcel.readString()
                    )
                }

                override fun newArray(size: Int): Array<VideoUri?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * Teaser carries a link URL, two display flags and an optional channel.
     */
    data class Teaser(
        val url: String? = null,
        val onlyShowImage: Boolean = false,
        val openInNewWindow: Boolean = false,
        val channel: Channel? = null
    ) : Parcelable {
        override fun describeContents() = 0

        /**
         * The booleans are written as ints 1 or 0, and a nonzero value reads back as true; the
         * channel uses the presence-flag scheme.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(url)
            dest.writeInt(if (onlyShowImage) 1 else 0)
            dest.writeInt(if (openInNewWindow) 1 else 0)
            if (channel == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                channel.writeToParcel(dest, flags)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Teaser> = object : Parcelable.Creator<Teaser> {
                override fun createFromParcel(parcel: Parcel): Teaser {
                    // The arguments are positional, so their order must follow both the
                    // constructor's parameter order (url, onlyShowImage, openInNewWindow, channel)
                    // and the write order.
                    return Teaser(
                        parcel.readString(),
                        parcel.readInt() != 0,
                        parcel.readInt() != 0,
                        if (parcel.readInt() == 0) null else Channel.CREATOR.createFromParcel(parcel)
                    )
                }

                override fun newArray(size: Int): Array<Teaser?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * The reads here define ContentItem's parcel layout; any field added to the writer must be
     * read at the same position, or every later field shifts.
     */
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ContentItem> = object : Parcelable.Creator<ContentItem> {
            override fun createFromParcel(parcel: Parcel): ContentItem {
                // The first int is passed positionally to the first constructor parameter, ahead
                // of the named id argument.
                return ContentItem(
                    parcel.readInt(),
                    id = if (parcel.readInt() == 0) null else parcel.readInt(),
                    isPremium = if (parcel.readInt() == 0) {
                        null
                    } else parcel.readInt() != 0,
                    typename = parcel.readString(),
                    externalId = parcel.readString(),
                    url = parcel.readString(),
                    link = parcel.readString(),
                    jsonUrl = parcel.readString(),
                    seoTitle = parcel.readString(),
                    htmlSectionTitle = parcel.readString(),
                    modifiedTime = if (parcel.readInt() == 0) null else parcel.readLong(),
                    image = if (parcel.readInt() == 0) null else ImageWithText.CREATOR.createFromParcel(parcel),
                    multimedia = if (parcel.readInt() == 0) null else Multimedia.CREATOR.createFromParcel(parcel),
                    badge = if (parcel.readInt() == 0) null else Badge.CREATOR.createFromParcel(parcel),
                    related = if (parcel.readInt() == 0) {
                        null
                    } else {
                        val size = parcel.readInt()
                        // The size is used as the initial capacity, and the loop reads exactly
                        // size elements.
                        ArrayList<ContentItem>(size).apply {
                            for (i in 0 until size) {
                                add(CREATOR.createFromParcel(parcel))
                            }
                        }
                    },
                    comment = if (parcel.readInt() == 0) null else CommentInfo.CREATOR.createFromParcel(parcel),
                    channel = if (parcel.readInt() == 0) {
                        null
                    } else {
                        val size = parcel.readInt()
                        ArrayList<Channel?>(size).apply {
                            for (i in 0 until size) {
                                add(if (parcel.readInt() == 0) null else Channel.CREATOR.createFromParcel(parcel))
                            }
                        }
                    },
                    authorChannel = if (parcel.readInt() == 0) {
                        null
                    } else {
                        val size = parcel.readInt()
                        ArrayList<AuthorChannel>(size).apply {
                            for (i in 0 until size) {
                                add(AuthorChannel.CREATOR.createFromParcel(parcel))
                            }
                        }
                    },
                    content = parcel.readString(),
                    summary = parcel.readString(),
                    teaserContent = parcel.readString(),
                    documentId = if (parcel.readInt() == 0) {
                        null
                    } else {
                        parcel.readInt()
                    },
                    textStyle = if (parcel.readInt() == 0) {
                        null
                    } else {
                        parcel.readInt()
                    },
                    htmlOverride = parcel.readString(),
                    teaserImageId = if (parcel.readInt() == 0) {
                        null
                    } else {
                        parcel.readInt()
                    },
                    authorDescription = parcel.readString(),
                    childItems = if (parcel.readInt() == 0) {
                        null
                    } else {
                        val size = parcel.readInt()
                        ArrayList<ContentItem>(size).apply {
                            for (i in 0 until size) {
                                add(CREATOR.createFromParcel(parcel))
                            }
                        }
                    },
                    images = if (parcel.readInt() == 0) {
                        null
                    } else {
                        val size = parcel.readInt()
                        ArrayList<Image>(size).apply {
                            for (i in 0 until size) {
                                add(Image.CREATOR.createFromParcel(parcel))
                            }
                        }
                    },
                    location = parcel.readString(),
                    props = if (parcel.readInt() == 0) {
                        null
                    } else Metadata.CREATOR.createFromParcel(parcel),
                    storylistMetadata = if (parcel.readInt() == 0) {
                        null
                    } else StorylistMetadata.CREATOR.createFromParcel(parcel),
                    storylistItems = if (parcel.readInt() == 0) {
                        null
                    } else {
                        val size = parcel.readInt()
                        ArrayList<ContentItem>(size).apply {
                            for (i in 0 until size) {
                                add(CREATOR.createFromParcel(parcel))
                            }
                        }
                    },
                    htmlSectionContent = parcel.readString(),
                    labels = parcel.readString(),
                    dateline = parcel.readString(),
                    longDescription = parcel.readString(),
                    podcast = if (parcel.readInt() == 0) {
                        null
                    } else {
                        Podcast.CREATOR.createFromParcel(parcel)
                    },
                    podcastError = if (parcel.readInt() == 0) {
                        null
                    } else {
                        parcel.readInt() != 0
                    },
                    podcastUpdate = parcel.readString(),
                    consentDetails = if (parcel.readInt() == 0) {
                        null
                    } else {
                        ConsentDetails.CREATOR.createFromParcel(parcel)
                    },
                    preferredColumn = PreferredColumns.valueOf(parcel.readString()!!),
                    video = if (parcel.readInt() == 0) null else Video.CREATOR.createFromParcel(parcel),
                    isAlternative = parcel.readInt() != 0,
                    liveStreamItems = if (parcel.readInt() == 0) {
                        null
                    } else {
                        val size = parcel.readInt()
                        ArrayList<Parcelable?>(size).apply {
                            for (i in 0 until size) {
                                add(parcel.readParcelable(ContentItem::class.java.classLoader))
                            }
                        }
                    },
                    teaser = if (parcel.readInt() == 0) null else Teaser.CREATOR.createFromParcel(parcel),
                    pushTopics = if (parcel.readInt() == 0) null else {
                        val size = parcel.readInt()
                        ArrayList<PushTopic>(size).apply {
                            for (i in 0 until size) {
                                add(PushTopic.CREATOR.createFromParcel(parcel))
                            }
                        }
                    }
                )
            }

            // Returns an array of the requested size with every slot null.
            override fun newArray(size: Int) = arrayOfNulls<ContentItem?>(size)
        }
    }
}
