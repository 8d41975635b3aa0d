package com.mirelia.ui.article.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Spinner
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.lifecycleScope
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import at.florianschuster.control.bind
import at.florianschuster.control.distinctMap
import com.mirelia.R
import com.mirelia.core.manager.ClickEvent
import com.mirelia.core.model.deepsea.ContentItem
import com.mirelia.fragment.ScrollToBottomListener
import com.mirelia.util.BaseUtils
import com.mirelia.util.ComposerExperienceManager
import com.mirelia.util.FontUtil
import com.mirelia.util.WebViewConsentUtil
import com.mirelia.views.FixedAspectRatioImageView
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.masoudss.lib.WaveformSeekBar
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import selmedor.flowbinding.android.view.clicks
import selmedor.flowbinding.swiperefreshlayout.refreshes

@AndroidEntryPoint
class ArticleFragment :
    Hilt_ArticleFragment() {

    private var listener: ArticleCallbackListener? = null

    private var recommendedTracked = false

    private var scrollView: NestedScrollView? = null
    private var fragmentReady = false
    private var progress: ProgressBar? = null
    private var title: TextView? = null
    private var lead: TextView? = null
    private var time: TextView? = null
    private var imageText: TextView? = null
    private var tvSponsored: TextView? = null
    private var image: FixedAspectRatioImageView? = null
    private var kicker: TextView? = null
    private var container: ViewGroup? = null
    private var swipeRefreshlayout: SwipeRefreshLayout? = null
    private var viewToTrackFirstRecommendedArticle: View? = null
    private var viewThatNeedsToBeVisibleToTrackPaywallVisibility: View? = null
    private var omitScrollListener = false
    private var liveBar: View? = null
    private var liveIcon: ImageView? = null
    private var premiumBadgeImage: ImageView? = null

    private var flImage: FrameLayout? = null
    private var btnPlay: ImageView? = null

    private var clCooperation: ConstraintLayout? = null
    private var cooperationLeftText: TextView? = null

    private var followAuthor: LinearLayout? = null

    /**
     * Implemented by the host. Every call goes through a nullable reference, so callbacks are
     * silently dropped while no listener is set.
     */
    interface ArticleCallbackListener {
        val currentRessort: String
        val ressortParent: String
        val bottomPadding: Int
        fun onShowBars()
        fun onScrollingDown(articleId: Int)
        fun onPaywallReached(articleId: Int)
        val ticker: FrameLayout
        fun disableMenuActions()
        fun enableMenuActions()
        fun updateCommentBadge(commentInfo: ContentItem.CommentInfo?, mayReadComments: Boolean?)
        fun updateGiftBadge(contentItemIsLocked: Boolean?, articleIsLocked: Boolean?)
        fun onUp()
    }

    /**
     * Setting fragmentReady here marks the fragment as created before any view exists. The ticker
     * state is restored from the saved bundle, which is null on first creation.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fragmentReady = true
        // Needs the context and activity, so it can only be built once the fragment is attached,
        // which is why it is created here and not in a field initialiser.
        webViewConsentUtil = WebViewConsentUtil(didomiManager, requireContext(), requireActivity(), lifecycleScope)
        composerExperienceManager = ComposerExperienceManager(pianoAbohubApi)
        liveTickerManager.onRestoreInstanceState(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        liveTickerManager.onSaveInstanceState(outState)
    }

    /**
     * The layout resource comes from the current view-model state, so the article type decides
     * which views exist. This is why many lookups below are nullable.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View =
        inflater.inflate(
            viewmodel.currentState.layout,
            container,
            false
        ) as ViewGroup

    private var ivBack: ImageView? = null
    private var ivForward: ImageView? = null
    private var tvDuration: TextView? = null
    private var tvPosition: TextView? = null
    private var waveformSeekBar: WaveformSeekBar? = null
    private var ivPodcast: ImageView? = null
    private var btnPlayPodcast: ImageButton? = null
    private var imageTextPodcast: TextView? = null
    private var ivQuotes: ImageView? = null
    private var spSpeed: Spinner? = null
    private var tvInEigenerSache: TextView? = null
    private var shareIconHolder: LinearLayout? = null
    private var videoView: StyledPlayerView? = null
    private var kickerSection: LinearLayout? = null
    private var webViewConsentUtil: WebViewConsentUtil? = null
    private var composerExperienceManager: ComposerExperienceManager? = null

    @SuppressLint("UseRequireInsteadOfGet")
    private fun bindViews(view: View): Unit = view.run {
        // The hard casts here throw if the inflated layout lacks these ids or has other view
        // types; the "as?" lookups further down tolerate layouts without them.
        progress = findViewById<View>(R.id.progress) as ProgressBar
        scrollView = findViewById<View>(R.id.scrollView) as NestedScrollView

        val scrollToBottomListener =
            ScrollToBottomListener(scrollView, listener)

        scrollView?.setOnScrollChangeListener(scrollToBottomListener)
        shareIconHolder = findViewById(R.id.llShareIconHolder)

        ivBack = findViewById(R.id.ivBack)
        ivForward = findViewById(R.id.ivForward)
        tvDuration = findViewById(R.id.tvDuration)
        tvPosition = findViewById(R.id.tvPosition)
        ivPodcast = findViewById(R.id.ivPodcast)
        waveformSeekBar = findViewById(R.id.waveformSeekBar)
        liveBar = findViewById(R.id.livebar)
        liveIcon = findViewById(R.id.ivLiveIcon)
        image = findViewById(R.id.image)
        tvSponsored = findViewById<View>(R.id.tvSponsored) as TextView
        imageText = findViewById(R.id.imageText)
        title = findViewById<View>(R.id.title) as TextView
        title?.let {
            // The final text size is the dimension in pixels plus the user's base font size
            // converted by FontUtil, so the title scales with the reading-size setting.
            val extra = this@ArticleFragment.resources.getDimension(R.dimen.articleTitleSize)
            it.setTextSize(TypedValue.COMPLEX_UNIT_PX, extra + FontUtil.convertFontSize(requireContext(), fontSizeBase))
        }

        kicker = findViewById(R.id.kicker)
        kickerSection = findViewById(R.id.kickerLine)
        premiumBadgeImage = findViewById(R.id.image_badge_premium)
        videoView = findViewById(R.id.videoView)
        flImage = findViewById(R.id.flImage)
        btnPlay = findViewById(R.id.btnPlay)

        clCooperation = findViewById(R.id.cooperation)
        cooperationLeftText = clCooperation?.findViewById(R.id.tvCooperationLeft)

        // Picks the white premium badge only when the night-mode flag is exactly
        // UI_MODE_NIGHT_YES; any other value uses the compact one.
        if (BaseUtils.isDarkmode(requireContext()) == Configuration.UI_MODE_NIGHT_YES) {
            premiumBadgeImage?.setImageResource(R.drawable.ic_premium_new_white)
        } else {
            premiumBadgeImage?.setImageResource(R.drawable.ic_premium_new_compact)
        }

        lead = findViewById<View>(R.id.lead) as TextView
        lead?.let {
            val extra = this@ArticleFragment.resources.getDimension(R.dimen.leadSize)
            it.setTextSize(TypedValue.COMPLEX_UNIT_PX, extra + FontUtil.convertFontSize(requireContext(), fontSizeBase))
        }

        time = findViewById<View>(R.id.time) as TextView
        container = findViewById<View>(R.id.container) as ViewGroup

        followAuthor = findViewById<View>(R.id.follow_author_container) as LinearLayout

        tvInEigenerSache = findViewById<View>(R.id.tvInEigenerSache) as? TextView
        ivQuotes = findViewById<View>(R.id.ivQuotes) as? ImageView
        spSpeed = findViewById<View>(R.id.spSpeed) as? Spinner

        imageTextPodcast = findViewById<View>(R.id.imageTextPodcast) as? TextView
        btnPlayPodcast = findViewById<View>(R.id.btnPlayPodcast) as? ImageButton
        // The podcast colour is applied once, when the views are bound, and is not updated when
        // the state changes later.
        viewmodel.currentState.run {
            podcastColor?.let { tvPosition?.setTextColor(it) }
        }

        // #### SwipeRefreshLayout #### //
        swipeRefreshlayout = findViewById<View>(R.id.swipeRefreshLayout) as SwipeRefreshLayout
        // Every pull-to-refresh gesture becomes a Refresh action. The flow is launched in the
        // fragment's lifecycleScope, so it is cancelled when the fragment is destroyed, not when
        // its view is.
        swipeRefreshlayout?.refreshes()
            ?.map { ArticleViewModel.Action.Refresh }
            ?.bind(to = viewmodel::dispatch)
            ?.launchIn(lifecycleScope)

        // #### Listeners #### //
        scrollView?.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                // Returning false below leaves the touch unconsumed, so the scroll view still
                // scrolls normally; the callback only observes the finger lifting.
                listener?.onUp()
            }
            false
        }

        // Runs 200 ms after binding. The flag is raised around the jump back to the top, so the
        // scroll listener treats that jump as programmatic and does not report scrolling or
        // visibility for it.
        scrollView?.postDelayed({
            omitScrollListener = true
            scrollView?.scrollTo(0, 0)
            omitScrollListener = false
        }, 200)
        // Replaces the ScrollToBottomListener set earlier on the same view, because
        // NestedScrollView keeps only one scroll-change listener; from here on only this listener
        // receives scroll events.
        scrollView?.setOnScrollChangeListener(
            NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, oldScrollY ->
                if (isResumed && !omitScrollListener) {
                    // Only downward scrolling counts; scrolling up never reports, tracks or marks
                    // the recommender as seen.
                    if (scrollY > oldScrollY) {
                        viewmodel.currentState.article?.let {
                            listener?.onScrollingDown(it.id)
                        }
                        viewThatNeedsToBeVisibleToTrackPaywallVisibility?.let {
                            val scrollBounds = Rect()
                            // Bounds of the scroll view, compared below with the on-screen top of the tracked view
                            scrollView?.getHitRect(scrollBounds)

                            val visibleFromTop = Rect()
                            // If the view is visible from top it means it has entered the visible rect part of the scroll view
                            it.getGlobalVisibleRect(visibleFromTop)

                            // The tracked view counts as reached once its on-screen top is above
                            // the bottom of the scroll view's bounds. For example, with bounds
                            // bottom 1800 and a view top of 1750, it has entered the visible area.
                            // This check runs on every downward scroll step, so onPaywallReached
                            // can fire many times for one article.
                            if (visibleFromTop.top < scrollBounds.bottom) {
                                viewmodel.currentState.article?.let { article ->
                                    listener?.onPaywallReached(article.id)
                                }
                            }
                        }

                        // Unlike the paywall check, this event is guarded by a flag and is sent at
                        // most once per fragment instance.
                        if (!recommendedTracked) {
                            viewToTrackFirstRecommendedArticle?.let {
                                val scrollBounds = Rect()
                                scrollView?.getHitRect(scrollBounds)
                                val visibleFromTop = Rect()
                                it.getGlobalVisibleRect(visibleFromTop)

                                if (visibleFromTop.top < scrollBounds.bottom) {
                                    recommendedTracked = true
                                    trackingManager.trackFirebaseClickEvent(ClickEvent.RecommenderVisible(viewmodel.currentState.article))
                                }
                            }
                        }
                    }
                }
            })


        // #### Right Bottom Gift Info #### //

        val giftInfoView = findViewById<TextView>(R.id.tvGiftInfo)
        // distinctMap re-emits only when giftInfoText changes, so unrelated state updates do not
        // reset the text.
        viewmodel.state
            .distinctMap { it.giftInfoText }
            .bind { text -> giftInfoView?.text = text }
            .launchIn(lifecycleScope)

        btnPlayPodcast?.clicks()
            ?.map { ArticleViewModel.Action.TogglePlay }
            ?.bind(to = viewmodel::dispatch)
            ?.launchIn(lifecycleScope)


        ivBack?.clicks()
            ?.map { ArticleViewModel.Action.GoBackwards }
            ?.bind(to = viewmodel::dispatch)
            ?.launchIn(lifecycleScope)

        ivForward?.clicks()
            ?.map { ArticleViewModel.Action.GoForward }
            ?.bind(to = viewmodel::dispatch)
            ?.launchIn(lifecycleScope)
    }

    /**
     * Opens the system screen for drawing over other apps, scoped to this package. The result
     * comes back with request code 50815.
     */
    private fun openOverlayPermissionSettings() {
        startActivityForResult(
            Intent(
                "android.settings.action.MANAGE_OVERLAY_PERMISSION",
                Uri.parse("package:" + requireContext().packageName)
            ),
            50815
        )
    }

}
