/*
 * A parcelable teaser image whose only state is its five stored strings. The view-facing
 * properties are getters over those strings, so they are neither stored nor parcelled.
 */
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

    /** The full-size image, as the article opens it on a tap. */
    val webUrlFull: String? get() = imageLargeUrl

    /** The caption (the wrappers keep it in id and url), shown under the article image. */
    val title: String? get() = url

    /** The caption, as the image's content description. */
    val altText: String? get() = url

    /** The credit line (the wrappers keep the byline in text), shown after the caption. */
    val source: String? get() = text

    override fun describeContents() = 0

    /**
     * Writes the five stored strings in declared order; any change to this order must be matched
     * in createFromParcel.
     */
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
            // Reads in write order, so the derived getters come back too, since they read these
            // fields. For example, a url of "Caption" gives title and altText "Caption" after a
            // round trip.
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
