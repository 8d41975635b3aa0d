/*
 * Defines the parcelable, Gson-mapped model of one content entry and its nested parts, such as
 * badges, channels, authors, layout metadata, podcasts and videos. Nested types marked @Parcelize
 * get generated parcel code. The others implement writeToParcel and a CREATOR by hand, writing
 * each field in a fixed order that the matching read must repeat exactly. In the hand-written
 * types, nullable numbers and nested objects are preceded by an int presence flag: 0 means null,
 * and 1 means a value follows. Top-level extension properties give the generated classes a CREATOR
 * reached through their empty companion objects.
 */
package com.mirelia.core.model.deepsea

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.mirelia.core.model.deepsea.Article.ConsentDetails
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.parcelableCreator
import org.threeten.bp.ZonedDateTime

@Keep
@Parcelize
data class ContentItem(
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
    override val channels: List<Channel>? = null,
    override val allAuthors: List<AuthorChannel>? = null,
    override val webUrl: String? = null,
    override val relativeWebUrl: String? = null,
    override val ressortPath: String? = null,
    override val policyAgencyId: Int? = null,
    override val agencyId: Int? = null,
    override val globalCss: String? = null,
    override val type: Int? = null,
    override val typeName: String? = null,
    @SerializedName("contentItems") val contentitems: List<ContentItem>? = null,
    val items: List<Image>? = null,
    override val freehtml: String? = null,
    override val metadata: Metadata? = null,
    override val storylistMetadata: StorylistMetadata? = null,
    val articles: List<ContentItem>? = null,
    val correlationId: String? = null,
    override val author: String? = null,
    val recoModelVersion: String? = null,
    override val ressort: String? = null,
    override val podcast: Podcast? = null,
    override val openInWebView: Boolean? = null,
    override val sectionTitle: String? = null,
    val consentDetails: Article.ConsentDetails? = null,
    override val preferredColumns: PreferredColumns = PreferredColumns.NONE,
    override val videoJwp: Video? = null,
    override val isCooperation: Boolean = false,
    @Transient
    val galleryItems: List<IContentItem>? = null,
    override val teaser: Teaser? = null,
    override val pushTopics: List<PushTopic>? = null,
) : Parcelable, IContentItem {

    // The Parcelize-generated CREATOR is reached from Kotlin through the extensions at the end of
    // this file.
    companion object

    // When built from defaults, commenting and answering are enabled, count is 0 and disabled is
    // false. The empty companion only carries the CREATOR extension property declared at the end
    // of the file.
    @Parcelize
    data class CommentInfo(val enableCommenting: Boolean = true, val enableAnswering: Boolean = true, val count: Int = 0, val disabled: Boolean = false) : Parcelable {
        companion object
    }

    // Parcels by hand: text first, then a flag int, then the enum name only when the flag is 1.
    // The private Parcel constructor reads in that same order.
    data class Badge(val text: String? = null, val type: Type? = null) : Parcelable {

        /**
         * Reads must mirror writeToParcel. The !! relies on a name having been written whenever
         * the flag is 1. Type.valueOf throws IllegalArgumentException if the stored name matches
         * no constant. Example: a LIVE badge parcels as text, 1, "LIVE" and is rebuilt with
         * Type.LIVE.
         */
        private constructor(parcel: Parcel) : this(
            text = parcel.readString(),
            type = if (parcel.readInt() == 0) null else Type.valueOf(parcel.readString()!!)
        )

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            writeString(text)
            // The let block ends in writeString, which returns Unit rather than null, so the elvis
            // branch runs only when type is null. A null type writes just the 0 flag.
            type?.let {
                writeInt(1)
                writeString(type.name)
            } ?: writeInt(0)
        }


        /**
         * The SerializedName values map lowercase JSON strings to constants. UNKNOWN has no
         * annotation, so Gson matches it only by its own name.
         */
        enum class Type {
            @SerializedName("galerie")
            GALERIE,

            @SerializedName("thema")
            THEMA,

            @SerializedName("quiz")
            QUIZ,

            @SerializedName("live")
            LIVE,

            @SerializedName("kolumne")
            KOLUMNE,

            UNKNOWN
        }

        /**
         * Naming the companion CREATOR makes it a static field of Badge, which is where the
         * Android runtime looks for a Parcelable's creator. newArray hands back an array of nulls
         * for the framework to fill.
         */
        companion object CREATOR : Parcelable.Creator<Badge> {

            override fun createFromParcel(source: Parcel): Badge {
                return Badge(source)
            }

            override fun newArray(size: Int): Array<Badge?> {
                return arrayOfNulls(size)
            }
        }

    }

    // The five strings are written and read in declaration order, and canBeFollowed travels as 1
    // or 0. The CREATOR uses named arguments, but Kotlin evaluates them in the order they are
    // written, and that order matches writeToParcel.
    data class AuthorChannel(
        val name: String?,
        val image: String?,
        val id: String?,
        val email: String?,
        val description: String?,
        val canBeFollowed: Boolean
    ) : Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            writeString(name)
            writeString(image)
            writeString(id)
            writeString(email)
            writeString(description)
            writeInt(if (canBeFollowed) 1 else 0)
        }


        companion object CREATOR : Parcelable.Creator<AuthorChannel> {

            override fun createFromParcel(source: Parcel): AuthorChannel {
                return AuthorChannel(
                    name = source.readString(),
                    image = source.readString(),
                    id = source.readString(),
                    email = source.readString(),
                    description = source.readString(),
                    canBeFollowed = source.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<AuthorChannel?> {
                return arrayOfNulls(size)
            }
        }


    }

    // level is written as a presence flag followed by the int. A channel at level 2 parcels as
    // name, 1, 2, id, while a null level parcels as name, 0, id.
    data class Channel(
        val name: String?,
        val level: Int?,
        val id: String?
    ) : Parcelable {

        /**
         * The level expression reads the flag first and reads a second int only when the flag is
         * nonzero, which keeps the id string aligned with what writeToParcel wrote.
         */
        private constructor(parcel: Parcel) : this(
            name = parcel.readString(),
            level = if (parcel.readInt() == 0) null else parcel.readInt(),
            id = parcel.readString()
        )

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            writeString(name)
            level?.let { l ->
                writeInt(1)
                writeInt(l)
            } ?: writeInt(0)
            writeString(id)
        }


        /**
         * Teaser also uses this creator to read a nested channel, so any change to Channel's
         * layout changes Teaser's parcel layout as well.
         */
        companion object CREATOR : Parcelable.Creator<Channel> {

            override fun createFromParcel(source: Parcel): Channel {
                return Channel(source)
            }

            override fun newArray(size: Int): Array<Channel?> {
                return arrayOfNulls(size)
            }
        }

    }

    // positionLayout is read back with readString()!!, which relies on it having been non-null
    // when written. The four booleans travel as 1 or 0, and flow as a plain int.
    data class Metadata(
            val positionLayout: String,
            val image: Boolean,
            val lead: Boolean,
            val showLeadShort: Boolean,
            val showTitleShort: Boolean,
            val flow: Int,
            val showpackagelinks: Int?,
            val disclaimer: String? = null
    ) : Parcelable {
        companion object {
            @JvmField val CREATOR = object : Parcelable.Creator<Metadata> {
                override fun createFromParcel(parcel: Parcel): Metadata {
                    return Metadata(
                            parcel.readString()!!,
                            parcel.readInt() != 0,
                            parcel.readInt() != 0,
                            parcel.readInt() != 0,
                            parcel.readInt() != 0,
                            parcel.readInt(),
                            if (parcel.readInt() == 0) null else parcel.readInt(),
                            parcel.readString()
                    )
                }

                override fun newArray(size: Int): Array<Metadata?> {
                    return arrayOfNulls(size)
                }
            }
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(positionLayout)
            parcel.writeInt(if (image) 1 else 0)
            parcel.writeInt(if (lead) 1 else 0)
            parcel.writeInt(if (showLeadShort) 1 else 0)
            parcel.writeInt(if (showTitleShort) 1 else 0)
            parcel.writeInt(flow)
            // Nullable int: a presence flag, followed by the value when present
            val showpackagelinks = this.showpackagelinks
            // Example: showpackagelinks = 3 writes 1 then 3. A null value writes only 0, and the
            // CREATOR turns that 0 back into null without reading another int.
            if (showpackagelinks == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(showpackagelinks)
            }
            parcel.writeString(disclaimer)
        }
    }

    // Parcelize generates the parcel code for this class. stickyColor and ressortPath are var, so
    // holders can change them after construction. The SerializedName on titleListe matches the
    // property name.
    @Parcelize
    data class StorylistMetadata(
        val titleIntern: String,
        @SerializedName("titleListe")
        val titleListe: String,
        val titleListeOn: Boolean,
        val isFullScreenStickyHeader: Boolean = false,
        var stickyColor: HeadlinesRessort.StickyColor = HeadlinesRessort.StickyColor.NORMAL,
        var ressortPath: String? = null,
    ) : Parcelable {
        companion object
    }

    // Every property is a nullable var with a default, so a podcast can be built empty and filled
    // in later. The nested Connections, Episode and Extensions are Parcelable types of their own.
    @Parcelize
    data class Podcast(
        var feed: String? = null,
        var title: String? = null,
        var subtitle: String? = null,
        var description: String? = null,
        var coverUrl: String? = null,
        var embedCode: String? = null,
        var episodes: String? = null,
        var url: String? = null,
        var connections: Connections? = null,
        var language: String? = null,
        var episode: Episode? = null,
        var extensions: Extensions? = null,
        var label: String? = null,
        var color: String? = null,
        var logo: String? = null,
    ) : Parcelable {
        companion object
    }

    @Parcelize
    data class Connections(var itunes : String? = null, var spotify : String? = null, var deezer : String? = null, var google : String? = null, var podimo : String? = null) : Parcelable {
        companion object
    }

    // number and duration are non-null Longs defaulting to 0L, so an episode built without them
    // reports 0 instead of null.
    @Parcelize
    data class Episode(
        var media : Media? = null,
        var coverUrl : String? = null,
        var title : String? = null,
        var subtitle : String? = null,
        var description : String? = null,
        var chaptermarks : List<Chaptermark>? = null,
        var url : String? = null,
        var embedCode : String? = null,
        var number : Long = 0L,
        var duration : Long = 0L,
        var published_at : ZonedDateTime? = null,
        var updated_at : ZonedDateTime? = null
    ) : Parcelable {
        companion object
    }

    data class Chaptermark(
        var title: String? = null,
        var start: String? = null
    ) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            writeString(title)
            writeString(start)
        }


        companion object CREATOR : Parcelable.Creator<Chaptermark> {

            /**
             * Kotlin evaluates arguments left to right, so the first readString fills title and
             * the second fills start, matching the order in writeToParcel.
             */
            override fun createFromParcel(source: Parcel): Chaptermark {
                return Chaptermark(source.readString(), source.readString())
            }

            override fun newArray(size: Int): Array<Chaptermark?> {
                return arrayOfNulls(size)
            }
        }

    }

    // The four format strings are written and read by position in the order mp3, aac, vorbis,
    // opus. Reordering the constructor parameters without also changing writeToParcel would swap
    // the values between formats.
    data class Media(
            var mp3: String? = null,
            var aac: String? = null,
            var vorbis: String? = null,
            var opus: String? = null
    ) : Parcelable {

        companion object {
            @JvmField val CREATOR = object : Parcelable.Creator<Media> {
                override fun createFromParcel(parcel: Parcel): Media {
                    return Media(
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString()
                    )
                }

                override fun newArray(size: Int): Array<Media?> {
                    return arrayOfNulls(size)
                }
            }
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(mp3)
            parcel.writeString(aac)
            parcel.writeString(vorbis)
            parcel.writeString(opus)
        }
    }

    // Each of the seven flags defaults to false, is written as 1 or 0 and is read back with != 0,
    // so any nonzero int counts as true.
    data class Extensions(
            val chapterMarksDisabled: Boolean = false,
            val downloadDisabled: Boolean = false,
            val episodeInfoDisabled: Boolean = false,
            val playlistDisabled: Boolean = false,
            val shareDisabled: Boolean = false,
            val transcriptDisabled: Boolean = false,
            val subscribeBarDisabled: Boolean = false
    ) : Parcelable {
        companion object {
            @JvmField val CREATOR = object : Parcelable.Creator<Extensions> {
                override fun createFromParcel(parcel: Parcel): Extensions {
                    return Extensions(
                            parcel.readInt() != 0,
                            parcel.readInt() != 0,
                            parcel.readInt() != 0,
                            parcel.readInt() != 0,
                            parcel.readInt() != 0,
                            parcel.readInt() != 0,
                            parcel.readInt() != 0
                    )
                }

                override fun newArray(size: Int): Array<Extensions?> {
                    return arrayOfNulls(size)
                }
            }
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(if (chapterMarksDisabled) 1 else 0)
            parcel.writeInt(if (downloadDisabled) 1 else 0)
            parcel.writeInt(if (episodeInfoDisabled) 1 else 0)
            parcel.writeInt(if (playlistDisabled) 1 else 0)
            parcel.writeInt(if (shareDisabled) 1 else 0)
            parcel.writeInt(if (transcriptDisabled) 1 else 0)
            parcel.writeInt(if (subscribeBarDisabled) 1 else 0)
        }
    }

    @Parcelize
    data class Multimedia (
            val diaShow: Boolean? = null,
            val video: Boolean? = null,
            val podcast: Boolean? = null
    ) : Parcelable {
        companion object
    }

    @Parcelize
    data class PushTopic(
        val topicId: String?,
        val name: String?,
        val text: String?,
    ) : Parcelable {
        companion object
    }

    // Nullable fields carry a presence flag. Nested consentDetails and uri are written inline by
    // their own writeToParcel and read back with their CREATORs, so their layouts must stay in
    // step with these reads. Example: Video(title = "a", duration = 90) parcels as "a", a null
    // image string, 0, 0, 0, 1, 90.
    data class Video(
        val title: String? = null,
        val image: String? = null,
        val sourceTypedId: Int? = null,
        val consentDetails: ConsentDetails? = null,
        val uri: VideoUri? = null,
        val duration: Int? = null
    ) : Parcelable {

        override fun describeContents() = 0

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
            // The flag lets the reader skip ConsentDetails.CREATOR when nothing was written.
            // Without it, the fields that follow would be read from the wrong positions.
            if (consentDetails == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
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
                // Each if expression reads its flag before deciding whether to read a value. The
                // named arguments are evaluated in the order written, which matches writeToParcel.
                override fun createFromParcel(parcel: Parcel): Video {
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

                override fun newArray(size: Int): Array<Video?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    // Three nullable strings are written and read in declaration order. Video embeds them inline
    // after its own presence flag, so this layout is part of Video's layout.
    data class VideoUri(
        val preview: String? = null,
        val android: String? = null,
        val ios: String? = null
    ) : Parcelable {

        override fun describeContents() = 0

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

    // The two booleans travel as 1 or 0, and the optional channel sits behind a presence flag.
    // Channel's own writeToParcel and CREATOR handle the channel's fields, so Teaser's layout
    // includes Channel's.
    data class Teaser(
        val url: String? = null,
        val onlyShowImage: Boolean = false,
        val openInNewWindow: Boolean = false,
        val channel: Channel? = null
    ) : Parcelable {
        override fun describeContents() = 0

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

    // True only when freehtml has at least one character; null and an empty string both give
    // false. The openInWebView field is separate and is not consulted here.
    fun isWebView(): Boolean = !freehtml.isNullOrEmpty()

    // Lists most constructor properties but leaves out packages, videoJwp, isCooperation,
    // galleryItems, teaser and pushTopics. The data class equals and hashCode still use every
    // constructor property.
    override fun toString(): String {
        return "ContentItem(id=$id, typeId=$typeId, " +
                "mpliLockruleOverruled=$mpliLockruleOverruled, " +
                "mpliLockruleList=$mpliLockruleList, specialType=$specialType, " +
                "layoutTemplate=$layoutTemplate, title=$title, lead=$lead, kicker=$kicker, " +
                "date=$date, saveDate=$saveDate, image=$image, multimedia=$multimedia, " +
                "badge=$badge, commentInfo=$commentInfo, channels=$channels, " +
                "allAuters=$allAuthors, webUrl=$webUrl, relativeWebUrl=$relativeWebUrl, " +
                "ressortPath=$ressortPath, policyAgencyId=$policyAgencyId, agencyId=$agencyId, " +
                "globalCss=$globalCss, type=$type, typeName=$typeName, contentitems=$contentitems, " +
                "items=$items, freehtml=$freehtml, metadata=$metadata, " +
                "storylistMetadata=$storylistMetadata, articles=$articles, " +
                "correlationId=$correlationId, author=$author, recoModelVersion=$recoModelVersion,  " +
                "ressort=$ressort, podcast=$podcast, openInWebView=$openInWebView, sectionTitle=$sectionTitle, " +
                "consentDetails=$consentDetails, preferredColumns=$preferredColumns)"
    }
}

// Callers read CREATOR as on a hand-written Parcelable; these hand them the one Parcelize generates.
val ContentItem.Companion.CREATOR: Parcelable.Creator<ContentItem>
    get() = parcelableCreator()

/**
 * The same pattern repeats for each Parcelize nested class below. parcelableCreator() resolves the
 * generated creator each time the property is read, through the empty companion declared inside
 * the class.
 */
val ContentItem.CommentInfo.Companion.CREATOR: Parcelable.Creator<ContentItem.CommentInfo>
    get() = parcelableCreator()

val ContentItem.StorylistMetadata.Companion.CREATOR: Parcelable.Creator<ContentItem.StorylistMetadata>
    get() = parcelableCreator()

val ContentItem.Podcast.Companion.CREATOR: Parcelable.Creator<ContentItem.Podcast>
    get() = parcelableCreator()

val ContentItem.Connections.Companion.CREATOR: Parcelable.Creator<ContentItem.Connections>
    get() = parcelableCreator()

val ContentItem.Episode.Companion.CREATOR: Parcelable.Creator<ContentItem.Episode>
    get() = parcelableCreator()

val ContentItem.Multimedia.Companion.CREATOR: Parcelable.Creator<ContentItem.Multimedia>
    get() = parcelableCreator()

val ContentItem.PushTopic.Companion.CREATOR: Parcelable.Creator<ContentItem.PushTopic>
    get() = parcelableCreator()
