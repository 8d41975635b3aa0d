package com.mirelia.ui.article.fragment

import android.app.AlertDialog
import android.app.ProgressDialog
import android.graphics.PorterDuff
import android.os.Bundle
import android.provider.Settings
import android.support.v4.media.session.PlaybackStateCompat
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Spinner
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import at.florianschuster.control.bind
import at.florianschuster.control.distinctMap
import com.mirelia.PresseApplication
import com.mirelia.R
import com.mirelia.core.model.deepsea.ContentItem
import com.mirelia.core.model.deepsea.isLocked
import com.mirelia.util.HighlightedArrayAdapter
import com.mirelia.util.continueIfUserIsConfirmedOrShowDialog
import com.mirelia.videoplayer.VideoEffect
import com.mirelia.views.bottomsheetdialog.BottomSheetSubsDialog
import com.masoudss.lib.WaveformSeekBar
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.launch

@AndroidEntryPoint
class ArticleFragment : Hilt_ArticleFragment() {

    interface ArticleCallbackListener {
        fun disableMenuActions()
        fun enableMenuActions()
        fun updateGiftBadge(contentItemIsLocked: Boolean?, articleIsLocked: Boolean?)
        fun updateCommentBadge(commentInfo: ContentItem.CommentInfo?, mayReadComments: Boolean?)
        val ticker: FrameLayout
        val currentRessort: String
        val ressortParent: String
        fun onShowBars()
        val bottomPadding: Int
        fun onScrollingDown(articleId: Int)
        fun onUp()
        fun onPaywallReached(articleId: Int)
    }

    private var containerModule: View? = null
    private var progress: ProgressBar? = null
    private var followAuthor: LinearLayout? = null
    private var scrollView: NestedScrollView? = null
    private var swipeRefreshlayout: SwipeRefreshLayout? = null
    private var speedAdapter: HighlightedArrayAdapter? = null
    private var isOverTenSecs = false
    private var ivBack: ImageView? = null
    private var ivForward: ImageView? = null
    private var listener: ArticleCallbackListener? = null
    private var spSpeed: Spinner? = null
    private var tvPosition: TextView? = null
    private var waveformSeekBar: WaveformSeekBar? = null
    private val recommendationContainerList: MutableList<Pair<Int, View?>?> = ArrayList()
    private lateinit var subsDialog: BottomSheetSubsDialog

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews(view)

        if (viewmodel.currentState.layout == R.layout.fragment_article_videoplayer) {
            viewLifecycleOwner.lifecycleScope.launch {
                // Collection runs only while the view is resumed and stops when it pauses, so
                // player collection follows visibility.
                viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                    onViewCreatedCollector(this@ArticleFragment)
                }
            }

            playerManager.videoEffect.bind { effect ->
                if (userVisibleHint) {
                    if (effect == VideoEffect.RequestPermission) {

                        AlertDialog.Builder(context, R.style.AlertDialogThemeVideo)
                            .setTitle(R.string.dialog_pip_permission_title)
                            .setMessage(R.string.dialog_pip_permission_message)
                            .setNegativeButton(R.string.dialog_ressort_cancel, null)
                            .setPositiveButton(R.string.dialog_pip_permission_settings) { di, _ ->
                                openOverlayPermissionSettings()
                                di.dismiss()
                            }.create().show()
                    }
                }
            }.launchIn(lifecycleScope)

            // The overlay permission prompt appears at most once per session, and never again
            // after the user picks "don't show again".
            if (!Settings.canDrawOverlays(context) && prefRepo.askForOverlayPermission) {
                if (!prefRepo.overlayPermissionRequestedInThisSession) {
                    // The flag is set before the dialog is shown, so a second view creation in the
                    // same session does not prompt again even if this dialog is still open.
                    prefRepo.overlayPermissionRequestedInThisSession = true

                    AlertDialog.Builder(context, R.style.AlertDialogThemeVideo)
                        .setTitle(R.string.dialog_pip_permission_title)
                        .setMessage(R.string.dialog_pip_permission_message)
                        .setNegativeButton(R.string.dialog_ressort_cancel, null)
                        .setNeutralButton(R.string.dialog_pip_permission_dont_show_again) { di, _ ->
                            prefRepo.askForOverlayPermission = false
                            di.dismiss()
                        }
                        .setPositiveButton(R.string.dialog_pip_permission_settings) { di, _ ->
                            openOverlayPermissionSettings()
                            di.dismiss()
                        }.create().show()
                }
            }
        }

        // Every distinct state rebuilds the layout, so cached views from the previous build
        // (containerModule, recommendation containers, follow-author children) are cleared first;
        // otherwise initUI would add to views that belong to the old layout.
        viewmodel.state.distinctUntilChanged(onStateComparison)
            .bind { state ->
                containerModule = null
                recommendationContainerList.clear()
                followAuthor?.removeAllViews()
                initUI(state)
                // With no article there is nothing to render, so only the progress indicator is
                // hidden.
                if(state.article != null) updateUI(state) else progress?.visibility = View.GONE
            }
            .launchIn(lifecycleScope)

        viewmodel.state.distinctMap(onRefreshSelector)
            .bind { isRefreshing ->
                swipeRefreshlayout?.isRefreshing = isRefreshing
            }
            .launchIn(lifecycleScope)

        // A single non-cancellable dialog is created per view and shown or dismissed by
        // LoginDialog effects, so the user cannot dismiss it while user data loads.
        val dialog = ProgressDialog(requireContext()).apply {
            setMessage(resources.getString(com.mirelia.epaper.R.string.dialog_loading_userdata))
            setCancelable(false)
        }

        viewmodel.effects.bind { effect ->
            if (effect == ArticleViewModel.Effect.ShowUserConfirmationDialog) {
                // The confirmation dialog needs a resumed activity; the purchase-result UI update
                // below runs either way.
                if(isResumed)
                    continueIfUserIsConfirmedOrShowDialog(
                        requireActivity(),
                        userDataManager,
                        R.string.dialog_confirm_login_not_confirmed,
                        userNotConfirmedAction
                    )
                uiChangesAfterPurchaseResult()
            } else if (effect is ArticleViewModel.Effect.OnConsentChanged) {
                updateUI(effect.state)
            } else if (effect is ArticleViewModel.Effect.LoginDialog) {
                if(effect.visible) dialog.show() else dialog.dismiss()
            } else if (effect is ArticleViewModel.Effect.AddConnectionErrorFlexModule) {
                updateUI(effect.state, true)
            }
        }.launchIn(lifecycleScope)

        viewmodel.state
            .filterOne()
            .distinctUntilChanged()
            .bind {
                if (it.isCurrentlyPlayingMyUri()) {
                    // Buffering counts as playing, so the play button does not flicker while the
                    // stream loads.
                    if (it.playbackState.state == PlaybackStateCompat.STATE_PLAYING || it.playbackState.state == PlaybackStateCompat.STATE_BUFFERING) {
                        setPodcastPlaying(isPlaying = true, it.podcastColor)
                    } else {
                        setPodcastPlaying(isPlaying = false, it.podcastColor)
                    }

                } else setPodcastPlaying(isPlaying = false, it.podcastColor)
            }
            .launchIn(lifecycleScope)

        // Progress updates only when a duration exists and the position is non-zero. For example,
        // a position of 90,000 ms in a 600 s episode gives 90000 / 600000 * 100 = 15 percent.
        viewmodel.state
            .filterTwo()
            .distinctUntilChanged(onPositionComparison)
            .bind { state ->
                if (state.contentItem?.podcast?.episode?.duration != null &&
                    state.position != 0L
                ) {
                    // position is in milliseconds, duration in seconds; progress is a percentage
                    val newPos = state.position.toFloat() / (state.contentItem?.podcast?.episode?.duration!! * 1000f) * 100f
                    waveformSeekBar?.setProgress(newPos)
                    // The position is shown as minutes and seconds: 125,000 ms gives 125 / 60 = 2
                    // minutes and 125 % 60 = 5 seconds.
                    tvPosition?.text =
                        getString(
                            R.string.podcast_position,
                            state.position / 1000 / 60,
                            state.position / 1000 % 60
                        )
                    val mainColor = state.podcastColor ?: ContextCompat.getColor(requireContext(), R.color.podcastcolor)
                    ivForward?.setColorFilter(
                        mainColor
                    )
                    // The back button is toggled only when playback crosses the 10-second mark,
                    // tracked by isOverTenSecs, so the tint and enabled state are not reset on
                    // every position update. At 9,500 ms it stays grey and disabled; at 10,000 ms
                    // it takes the main colour and becomes enabled.
                    if (!isOverTenSecs && state.position / 1000 >= 10) {
                        ivBack?.setColorFilter(
                            mainColor
                        )
                        ivBack?.isEnabled = true
                        isOverTenSecs = true
                    } else if (isOverTenSecs && state.position / 1000 < 10) {
                        ivBack?.setColorFilter(
                            ContextCompat.getColor(
                                requireContext(),
                                R.color.podcastgrey
                            ), PorterDuff.Mode.MULTIPLY
                        )
                        ivBack?.isEnabled = false
                        isOverTenSecs = false
                    }
                }
                // When another item is playing, both skip buttons are greyed out, overriding any
                // colour set above.
                if (!state.isCurrentlyPlayingMyUri()) {
                    ivForward?.setColorFilter(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.podcastgrey
                        ), PorterDuff.Mode.MULTIPLY
                    )
                    ivBack?.setColorFilter(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.podcastgrey
                        ), PorterDuff.Mode.MULTIPLY
                    )
                }
            }.launchIn(lifecycleScope)

        viewmodel.state.distinctMap(onSpeedSelector).bind {
                position -> speedAdapter?.setSelection(position)
        }.launchIn(lifecycleScope)

        // The dialog gets a provider rather than the view itself; it fails if called before
        // bindViews has set scrollView.
        subsDialog = BottomSheetSubsDialog.create {
            scrollView!!
        }

        subsDialog.interaction
            .bind { effect ->
                if (effect == BottomSheetSubsDialog.SubscriptionBottomsheetEffect.RefreshDataAfterPurchase) {
                    uiChangesAfterPurchaseResult()
                }
            }
            .launchIn(lifecycleScope)

        // Only the visible page updates the shared gift badge, so off-screen pages do not
        // overwrite it.
        if (userVisibleHint) {
            listener?.updateGiftBadge(
                viewmodel.currentState.contentItem?.isLocked(),
                viewmodel.currentState.article?.isLocked()
            )
        }

        // The speed adapter is built only when the layout contains a speed spinner. The colour
        // falls back to the default podcast colour, and a selection is sent to the view model as
        // both index and speed.
        spSpeed?.let {
            speedAdapter = HighlightedArrayAdapter(
                requireContext(), R.layout.spinner_item, R.layout.spinner_dropdown_item,
                R.array.podcast_speed, viewmodel.currentState.podcastColor ?: ResourcesCompat.getColor(PresseApplication.resources!!, R.color.podcastcolor, null),
                it, viewmodel.currentState.podcastSpeedPosition, { position, speed -> viewmodel.dispatch(ArticleViewModel.Action.SetPlaybackSpeedPosition(position, speed)) }
            )
        }
    }
}
