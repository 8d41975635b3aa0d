/*
 * Carries topic lists grouped by language code, with one nullable LangTopic list per code, and
 * lets the whole set pass between Android components as a Parcelable. kotlinx.serialization fills
 * the data class from serialized input, and the CREATOR companion rebuilds instances through the
 * parcel constructor.
 */
package com.selmemex.mobilesdk.model.configuration

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so input missing a code still decodes, and Topics() with no
 * arguments is valid, which the parcel constructor relies on.
 */
@Serializable
data class Topics(
    val en: List<LangTopic>? = null,
    val at: List<LangTopic>?= null,
    val be: List<LangTopic>?= null,
    val bg: List<LangTopic>?= null,
    val ca: List<LangTopic>?= null,
    val hr: List<LangTopic>?= null,
    val cy: List<LangTopic>?= null,
    val cs: List<LangTopic>?= null,
    val da: List<LangTopic>?= null,
    val de: List<LangTopic>?= null,
    val sv: List<LangTopic>?= null,
    val fi: List<LangTopic>?= null,
    val fr: List<LangTopic>?= null,
    val el: List<LangTopic>?= null,
    val et: List<LangTopic>?= null,
    val hu: List<LangTopic>?= null,
    val ie: List<LangTopic>?= null,
    val it: List<LangTopic>?= null,
    val lv: List<LangTopic>?= null,
    val lt: List<LangTopic>?= null,
    val ja: List<LangTopic>?= null,
    val mt: List<LangTopic>?= null,
    val nl: List<LangTopic>?= null,
    val no: List<LangTopic>?= null,
    val pl: List<LangTopic>?= null,
    val pt: List<LangTopic>?= null,
    val ro: List<LangTopic>?= null,
    val ru: List<LangTopic>?= null,
    val sk: List<LangTopic>?= null,
    val sl: List<LangTopic>?= null,
    val si: List<LangTopic>?= null,
    val es: List<LangTopic>?= null,
    val se: List<LangTopic>?= null,
    val tr: List<LangTopic>?= null,
    val zh: List<LangTopic>?= null,
): Parcelable {
    // Nothing is read from the parcel; every language list stays null.
    constructor(parcel: Parcel) : this() {
    }

    // Nothing is written to the parcel.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
    }

    /**
     * Returning 0 declares that the parcel holds no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Topics> {
        override fun createFromParcel(parcel: Parcel): Topics {
            return Topics(parcel)
        }

        /**
         * Gives an array of the requested size with every slot null, for the platform to fill when
         * reading Topics arrays.
         */
        override fun newArray(size: Int): Array<Topics?> {
            return arrayOfNulls(size)
        }
    }

}
