/*
 * Holds a channel with optional metadata and nested child channels in ressorts, and lets it pass
 * between components through Java serialization or an Android Parcel. writeToParcel and
 * Creator.createFromParcel must keep the same field order and presence flags, because the parcel
 * carries no field names. Child channels are written recursively inside their parent.
 */
package com.mirelia.core.model.deepsea

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class Channel(
    val id: String? = null,
    val name: String? = null,
    val uri: String? = null,
    val ressorts: ArrayList<Channel>? = null,
    val level: Int? = null,
    val webViewUrl: String? = null,
    val color: String? = null,
    val isMain: Boolean = false
) : Serializable, Parcelable {

    /**
     * Writes fields in a fixed order that createFromParcel reads back one to one, so adding or
     * reordering a field means changing both methods.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(uri)
        // nullable list: presence flag, then size and each entry
        val ressorts = ressorts
        if (ressorts == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(ressorts.size)
            for (channel in ressorts) {
                // Each child writes its whole subtree before its next sibling, so ressorts [A with
                // child B, C] lands in the stream as A, B, C.
                channel.writeToParcel(parcel, flags)
            }
        }
        // nullable int: presence flag, then value
        val level = level
        if (level == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(level)
        }
        parcel.writeString(webViewUrl)
        parcel.writeString(color)
        // The Boolean is stored as an int, and the reader treats any nonzero value as true.
        parcel.writeInt(if (isMain) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<Channel> {
        /**
         * Reads strictly in writer order, and a mismatch shifts every later field.
         */
        override fun createFromParcel(parcel: Parcel): Channel {
            val id = parcel.readString()
            val name = parcel.readString()
            val uri = parcel.readString()
            val ressorts: ArrayList<Channel>?
            if (parcel.readInt() == 0) {
                ressorts = null
            } else {
                val size = parcel.readInt()
                ressorts = ArrayList(size)
                var i = 0
                // A stored size of 0 gives an empty list, which stays distinct from null.
                while (i != size) {
                    // Goes back through CREATOR recursively, rebuilding each child subtree in the
                    // order it was written.
                    ressorts.add(CREATOR.createFromParcel(parcel))
                    i++
                }
            }
            // The value int is read only when the flag is nonzero, mirroring the writer, which
            // skips the value for null.
            val level = if (parcel.readInt() == 0) null else parcel.readInt()
            val webViewUrl = parcel.readString()
            val color = parcel.readString()
            val isMain = parcel.readInt() != 0
            return Channel(id, name, uri, ressorts, level, webViewUrl, color, isMain)
        }

        override fun newArray(size: Int): Array<Channel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Channel> = Creator()
    }
}
