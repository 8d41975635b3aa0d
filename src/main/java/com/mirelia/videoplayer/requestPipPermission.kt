/*
 * Emits the permission-request effect through the player manager.
 */
package com.mirelia.videoplayer

suspend fun VideoPlayerService.requestPipPermission() {
    playerManager.bindEffect(VideoEffect.RequestPermission)
}
