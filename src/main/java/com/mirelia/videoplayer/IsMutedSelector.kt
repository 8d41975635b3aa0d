/*
 * Exposes a video state's mute flag as a reusable selector function.
 */
package com.mirelia.videoplayer

internal object IsMutedSelector : (VideoState) -> Boolean {
    override fun invoke(it: VideoState): Boolean = it.isMuted
}
