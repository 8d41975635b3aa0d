package com.mirelia.ui.article.fragment

import android.content.Context
import android.content.res.Configuration
import android.preference.PreferenceManager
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
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.mirelia.PresseApplication
import com.mirelia.R
import com.mirelia.base.ui.smartad.AdContainer
import com.mirelia.base.ui.smartad.SmartAd
import com.mirelia.core.local.PrefRepo
import com.mirelia.core.local.content.AuthorStorage
import com.mirelia.core.manager.AccessManager
import com.mirelia.core.manager.ArticleTimer
import com.mirelia.core.manager.DataLakeManager
import com.mirelia.core.manager.DayPassManager
import com.mirelia.core.manager.DidomiManager
import com.mirelia.core.manager.GiftManager
import com.mirelia.core.manager.IabManager
import com.mirelia.core.manager.TrackingManager
import com.mirelia.core.manager.UserDataManager
import com.mirelia.core.model.deepsea.ContentItem
import com.mirelia.core.util.StageHelper
import com.mirelia.ui.article.activity.ArticleReadTimer
import com.mirelia.util.ComposerExperienceManager
import com.mirelia.util.FontUtil
import com.mirelia.util.HighlightedArrayAdapter
import com.mirelia.util.LiveTickerManager
import com.mirelia.util.MusicServiceConnection
import com.mirelia.util.PaidContentBottomSheetInteractor
import com.mirelia.util.WebViewConsentUtil
import com.mirelia.videoplayer.VideoAction
import com.mirelia.videoplayer.VideoManager
import com.mirelia.videoplayer.VideoPlayingScreen
import com.mirelia.views.FixedAspectRatioImageView
import com.mirelia.views.bottomsheetdialog.BottomSheetSubsDialog
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.masoudss.lib.WaveformSeekBar
import com.selvivex.pianoabohublibandroid.init.PianoAbohubApi
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@AndroidEntryPoint
class ArticleFragment : Hilt_ArticleFragment() {
    /**
     * Implemented by the host activity to receive badge updates, scroll and paywall events, and
     * layout values such as the bottom padding.
     */
    interface ArticleCallbackListener {

        fun updateGiftBadge(
                contentItemIsLocked: Boolean?,
                articleIsLocked: Boolean?
        )

        fun updateCommentBadge(
                commentInfo: ContentItem.CommentInfo,
                mayReadComments: Boolean?
        )

        fun onUp()

        fun onScrollingDown(articleId: Int)

        fun onPaywallReached(articleId: Int)

        fun onShowBars()

        /**
         * gets current Ressort
         */
        fun getCurrentRessort(): String?

        /**
         * get Parent Ressort in case of subressort
         */
        fun getRessortParent(): String?

        /**
         * get bottom padding
         */
        fun getBottomPadding(): Int

        fun getTicker(): FrameLayout?

        fun disableMenuActions()

        fun enableMenuActions()
    }

    private var listener: ArticleCallbackListener? = null

    private var recommendedTracked = false

    @Inject
    lateinit var pianoAbohubApi: PianoAbohubApi

    @Inject
    lateinit var articleReadTimer: ArticleReadTimer

    @Inject
    lateinit var prefRepo: PrefRepo

    @Inject
    lateinit var iabManager: IabManager

    @Inject
    lateinit var didomiManager: DidomiManager

    @Inject
    lateinit var userDataManager: UserDataManager

    @Inject
    lateinit var accessManager: AccessManager

    @Inject
    lateinit var articleTimer: ArticleTimer

    @Inject
    lateinit var playerManager: VideoManager

    @Inject
    lateinit var authorStorage: AuthorStorage

    @Inject
    lateinit var msc: MusicServiceConnection

    @Inject
    lateinit var dayPassManager: DayPassManager

    @Inject
    lateinit var giftManager: GiftManager

    @Inject
    lateinit var trackingManager: TrackingManager

    @Inject
    lateinit var stageHelper: StageHelper

    @Inject
    lateinit var smartAd: SmartAd

    @Inject
    lateinit var dataLakeManager: DataLakeManager

    private lateinit var scrollView: NestedScrollView
    private var followAuthor: LinearLayout? = null
    private lateinit var container: ViewGroup
    private lateinit var progress: ProgressBar
    private lateinit var title: TextView
    private lateinit var lead: TextView
    private var ivBack: ImageView? = null
    /**
     * Read once on first use and cached; a font size change made later in settings is not picked
     * up by this fragment instance.
     */
    private val fontSizeBase: Int by lazy {
        val prefs = PreferenceManager.getDefaultSharedPreferences(activity)
        prefs.getInt(FontUtil.FONT_SIZE_SETTING, FontUtil.DEFAULT)
    }

    /**
     * Falls back to fixed pixel values when application resources are unavailable at construction
     * time, for example 20 for the default padding.
     */
    val pad: Int = PresseApplication.getResources()
            ?.getDimensionPixelSize(R.dimen.defaultPadding) ?: 20
    private val textPadding = PresseApplication.getResources()
            ?.getDimensionPixelSize(R.dimen.defaultTextBlockPadding) ?: 5
    private val boxPadding = PresseApplication.getResources()
            ?.getDimensionPixelSize(R.dimen.defaultFlexBoxPadding) ?: 10
    private var ivPodcast: ImageView? = null
    private var spSpeed: Spinner? = null
    private var btnPlayPodcast: ImageButton? = null
    private var speedAdapter: HighlightedArrayAdapter? = null
    private var btnPlay: ImageView? = null
    private var waveformSeekBar: WaveformSeekBar? = null
    private var ivForward: ImageView? = null
    private var time: TextView? = null
    private var imageText: TextView? = null
    private var imageTextPodcast: TextView? = null

    private lateinit var image: FixedAspectRatioImageView
    private lateinit var flImage: FrameLayout
    private lateinit var clCooperation: ConstraintLayout
    private lateinit var tvInEigenerSache: TextView
    private lateinit var cooperationLeftText: TextView
    private lateinit var kickerSection: LinearLayout
    private lateinit var kicker: TextView
    private lateinit var ivQuotes: ImageView
    private lateinit var premiumBadgeImage: ImageView
    private lateinit var tvSponsored: TextView
    private lateinit var containerModule: View
    private lateinit var videoView: StyledPlayerView
    private lateinit var viewToTrackFirstRecommendedArticle: View

    private lateinit var liveIcon: ImageView
    private lateinit var liveBar: View
    private lateinit var bottomSheetInteractor: PaidContentBottomSheetInteractor

    private lateinit var shareIconHolder: LinearLayout
    private var isOverTenSecs = false
    private var isTitleImageSet = false

    private var tvPosition: TextView? = null
    private var tvDuration: TextView? = null

    private val disposable = CompositeDisposable()

    internal val viewmodel: ArticleViewModel by viewModels()
    /**
     * Starts true so scroll events raised during the initial layout are not treated as user
     * scrolling.
     */
    private var omitScrollListener = true
    /**
     * Each pair holds a view and its relation key, kept so positions can be recalculated on
     * configuration changes.
     */
    private var relationList: MutableList<Pair<View, String>> = mutableListOf()
    private var adList: MutableList<AdContainer> = mutableListOf()
    /**
     * Pairs of an index and the container view for recommendations.
     */
    private var recommendationContainerList: MutableList<Pair<Int, View>> = ArrayList()
    private var firstAdAdded = false
    internal val liveTickerManager: LiveTickerManager by lazy { LiveTickerManager() }
    private var subsDialog: BottomSheetSubsDialog? = null
    private var swipeRefreshlayout: SwipeRefreshLayout? = null
    /**
     * The paywall counts as reached only once this view becomes visible on screen.
     */
    private var viewThatNeedsToBeVisibleToTrackPaywallVisibility: View? = null
    private var fragmentReady = false
    private var webViewConsentUtil: WebViewConsentUtil? = null
    private var composerExperienceManager: ComposerExperienceManager? = null

    override fun onResume() {
        super.onResume()
           // Ads are loaded only for the fragment the user currently sees, so pages kept resumed
           // off screen in a pager do not request ads.
           if (userVisibleHint) {
               loadAds()
           }

        if (userVisibleHint) {
            // Binding player actions runs on the IO dispatcher to keep the main thread free during
            // resume.
            lifecycleScope.launch(Dispatchers.IO) {
                playerManager.bindAction(VideoAction.SetVideoPosition(VideoPlayingScreen.ARTICLE))

                with(viewmodel.currentState) {
                    // The article id is preferred; when no article is loaded yet, the content item
                    // id stands in so the player still knows which page is visible.
                    playerManager.bindAction(VideoAction.SetCurrentlyVisibleArticleId(article?.id
                            ?: contentItem?.id))
                }
            }
        }

        // Author views are cleared before setAuthor rebuilds them, otherwise each resume would
        // append a second copy of the follow-author block.
        followAuthor?.removeAllViews()
        setAuthor(viewmodel.currentState)
    }

    override fun onPause() {
        // Only the visible fragment saves the playback position, so hidden pages cannot overwrite
        // it with a stale state.
        if (userVisibleHint) {
            // The video state is read here, before the coroutine starts, so the value saved is the
            // one current at pause time.
            with(playerManager.videoState.value) {
                lifecycleScope.launch(Dispatchers.IO) {
                    saveVideoPosition(this@with, this@ArticleFragment)
                }
            }
        }

        // super.onPause runs last so the position is captured before the base class pauses.
        super.onPause()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // Relation positions depend on the laid-out width, so they are recalculated after a
        // rotation between portrait and landscape; other orientation values are ignored.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT || newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            for (relation in relationList) {
                calculateSingleRelationPosition(relation.first, relation.second)
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast is safe: a host activity that does not implement ArticleCallbackListener leaves
        // listener null instead of throwing, so every use must tolerate null.
        listener = context as? ArticleCallbackListener
    }

}
