/*
 * Models a Deepsea API resource as a Parcelable value and derives its content type and lock-rule
 * categories from its raw fields. The contentType getter maps the numeric typeId through the
 * private constants in the companion object. For the big slideshow id, it also checks
 * mpliLockruleList against two fixed strings. Multimedia and Package are generated by Parcelize,
 * while Podcast writes and reads its two strings by hand, so its constructor and writeToParcel
 * must keep the same order.
 */
package com.mirelia.core.model.deepsea

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The objects of this class represent any kind of Deepsea API resource.
 */
@Parcelize
data class ContentItem(
        private val id: Int,
        private val typeId: Int?,
        private val mpliLockruleOverruled: Boolean?,
        private val mpliLockruleList: String?,
        private val title: String?,
        private val lead: String?,
        val kicker: String?,
        private val image: ImageWithText?,
        private val multimedia: Multimedia?,
        val channels: List<Channel>?,
        private val author: String?,
        private val podcast: Podcast?

) : Parcelable, IContentItem {

    /**
     * Returns the contentType identification
     */
    override val contentType: ContentType?
        get() =  when (typeId) {
            ContentItem.TYPE_ARTICLE -> ContentType.ARTICLE
            ContentItem.TYPE_VIDEO -> ContentType.VIDEO
            ContentItem.TYPE_COLUMNIST -> ContentType.COLUMNIST
            // Type 2 alone needs a second field: mpliLockruleList "lehrer" gives
            // BIG_SLIDESHOW_LEHRER and "schueler" gives BIG_SLIDESHOW_SCHUELER. A null or any
            // other string yields a null type, as does an unknown typeId.
            ContentItem.TYPE_BIG_SLIDESHOW -> when {
                mpliLockruleList == ContentItem.CONTENT_TYPE_LEHRER -> ContentType.BIG_SLIDESHOW_LEHRER
                mpliLockruleList == ContentItem.CONTENT_TYPE_SCHUELER -> ContentType.BIG_SLIDESHOW_SCHUELER
                else -> null
            }
            ContentItem.TYPE_COMPASS -> ContentType.COMPASS
            ContentItem.TYPE_DIASHOW -> ContentType.DIASHOW
            else -> null
        }

    /**
     * Returns the MPLI lockrule overruled value
     */
    override val isMpliLockruleOverruled: Boolean?
        get() = mpliLockruleOverruled


    /**
     * Returns the MPLI lockrule list
     */
    override val mpliLockruleListCategories: CategoryList?
        get() = if (mpliLockruleList != null) getCategoryList(mpliLockruleList) else null


    /**
     * All three flags default to null, so an absent flag stays distinct from false.
     */
    @Parcelize
    data class Multimedia (
            val diaShow: Boolean? = null,
            val video: Boolean? = null,
            val podcast: Boolean? = null
    ) : Parcelable

    /**
     * Carries the same fields as ContentItem except multimedia and podcast.
     */
    @Parcelize
    data class Package (
            val id: Int,
            val title: String?,
            val lead: String?,
            val author: String?,
            val image: ImageWithText?,
            val typeId: Int?,
            val channels: List<Channel>?,
            val mpliLockruleOverruled: Boolean?,
            val mpliLockruleList: String?,
            val kicker: String?
    ) : Parcelable

    data class Podcast (
            val episode: String?,
            val title: String?
    ) : Parcelable {

        /**
         * Reads episode then title, the same order writeToParcel writes them; changing the order
         * on one side alone would swap the two values.
         */
        constructor(parcel: Parcel) : this(
                parcel.readString(),
                parcel.readString()) {
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(episode)
            dest.writeString(title)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Naming the companion CREATOR gives the class the static CREATOR field that Parcelable
         * requires for unparcelling.
         */
        companion object CREATOR : Parcelable.Creator<Podcast> {
            override fun createFromParcel(parcel: Parcel): Podcast {
                return Podcast(parcel)
            }

            override fun newArray(size: Int): Array<Podcast?> {
                return arrayOfNulls(size)
            }
        }
    }


    companion object {

        /**
         * The type ids below are matched against typeId in contentType.
         */
        private val CONTENT_TYPE_LEHRER = "lehrer"
        private val CONTENT_TYPE_SCHUELER = "schueler"
        private val TYPE_ARTICLE = 1
        private val TYPE_BIG_SLIDESHOW = 2
        private val TYPE_COMPASS = 3
        private val TYPE_DIASHOW = 4
        private val TYPE_COLUMNIST = 5
        private val TYPE_VIDEO = 6
    }



}
