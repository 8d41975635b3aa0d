/*
 * Holds the podcast sheet's mutator logic: invoke takes the EffectMutatorContext and one Action
 * and returns the Flow of Mutations for it. Playback actions go to helper functions together with
 * the MusicServiceConnection. Subscription actions use PrefRepo and PresseApplication's push
 * registration, and toasts leave as effects through the context. The model is read only for
 * subscribeId.
 */
package com.mirelia.ui.podcast

import at.florianschuster.control.EffectMutatorContext
import com.mirelia.PresseApplication
import com.mirelia.R
import com.mirelia.core.local.PrefRepo
import com.mirelia.util.MusicServiceConnection
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Maps each Action to a cold flow of Mutations. Nothing in a branch runs when invoke is called,
 * only when the returned flow is collected.
 */
class PodcastBottomSheetActionFlow (private val connection: MusicServiceConnection,
                                              private val model: PodcastBottomSheetViewModel,
                                              private val repo: PrefRepo){
    operator fun invoke(
        context: EffectMutatorContext<PodcastBottomSheetViewModel.Action,
                PodcastBottomSheetViewModel.State,
                PodcastBottomSheetViewModel.Effect>, action: PodcastBottomSheetViewModel.Action
    ): Flow<PodcastBottomSheetViewModel.Mutation> {
        // The when is an expression over the sealed Action, so a new Action fails to compile until
        // it gets a branch here. Object actions are matched by equality; data-carrying actions are
        // matched with is, which smart-casts action for the helper.
        return when (action) {
            // The helpers are called inside the flow builder, so their work repeats on every
            // collection of the flow.
            PodcastBottomSheetViewModel.Action.TogglePlay -> return flow { togglePlayback(context, connection) }
            is PodcastBottomSheetViewModel.Action.UpdatePosition -> return flow { updatePosition(action) }
            is PodcastBottomSheetViewModel.Action.GoBackwards -> return flow { goBackwards(context, action, connection) }
            is PodcastBottomSheetViewModel.Action.GoForward -> return flow { goForward(connection, context, action) }
            is PodcastBottomSheetViewModel.Action.GoToPosition -> return flow { goToPosition(context, action, connection) }
            is PodcastBottomSheetViewModel.Action.OnViewStateChanged -> return flow { viewStateChanged(action) }
            PodcastBottomSheetViewModel.Action.Cancel -> return flow { stopPlayback(connection) }
            // Push registration and the stored preference are written before the toast and the
            // state change. The UI reports subscribed only after both calls return.
            PodcastBottomSheetViewModel.Action.Subscribe -> return flow {
                // subscribeId is read when the flow is collected, so it is the model's value at
                // that moment.
                PresseApplication.subscribePush(model.subscribeId)
                repo.subscribeToNotification(model.subscribeId, true)
                // When appContext is null, the toast is still sent, with an empty message.
                val toastMessage = PresseApplication.appContext?.getString(R.string.podcastsubscribed) ?: ""
                // The toast goes out through the context's effect channel, not through this flow,
                // so the reducer never sees it.
                context.emitEffect(PodcastBottomSheetViewModel.Effect.ShowToast(toastMessage))
                // The state is set to true directly; only UpdateIsSubscribed reads the stored flag
                // back.
                emit(PodcastBottomSheetViewModel.Mutation.UpdateSubscribeState(true))
            }
            // Only reads the stored flag for model.subscribeId. No push call is made.
            PodcastBottomSheetViewModel.Action.UpdateIsSubscribed -> return flow {
                // Emits exactly one mutation per collection, carrying the flag as it is stored at
                // that time.
                emit(PodcastBottomSheetViewModel.Mutation.UpdateSubscribeState(repo.isSubscribedToNotification(model.subscribeId)))
            }
            is PodcastBottomSheetViewModel.Action.SetPlaybackSpeedPosition -> return flow { updatePlaybackSpeed(connection, action) }
        }

    }

}
