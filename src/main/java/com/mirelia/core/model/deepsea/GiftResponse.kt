/*
 * Passes a gift link, counter and state between Android components by writing them into a Parcel
 * and rebuilding them in the same field order.
 */
package com.mirelia.core.model.deepsea

import android.os.Parcel
import android.os.Parcelable
import com.mirelia.core.manager.GiftState

data class GiftResponse (
    val giftLink: String? = null,
    val giftCounter: Int? = null,
    val giftState: GiftState?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(giftLink)
        // Each nullable number or enum is preceded by a 0/1 presence flag, so a counter of 5
        // writes 1 then 5, while null writes only 0.
        if (giftCounter == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(giftCounter!!)
        }
        if (giftState == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The state is stored by constant name, so valueOf on the reading side needs a
            // GiftState constant with that exact name.
            parcel.writeString(giftState!!.name)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GiftResponse> {
        override fun createFromParcel(parcel: Parcel): GiftResponse {
            return GiftResponse(
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else GiftState.valueOf(parcel.readString()!!)
            )
        }

        override fun newArray(size: Int): Array<GiftResponse?> {
            return arrayOfNulls(size)
        }
    }
}
