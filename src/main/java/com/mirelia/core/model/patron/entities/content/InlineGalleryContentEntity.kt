/*
 * Stores an inline gallery item as an ObjectBox entity, copying its two transient image-size URL
 * sets into eight plain string columns when the object is built.
 */
package com.mirelia.core.model.patron.entities.content

import com.mirelia.core.model.patron.contentitem.AlternativeImageSizeUrls
import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id
import io.objectbox.annotation.Transient

@Entity
data class InlineGalleryContentEntity (

    var id: String? = null,
    var type: String? = null,
    var caption: String? = null,
    var webUrl: String? = null,
    var title: String? = null,
    var byline: String? = null,
    var credit: String? = null,
    @Transient var alternativeSizeUrls: AlternativeImageSizeUrls? = null,
    @Transient var alternativeSizeUrlsFull: AlternativeImageSizeUrls? = null,
) {
    /**
     * The id is assignable, so the caller sets the stored id. It is declared outside the
     * constructor, so data-class equals and hashCode ignore it.
     */
    @Id(assignable = true) var objectBoxId: Long = 0

    /**
     * These are copied from alternativeSizeUrls only at construction. Reassigning that property
     * later leaves these columns unchanged, and a null set gives four nulls.
     */
    var original: String? = alternativeSizeUrls?.original
    var small: String? = alternativeSizeUrls?.small
    var medium: String? = alternativeSizeUrls?.medium
    var large: String? = alternativeSizeUrls?.large

    /**
     * The full-size set fills the Landscape columns.
     */
    var originalLandscape: String? = alternativeSizeUrlsFull?.original
    var smallLandscape: String? = alternativeSizeUrlsFull?.small
    var mediumLandscape: String? = alternativeSizeUrlsFull?.medium
    var largeLandscape: String? = alternativeSizeUrlsFull?.large
}
