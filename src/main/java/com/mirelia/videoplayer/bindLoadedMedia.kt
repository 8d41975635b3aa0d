/*
 * Stores a loaded video's url and article id, muting previews or when the device is muted.
 */
package com.mirelia.videoplayer

suspend fun VideoPlayerService.bindLoadedMedia(url: String, artId: Int, isPreview: Boolean, deviceMuted: Boolean) {
    playerManager.bindState(playerManager.videoState.value.copy(currentVideo = url, currentArticleId = artId, isMuted = isPreview || deviceMuted))
}
