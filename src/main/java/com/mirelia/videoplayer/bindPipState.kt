/*
 * Marks the shared video state as playing for picture-in-picture.
 */
package com.mirelia.videoplayer

suspend fun VideoPlayerService.bindPipState() {
    playerManager.bindState(playerManager.videoState.value.copy(isPlaying = true))
}
