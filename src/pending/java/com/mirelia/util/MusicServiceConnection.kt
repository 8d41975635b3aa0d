package com.mirelia.util

import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat

import androidx.core.content.ContextCompat
import androidx.core.graphics.toColorInt
import androidx.core.net.toUri
import androidx.core.os.bundleOf

import com.mirelia.PresseApplication
import com.mirelia.R
import com.mirelia.core.model.deepsea.ContentItem

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Plays the podcast's episode MP3 only when the service is connected and the URL is non-empty;
 * otherwise nothing happens.
 */
fun MusicServiceConnection.playFromPodcast(podcast: ContentItem.Podcast, isSponsored: Boolean = false) {
    if (isConnected.value == true) {
        GlobalScope.launch {
            // Emits on a global scope, so the speed value is sent without waiting for playback to
            // start.
            podcastSpeedFlow.emit(4)
        }
        if (podcast.episode?.media?.mp3.isNullOrEmpty().not()) {
            // Falls back to the app's podcast color when none is given; the episode duration is
            // multiplied by 1000, so 90 becomes 90000.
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
 * Shared placeholder state: STATE_NONE at position 0 with speed 0.
 */
val EMPTY_PLAYBACK_STATE: PlaybackStateCompat = PlaybackStateCompat.Builder()
    .setState(PlaybackStateCompat.STATE_NONE, 0, 0f)
    .build()
/**
 * Placeholder metadata with an empty media ID and zero duration.
 */
val NOTHING_PLAYING: MediaMetadataCompat = MediaMetadataCompat.Builder()
    .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, "")
    .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, 0)
    .build()
