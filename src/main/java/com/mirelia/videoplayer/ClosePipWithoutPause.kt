/*
 * Delegates to closePip, passing false as its only argument.
 */
package com.mirelia.videoplayer

internal suspend fun VideoPlayerService.closePipWithoutPause() {
    closePip(false)
}
