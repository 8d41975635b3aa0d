/*
 * A parcelable push topic that holds an id and a name.
 */
package com.mirelia.core.model.deepsea

import android.os.Parcel
import android.os.Parcelable

/**
 * One push topic a user can subscribe to: its id and display name.
 */
data class Topic(val id: String?, val name: String?) : Parcelable {

    /**
     * Writes id then name, the order createFromParcel reads them in; a null in either comes back
     * as null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Topic> {
        override fun createFromParcel(parcel: Parcel): Topic =
            Topic(parcel.readString(), parcel.readString())

        override fun newArray(size: Int): Array<Topic?> = arrayOfNulls(size)
    }
}
