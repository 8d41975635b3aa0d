/*
 * Emits the PipClosed effect first, then calls closePip with no arguments.
 */
package com.mirelia.videoplayer

internal suspend fun VideoPlayerService.pipClosedEffect() {
    playerManager.bindEffect(VideoEffect.PipClosed)
    closePip()
}
