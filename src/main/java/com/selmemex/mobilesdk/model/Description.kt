/*
 * Holds an optional text and tip and passes them through an Android Parcel, with CREATOR
 * rebuilding it via the Parcel constructor.
 */
package com.selmemex.mobilesdk.model

import android.os.Parcel
import android.os.Parcelable

data class Description(
    val text: String?,
    val tip: String?
) : Parcelable {

    constructor(parcel: Parcel) : this(
        text = parcel.readString(),
        tip = parcel.readString()
    )

    companion object CREATOR : Parcelable.Creator<Description> {
        override fun createFromParcel(parcel: Parcel): Description {
            return Description(parcel)
        }

        override fun newArray(size: Int): Array<Description?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Written text first, then tip, to match the read order in the Parcel constructor;
        // swapping either side would swap the two fields.
        parcel.writeString(text)
        parcel.writeString(tip)
    }

    override fun describeContents(): Int {
        return 0
    }

}
