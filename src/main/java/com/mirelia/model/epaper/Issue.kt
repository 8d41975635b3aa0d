/*
 * Gson-mapped description of one e-paper issue with its nested sections, plus two computed strings
 * that render the published date. Gson has no built-in handling for the threeten ZonedDateTime
 * fields, so parsing needs a registered adapter.
 */
package com.mirelia.model.epaper

import com.mirelia.epaper.dateFormatter
import com.mirelia.epaper.formatter
import com.google.gson.annotations.SerializedName
import org.threeten.bp.ZonedDateTime

/**
 * Only sections is declared nullable, but Gson can still leave the other fields null when the JSON
 * omits them, because it skips Kotlin's null checks.
 */
data class Issue(@SerializedName("pageCount") val pageCount: Int,
                 @SerializedName("downloadPagesUrl") val downloadPagesUrl: String,
                 @SerializedName("coverImageSmallUri")
                 val coverImageSmallUri: String,
                 @SerializedName("os") val os: String,
                 @SerializedName("published") val published: Int,
                 @SerializedName("updatedDate") val updatedDate: ZonedDateTime,
                 @SerializedName("title") val title: String,
                 @SerializedName("url") val url: String,
                 @SerializedName("sections") val sections: List<Section>?,
                 @SerializedName("coverImageThumbnailUri")
                 val coverImageThumbnailUri: String,
                 @SerializedName("publicUrl") val publicUrl: String,
                 @SerializedName("readerUrl") val readerUrl: String,
                 @SerializedName("publishedDate") val publishedDate: ZonedDateTime) {
  /**
   * Recomputed on each read by formatting publishedDate with the shared formatter.
   */
  val publishedDateFormatet: String
    get() = publishedDate.format(formatter)
  /**
   * Also recomputed on each read, but uses dateFormatter instead.
   */
  val publishedDateGermanDate: String
    get() = publishedDate.format(dateFormatter)

  /**
   * One entry of the issue's sections array.
   */
  data class Section(@SerializedName("sectionName") val sectionName: String,
                     @SerializedName("coverImageThumbnailUri")
                     val coverImageThumbnailUri: String,
                     @SerializedName("coverImageSmallUri")
                     val coverImageSmallUri: String,
                     @SerializedName("coverImageUri") val coverImageUri: String,
                     @SerializedName("readerUrl") val readerUrl: String)
}
