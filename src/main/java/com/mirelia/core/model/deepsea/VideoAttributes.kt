/*
 * Carries video source fields and optional consent data, and writes them to an Android Parcel.
 * Each nullable Int, enum and ConsentDetails field is preceded by a 0 or 1 flag. The private
 * constructor reads the flag first and reads the value only when the flag is nonzero. Its argument
 * order must therefore match writeToParcel exactly.
 */
package com.mirelia.core.model.deepsea

import android.os.Parcel
import android.os.Parcelable

data class VideoAttributes(val uri: String?, val sourceTypeId: Int?, val videoKey: String?, val url: String?, val consent: SocialMediaVendor?, val consentDetails: Article.ConsentDetails?) : Parcelable {
        companion object {
            val YOUTUBE = 1
            val CLIPKIT = 11
            val VIMEO = 20
            val APA_VIDEO = 200
            val JWP = 5

            /**
             * JvmField exposes CREATOR as a plain static field, which Android requires for
             * Parcelable classes.
             */
            @JvmField
            val CREATOR: Parcelable.Creator<VideoAttributes> = object : Parcelable.Creator<VideoAttributes> {
                override fun createFromParcel(parcel: Parcel): VideoAttributes = VideoAttributes(parcel)

                override fun newArray(size: Int): Array<VideoAttributes?> = arrayOfNulls(size)
            }
        }

        private constructor(parcel: Parcel) : this(
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else SocialMediaVendor.valueOf(parcel.readString()!!),
                if (parcel.readInt() == 0) null else Article.ConsentDetails.CREATOR.createFromParcel(parcel)
        )

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(uri)
            if (sourceTypeId == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(sourceTypeId)
            }
            parcel.writeString(videoKey)
            parcel.writeString(url)
            if (consent == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                // Writes the Kotlin constant name, such as YOUTUBE, not the lowercase Gson string,
                // because the reader uses valueOf.
                parcel.writeString(consent.name)
            }

            if (consentDetails == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                consentDetails.writeToParcel(parcel, flags)
            }
        }
    }
