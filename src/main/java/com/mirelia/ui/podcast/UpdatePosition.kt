/*
 * Turns an UpdatePosition action into a SetPosition mutation emitted to the receiving collector;
 * other actions fail the cast.
 */
package com.mirelia.ui.podcast

import com.mirelia.ui.podcast.PodcastBottomSheetViewModel.Action
import com.mirelia.ui.podcast.PodcastBottomSheetViewModel.Mutation
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<Mutation>.updatePosition(action: Action) {
    emit(Mutation.SetPosition((action as Action.UpdatePosition).position))
}
