/*
 * Stores one image's metadata as an ObjectBox entity, copying the nested alternative-size URL
 * objects into plain string fields filled from the constructor arguments.
 */
package com.mirelia.core.model.patron.entities

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id
import com.mirelia.core.model.patron.contentitem.AlternativeImageSizeUrls

@Entity
data class ImageEntity(
    var id: String? = null,
    var type: String? = null,
    var caption: String? = null,
    var alignment: String? = null,
    var webUrl: String? = null,
    var title: String? = null,
    var byline: String? = null,
    var credit: String? = null,
    var alternativeSizeUrls: AlternativeImageSizeUrls? = null,
    var alternativeSizeUrlsFull: AlternativeImageSizeUrls? = null
) {
    /**
     * ObjectBox treats 0 as not yet stored and assigns a new id when the entity is put.
     */
    @Id
    var objectBoxId: Long = 0

    // Flat copies of the alternative size URLs, taken once at construction
    var original: String? = alternativeSizeUrls?.original
    var small: String? = alternativeSizeUrls?.small
    var medium: String? = alternativeSizeUrls?.medium
    var large: String? = alternativeSizeUrls?.large

    /**
     * The landscape fields come from alternativeSizeUrlsFull, so when it is null all four stay
     * null.
     */
    var originalLandscape: String? = alternativeSizeUrlsFull?.original
    var smallLandscape: String? = alternativeSizeUrlsFull?.small
    var mediumLandscape: String? = alternativeSizeUrlsFull?.medium
    var largeLandscape: String? = alternativeSizeUrlsFull?.large
}
