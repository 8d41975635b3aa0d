/*
 * Gson model of one issue: page count, cover image URIs, reader and download URLs, publication
 * dates and optional sections. The two date getters re-format publishedDate with shared formatters
 * on each read, so nothing is cached.
 */
package com.mirelia.epaper.model

import com.mirelia.epaper.dateFormatter
import com.mirelia.epaper.formatter
import com.google.gson.annotations.SerializedName
import org.threeten.bp.ZonedDateTime

data class Issue(
    @field:SerializedName("pageCount") val pageCount: Int? = null,
    @field:SerializedName("downloadPagesUrl") val downloadPagesUrl: String? = null,
    @field:SerializedName("coverImageSmallUri") val coverImageSmallUri: String,
    @field:SerializedName("os") val os: String? = null,
    @field:SerializedName("published") val published: Int? = null,
    @field:SerializedName("updatedDate") val updatedDate: ZonedDateTime,
    @field:SerializedName("title") val title: String? = null,
    @field:SerializedName("url") val url: String,
    @field:SerializedName("sections") val sections: List<Section>? = null,
    @field:SerializedName("coverImageThumbnailUri") val coverImageThumbnailUri: String,
    @field:SerializedName("publicUrl") val publicUrl: String? = null,
    @field:SerializedName("readerUrl") val readerUrl: String,
    @field:SerializedName("publishedDate") val publishedDate: ZonedDateTime
) {

    /**
     * Recomputed on every access with the imported formatter, so the text follows that formatter's
     * pattern.
     */
    val publishedDateFormatet: String get() = publishedDate.format(formatter)
    /**
     * Same source date as publishedDateFormatet but rendered with dateFormatter, so only the
     * pattern differs.
     */
    val publishedDateGermanDate: String get() = publishedDate.format(dateFormatter)

    /**
     * Every field is nullable with a default, so a section object missing keys still parses.
     */
    data class Section(
        @field:SerializedName("sectionName") val sectionName: String? = null,
        @field:SerializedName("coverImageThumbnailUri") val coverImageThumbnailUri: String? = null,
        @field:SerializedName("coverImageSmallUri") val coverImageSmallUri: String? = null,
        @field:SerializedName("coverImageUri") val coverImageUri: String? = null,
        @field:SerializedName("readerUrl") val readerUrl: String? = null
    )
}
