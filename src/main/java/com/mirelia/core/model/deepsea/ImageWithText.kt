package com.mirelia.core.model.deepsea

import android.os.Parcel
import android.os.Parcelable

/**
 * A teaser image with its text, as the wrappers build it from a Patron image.
 */
data class ImageWithText(
    val id: String? = null,
    val url: String? = null,
    val text: String? = null,
    val imageSmallUrl: String? = null,
    val imageLargeUrl: String? = null
) : Parcelable {

    /** The teaser image's address, as the lists and view holders load it. */
    val webUrl: String? get() = imageSmallUrl

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(url)
        dest.writeString(text)
        dest.writeString(imageSmallUrl)
        dest.writeString(imageLargeUrl)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ImageWithText> = object : Parcelable.Creator<ImageWithText> {
            override fun createFromParcel(parcel: Parcel): ImageWithText = ImageWithText(
                id = parcel.readString(),
                url = parcel.readString(),
                text = parcel.readString(),
                imageSmallUrl = parcel.readString(),
                imageLargeUrl = parcel.readString()
            )

            override fun newArray(size: Int): Array<ImageWithText?> = arrayOfNulls(size)
        }
    }
}
