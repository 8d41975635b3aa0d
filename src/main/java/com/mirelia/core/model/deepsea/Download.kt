/*
 * Models a nested download tree and converts it to and from an Android Parcel. The tree is a list
 * of children; each child has an optional relation, which holds an optional binary link and
 * optional fields with key/value metadata. Each level's writeToParcel writes its own values and
 * then hands the parcel to the nested object's writeToParcel. The matching Parcel constructor,
 * reached through that level's CREATOR, reads the values back in the same order. Optional nested
 * objects and the metadata list are preceded by an int flag (0 for null, 1 for present), and lists
 * carry their element count before the elements.
 */
package com.mirelia.core.model.deepsea

import android.os.Parcel
import android.os.Parcelable

/**
 * children is non-null, so it is written as a count followed by the elements, with no null flag;
 * an empty list writes only the count 0.
 */
data class Download(
    val children: List<DownloadChildren>
) : Parcelable {
    /**
     * Reads the count, then rebuilds exactly that many children from consecutive positions in the
     * same parcel.
     */
    constructor(parcel: Parcel) : this(
        ArrayList<DownloadChildren>().apply {
            val count = parcel.readInt()
            repeat(count){
                add(DownloadChildren.createFromParcel(parcel))
            }
        }
    )

    data class DownloadChildren(
        val id: String? = null,
        val type: String? = null,
        val relation: DownloadRelation? = null
    ) : Parcelable {
        // id and type come back through readString, which returns null for a null that was
        // written. The int after them decides whether a relation follows.
        constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else DownloadRelation.createFromParcel(parcel)
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.apply {
                writeString(id)
                writeString(type)
                // Example: id "a", type null and no relation write "a", null, 0; with a relation
                // the 1 is followed by the relation's own fields.
                if(relation == null) writeInt(0)
                else{
                    writeInt(1)
                    relation.writeToParcel(this,flags)
                }
            }
        }

        // Returns 0, so no special contents such as file descriptors are flagged for this parcel.
        override fun describeContents(): Int {
            return 0
        }

        data class DownloadRelation(
            val binary: DownloadBinary? = null,
            val fields: DownloadFields? = null
        ) : Parcelable {
            /**
             * Kotlin evaluates these arguments left to right, so the binary flag and object are
             * consumed before the fields flag, matching the write order.
             */
            constructor(parcel: Parcel) : this(
                if (parcel.readInt() == 0) null else DownloadBinary.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else DownloadFields.createFromParcel(parcel)
            )

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.apply {
                    // binary must be written before fields. If the two blocks were swapped, the
                    // reader would take the binary's values as the start of the fields.
                    if(binary == null) writeInt(0)
                    else{
                        writeInt(1)
                        binary.writeToParcel(this,flags)
                    }
                }
                parcel.apply {
                    if(fields == null) writeInt(0)
                    else{
                        writeInt(1)
                        fields.writeToParcel(this,flags)
                    }
                }
            }

            override fun describeContents(): Int {
                return 0
            }

            companion object CREATOR : Parcelable.Creator<DownloadRelation> {
                override fun createFromParcel(parcel: Parcel): DownloadRelation {
                    return DownloadRelation(parcel)
                }

                override fun newArray(size: Int): Array<DownloadRelation?> {
                    return arrayOfNulls(size)
                }
            }

            /**
             * Holds a single nullable string; writeString and readString carry null themselves, so
             * no flag is needed.
             */
            data class DownloadBinary(
                val hrefDownload: String? = null
            ) : Parcelable {
                constructor(parcel: Parcel) : this(
                    parcel.readString()
                )

                override fun writeToParcel(parcel: Parcel, flags: Int) {
                    parcel.writeString(hrefDownload)
                }

                override fun describeContents(): Int {
                    return 0
                }

                companion object CREATOR : Parcelable.Creator<DownloadBinary> {
                    override fun createFromParcel(parcel: Parcel): DownloadBinary {
                        return DownloadBinary(parcel)
                    }

                    override fun newArray(size: Int): Array<DownloadBinary?> {
                        return arrayOfNulls(size)
                    }
                }

            }

            data class DownloadFields(
                val title: String? = null,
                val description: String? = null,
                val metadata: List<DownloadMetadata>? = null
            ) : Parcelable {
                /**
                 * Metadata is read as flag, count, elements. A flag of 0 gives null, while 1
                 * followed by a count of 0 gives an empty list rather than null.
                 */
                constructor(parcel: Parcel) : this(
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null
                    else ArrayList<DownloadMetadata>().apply {
                        val count = parcel.readInt()
                        repeat(count){
                            add(DownloadMetadata.createFromParcel(parcel))
                        }

                    }
                )

                override fun writeToParcel(parcel: Parcel, flags: Int) {
                    parcel.apply {
                        writeString(title)
                        writeString(description)
                        if(metadata == null) writeInt(0)
                        else{
                            writeInt(1)
                            // Example: two entries write 1, 2, then the first entry's key and
                            // value, then the second entry's key and value.
                            writeInt(metadata.size)
                            metadata.forEach {
                                it.writeToParcel(this,flags)
                            }
                        }
                    }
                }

                override fun describeContents(): Int {
                    return 0
                }

                companion object CREATOR : Parcelable.Creator<DownloadFields> {
                    override fun createFromParcel(parcel: Parcel): DownloadFields {
                        return DownloadFields(parcel)
                    }

                    override fun newArray(size: Int): Array<DownloadFields?> {
                        return arrayOfNulls(size)
                    }
                }

                /**
                 * Key and value are written and read as two nullable strings, always in that
                 * order.
                 */
                data class DownloadMetadata(
                    val key: String? = null,
                    val value: String? = null
                ) : Parcelable {
                    constructor(parcel: Parcel) : this(
                        parcel.readString(),
                        parcel.readString()
                    )

                    override fun writeToParcel(parcel: Parcel, flags: Int) {
                        parcel.apply {
                            writeString(key)
                            writeString(value)
                        }
                    }

                    override fun describeContents(): Int {
                        return 0
                    }

                    companion object CREATOR : Parcelable.Creator<DownloadMetadata> {
                        override fun createFromParcel(parcel: Parcel): DownloadMetadata {
                            return DownloadMetadata(parcel)
                        }

                        override fun newArray(size: Int): Array<DownloadMetadata?> {
                            return arrayOfNulls(size)
                        }
                    }

                }
            }
        }

        // Naming the companion CREATOR gives the class the static CREATOR field that Android's
        // Parcelable lookup needs; it only forwards to the Parcel constructor.
        companion object CREATOR : Parcelable.Creator<DownloadChildren> {
            override fun createFromParcel(parcel: Parcel): DownloadChildren {
                return DownloadChildren(parcel)
            }

            override fun newArray(size: Int): Array<DownloadChildren?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Writes the child count, then each child's id, type and relation block, in list order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeInt(children.size)
            children.forEach {
                it.writeToParcel(this,flags)
            }
        }

    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Download> {
        override fun createFromParcel(parcel: Parcel): Download {
            return Download(parcel)
        }

        override fun newArray(size: Int): Array<Download?> {
            return arrayOfNulls(size)
        }
    }
}
