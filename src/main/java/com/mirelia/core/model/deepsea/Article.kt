/*
 * Holds an article and the blocks of its body as nested data classes that Gson can fill from JSON,
 * and copies the whole tree into an Android Parcel and back by hand. Article.writeToParcel writes
 * its fields in a fixed order and recurses into each Content block. Each Content writes its
 * optional attribute objects, which can hold further Content lists for fact boxes and interviews.
 * Every CREATOR must read in exactly the order its writeToParcel wrote, because a Parcel stores no
 * field names; most nullable values are preceded by an int flag, 0 for null and 1 for present. The
 * companion also pulls a numeric article id out of a path string with two regular expressions.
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
import java.util.regex.Pattern
import timber.log.Timber

/**
 * Every property has a default, so an Article can be built with named arguments for only the
 * fields at hand; all except id, preferredColumns and isCooperation default to null. A new
 * property must be added to writeToParcel and createFromParcel at the same position, or every
 * later field is read from the wrong bytes.
 */
data class Article(
        val agency: String? = null,
        val content: List<Content>? = null,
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
        override val videoJwp: Video? = null,
        override val isCooperation: Boolean = false,
        override val teaser: Teaser? = null,
        override val pushTopics: List<PushTopic>? = null

) : IContentItem, Parcelable {

    // One block of the article body, with mutable properties. Nothing in this class ties
    // flexModuleType to the attribute properties, so any combination may be set and each is
    // parcelled on its own. The capitalised property names carry no @SerializedName, so Gson fills
    // them from JSON keys spelled exactly like the properties.
    data class Content(

            private var type: Type?,
            var text: String?,
            private var flexModuleType: FlexModuleType?,

            var ArticlePicture: InlineArticlePictureAttributes?,
            var GoogleMap: GoogleMapAttributes?,
            var InlineDiashow: InlineDiashowAttributes?,
            var InlineVideo: InlineVideoAttributes?,
            var Quotes: QuotesAttributes?,
            var Video: VideoAttributes?,
            var FactBox: FactBoxAttributes?,
            var Table: TableAttributes?,
            var FreeHtml: FreeHtmlAttributes?,
            var Download: Download?,
            var PremiumLimit: PremiumLimit?,
            var interview: Interview?,
            var relation: Relation?,
            var relations: Relations?,
            var podcast: Podcast?


    ) : Parcelable {

        // a missing type falls back to UNKNOWN and is stored
        fun getType(): Type {
            // Gson leaves an enum property null when the JSON value matches no constant or the key
            // is absent, so callers see UNKNOWN for unrecognised blocks. Because type is a
            // constructor property, the first call changes later equals and hashCode results. It
            // also makes writeToParcel emit flag 1 and "UNKNOWN" instead of flag 0.
            if (type == null) type = Type.UNKNOWN
            return type!!
        }

        /**
         * Same stored fallback as getType, for the module kind. A block read without a
         * flexModuleType reports UNKNOWN after the first call and keeps it from then on.
         */
        fun getFlexModuleType(): FlexModuleType {
            if (flexModuleType == null) flexModuleType = FlexModuleType.UNKNOWN
            return flexModuleType!!
        }

        /**
         * Writes the block in the order the companion CREATOR reads it: type, text,
         * flexModuleType, then fifteen attribute slots from ArticlePicture to podcast. Each
         * nullable slot is a lone 0 flag, or a 1 flag followed by the value. A block with only
         * text set therefore costs seventeen ints plus the text string.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Reads the backing field directly rather than calling getType, so a block whose type
            // was never requested is parcelled with type still null.
            if (type == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                // Enums are stored by constant name and restored with valueOf, so a name that is
                // no longer a constant makes reading throw IllegalArgumentException.
                parcel.writeString(type!!.name)
            }
            parcel.writeString(text)
            if (flexModuleType == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeString(flexModuleType!!.name)
            }
            if (ArticlePicture == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                // The attribute writes its own fields right after the flag and carries no flag of
                // its own inside. The reader must consume this flag first, as the CREATOR does.
                ArticlePicture!!.writeToParcel(parcel, flags)
            }
            if (GoogleMap == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                GoogleMap!!.writeToParcel(parcel, flags)
            }
            if (InlineDiashow == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                InlineDiashow!!.writeToParcel(parcel, flags)
            }
            if (InlineVideo == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                InlineVideo!!.writeToParcel(parcel, flags)
            }
            if (Quotes == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                Quotes!!.writeToParcel(parcel, flags)
            }
            if (Video == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                Video!!.writeToParcel(parcel, flags)
            }
            if (FactBox == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                FactBox!!.writeToParcel(parcel, flags)
            }
            if (Table == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                Table!!.writeToParcel(parcel, flags)
            }
            if (FreeHtml == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                FreeHtml!!.writeToParcel(parcel, flags)
            }
            // Download, PremiumLimit and Podcast write through their own writeToParcel and are
            // read back through their CREATOR fields. Their formats live in those classes and must
            // stay symmetric there.
            if (Download == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                Download!!.writeToParcel(parcel, flags)
            }
            if (PremiumLimit == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                PremiumLimit!!.writeToParcel(parcel, flags)
            }
            if (interview == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                // FactBox and interview hold further Content blocks, and relation and relations
                // hold content items. Writing one block can therefore recurse through nested
                // blocks as deep as the data goes.
                interview!!.writeToParcel(parcel, flags)
            }
            if (relation == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                relation!!.writeToParcel(parcel, flags)
            }
            if (relations == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                relations!!.writeToParcel(parcel, flags)
            }
            if (podcast == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                podcast!!.writeToParcel(parcel, flags)
            }
        }

        /**
         * Returns 0 because nothing here carries file descriptors; every describeContents in this
         * file does the same.
         */
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Caption data for an inline picture. writeString encodes null distinctly and readString
         * gives it back, so these nullable strings need no presence flags.
         */
        data class InlineArticlePictureAttributes(
                val webUrl: String?,
                val title: String?,
                val altText: String?,
                val source: String?
        ) : Parcelable {

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(webUrl)
                parcel.writeString(title)
                parcel.writeString(altText)
                parcel.writeString(source)

            }

            override fun describeContents(): Int {
                return 0
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<InlineArticlePictureAttributes> = object : Parcelable.Creator<InlineArticlePictureAttributes> {
                    override fun createFromParcel(parcel: Parcel): InlineArticlePictureAttributes {
                        return InlineArticlePictureAttributes(
                                parcel.readString(),
                                parcel.readString(),
                                parcel.readString(),
                                parcel.readString()

                        )
                    }

                    // newArray lets Parcel build typed arrays of this class; every element starts
                    // null and is filled by the caller.
                    override fun newArray(size: Int): Array<InlineArticlePictureAttributes?> {
                        return arrayOfNulls(size)
                    }
                }
            }
        }


        /**
         * Map block: a geo position followed by a count and that many markers. geo and items are
         * non-null, so neither has a presence flag. An empty marker array is written as geo plus a
         * count of 0.
         */
        class GoogleMapAttributes(val geo: MapGeo, val items: Array<MapItem>) : Parcelable {

            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                geo.writeToParcel(parcel, flags)
                // The count must come before the markers because createFromParcel sizes the array
                // from it before reading any marker.
                parcel.writeInt(items.size)
                for (item in items) {
                    item.writeToParcel(parcel, flags)
                }
            }

            /**
             * Map viewport; the four primitives are written in declaration order with no flags,
             * since none can be null.
             */
            data class MapGeo(
                    val mapType: Int,
                    val latitude: Double,
                    val longitude: Double,
                    val zoom: Float
            ) : Parcelable {

                override fun describeContents(): Int {
                    return 0
                }

                override fun writeToParcel(dest: Parcel, flags: Int) {
                    dest.writeInt(mapType)
                    dest.writeDouble(latitude)
                    dest.writeDouble(longitude)
                    dest.writeFloat(zoom)
                }

                companion object {
                    @JvmField
                    val CREATOR: Parcelable.Creator<MapGeo> = object : Parcelable.Creator<MapGeo> {
                        override fun createFromParcel(source: Parcel): MapGeo {
                            return MapGeo(
                                    source.readInt(),
                                    source.readDouble(),
                                    source.readDouble(),
                                    source.readFloat()
                            )
                        }

                        override fun newArray(size: Int): Array<MapGeo?> {
                            return arrayOfNulls(size)
                        }
                    }
                }
            }

            /**
             * One marker on the map. Both strings go through writeString, so a null iconUrl comes
             * back as null.
             */
            data class MapItem(
                    val title: String,
                    val iconUrl: String?,
                    val latitude: Double,
                    val longitude: Double
            ) : Parcelable {

                override fun describeContents(): Int {
                    return 0
                }

                override fun writeToParcel(parcel: Parcel, flags: Int) {
                    parcel.writeString(title)
                    parcel.writeString(iconUrl)
                    parcel.writeDouble(latitude)
                    parcel.writeDouble(longitude)
                }

                companion object {
                    @JvmField
                    val CREATOR: Parcelable.Creator<MapItem> = object : Parcelable.Creator<MapItem> {
                        override fun createFromParcel(parcel: Parcel): MapItem {
                            return MapItem(
                                    parcel.readString(),
                                    parcel.readString(),
                                    parcel.readDouble(),
                                    parcel.readDouble()
                            )
                        }

                        override fun newArray(size: Int): Array<MapItem?> {
                            return arrayOfNulls(size)
                        }
                    }
                }
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<GoogleMapAttributes> = object : Parcelable.Creator<GoogleMapAttributes> {
                    // Reads geo first, then the marker count, then calls MapItem's creator once
                    // per index. Kotlin's Array constructor runs its init lambda in index order,
                    // so markers come back in the order written. For example, two markers are read
                    // as MapGeo, int 2, marker 0, marker 1.
                    override fun createFromParcel(source: Parcel): GoogleMapAttributes? {
                        return GoogleMapAttributes(
                                geo = MapGeo.CREATOR.createFromParcel(source),
                                items = Array(source.readInt()) { MapItem.CREATOR.createFromParcel(source) })
                    }

                    override fun newArray(size: Int): Array<GoogleMapAttributes?> {
                        return arrayOfNulls(size)
                    }
                }
            }
        }

        /**
         * Inline video block. video and image are non-null and written without flags, while
         * consent and consentDetails each get a 0/1 flag; consent is stored as its enum name.
         */
        class InlineVideoAttributes(
                val videoId: Int,
                val title: String,
                val author: String,
                val lead: String,
                val date: String,
                val video: VideoAttributes,
                val image: ImageWithText,
                val consent: SocialMediaVendor?,
                val consentDetails: ConsentDetails?
        ) : Parcelable {

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeInt(videoId)
                parcel.writeString(title)
                parcel.writeString(author)
                parcel.writeString(lead)
                parcel.writeString(date)
                // VideoAttributes and ImageWithText write their fields in place. The reader calls
                // their CREATORs directly at the same position, so no flag or class name sits
                // between them.
                video.writeToParcel(parcel, flags)
                image.writeToParcel(parcel, flags)
                if (consent == null) parcel.writeInt(0) else {
                    parcel.writeInt(1)
                    parcel.writeString(consent.name)
                }

                if (consentDetails == null) parcel.writeInt(0) else {
                    parcel.writeInt(1)
                    consentDetails.writeToParcel(parcel, flags)
                }
            }

            override fun describeContents(): Int {
                return 0
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<InlineVideoAttributes> = object : Parcelable.Creator<InlineVideoAttributes> {
                    // Kotlin evaluates arguments left to right, which keeps these sequential reads
                    // aligned with the writes: videoId, four strings, video, image, then the two
                    // flagged optionals.
                    override fun createFromParcel(parcel: Parcel): InlineVideoAttributes {
                        return InlineVideoAttributes(
                                parcel.readInt(),
                                parcel.readString(),
                                parcel.readString(),
                                parcel.readString(),
                                parcel.readString(),
                                VideoAttributes.CREATOR.createFromParcel(parcel),
                                ImageWithText.CREATOR.createFromParcel(parcel),
                                if (parcel.readInt() == 0) null else SocialMediaVendor.valueOf(parcel.readString()),
                                if (parcel.readInt() == 0) null else ConsentDetails.CREATOR.createFromParcel(parcel)
                        )
                    }

                    override fun newArray(size: Int): Array<InlineVideoAttributes?> {
                        return arrayOfNulls(size)
                    }
                }
            }
        }

        /**
         * Slideshow block. id and previewItemLimit are nullable Ints, each stored as flag plus
         * value. items is stored as flag, then size, then each Image in turn.
         */
        data class InlineDiashowAttributes(
                val id: Int?,
                val previewItemLimit: Int?,
                val title: String?,
                val lead: String?,
                val items: Array<Image>?
        ) : Parcelable {

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                if (id == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    parcel.writeInt(id)
                }
                if (previewItemLimit == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    parcel.writeInt(previewItemLimit)
                }

                parcel.writeString(title)
                parcel.writeString(lead)

                // A null items array is a single 0, while an empty one is 1 followed by size 0,
                // and the reader keeps that difference.
                if (items == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    parcel.writeInt(items.size)
                    items.forEach { it.writeToParcel(parcel, flags) }
                }
            }

            override fun describeContents(): Int {
                return 0
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<InlineDiashowAttributes> = object : Parcelable.Creator<InlineDiashowAttributes> {
                    // Example: id 7, previewItemLimit null and two images are read as 1, 7, then
                    // 0, then title and lead, then 1, 2 and the two images.
                    override fun createFromParcel(parcel: Parcel): InlineDiashowAttributes {
                        return InlineDiashowAttributes(
                                if (parcel.readInt() == 0) null else parcel.readInt(),
                                if (parcel.readInt() == 0) null else parcel.readInt(),
                                parcel.readString(),
                                parcel.readString(),
                                if (parcel.readInt() == 0) null else Array(parcel.readInt()) { Image.CREATOR.createFromParcel(parcel) }
                        )
                    }

                    override fun newArray(size: Int): Array<InlineDiashowAttributes?> {
                        return arrayOfNulls(size)
                    }
                }
            }
        }

        /**
         * Quote block. content is declared non-null while title and attribs may be null; all three
         * are plain strings in the parcel.
         */
        data class QuotesAttributes(
                val title: String?,
                val content: String,
                val attribs: String?
        ) : Parcelable {
            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeString(title)
                dest.writeString(content)
                dest.writeString(attribs)
            }

            override fun describeContents(): Int {
                return 0
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<QuotesAttributes> = object : Parcelable.Creator<QuotesAttributes> {
                    override fun createFromParcel(source: Parcel): QuotesAttributes {
                        return QuotesAttributes(source.readString(), source.readString(), source.readString())
                    }

                    override fun newArray(size: Int): Array<QuotesAttributes?> {
                        return arrayOfNulls(size)
                    }
                }
            }
        }

        /**
         * Fact box holding a nested list of Content blocks, so parcelling it calls
         * Content.writeToParcel once per child.
         */
        data class FactBoxAttributes(val content: List<Content>?) : Parcelable {

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                if (content == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    parcel.writeInt(content.size)
                    for (c in content) {
                        c.writeToParcel(parcel, flags)
                    }
                }
            }

            override fun describeContents(): Int {
                return 0
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<FactBoxAttributes> = object : Parcelable.Creator<FactBoxAttributes> {
                    // Rebuilds the children through Content.CREATOR in written order and turns the
                    // array into a List. A null list and an empty list stay distinct, as with
                    // InlineDiashowAttributes.
                    override fun createFromParcel(parcel: Parcel): FactBoxAttributes {
                        return FactBoxAttributes(
                                if (parcel.readInt() == 0) null else Array(parcel.readInt()) { Content.CREATOR.createFromParcel(parcel) }.toList()
                        )
                    }

                    override fun newArray(size: Int): Array<FactBoxAttributes?> {
                        return arrayOfNulls(size)
                    }
                }
            }
        }

        /**
         * Table block. rowCount and columnCount travel as given; the number of rows actually read
         * comes from rows.size, which is written separately.
         */
        data class TableAttributes(
                val rowCount: Int,
                val columnCount: Int,
                val rows: List<List<String>>,
                val title: String
        ) : Parcelable {

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeInt(rowCount)
                parcel.writeInt(columnCount)
                parcel.writeInt(rows.size)
                // writeStringList records each row's own length, so rows may differ in length.
                // Example: rows [[a, b], [c]] are written as count 2, then a two-element list,
                // then a one-element list.
                for (i in rows.indices) {
                    parcel.writeStringList(rows[i])
                }
                parcel.writeString(title)
            }

            override fun describeContents(): Int {
                return 0
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<TableAttributes> = object : Parcelable.Creator<TableAttributes> {
                    // Reads the two declared counts, then the row count. It fills a list presized
                    // to that count with one createStringArrayList call per row, then reads the
                    // title last to match the write order.
                    override fun createFromParcel(source: Parcel): TableAttributes? {
                        return TableAttributes(source.readInt(),
                                source.readInt(),
                                source.readInt().let { count ->
                                    ArrayList<List<String>>(count).apply {
                                        repeat(count) {
                                            add(source.createStringArrayList())
                                        }
                                    }
                                },
                                source.readString()
                        )
                    }

                    override fun newArray(size: Int): Array<TableAttributes?> {
                        return arrayOfNulls(size)
                    }
                }
            }
        }

        /**
         * Free HTML block with optional consent data, laid out as the content string, then consent
         * flag and name, then consentDetails flag and fields.
         */
        data class FreeHtmlAttributes(
                val content: String,
                val consent: SocialMediaVendor?,
                val consentDetails: ConsentDetails?
        ) : Parcelable {

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(content)
                if (consent == null) parcel.writeInt(0) else {
                    parcel.writeInt(1)
                    parcel.writeString(consent.name)
                }
                if (consentDetails == null) parcel.writeInt(0) else {
                    parcel.writeInt(1)
                    consentDetails.writeToParcel(parcel, flags)
                }
            }

            override fun describeContents(): Int {
                return 0
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<FreeHtmlAttributes> = object : Parcelable.Creator<FreeHtmlAttributes> {
                    override fun createFromParcel(parcel: Parcel): FreeHtmlAttributes {
                        return FreeHtmlAttributes(
                                parcel.readString(),
                                if (parcel.readInt() == 0) null else SocialMediaVendor.valueOf(parcel.readString()),
                                if (parcel.readInt() == 0) null else ConsentDetails.CREATOR.createFromParcel(parcel)
                        )
                    }

                    override fun newArray(size: Int): Array<FreeHtmlAttributes?> {
                        return arrayOfNulls(size)
                    }
                }
            }
        }

        /**
         * Interview block whose children are Content blocks. Unlike FactBoxAttributes the list is
         * non-null, so only a count precedes the children, with no presence flag.
         */
        data class Interview(val children: List<Content>) : Parcelable {
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeInt(children.size)
                children.forEach { it.writeToParcel(parcel, flags) }
            }

            override fun describeContents(): Int {
                return 0
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<Interview> = object : Parcelable.Creator<Interview> {
                    override fun createFromParcel(parcel: Parcel): Interview {
                        return Interview(
                                Array(parcel.readInt()) { Content.CREATOR.createFromParcel(parcel) }.toList()
                        )
                    }

                    override fun newArray(size: Int): Array<Interview?> {
                        return arrayOfNulls(size)
                    }
                }
            }
        }

        /**
         * Wraps one related content item of any IContentItem implementation.
         */
        data class Relation(val relation: IContentItem) : Parcelable {
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                // writeParcelable stores the concrete class name before the object's fields, so
                // the reader can find the matching CREATOR without knowing the type in advance.
                parcel.writeParcelable(relation, flags)
            }

            override fun describeContents(): Int {
                return 0
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<Relation> = object : Parcelable.Creator<Relation> {
                    override fun createFromParcel(parcel: Parcel): Relation {
                        // readParcelable resolves the stored class name with the class loader that
                        // loaded Relation; the item's class must be loadable there.
                        return Relation(parcel.readParcelable(Relation::class.java.classLoader))
                    }

                    override fun newArray(size: Int): Array<Relation?> {
                        return arrayOfNulls(size)
                    }
                }

            }
        }

        /**
         * List of related items plus optional text. Each item goes through writeParcelable, so
         * different IContentItem implementations can be mixed in one list.
         */
        data class Relations(val relations: List<IContentItem>?, val text: String? = null) : Parcelable {
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                if (relations == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    parcel.writeInt(relations.size)
                    for (relation in relations) {
                        parcel.writeParcelable(relation, flags)
                    }
                }
                parcel.writeString(text)
            }

            override fun describeContents(): Int {
                return 0
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<Relations> = object : Parcelable.Creator<Relations> {
                    override fun createFromParcel(parcel: Parcel): Relations {
                        // Reads the flag, the count, one readParcelable per item, and then text;
                        // text must come after the items because it was written after them.
                        return Relations(if (parcel.readInt() == 0) null else Array(parcel.readInt()) { parcel.readParcelable<IContentItem>(Relations::class.java.classLoader) }.toList(),
                                parcel.readString())
                    }

                    override fun newArray(size: Int): Array<Relations?> {
                        return arrayOfNulls(size)
                    }
                }
            }
        }


        enum class Type {
            @SerializedName("text")
            TEXT,

            TITLE,

            @SerializedName("flexmodule")
            FLEX,
            UNKNOWN
        }

        /**
         * Flex module kinds. The annotated constants take JSON values equal to the matching
         * Content property names; for example, "GoogleMap" becomes MAP.
         */
        enum class FlexModuleType {
            @SerializedName("ArticlePicture")
            PICTURE,

            @SerializedName("GoogleMap")
            MAP,

            @SerializedName("InlineDiashow")
            INLINEDIASHOW,

            @SerializedName("InlineVideo")
            INLINEVIDEO,


            @SerializedName("Quotes")
            QUOTE,

            @SerializedName("Video")
            VIDEO,

            @SerializedName("FactBox")
            FACTBOX,

            @SerializedName("Table")
            TABLE,

            @SerializedName("FreeHtml")
            HTML,

            SUB_HEAD,
            DOWNLOAD,
            PREMIUM_LIMIT,
            INTERVIEW,
            QUESTION,
            ANSWER,
            RELATION,
            RELATIONS,

            PODCAST,
            UNKNOWN
        }

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<Content> = object : Parcelable.Creator<Content> {
                // Reads fields in the order writeToParcel wrote them. Each attribute is preceded
                // by its 0/1 flag, and a 0 skips that creator, so nothing beyond the flag is
                // consumed for that slot.
                override fun createFromParcel(parcel: Parcel): Content {
                    return Content(
                            if (parcel.readInt() == 0) null else Type.valueOf(parcel.readString()),
                            parcel.readString(),
                            if (parcel.readInt() == 0) null else FlexModuleType.valueOf(parcel.readString()),
                            if (parcel.readInt() == 0) null else InlineArticlePictureAttributes.CREATOR.createFromParcel(parcel),
                            if (parcel.readInt() == 0) null else GoogleMapAttributes.CREATOR.createFromParcel(parcel),
                            if (parcel.readInt() == 0) null else InlineDiashowAttributes.CREATOR.createFromParcel(parcel),
                            if (parcel.readInt() == 0) null else InlineVideoAttributes.CREATOR.createFromParcel(parcel),
                            if (parcel.readInt() == 0) null else QuotesAttributes.CREATOR.createFromParcel(parcel),
                            if (parcel.readInt() == 0) null else VideoAttributes.CREATOR.createFromParcel(parcel),
                            if (parcel.readInt() == 0) null else FactBoxAttributes.CREATOR.createFromParcel(parcel),
                            if (parcel.readInt() == 0) null else TableAttributes.CREATOR.createFromParcel(parcel),
                            if (parcel.readInt() == 0) null else FreeHtmlAttributes.CREATOR.createFromParcel(parcel),
                            if (parcel.readInt() == 0) null else Download.CREATOR.createFromParcel(parcel),
                            if (parcel.readInt() == 0) null else PremiumLimit.CREATOR.createFromParcel(parcel),
                            if (parcel.readInt() == 0) null else Interview.CREATOR.createFromParcel(parcel),
                            if (parcel.readInt() == 0) null else Relation.CREATOR.createFromParcel(parcel),
                            if (parcel.readInt() == 0) null else Relations.CREATOR.createFromParcel(parcel),
                            if (parcel.readInt() == 0) null else Podcast.CREATOR.createFromParcel(parcel)
                    )
                }

                override fun newArray(size: Int): Array<Content?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    // Writes the Article fields in constructor order. Nullable Ints, Longs and Booleans use a
    // presence flag, strings rely on writeString's own null encoding, and lists use a flag
    // followed by a size.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(agency)
        if (content == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(content.size)
            // The element type is non-null, so no per-element flag is written here, unlike for
            // channels.
            for (head in content) {
                head.writeToParcel(parcel, flags)
            }
        }
        parcel.writeInt(id)
        if (typeId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(typeId)
        }
        // A nullable Boolean takes up to two ints: null is 0, false is 1 then 0, and true is 1
        // then 1. The reader maps any non-zero second int to true.
        if (mpliLockruleOverruled == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (mpliLockruleOverruled) 1 else 0)
        }
        parcel.writeString(mpliLockruleList)
        parcel.writeString(specialType)
        parcel.writeString(layoutTemplate)
        parcel.writeString(title)
        parcel.writeString(lead)
        parcel.writeString(kicker)
        parcel.writeString(date)
        if (saveDate == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(saveDate)
        }
        if (image == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            image!!.writeToParcel(parcel, flags)
        }
        if (multimedia == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            multimedia!!.writeToParcel(parcel, flags)
        }
        if (badge == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            badge!!.writeToParcel(parcel, flags)
        }
        if (packages == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Elements are written by their own writeToParcel without a class name. The reader
            // rebuilds every element with ContentItem.CREATOR, so each one comes back as a
            // ContentItem.
            parcel.writeInt(packages.size)
            for (p in packages) {
                p.writeToParcel(parcel, flags)
            }
        }
        if (commentInfo == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            commentInfo.writeToParcel(parcel, flags)
        }
        // channels may hold null elements, so besides the list flag and size each element gets its
        // own 0/1 flag. Example: [c, null] becomes 1, 2, then 1 plus c's fields, then 0.
        if (channels == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(channels.size)
            for (channel in channels) {
                if (channel == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    channel.writeToParcel(parcel, flags)
                }
            }
        }
        if (allAuthors == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(allAuthors.size)
            for (a in allAuthors) {
                a.writeToParcel(parcel, flags)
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
        // preferredColumns is non-null and stored by name with no flag. The reader calls
        // PreferredColumns.valueOf on it, which throws if the name is not a constant.
        parcel.writeString(preferredColumns.name)
        if (videoJwp == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            videoJwp.writeToParcel(parcel, flags)
        }
        // A non-null Boolean is a single int, 1 or 0, with no presence flag.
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
            for (pushTopic in pushTopics) {
                pushTopic.writeToParcel(parcel, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Article> = object : Parcelable.Creator<Article> {
            override fun createFromParcel(parcel: Parcel): Article {
                // Named arguments are still evaluated in the order they appear here. The order of
                // these lines, not the constructor's parameter order, is what must match
                // writeToParcel.
                return Article(
                        agency = parcel.readString(),
                        content = if (parcel.readInt() == 0) null else Array(parcel.readInt()) { Content.CREATOR.createFromParcel(parcel) }.toList(),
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
                        packages = if (parcel.readInt() == 0) null else Array(parcel.readInt()) { ContentItem.CREATOR.createFromParcel(parcel) }.toList(),
                        commentInfo = if (parcel.readInt() == 0) null else CommentInfo.CREATOR.createFromParcel(parcel),
                        channels =  if (parcel.readInt() == 0) null else Array(parcel.readInt()) { if (parcel.readInt() == 0) null else Channel.CREATOR.createFromParcel(parcel) }.toList(),
                        allAuthors = if (parcel.readInt() == 0) null else Array(parcel.readInt()) { AuthorChannel.CREATOR.createFromParcel(parcel) }.toList(),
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
                        preferredColumns = PreferredColumns.valueOf(parcel.readString()),
                        videoJwp = if (parcel.readInt() == 0) null else Video.CREATOR.createFromParcel(parcel),
                        isCooperation = parcel.readInt() != 0,
                        teaser = if (parcel.readInt() == 0) null else Teaser.CREATOR.createFromParcel(parcel),
                        pushTopics = if (parcel.readInt() == 0) null else Array(parcel.readInt()) { PushTopic.CREATOR.createFromParcel(parcel) }.toList()
                )
            }

            override fun newArray(size: Int): Array<Article?> {
                return arrayOfNulls(size)
            }
        }

        // internal Article type ids
        val LARGE_TABLE_ARTICLE = 4538931
        val TA_ARTICLE = 4694615


        /**
         * Returns the first run of digits enclosed by slashes, or failing that the first run of
         * digits after a slash, or null if neither exists or conversion fails. Example:
         * "/sport/123/story" gives 123 from the first pattern. "/sport/story/456" has no slash
         * after its digits, so the second pattern gives 456.
         */
        fun parseArticleId(input: String): Int?
        {
            var result: Int? = null
            try {
                // pattern 1
                val pattern = Pattern.compile("(?:/)(\\d+)(?:/)")
                // find scans left to right, so with several slash-enclosed numbers the leftmost
                // wins: "/12/34/" gives 12.
                val matcher = pattern.matcher(input)
                if (matcher.find())
                {
                    val id = matcher.group(1)
                    // toInt throws NumberFormatException for a digit run beyond Int range, such as
                    // "/9999999999/". The catch below then returns null without trying the second
                    // pattern.
                    result = id.toInt()
                }

                // pattern 2
                if (result == null) {
                    // Runs only when the first pattern found nothing. It also accepts digits
                    // followed by other characters, so "/a/789.html" yields 789.
                    val pattern = Pattern.compile("(?:/)(\\d+)")
                    val matcher = pattern.matcher(input)
                    if (matcher.find())
                    {
                        val id = matcher.group(1)
                        result = id.toInt()
                    }
                }

            }
            catch (e: Exception){
                // Only a fixed message is logged; neither the input nor the exception is passed to
                // Timber.
                Timber.e("Article Id parsing failed")
            }
            // null covers every failure: no match, an out-of-range number, or any other exception
            // inside the try.
            return result
        }
    }


    // Consent vendor details used by inline video and free HTML blocks. vendorId defaults to an
    // empty string, while the other fields default to null or false.
    data class ConsentDetails(
            val vendorName: String? = null,
            val vendorId: String = "",
            val purposes: List<String>? = null,
            val policyUrl: String? = null,
            val skipCheck: Boolean = false
    ) : Parcelable {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(vendorName)
            parcel.writeString(vendorId)
            // writeStringList encodes a null list distinctly and createStringArrayList in the
            // CREATOR returns null for it, so purposes keeps null apart from an empty list.
            parcel.writeStringList(purposes)
            parcel.writeString(policyUrl)
            // skipCheck is a non-null Boolean written as a single 1 or 0, without a flag.
            parcel.writeInt(if (skipCheck) 1 else 0)

        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ConsentDetails> = object : Parcelable.Creator<ConsentDetails> {
                // Reads in write order: vendorName, vendorId, purposes, policyUrl, skipCheck.
                override fun createFromParcel(parcel: Parcel): ConsentDetails {
                    return ConsentDetails(
                            vendorName = parcel.readString(),
                            vendorId = parcel.readString(),
                            purposes = parcel.createStringArrayList(),
                            policyUrl = parcel.readString(),
                            skipCheck = parcel.readInt() != 0

                    )

                }

                override fun newArray(size: Int): Array<ConsentDetails?> {
                    return arrayOfNulls(size)
                }
            }
        }

    }
}
