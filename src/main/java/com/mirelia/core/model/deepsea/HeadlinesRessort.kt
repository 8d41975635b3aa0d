/*
 * Holds one headline section with its optional gallery slot positions, article limits and content
 * items, and flattens it into an Android Parcel and back. writeToParcel and each CREATOR must
 * handle values in exactly the same order, so adding, removing or reordering a field needs the
 * same change on both sides. Each nullable object or list is preceded by an int flag, 0 for null
 * and 1 for present, and each list also by its size.
 */
package com.mirelia.core.model.deepsea

import android.content.res.Resources
import android.os.Parcel
import android.os.Parcelable

data class HeadlinesRessort(
    var id: String,
    val name: String?,
    val galleryPositions: GalleryPosition? = null,
    val articleLimit: List<Int>? = null,
    val isSubTitle: Boolean = false,
    var container: List<ContentItem>? = null,
    var title: String? = null,
    var subTitle: String? = null,
    val isFullScreenStickyHeader: Boolean = false,
    val stickyColor: StickyColor = StickyColor.NORMAL,
    val ressortPath: String? = null
) : Parcelable {

  override fun describeContents() = 0

  /**
   * The block's last call returns Unit, and so does this method. Nested objects write themselves
   * into the same parcel, so their values sit inline between the neighbouring fields.
   */
  override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
    writeString(id)
    writeString(name)

    if (galleryPositions == null) writeInt(0) else {
      writeInt(1)
      galleryPositions.writeToParcel(parcel, flags)
    }

    if (articleLimit == null) writeInt(0) else {
      writeInt(1)
      writeInt(articleLimit.size)
      articleLimit.forEach { writeInt(it) }
    }

    writeInt((if (isSubTitle) 1 else 0))

    if (container == null) writeInt(0) else {
      writeInt(1)
      // container is a var, so Kotlin cannot smart-cast it after the null check; the !! asserts
      // that it is still set.
      writeInt(container!!.size)
      container!!.forEach { contentItem -> contentItem.writeToParcel(parcel, flags) }
    }

    writeString(title)
    writeString(subTitle)
    writeInt((if (isFullScreenStickyHeader) 1 else 0))
    // The constant's name is stored and read back with valueOf, which throws if the string matches
    // no StickyColor constant.
    writeString(stickyColor.name)
    writeString(ressortPath)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<HeadlinesRessort> = object : Parcelable.Creator<HeadlinesRessort> {
      // Kotlin evaluates these arguments left to right, so their order is the read order and must
      // match writeToParcel field for field.
      override fun createFromParcel(parcel: Parcel) = with(parcel) {
        HeadlinesRessort(
            readString()!!,
            readString(),
            if ((readInt() == 0)) null else GalleryPosition.CREATOR.createFromParcel(this),
            if ((readInt() == 0)) null else ArrayList<Int>().apply { repeat(readInt()) { add(readInt()) } },
            readInt() != 0,
            if (readInt() != 0) ArrayList<ContentItem>().apply { repeat(readInt()) { add(ContentItem.CREATOR.createFromParcel(parcel)) } } else null,
            readString(),
            readString(),
            readInt() != 0,
            StickyColor.valueOf(readString()!!),
            readString()
        )
      }

      override fun newArray(size: Int) = arrayOfNulls<HeadlinesRessort?>(size)

    }
  }

  enum class StickyColor {
    NORMAL, INVERTED, SLIDER
  }

  data class GalleryPosition(
      val image: List<Int?>?,
      val video: List<Int>?,
      val bookmarked: List<Int?>?,
      val freeHTML: FreeHTML?
  ) : Parcelable {

    override fun describeContents() = 0

    /**
     * image and bookmarked allow null elements, so each element gets its own 0/1 flag, while video
     * elements are non-null and are written bare. For example, image = [5, null] writes the ints
     * 1, 2, 1, 5, 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
      // nullable entries are written as a presence flag followed by the value
      if (image == null) writeInt(0)
      else {
        writeInt(1)
        writeInt(image.size)
        image.forEach { possibleNullInt ->
          if (possibleNullInt == null) writeInt(0)
          else {
            writeInt(1)
            writeInt(possibleNullInt)
          }
        }
      }

      if (video == null) writeInt(0)
      else {
        writeInt(1)
        writeInt(video.size)
        video.forEach { possibleNullInt -> writeInt(possibleNullInt) }
      }

      if (bookmarked == null) writeInt(0)
      else {
        writeInt(1)
        writeInt(bookmarked.size)
        bookmarked.forEach { possibleNullInt ->
          if (possibleNullInt == null) writeInt(0)
          else {
            writeInt(1)
            writeInt(possibleNullInt)
          }
        }
      }

      if (freeHTML == null) writeInt(0)
      else {
        writeInt(1)
        freeHTML.writeToParcel(parcel, flags)
      }
    }

    data class FreeHTML(
        val position: Int,
        val sourceURL: String,
        val heightMultiplier: Float,
    ) : Parcelable {

      /**
       * Truncates the multiplier to a whole number before scaling by the system display density,
       * then truncates again: 2.7 with density 3.0 gives 2 × 3.0 = 6.0, so 6.
       */
      fun getHeightMultiplierAsDP() = heightMultiplier.toInt()
          .times(Resources.getSystem().displayMetrics.density)
          .toInt()

      override fun describeContents() = 0

      override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(position)
        parcel.writeString(sourceURL)
        parcel.writeFloat(heightMultiplier)
      }

      companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FreeHTML> = object : Parcelable.Creator<FreeHTML> {
          override fun createFromParcel(parcel: Parcel) = with(parcel) { FreeHTML(readInt(), readString()!!, readFloat()) }
          override fun newArray(size: Int) = arrayOfNulls<FreeHTML?>(size)
        }
      }
    }

    companion object {
      @JvmField
      val CREATOR: Parcelable.Creator<GalleryPosition> = object : Parcelable.Creator<GalleryPosition> {
        override fun createFromParcel(parcel: Parcel) = with(parcel) {
          GalleryPosition(
              if (readInt() == 0) null else ArrayList<Int?>().apply {
                repeat(readInt()) { add(if (readInt() == 0) null else readInt()) }
              },
              if (readInt() == 0) null else ArrayList<Int>().apply { repeat(readInt()) { add(readInt()) } },
              if (readInt() == 0) null else ArrayList<Int?>().apply {
                repeat(readInt()) { add(if (readInt() == 0) null else readInt()) }
              },
              if (readInt() == 0) null else FreeHTML.CREATOR.createFromParcel(parcel)
          )
        }

        override fun newArray(size: Int) = arrayOfNulls<GalleryPosition?>(size)
      }

      /**
       * Returns 1 for a null or empty list. Otherwise it returns the entry at index cols - 1 when
       * the list has more than cols entries, or else the last entry, and a null entry counts as 0.
       * For [4, null, 7, 9], cols 3 gives 7 and cols 4 gives 9.
       */
      fun getRow(
          cols: Int,
          array: List<Int?>?
      ): Int = if (!array.isNullOrEmpty())
        if (array.size > cols) {
          array[cols - 1].let { it ?: 0 }
        } else {
          array.last().let { it ?: 0 }
        }
      else 1
    }
  }
}
