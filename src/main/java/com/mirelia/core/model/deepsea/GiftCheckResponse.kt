/*
 * Carries a nullable giftcodeValid answer and parcels it as a presence flag followed, when
 * present, by 1 or 0.
 */
package com.mirelia.core.model.deepsea

import android.os.Parcel
import android.os.Parcelable

data class GiftCheckResponse(
    val giftcodeValid: Boolean?
) : Parcelable {
    /**
     * Example: [0] reads as null, [1, 1] as true and [1, 0] as false. The second readInt runs only
     * when the flag is nonzero.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readInt() != 0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            if(giftcodeValid == null) writeInt(0)
            else{
                writeInt(1)
                writeInt(if (giftcodeValid) 1 else 0)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR produces the static field Android looks up to rebuild the
     * object from a parcel.
     */
    companion object CREATOR : Parcelable.Creator<GiftCheckResponse> {
        override fun createFromParcel(parcel: Parcel): GiftCheckResponse {
            return GiftCheckResponse(parcel)
        }

        override fun newArray(size: Int): Array<GiftCheckResponse?> {
            return arrayOfNulls(size)
        }
    }
}
