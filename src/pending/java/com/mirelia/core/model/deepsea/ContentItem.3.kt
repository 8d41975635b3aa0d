/*
 * Models one content entry that Gson fills from JSON and that Android can pass between components
 * as a Parcelable, including nested lists of further ContentItem objects. writeToParcel emits
 * every field in a fixed order, and the private Parcel constructor reads them back in exactly that
 * order. Adding, removing or reordering a field on one side must be mirrored on the other, or
 * every later read shifts. The nested Channel, AuthorChannel, Badge and Chaptermark types follow
 * the same write-then-read pairing, each with its own CREATOR.
 */
package com.mirelia.core.model.deepsea

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * Every constructor parameter is both a Gson target and a parcel field; contentitems is matched to
 * the JSON key contentItems through its SerializedName.
 */
class ContentItem(
    val id: Int,
    val typeId: Int?,
    val mpliLockruleOverruled: Boolean?,
    val mpliLockruleList: String?,
    val specialType: String?,
    val layoutTemplate: String?,
    val title: String?,
    val lead: String?,
    val kicker: String?,
    val date: String?,
    val saveDate: Long?,
    val image: ImageWithText?,
    val multimedia: Multimedia?,
    val badge: Badge?,
    val packages: List<ContentItem>?,
    val commentInfo: CommentInfo?,
    val channels: List<Channel>?,
    val allAuthors: List<AuthorChannel>?,
    val webUrl: String?,
    val relativeWebUrl: String?,
    val ressortPath: String?,
    val policyAgencyId: Int?,
    val agencyId: Int?,
    val globalCss: String?,
    val type: Int?,
    val typeName: String?,
    @SerializedName("contentItems")
    val contentitems: List<ContentItem>?,
    val items: List<Image>?,
    val freehtml: String?,
    val metadata: Metadata?,
    val storylistMetadata: StorylistMetadata?,
    val articles: List<ContentItem>?,
    val correlationId: String?,
    val author: String?,
    val recoModelVersion: String?,
    val ressort: String?,
    val podcast: Podcast?,
    val openInWebView: Boolean?,
    val sectionTitle: String?,
    val consentDetails: Article.ConsentDetails?,
    private val preferredColumns: PreferredColumns,
    val videoJwp: Video?,
    val isCooperation: Boolean,
    // Not serialized by Gson, only passed along in parcels
    @Transient
    val galleryItems: List<IContentItem>?,
    val teaser: Teaser?,
    val pushTopics: List<PushTopic>?
) : Parcelable,
    IContentItem {

    // Rebuilds an item from a parcel written by writeToParcel. Kotlin evaluates the named
    // arguments in the order they appear here, so this order is the read order. A nullable field
    // first consumes its presence int and reads a value only when that int is non-zero. For
    // example, typeId written as 1, 42 reads back as 42, while a single 0 reads as null and
    // consumes nothing more.
    private constructor(parcel: Parcel) : this(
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
        image = if (parcel.readInt() == 0) null else ImageWithText(parcel),
        multimedia = if (parcel.readInt() == 0) null else Multimedia(parcel),
        badge = if (parcel.readInt() == 0) null else Badge.CREATOR.createFromParcel(parcel),
        packages = if (parcel.readInt() == 0) null else {
            // The element count follows the presence flag, and each element is then read
            // recursively with no per-element flag, matching how packages are written. A list of 2
            // items appears as 1, 2, item, item.
            val size = parcel.readInt()
            MutableList(size) { ContentItem(parcel) }
        },
        commentInfo = if (parcel.readInt() == 0) null else CommentInfo(parcel),
        channels = if (parcel.readInt() == 0) null else {
            val size = parcel.readInt()
            // Each channel carries its own presence int, and entries whose flag is 0 are dropped,
            // so the resulting list can be shorter than size.
            MutableList(size) { if (parcel.readInt() == 0) null else Channel.CREATOR.createFromParcel(parcel) }.filterNotNull()
        },
        allAuthors = if (parcel.readInt() == 0) null else {
            val size = parcel.readInt()
            // Authors are read through the CREATOR rather than a constructor, but the layout is
            // the same: one AuthorChannel after another, with no element flags.
            MutableList(size) { AuthorChannel.CREATOR.createFromParcel(parcel) }
        },
        webUrl = parcel.readString(),
        relativeWebUrl = parcel.readString(),
        ressortPath = parcel.readString(),
        policyAgencyId = if (parcel.readInt() == 0) null else parcel.readInt(),
        agencyId = if (parcel.readInt() == 0) null else parcel.readInt(),
        globalCss = parcel.readString(),
        type = if (parcel.readInt() == 0) null else parcel.readInt(),
        typeName = parcel.readString(),
        contentitems = if (parcel.readInt() == 0) null else {
            val size = parcel.readInt()
            MutableList(size) { ContentItem(parcel) }
        },
        items = if (parcel.readInt() == 0) null else {
            val size = parcel.readInt()
            MutableList(size) { Image(parcel) }
        },
        freehtml = parcel.readString(),
        metadata = if (parcel.readInt() == 0) null else Metadata(parcel),
        storylistMetadata = if (parcel.readInt() == 0) null else StorylistMetadata(parcel),
        articles = if (parcel.readInt() == 0) null else {
            val size = parcel.readInt()
            MutableList(size) { ContentItem(parcel) }
        },
        correlationId = parcel.readString(),
        author = parcel.readString(),
        recoModelVersion = parcel.readString(),
        ressort = parcel.readString(),
        podcast = if (parcel.readInt() == 0) null else Podcast(parcel),
        openInWebView = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        sectionTitle = parcel.readString(),
        consentDetails = if (parcel.readInt() == 0) null else Article.ConsentDetails(parcel),
        preferredColumns = PreferredColumns.valueOf(parcel.readString()!!),
        videoJwp = if (parcel.readInt() == 0) null else Video(parcel),
        isCooperation = parcel.readInt() != 0,
        galleryItems = if (parcel.readInt() == 0) mutableListOf() else {
            // A missing gallery list comes back as an empty list rather than null, so a null
            // written by writeToParcel becomes an empty list after the round trip.
            val size = parcel.readInt()
            MutableList(size) {
                // Each element is read polymorphically: readParcelable uses the class name stored
                // by writeParcelable to find that class's CREATOR, resolved through the class
                // loader of IContentItem. Null results are filtered out.
                parcel.readParcelable<IContentItem>(IContentItem::class.java.classLoader)
            }.filterNotNull()
        },
        teaser = if (parcel.readInt() == 0) null else Teaser(parcel),
        pushTopics = if (parcel.readInt() == 0) null else {
            val size = parcel.readInt()
            List(size) { PushTopic(parcel) }
        }
    )

    // Returns 0 because no field is written as a file descriptor.
    override fun describeContents(): Int {
        return 0
    }

    // Nullable values are preceded by a presence flag (1 = present, 0 = null)
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        // id is non-null, so it is written bare with no presence flag, and the reader takes it as
        // the first int.
        writeInt(id)
        typeId?.let {
            writeInt(1)
            writeInt(it)
        } ?: writeInt(0)
        // Nullable booleans use two ints: the flag, then 1 for true or 0 for false.
        mpliLockruleOverruled?.let {
            writeInt(1)
            writeInt(if (it) 1 else 0)
        } ?: writeInt(0)
        writeString(mpliLockruleList)
        writeString(specialType)
        writeString(layoutTemplate)
        writeString(title)
        writeString(lead)
        writeString(kicker)
        writeString(date)
        // saveDate is a Long, so after its flag the value is written with writeLong and must be
        // read back with readLong.
        saveDate?.let {
            writeInt(1)
            writeLong(it)
        } ?: writeInt(0)
        // Nested parcelables are written inline through their own writeToParcel, not
        // writeParcelable. No class name is stored, so the reader must construct the concrete type
        // itself.
        image?.let {
            writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: writeInt(0)
        multimedia?.let {
            writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: writeInt(0)
        badge?.let {
            writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: writeInt(0)
        // Lists are written as flag, size, then each element inline, and the reader relies on size
        // to know how many elements to consume.
        packages?.let {
            writeInt(1)
            writeInt(it.size)
            it.forEach { item -> item.writeToParcel(parcel, flags) }
        } ?: writeInt(0)
        commentInfo?.let {
            writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: writeInt(0)
        channels?.let {
            writeInt(1)
            writeInt(it.size)
            // The list holds non-null Channel values, so each element writes a 1 before its data;
            // the 0 branch mirrors the reader's per-element null check.
            it.forEach { item ->
                item?.let { channel ->
                    writeInt(1)
                    channel.writeToParcel(parcel, flags)
                } ?: writeInt(0)
            }
        } ?: writeInt(0)
        allAuthors?.let {
            writeInt(1)
            writeInt(it.size)
            it.forEach { item -> item.writeToParcel(parcel, flags) }
        } ?: writeInt(0)
        writeString(webUrl)
        writeString(relativeWebUrl)
        writeString(ressortPath)
        policyAgencyId?.let {
            writeInt(1)
            writeInt(it)
        } ?: writeInt(0)
        agencyId?.let {
            writeInt(1)
            writeInt(it)
        } ?: writeInt(0)
        writeString(globalCss)
        type?.let {
            writeInt(1)
            writeInt(it)
        } ?: writeInt(0)
        writeString(typeName)
        contentitems?.let {
            writeInt(1)
            writeInt(it.size)
            it.forEach { item ->
                item.writeToParcel(parcel, flags)
            }
        } ?: writeInt(0)
        items?.let {
            writeInt(1)
            writeInt(it.size)
            it.forEach { item ->
                item.writeToParcel(parcel, flags)
            }
        } ?: writeInt(0)
        writeString(freehtml)
        metadata?.let {
            writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: writeInt(0)
        storylistMetadata?.let {
            writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: writeInt(0)
        articles?.let {
            writeInt(1)
            writeInt(it.size)
            it.forEach { item ->
                item.writeToParcel(parcel, flags)
            }
        } ?: writeInt(0)
        writeString(correlationId)
        writeString(author)
        writeString(recoModelVersion)
        writeString(ressort)
        podcast?.let {
            writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: writeInt(0)
        openInWebView?.let {
            writeInt(1)
            writeInt(if (it) 1 else 0)
        } ?: writeInt(0)
        writeString(sectionTitle)
        consentDetails?.let {
            writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: writeInt(0)
        // The enum is stored by constant name and read back with valueOf, which throws
        // IllegalArgumentException if the name matches no PreferredColumns constant.
        writeString(preferredColumns.name)
        videoJwp?.let {
            writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: writeInt(0)
        // isCooperation is non-null and takes a single int, 1 or 0, with no flag.
        writeInt(if (isCooperation) 1 else 0)
        // Unlike the other lists, these elements go through writeParcelable, so each element's
        // runtime class name is recorded. This lets the reader rebuild different IContentItem
        // implementations.
        galleryItems?.let {
            writeInt(1)
            writeInt(it.size)
            it.forEach { item ->
                writeParcelable(item, flags)
            }
        } ?: writeInt(0)
        teaser?.let {
            writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: writeInt(0)
        pushTopics?.let {
            writeInt(1)
            writeInt(it.size)
            it.forEach { item ->
                item.writeToParcel(parcel, flags)
            }
        } ?: writeInt(0)
    }

    // Named CREATOR so the companion is exposed as the static CREATOR field that Android's Parcel
    // machinery looks up for this class.
    companion object CREATOR : Parcelable.Creator<ContentItem> {

        override fun createFromParcel(source: Parcel): ContentItem {
            return ContentItem(source)
        }

        override fun newArray(size: Int): Array<ContentItem?> {
            return arrayOfNulls(size)
        }
    }

    // Channel reference inside a content item; equality, hashing and copy come from the data
    // class.
    data class Channel(
        val name: String?,
        val level: Int?,
        val id: String?
    ) : Parcelable {

        /**
         * Reads name, level and id in the order writeToParcel emits them, with level behind its
         * own presence flag.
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


        companion object CREATOR : Parcelable.Creator<Channel> {

            override fun createFromParcel(source: Parcel): Channel {
                return Channel(source)
            }

            override fun newArray(size: Int): Array<Channel?> {
                return arrayOfNulls(size)
            }
        }

    }

    // AuthorChannel has no Parcel constructor. Its CREATOR reads the five strings in write order,
    // then the follow flag as an int where any non-zero value means true.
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

    // Both fields default to null, so Badge() with no arguments is valid.
    data class Badge(val text: String? = null, val type: Type? = null) : Parcelable {

        /**
         * type is stored by enum name after a presence flag, and a flag of 0 leaves type null.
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
            type?.let {
                writeInt(1)
                writeString(type.name)
            } ?: writeInt(0)
        }


        /**
         * Lowercase JSON values map to these constants through SerializedName. UNKNOWN has no
         * annotation, so Gson matches it only by its constant name. Parcels always carry name(),
         * never the JSON value.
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

        companion object CREATOR : Parcelable.Creator<Badge> {

            override fun createFromParcel(source: Parcel): Badge {
                return Badge(source)
            }

            override fun newArray(size: Int): Array<Badge?> {
                return arrayOfNulls(size)
            }
        }

    }

    // Both fields are mutable and default to null.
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

            override fun createFromParcel(source: Parcel): Chaptermark {
                // Kotlin evaluates positional arguments left to right, so the first string read
                // becomes title and the second becomes start, matching writeToParcel.
                return Chaptermark(source.readString(), source.readString())
            }

            override fun newArray(size: Int): Array<Chaptermark?> {
                return arrayOfNulls(size)
            }
        }

    }
}
