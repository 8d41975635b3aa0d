/*
 * Names the screens where video can be playing, plus NONE.
 */
package com.mirelia.videoplayer

enum class VideoPlayingScreen {
    RESSORT, ARTICLE, FULLSCREEN, NONE
}
