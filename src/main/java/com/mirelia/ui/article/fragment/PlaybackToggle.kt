/*
 * Toggles podcast playback for the article's content item based on the player's current state.
 * While buffering or playing, the same episode is paused; while paused, it is resumed; in any
 * other state, or when a different episode is loaded, the item's podcast is started. The episode
 * counts as the same when its mp3 URL equals the media URI of the now-playing metadata.
 */
package com.mirelia.ui.article.fragment

import android.net.Uri
import android.support.v4.media.MediaMetadataCompat.METADATA_KEY_MEDIA_URI
import android.support.v4.media.session.PlaybackStateCompat

import at.florianschuster.control.EffectMutatorContext

import com.mirelia.util.MusicServiceConnection
import com.mirelia.util.playFromPodcast

internal fun togglePlayback(
    context: EffectMutatorContext<ArticleViewModel.Action, ArticleViewModel.State, ArticleViewModel.Effect>,
    msc: MusicServiceConnection
) {
    when (context.currentState.playbackState.state) {
        PlaybackStateCompat.STATE_BUFFERING -> {

            val urlToPlay: String? = context.currentState.contentItem?.podcast?.episode?.media?.mp3

            // With no now-playing item, the null result becomes the text "null" through toString,
            // which never matches a real mp3 URL, so the podcast is started.
            val playingUrl : String? = msc.nowPlaying.value?.let { mediaItem ->
                try {
                    Uri.parse(
                        mediaItem.getString(
                            METADATA_KEY_MEDIA_URI
                        )
                    )
                } catch (e: Exception) {
                    // Any failure while reading or parsing the URI yields an empty URI, whose text
                    // is empty.
                    Uri.parse("")
                }
            }.toString()


            // Buffering counts as playing: the same episode is paused even before audio has
            // started.
            if (urlToPlay == playingUrl) {
                msc.transportControls.pause()
            } else {
                // Without a podcast on the content item, nothing happens.
                context.currentState.contentItem?.podcast?.let {
                    msc.playFromPodcast(
                        it
                    )
                }
            }
        }
        PlaybackStateCompat.STATE_PLAYING -> {

            val urlToPlay: String? = context.currentState.contentItem?.podcast?.episode?.media?.mp3
            val playingUrl : String? = msc.nowPlaying.value?.let { mediaItem ->
                try {
                    Uri.parse(
                        mediaItem.getString(
                            METADATA_KEY_MEDIA_URI
                        )
                    )
                } catch (e: Exception) {
                    Uri.parse("")
                }
            }.toString()


            if (urlToPlay == playingUrl) {
                msc.transportControls.pause()
            } else {
                context.currentState.contentItem?.podcast?.let { msc.playFromPodcast(it) }
            }
        }
        PlaybackStateCompat.STATE_PAUSED -> {
            val urlToPlay: String? = context.currentState.contentItem?.podcast?.episode?.media?.mp3

            val playingUrl : String? = msc.nowPlaying.value?.let { mediaItem ->
                try {
                    Uri.parse(
                        mediaItem.getString(
                            METADATA_KEY_MEDIA_URI
                        )
                    )
                } catch (e: Exception) {
                    Uri.parse("")
                }
            }.toString()

            // The same episode resumes through play; a different one is started from the podcast.
            if (urlToPlay == playingUrl) {
                msc.transportControls.play()
            } else {
                context.currentState.contentItem?.podcast?.let {
                    msc.playFromPodcast(
                        it
                    )
                }
            }
        }
        else -> {context.currentState.contentItem?.podcast?.let { msc.playFromPodcast(it) }}
    }
}
