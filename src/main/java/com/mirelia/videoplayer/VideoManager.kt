/*
 * Relays actions, effects and state through three flows, each exposed read-only.
 */
package com.mirelia.videoplayer

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

class VideoManager {

    /**
     * No replay or buffer: emit waits for every current subscriber, and values sent with none are
     * lost.
     */
    private val _videoAction = MutableSharedFlow<VideoAction>()
    val videoAction: SharedFlow<VideoAction>
        get() = _videoAction

    suspend fun bindAction(videoAction: VideoAction){
        _videoAction.emit(videoAction)
    }

    /**
     * Keeps only the latest state, starting from a default VideoState; equal values are not
     * re-sent.
     */
    private val _videoState = MutableStateFlow(VideoState())
    val videoState: StateFlow<VideoState>
        get() = _videoState

    suspend fun bindState(videoResult: VideoState){
        _videoState.emit(videoResult)
    }

    private val _videoEffect = MutableSharedFlow<VideoEffect>()
    val videoEffect: SharedFlow<VideoEffect>
        get() = _videoEffect

     suspend fun bindEffect(videoEffect: VideoEffect){
        _videoEffect.emit(videoEffect)
    }
}
