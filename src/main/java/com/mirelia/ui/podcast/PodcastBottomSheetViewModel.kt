/*
 * Drives the podcast bottom sheet's player state through an action–mutation–state loop. Each
 * Action goes to a PodcastBottomSheetActionFlow handler, built once with the music service
 * connection, this view model and the preferences, which turns it into Mutations.
 * PodcastControllerEffect(msc) can also change that mutation stream before the reducer folds each
 * Mutation into a new immutable State. The starting subscription flag is read from PrefRepo under
 * subscribeId, and one-off UI events such as toasts go out as Effects.
 */
package com.mirelia.ui.podcast

import android.graphics.Bitmap
import android.net.Uri
import android.support.v4.media.session.PlaybackStateCompat
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.viewModelScope
import at.florianschuster.control.EffectController
import at.florianschuster.control.createEffectController
import com.mirelia.PresseApplication
import com.mirelia.R
import com.mirelia.base.ui.EffectControllerViewModel
import com.mirelia.core.local.PrefRepo
import com.mirelia.util.EMPTY_PLAYBACK_STATE
import com.mirelia.util.MusicServiceConnection
import javax.inject.Inject

class PodcastBottomSheetViewModel @Inject constructor(
    msc: MusicServiceConnection,
    pref: PrefRepo
) : EffectControllerViewModel<PodcastBottomSheetViewModel.Action, PodcastBottomSheetViewModel.State, PodcastBottomSheetViewModel.Effect>() {

    /**
     * Unlike position, duration is kept in seconds. The color default is read from app resources
     * each time a State is built without one, and isSubscribed has no default, so every new State
     * must supply it.
     */
    data class State(
        val title: String = "",
        val subtitle: String = "",
        val isSponsored: Boolean = false,
        val duration: Long = 0L,
        val position: Long = 0L,
        val positionPerc: Float = 0f,
        val playbackState: PlaybackStateCompat = EMPTY_PLAYBACK_STATE,
        val motionState: PodcastBottomSheetState = PodcastBottomSheetState.Closed,
        val isSubscribed: Boolean,
        val coverUri: Uri? = null,
        val label: String? = null,
        val color: Int = ContextCompat.getColor(PresseApplication.appContext, R.color.podcastcolor),
        val coverBitmap: Bitmap? = null,
        val podcastSpeedPosition: Int = 4,
    )

    /**
     * These are internal steps that only the reducer consumes; the UI sends Actions.
     */
    sealed class Mutation {
        data class SetPosition(val position: Long) : Mutation()
        data class SetPlaybackState(val state: PlaybackStateCompat) : Mutation()
        data class SetMetaData(
            val title: String,
            val duration: Long,
            val coverUri: Uri,
            val label: String,
            val color: Int,
            val coverBitmap: Bitmap?
        ) : Mutation()

        data class OnViewStateChanged(val state: PodcastBottomSheetState) : Mutation()
        data class UpdateSubscribeState(val isSubscribed: Boolean) : Mutation()
        /**
         * This stores only the speed index. The Float speed from the matching Action is not part
         * of the state.
         */
        data class SetPlaybackSpeedPosition(val position: Int) : Mutation()
    }

    sealed class Action {
        data class UpdatePosition(val position: Long) : Action()
        object TogglePlay : Action()
        data class GoToPosition(val perc: Long) : Action()
        data class GoForward(val seconds: Long) : Action()
        data class GoBackwards(val seconds: Long) : Action()
        data class OnViewStateChanged(val state: PodcastBottomSheetState) : Action()
        object Subscribe : Action()
        object UpdateIsSubscribed : Action()
        data class SetPlaybackSpeedPosition(val position: Int, val speed: Float) : Action()
        object Cancel :  Action()
    }

    /**
     * ShowToast uses Toast.LENGTH_SHORT unless a length is given.
     */
    sealed class Effect {
        data class ShowToast(
            val message: String,
            val length: Int = Toast.LENGTH_SHORT
        ) : Effect()
    }

    /**
     * Property initializers run in declaration order, so this must stay above controller, whose
     * initial State reads it; declared below, it would still be null at that point.
     */
    val subscribeId = "podcast";

    /**
     * The action handler is created once, and each action is passed to it together with this view
     * model, so the handler can read state and send effects. SetPosition expects position in the
     * same unit as the metadata duration before its division by 1000: with a stored duration of
     * 300 and a position of 150000, 150000 / 300000 * 100 gives 50. A zero duration yields
     * Infinity or NaN instead of throwing.
     */
    override val controller: EffectController<Action, State, Effect> = viewModelScope.createEffectController(
        initialState = State(
            isSubscribed = pref.isSubscribedToNotification(
                name = subscribeId,
            )
        ),
        mutator = PodcastBottomSheetActionFlow(msc, this, pref).let { handler -> { action -> handler(this, action) } },
        reducer = { mutation: Mutation, previousState: State ->
            when (mutation) {
                is Mutation.SetPosition -> previousState.copy(
                    position = mutation.position,
                    positionPerc = (mutation.position / (previousState.duration * 1000f)) * 100f
                )
                is Mutation.SetPlaybackState -> previousState.copy(playbackState = mutation.state)
                is Mutation.SetMetaData -> {
                    // A color of 0 means the track gives no color, so the previous color and cover
                    // bitmap are kept.
                    if (mutation.color != 0) {
                        // The percentage uses currentState.position against the raw, undivided
                        // duration: a position of 150000 with a duration of 300000 gives 50.
                        previousState.copy(
                            title = mutation.title,
                            duration = mutation.duration / 1000,
                            positionPerc = (currentState.position / mutation.duration.toFloat()) * 100f,
                            coverUri = mutation.coverUri,
                            label = mutation.label,
                            color = mutation.color,
                            coverBitmap = mutation.coverBitmap
                        )
                    } else {
                        previousState.copy(
                            title = mutation.title,
                            duration = mutation.duration / 1000,
                            positionPerc = (currentState.position / mutation.duration.toFloat()) * 100f,
                            coverUri = mutation.coverUri,
                            label = mutation.label
                        )
                    }
                }

                is Mutation.OnViewStateChanged -> previousState.copy(motionState = mutation.state)

                is Mutation.UpdateSubscribeState -> previousState.copy(isSubscribed = mutation.isSubscribed)

                is Mutation.SetPlaybackSpeedPosition -> previousState.copy(podcastSpeedPosition = mutation.position)
            }
        },
        mutationsTransformer = PodcastControllerEffect(msc)
    )
}
