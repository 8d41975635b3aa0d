/*
 * Lists one-off signals from the player; both cases are payload-free singletons.
 */
package com.mirelia.videoplayer

sealed class VideoEffect {

    object PipClosed : VideoEffect()

    object RequestPermission : VideoEffect()
}
