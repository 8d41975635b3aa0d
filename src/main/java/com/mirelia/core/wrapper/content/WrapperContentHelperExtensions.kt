/*
 * Converts patron image, gallery and consent models into deep-sea ones. Both image converters
 * build URL sets through toDeepSeaUrl and prefer the full-size set, falling back to the regular
 * set.
 */
package com.mirelia.core.wrapper.content

import com.mirelia.core.model.deepsea.Article
import com.mirelia.core.model.deepsea.Image
import com.mirelia.core.model.patron.contentitem.AlternativeImageSizeUrls
import com.mirelia.core.model.patron.contentitem.ConsentDetails
import com.mirelia.core.model.patron.contentitem.content.InlineGallery

fun com.mirelia.core.model.patron.contentitem.Image.toDeepSeaInlineDiashowImage() : Image {
    // The fifth argument is null only when both the full-size and the regular size sets are
    // absent.
    return Image(
        title,
        caption,
        byline,
        alternativeSizeUrls?.toDeepSeaUrl(),
        alternativeSizeUrlsFull?.toDeepSeaUrl() ?: alternativeSizeUrls?.toDeepSeaUrl(),
    )
}

/**
 * Each missing size falls back to original, so a set with only original filled yields three
 * identical URLs.
 */
fun AlternativeImageSizeUrls.toDeepSeaUrl(): Image.ImageUrls {
    return Image.ImageUrls(
        small ?: original,
        medium ?: original,
        large ?: original
    )
}

fun List<InlineGallery.InlineGalleryContent>.toDeepSeaInlineDiashowImages() : Array<Image> {
    return map { galleryContent ->
        Image(
            galleryContent.title,
            galleryContent.caption,
            galleryContent.byline,
            galleryContent.alternativeSizeUrls?.toDeepSeaUrl(),
            galleryContent.alternativeSizeUrlsFull?.toDeepSeaUrl() ?: galleryContent.alternativeSizeUrls?.toDeepSeaUrl()
        )
    }.toTypedArray()
}

fun ConsentDetails.toDeepSeaConsentDetails(): Article.ConsentDetails {
    // A null vendorId becomes an empty string; the other fields pass through unchanged.
    return Article.ConsentDetails(this.vendorName, this.vendorId ?: "", this.purposes, this.policyUrl, this.skipCheck)
}
