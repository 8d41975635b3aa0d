/*
 * Closes picture-in-picture, flagging that the removal comes from the screen turning off.
 */
package com.mirelia.videoplayer

suspend fun VideoPlayerService.closePipOnScreenOff() {
    closePip(isRemoveWithScreenOff = true)
}
