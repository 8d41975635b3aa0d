/*
 * A parcelable picture record. Its two optional URL sets are written inline after its text fields,
 * so reading it back relies on the same field order and presence flags.
 */
package com.mirelia.core.model.deepsea

import android.os.Parcel
import android.os.Parcelable

/**
 * One picture of a gallery or inline slideshow: its text and source, and the URLs of the regular
 * and the full-size set.
 */
data class Image(
    val title: String? = null,
    val text: String? = null,
    val source: String? = null,
    val image: ImageUrls? = null,
    val imageFull: ImageUrls? = null
) : Parcelable {

    /**
     * Its writeToParcel writes only the three strings, with no class name, so only its own CREATOR
     * can read them back.
     */
    data class ImageUrls(
        val small: String? = null,
        val medium: String? = null,
        val large: String? = null
    ) : Parcelable {

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(small)
            dest.writeString(medium)
            dest.writeString(large)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ImageUrls> = object : Parcelable.Creator<ImageUrls> {
                override fun createFromParcel(parcel: Parcel): ImageUrls =
                    ImageUrls(parcel.readString(), parcel.readString(), parcel.readString())

                override fun newArray(size: Int): Array<ImageUrls?> = arrayOfNulls(size)
            }
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(text)
        dest.writeString(source)
        // Each URL set is preceded by a presence int.
        if (image == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // Written inline right after its flag, which is why createFromParcel calls
            // ImageUrls.CREATOR directly.
            image.writeToParcel(dest, flags)
        }
        if (imageFull == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            imageFull.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Image> = object : Parcelable.Creator<Image> {
            // Reads must follow the write order. For example, with image null and imageFull set,
            // the parcel holds three strings, then 0, then 1, then three URL strings. So image
            // comes back null and imageFull is read from the last three strings.
            override fun createFromParcel(parcel: Parcel): Image = Image(
                title = parcel.readString(),
                text = parcel.readString(),
                source = parcel.readString(),
                image = if (parcel.readInt() == 0) null else ImageUrls.CREATOR.createFromParcel(parcel),
                imageFull = if (parcel.readInt() == 0) null else ImageUrls.CREATOR.createFromParcel(parcel)
            )

            override fun newArray(size: Int): Array<Image?> = arrayOfNulls(size)
        }
    }
}
