/*
 * A Parcelable pair of nullable page numbers, written by hand: each field becomes a flag int (0
 * for null, 1 otherwise), followed by its value only when it is present. For example, Pages(3,
 * null) writes 1, 3, 0. The reader consumes the ints in exactly this order.
 */
package com.mirelia.core.event

data class Pages(val current: Int?, val next: Int?) : android.os.Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: android.os.Parcel, flags: Int) {
        if (current == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(current)
        }

        if (next == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(next)
        }
    }

    companion object {
        @JvmField
        val CREATOR: android.os.Parcelable.Creator<Pages> = object : android.os.Parcelable.Creator<Pages> {
            // Kotlin evaluates arguments left to right, so each flag and its value are read in the
            // order they were written.
            override fun createFromParcel(source: android.os.Parcel): Pages = Pages(
                    if(source.readInt() == 0) null else source.readInt(),
                    if(source.readInt() == 0) null else source.readInt())

            override fun newArray(size: Int): Array<Pages?> = arrayOfNulls(size)
        }
    }
}
