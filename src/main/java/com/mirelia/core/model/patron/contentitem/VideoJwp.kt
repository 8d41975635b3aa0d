/*
 * Holds a video content item for kotlinx serialization; every field is nullable and defaults to
 * null, so missing keys decode without error.
 */
package com.mirelia.core.model.patron.contentitem

import kotlinx.serialization.Serializable

@Serializable
data class VideoJwp(
    val title: String? = null,
    val image: String? = null,
    val sourceTypedId: Int? = null,
    val consentDetails: ConsentDetails? = null,
    val uri: VideoUri? = null,
    val duration: Int? = null
) {
    /**
     * Holds separate preview, Android and iOS video addresses, each optional.
     */
    @Serializable
    data class VideoUri(
        val preview: String? = null,
        val android: String? = null,
        val ios: String? = null
    )
}
