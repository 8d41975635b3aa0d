/*
 * Pauses the player if one exists; otherwise does nothing.
 */
package com.mirelia.videoplayer

fun VideoPlayerService.pauseExoPlayer() {
    exoPlayer?.pause()
}
