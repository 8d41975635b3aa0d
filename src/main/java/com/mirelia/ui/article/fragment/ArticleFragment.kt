/*
 * Renders one article or content item: header, body modules, paywall, author follow rows,
 * recommendations, ads, podcast players and the video player. onViewCreated collects
 * ArticleViewModel state. Each state that differs by StateContentEquality runs initUI for the
 * podcast block and header. Once an article exists it also runs updateUI, which clears the
 * container and rebuilds the body in order through loadFlexmodule and the add* builders. Those
 * builders share container, adList, textCounterAd, firstAdAdded, relationList and containerModule,
 * which updateUI resets before each pass. Playback goes to MusicServiceConnection and
 * VideoManager, and setUserVisibleHint decides visibility for ads, badges and picture-in-picture.
 */
package com.mirelia.ui.article.fragment

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.PictureDrawable
import android.net.Uri
import android.os.Bundle
import android.preference.PreferenceManager
import android.provider.Settings
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.text.style.URLSpan
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Button
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.TableLayout
import android.widget.TableRow
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.toColorInt
import androidx.core.net.toUri
import androidx.core.view.get
import androidx.core.view.updateLayoutParams
import androidx.core.widget.NestedScrollView
import androidx.core.widget.TextViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature
import at.florianschuster.control.bind
import at.florianschuster.control.distinctMap
import com.caverock.androidsvg.SVG
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.GoogleMapOptions
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.switchmaterial.SwitchMaterial
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.masoudss.lib.SeekBarOnProgressChanged
import com.masoudss.lib.WaveformSeekBar
import com.masoudss.lib.utils.Utils
import com.masoudss.lib.utils.WaveGravity
import com.mirelia.PresseApplication
import com.mirelia.R
import com.mirelia.activities.GalleryActivity
import com.mirelia.activities.MapActivity
import com.mirelia.activities.PictureActivity
import com.mirelia.activities.ProcessedRessortActivity
import com.mirelia.adapter.InlineDiashowAdapter
import com.mirelia.base.ui.smartad.AdContainer
import com.mirelia.base.ui.smartad.AdData
import com.mirelia.base.ui.smartad.SmartAd
import com.mirelia.core.event.ArticleAccessRightsChanged
import com.mirelia.core.event.ShareEvent
import com.mirelia.core.event.ShowComments
import com.mirelia.core.event.UpdateCommentBadgeEvent
import com.mirelia.core.local.PrefRepo
import com.mirelia.core.local.content.AuthorStorage
import com.mirelia.core.manager.AccessManager
import com.mirelia.core.manager.ArticleTimer
import com.mirelia.core.manager.ClickEvent
import com.mirelia.core.manager.DataLakeManager
import com.mirelia.core.manager.DayPassManager
import com.mirelia.core.manager.DidomiManager
import com.mirelia.core.manager.GiftManager
import com.mirelia.core.manager.IabManager
import com.mirelia.core.manager.TrackEvent
import com.mirelia.core.manager.TrackingManager
import com.mirelia.core.manager.UserDataManager
import com.mirelia.core.manager.actionsAfterDayPassPurchase
import com.mirelia.core.model.deepsea.Article
import com.mirelia.core.model.deepsea.Article.Content
import com.mirelia.core.model.deepsea.Article.Content.FlexModuleType
import com.mirelia.core.model.deepsea.Article.Content.Type
import com.mirelia.core.model.deepsea.ContentItem
import com.mirelia.core.model.deepsea.ContentItem.AuthorChannel
import com.mirelia.core.model.deepsea.Download
import com.mirelia.core.model.deepsea.IContentItem
import com.mirelia.core.model.deepsea.SearchResult
import com.mirelia.core.model.deepsea.VideoAttributes
import com.mirelia.core.model.deepsea.isLocked
import com.mirelia.core.model.deepsea.isSponsored
import com.mirelia.core.model.iab.Product
import com.mirelia.core.model.patron.datalake.DatalakeArticleTrackingBody
import com.mirelia.core.model.patron.ePaperKey
import com.mirelia.core.model.patron.getEPaperKey
import com.mirelia.core.util.ChannelUtil
import com.mirelia.core.util.CoreBaseUtils
import com.mirelia.core.util.StageHelper
import com.mirelia.cxense.RecommendationContent
import com.mirelia.databinding.ItemSpacerBinding
import com.mirelia.databinding.ModuleFollowAuthorItemBinding
import com.mirelia.fragment.ScrollToBottomListener
import com.mirelia.ui.article.activity.ArticleActivity
import com.mirelia.ui.article.activity.ArticleReadTimer
import com.mirelia.ui.article.fragment.ArticleViewModel.State
import com.mirelia.util.BaseUtils
import com.mirelia.util.ComposerExperienceManager
import com.mirelia.util.FontUtil
import com.mirelia.util.HighlightedArrayAdapter
import com.mirelia.util.LimitedSizeTransformation
import com.mirelia.util.ListTagHandler
import com.mirelia.util.LiveTickerManager
import com.mirelia.util.Log
import com.mirelia.util.MusicServiceConnection
import com.mirelia.util.PaidContentBottomSheetInteractor
import com.mirelia.util.PresseLinkSpan
import com.mirelia.util.PresseURLSpan
import com.mirelia.util.PurchaseItem
import com.mirelia.util.TextHelpers
import com.mirelia.util.ToastHelper
import com.mirelia.util.WebViewConsentUtil
import com.mirelia.util.continueIfUserIsConfirmedOrShowDialog
import com.mirelia.util.handleCommentClick
import com.mirelia.util.isViewOverlapping
import com.mirelia.util.playFromPodcast
import com.mirelia.util.setKickerTextAndColors
import com.mirelia.videoplayer.VideoAction
import com.mirelia.videoplayer.VideoEffect
import com.mirelia.videoplayer.VideoManager
import com.mirelia.videoplayer.VideoPlayingScreen
import com.mirelia.videoplayer.VideoState
import com.mirelia.views.FixedAspectRatioImageView
import com.mirelia.views.HeightAdjustingImageView
import com.mirelia.views.bottomsheetdialog.BottomSheetSubsDialog
import com.selvivex.pianoabohublibandroid.init.PianoAbohubApi
import com.smartadserver.android.library.ui.SASBannerView
import com.squareup.picasso.Picasso
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList
import javax.inject.Inject
import kotlin.Pair
import kotlin.collections.first
import kotlin.jvm.internal.Ref
import kotlin.random.Random
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import reactivecircus.flowbinding.android.view.clicks
import reactivecircus.flowbinding.swiperefreshlayout.refreshes

@AndroidEntryPoint
class ArticleFragment : Hilt_ArticleFragment() {
    /**
     * Callbacks the host activity offers. onAttach takes the host through a safe cast, so when the
     * activity does not implement this interface, listener stays null and every listener?. call in
     * this class is skipped silently.
     */
    interface ArticleCallbackListener {
        fun disableMenuActions()

        fun enableMenuActions()

        /**
         * Read at the end of updateUI and applied as the module container's bottom padding, in
         * pixels. Without a listener the padding is 0.
         */
        fun getBottomPadding(): Int

        fun getCurrentRessort(): String?

        fun getRessortParent(): String?

        fun getTicker(): FrameLayout?

        fun onPaywallReached(articleId: Int)

        /**
         * Sent on each downward scroll step of a resumed page. It carries the article id, not the
         * content item id, so nothing is sent before the article has loaded.
         */
        fun onScrollingDown(articleId: Int)

        fun onShowBars()

        /**
         * Sent when a touch on the article's scroll view ends with ACTION_UP.
         */
        fun onUp()

        /**
         * All three callers pass state.mayReadArticle as mayReadComments. initUI passes the
         * content item's comment info, while updateUI and setUserVisibleHint pass the article's,
         * so the badge can change once the article arrives.
         */
        fun updateCommentBadge(commentInfo: ContentItem.CommentInfo?, mayReadComments: Boolean?)

        /**
         * Gets the lock state of the content item and of the article as separate nullable flags.
         * Either is null until the matching object has loaded.
         */
        fun updateGiftBadge(contentItemIsLocked: Boolean?, articleIsLocked: Boolean?)
    }

    /**
     * Set in onAttach. It is null whenever the host activity does not implement
     * ArticleCallbackListener.
     */
    private var listener: ArticleCallbackListener? = null

    /**
     * Latches true the first time the first recommended title scrolls into view. It is never
     * reset, so RecommenderVisible is tracked at most once per fragment instance, even across
     * refreshes.
     */
    private var recommendedTracked = false

    /**
     * Used for the login state, the login flow and the day-pass follow-up. onCreate also hands it
     * to ComposerExperienceManager.
     */
    @Inject
    lateinit var pianoAbohubApi: PianoAbohubApi

    /**
     * Started with the content item in onEvent(TrackEvent), while articleTimer gets the article.
     */
    @Inject
    lateinit var articleReadTimer: ArticleReadTimer

    /**
     * Holds the overlay-permission flags, the stored Piano user read by the day-pass confirmation
     * check, and the push topic subscriptions read by addPushTopics.
     */
    @Inject
    lateinit var prefRepo: PrefRepo

    /**
     * Runs the DAY_PASS in-app purchase in buyDayPass.
     */
    @Inject
    lateinit var iabManager: IabManager

    @Inject
    lateinit var didomiManager: DidomiManager

    @Inject
    lateinit var userDataManager: UserDataManager

    /**
     * Passed to the day-pass follow-up chain and to every comment-opening call.
     */
    @Inject
    lateinit var accessManager: AccessManager

    @Inject
    lateinit var articleTimer: ArticleTimer

    /**
     * Holds the shared video state. This class reads videoState.value and sends VideoAction
     * objects through bindAction, mostly from coroutines on Dispatchers.IO.
     */
    @Inject
    lateinit var playerManager: VideoManager

    /**
     * Local list of followed authors. setAuthor reads it to draw the follow buttons, and
     * onFollowAuthorClick adds or removes entries.
     */
    @Inject
    lateinit var authorStorage: AuthorStorage

    /**
     * Media session connection shared by the header podcast player and every inline podcast
     * module. The URI in its nowPlaying metadata decides which inline module controls playback and
     * shows progress.
     */
    @Inject
    lateinit var msc: MusicServiceConnection

    @Inject
    lateinit var dayPassManager: DayPassManager

    @Inject
    lateinit var giftManager: GiftManager

    @Inject
    lateinit var trackingManager: TrackingManager

    /**
     * premiumStage 2 turns the paywall into a login-only block in addPurchaseDialog. Any other
     * stage shows the purchase offers.
     */
    @Inject
    lateinit var stageHelper: StageHelper

    /**
     * Loads banners into the containers built by addAD; see loadAd.
     */
    @Inject
    lateinit var smartAd: SmartAd

    /**
     * Gets one ARTICLE_OPEN event each time a TrackEvent for this article arrives.
     */
    @Inject
    lateinit var dataLakeManager: DataLakeManager

    /**
     * Scroll container of the whole page. Its listener reports downward scrolling, paywall
     * visibility and the first recommendation's visibility.
     */
    private var scrollView: NestedScrollView? = null
    private var followAuthor: LinearLayout? = null
    /**
     * Host of all body modules. updateUI empties it and the add* builders append to it in call
     * order, so the order of calls is the order on screen.
     */
    private var container: ViewGroup? = null
    private var progress: ProgressBar? = null
    private var title: TextView? = null
    private var lead: TextView? = null
    private var ivBack: ImageView? = null
    /**
     * Read once from the default shared preferences on first use, so later changes to the setting
     * are not seen by this instance. Its converted offset is added to the title, lead, text,
     * subhead, factbox title and "Mehr anzeigen" sizes, while tables keep fixed sizes.
     */
    private val fontSizeBase: Int by lazy {
        val prefs = PreferenceManager.getDefaultSharedPreferences(activity)
        prefs.getInt(FontUtil.FONT_SIZE_SETTING, FontUtil.DEFAULT)
    }

    /**
     * Horizontal padding of text modules and side margins of tables, in pixels. 20 is used when
     * application resources are not available. textPadding and boxPadding below follow the same
     * pattern, with fallbacks of 5 and 10.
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
    /**
     * Created in onViewCreated only when the layout has a speed spinner. The PodcastSpeedSelector
     * collector writes the selected position through it.
     */
    private var speedAdapter: HighlightedArrayAdapter? = null
    private var btnPlay: ImageView? = null
    private var waveformSeekBar: WaveformSeekBar? = null
    private var ivForward: ImageView? = null
    private var time: TextView? = null
    private var imageText: TextView? = null
    private var imageTextPodcast: TextView? = null

    /**
     * Header image. In the video layout it also shows the video's still image while
     * picture-in-picture is active.
     */
    private var image: FixedAspectRatioImageView? = null
    private var flImage: FrameLayout? = null
    private var clCooperation: ConstraintLayout? = null
    private var tvInEigenerSache: TextView? = null
    private var cooperationLeftText: TextView? = null
    private var kickerSection: LinearLayout? = null
    private var kicker: TextView? = null
    private var ivQuotes: ImageView? = null
    private var premiumBadgeImage: ImageView? = null
    private var tvSponsored: TextView? = null
    /**
     * The shared module_more host for the More packages. addMore creates it lazily, and the state
     * collector and updateUI reset it to null so each rebuild attaches a fresh one.
     */
    private var containerModule: View? = null
    private var videoView: StyledPlayerView? = null
    /**
     * Title view of the first recommended item. The scroll listener tracks RecommenderVisible when
     * its top enters the scroll view.
     */
    private var viewToTrackFirstRecommendedArticle: View? = null

    private var liveIcon: ImageView? = null
    private var liveBar: View? = null
    /**
     * Recreated with the parent fragment manager on each addPurchaseDialog call.
     */
    internal var bottomSheetInteractor: PaidContentBottomSheetInteractor? = null

    private var shareIconHolder: LinearLayout? = null
    /**
     * True while the header player's back button is enabled. The tint and enabled flag then change
     * only when playback crosses 10 seconds, not on every position update.
     */
    private var isOverTenSecs = false
    private var isTitleImageSet = false

    private var tvPosition: TextView? = null
    private var tvDuration: TextView? = null

    /**
     * Holds the purchase chain from buyDayPass. clear in onDestroy disposes it, which also runs
     * its doFinally and dismisses the progress dialog.
     */
    val disposable = CompositeDisposable()

    internal val viewmodel: ArticleViewModel by viewModels()
    /**
     * Mutes the scroll listener during the delayed scrollTo(0, 0) in bindViews. It starts true, so
     * scroll changes before that reset are ignored as well.
     */
    private var omitScrollListener = true
    /**
     * Single-relation modules paired with their text, kept so onConfigurationChanged can place
     * their relation boxes again. updateUI and onDestroy clear it.
     */
    private var relationList: MutableList<Pair<View, String>> = mutableListOf()
    /**
     * One AdContainer per SmartAdPosition. It survives rebuilds, so a banner is re-added rather
     * than recreated; onDestroy destroys the banners and empties the list.
     */
    private var adList: MutableList<AdContainer> = mutableListOf()
    /**
     * Pairs of a recommendation group's title resource and its inflated view. It is emptied
     * whenever new content state arrives.
     */
    private var recommendationContainerList = mutableListOf<Pair<Int, View?>>()
    private var firstAdAdded = false
    /**
     * Counts text blocks added since the last rebuild. addText places the SECOND ad when it
     * reaches 4, and firstAdAdded records that the FIRST ad is in.
     */
    private var textCounterAd: Int = 0
    /**
     * Created lazily, but onCreate restores its state, so it exists from then on.
     */
    internal val liveTickerManager: LiveTickerManager by lazy { LiveTickerManager() }
    /**
     * Assigned in onViewCreated. Link spans built by addText open it when clicked.
     */
    private lateinit var subsDialog: BottomSheetSubsDialog
    private var swipeRefreshlayout: SwipeRefreshLayout? = null
    /**
     * The paywall title view. updateUI resets it and only addPurchaseDialog sets it again, so
     * onPaywallReached fires only for readers without access.
     */
    private var viewThatNeedsToBeVisibleToTrackPaywallVisibility: View? = null
    /**
     * Set in onCreate. setUserVisibleHint can run before onCreate and uses this flag to skip
     * player and lifecycleScope work until then.
     */
    private var fragmentReady = false
    private lateinit var webViewConsentUtil: WebViewConsentUtil
    private var composerExperienceManager: ComposerExperienceManager? = null

    override fun onResume() {
        super.onResume()
           // Only the visible page loads its banners. Other pages wait for
           // setUserVisibleHint(true), which calls loadAds as well.
           if (userVisibleHint) {
               loadAds()
           }

        if (userVisibleHint) {
            // Tells the video manager that the article screen is shown and which id is visible.
            // The article's id comes first, with the content item's as fallback.
            lifecycleScope.launch(Dispatchers.IO) {
                playerManager.bindAction(VideoAction.SetVideoPosition(VideoPlayingScreen.ARTICLE))

                with(viewmodel.currentState) {
                    playerManager.bindAction(VideoAction.SetCurrentlyVisibleArticleId(article?.id
                            ?: contentItem?.id))
                }
            }
        }

        // Author rows are rebuilt so the follow buttons read authorStorage again. Clearing first
        // matters because setAuthor skips names whose row already exists.
        followAuthor?.removeAllViews()
        setAuthor(viewmodel.currentState)
    }

    override fun onPause() {
        if (userVisibleHint) {
            with(playerManager.videoState.value) {
                lifecycleScope.launch(Dispatchers.IO) {
                    // The video state is captured before the coroutine starts. OnPauseAction runs
                    // on the IO dispatcher and may finish after super.onPause has returned.
                    OnPauseAction(this@with, this@ArticleFragment).execute()
                }
            }
        }

        super.onPause()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // Only portrait and landscape trigger this. Each remembered single-relation module gets a
        // new layout listener that places its relation box once the new layout is measured.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT || newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            for (relation in relationList) {
                calculateSingleRelationPosition(relation.first, relation.second)
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A safe cast, so a host that is not an ArticleCallbackListener leaves listener null
        // instead of throwing.
        listener = context as? ArticleCallbackListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fragmentReady = true
        // requireContext and requireActivity throw before attach, and didomiManager is injected on
        // attach, so this cannot be a field initializer.
        webViewConsentUtil = WebViewConsentUtil(didomiManager, requireContext(), requireActivity(), lifecycleScope)
        composerExperienceManager = ComposerExperienceManager(pianoAbohubApi)
        // Restores the live ticker manager from the saved bundle. onSaveInstanceState writes the
        // matching data.
        liveTickerManager.onRestoreInstanceState(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        liveTickerManager.onSaveInstanceState(outState)
    }

    /**
     * The layout comes from the view model state, so one fragment class inflates article, podcast
     * or video-player layouts. bindViews copes with views a layout lacks through nullable fields
     * and as? casts.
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

    /**
     * Looks up the views of whichever layout was inflated and connects clicks, scrolling and
     * pull-to-refresh to the view model. The hard casts need progress, scrollView, tvSponsored,
     * title, lead, time, container, follow_author_container and swipeRefreshLayout in every
     * layout; the other views may be absent.
     */
    @SuppressLint("UseRequireInsteadOfGet")
    private fun bindViews(view: View): Unit = view.run {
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
        // Title size in pixels is the articleTitleSize dimension plus the user's font-size offset,
        // so the user setting shifts each layout's base size by the same amount.
        title?.let {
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

        // Dark mode uses the white premium badge, light mode the compact one.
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
        // Tints the position text with the podcast's own color when the state has one.
        viewmodel.currentState.run {
            podcastColor?.let { tvPosition?.setTextColor(it) }
        }

        // #### SwipeRefreshLayout #### //
        swipeRefreshlayout = findViewById<View>(R.id.swipeRefreshLayout) as SwipeRefreshLayout
        // Each pull-to-refresh becomes a Refresh action. The flow runs in the fragment's
        // lifecycleScope, not the view lifecycle.
        swipeRefreshlayout?.refreshes()
            ?.map { ArticleViewModel.Action.Refresh }
            ?.bind(to = viewmodel::dispatch)
            ?.launchIn(lifecycleScope)

        // #### Listeners #### //
        scrollView?.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                listener?.onUp()
            }
            // Returning false lets the scroll view handle the touch as usual.
            false
        }

        // 200 ms after binding, the page jumps back to the top with the listener muted, so that
        // jump is not reported as scrolling down.
        scrollView?.postDelayed({
            omitScrollListener = true
            scrollView?.scrollTo(0, 0)
            omitScrollListener = false
        }, 200)
        scrollView?.setOnScrollChangeListener(
            NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, oldScrollY ->
                if (isResumed && !omitScrollListener) {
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

                            // Example: a scroll view hit rect with bottom 1800 and a paywall title
                            // with top 1750 means the paywall is reached. It is reported again on
                            // each further downward step while that holds.
                            if (visibleFromTop.top < scrollBounds.bottom) {
                                viewmodel.currentState.article?.let { article ->
                                    listener?.onPaywallReached(article.id)
                                }
                            }
                        }

                        // The same visibility test as for the paywall, done once for the first
                        // recommended title.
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
        // distinctMap emits only when gift validity changes. BindViewsGiftVisibility applies the
        // value to tvGiftInfo when the layout has one.
        viewmodel.state
            .distinctMap(BindViewsIsValidGift)
            .bind { visible -> giftInfoView?.let(::BindViewsGiftVisibility)?.invoke(visible) }
            .launchIn(lifecycleScope)

        // The header play button toggles through the view model. The playback state comes back
        // through the IsPodcastFilterFlow collector in onViewCreated.
        btnPlayPodcast?.clicks()
            ?.map { ArticleViewModel.Action.TogglePlay }
            ?.bind(to = viewmodel::dispatch)
            ?.launchIn(lifecycleScope)


        // The back and forward buttons send steps of 10 and 30 to the view model.
        ivBack?.clicks()
            ?.map { ArticleViewModel.Action.GoBackwards(10) }
            ?.bind(to = viewmodel::dispatch)
            ?.launchIn(lifecycleScope)

        ivForward?.clicks()
            ?.map { ArticleViewModel.Action.GoForward(30) }
            ?.bind(to = viewmodel::dispatch)
            ?.launchIn(lifecycleScope)
    }

    /**
     * Opens the system screen where the user can let this package draw over other apps, which the
     * PiP button checks through Settings.canDrawOverlays. The request code is 50815.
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

    /**
     * Binds views, then subscribes to the view model, player and dialog streams. The collectors
     * run in the fragment's lifecycleScope, so they live as long as the fragment.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews(view)

        // Video layout only. The video-state binding runs while the view is RESUMED and restarts
        // on each resume, so it stops while paused.
        if (viewmodel.currentState.layout == R.layout.fragment_article_videoplayer) {
            viewLifecycleOwner.lifecycleScope.launch {
                viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                    ArticleFragmentVideoStateBinding(this@ArticleFragment)(this)
                }
            }

            // A RequestPermission effect from the player shows the overlay dialog, but only on the
            // visible page.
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

            // Asked at most once per session, and not at all after "don't show again". The session
            // flag is set before the dialog opens, so cancelling still counts as asked.
            if (!Settings.canDrawOverlays(context) && prefRepo.askForOverlayPermission) {
                if (!prefRepo.overlayPermissionRequestedInThisSession) {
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

        // StateContentEquality decides which states rebuild the view. The per-build holders are
        // reset first; without an article only initUI runs and the spinner hides.
        viewmodel.state.distinctUntilChanged(StateContentEquality)
            .bind { state ->
                containerModule = null
                recommendationContainerList.clear()
                followAuthor?.removeAllViews()
                initUI(state)
                if(state.article != null) updateUI(state) else progress?.visibility = View.GONE
            }
            .launchIn(lifecycleScope)

        // LoadingSelector drives the pull-to-refresh spinner and emits only on change.
        viewmodel.state.distinctMap(LoadingSelector)
            .bind { isRefreshing ->
                swipeRefreshlayout?.isRefreshing = isRefreshing
            }
            .launchIn(lifecycleScope)

        // One non-cancelable loading dialog is reused for every LoginDialog effect.
        val dialog = ProgressDialog(requireContext()).apply {
            setMessage(resources.getString(com.mirelia.epaper.R.string.dialog_loading_userdata))
            setCancelable(false)
        }

        viewmodel.effects.bind { effect ->
            if (effect == ArticleViewModel.Effect.ShowUserConfirmationDialog) {
                // The confirmation dialog needs a resumed fragment, but the scroll to top and the
                // access-rights event below run in both cases.
                if(isResumed)
                    requireActivity().continueIfUserIsConfirmedOrShowDialog(
                        userDataManager,
                        R.string.dialog_confirm_login_not_confirmed
                    ) {}
                uiChangesAfterPurchaseResult()
            } else if (effect is ArticleViewModel.Effect.OnConsentChanged) {
                // A consent change rebuilds the body with the state carried by the effect.
                updateUI(effect.state)
            } else if (effect is ArticleViewModel.Effect.LoginDialog) {
                if(effect.visible) dialog.show() else dialog.dismiss()
            } else if (effect is ArticleViewModel.Effect.AddConnectionErrorFlexModule) {
                // Rebuilds the body and appends the connection-error module after it.
                updateUI(effect.state, true)
            }
        }.launchIn(lifecycleScope)

        // Reduces state to the podcast fields. Buffering counts as playing, so the pause icon
        // shows while loading; any other state shows play.
        viewmodel.state
            .let(::IsPodcastFilterFlow)
            .distinctUntilChanged()
            .bind {
                if (it.isCurrentlyPlayingMyUri) {
                    if (it.playbackState.state == PlaybackStateCompat.STATE_PLAYING || it.playbackState.state == PlaybackStateCompat.STATE_BUFFERING) {
                        setPodcastPlaying(isPlaying = true, it.podcastColor)
                    } else {
                        setPodcastPlaying(isPlaying = false, it.podcastColor)
                    }

                } else setPodcastPlaying(isPlaying = false, it.podcastColor)
            }
            .launchIn(lifecycleScope)

        // Header progress. CurrentlyPlayingMyUriFilterFlow narrows the state, and
        // distinctUntilChanged passes only changes of position or color. Position 0 leaves the
        // waveform and time untouched.
        viewmodel.state
            .let(::CurrentlyPlayingMyUriFilterFlow)
            .distinctUntilChanged(StatePositionAndColorEquality)
            .bind { state ->
                if (state.contentItem?.podcast?.episode?.duration != null &&
                    state.position != 0L
                ) {
                    // position is in milliseconds, duration in seconds; progress is a percentage
                    val newPos = state.position.toFloat() / (state.contentItem?.podcast?.episode?.duration!! * 1000f) * 100f
                    // Example: position 90 000 ms of a 600 s episode gives 90000 / 600000 × 100 =
                    // 15.
                    waveformSeekBar?.setProgress(newPos)
                    // Minutes and seconds from milliseconds: 125 000 ms gives 2 and 5.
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
                    // Back is enabled once position reaches 10 s and greyed again below it.
                    // Example: moving from 9 s to 10 s enables it and sets isOverTenSecs, and a
                    // later seek to 4 s disables it.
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
                // While another source plays, both seek buttons are greyed; the back button's
                // enabled flag is left as it was.
                if (!state.isCurrentlyPlayingMyUri) {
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

        // Keeps the speed spinner in step with podcastSpeedPosition.
        viewmodel.state.distinctMap(PodcastSpeedSelector).bind {
                position -> speedAdapter?.setSelection(position)
        }.launchIn(lifecycleScope)

        // The sheet gets the scroll view through a lambda when it needs it. The !! relies on
        // bindViews, whose hard cast already fails when the view is missing.
        subsDialog = BottomSheetSubsDialog.create {
            scrollView!!
        }

        // After a purchase in the sheet, the page scrolls up and the access-rights event is
        // posted.
        subsDialog.interaction
            .bind { effect ->
                if (effect == BottomSheetSubsDialog.SubscriptionBottomsheetEffect.RefreshDataAfterPurchase) {
                    uiChangesAfterPurchaseResult()
                }
            }
            .launchIn(lifecycleScope)

        // Reports the lock state for the gift badge, but only for the visible page.
        if (userVisibleHint) {
            listener?.updateGiftBadge(
                viewmodel.currentState.contentItem?.isLocked(),
                viewmodel.currentState.article?.isLocked()
            )
        }

        // Falls back to the default podcast color. A chosen entry dispatches
        // SetPlaybackSpeedPosition with the position and the speed.
        spSpeed?.let {
            speedAdapter = HighlightedArrayAdapter(
                requireContext(), R.layout.spinner_item, R.layout.spinner_dropdown_item,
                R.array.podcast_speed, viewmodel.currentState.podcastColor ?: ResourcesCompat.getColor(PresseApplication.resources!!, R.color.podcastcolor, null),
                it, viewmodel.currentState.podcastSpeedPosition, { position, speed -> viewmodel.dispatch(ArticleViewModel.Action.SetPlaybackSpeedPosition(position, speed)) }
            )
        }
    }

    /**
     * Prepares the header waveform. Its range is 0 to 100, so progress is a percentage, and bar
     * sizes are in dp with a grey background. The progress color comes from the podcast's color
     * string, else the sponsored, cooperation or default color, in that order.
     */
    private fun setUpProgressBar(contentItem: IContentItem?) {

        waveformSeekBar?.setProgress(0.0f)
        waveformSeekBar?.setMaxProgress(100.0f)
        waveformSeekBar?.setWaveWidth(Utils.dp(requireContext(), 6))
        waveformSeekBar?.setWaveGap(Utils.dp(requireContext(), 3))
        waveformSeekBar?.setWaveMinHeight(Utils.dp(requireContext(), 7))
        waveformSeekBar?.setWaveCornerRadius(Utils.dp(requireContext(), 4))
        waveformSeekBar?.setWaveGravity(WaveGravity.CENTER)
        waveformSeekBar?.setWaveBackgroundColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.podcastgrey
            )
        )
        waveformSeekBar?.setWaveProgressColor(
            contentItem?.podcast?.color?.let {
                // The color string has to be a form Color.parseColor accepts, such as "#1A2B3C";
                // parseColor throws IllegalArgumentException for anything else.
                Color.parseColor(it)
            } ?: ContextCompat.getColor(
                requireContext(),
                when {
                    contentItem?.isSponsored() == true -> {
                        R.color.podcastcolorpremium
                    }
                    contentItem?.isCooperation == true -> {
                        R.color.cooperation

                    }
                    else -> {
                        R.color.podcastcolor
                    }
                }
            )
        )
        // No audio data is used here: 1000 random heights in 0 to 999 give the bar shape, which
        // differs on each setup.
        waveformSeekBar?.setSampleFrom(
            (1..1000).map { Random.nextInt(0, 1000) }.toIntArray()
        )
        waveformSeekBar?.setOnProgressChanged(object : SeekBarOnProgressChanged {
            override fun onProgressChanged(
                waveformSeekBar: WaveformSeekBar,
                progress: Float,
                fromUser: Boolean
            ) {
                // Only user drags seek. The value is the 0–100 percentage truncated to a long, so
                // 42.7 becomes 42.
                if (fromUser) {
                    viewmodel.dispatch(ArticleViewModel.Action.GoToPosition(progress.toLong()))
                }
            }
        })
    }

    /**
     * Switches between the pause and play icons. The tint is only set when a color exists;
     * otherwise the previous filter stays.
     */
    private fun setPodcastPlaying(isPlaying: Boolean, podcastColor: Int?) {
        val playButtonDrawableId = when (isPlaying) {
            true -> R.drawable.ic_pause_podcast
            false -> R.drawable.ic_play_podcast
        }

        btnPlayPodcast?.let {
            it.setImageResource(playButtonDrawableId)
            podcastColor?.let { color ->
                it.setColorFilter(color)
            }
        }

    }
    /**
     * Chooses the header media. The video layout shows the player, or during picture-in-picture a
     * still of the video plus a play button when another video is running. Other layouts show the
     * content item's or article's image with a caption and a full-screen viewer. Podcast items
     * without such an image hide the image and caption.
     */
    private fun updateImage(state: ArticleViewModel.State) {
        val contentItem = state.contentItem

        // The content item's image wins over the article's.
        val image = contentItem?.image ?: state.article?.image

        if (state.layout == R.layout.fragment_article_videoplayer) {
            val video = contentItem?.videoJwp?.image ?: state.article?.videoJwp?.image
            playerManager.videoState.value.let { videoState ->
                if (videoState.pipActive) {
                    videoView?.visibility = View.GONE
                    flImage?.visibility = View.VISIBLE
                    Picasso.get().load(video)
                        .placeholder(R.drawable.image_placeholder)
                        .centerCrop()
                        .fit()
                        .into(this.image)
                    // Tapping the still closes picture-in-picture only when the PiP video is
                    // playing.
                    this.image?.setOnClickListener {
                        playerManager.videoState.value.let {
                            if (it.pipActive && it.isPlaying) {
                                lifecycleScope.launch(Dispatchers.IO) {
                                    ImageUpdateClosePipAction(this@ArticleFragment)()
                                }
                            }
                        }
                    }
                    btnPlay?.let {
                        val currentVideo = videoState.currentVideo
                        val contentItemVideo = contentItem?.videoJwp?.uri?.android
                        val articleVideo = state.article?.videoJwp?.uri?.android

                        // The play button is only shown when neither video is the one currently playing
                        if (!(currentVideo == contentItemVideo || currentVideo == articleVideo)) {
                            it.visibility = View.VISIBLE
                        } else {
                            it.visibility = View.GONE
                        }
                    }

                } else {
                    videoView?.visibility = View.VISIBLE
                    flImage?.visibility = View.GONE
                }
            }

        } else if (this.image != null && image != null) {
            isTitleImageSet = true
            this.image?.visibility = View.VISIBLE
            // Shows webUrl in the header. A tap opens webUrlFull in PictureActivity, titled with
            // the image title and, when present, the source in brackets, for example "Pier [S]".
            Picasso.get().load(image.webUrl)
                .placeholder(R.drawable.image_placeholder)
                .centerCrop().fit()
                .into(this.image)
            this.image?.contentDescription = image.altText
            this.image?.setOnClickListener {
                val intent = Intent(context, PictureActivity::class.java)
                intent.putExtra(PictureActivity.URL, image.webUrlFull)
                intent.putExtra(
                    PictureActivity.TITLE,
                    image.title
                        .plus(if (image.source.isNullOrBlank()) "" else " [${image.source}]")
                )
                startActivity(intent)
            }

            // The caption is the title, a space, then the source in gray. Example: "Pier" and "S"
            // give "Pier S" with the gray span from 5 to 6. Without a source only the title shows.
            if (!TextUtils.isEmpty(image.title)) {
                imageText?.let {
                    it.text = image.source.takeUnless { it.isNullOrBlank() }?.let {
                        val text = image.title + " "
                        SpannableString(text + it).also { spannableString ->
                            spannableString.setSpan(
                                ForegroundColorSpan(
                                    this@ArticleFragment.resources.getColor(
                                        R.color.gray
                                    )
                                ),
                                text.length,
                                text.length + it.length,
                                Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                            )

                        }
                    } ?: image.title
                }
                imageText?.visibility = View.VISIBLE
            } else {
                imageText?.visibility = View.GONE
            }

        } else if (state.contentItem?.podcast != null) {
            // Podcast items without a header image or image view hide both the image and its
            // caption.
            this.image?.visibility = View.GONE
            imageText?.visibility = View.GONE
        }
    }

    /**
     * Draws what does not need the article body: the podcast block, share icons and their
     * placement, badges, live bar, quote icon and, through updateHeader, the header. It runs for
     * every new content state before updateUI. It stops before the header when the content item
     * has no id.
     */
    private fun initUI(state: ArticleViewModel.State) {
        val contentItem: IContentItem? = state.contentItem
        if (state.isPodcast) {
            if(state.podcastLogo!= null)
            {
                try {
                    // podcastLogo holds SVG markup, rendered into a PictureDrawable. Any parse or
                    // render error falls back to the episode cover URL.
                    val svg = SVG.getFromString(state.podcastLogo)
                    val drawable = PictureDrawable(svg.renderToPicture())
                    ivPodcast?.setImageDrawable(drawable)

                } catch (e: Exception) {
                    Picasso.get().load(contentItem?.podcast?.episode?.coverUrl).placeholder(R.drawable.image_placeholder).into(ivPodcast)

                }
            }
            else {
                Picasso.get().load(contentItem?.podcast?.episode?.coverUrl).placeholder(R.drawable.image_placeholder).into(ivPodcast)
            }
            setUpProgressBar(state.contentItem)

            // Position text color: the podcast color first, then the sponsored, cooperation or
            // default color.
            if(state.podcastColor!= null)
            {
                tvPosition?.setTextColor(state.podcastColor!!)
            }
                else {
                if (contentItem?.isSponsored() == true) {
                    tvPosition?.setTextColor(ResourcesCompat.getColor(resources, R.color.podcastcolorpremium, null))
                } else if (contentItem?.isCooperation == true) {
                    tvPosition?.setTextColor(ResourcesCompat.getColor(resources, R.color.cooperation, null))

                } else {
                    tvPosition?.setTextColor(ResourcesCompat.getColor(resources, R.color.podcastcolor, null))
                }
            }



            // Duration is in seconds here. Example: 754 gives 12 and 34 for podcast_position.
            tvDuration?.text = getString(R.string.podcast_position, contentItem?.podcast?.episode?.duration?.div(60), contentItem?.podcast?.episode?.duration?.rem(60))
            imageTextPodcast?.text = if (contentItem?.isCooperation == true) getString(R.string.cooperation_text)
            else contentItem?.podcast?.label ?: getString(R.string.podcast_imagetext)
            // Cooperation items show the cooperation text in that color. Other items show the
            // podcast label, or a default text, in a theme-dependent brand color.
            if (contentItem?.isCooperation == true) {
                imageTextPodcast?.text = getString(R.string.cooperation_text)
                imageTextPodcast?.setTextColor(ContextCompat.getColor(requireContext(), R.color.cooperation))
            } else {
                imageTextPodcast?.text = contentItem?.podcast?.label ?: getString(R.string.podcast_imagetext)
                imageTextPodcast?.setTextColor(ContextCompat.getColor(requireContext(), if (BaseUtils.isDarkmode(requireContext()) == Configuration.UI_MODE_NIGHT_YES) R.color.brand_200 else R.color.brand_700))
            }
            // Icons are rebuilt each time. Each connection that is present adds a tinted icon that
            // opens its link with ACTION_VIEW.
            shareIconHolder?.apply {
                removeAllViews()
                if(contentItem?.podcast?.connections?.deezer != null)
                {
                    val deezerImage = ImageView(requireContext()).apply {
                        isClickable = true
                        isFocusable = true
                        setImageResource(R.drawable.ic_deezer)
                        if(state.podcastColor != null)
                        {
                            setColorFilter(state.podcastColor!!)
                        }
                        setOnClickListener {

                            // contentItem is smart-cast to non-null here because the connection
                            // check above read through it.
                            val uri = Uri.parse(contentItem.podcast?.connections?.deezer)
                            val intent = Intent(Intent.ACTION_VIEW, uri)
                            startActivity(intent)

                        }
                    }
                    addView(deezerImage)
                    // The layout params exist only after addView, so the margins are set
                    // afterwards. They are in pixels: 16 on each side for the first icon kind, 8
                    // for the other two.
                    val layoutParamsDeez = deezerImage.layoutParams as LinearLayout.LayoutParams?
                    layoutParamsDeez?.setMargins(16,0,16,0)
                }
                if(contentItem?.podcast?.connections?.itunes != null)
                {
                    val itunesImage = ImageView(requireContext()).apply {
                        isClickable = true
                        isFocusable = true
                        setImageResource(R.drawable.ic_itunes)
                        if(state.podcastColor != null)
                        {
                            setColorFilter(state.podcastColor!!)
                        }

                        setOnClickListener {
                            val uri = Uri.parse(contentItem.podcast?.connections?.itunes)
                            val intent = Intent(Intent.ACTION_VIEW, uri)
                            startActivity(intent)
                        }
                    }
                    addView(itunesImage)
                    val layoutParamsItunes = itunesImage.layoutParams as LinearLayout.LayoutParams?
                    layoutParamsItunes?.setMargins(8,0,8,0)
                }

                if(contentItem?.podcast?.connections?.spotify != null)
                {
                    val spotifyImage = ImageView(requireContext()).apply {
                        isClickable = true
                        isFocusable = true
                        setImageResource(R.drawable.ic_spotify)
                        if(state.podcastColor != null)
                        {
                            setColorFilter(state.podcastColor!!)
                        }

                        setOnClickListener {
                            val uri = Uri.parse(contentItem.podcast?.connections?.spotify)
                            val intent = Intent(Intent.ACTION_VIEW, uri)
                            startActivity(intent)
                        }
                    }
                    addView(spotifyImage)
                    val layoutParamsSpotify = spotifyImage.layoutParams as LinearLayout.LayoutParams?
                    layoutParamsSpotify?.setMargins(8,0,8,0)
                }

            }


        }
        // Share icons sit beside the forward button; if anything overlaps, they move below it
        if (spSpeed != null && shareIconHolder != null && ivForward != null) {
            if (!(ivForward as View).isViewOverlapping(shareIconHolder as View) && !(ivForward as View).isViewOverlapping(spSpeed as View)) {
                // No overlap: the icons align with the forward button's bottom, and the spinner
                // ends at the icons' start.
                shareIconHolder?.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    ivForward?.let {
                        bottomToBottom = it.id
                        topToBottom = ConstraintLayout.LayoutParams.UNSET
                    }
                }

                spSpeed?.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    shareIconHolder?.let {
                        endToStart = it.id
                        endToEnd = ConstraintLayout.LayoutParams.UNSET
                    }
                }
            } else {
                // Overlap: the icons move below the forward button, and the spinner attaches to
                // the parent's end.
                shareIconHolder?.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    ivForward?.let {
                        topToBottom = it.id
                        bottomToBottom = ConstraintLayout.LayoutParams.UNSET
                    }
                }

                spSpeed?.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    endToStart = ConstraintLayout.LayoutParams.UNSET
                    endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                }
            }
        }
        // Only the visible, resumed page updates the host's comment badge and live ticker. This
        // call uses the content item's comment info; updateUI uses the article's.
        if (isResumed && userVisibleHint) {
            listener?.updateCommentBadge(contentItem?.commentInfo, state.mayReadArticle)
            updateLiveTicker(article = state.article)
        }


        // Without a content item id, the header, live bar and quote icon are left as they are.
        if (contentItem?.id == null) {
            return
        }
        updateHeader(state)

        // Templates "4" and "10" on the content item show the animated live icon. updateUI checks
        // "4" on the article instead.
        if (contentItem.layoutTemplate == "4" || contentItem.layoutTemplate == "10") {
            liveBar?.visibility = View.VISIBLE
            val icon: AnimatedVectorDrawableCompat? = AnimatedVectorDrawableCompat.create(requireContext(), R.drawable.ic_live)
            liveIcon?.setImageDrawable(icon)
            icon?.start()
        } else {
            liveBar?.visibility = View.GONE
        }
        // The quote icon shows for the "Interview" template on either object.
        ivQuotes?.setVisibility(if (contentItem.layoutTemplate == "Interview" || state.article?.layoutTemplate == "Interview") View.VISIBLE else View.GONE)
    }

    /**
     * Fills the header from the content item, with article fallbacks for title and lead.
     * updateImage runs first.
     */
    private fun updateHeader(state: ArticleViewModel.State) {
        val contentItem: IContentItem? = state.contentItem

        updateImage(state)

        if (contentItem?.kicker != null) {
            kickerSection?.visibility = View.VISIBLE
            TextHelpers.setTextOrGone(kicker, contentItem.kicker)
        } else {
            kickerSection?.visibility = View.GONE
        }
        kicker?.setKickerTextAndColors(contentItem, true)

        // kicker sponsored
        if (contentItem?.isSponsored() == true) {
            tvSponsored?.visibility = View.VISIBLE
        } else {
            tvSponsored?.visibility = View.GONE
        }

        // Cooperation items show the cooperation header; the podcast layout hides its left text.
        if (contentItem?.isCooperation == true) {
            clCooperation?.visibility = View.VISIBLE
            if (viewmodel.currentState.layout != R.layout.fragment_article_podcast) {
                cooperationLeftText?.visibility = View.VISIBLE
            } else {
                cooperationLeftText?.visibility = View.GONE
            }
        } else {
            clCooperation?.visibility = View.GONE
        }

        // in eigener Sache
        if (contentItem?.layoutTemplate == "12") {
            tvInEigenerSache?.visibility = View.VISIBLE
        } else {
            tvInEigenerSache?.visibility = View.GONE
        }

        time?.text = TextHelpers.getDateTime(contentItem?.date)
        lead?.text = contentItem?.lead

        if (contentItem?.isLocked() == true) {
            premiumBadgeImage?.visibility = View.VISIBLE
        } else {
            premiumBadgeImage?.visibility = View.GONE
        }

        // The title falls back to the article's title, then to an empty string. The lead falls
        // back to the article's lead.
        TextHelpers.setTextOrGone(title, contentItem?.title ?: state.article?.title ?: "")
        TextHelpers.setTextOrGone(lead, contentItem?.lead ?: state.article?.lead)
    }

    /**
     * Rebuilds the body in order: live bar, header, content modules up to the premium limit, push
     * topics, THIRD ad, optional connection error. Then comes the paywall, or the agency and More
     * packages, followed by recommendations, live ticker, bottom padding, authors and gallery
     * button. Returns at once when the state has no content item.
     */
    internal fun updateUI(state: ArticleViewModel.State, addConnectionErrorFlexModule: Boolean = false) {
        val contentItem: IContentItem = state.contentItem ?: return

        // Live when the article's template is "4" or the content item's is "10".
        val isLive = state.article?.layoutTemplate == "4" || contentItem.layoutTemplate == "10"
        if (isLive) {
            liveBar?.visibility = View.VISIBLE
            val icon = AnimatedVectorDrawableCompat.create(requireContext(), R.drawable.ic_live)
            liveIcon?.setImageDrawable(icon)
            icon?.start()
        } else {
            liveBar?.visibility = View.GONE
        }

        if (isResumed && userVisibleHint) {
            listener?.updateCommentBadge(state.article?.commentInfo, state.mayReadArticle)
            updateLiveTicker(article = state.article)
        }

        /* *************** *
     *  HEADER INFO  *
     * ************** */
        progress?.visibility = View.GONE

        updateHeader(state)

        // Relations from the last build are dropped; addRelations adds the new ones.
        relationList.clear()

        /* ***************** *
     *  CONTENT MODULES  *
     * **************** */
        container?.removeAllViews()
        // The counters restart so the FIRST and SECOND ads are placed relative to the new text
        // blocks. Banners already in adList are reused.
        firstAdAdded = false
        textCounterAd = 0
        containerModule = null

        // Inflated before the loop but attached only for readers without access.
        val purchaseDialog = requireActivity().layoutInflater.inflate(R.layout.module_purchase_dialog, container, false)
        state.article?.content?.let { content ->
            for (module in content) {
                // abort is true while building goes on and false at a premium stop, which ends the
                // loop. Push topics and the rest of the body still follow.
                val abort = loadFlexmodule(module, container, state)
                if (!abort) {
                    break
                }
            }
            // The THIRD ad is added only for readers with access.
            addPushTopics(contentItem.pushTopics, container)
            if (state.mayReadArticle) {
                addAD(SmartAd.SmartAdPosition.THIRD, state.article)
            }
        }
        if (addConnectionErrorFlexModule) {
            addConnectionError(container)
        }

        // Reset before the branch; only addPurchaseDialog sets it again.
        viewThatNeedsToBeVisibleToTrackPaywallVisibility = null

        if (!state.mayReadArticle) {
            addPurchaseDialog(purchaseDialog, state)
        } else {
            addAgency(state)
            state.article?.let { addMore(it.packages, MoreType.More, it) }
        }

        // Recommendations follow the paywall or the More packages, one module per group.
        if (state.recommendationContents.isNotEmpty()) {
            state.article?.let { addMultipleRecommendations(state.recommendationContents, it) }
        }

        updateLiveTicker(article = state.article)

        // Bottom padding comes from the host; it is 0 without a listener.
        container?.setPadding(0, 0, 0, listener?.getBottomPadding() ?: 0)
        container?.visibility = View.VISIBLE

        setAuthor(state)

        // gallery
        when (contentItem.typeId) {
            // Type 4196, the gallery type also used in addMore, adds a button that opens
            // GalleryActivity.
            4196 -> {
                progress?.visibility = View.GONE
                addGallery(contentItem)
                container?.visibility = View.VISIBLE
            }
        }
    }


    /**
     * Adds one row and one spacer per named author not yet shown. The row's tag is the author
     * name, so repeated calls add only missing authors. Name and follow button take the color of
     * template "12", then sponsored, then cooperation, then the podcast color; the button falls
     * back to the channel color.
     */
    private fun setAuthor(state: ArticleViewModel.State) {
        if (state.article != null && state.article.allAuthors != null && state.article.allAuthors.isNotEmpty()) {
            followAuthor?.visibility = View.VISIBLE
            val inflater =
                activity?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            state.article.allAuthors.forEach { author ->
                val authorName = author.name
                if (followAuthor != null && authorName != null) {
                    var contains = false
                    // Scans the current rows for this author's tag; a match skips the author.
                    for (i in 0 until followAuthor!!.childCount) {
                        if (!contains) {
                            if (followAuthor!!.getChildAt(i).tag == authorName) {
                                contains = true
                            }
                        }
                    }

                    if (!contains) {
                        val itemBinding = ModuleFollowAuthorItemBinding.inflate(inflater, null, false)
                        val url = author.image
                        // getAuthorColored is told whether this is the first author. Its color
                        // argument is null when none of the cases apply and there is no podcast
                        // color.
                        itemBinding.tvAuthor.text = BaseUtils.getAuthorColored(
                            requireContext(),
                            authorName,
                            state.article.channels,
                            author == state.article.allAuthors.first(),
                            when {
                                state.contentItem?.layoutTemplate == "12" -> ContextCompat.getColor(
                                    requireContext(),
                                    R.color.in_eigener_sache
                                )

                                state.contentItem?.isSponsored() == true -> ContextCompat.getColor(
                                    requireContext(),
                                    R.color.kicker_sponsored_bg
                                )

                                state.contentItem?.isCooperation == true -> ContextCompat.getColor(
                                    requireContext(),
                                    R.color.cooperation
                                )

                                else -> state.podcastColor
                            }
                        )
                        // Tapping the name opens the author page, passing the author name as the
                        // page id.
                        itemBinding.tvAuthor.setOnClickListener {
                            val intent = Intent(it.context, ProcessedRessortActivity::class.java)
                            intent.putExtra("com.mirelia.processedressort.id", author.name)
                            intent.putExtra(
                                "com.mirelia.processedressort.name",
                                it.context.resources.getString(R.string.processed_ressort_title)
                            )
                            intent.putExtra("com.mirelia.processedressort.isauthorpage", true)
                            startActivity(intent)
                        }

                        if (url != null && url.isNotEmpty()) {
                            itemBinding.ivAuthorImage.visibility = View.VISIBLE
                            if (BaseUtils.isFastDevice(requireContext())) {
                                Picasso.get().load(url)
                                    .placeholder(R.drawable.image_placeholder)
                                    .into(itemBinding.ivAuthorImage)
                            } else {
                                Picasso.get().load(url).placeholder(R.drawable.image_placeholder)
                                    .into(itemBinding.ivAuthorImage)
                            }
                        } else {
                            itemBinding.ivAuthorImage.visibility = View.GONE
                        }

                        val color = when {
                            state.contentItem?.layoutTemplate == "12" -> ContextCompat.getColor(
                                requireContext(),
                                R.color.in_eigener_sache
                            )

                            state.contentItem?.isSponsored() == true -> ContextCompat.getColor(
                                requireContext(),
                                R.color.kicker_sponsored_bg
                            )

                            state.contentItem?.isCooperation == true -> ContextCompat.getColor(
                                requireContext(),
                                R.color.cooperation
                            )

                            else -> state.podcastColor ?: BaseUtils.getItemColor(
                                requireContext(),
                                state.contentItem?.channels
                            )
                        }
                        // Only followable authors with an id get a switch. A followed author's
                        // button shows at alpha 255 with the check glyph tinted; otherwise it
                        // shows at 180.
                        if (author.canBeFollowed && author.id != null) {
                            itemBinding.followSwitch.root.visibility = View.VISIBLE
                            itemBinding.followSwitch.clFollowButton.background.setTint(color)
                            var followed = authorStorage.isSubscribedToAuthor(author.id as String)
                            if (followed) {
                                itemBinding.followSwitch.clFollowButton.background.alpha = 255
                                itemBinding.followSwitch.ivGefolgt.setColorFilter(color)
                            } else {
                                itemBinding.followSwitch.clFollowButton.background.alpha = 180
                            }
                            itemBinding.followSwitch.tvGefolgt.visibility =
                                if (followed) View.VISIBLE else View.GONE
                            itemBinding.followSwitch.flGefolgt.visibility =
                                if (followed) View.VISIBLE else View.GONE
                            itemBinding.followSwitch.tvFolgen.visibility =
                                if (!followed) View.VISIBLE else View.GONE
                            itemBinding.followSwitch.flFolgen.visibility =
                                if (!followed) View.VISIBLE else View.GONE
                            // Each tap toggles the stored follow, the author's push topic and its tracking.
                            itemBinding.followSwitch.root.setOnClickListener(
                                FollowAuthorClickListener(Ref.BooleanRef(), this, author, itemBinding, 180, state, color, 255)
                            )
                        } else {
                            itemBinding.followSwitch.root.visibility = View.GONE
                        }

                        // The tag is the key the duplicate scan above compares.
                        itemBinding.root.tag = author.name
                        followAuthor!!.addView(itemBinding.root)
                        followAuthor!!.addView(ItemSpacerBinding.inflate(inflater, null, false).root)
                    }
                } else {
                    followAuthor?.visibility = View.GONE
                }
            }
        } else {
            followAuthor?.visibility = View.GONE
        }
    }

    /**
     * Reads the stored follow state fresh on each tap and switches the row to the opposite state.
     * It then updates storage, the push subscription and tracking, and shows a toast. The caller
     * passes 180 as alphaSubscribed and 255 as alphaUnsubscribed, so unfollowing dims the button
     * to 180 and following sets it to 255, matching setAuthor.
     */
    internal fun onFollowAuthorClick(
        isSubscribedToAuthor: Ref.BooleanRef,
        author: AuthorChannel,
        authorBinding: ModuleFollowAuthorItemBinding,
        alphaSubscribed: Int,
        state: State,
        followPlusColor: Int,
        alphaUnsubscribed: Int,
        view: View?
    ) {
        // The Ref only carries this value; its previous content is overwritten each time.
        isSubscribedToAuthor.element = authorStorage.isSubscribedToAuthor(author.id!!)
        authorBinding.followSwitch.let { followSwitch ->
            followSwitch.tvGefolgt.visibility =
                if (!isSubscribedToAuthor.element) {
                    VISIBLE
                } else {
                    GONE
                }
            followSwitch.tvFolgen.visibility =
                if (isSubscribedToAuthor.element) {
                    VISIBLE
                } else {
                    GONE
                }
            followSwitch.flGefolgt.visibility =
                if (!isSubscribedToAuthor.element) {
                    VISIBLE
                } else {
                    GONE
                }
            followSwitch.flFolgen.visibility =
                if (isSubscribedToAuthor.element) {
                    VISIBLE
                } else {
                    GONE
                }
        }
        if (isSubscribedToAuthor.element) {
            authorBinding.followSwitch.clFollowButton.background.alpha = alphaSubscribed
            // The !! hold because setAuthor wires this only for authors with a name and an id.
            authorStorage.removeAuthorFromList(author.name!!, author.id!!)
            PresseApplication.unsubscribePush(author.id!!)
            trackingManager.trackFirebaseClickEvent(
                ClickEvent.InteractionSubscribePush(
                    topicOrAuthorName = author.id,
                    subscribe = false,
                    screenName = state.article?.relativeWebUrl ?: "no screenname found"
                )
            )
            ToastHelper.showToast(
                requireContext(),
                "Sie werden nicht länger informiert, wenn ${author.name} einen Artikel veröffentlicht.",
                Toast.LENGTH_LONG
            )
        } else {
            authorBinding.followSwitch.ivGefolgt.setColorFilter(followPlusColor)
            authorBinding.followSwitch.clFollowButton.background.alpha = alphaUnsubscribed
            authorStorage.addAuthorToList(author.name!!, author.id!!)
            PresseApplication.subscribePush(author.id!!)
            trackingManager.trackFirebaseClickEvent(
                ClickEvent.InteractionSubscribePush(
                    topicOrAuthorName = author.id,
                    subscribe = true,
                    screenName = state.article?.relativeWebUrl ?: "no screenname found"
                )
            )
            ToastHelper.showToast(
                requireContext(),
                "Sobald ein neuer Artikel von ${author.name} verfügbar ist, erhalten Sie eine Push-Nachricht.",
                Toast.LENGTH_LONG
            )
        }
    }

    /**
     * Detaches the last child, sets the fade-out drawable as its foreground, and appends it again
     * so it is still last. Nothing happens on an empty or null container.
     */
    private fun fadeOutLastFlexmodule(container: ViewGroup?) {
        container?.let { host ->
            val count = host.childCount
            if (count > 0) {
                // bind fadeout view to last view in container
                val last = host[count - 1]
                host.removeViewAt(count - 1)
                last.foreground = ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.article_premium_fade_out
                )
                host.addView(last)
            }
        }
    }

    /**
     * Builds one content module into container. Returns false only when building must stop. That
     * happens for a PREMIUM_LIMIT flex module when the reader has no access, which also fades the
     * last module. It also happens for a factbox or interview whose children stopped. Unknown
     * types are logged and return true.
     */
    private fun loadFlexmodule(
        it: Content,
        container: ViewGroup?,
        state: State,
        isFactbox: Boolean = false
    ): Boolean {
        if (it.getType() == Type.FLEX &&
            it.getFlexModuleType() == FlexModuleType.PREMIUM_LIMIT &&
            !state.mayReadArticle
        ) {
            fadeOutLastFlexmodule(container)
            return false
        } else {
            // Comparing ordinals matches the same constants as comparing the enum values.
            when (it.getType().ordinal) {
                Type.TEXT.ordinal -> {
                    addText(it.text, state, container)
                }
                Type.FLEX.ordinal -> {
                    when (it.getFlexModuleType().ordinal) {
                        FlexModuleType.PICTURE.ordinal -> addPicture(
                            it.ArticlePicture,
                            container
                        )
                        // A MAP module must carry GoogleMap attributes; the !! throws otherwise.
                        FlexModuleType.MAP.ordinal -> addMap(it.GoogleMap!!, container)
                        FlexModuleType.INLINEDIASHOW.ordinal -> addInlineDiashow(
                            it.InlineDiashow,
                            container
                        )
                        FlexModuleType.FACTBOX.ordinal -> {
                            if (!addFactBox(it.FactBox, container, state)) {
                                return false
                            }
                        }
                        FlexModuleType.HTML.ordinal -> {
                            // isFactbox only switches the WebView to a transparent background.
                            addHtml(it.FreeHtml, state.mayReadArticle, container, isFactbox)
                        }
                        // Inline video needs the content item; the !! throws without it.
                        FlexModuleType.INLINEVIDEO.ordinal -> addInlineVideo(
                            it.InlineVideo,
                            state.contentItem!!,
                            container
                        )
                        FlexModuleType.QUOTE.ordinal -> addQuote(it.Quotes, container)
                        FlexModuleType.TABLE.ordinal -> addTable(it.Table, container)
                        FlexModuleType.VIDEO.ordinal -> addVideo(it.Video, state, container)
                        FlexModuleType.SUB_HEAD.ordinal -> {
                            addSubHead(it.text, container)
                        }
                        FlexModuleType.DOWNLOAD.ordinal -> addDownload(it.Download, container)
                        FlexModuleType.INTERVIEW.ordinal -> {
                            if (!addInterview(it.interview, container, state)) {
                                return false
                            }
                        }
                        FlexModuleType.QUESTION.ordinal -> {
                            // Questions go through addText in bold, and answers in the plain font.
                            // Both count toward ad placement.
                            addText(it.text, state, container, true)
                        }
                        FlexModuleType.ANSWER.ordinal -> {
                            addText(it.text, state, container)
                        }
                        FlexModuleType.RELATIONS.ordinal -> {
                            addRelations(it.relations, state, container)
                        }
                        FlexModuleType.PODCAST.ordinal -> addInlinePodcast(it.podcast, container)
                        else -> Log.w("unknown flexmodule type")
                    }
                }
                else -> Log.e("ERROR: unknown article module type")
            }
        }
        return true
    }

    /**
     * Builds the paywall and appends it to container, then records its title as the view whose
     * appearance reports onPaywallReached. Stage 2 shows only a login button that scrolls to the
     * top. Other stages show the day pass, digital and e-paper offers with prices and purchase
     * handlers.
     */
    private fun addPurchaseDialog(
        module: View,
        state: State
    ) {
        // Reached only with a content item, since updateUI returns early without one.
        val contentItem = state.contentItem!!
        // select page to be visible
        bottomSheetInteractor = PaidContentBottomSheetInteractor(parentFragmentManager)
        val layoutPurchase = module.findViewById<View>(R.id.layout_purchase)
        val layoutOnlyProvideLogin = module.findViewById<View>(R.id.layout_only_login)

        if (stageHelper.premiumStage == 2) {
            // stage 2: show only login in paywall
            layoutPurchase.visibility = GONE
            layoutOnlyProvideLogin.visibility = VISIBLE
            val btnLogin = module.findViewById<View>(R.id.btn_login) as Button
            btnLogin.setOnClickListener {
                // tracking
                trackingManager.trackFirebaseClickEvent(
                    ClickEvent.LoginButton(
                        btnLogin.text.toString(),
                        contentItem = contentItem
                    )
                )

                scrollView?.smoothScrollTo(0, 0)
            }
        } else {
            // paywall
            val context = requireContext()
            val progressDialog = ProgressDialog(context).apply {
                setMessage("Bitte warten...")
                setCancelable(false)
            }

            layoutPurchase.visibility = VISIBLE
            layoutOnlyProvideLogin.visibility = GONE

            // fetch and set dynamic views
            val pickDayPass = PurchaseItem(module.findViewById(R.id.purchase_day_pass))
            val pickDigital = PurchaseItem(module.findViewById(R.id.purchase_permium))
            val pickEPaper = PurchaseItem(module.findViewById(R.id.purchase_permium_epaper))
            val alreadySubscribed = module.findViewById<View>(R.id.tv_already_subscriber) as TextView

            // enter space after euro sign
            pickDayPass.headText.text = getString(R.string.purchase_daypass_title)
            pickDayPass.button.setText(R.string.purchase_daypass_button)
            // Prices are looked up by product name. A space is inserted after each euro sign, so
            // "€2,99" becomes "€ 2,99"; a missing price shows the not-available text.
            pickDayPass.button.text = state.purchasePrices[Product.DAY_PASS.name]
                ?.replace("€", "€ ")
                ?.let { getString(R.string.buy_abo_bottomsheet_button_day, it) }
                ?: getString(R.string.buy_abo_bottomsheet_product_not_available)
            pickDigital.headText.text = getString(R.string.purchase_digital_title)
            pickDigital.button.text = state.purchasePrices[Product.PAID_CONTENT.name]
                ?.replace("€", "€ ")
                ?.let { getString(R.string.buy_abo_bottomsheet_button_monthly, it) }
                ?: getString(R.string.buy_abo_bottomsheet_product_not_available)

            pickEPaper.headText.text = getString(com.mirelia.epaper.R.string.purchase_epaper_title)
            pickEPaper.button.text = state.purchasePrices[Product.POCKET.name]
                ?.replace("€", "€ ")
                ?.let { getString(R.string.buy_abo_bottomsheet_button_monthly, it) }
                ?: getString(R.string.buy_abo_bottomsheet_product_not_available)

            // True only for a Piano user with a non-blank e-paper key.
            val hasEPaperKey = userDataManager.pianoUser?.let {
                getEPaperKey(it)?.isNotBlank()
            } ?: false

            // Logged-out users without purchases get the login text. Logged-in users get a text
            // that depends on the e-paper key. With valid in-app purchases neither branch runs,
            // and the layout's defaults stay.
            if (!state.isUserLoggedIn && !state.hasValidInAppPurchases) {
                // show all options and login text
                pickDayPass.item.visibility = VISIBLE
                pickDigital.item.visibility = VISIBLE
                pickEPaper.item.visibility = VISIBLE
                alreadySubscribed.text = resources.getString(R.string.article_purchase_already_subscribed_login)
            } else if (state.isUserLoggedIn && !state.hasValidInAppPurchases) {
                pickDayPass.item.visibility = VISIBLE
                pickDigital.item.visibility = VISIBLE
                pickEPaper.item.visibility = VISIBLE
                if (hasEPaperKey) {
                    alreadySubscribed.text =
                        resources.getString(R.string.article_purchase_already_subscribed_offers)
                } else {
                    alreadySubscribed.text =
                        resources.getString(R.string.article_purchase_already_subscribed_epaper)
                }
            }

            // A logged-in user whose stored profile is not confirmed goes through the confirmation
            // dialog, with BuyDayPassAction as the continuation. Everyone else buys right away.
            pickDayPass.setOnClickListener(contentItem, trackingManager) {
                if (pianoAbohubApi.isUserLoggedIn()) {
                    if (prefRepo.pianoUser?.confirmed != true) {
                        activity?.let {
                            it.continueIfUserIsConfirmedOrShowDialog(
                                userDataManager,
                                R.string.dialog_confirm_purchase_error,
                                BuyDayPassAction(
                                    this@ArticleFragment,
                                    contentItem,
                                    progressDialog,
                                    pickDayPass,
                                    state.isUserLoggedIn,
                                    state
                                )
                            )
                        }
                        return@setOnClickListener
                    }
                }
                buyDayPass(contentItem, progressDialog, pickDayPass, state.isUserLoggedIn, state)
                return@setOnClickListener
            }

            // The digital and e-paper offers hand their clicks to action objects built from the
            // same arguments.
            pickDigital.setOnClickListener(
                contentItem, trackingManager, AddPurchaseDialogAction(
                    state,
                    this,
                    contentItem,
                    progressDialog,
                    pickDigital,
                    state.isUserLoggedIn
                )
            )

            pickEPaper.setOnClickListener(
                contentItem, trackingManager, PurchaseDialogClick(
                    state,
                    this,
                    contentItem,
                    progressDialog,
                    pickEPaper,
                    state.isUserLoggedIn
                )
            )

            // setup open subscribe
            alreadySubscribed.setOnClickListener {
                onAlreadySubscriberClick(
                    alreadySubscribed,
                    contentItem,
                    state.isUserLoggedIn,
                    state,
                    it
                )
            }
        }

        container?.addView(module)
        // The purchase title is what the scroll listener watches for onPaywallReached.
        viewThatNeedsToBeVisibleToTrackPaywallVisibility = module.findViewById(R.id.tvPurchaseTitle)
    }

    /**
     * Tracks the click, then runs the DAY_PASS purchase subscribed on IO. On success the progress
     * dialog shows and actionsAfterDayPassPurchase runs on IO. Results then return to the main
     * thread, where doFinally dismisses the dialog on success, error or disposal. Success goes to
     * DayPassPurchaseHandler, which needs pickDayPass and contentItem to be non-null; errors go to
     * PurchaseErrorHandler.
     */
    internal fun buyDayPass(
        contentItem: IContentItem?,
        progressDialog: ProgressDialog,
        pickDayPass: PurchaseItem?,
        isUserLoggedIn: Boolean,
        state: State
    ) {
        trackingManager.trackFirebaseClickEvent(ClickEvent.PaidButtonClickDayPass(contentItem))
        iabManager.purchaseGoogle(requireActivity(), Product.DAY_PASS, true)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess { purchase ->
                progressDialog.show()
            }
            .observeOn(Schedulers.io())
            .actionsAfterDayPassPurchase(dayPassManager, pianoAbohubApi, accessManager)
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally {
                progressDialog.dismiss()
            }
            .subscribe(
                {
                    DayPassPurchaseHandler(this, pickDayPass!!, contentItem!!, isUserLoggedIn, state)(it)
                },
                {
                    PurchaseErrorHandler(this)(it)
                }
            ).addTo(disposable)
    }

    /**
     * Tracks the tap with the view's text and scrolls to the top. When z is true, a stored e-paper
     * key opens the shop URL with ACTION_VIEW. With z true and no key, a confirmed user continues
     * to PaidContentEPaperAction. When z is false, the Piano login flow starts.
     */
    private fun onAlreadySubscriberClick(tvAlreadySubscriberClick: TextView, item: IContentItem?, z: Boolean, state: ArticleViewModel.State, view: View?) {
        trackingManager.trackFirebaseClickEvent(ClickEvent.LoginButton(tvAlreadySubscriberClick.text.toString(), item))
        scrollView?.smoothScrollTo(0, 0)
        if (z) {
            var ePaperKey = userDataManager.pianoUser?.ePaperKey

            if (ePaperKey?.isNotEmpty() == true) {
                startActivity(Intent(Intent.ACTION_VIEW).apply {
                    data = Uri.parse(resources.getString(com.mirelia.core.R.string.shop_digital_abo_url))
                })
            } else {
                requireActivity().continueIfUserIsConfirmedOrShowDialog(userDataManager, R.string.dialog_confirm_abokey_error) {
                    PaidContentEPaperAction(this, state)() }
            }
        } else {
            pianoAbohubApi.startPianoLoginFlow(requireActivity())
        }
    }

    /**
     * Scrolls to the top and posts ArticleAccessRightsChanged. This class's onEvent for that event
     * dispatches OnAccessRightsChanged to the view model.
     */
    fun uiChangesAfterPurchaseResult() {
        scrollView?.smoothScrollTo(0, 0)
        bus.post(ArticleAccessRightsChanged())
    }

    /**
     * Appended after the body for readers with access. The headlines_agency root must be a
     * TextView, or the cast throws.
     */
    private fun addAgency(state: ArticleViewModel.State) {
        val agency: TextView = activity?.layoutInflater?.inflate(R.layout.headlines_agency, container, false) as TextView
        agency.text = state.article?.agency
        container?.addView(agency)
    }


    /**
     * Only the YOUTUBE, APA_VIDEO, VIMEO and JWP source types get a layout. Any other type, or a
     * null video, adds a fallback paragraph through addText, which also counts toward ad
     * placement.
     */
    private fun addVideo(video: VideoAttributes?, state: ArticleViewModel.State, container: ViewGroup?) {
        val emptyLayoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT
        )

        val layout = LinearLayout(requireContext()).apply {
            layoutParams = emptyLayoutParams
        }

        var view: View? = null
        if (video?.sourceTypeId == VideoAttributes.YOUTUBE) {
            view = activity?.layoutInflater?.inflate(R.layout.module_youtube_image, container, false) as RelativeLayout
        } else if (video?.sourceTypeId == VideoAttributes.APA_VIDEO || video?.sourceTypeId == VideoAttributes.VIMEO || video?.sourceTypeId == VideoAttributes.JWP) {
            view = activity?.layoutInflater?.inflate(R.layout.module_video, container, false)
        }
        if (view != null) {
            val videoView: View = view
            // The video stays hidden until consent is given. The empty layout under it holds the
            // consent UI, which the second callback clears.
            videoView.visibility = View.GONE
            container?.addView(videoView)
            container?.addView(layout)
            // VideoSetup gets the video, its view and the state. Which callback runs, and when, is
            // decided by WebViewConsentUtil.
            webViewConsentUtil.checkConsent(
                video?.consentDetails,
                layout,
                VideoSetup(video, videoView, this, state, container),
                ClearConsentOverlays(container, layout)
            )

        } else {
            addText("Video kann nicht angezeigt werden. Videotyp nicht unterstüzt.", state, container)
        }
    }

    /**
     * Adds a text paragraph; text wrapped in <h2> is shown as a heading.
     */
    internal fun addText(text: String?, state: ArticleViewModel.State, container: ViewGroup?, question: Boolean = false, textView: TextView? = null) {
        // A caller-supplied textView is filled but not added to container, and it gets no top
        // padding. addRelations uses this for the single-relation text.
        var tv = textView
        text?.let {
            if (state.mayReadArticle) {
                // Ad order: FIRST right after the first text block and SECOND before the fifth,
                // both only for readers with access. Example with five blocks: text1, FIRST,
                // text2, text3, text4, SECOND, text5.
                if (textCounterAd == 4) {
                    addAD(SmartAd.SmartAdPosition.SECOND, state.article)
                }
            }
            if (tv == null){
                tv = TextView(requireContext())
            }
            if (!text.startsWith("<h2>", ignoreCase = true)) {
                val textSize: Float = resources.getDimension(R.dimen.articleTextSize) + FontUtil.convertFontSize(requireContext(), fontSizeBase)
                tv!!.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
                if (question) {
                    tv!!.setTypeface(ResourcesCompat.getFont(requireContext(), R.font.publicotext_roman), Typeface.BOLD)
                } else {
                    tv!!.typeface = ResourcesCompat.getFont(requireContext(), R.font.publicotext_roman)
                }
                // Parses the HTML with ListTagHandler for lists. Each URLSpan is replaced by a
                // tracked PresseURLSpan and a PresseLinkSpan over the same range, and the link's
                // callback opens the subscription sheet.
                val strBuilder: Spanned = Html.fromHtml(text, null, ListTagHandler)
                val spanArr = strBuilder.getSpans(0, strBuilder.length, URLSpan::class.java)
                // The cast needs Html.fromHtml to return a mutable Spannable, which its
                // SpannableStringBuilder result is.
                val stylizedText = (strBuilder as Spannable)

                spanArr.forEach { span ->
                    val start = strBuilder.getSpanStart(span)
                    val end = strBuilder.getSpanEnd(span)
                    val tps = PresseURLSpan(trackingManager, span.url, state.article) {
                        subsDialog.show(parentFragmentManager, null)
                    }
                    stylizedText.removeSpan(span)
                    stylizedText.setSpan(tps, start, end, 0)
                    stylizedText.setSpan(PresseLinkSpan(requireContext()), start, end, 0)
                }
                tv!!.text = stylizedText

                tv!!.setTextColor(ContextCompat.getColor(requireContext(), R.color.text))
                tv!!.setLineSpacing(
                    resources.getDimension(R.dimen.articleLineSpacingExtra),
                    1f
                )
                // Top padding is added only to views made here, so a supplied view lines up with
                // its module.
                tv!!.setPadding(pad, if (textView == null) textPadding else 0, pad, textPadding)
                tv!!.movementMethod = LinkMovementMethod.getInstance()
                if(textView != tv) container?.addView(tv)
            } else {
                // Heading path: drops the leading "<h2>" and the last five characters, the closing
                // tag, so "<h2>Title</h2>" becomes "Title".
                tv!!.text = TextHelpers.fromHtml(text.subSequence(4, text.length - 5).toString())
                TextViewCompat.setTextAppearance(tv!!, R.style.h2)
                tv!!.setLineSpacing(
                    resources.getDimension(R.dimen.articleLineSpacingExtra),
                    1f
                )
                // The size is the h2 style's size plus the font-size offset, in pixels.
                tv!!.setTextSize(TypedValue.COMPLEX_UNIT_PX, tv!!.textSize + FontUtil.convertFontSize(requireContext(), fontSizeBase))
                tv!!.setPadding(pad, if (textView == null) textPadding else 0, pad, textPadding)
                if (question) {
                    tv!!.setTypeface(ResourcesCompat.getFont(requireContext(), R.font.mabry_bold_pro), Typeface.BOLD)
                } else {
                    tv!!.typeface = ResourcesCompat.getFont(requireContext(), R.font.mabry_bold_pro)
                }
                if (textView != tv) container?.addView(tv)
            }

            // Headings and paragraphs are counted alike.
            textCounterAd++

            if (state.mayReadArticle && !firstAdAdded) {
                firstAdAdded = true
                addAD(SmartAd.SmartAdPosition.FIRST, state.article)
            }
        }
    }

    /**
     * Appends the connection-error layout; nothing happens when container is null.
     */
    private fun addConnectionError(container: ViewGroup?) {
        if (container != null) {
            val view = activity?.layoutInflater?.inflate(
                R.layout.module_connection_error,
                container,
                false
            )
            container.addView(view)
        }
    }

    /**
     * Subheads get the h2 look but, unlike headings passed through addText, do not count toward ad
     * placement.
     */
    private fun addSubHead(text: String?, container: ViewGroup?) {
        text?.let {
            val tv = TextView(requireContext())
            TextViewCompat.setTextAppearance(tv, R.style.h2)
            tv.setLineSpacing(
                resources.getDimension(R.dimen.articleLineSpacingExtra),
                1f
            )
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, tv.textSize + FontUtil.convertFontSize(requireContext(), fontSizeBase))
            tv.setPadding(pad, textPadding, pad, textPadding)
            tv.typeface = ResourcesCompat.getFont(requireContext(), R.font.mabry_bold_pro)
            tv.text = it
            container?.addView(tv)
        }
    }

    /**
     * One row per download child. A tap opens hrefDownload with ACTION_VIEW and does nothing
     * without it.
     */
    private fun addDownload(download: Download?, container: ViewGroup?) {
        download?.let {
            download.children.forEach { child ->
                val newView = activity?.layoutInflater?.inflate(
                    R.layout.module_download,
                    container,
                    false
                )
                newView?.setOnClickListener {
                    val hrefDownload = child.relation?.binary?.hrefDownload
                    val uri = hrefDownload?.let { href -> Uri.parse(href) }
                    uri?.also {
                        startActivity(Intent(Intent.ACTION_VIEW).apply { data = uri })
                    }
                }
                val tvTitle: TextView? = newView?.findViewById(R.id.tvTitle)
                val tvDownloadSize: TextView? = newView?.findViewById(R.id.tvDownloadSize)
                tvTitle?.text = child.relation?.fields?.title
                // content-length is in bytes. Integer division by 1000 turns 254 300 into "254
                // KB". Without the entry the size is hidden.
                val contentLength = child.relation?.fields?.metadata?.firstOrNull { it.key == "content-length" }?.value

                if (contentLength == null) {
                    tvDownloadSize?.visibility = View.GONE
                } else {
                    tvDownloadSize?.visibility = View.VISIBLE
                    tvDownloadSize?.text = "${Integer.parseInt(contentLength) / 1000} KB"
                }
                container?.addView(newView)
            }
        }
    }

    /**
     * Builds the interview's children into its own group. On a premium stop the partial group is
     * still attached before false is returned.
     */
    private fun addInterview(interview: Article.Content.Interview?, container: ViewGroup?, state: ArticleViewModel.State): Boolean {
        var group: ViewGroup? = activity?.layoutInflater?.inflate(
            R.layout.module_interview,
            container,
            false
        ) as? ViewGroup

        interview?.children?.forEach { child ->
            if (!loadFlexmodule(child, group, state)) {
                container?.addView(group)
                return false
            }
        }

        container?.addView(group)
        return true
    }

    /**
     * One relation with text uses the single layout: the text sits beside the relation box, which
     * a layout listener places and which is remembered for rotation. Otherwise the multi layout
     * lists all relations with spacers between them, and the text, if any, follows as a normal
     * paragraph.
     */
    private fun addRelations(relations: Article.Content.Relations?, state: ArticleViewModel.State, container : ViewGroup?){
        // The lambda parameter relationList shadows the field; the field is reached below as
        // this.relationList.
        relations?.relations?.takeIf { it.isNotEmpty() }?.let { relationList ->
            if (relationList.size == 1 && relations.text != null) {
                val module =
                    activity?.layoutInflater?.inflate(R.layout.module_relation_single, container, false)
                val tvText = module?.findViewById<TextView>(R.id.text)
                val relationContainer =
                    module?.findViewById<LinearLayout>(R.id.relationContainer)
                addRelation(relationList.first(), relationContainer = relationContainer, true)
                // addText fills tvText without adding it. It still counts the block and may insert
                // an ad into the fragment's container before the module itself.
                addText(relations.text, state, container, textView = tvText)
                tvText?.let {  view ->
                    this.relationList.add(Pair(module!!, view.text.toString()))
                    calculateSingleRelationPosition(module, view.text.toString())
                    container?.addView(module)
                }
            } else {
                val module =
                    activity?.layoutInflater?.inflate(R.layout.module_relation_multi, container, false)
                val relationContainer =
                    module?.findViewById<LinearLayout>(R.id.llRelationContainer)
                relationList.forEach {relation ->
                    addRelation(relation, relationContainer = relationContainer, single =false)
                    // Separate the relations with a spacer, except after the last one
                    if(relation != relations.relations?.last()) {
                        relationContainer?.addView(activity?.layoutInflater?.inflate(R.layout.module_spacer, container, false))
                    }
                }

                container?.addView(module)

                if(relations.text != null){
                    addText(relations.text,state,container)
                }

            }

        }


    }


    /**
     * Placement waits for layout. RelationPositionLayoutListener gets the module, relation box,
     * text view and text and does the work once they are measured.
     */
    private fun calculateSingleRelationPosition(module: View, text: String) {
        val tvText = module.findViewById<TextView>(R.id.text)
        val relationContainer = module.findViewById<LinearLayout>(R.id.relationContainer)
        module.viewTreeObserver.addOnGlobalLayoutListener(RelationPositionLayoutListener(module, relationContainer, tvText, text, this))
    }

    /**
     * Inflates a single or multi item with container only as the layout parent (attach false) and
     * appends it to relationContainer. Without an image the title loses its left padding. A tap
     * opens ArticleActivity with the id and a one-item ContentItem array.
     */
    private fun addRelation(
        relation: IContentItem,
        relationContainer: ViewGroup?,
        single: Boolean
    ) {

        val item = if(single) {
             activity?.layoutInflater?.inflate(
                R.layout.relation_item_single,
                container,
                false
            )
        }
        else{
             activity?.layoutInflater?.inflate(
                R.layout.relation_item_multi,
                container,
                false
            )
        }

        val ivImage = item?.findViewById<FixedAspectRatioImageView>(R.id.ivImage)
        val tvTitle = item?.findViewById<TextView>(R.id.tvTitle)

        if(relation.image?.webUrl == null){
            ivImage?.visibility = View.GONE
            tvTitle?.setPadding(0, tvTitle.paddingTop, tvTitle.paddingRight, tvTitle.paddingBottom)
        }
        else {
            Picasso.get().load(relation.image?.webUrl)
                .placeholder(R.drawable.image_placeholder)
                .centerCrop()
                .fit()
                .into(ivImage)

        }
        tvTitle?.text = BaseUtils.addPremiumIconToTitle(
            context = requireContext(),
            isPremium = relation.isLocked(),
            title = relation.title ?: "",
            iconDrawableResId = if (BaseUtils.isDarkmode(requireContext()) == Configuration.UI_MODE_NIGHT_YES) R.drawable.ic_premium_new_white else R.drawable.ic_premium_new_compact
        )

        item?.setOnClickListener {
            val articleIntent = Intent(activity, ArticleActivity::class.java)
            articleIntent.putExtra(
                "com.mirelia.articleId",
                relation.id
            )

            val contentItemList = ArrayList<ContentItem>()
            contentItemList.add(
                ContentItem(
                    id = relation.id,
                    typeId = relation.typeId,
                    title = relation.title,
                    kicker = relation.kicker,
                    image = relation.image
                )
            )
            articleIntent.putExtra("com.mirelia.contentItems", contentItemList.toTypedArray())
            activity?.startActivity(articleIntent)
        }
        relationContainer?.addView(item)
    }

    /**
     * Builds a self-contained podcast module that talks straight to msc, not the view model. Play
     * toggles or switches to this episode, and seeks act only when its mp3 URL is the one now
     * playing. A podcastStatusFlow collector updates the icon, progress, time and button tints for
     * this URL and resets them otherwise.
     */
    private fun addInlinePodcast(
        podcast: ContentItem.Podcast?,
        interactionContainer: ViewGroup?
    ) {
        podcast?.let {
            // Returns null without metadata and an empty URI when reading it fails, so neither
            // matches a real mediaUrl in the toString() comparisons.
            fun getNowPlayingUri(): Uri? {
                return msc.nowPlaying.value?.let { nowPlaying ->
                    try {
                        nowPlaying.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI).toUri()
                    } catch (e: Exception) {
                        Uri.parse("")
                    }
                }
            }

            val audioLayout = activity?.layoutInflater?.inflate(R.layout.module_podcast, interactionContainer, false)

            val playerButton = audioLayout?.findViewById<ImageView>(R.id.btnPlayPodcast)
            val seekBar = audioLayout?.findViewById<WaveformSeekBar>(R.id.waveformSeekBar)
            val tvPosition = audioLayout?.findViewById<TextView>(R.id.tvPosition)
            val tvDuration = audioLayout?.findViewById<TextView>(R.id.tvDuration)
            val forward = audioLayout?.findViewById<ImageView>(R.id.ivForward)
            val backward = audioLayout?.findViewById<ImageView>(R.id.ivBack)
            val title = audioLayout?.findViewById<TextView>(R.id.tvTitle)
            val shareHolder = audioLayout?.findViewById<LinearLayout>(R.id.llShareIconHolder)

            // Kotlin captures this var by reference, so the seek listeners read the latest value
            // the status collector wrote.
            var currentVoicePos = 0L
            val mediaUrl = it.episode?.media?.mp3
            val duration = it.episode?.duration ?: 0L
            val playerColor = it.color?.toColorInt()

            title?.text = it.episode?.title ?: ""
            playerColor?.let { color ->
                playerButton?.setColorFilter(color)
                tvPosition?.setTextColor(color)
            }
            // No audio data is used: 1000 random heights in 0 to 999 shape the waveform.
            var randomVoice = (1..1000).map {
                Random.nextInt(
                    0,
                    1000
                )
            }.toIntArray()

            // Duration in seconds, shown as mm:ss; 754 gives "12:34".
            tvDuration?.text = String.format("%02d", duration / 60) + ":" + String.format(
                "%02d",
                duration % 60
            )
            backward?.setImageResource(R.drawable.ic_back_button_grey)
            seekBar?.apply {
                progress = 0F
                maxProgress = 100F
                waveWidth = Utils.dp(context, 4)
                waveGap = Utils.dp(context, 3)
                waveMinHeight = Utils.dp(context, 7)
                setWaveCornerRadius(Utils.dp(context, 4))
                waveGravity = WaveGravity.CENTER
                waveBackgroundColor = ContextCompat.getColor(context, R.color.podcastgrey)
                waveProgressColor = (playerColor ?: ContextCompat.getColor(
                    context,
                    R.color.podcastcolor
                ))
                setSampleFrom(randomVoice)
            }

            shareHolder?.let { holder ->
                //remove all icons
                holder.removeAllViews()
                //add icons depending on entries
                it.connections?.let { integers ->
                    integers.deezer?.let {
                        addShareIcon(holder, it, R.drawable.ic_deezer, 16, playerColor)
                    }
                    integers.itunes?.let {
                        addShareIcon(holder, it, R.drawable.ic_itunes, 8, playerColor)
                    }
                    integers.spotify?.let {
                        addShareIcon(holder, it, R.drawable.ic_spotify, 8, playerColor)
                    }
                }
            }

            // InlinePodcastLayoutListener arranges the forward button and share icons after
            // layout.
            shareHolder?.viewTreeObserver?.addOnGlobalLayoutListener(
                InlinePodcastLayoutListener(
                    forward, shareHolder
                )
            )


            // The back and forward steps are 10 s and 30 s; see the companion functions.
            backward?.setOnClickListener {
                seekBackward(msc, mediaUrl, currentVoicePos, it)
            }

            forward?.setOnClickListener {
                seekForward(msc, mediaUrl, currentVoicePos, it)
            }


            // Playing or buffering: pause this episode if it is current, else switch to it.
            // Paused: resume this episode or switch in the same way. Any other state starts this
            // episode.
            playerButton?.setOnClickListener { _ ->
                if (msc.playbackState.value?.state == PlaybackStateCompat.STATE_PLAYING || msc.playbackState.value?.state == PlaybackStateCompat.STATE_BUFFERING) {
                    if (mediaUrl == getNowPlayingUri().toString()) {
                        msc.transportControls.pause()
                    } else {
                        msc.playFromPodcast(it)
                    }
                } else if (msc.playbackState.value?.state == PlaybackStateCompat.STATE_PAUSED) {
                    if (mediaUrl == getNowPlayingUri().toString()) {
                        msc.transportControls.play()
                    } else {
                        msc.playFromPodcast(it)
                    }
                } else {
                    msc.playFromPodcast(it)
                }
            }

            seekBar?.onProgressChanged = object : SeekBarOnProgressChanged {
                override fun onProgressChanged(
                    waveformSeekBar: WaveformSeekBar,
                    progress: Float,
                    fromUser: Boolean
                ) {
                    if (fromUser) {
                        if (getNowPlayingUri().toString() == mediaUrl) {
                            // Seek target in ms: a 600 s episode at 25 gives 600 × 1000 × 25 / 100
                            // = 150 000.
                            it.episode?.let { episode ->
                                val duration = (episode.duration * 1000 * progress / 100).toLong()
                                msc.transportControls.seekTo(duration)
                            }
                        }
                    }
                }
            }

            // Launched in the fragment's lifecycleScope, so it lives with the fragment rather than
            // with this module's view.
            msc.podcastStatusFlow.bind {
                val url = it?.first
                val pos = it?.second

                // isPaused is true while playing or buffering, which selects the pause icon.
                val isPaused =
                    msc.playbackState.value != null && (msc.playbackState.value?.state == PlaybackStateCompat.STATE_BUFFERING || msc.playbackState.value?.state == PlaybackStateCompat.STATE_PLAYING)

                if (url == mediaUrl && pos != null) {
                    // switch on the right play button
                    currentVoicePos = pos
                    if (isPaused) {
                        playerButton?.setImageResource(R.drawable.ic_pause_podcast)
                    } else {
                        playerButton?.setImageResource(R.drawable.ic_play_podcast)
                    }
                    // Example: pos 45 000 ms of a 300 s episode gives 45000 / 300000 × 100 = 15.
                    seekBar?.setProgress((pos.toFloat() / (duration * 1000.0F)) * 100.0F)
                    tvPosition?.text = "${String.format("%02d", pos / 1000 / 60)}:${
                        String.format(
                            "%02d",
                            pos / 1000 % 60
                        )
                    }"
                    if (playerColor == null) {
                        forward?.setColorFilter(
                            ContextCompat.getColor(
                                requireContext(),
                                R.color.podcastcolor
                            ), PorterDuff.Mode.MULTIPLY
                        )
                    } else {
                        forward?.setColorFilter(
                            playerColor
                        )
                    }

                    // Back turns active at 10 000 ms, the lowest position seekBackward acts on.
                    if (pos >= 10000) {
                        if (playerColor == null) {
                            backward?.setColorFilter(
                                ContextCompat.getColor(
                                    requireContext(),
                                    R.color.podcastcolor
                                ), PorterDuff.Mode.MULTIPLY
                            )
                        } else {
                            backward?.setColorFilter(
                                playerColor
                            )
                        }
                    } else {
                        backward?.setColorFilter(
                            ContextCompat.getColor(
                                requireContext(),
                                R.color.podcastgrey
                            ), PorterDuff.Mode.MULTIPLY
                        )
                    }
                } else {
                    // Another URL, or no status: the time reads 00:00, progress is 0 and both seek
                    // buttons turn grey.
                    tvPosition?.text = "00:00"
                    seekBar?.setProgress(0F)
                    playerButton?.setImageResource(R.drawable.ic_play_podcast)
                    forward?.setColorFilter(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.podcastgrey
                        ), PorterDuff.Mode.SRC_IN
                    )
                    backward?.setColorFilter(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.podcastgrey
                        ), PorterDuff.Mode.SRC_IN
                    )
                }


                playerColor?.let { color ->
                    playerButton?.setColorFilter(color)
                }
            }.launchIn(lifecycleScope)
            interactionContainer?.addView(audioLayout)

        }

    }

    private fun seekToPodcastPosition(url: String, currentPosition: Ref.LongRef, view: View) {
        // Skip forward 30 seconds if this podcast is the one currently playing
        val uri = msc.nowPlaying.value?.let {
            try {
                it.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI).toUri()
            } catch (e: Exception) {
                "".toUri()
            }
        }
        if (uri.toString() == url) {
            msc.transportControls.seekTo(currentPosition.element + 30 * 1000)
        }
    }

    /**
     * Adds one tappable icon that opens connection with ACTION_VIEW, tinted when integer is set.
     * The margin is in pixels, applied left and right after addView gives the icon LinearLayout
     * params.
     */
    private fun addShareIcon(
        holder: LinearLayout,
        connection: String,
        drawableResourceId: Int,
        margin: Int,
        integer: Int?
    ) {
        val view = ImageView(context)
        view.isClickable = true
        view.isFocusable = true
        view.setImageResource(drawableResourceId)
        integer?.let { view.setColorFilter(it) }
        view.setOnClickListener {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    connection.toUri()
                )
            )
        }
        holder.addView(view)
        (view.layoutParams as LinearLayout.LayoutParams?)?.setMargins(margin, 0, margin, 0)
    }

  /**
   * Adds the ad for the given position to the container, reusing an already created one.
   * Sponsored and cooperation articles get no ads.
   */
  private fun addAD(smartAdPosition: SmartAd.SmartAdPosition, article: Article?) {
    // && binds tighter than ||, so this returns for a sponsored article or any cooperation
    // article. A null article still gets an ad, under the ressort "incoming".
    if (article != null && article.isSponsored() || article?.isCooperation == true) return
    // An existing banner module is re-added instead of recreated. updateUI empties container
    // first, so the module has no parent when it is added again.
    val adContainer = adList.find { it.adData.smartAdPosition == smartAdPosition }
    if (adContainer == null) {
      val layout = activity?.layoutInflater?.inflate(R.layout.smartad, container, false)
      val adView = layout!!.findViewById<SASBannerView>(R.id.adView)
      val smartAdInfo = layout.findViewById<TextView>(R.id.smartAdInfo)
      val ressort = article?.ressortPath ?: "incoming"
      val adData = AdData(
        ressort,
        smartAdPosition,
        AdData.AdDataArticle(article?.isLocked(), article?.id)
      )
      container?.addView(layout)

      val localAdContainer = AdContainer(adView, adData, layout, smartAdInfo)
      adList.add(localAdContainer)

      // Banners of hidden pages wait until loadAds runs for them.
      if (isResumed && userVisibleHint) {
        loadAd(localAdContainer)
      }
    } else {
      container?.addView(adContainer.module)
    }
  }

  /**
   * Requests every cached banner again. It is called from onResume and setUserVisibleHint(true).
   */
  private fun loadAds() {
    adList.forEach { loadAd(it) }
  }

  private fun loadAd(it: AdContainer) {
    val adView = it.banner
    smartAd.loadAd(adView, requireContext(), it.adData, it.infoTextView, null)
  }

  /**
   * Detaches the player view. The manager reset runs in a coroutine, while player is cleared at
   * once.
   */
  override fun onStop() {
    videoView?.apply {
      lifecycleScope.launch {
        playerManager.bindAction(VideoAction.ResetCurrentPlayerView(this@apply))
      }
    }
    videoView?.player = null
    super.onStop()
  }

  /**
   * Destroys every banner and empties its views, drops the tracked views and relations, and
   * disposes the purchase chain.
   */
  override fun onDestroy() {
    Log.d("Destroy Ads in Fragment")
    adList.forEach {
      Log.d("Destroy banner")
      it.banner.onDestroy()
      it.banner.removeAllViews()
      (it.module as ViewGroup).removeAllViews()
    }
    adList.clear()
    viewToTrackFirstRecommendedArticle = null
    viewThatNeedsToBeVisibleToTrackPaywallVisibility = null
    relationList.clear()
    disposable.clear()
    super.onDestroy()
  }

  /**
   * Loads the picture with LimitedSizeTransformation. A tap opens PictureActivity with the URL and
   * title.
   */
  private fun addPicture(
    attribs: Article.Content.InlineArticlePictureAttributes?,
    container: ViewGroup?,
  ) {
    val layout = activity?.layoutInflater?.inflate(R.layout.module_picture, container, false)
    val image = layout!!.findViewById<HeightAdjustingImageView>(R.id.picture_image)
    Picasso.get().load(attribs?.webUrl).transform(LimitedSizeTransformation()).into(image)
    image.setOnClickListener {
      val intent = Intent(context, PictureActivity::class.java)
      intent.putExtra(PictureActivity.URL, attribs?.webUrl)
      intent.putExtra(PictureActivity.TITLE, attribs?.title)
      startActivity(intent)
    }
    val title = layout.findViewById<TextView>(R.id.picture_title)
    // Caption: "Pier" and "S" give "Pier / Bild: S"; a source alone gives "Bild: S".
    var titleText = attribs?.title.orEmpty()
    if (!TextUtils.isEmpty(attribs?.source)) {
      if (!TextUtils.isEmpty(titleText))
        titleText += " / "
      titleText += "Bild: ${attribs?.source}"
    }
    title.text = titleText
    container?.addView(layout)
  }

  /**
   * Shows the diashow items as a horizontal list; the title falls back to the default string.
   */
  private fun addInlineDiashow(
    attribs: Article.Content.InlineDiashowAttributes?,
    container: ViewGroup?,
  ) {
    val layout =
      activity?.layoutInflater?.inflate(R.layout.module_inline_diashow, container, false)
    layout!!
      .findViewById<TextView>(R.id.inline_diashow_title).apply {
        text = attribs?.title ?: this@ArticleFragment.resources.getString(R.string.inline_diashow_default_title)
      }

    layout
      .findViewById<RecyclerView>(R.id.inline_diashow_rv)
      .apply {
        setHasFixedSize(true)
        layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
        adapter = InlineDiashowAdapter(
          attribs?.id,
          attribs?.previewItemLimit,
          attribs?.items
        )
      }
    container?.addView(layout)
  }

  /**
   * A tap on the layout opens MapActivity. The map is a lite-mode SupportMapFragment in
   * R.id.map_container, committed after the layout was attached so the container can be found.
   */
  private fun addMap(attribs: Article.Content.GoogleMapAttributes, container: ViewGroup?) {
    val layout = activity?.layoutInflater?.inflate(R.layout.module_map, container, false)
    layout?.setOnClickListener { openMap(attribs) }
    container?.addView(layout)

    val mapFragment = SupportMapFragment.newInstance(GoogleMapOptions().liteMode(true))
    childFragmentManager.beginTransaction().replace(R.id.map_container, mapFragment).commit()
    mapFragment.getMapAsync(MapLoadedCallback(attribs))
  }

  /**
   * Titles become styled text views, and other entries go through loadFlexmodule with isFactbox. A
   * premium stop attaches the partial box and returns false. Without content nothing is attached
   * and true is returned.
   */
  private fun addFactBox(
    attribs: Article.Content.FactBoxAttributes?,
    container: ViewGroup?,
    state: ArticleViewModel.State,
  ): Boolean {
    val layout = activity?.layoutInflater?.inflate(R.layout.module_factbox, container, false)
    attribs?.content?.let { contentList ->
      val factboxLayout = layout!!.findViewById<ViewGroup>(R.id.factboxContent)
      for (content in contentList) {
        if (content.getType() == Article.Content.Type.TITLE) {
          content.text?.let {
            val pad = resources.getDimension(R.dimen.eighthPadding)
            val boxPadding = resources.getDimension(R.dimen.threeEightPadding)

            val title = TextView(requireContext())
            title.setTextSize(
              TypedValue.COMPLEX_UNIT_PX,
              requireContext().resources.getDimension(R.dimen.factbox_title_size) + FontUtil.convertFontSize(
                requireContext(),
                fontSizeBase
              )
            )
            title.typeface = ResourcesCompat.getFont(requireContext(), R.font.mabry_bold_pro)
            title.setTextColor(ContextCompat.getColor(requireContext(), R.color.brand_400_new))

            title.setPadding(
              (boxPadding * title.resources.displayMetrics.density).toInt(),
              (pad * title.resources.displayMetrics.density).toInt(),
              0,
              (pad * title.resources.displayMetrics.density).toInt()
            )
            title.text = it
            factboxLayout.addView(title)
          }
        } else {
          // Text children still advance textCounterAd, and any ad they trigger goes to the
          // fragment's container, not into the box.
          val result = loadFlexmodule(content, factboxLayout, state, isFactbox = true)
          if (!result) {
            container?.addView(layout)
            return false
          }
        }
      }
      container?.addView(layout)
    }
    return true
  }

  /**
   * The first row is bold as a header. The table sits in a HorizontalScrollView with pad on the
   * sides and boxPadding above and below.
   */
  private fun addTable(
    attribs: Article.Content.TableAttributes?,
    container: ViewGroup?,
  ) {

    val tableLayout = TableLayout(activity)
    tableLayout.setBackgroundResource(R.drawable.cell_background)
    val tablePadding = resources.getDimensionPixelSize(R.dimen.tablePadding)
    tableLayout.setPadding(tablePadding, tablePadding, tablePadding, tablePadding)

    val tdPadding = resources.getDimensionPixelSize(R.dimen.cellPadding)
    val halfTdPadding = resources.getDimensionPixelSize(R.dimen.cellHalfPadding)

    //Add title
    if (!TextUtils.isEmpty(attribs?.title)) {
      val title = TextView(activity)
      title.text = attribs?.title
      title.setPadding(tdPadding, halfTdPadding, tdPadding, halfTdPadding)
      title.setTextColor(ContextCompat.getColor(requireContext(), R.color.text))
      title.setTypeface(null, Typeface.BOLD)
      title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.5f)
      tableLayout.addView(title)
    }

    //Add rows
    attribs?.rows?.forEach {
      val row = TableRow(activity)
      it.forEach { td ->
        val cell = TextView(activity)
        if (it == attribs.rows.first()) {
          cell.setTypeface(null, Typeface.BOLD)
        }
        cell.text = td
        cell.setPadding(tdPadding, halfTdPadding, tdPadding, halfTdPadding)
        cell.setTextColor(ContextCompat.getColor(requireContext(), R.color.text))
        cell.setBackgroundResource(R.drawable.cell_background)
        row.addView(cell)
      }
      tableLayout.addView(row)
    }
    tableLayout.isScrollContainer = true
    val scrollView = HorizontalScrollView(activity)
    val layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
    layoutParams.setMargins(
      pad,
      boxPadding,
      pad,
      boxPadding
    )
    scrollView.addView(tableLayout)
    container?.addView(scrollView, layoutParams)
  }

    /**
     * Force dark follows the app's night mode where WebView supports it. HtmlContentLoader fills
     * the WebView after consent, and ConsentOverlayCleaner removes the placeholder.
     */
    private fun addHtml(
        freeHtmlAttributes: Article.Content.FreeHtmlAttributes?,
        mayReadArticle: Boolean,
        container: ViewGroup?,
        isFactbox: Boolean
    ) {

        // The WebView starts GONE and is shown only after consent is granted; live ticker content
        // goes to the live ticker instead. Until then the removeView placeholder below it holds
        // the consent UI.
        val webView = WebView(requireContext())
        webView.visibility = View.GONE
        val removeView = LinearLayout(requireContext())
        val llp = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.MATCH_PARENT
        )
        removeView.layoutParams = llp
        if (isFactbox) {
            webView.setBackgroundColor(Color.TRANSPARENT)
        }

        if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
            val nightModeFlags = BaseUtils.isDarkmode(requireContext())
            when (nightModeFlags) {
                Configuration.UI_MODE_NIGHT_YES -> {
                    WebSettingsCompat.setForceDark(webView.settings, WebSettingsCompat.FORCE_DARK_ON)
                }
                Configuration.UI_MODE_NIGHT_NO, Configuration.UI_MODE_NIGHT_UNDEFINED -> {
                    WebSettingsCompat.setForceDark(webView.settings, WebSettingsCompat.FORCE_DARK_OFF)
                }
            }
        }

        container?.addView(webView)
        container?.addView(removeView)

        webViewConsentUtil.checkConsent(freeHtmlAttributes?.consentDetails,
            removeView,
            HtmlContentLoader(freeHtmlAttributes, mayReadArticle, this, webView),
            ConsentOverlayCleaner(container, removeView)
        )
    }



    /**
     * Wraps the content in » and « unless it already starts with » and ends with «. So "Yes"
     * becomes "»Yes«", and "»Yes" becomes "»»Yes«".
     */
    private fun addQuote(quote: Article.Content.QuotesAttributes?, container: ViewGroup?) {
        val view = activity?.layoutInflater?.inflate(R.layout.module_quote, container, false)

        val text = view?.findViewById<TextView>(R.id.quote_content) as TextView
        val startsWithLowerQuote = quote?.content?.startsWith("»") == true
        val hasClosingUpperQuote = quote?.content?.endsWith("«") == true
        if (startsWithLowerQuote && hasClosingUpperQuote) {
            text.text = quote?.content
        } else {
            text.text = "»${quote?.content}«"
        }


        val title = view.findViewById<View>(R.id.quote_title) as TextView
        quote?.title?.let {
            title.text = it
        }
        val quoteAttribution = view.findViewById<View>(R.id.quote_attrib) as TextView
        quote?.attribs?.let {
            quoteAttribution.text = it
        }
        container?.addView(view)
    }

    /**
     * Hidden until consent. Here the consent UI goes into container itself and the cleanup
     * callback does nothing; InlineVideoBinder then fills the view.
     */
    private fun addInlineVideo(
        inlineVideoAttributes: Article.Content.InlineVideoAttributes?,
        contentItem: IContentItem?,
        container: ViewGroup?
    ) {
        val inlineVideoView = activity?.layoutInflater
            ?.inflate(R.layout.module_inline_video, container, false)
            ?.also { it.visibility = View.GONE }

        container?.addView(inlineVideoView)

        webViewConsentUtil.checkConsent(
            inlineVideoAttributes?.consentDetails,
            container,
            { inlineVideoView?.let { InlineVideoBinder(it, inlineVideoAttributes, this)() } },
            {}
        )
    }

    /**
     * Each group gets its own module_more view, which addMore fills as Recommended and attaches
     * with its title.
     */
    private fun addMultipleRecommendations(
        recommendationContentList: List<RecommendationContent>,
        article: Article
    ) {
        recommendationContentList.forEach() {

            val recommendationContainer: View? =
                activity?.layoutInflater?.inflate(R.layout.module_more, container, false)

            recommendationContainerList.add(Pair(it.title, recommendationContainer))

            addMore(
                it.contentItems, MoreType.Recommended,
                article, recommendationContainer,
                it.title
            )

        }
    }

    /**
     * More items go into one shared containerModule, while Recommended groups bring their own
     * container, which is attached at the end. The first 5 More rows or 6 Recommended rows show;
     * the rest start GONE behind a "Mehr anzeigen" link.
     */
    private fun addMore(
        items: List<ContentItem>?,
        moreType: MoreType,
        article: Article,
        container: View? = null,
        titleResId: Int = 0
    ) {
        if (items.isNullOrEmpty()) return

        if (container == null) {
            if (containerModule == null)
                // With attachToRoot true, inflate returns this.container itself. So
                // containerModule is the body container, and the lookups below search all of it.
                containerModule = activity?.layoutInflater?.inflate(R.layout.module_more, this.container, true)
        }

        val finalContainer = container ?: containerModule

        val linearLayout = when (moreType) {
            MoreType.More -> finalContainer?.findViewById<LinearLayout>(R.id.more_container)
            MoreType.Recommended -> finalContainer?.findViewById<LinearLayout>(R.id.recommended_container)
        } ?: return

        val maxShowCount = when (moreType) {
            MoreType.More -> 5
            MoreType.Recommended -> 6
        }


        linearLayout.visibility = View.VISIBLE

        items.forEachIndexed { index, item ->
            val moreItemView = activity?.layoutInflater?.inflate(
                R.layout.module_more_item,
                linearLayout, false
            )

            val ivPremiumIcon = moreItemView?.findViewById<ImageView>(R.id.ivPremiumIcon) as ImageView

            if (CoreBaseUtils.isLocked(item.mpliLockruleOverruled, item.mpliLockruleList)) {
                ivPremiumIcon.visibility = View.VISIBLE
            } else {
                ivPremiumIcon.visibility = View.GONE
            }

            val tvKicker = moreItemView.findViewById<TextView>(R.id.tvKicker)

            // Kicker: the sponsored label, the cooperation kicker, else the regular kicker
            // styling.
            if (item.isSponsored()) {
                tvKicker.text = requireContext().getString(R.string.tvSponsored_sponsored)
                tvKicker.setBackgroundResource(R.color.kicker_sponsored_bg)
                tvKicker.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
            }else if (item.isCooperation) {
                TextHelpers.setTextOrGone(tvKicker, item.kicker)
                tvKicker.setBackgroundResource(R.color.cooperation)
                tvKicker.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
            } else {
                tvKicker.setKickerTextAndColors(item)
            }

            val imageView = moreItemView.findViewById<FixedAspectRatioImageView>(R.id.more_image)

            val imageUrl = item.image?.webUrl

            if (TextUtils.isEmpty(imageUrl)) {
                imageView.visibility = View.GONE
            } else {
                Picasso.get()
                    .load(imageUrl)
                    .fit()
                    .centerCrop()
                    .into(imageView)
            }

            val tvTitle = moreItemView.findViewById<TextView>(R.id.tvTitle)

            //save view for tracking
            if (moreType == MoreType.Recommended  && index == 0) {
                // With several groups each one overwrites this, so the last group's first title is
                // the one watched.
                viewToTrackFirstRecommendedArticle = tvTitle
            }

            // The premium icon's width is passed to addSpanToTitle as the offset; it is 0 without
            // a drawable.
            var offset = ivPremiumIcon.drawable?.intrinsicWidth ?: 0
            TextHelpers.setTextOrGone(
                tvTitle,
                BaseUtils.addSpanToTitle(
                    CoreBaseUtils.isLocked(item.mpliLockruleOverruled, item.mpliLockruleList),
                    offset,
                    item.title ?: "",
                    0
                )
            )

            val author = moreItemView.findViewById<TextView>(R.id.tvAuthor)
            // Empty author text hides the author line; otherwise the line takes the channel color.
            if (TextHelpers.fromHtml(item.author).isEmpty()) {
                author.visibility = View.GONE
            } else {
                author.text = TextHelpers.fromHtml(item.author)
                val c = requireContext()
                val color = BaseUtils.getItemColor(c, item.channels)
                author.setTextColor(color)
            }

            // 4196: gallery
            if (item.typeId == 4196) {
                moreItemView.findViewById<View>(R.id.more_gallery_icon).visibility = View.VISIBLE
            } else {
                moreItemView.findViewById<View>(R.id.more_gallery_icon).visibility = View.GONE
            }

            moreItemView.setOnClickListener {
                trackingManager.trackFirebaseClickEvent(
                    ClickEvent.InteractionRecommander(
                        "article", "moreTopic"
                    )
                )

                trackingManager.trackFirebaseClickEvent(
                    ClickEvent.RecommenderClick(
                        article
                    )
                )

                // Type 4193 opens ArticleActivity marked as a More launch, and also as recommended
                // for Recommended lists. 4196 opens the gallery, and other types do nothing.
                val intent = when (item.typeId) {
                    // article
                    4193 -> {
                        val articleIntent = Intent(activity, ArticleActivity::class.java)

                        articleIntent.putExtra(
                            "com.mirelia.articleId",
                            item.id
                        )


                        val contentItem = ContentItem(
                            item.id,
                            item.typeId,
                            title = item.title,
                            kicker = item.kicker,
                            image = item.image
                        )

                        val items = arrayOf(
                            contentItem
                        )

                        articleIntent.putExtra(
                            "com.mirelia.contentItems",
                            items
                        )


                        articleIntent.putExtra("com.mirelia.isMoreActivity", true)
                        if (moreType == MoreType.Recommended) {
                            articleIntent.putExtra("com.mirelia.isRecommended", true)
                        }
                        articleIntent
                    }

                    // gallery
                    4196 -> {
                        GalleryActivity.createWithId(requireContext(), item.id)
                    }
                    else -> null
                }

                if (intent != null) {
                    activity?.startActivity(intent)
                    (activity as? ArticleActivity)?.openMoreActivityCheckCloseCurrent()
                }
            }

            val layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )


            activity?.resources?.let {
                val marginSize = it.getDimensionPixelSize(R.dimen.halfPadding)
                layoutParams.setMargins(marginSize, marginSize, marginSize, marginSize)
            }

            // Rows past maxShowCount start hidden.
            if (index >= maxShowCount) {
                moreItemView.visibility = View.GONE
            }

            linearLayout.addView(
                moreItemView,
                layoutParams
            )
        }


        // The link reveals maxShowCount more rows per tap. Example: 12 More items and no other
        // children give 13 children. Taps raise the limit from 6 to 11, then 16, and the second
        // tap hides the link because 16 ≥ 13 − 1.
        if (items.size > maxShowCount) {
            var numberOfVisibleItems = maxShowCount + 1
            val textView = TextView(context)
            textView.text = "Mehr anzeigen"
            textView.gravity = Gravity.CENTER


            val condition = BaseUtils.isDarkmode(requireContext())
            // Only night-mode yes or no sets the link color; undefined keeps the default.
            when (condition) {
                Configuration.UI_MODE_NIGHT_YES -> {
                    textView.setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.white
                        )
                    )
                }

                Configuration.UI_MODE_NIGHT_NO -> {
                    textView.setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.brand_1000
                        )
                    )
                }
            }

            val typeFaceMabryRegular =
                ResourcesCompat.getFont(requireContext(), R.font.mabry_regular_pro)
            textView.typeface =
                typeFaceMabryRegular
            textView.setPadding(textPadding, boxPadding, textPadding, boxPadding)

            val articleTextSize = resources.getDimension(R.dimen.articleTextSize)

            textView.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                articleTextSize + FontUtil.convertFontSize(requireContext(), fontSizeBase)
            )

            textView.setOnClickListener {
                numberOfVisibleItems += maxShowCount
                var childI = 0
                while (childI < linearLayout.childCount) {
                    if (childI < numberOfVisibleItems) {
                        linearLayout.getChildAt(childI).visibility = View.VISIBLE
                    }
                    childI++
                }

                //hide moreTextView when last element is visible
                if (numberOfVisibleItems >= linearLayout.childCount - 1) {
                    textView.visibility = View.GONE
                }
            }

            val llp = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )

            linearLayout.addView(textView, llp)
        }

        // A Recommended group is titled from titleResId and attached to this.container after its
        // rows are built.
        if (moreType == MoreType.Recommended) {
            val textView = finalContainer?.findViewById<TextView>(R.id.textviewRecommendedTitle)
            textView?.text = getString(titleResId)
            this.container?.addView(finalContainer)
        }
    }

    /**
     * attachToRoot true returns container, so the lookup finds the first to_button anywhere in it.
     */
    private fun addGallery(contentItem: IContentItem?) {
        val galleryView = activity?.layoutInflater?.inflate(R.layout.module_to, container, true)
        (galleryView?.findViewById<TextView>(R.id.to_button) as TextView).setOnClickListener {
            contentItem?.let {
                startActivity(
                    GalleryActivity.createWithId(
                        requireContext(),
                        it.id
                    )
                )
            }
        }
    }

    /**
     * Fills the host's ticker bar from liveTickerManager. Visibility changes only when the page is
     * resumed or visibleForUser is true. An open-now ticker is launched once, which
     * hasOpenNowTickerBeenShown records.
     */
    private fun updateLiveTicker(visibleForUser: Boolean? = null, article: Article?) {
        if (liveTickerManager.hasLiveTicker) {
            val liveTickerData = liveTickerManager.data
            if (liveTickerData != null) {
                val ticker = listener?.getTicker()?.findViewById<View>(R.id.to_button) as TextView
                ticker.text = liveTickerData.btnTitle
                ticker.setOnClickListener {
                    liveTickerManager.getIntent(requireContext(), article)?.let { startActivity(it) }
                }

                val color = liveTickerData.color
                // An unparsable color keeps the old background and is reported to Crashlytics.
                if (color != null && color.isNotBlank()) {
                    try {
                        ticker.background = ColorDrawable(Color.parseColor(liveTickerData.color))
                    } catch (illegal: IllegalArgumentException) {
                        illegal.printStackTrace()
                        FirebaseCrashlytics.getInstance()
                                .recordException(IllegalArgumentException("Unknown color: ${liveTickerData.color}"))
                    }
                }
                if (this.isResumed || visibleForUser== true) {
                    listener?.getTicker()?.visibility = View.VISIBLE

                    if (liveTickerData.shouldOpenNow == true && !liveTickerManager.hasOpenNowTickerBeenShown) {
                        liveTickerManager.hasOpenNowTickerBeenShown = true
                        liveTickerManager.getIntent(requireContext(), article)?.let { startActivity(it) }
                    }
                }
            }
        } else {
            if (this.isResumed || visibleForUser == true) {
                listener?.getTicker()?.visibility = View.GONE
            }
        }
    }

    /**
     * The defaults are 0.0 for the coordinates, zoom 1 and type 1. The inline map in
     * MapLoadedCallback uses zoom 10 instead.
     */
    private fun openMap(attribs: Article.Content.GoogleMapAttributes?) {
        val zoom: Float
        val mapType: Int
        val intent: Intent = Intent(activity, MapActivity::class.java)
        val lat = attribs?.geo?.latitude ?: 0.0
        intent.putExtra("lat", lat)
        val lng = attribs?.geo?.longitude ?: 0.0
        intent.putExtra("lng", lng)
        if (attribs?.geo?.zoom != null) {
            zoom = attribs.geo.zoom
        } else {
            zoom = 1f
        }
        intent.putExtra("zoom", zoom)
        if (attribs?.geo?.mapType != null) {
            mapType = attribs.geo.mapType
        } else {
            mapType = 1
        }
        intent.putExtra("type", mapType)
        intent.putExtra("items", attribs?.items)
        startActivity(intent)
    }

    /**
     * Shares only for this page's content item. The screen name is the relative URL after the
     * ressort path: "/a/b" with ressort "/a" gives "/b". An empty app opens the chooser, and any
     * other non-mail value is the target package.
     */
    fun onEvent(event: ShareEvent) {
        val contentItem = viewmodel.currentState.contentItem
        if (contentItem != null && event.articleId == contentItem.id) {
            val screenName = contentItem.relativeWebUrl?.substringAfter(contentItem.ressortPath ?: "") ?: "no screenname found"
            trackingManager.trackFirebaseClickEvent(ClickEvent.Share(event, contentItem, screenName))
            if (checkInternetConnection(R.string.no_internet_share)) {
                val appContext = requireContext()
                val shareUrl = ChannelUtil.getShareLink(appContext, contentItem)

                val shareObj: Intent
                // A mail target is handled as a URI for ACTION_SENDTO, so event.getApp() is parsed as
                // the intent data, not used as a package name.
                if (event.getApp().contains("mail")) {
                    shareObj = Intent(Intent.ACTION_SENDTO)
                    shareObj.type = "message/rfc822"
                    shareObj.data = Uri.parse(event.getApp())
                } else {
                    shareObj = Intent(Intent.ACTION_SEND)
                    shareObj.type = "text/plain"
                }

                if (!TextUtils.isEmpty(contentItem.title)) {
                    shareObj.putExtra(Intent.EXTRA_SUBJECT, contentItem.title)
                    shareObj.putExtra(
                            Intent.EXTRA_TEXT,
                            getString(R.string.article_share_subject_title, contentItem.title
                                    ?: "", shareUrl)
                    )
                } else {
                    shareObj.putExtra(Intent.EXTRA_TEXT, getString(R.string.article_share_subject, shareUrl))
                }

                // A missing target app shows app_not_installed for mail and package targets.
                if (event.getApp().isEmpty()) {
                    startActivity(Intent.createChooser(shareObj, getString(R.string.article_share)))
                } else if (event.getApp().contains("mail")) {
                    try {
                        startActivity(Intent.createChooser(shareObj, getString(R.string.article_share)))
                    } catch (e: ActivityNotFoundException) {
                        Toast.makeText(context, R.string.app_not_installed, Toast.LENGTH_SHORT).show()
                    }
                } else {
                    shareObj.setPackage(event.getApp())
                    try {
                        startActivity(shareObj)
                    } catch (e: ActivityNotFoundException) {
                        Toast.makeText(context, R.string.app_not_installed, Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }

    /**
     * A content item match, excluding search results, opens comments for the item when it has
     * comment info, else for the article. Otherwise an article id match opens the article's
     * comments.
     */
    fun onEvent(event: ShowComments) {
        val contentItem = viewmodel.currentState.contentItem
        val article = viewmodel.currentState.article
        if (event.articleId == contentItem?.id &&  contentItem !is SearchResult) {
            if (checkInternetConnection(R.string.no_internet_comments)) {
                contentItem?.let {
                    if (contentItem.commentInfo != null) {
                        requireActivity().handleCommentClick(it, accessManager, pianoAbohubApi)
                    } else if (article != null) {
                        requireActivity().handleCommentClick(article, accessManager, pianoAbohubApi)
                    }
                }
            }
        } else if (event.articleId == article?.id) {
            if (checkInternetConnection(R.string.no_internet_comments)) {
                article?.let { requireActivity().handleCommentClick(article, accessManager, pianoAbohubApi) }
            }
        }
    }


    /**
     * Posted by uiChangesAfterPurchaseResult after a purchase result or a sheet refresh.
     */
    fun onEvent(event: ArticleAccessRightsChanged) {
        viewmodel.dispatch(ArticleViewModel.Action.OnAccessRightsChanged)
    }

    /**
     * Refreshes the live ticker for this item with visibleForUser true, so the bar can show even
     * when the page is not resumed.
     */
    fun onEvent(event: UpdateCommentBadgeEvent) {
        viewmodel.currentState.contentItem?.id?.let {
            if (event.articleId == it) {
                updateLiveTicker(true, viewmodel.currentState.article)
            }
        }
    }


    /**
     * For this article: starts both timers, tracks the page view in a coroutine and sends
     * ARTICLE_OPEN.
     */
    fun onEvent(event: TrackEvent) {
        val contentItem = viewmodel.currentState.contentItem
        val article = viewmodel.currentState.article
        if (article != null && event.articleId == article.id) {
            articleTimer.onShowArticle(article)
            articleReadTimer.onShowArticle(contentItem)
            lifecycleScope.launch {
                trackingManager.trackViewpagerPage(article)
            }
            dataLakeManager.track(event.articleId, DatalakeArticleTrackingBody.EventType.ARTICLE_OPEN)
        }
    }

    /**
     * On the visible page: reports the visible id and marks this article visible when its video is
     * current. It then picks one view: a still during picture-in-picture, the player bound to the
     * running video when it is this one outside fullscreen, this item's video when the player is
     * idle or muted, else the image frame. Off screen it only clears visibility when its video is
     * current.
     */
    internal fun updateVideoPlayerState(videoState: VideoState, viewmodelState: ArticleViewModel.State) {
        val uri = viewmodelState.contentItem?.videoJwp?.uri?.android ?: viewmodelState.article?.videoJwp?.uri?.android
        if (userVisibleHint) {
            lifecycleScope.launch(Dispatchers.IO) {
                val articleId = viewmodel.currentState.article?.id ?: viewmodel.currentState.contentItem?.id
                playerManager.bindAction(VideoAction.SetCurrentlyVisibleArticleId(articleId))
            }

            if (videoState.currentVideo == uri) {
                lifecycleScope.launch(Dispatchers.IO) {
                    playerManager.bindAction(VideoAction.SetCorrespondingArticleVisible(true))
                }
            }

            // The player is detached and a still shown. The play button appears when the PiP video
            // is a different one.
            if (videoState.pipActive) {
                videoView?.player = null
                videoView?.visibility = View.GONE
                flImage?.visibility = View.VISIBLE

                Picasso.get()
                        .load(viewmodelState.contentItem?.videoJwp?.image
                                ?: viewmodelState.article?.videoJwp?.image)
                        .placeholder(R.drawable.image_placeholder)
                        .centerCrop()
                        .fit()
                        .into(image)
                flImage?.setOnClickListener {
                    lifecycleScope.launch(Dispatchers.IO) {
                        VideoStatePipCloseAction(this@ArticleFragment)()
                    }
                }
                btnPlay?.visibility = if (videoState.currentVideo != viewmodelState.contentItem?.videoJwp?.uri?.android && videoState.currentVideo != viewmodelState.article?.videoJwp?.uri?.android) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            } else if (videoState.currentVideo == uri &&
                videoState.videoPlayingScreen != VideoPlayingScreen.FULLSCREEN
            ) {
                lifecycleScope.launch(Dispatchers.IO) {
                    playerManager.bindAction(VideoAction.SetViewAndUrl(null, 0,  videoView!!, false, false, false, VideoPlayingScreen.ARTICLE))
                }
                videoView?.visibility = View.VISIBLE
                videoView?.controllerShowTimeoutMs = 2000
                flImage?.visibility = View.GONE
                setPipButton()
            } else if (videoView != null &&
                viewmodelState.layout == R.layout.fragment_article_videoplayer &&
                viewmodelState.contentItem?.videoJwp != null &&
                (!videoState.isPlaying || videoState.isMuted) &&
                videoState.videoPlayingScreen != VideoPlayingScreen.FULLSCREEN
            ) {
                // Idle or muted player and a video item: binds this item's URL and id to the view.
                videoView?.visibility = View.VISIBLE
                videoView?.controllerShowTimeoutMs = 2000
                flImage?.visibility = View.GONE

                lifecycleScope.launch(Dispatchers.IO) {
                    playerManager.bindAction(
                        VideoAction.SetViewAndUrl(
                            viewmodelState.contentItem!!.videoJwp!!.uri?.android,
                            viewmodelState.contentItem!!.id,
                            videoView!!,
                            false,
                            false,
                            false,
                            VideoPlayingScreen.ARTICLE
                        )
                    )
                }
                setPipButton()
            } else {
                flImage?.visibility = View.VISIBLE
            }
        }
        else {
            if (videoState.currentVideo == uri) {
                lifecycleScope.launch(Dispatchers.IO) {
                    playerManager.bindAction(VideoAction.SetCorrespondingArticleVisible(false))
                }
            }
        }

    }

    /**
     * The PiP button swaps the player for a still only when overlay drawing is allowed;
     * PipStartAction runs in either case.
     */
    private fun setPipButton() {
        val btnPip: ImageButton? = videoView?.findViewById(R.id.ivPIP)
        btnPip?.visibility = View.VISIBLE
        btnPip?.setOnClickListener {
            if(Settings.canDrawOverlays(context)) {
                videoView?.visibility = View.GONE
                flImage?.visibility = View.VISIBLE

                Picasso.get()
                        .load(viewmodel.currentState.contentItem?.videoJwp?.image ?: viewmodel.currentState.article?.videoJwp?.image)
                        .placeholder(R.drawable.image_placeholder)
                        .centerCrop()
                        .fit()
                        .into(image)
            }

            lifecycleScope.launch(Dispatchers.IO) {
                PipStartAction(this@ArticleFragment)()
            }
        }
    }

    /**
     * One switch per push topic, with its state loaded from prefRepo. A topic without an id keeps
     * its switch unbound.
     */
    private fun addPushTopics(pushTopics: List<ContentItem.PushTopic>? , container: ViewGroup?) {
        pushTopics?.forEach { push ->
            val pushView = (activity?.layoutInflater?.inflate(R.layout.module_push, container, false))
            pushView?.findViewById<TextView>(R.id.tvPush)?.text = push.text
            pushView?.findViewById<SwitchMaterial>(R.id.switchPush)?.apply {
                val token = push.topicId ?: return@apply
                // Set the state before the listener so restoring it does not dispatch a change
                isChecked = prefRepo.isSubscribedToNotification(token)
                // The view model gets the inverted checked value.
                setOnCheckedChangeListener { _, isChecked -> viewmodel.dispatch(ArticleViewModel.Action.SubscribeToPushTopic(token, !isChecked)) }
            }
            container?.addView(pushView)
        }
    }

    /**
     * Runs before super so the host menu, badges and ads update first. Player work waits for
     * fragmentReady. Becoming visible with no player bound re-registers with the video manager
     * and, in the video layout, shows a still or the player. Leaving while a video plays without
     * PiP starts PiP.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        if (isVisibleToUser) {

            listener?.enableMenuActions()

            listener?.updateGiftBadge(
                    viewmodel.currentState.contentItem?.isLocked(),
                    viewmodel.currentState.article?.isLocked()
            )

            listener?.updateCommentBadge(
                    viewmodel.currentState.article?.commentInfo,
                    viewmodel.currentState.mayReadArticle
            )

            loadAds()
        }
        super.setUserVisibleHint(isVisibleToUser)

        if (isVisibleToUser && videoView?.player == null) {
            if (fragmentReady) {
                lifecycleScope.launch(Dispatchers.IO) {
                    with(playerManager) {
                        bindAction(VideoAction.SetVideoPosition(VideoPlayingScreen.ARTICLE))
                        bindAction(VideoAction.SetCurrentlyVisibleArticleId(viewmodel.currentState.article?.id ?: viewmodel.currentState.contentItem?.id))
                    }
                }
                if (viewmodel.currentState.layout == R.layout.fragment_article_videoplayer){
                    val videoState = playerManager.videoState.value!!
                    val viewmodelState = viewmodel.currentState
                    val videouri = viewmodelState.contentItem?.videoJwp?.uri?.android
                            ?: viewmodelState.article?.videoJwp?.uri?.android

                    if (videoState.currentVideo == videouri) {
                        // Video dieses Artikels läuft, Artikel als sichtbar melden
                        lifecycleScope.launch(Dispatchers.IO) {
                            playerManager.bindAction(
                                    VideoAction.SetCorrespondingArticleVisible(true)
                            )
                        }
                    }
                    if (videoState.pipActive) {
                        videoView?.visibility = View.GONE
                        flImage?.visibility = View.VISIBLE
                        // Vorschaubild statt Player, solange PiP aktiv ist
                        val image =
                                viewmodelState.contentItem?.videoJwp?.image
                                        ?: viewmodelState.article?.videoJwp?.image
                        Picasso.get().load(image)
                                .placeholder(R.drawable.image_placeholder)
                                .centerCrop().fit().into(this.image)
                        btnPlay?.run { visibility = if (videoState.currentVideo != viewmodelState.contentItem?.videoJwp?.uri?.android && videoState.currentVideo != viewmodelState.article?.videoJwp?.uri?.android) View.VISIBLE else View.GONE }
                    } else {

                        videoView?.visibility = View.VISIBLE
                        flImage?.visibility = View.GONE

                        updateVideoPlayerState(videoState, viewmodelState)
                    }
                }
            }
        } else {
            if (fragmentReady) {
                playerManager.videoState.value!!.let {
                    if (it.isPlaying && !it.pipActive) {
                        lifecycleScope.launch(Dispatchers.IO) {
                            playerManager.bindAction(VideoAction.StartPIP(false))
                        }
                    }
                }
            }
        }
    }

    /**
     * Sets up each inline map once ready: the camera goes to the geo point at zoom 10 by default
     * with the given map type, and the toolbar is off. A tap opens MapActivity, and each item with
     * an icon URL gets a marker.
     */
    inner class MapLoadedCallback(private val attribs: Article.Content.GoogleMapAttributes?) : OnMapReadyCallback {

        /**
         * Keeps the Picasso targets referenced, since Picasso holds targets weakly and could drop
         * them before the icons load.
         */
        private val markers = ArrayList<MapActivity.MapMarkerTarget>()

        override fun onMapReady(map: GoogleMap) {

            val loc = LatLng(
                    attribs?.geo?.latitude ?: 0.0,
                    attribs?.geo?.longitude ?: 0.0
            )

            map.moveCamera(
                    CameraUpdateFactory.newLatLngZoom(
                            loc,
                            attribs?.geo?.zoom ?: 10f
                    )
            )

            map.mapType = attribs?.geo?.mapType ?: GoogleMap.MAP_TYPE_NORMAL

            map.uiSettings.isMapToolbarEnabled = false

            map.setOnMapClickListener { openMap(attribs) }

            attribs?.items?.forEach { item ->
                if (!TextUtils.isEmpty(item.iconUrl)) {
                    MapActivity.MapMarkerTarget(map, resources.displayMetrics.density, item).apply {
                        markers.add(this)
                        Picasso.get().load(item.iconUrl).into(this)
                    }
                }
            }
        }

    }

    companion object {
        /**
         * Steps back 10 000 ms only when mediaUrl is playing and pos is at least 10 000. So 25 000
         * goes to 15 000, and 8 000 does nothing.
         */
        private fun seekBackward(
            msc: MusicServiceConnection,
            mediaUrl: String?,
            pos: Long,
            v: View
        ) {
            val result = msc.nowPlaying.value?.let {
                try {
                    it.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI).toUri()
                } catch (e: Exception) {
                    Uri.parse("")
                }
            }
            if (result.toString() == mediaUrl) {
                if (pos >= 10000) {
                    msc.transportControls.seekTo(pos - 10000)
                }
            }
        }

        /**
         * Seeks ahead 30 s, the podcast player's step, but only when this module's URL is the one
         * now playing.
         */
        private fun seekForward(
            msc: MusicServiceConnection,
            mediaUrl: String?,
            pos: Long,
            v: View
        ) {
            val result = msc.nowPlaying.value?.let {
                try {
                    it.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI).toUri()
                } catch (e: Exception) {
                    Uri.parse("")
                }
            }
            // pos is the last position the status collector wrote, so the jump adds 30 000 ms to
            // that value.
            if (result.toString() == mediaUrl) {
                msc.transportControls.seekTo(pos + 30000)
            }
        }
    }
}
