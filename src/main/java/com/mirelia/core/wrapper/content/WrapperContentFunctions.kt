/*
 * Maps a patron video's type string to one of four VideoAttributes source constants; a null video
 * or any unlisted type string gives null.
 */
package com.mirelia.core.wrapper.content

import com.mirelia.core.model.deepsea.VideoAttributes
import com.mirelia.core.model.patron.contentitem.content.Video

fun getVideoSourceTypeId(videoAttributes: Video?): Int? {
    return when(videoAttributes?.videoType){
        "video_apa" -> VideoAttributes.APA_VIDEO
        "video_jwplayer" -> VideoAttributes.JWP
        "video_vimeo" -> VideoAttributes.VIMEO
        "video_youtube" -> VideoAttributes.YOUTUBE
        else -> null
    }
}
