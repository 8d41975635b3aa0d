/*
 * Defines a parcelable content item whose nested value types (display flags, per-format media
 * strings and layout metadata) each convert themselves to and from an Android Parcel. Each nested
 * type writes its fields in a fixed order in writeToParcel, and its CREATOR reads them back in
 * that same order, so adding, removing or reordering a field needs matching changes on both sides.
 * Booleans travel as 0/1 ints, and nullable ints travel as a presence flag followed by the value.
 * ContentItem's own CREATOR is built from ContentItem.Creator().
 */
package com.mirelia.core.model.deepsea

import android.os.Parcel
import android.os.Parcelable

class ContentItem() : Parcelable, IContentItem {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ContentItem> = ContentItem.Creator()
    }

    /**
     * Every flag defaults to false, so Extensions() with no arguments sets none of them.
     */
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
                    // The arguments are read in declaration order, matching writeToParcel, and any
                    // nonzero int reads back as true.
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
                    // arrayOfNulls supplies the nullable array type that the Parcelable.Creator
                    // contract asks for.
                    return arrayOfNulls(size)
                }
            }
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // For example, shareDisabled = true with all other flags false writes the ints 0, 0,
            // 0, 0, 1, 0, 0.
            parcel.writeInt(if (chapterMarksDisabled) 1 else 0)
            parcel.writeInt(if (downloadDisabled) 1 else 0)
            parcel.writeInt(if (episodeInfoDisabled) 1 else 0)
            parcel.writeInt(if (playlistDisabled) 1 else 0)
            parcel.writeInt(if (shareDisabled) 1 else 0)
            parcel.writeInt(if (transcriptDisabled) 1 else 0)
            parcel.writeInt(if (subscribeBarDisabled) 1 else 0)
        }
    }

    private val lead: String? = null
    private val image: ImageWithText? = null
    private val metadata: Metadata? = null

    data class Media(
            var mp3: String? = null,
            var aac: String? = null,
            var vorbis: String? = null,
            var opus: String? = null
    ) : Parcelable {

        companion object {
            @JvmField val CREATOR = object : Parcelable.Creator<Media> {
                override fun createFromParcel(parcel: Parcel): Media {
                    // readString returns null for a slot that was written as null, so formats that
                    // were never set come back as null.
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
            // The write order mp3, aac, vorbis, opus must match the constructor's argument order
            // used in createFromParcel.
            parcel.writeString(mp3)
            parcel.writeString(aac)
            parcel.writeString(vorbis)
            parcel.writeString(opus)
        }
    }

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
            // flow is written as a raw int, so any Int value, including a negative one,
            // round-trips unchanged.
            parcel.writeInt(flow)
            // Nullable int: a presence flag, followed by the value when present
            val showpackagelinks = this.showpackagelinks
            if (showpackagelinks == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(showpackagelinks)
            }
            // disclaimer is written last and may be null, which readString reproduces on the
            // reading side.
            parcel.writeString(disclaimer)
        }
    }
}
