/*
 * Turns an OnViewStateChanged action into a mutation carrying its state, emitted to the receiving
 * collector; other actions fail the cast.
 */
package com.mirelia.ui.podcast

import com.mirelia.ui.podcast.PodcastBottomSheetViewModel.Action
import com.mirelia.ui.podcast.PodcastBottomSheetViewModel.Mutation
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<Mutation>.viewStateChanged(action: Action) {
    emit(Mutation.OnViewStateChanged((action as Action.OnViewStateChanged).state))
}
