/*
 * An empty parcelable marker that comes back from a parcel as a fresh instance.
 */
package com.mirelia.core.model.deepsea

import android.os.Parcel
import android.os.Parcelable

/**
 * Marks where an article's free part ends; it carries no data, only its presence counts.
 */
class PremiumLimit : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
    }

    override fun describeContents(): Int = 0

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that Parcel looks up.
     */
    companion object CREATOR : Parcelable.Creator<PremiumLimit> {
        override fun createFromParcel(parcel: Parcel): PremiumLimit = PremiumLimit()

        override fun newArray(size: Int): Array<PremiumLimit?> = arrayOfNulls(size)
    }
}
