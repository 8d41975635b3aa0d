/*
 * Refreshes a podcast view holder with a String and Long status pair each time the callback is
 * invoked. The playing flag is read from the adapter's msc playback state at the moment of the
 * call, not captured earlier, so it reflects playback when the update arrives. The holder and the
 * adapter are fixed at construction.
 */
package com.mirelia.adapter

import android.support.v4.media.session.PlaybackStateCompat
import com.mirelia.viewholder.PodcastViewholder

internal class HeadlinesAdapterPodcastPageStatusListener(podcastViewHolder: PodcastViewholder, adapter: HeadlinesAdapter) : Function1<Pair<String?, Long>?, Unit> {
    /**
     * A null pair becomes an empty string and 0. Buffering counts as playing, and a null playback
     * state counts as not playing.
     */
    override operator fun invoke(p1: Pair<String?, Long>?) {
        // The value is read fresh on every invoke, so a status update always pairs with the
        // current playback state.
        val value = adapter.msc.playbackState.value
        podcastViewHolder.updatePodcastStatus(p1?.first ?: "", p1?.second ?: 0L, value != null && (value.state == PlaybackStateCompat.STATE_BUFFERING || value.state == PlaybackStateCompat.STATE_PLAYING))
    }

    private val podcastViewHolder: PodcastViewholder = podcastViewHolder
    private val adapter: HeadlinesAdapter = adapter
}
