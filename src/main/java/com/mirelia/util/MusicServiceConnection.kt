/*
 * Connects a MediaBrowserCompat to a service when constructed and, once connected, builds a
 * MediaControllerCompat whose callback copies the session's playback state and metadata into
 * LiveData. The connection callback toggles isConnected, and a destroyed session is handled as a
 * suspension. A polling flow reads the current URI and an extrapolated position from those
 * LiveData values. playFromPodcast sends a URI plus a bundle of display extras through the
 * transport controls, which need onConnected to have run first.
 */
package com.mirelia.util

import android.content.ComponentName
import android.content.Context
import android.os.SystemClock
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.lifecycle.MutableLiveData

import androidx.core.content.ContextCompat
import androidx.core.graphics.toColorInt
import androidx.core.net.toUri
import androidx.core.os.bundleOf

import com.mirelia.PresseApplication
import com.mirelia.R
import com.mirelia.core.model.deepsea.ContentItem

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

/**
 * Client of [PodcastService]: connects a media browser to it and exposes the session's playback
 * state, the item now playing and its transport controls to the screens.
 */
class MusicServiceConnection(context: Context, serviceComponent: ComponentName) {
    val isConnected = MutableLiveData(false)
    val playbackState = MutableLiveData(EMPTY_PLAYBACK_STATE)
    val nowPlaying = MutableLiveData(NOTHING_PLAYING)

    /** Index of the chosen playback speed, sent by the players when the user picks one. */
    val podcastSpeedFlow = MutableSharedFlow<Int>(replay = 1)

    /** Every second: the URI playing and its position in milliseconds; null while nothing plays. */
    val podcastStatusFlow: Flow<Pair<String, Long>?> = flow {
        while (true) {
            val uri = nowPlaying.value?.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI)
            emit(if (uri.isNullOrEmpty()) null else Pair(uri, currentPosition()))
            delay(1000)
        }
    }

    /**
     * Valid only after onConnected; before that the lateinit controller throws
     * UninitializedPropertyAccessException.
     */
    val transportControls: MediaControllerCompat.TransportControls
        get() = mediaController.transportControls

    private lateinit var mediaController: MediaControllerCompat

    private val controllerCallback = object : MediaControllerCompat.Callback() {
        override fun onPlaybackStateChanged(state: PlaybackStateCompat?) {
            // postValue lets these callbacks run off the main thread, and null is replaced so
            // observers never see null.
            playbackState.postValue(state ?: EMPTY_PLAYBACK_STATE)
        }

        override fun onMetadataChanged(metadata: MediaMetadataCompat?) {
            nowPlaying.postValue(metadata ?: NOTHING_PLAYING)
        }

        override fun onSessionDestroyed() {
            // Reuses the suspension path so isConnected drops to false when the session goes away.
            connectionCallback.onConnectionSuspended()
        }
    }

    private val connectionCallback: MediaBrowserCompat.ConnectionCallback = object : MediaBrowserCompat.ConnectionCallback() {
        override fun onConnected() {
            mediaController = MediaControllerCompat(context, mediaBrowser.sessionToken).apply {
                registerCallback(controllerCallback)
            }
            isConnected.postValue(true)
        }

        override fun onConnectionSuspended() {
            isConnected.postValue(false)
        }

        override fun onConnectionFailed() {
            isConnected.postValue(false)
        }
    }

    /**
     * Declared after both callbacks because its initializer uses connectionCallback and starts
     * connecting at once; onConnected arrives asynchronously later.
     */
    private val mediaBrowser = MediaBrowserCompat(context, serviceComponent, connectionCallback, null).apply { connect() }

    /** The session's last position, moved on by the time played since it was reported. */
    private fun currentPosition(): Long {
        val state = playbackState.value ?: return 0L
        // Paused or stopped states report the stored position unchanged.
        if (state.state != PlaybackStateCompat.STATE_PLAYING) return state.position
        val elapsed = SystemClock.elapsedRealtime() - state.lastPositionUpdateTime
        // Extrapolates the position: position 10000, updated at 5000 ms, now 7000 ms and speed 1.5
        // give 10000 + 2000 × 1.5 = 13000.
        return state.position + (elapsed * state.playbackSpeed).toLong()
    }
}

fun MusicServiceConnection.playFromPodcast(podcast: ContentItem.Podcast, isSponsored: Boolean = false) {
    // Does nothing while disconnected, so a play request made before onConnected is dropped.
    if (isConnected.value == true) {
        GlobalScope.launch {
            // Resets the replayed speed index to 4 on every call, even when the mp3 check below
            // skips playback.
            podcastSpeedFlow.emit(4)
        }
        if (podcast.episode?.media?.mp3.isNullOrEmpty().not()) {
            // Color falls back to the app resource when the podcast has none; episode duration is
            // multiplied by 1000, so 90 becomes 90000; the episode cover takes precedence over the
            // podcast cover.
            transportControls.playFromUri(
                podcast.episode?.media?.mp3?.toUri(),
                bundleOf(
                    "podcastColor" to (podcast.color?.toColorInt() ?: ContextCompat.getColor(PresseApplication.appContext, R.color.podcastcolor)),
                    "podcastIconSource" to R.drawable.ic_podcast,
                    "podcastTitle" to podcast.title,
                    "podcastSubtitle" to podcast.episode?.title,
                    "podcastDuration" to podcast.episode?.let { it.duration.times(1000L) },
                    "podcastIsSponsored" to isSponsored,
                    "podcastCoverUrl" to (podcast.episode?.coverUrl ?: podcast.coverUrl),
                    "podcastLabel" to podcast.label,
                    "podcastCoverSVG" to podcast.logo,
                )
            )
        }
    }
}

/**
 * Used when the session reports no state; with STATE_NONE, currentPosition returns its zero
 * position.
 */
val EMPTY_PLAYBACK_STATE: PlaybackStateCompat = PlaybackStateCompat.Builder()
    .setState(PlaybackStateCompat.STATE_NONE, 0, 0f)
    .build()
/**
 * Has no media URI, so podcastStatusFlow emits null while it is current.
 */
val NOTHING_PLAYING: MediaMetadataCompat = MediaMetadataCompat.Builder()
    .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, "")
    .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, 0)
    .build()
