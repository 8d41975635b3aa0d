/*
 * Extends the podcast sheet's mutation stream with mutations built from the music service
 * connection, so service changes reach the view model's reducer alongside its own mutations.
 */
package com.mirelia.ui.podcast

import androidx.lifecycle.asFlow
import at.florianschuster.control.EffectTransformerContext
import com.mirelia.ui.podcast.PodcastBottomSheetViewModel.Effect
import com.mirelia.ui.podcast.PodcastBottomSheetViewModel.Mutation
import com.mirelia.util.MusicServiceConnection
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.merge

internal class PodcastControllerEffect(
    private val msc: MusicServiceConnection
) : (EffectTransformerContext<Effect>, Flow<Mutation>) -> Flow<Mutation> {

    override fun invoke(
        context: EffectTransformerContext<Effect>,
        mutations: Flow<Mutation>
    ): Flow<Mutation> {
        // Sources are collected concurrently, so their mutations interleave by arrival; playback
        // state is converted twice, and each wrapper collects it separately.
        return merge(
            mutations,
            SetPlaybackStateFlow(msc.playbackState
                .asFlow()),
            SetPositionFlow(msc.playbackState
                .asFlow()),
            PodcastStatusPositionFlow(msc.podcastStatusFlow),
            SetMetaDataFlow(msc.nowPlaying
                .asFlow()),
            PodcastSpeedFlow(msc.podcastSpeedFlow)
        )
    }
}
