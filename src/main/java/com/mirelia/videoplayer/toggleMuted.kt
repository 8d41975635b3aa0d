/*
 * Flips the mute flag in the shared video state, keeping all other fields.
 */
package com.mirelia.videoplayer

suspend fun VideoPlayerService.toggleMuted() {
    playerManager.bindState(playerManager.videoState.value.copy(isMuted = !playerManager.videoState.value.isMuted))
}
