/*
 * Shows a podcast mini player inside a MotionLayout that moves between a minimized start state and
 * an open end state, and slides the whole sheet in or out with translate animations. Each part of
 * the UI has its own collector on the view model's state flow, narrowed by map, distinctMap or
 * distinctUntilChanged so that it redraws only when its own fields change. Clicks, speed choices
 * and waveform seeks go back to the view model as Actions through dispatch. The shared isAnimating
 * flag is set by both the MotionLayout transitions and the slide animations; while it is set,
 * position updates, progress updates and outside clicks are dropped. Finished transitions and
 * animations report Minimized, Open or Closed to the view model, and the motionState it then
 * exposes drives the slide decisions.
 */
package com.mirelia.ui.podcast

import android.content.res.ColorStateList
import android.os.Bundle
import android.support.v4.media.session.PlaybackStateCompat
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.Toast

import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope

import at.florianschuster.control.bind
import at.florianschuster.control.distinctMap

import com.mirelia.R
import com.mirelia.databinding.FragmentFloatingPlayerBinding
import com.mirelia.util.BaseUtils
import com.mirelia.util.HighlightedArrayAdapter
import com.mirelia.util.MusicServiceConnection
import com.masoudss.lib.SeekBarOnProgressChanged
import com.masoudss.lib.WaveformSeekBar
import com.masoudss.lib.utils.Utils
import com.masoudss.lib.utils.WaveGravity
import com.squareup.picasso.Picasso

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import kotlin.random.Random

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map

import reactivecircus.flowbinding.android.view.clicks

@AndroidEntryPoint
class PodcastBottomSheetPlayer : Hilt_PodcastBottomSheetPlayer() {

    /**
     * Scoped to this fragment; every collector below reads its state flow, and all user input goes
     * through its dispatch.
     */
    private val viewModel: PodcastBottomSheetViewModel by viewModels()

    /**
     * Set in onCreateView, so nothing may read it before that; every view reference in this class
     * goes through it.
     */
    private lateinit var binding: FragmentFloatingPlayerBinding
    /**
     * Assigned in onViewCreated before the collectors that call setColor and setSelection are
     * launched, since reading an unset lateinit throws.
     */
    private lateinit var speedAdapter: HighlightedArrayAdapter

    /**
     * Handed to the activity through setOutsideClickChannel so the activity can emit into it; with
     * no replay, an emission made while nothing collects is lost.
     */
    private val backgroundInteraction = MutableSharedFlow<Unit>()
    private val interactionBackground = backgroundInteraction.asSharedFlow()

    /**
     * Records which side of the ten-second mark the back button was last set for, so its icon and
     * enabled state change only when the position crosses that mark, not on every tick.
     */
    private var isOverTenSecs = false
    /**
     * Public and written by both the MotionLayout listener and the slide animation listeners.
     */
    var isAnimating = false

    /**
     * Lazy because requireContext only works once the fragment is attached; the color collector
     * uses it to recognize the default color.
     */
    private val podcastColor by lazy { ContextCompat.getColor(requireContext(), R.color.green) }
    private val podcastColorPremium by lazy {
        ContextCompat.getColor(
            requireContext(),
            R.color.podcastcolorpremium
        )
    }

    /**
     * Injected; its playbackState value decides the initial visibility in onCreateView.
     */
    @Inject
    lateinit var msc: MusicServiceConnection

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = FragmentFloatingPlayerBinding.inflate(inflater, container, false)

        val darkMode = BaseUtils.isDarkmode(requireContext())
        // Only a result of exactly 32 swaps in the white close icon; any other value keeps the
        // icon from the layout.
        if (darkMode == 32) {
            binding.ivCancel.setImageResource(R.drawable.ic_close_white_24dp)
        }

        // Only visible while buffering or playing
        binding.root.isInvisible = msc.playbackState.value?.let {
            // A null playback state makes let yield null, and null != true, so the root starts
            // invisible, just as for any state other than buffering or playing.
            it.state == PlaybackStateCompat.STATE_BUFFERING || it.state == PlaybackStateCompat.STATE_PLAYING
        } != true
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Starts from a one-time snapshot of the color and speed position; later changes arrive
        // through the setColor and setSelection collectors.
        speedAdapter = HighlightedArrayAdapter(requireContext(), R.layout.spinner_item, R.layout.spinner_dropdown_item, R.array.podcast_speed, viewModel.currentState.color, binding.spSpeed, viewModel.currentState.podcastSpeedPosition) { position, speed ->
            viewModel.dispatch(PodcastBottomSheetViewModel.Action.SetPlaybackSpeedPosition(position, speed))
        }
        binding.progressBar.setBackgroundColor(
            ContextCompat.getColor(requireContext(), R.color.podcastgrey)
        )

        // The cast throws unless the inflated root is a MotionLayout; the transition listener and
        // transitionToStart both need it.
        val motionLayout = view as MotionLayout
        motionLayout.addTransitionListener(
            object : MotionLayout.TransitionListener {
                override fun onTransitionStarted(
                    motionLayout: MotionLayout?,
                    startId: Int,
                    endId: Int
                ) {
                    // Cleared again in onTransitionCompleted.
                    isAnimating = true
                }

                override fun onTransitionChange(
                    motionLayout: MotionLayout?,
                    startId: Int,
                    endId: Int,
                    progress: Float
                ) {
                }

                override fun onTransitionCompleted(motionLayout: MotionLayout?, currentId: Int) {
                    isAnimating = false

                    // Only the start and end constraint sets are handled; any other completed id
                    // leaves the title size and the reported state unchanged.
                    if (currentId == R.id.start) {
                        binding.tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                        viewModel.dispatch(PodcastBottomSheetViewModel.Action.OnViewStateChanged(
                            PodcastBottomSheetState.Minimized
                        ))
                    } else if (currentId == R.id.end) {
                        binding.tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                        viewModel.dispatch(
                            PodcastBottomSheetViewModel.Action.OnViewStateChanged(
                                PodcastBottomSheetState.Open
                            )
                        )
                        // Requested only when the sheet reaches the open state, right after Open
                        // is reported.
                        viewModel.dispatch(PodcastBottomSheetViewModel.Action.UpdateIsSubscribed)
                    }
                }

                override fun onTransitionTrigger(
                    motionLayout: MotionLayout?,
                    triggerId: Int,
                    positive: Boolean,
                    progress: Float
                ) {
                }

            }
        )

        // The activity hears about each motion state once per change and gets the outside-click
        // flow again each time; when an activity is attached it must implement PodcastAware, or
        // the cast throws.
        viewModel.state
            .map { it.motionState }
            .distinctUntilChanged()
            .bind {
                (activity as PodcastAware?)?.onSheetTransition(it)
                (activity as PodcastAware?)?.setOutsideClickChannel(backgroundInteraction)

            }.launchIn(lifecycleScope)

        // A click outside the sheet collapses it again
        interactionBackground.filter { !isAnimating }.bind { motionLayout.transitionToStart() }.launchIn(lifecycleScope)

        // Redraws only when the playback state, motion state or color differs, so position ticks
        // alone do not rerun the slide checks.
        viewModel.state
            .distinctUntilChanged { old, new ->
                old.playbackState.state == new.playbackState.state &&
                    old.motionState == new.motionState &&
                    old.color == new.color
            }
            .bind({
                // Buffering counts as playing, so the pause icon already shows while audio loads.
                val isPlaying = it.playbackState.state == PlaybackStateCompat.STATE_BUFFERING ||
                    it.playbackState.state == PlaybackStateCompat.STATE_PLAYING
                if (isPlaying) {
                    binding.btnPlayPodcast.setImageResource(R.drawable.ic_pause_podcast)
                    // Slides up only from Closed; in Minimized or Open the sheet is already on
                    // screen.
                    if (it.motionState == PodcastBottomSheetState.Closed) {
                        slideUp(view)
                    }
                } else {
                    binding.btnPlayPodcast.setImageResource(R.drawable.ic_play_podcast)
                    // Only STATE_NONE hides the sheet; paused or stopped playback just swaps the
                    // icon and keeps the player visible.
                    if (it.playbackState.state == PlaybackStateCompat.STATE_NONE && it.motionState != PodcastBottomSheetState.Closed) {
                        slideDown(view)
                    }
                }
                binding.btnPlayPodcast.setColorFilter(it.color)
            }).launchIn(lifecycleScope)

        // Because the filter comes before distinctUntilChanged, positions that arrive during an
        // animation are dropped rather than deferred, and the first one after the animation is
        // compared with the last one shown.
        viewModel.state
            .filter { !isAnimating }
            .distinctUntilChanged { old, new -> old.position == new.position }
            .bind { state ->
                val position = state.position
                // A position of 0 leaves the text and the back button as they were.
                if (position != 0L) {
                    // The position is in milliseconds: 75000 gives 01:15, and minutes are not
                    // wrapped into hours, so 3725000 shows 62:05.
                    binding.tvPosition.text = "${String.format("%02d", position / 1000 / 60)}:${String.format("%02d", (position / 1000) % 60)}"
                    // Skipping back is only enabled after the first ten seconds
                    if (!isOverTenSecs && position / 1000 >= 10) {
                        // Crossing upward, for example from 9000 to 10000 ms, enables the button
                        // with the blue icon tinted in the current color; the flag then blocks
                        // repeats.
                        binding.ivBack.setImageResource(R.drawable.ic_back_button_blue)
                        binding.ivBack.setColorFilter(state.color)
                        binding.ivBack.isEnabled = true
                        isOverTenSecs = true
                    }
                    else if (isOverTenSecs && position / 1000 < 10) {
                        // Crossing back down, for example from 12000 to 4000 ms, swaps in the grey
                        // icon and disables the button.
                        binding.ivBack.setImageResource(R.drawable.ic_back_button_grey)
                        binding.ivBack.isEnabled = false
                        isOverTenSecs = false
                    }
                }
            }.launchIn(lifecycleScope)

        // A bitmap wins over a uri, and with neither the generic podcast icon is shown; Picasso
        // shows the placeholder until the uri has loaded.
        viewModel.state
            .distinctMap { it.coverUri to it.coverBitmap }
            .bind {
                val uri = it.first
                val bitmap = it.second
                when {
                    bitmap != null -> binding.ivPodcastIcon.setImageBitmap(bitmap)
                    uri != null -> Picasso.get()
                        .load(uri)
                        .placeholder(R.drawable.image_placeholder)
                        .into(binding.ivPodcastIcon)
                    else -> binding.ivPodcastIcon.setImageResource(R.drawable.ic_podcast)
                }
            }.launchIn(lifecycleScope)


        viewModel.state
            .distinctMap { it.subtitle }
            .bind { binding.tvSubtitle.text = it }.launchIn(lifecycleScope)


        // Values produced during an animation are filtered out before PositionPercFlow sees them.
        // The result goes to the waveform, whose max is 100, and to the plain bar, truncated by
        // toInt so that 42.7 becomes 42.
        PositionPercFlow(viewModel.state.filter { !isAnimating })
            .distinctUntilChanged()
            .bind { progress ->
                binding.waveformSeekBar.progress = progress
                binding.progressBar.progress = progress.toInt()
            }.launchIn(lifecycleScope)

        binding.btnPlayPodcast.clicks()
            .map { PodcastBottomSheetViewModel.Action.TogglePlay }
            .bind(viewModel::dispatch).launchIn(lifecycleScope)

        // The wrapped click flows are dispatched as they arrive; ivBack stays disabled below ten
        // seconds and does not register clicks then.
        GoBackwardsFlow(binding.ivBack.clicks())
            .bind(viewModel::dispatch)
            .launchIn(lifecycleScope)

        GoForwardFlow(binding.ivForward.clicks())
            .bind(viewModel::dispatch)
            .launchIn(lifecycleScope)

        setUpProgressBar()

        // Divided by 60 without the /1000 used for the position, so the duration is treated as
        // whole seconds: 125 shows as 02:05.
        viewModel.state.map { it.duration }
            .distinctUntilChanged()
            .bind { duration ->
                binding.tvDuration.text =
                    "${String.format("%02d", duration / 60)}:${String.format("%02d", duration % 60)}"
            }.launchIn(lifecycleScope)

        viewModel.state
            .map { it.title }
            .distinctUntilChanged()
            .bind {
                binding.tvTitle.text = it
            }.launchIn(lifecycleScope)

        // Color, sponsorship and cover are handled together so the tint and the fallback icon
        // change as one; a sponsored episode whose color equals the default podcast color gets the
        // premium color, and every other episode keeps its own.
        viewModel.state
            .distinctUntilChanged { old, new ->
                old.color == new.color &&
                    old.isSponsored == new.isSponsored &&
                    old.coverUri == new.coverUri &&
                    old.coverBitmap == new.coverBitmap
            }
            .bind { state ->
                // Sponsored podcasts in the default color use the premium color instead
                val color = when {
                    state.color == podcastColor && state.isSponsored -> podcastColorPremium
                    state.color == podcastColor -> podcastColor
                    else -> state.color
                }
                binding.progressBar.progressTintList = ColorStateList.valueOf(color)
                binding.waveformSeekBar.waveProgressColor = color
                binding.tvPosition.setTextColor(color)
                when {
                    // Same bitmap, then uri, then default order as the cover collector, except
                    // that with neither a sponsored episode gets the premium icon.
                    state.coverBitmap != null -> binding.ivPodcastIcon.setImageBitmap(state.coverBitmap)
                    state.coverUri != null -> Picasso.get()
                        .load(state.coverUri)
                        .placeholder(R.drawable.image_placeholder)
                        .into(binding.ivPodcastIcon)
                    state.isSponsored -> binding.ivPodcastIcon.setImageResource(R.drawable.ic_podcast_premium)
                    else -> binding.ivPodcastIcon.setImageResource(R.drawable.ic_podcast)
                }
                // The adapter receives the unadjusted state color, not the premium variant chosen
                // above.
                speedAdapter.setColor(state.color)
            }.launchIn(lifecycleScope)

        viewModel.effects.bind {
            // Only ShowToast effects are handled; any other effect is ignored here.
            if (it is PodcastBottomSheetViewModel.Effect.ShowToast) {
                Toast.makeText(requireContext(), it.message, it.length).show()
            }
        }.launchIn(lifecycleScope)

        binding.ivCancel.clicks()
            .map { PodcastBottomSheetViewModel.Action.Cancel }
            .bind(viewModel::dispatch).launchIn(lifecycleScope)

        // On each color change every control gets the raw state color; ivBack is tinted only while
        // it is enabled past ten seconds, so a color change while it is disabled leaves the back
        // icon alone.
        viewModel.state
            .distinctMap { it.color }
            .bind { color ->
                binding.btnPlayPodcast.setColorFilter(color)
                binding.ivForward.setColorFilter(color)
                if (isOverTenSecs) {
                    binding.ivBack.setColorFilter(color)
                }
                binding.tvPosition.setTextColor(color)
                binding.waveformSeekBar.waveProgressColor = color
                binding.progressBar.progressTintList = ColorStateList.valueOf(color)
            }.launchIn(lifecycleScope)

        // Keeps the spinner on the view model's position, including after the adapter callback
        // dispatches SetPlaybackSpeedPosition.
        viewModel.state
            .distinctMap { it.podcastSpeedPosition }
            .bind { speedAdapter.setSelection(it) }.launchIn(lifecycleScope)

        // Hides the root once setup is done; slideUp makes it visible again, and slideDown hides
        // it after sliding out.
        binding.root.isVisible = false
    }



    /**
     * Makes the root and the given view visible before animating so that the slide can be seen.
     * The view moves up from one full height below into place over 250 ms, fillAfter keeps the
     * last frame, and at the end it reports Minimized, which stops the Closed check from sliding
     * it up again.
     */
    fun slideUp(view: View) {
        binding.root.isVisible = true
        view.isVisible = true
        // The height is read when the animation is built; if the view has not been laid out yet,
        // it is 0 and the slide covers no distance.
        val animate = TranslateAnimation(
            0F,  // fromXDelta
            0F,  // toXDelta
            view.height.toFloat(),  // fromYDelta
            0F
        ) // toYDelta
        animate.duration = 250
        animate.fillAfter = true
        animate.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(p0: Animation?) {
                isAnimating = true
            }

            override fun onAnimationEnd(p0: Animation?) {
                isAnimating = false
                viewModel.dispatch(
                    PodcastBottomSheetViewModel.Action.OnViewStateChanged(
                        PodcastBottomSheetState.Minimized
                    )
                )
            }

            override fun onAnimationRepeat(p0: Animation?) {

            }

        })
        view.startAnimation(animate)
    }

    /**
     * Mirrors slideUp, moving the view from its place to one full height down; unlike slideUp it
     * does not change visibility before it starts.
     */
    fun slideDown(view: View) {
        val animate = TranslateAnimation(
            0F,  // fromXDelta
            0F,  // toXDelta
            0F,  // fromYDelta
            view.height.toFloat()
        ) // toYDelta
        animate.duration = 250
        animate.fillAfter = true
        animate.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(p0: Animation?) {
                isAnimating = true
            }

            override fun onAnimationEnd(p0: Animation?) {
                isAnimating = false
                viewModel.dispatch(
                    PodcastBottomSheetViewModel.Action.OnViewStateChanged(
                        PodcastBottomSheetState.Closed
                    )
                )
                // The root is hidden only after the slide so that the movement stays visible, and
                // reporting Closed lets the next playing state slide the sheet up again.
                binding.root.isVisible = false
            }

            override fun onAnimationRepeat(p0: Animation?) {

            }

        })
        view.startAnimation(animate)
    }

    /**
     * Sets the waveform scale to 0 through 100 and converts each size from dp with the library's
     * Utils.dp before attaching the seek listener.
     */
    private fun setUpProgressBar() {
        binding.waveformSeekBar.progress = 0f
        binding.waveformSeekBar.maxProgress = 100f
        binding.waveformSeekBar.waveWidth = Utils.dp(requireContext(), 4)
        binding.waveformSeekBar.waveGap = Utils.dp(requireContext(), 3)
        binding.waveformSeekBar.waveMinHeight = Utils.dp(requireContext(), 7)
        binding.waveformSeekBar.waveCornerRadius = Utils.dp(requireContext(), 4)
        binding.waveformSeekBar.waveGravity = WaveGravity.CENTER
        binding.waveformSeekBar.waveBackgroundColor =
            ContextCompat.getColor(requireContext(), R.color.podcastgrey)
        // Random samples give the waveform a decorative shape
        binding.waveformSeekBar.sampleFrom =
            (1..1000).map {
                // Builds 1000 samples, each from 0 to 999 because the upper bound of nextInt is
                // exclusive, so every view creation gets a new shape.
                Random.nextInt(0, 1000)
            }.toIntArray()

        binding.waveformSeekBar.onProgressChanged = object : SeekBarOnProgressChanged {
            override fun onProgressChanged(
                waveformSeekBar: WaveformSeekBar,
                progress: Float,
                fromUser: Boolean
            ) {
                // Changes not flagged as coming from the user, such as values set by the progress
                // collector, are not dispatched.
                if (fromUser) {
                    // Sends the waveform value truncated to Long on the same 0 to 100 scale, so
                    // 63.9 becomes 63.
                    viewModel.dispatch(
                        PodcastBottomSheetViewModel.Action.GoToPosition(
                            progress.toLong()
                        )
                    )
                }
            }
        }
    }
}
