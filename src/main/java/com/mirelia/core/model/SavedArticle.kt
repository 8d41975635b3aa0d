/*
 * Records a saved article by id and save time, optionally carrying the article itself, and lets
 * Android pass it in a Parcel. writeToParcel and createFromParcel must handle the same fields in
 * the same order: int id, long time, then the article. Equality and hashCode use only articleId,
 * so a set holds one entry per article even when save times differ.
 */
package com.mirelia.core.model

import android.os.Parcel
import android.os.Parcelable

import com.mirelia.core.model.deepsea.IContentItem

import java.util.Date

data class SavedArticle(
    val articleId: Int,
    val saveDate: Long = Date().time,
    val article: IContentItem? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(articleId)
        parcel.writeLong(saveDate)
        // A non-null article that does not implement Parcelable fails this cast.
        parcel.writeParcelable(article as Parcelable?, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SavedArticle> {
        override fun createFromParcel(parcel: Parcel): SavedArticle {
            return SavedArticle(
                parcel.readInt(),
                parcel.readLong(),
                parcel.readParcelable<Parcelable>(SavedArticle::class.java.classLoader) as IContentItem?
            )
        }

        override fun newArray(size: Int): Array<SavedArticle?> {
            return arrayOfNulls(size)
        }
    }

    // Saved articles are identified by their article id only
    override fun equals(other: Any?): Boolean {
        return if(other is SavedArticle) {
            other.articleId == articleId
        } else
            super.equals(other)
    }

    override fun hashCode(): Int {
        return articleId.hashCode()
    }
}
