/*
 * Runs the app's main screen: a fragment container switched by a bottom navigation bar, a toolbar
 * with menu, settings and subscription buttons, a circular-reveal search box with swipe-to-delete
 * history, and overlays for onboarding, forced update and the podcast sheet. onCreate wires every
 * listener, then picks the first tab from a deep link, a notification extra, saved state or the
 * start page preference. Selecting a tab runs the bottom-nav listener, which uses prevFragmentId
 * to decide between replacing the fragment and posting reselect or scroll events. Registration on
 * EventBus in onCreate (removed in onDestroy) lets the onEvent methods open ressorts, search
 * results, articles and galleries. shouldSwitchFrag lets back handling move the tab highlight
 * without the listener replacing the fragment a second time.
 */
package com.mirelia.activities

import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.preference.PreferenceManager
import android.provider.Settings
import android.speech.RecognizerIntent
import android.text.Html
import android.text.TextUtils
import android.util.TypedValue
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.view.ViewTreeObserver
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Interpolator
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import at.florianschuster.control.bind
import com.valtalia.bookmark.data.BookmarkData
import com.valtalia.bookmark.view.OnBookmarkListener
import com.mirelia.R
import com.mirelia.adapter.SearchHistoryAdapter
import com.mirelia.base.ui.listener.RessortFragmentListener
import com.mirelia.core.bookmark.BookmarkService
import com.mirelia.core.event.OpenArticleEvent
import com.mirelia.core.event.OpenGalleryEvent
import com.mirelia.core.event.ReselectCategoryEvent
import com.mirelia.core.event.ScrollToTopEvent
import com.mirelia.core.event.ShowRessort
import com.mirelia.core.event.ShowSearchResult
import com.mirelia.core.local.PrefRepo
import com.mirelia.core.manager.AccessManager
import com.mirelia.core.manager.CachingWorker
import com.mirelia.core.manager.ClickEvent
import com.mirelia.core.manager.DataLakeManager
import com.mirelia.core.manager.DidomiManager
import com.mirelia.core.manager.TrackingManager
import com.mirelia.core.remote.SafePatronApi
import com.mirelia.core.remote.network.NetworkResult
import com.mirelia.databinding.ActivityMainBinding
import com.mirelia.epaper.EpaperInterstitialHandler
import com.mirelia.epaper.R as EpaperR
import com.mirelia.epaper.main.EpaperFragment
import com.mirelia.fragment.AuthorPushPrefsFragment
import com.mirelia.fragment.BaseFragment
import com.mirelia.fragment.HotFragment
import com.mirelia.fragment.MoreFragment
import com.mirelia.fragment.NewsFragment
import com.mirelia.fragment.ReadArticleFragment
import com.mirelia.fragment.RessortDialog
import com.mirelia.fragment.ShopFragment
import com.mirelia.ui.article.activity.ArticleActivity
import com.mirelia.ui.bookmark.PresseBookmarkFragment
import com.mirelia.ui.devoptions.DevOptionsFragment
import com.mirelia.ui.myarticle.MyArticleFragment
import com.mirelia.ui.newsticker.NewsTickerFragment
import com.mirelia.ui.podcast.PodcastAware
import com.mirelia.ui.podcast.PodcastBottomSheetState
import com.mirelia.ui.push.PushFragment
import com.mirelia.ui.ressort.RessortFragment
import com.mirelia.util.BaseUtils
import com.mirelia.util.LinkIntentManager
import com.mirelia.util.Onboarding
import com.mirelia.util.PreferenceHelper
import com.mirelia.util.TextHelpers
import com.mirelia.util.getIdArrayAndTemporarySave
import com.mirelia.util.showMaintenanceDialog
import com.mirelia.videoplayer.VideoEffect
import com.mirelia.videoplayer.VideoManager
import com.mirelia.views.bottomsheetdialog.BottomSheetSubsDialog
import com.selvivex.pianoabohublibandroid.init.PianoAbohubApi
import dagger.hilt.android.AndroidEntryPoint
import de.greenrobot.event.EventBus
import de.daltalix.android.qdslib.QdsInappWrapper
import io.codetail.animation.SupportAnimator
import io.codetail.animation.ViewAnimationUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import java.util.ArrayList
import javax.inject.Inject
import kotlin.math.max
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.launchIn

@AndroidEntryPoint
class MainActivity : Hilt_MainActivity(), RessortFragmentListener, PodcastAware,
    OnBookmarkListener {
    @Inject
    lateinit var patronApi: SafePatronApi

    @Inject
    lateinit var didomiManager: DidomiManager

    @Inject
    lateinit var playerManager: VideoManager

    @Inject
    lateinit var prefRepo: PrefRepo

    @Inject
    lateinit var pianoAbohubApi: PianoAbohubApi

    @Inject
    lateinit var dataLakeManager: DataLakeManager

    @Inject
    lateinit var accessManager: AccessManager

    @Inject
    lateinit var epaperInterstitialHandler: EpaperInterstitialHandler

    @Inject
    lateinit var bookmarkService: BookmarkService

    lateinit var binding: ActivityMainBinding

    @Inject
    lateinit var trackingManager: TrackingManager

    /**
     * Id of the screen last placed in the container by this class ("news_fragment",
     * "ticker_fragment", "ressort_fragment", "ressort_fragment_audio", "ressort_fragment_video",
     * "epaper_fragment", "more_fragment"). Starting empty means the first tab selection never
     * equals it and always replaces the fragment; it is also what onSaveInstanceState stores.
     */
    var prevFragmentId = ""
    /**
     * When false, the next bottom-nav selection skips fragment switching, resets prevFragmentId to
     * "news_fragment" and sets this back to true. onBackPressed clears it before selecting the
     * news tab itself, because it has already placed or kept the news screen.
     */
    var shouldSwitchFrag = true
    /**
     * Created in onCreate and released in onDestroy, so onDestroy relies on onCreate having
     * reached that assignment.
     */
    private lateinit var subsDialog: BottomSheetSubsDialog
    /**
     * Supplied by the podcast component through setOutsideClickChannel; taps on the dimmed podcast
     * background emit into it, and it is nulled in onDestroy so the flow is no longer referenced.
     */
    var onOutsideClickChannel: MutableSharedFlow<Unit>? = null
    /**
     * Holds the Rx subscription for the post-purchase data sync and is cleared in onDestroy.
     */
    private val disposable = CompositeDisposable()

    /**
     * Runs on every start, so a new in-app session object is created each time the activity
     * becomes visible.
     */
    override fun onStart() {
        super.onStart()
        val qdsInapp = QdsInappWrapper(this)
        qdsInapp.startSession("YOUR_DALTALIX_OFFER_ID", "at")
    }

    @Inject
    lateinit var onboarding: Onboarding

    /**
     * Undoes the registrations made in onCreate: Rx subscriptions, the EventBus subscriber, the
     * Piano result registration and the subscription dialog.
     */
    override fun onDestroy() {
        super.onDestroy()
        disposable.clear()
        onOutsideClickChannel = null
        EventBus.getDefault().unregister(this)
        pianoAbohubApi.removeResultRegistration(this)
        subsDialog.onDestroy()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before anything below, since every listener and view lookup goes
        // through it.
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Paired with removeResultRegistration in onDestroy.
        pianoAbohubApi.registerForActivityResult(this)

        // Makes the public onEvent(...) methods of this class EventBus subscribers until
        // unregister in onDestroy.
        EventBus.getDefault().register(this)

        // Only launches a coroutine, so onCreate carries on while the update check is in flight.
        checkForForcedUpdate()

        didomiManager.setupUI(this)

        // Runs on the IO dispatcher inside GlobalScope, so it is not cancelled when this activity
        // is destroyed.
        GlobalScope.launch {
            withContext(Dispatchers.IO) { collectDidomiInitialization() }
        }

        // The dialog gets a lambda instead of the view, so it reads binding.root each time it
        // needs it.
        subsDialog = BottomSheetSubsDialog.create { binding.root }
        // Only RefreshDataAfterPurchase is acted on: subscription status and access are refreshed,
        // the toast is shown on the main thread, and errors go to SyncErrorHandler. The collection
        // lives as long as lifecycleScope.
        subsDialog.interaction.bind {
            when (it) {
                is BottomSheetSubsDialog.SubscriptionBottomsheetEffect.RefreshDataAfterPurchase -> {
                    MoreFragment.refreshAboStatusAndUpdateAccess(pianoAbohubApi, accessManager)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ Toast.makeText(binding.root.context, "Ihre Daten wurden erfolgreich synchronisiert.", Toast.LENGTH_SHORT).show() }, SyncErrorHandler(this))
                        .addTo(disposable)
                }
                else -> Unit
            }
        }.launchIn(lifecycleScope)

        // Only the layout manager is set here; toggleSearch sets a new adapter each time the
        // search box opens.
        binding.searchbox.historyRecyclerView.layoutManager = LinearLayoutManager(this)
        // Handles only the keyboard's search action. One exact literal query opens an app chooser
        // for a PDF instead of searching; any other text, empty included, is put at the front of
        // the history and posted as ShowSearchResult, which onEvent(ShowSearchResult) below turns
        // into an article or a results screen. Returning false for other actions leaves them to
        // default handling.
        binding.searchbox.search.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                val query = binding.searchbox.search.text.toString()
                if (query == "Morgenblatt Schildbürger") {
                    val mime = "application/pdf"
                    val uri = "https://www.sos-halberstadt.bildung-lsa.de/dat/cms1001934/images/schwaenke/DieSchildbuergerbaueneinRathaus.pdf"
                    val pdfIntent = Intent(Intent.ACTION_VIEW)
                    pdfIntent.setDataAndType(Uri.parse(uri), mime)
                    val intent = Intent.createChooser(pdfIntent, "Wo wollen Sie die Pdf öffnen?")
                    // The chooser is started with FLAG_ACTIVITY_NEW_TASK, so the viewer opens in
                    // its own task.
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    startActivity(intent)
                } else {
                    addHistoryKeyword(query)
                    EventBus.getDefault().post(ShowSearchResult(query))
                }

                true
            } else {
                false
            }
        }
        // A tap does nothing until a podcast component has supplied a channel.
        binding.podcastBackground.setOnClickListener { onOutsideClickChannel?.tryEmit(Unit) }
        // Stays hidden until onSheetTransition reports an open sheet.
        binding.podcastBackground.visibility = View.GONE

        // Drag flags of 0 disable reordering, and both horizontal swipe directions delete.
        val historySwipeHandler = object : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT) {
            override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
                // no-op
                return false
            }

            // The keyword is read back from the row's title text. It is then removed from the
            // stored history and from the adapter's own list, which are updated separately, so the
            // row leaves the screen without rebuilding the adapter.
            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                if (viewHolder is SearchHistoryAdapter.SearchHistoryViewHolder) {
                    viewHolder.title.text.toString().let {
                        removeHistoryKeyword(it)
                        val adapter = binding.searchbox.historyRecyclerView.adapter
                        if (adapter is SearchHistoryAdapter)
                            adapter.remove(it)
                    }
                }
            }
        }

        val itemTouchHelper = ItemTouchHelper(historySwipeHandler)
        itemTouchHelper.attachToRecyclerView(binding.searchbox.historyRecyclerView)

        // The bottom area and the back arrow both toggle, and while the box is open that means
        // closing it.
        binding.searchbox.bottomView.setOnClickListener {
            toggleSearch()
        }
        binding.searchbox.backButton.setOnClickListener {
            toggleSearch()
        }
        setSupportActionBar(binding.toolbar)

        binding.settings.setOnClickListener {
            openMoreFragment()
        }

        // The subscribe button shows only without premium access; onResume and showCustomAppBar
        // apply the same check again.
        binding.abo!!.visibility = if (accessManager.hasPremiumAccess().not()) View.VISIBLE else View.GONE

        binding.abo!!.setOnClickListener {
            subsDialog.show(supportFragmentManager, null)
        }

        binding.menu.setOnClickListener {
            handleRessortDialog()
        }
        supportActionBar?.setDisplayShowTitleEnabled(false)

        // Builds the fragment and arguments for the tapped item, then compares ids. Example:
        // prevFragmentId "news_fragment", tap video, so the ids differ, a RessortFragment with uri
        // "video" replaces the container and prevFragmentId becomes "ressort_fragment_video".
        // Tapping video again matches the first condition and posts ReselectCategoryEvent without
        // replacing. Tapping news twice takes the last branch and posts ReselectCategoryEvent plus
        // ScrollToTopEvent. After onEvent(ShowRessort) sets "ressort_fragment", any tab tap
        // replaces.
        binding.bottomNavBar.setOnNavigationItemSelectedListener { item: MenuItem ->
            if (shouldSwitchFrag) {
                var fragment: Fragment? = null
                var fragmentId = "news_fragment"
                val bundle = Bundle()

                if (item.itemId == R.id.action_bar_news) {
                    fragment = NewsFragment()
                } else if (item.itemId == R.id.action_bar_ticker) {
                    fragment = NewsTickerFragment()
                    bundle.putString(FRAGMENT_TITLE, getString(R.string.nav_drawer_ticker))
                    fragmentId = "ticker_fragment"
                } else if (item.itemId == R.id.action_bar_audio) {
                    fragment = RessortFragment()
                    bundle.putString(FRAGMENT_TITLE, getString(R.string.nav_drawer_audio))
                    bundle.putString("com.mirelia.headlines.uri", "meinung/podcast")
                    bundle.putBoolean("com.mirelia.show_menu", true)
                    fragmentId = "ressort_fragment_audio"
                } else if (item.itemId == R.id.action_bar_video) {
                    fragment = RessortFragment()
                    bundle.putString(FRAGMENT_TITLE, getString(R.string.nav_drawer_video))
                    bundle.putString("com.mirelia.headlines.uri", "video")
                    bundle.putBoolean("com.mirelia.show_menu", true)
                    fragmentId = "ressort_fragment_video"
                } else if (item.itemId == R.id.action_bar_epaper) {
                    fragment = EpaperFragment()
                    bundle.putString(FRAGMENT_TITLE, getString(EpaperR.string.nav_drawer_epaper))
                    fragmentId = "epaper_fragment"

                    // Launched before the id comparison, so the interstitial load starts on every
                    // epaper tap, including a reselect that keeps the current fragment.
                    lifecycleScope.launch {
                        loadEpaperInterstitials()
                    }
                } else {
                    // Any unknown item falls back to the news screen with the default id
                    // "news_fragment".
                    fragment = NewsFragment()
                }

                if (prevFragmentId == "ressort_fragment" && fragmentId == "ressort_fragment" ||
                    prevFragmentId == "ressort_fragment_audio" && fragmentId == "ressort_fragment_audio" ||
                    prevFragmentId == "ressort_fragment_video" && fragmentId == "ressort_fragment_video"
                ) {
                    EventBus.getDefault().post(ReselectCategoryEvent(prevFragmentId))
                } else if (prevFragmentId != fragmentId) {
                    changeFragment(fragment, bundle)
                    prevFragmentId = fragmentId
                } else {
                    EventBus.getDefault().post(ReselectCategoryEvent(fragmentId))
                    EventBus.getDefault().post(ScrollToTopEvent())
                }
            } else {
                // Programmatic selection from onBackPressed: only records that news is current and
                // re-enables switching for the next tap.
                prevFragmentId = "news_fragment"
                shouldSwitchFrag = true
            }
            // Returning true in both branches lets the bar mark the item as selected.
            true
        }

        // Load startpage from preferences
        if (!LinkIntentManager.handleBottomNavigationSwitchOnMainScreen(intent) { binding.bottomNavBar.selectedItemId = it }) {
            // Runs only when LinkIntentManager did not already switch the tab. Order: epaper
            // notification extra, then the saved fragment id, then the start page preference. Each
            // assignment to selectedItemId goes through the listener above, which performs the
            // actual replace. A saved id other than the three listed selects no tab here.
            if (intent?.getBooleanExtra("notification.epaper-overview", false) == true) {
                binding.bottomNavBar.selectedItemId = R.id.action_bar_epaper
            } else if (savedInstanceState != null && savedInstanceState.containsKey(STATE_FRAGMENT_ID)) {
                when (savedInstanceState.getString(STATE_FRAGMENT_ID)) {
                    "news_fragment" -> binding.bottomNavBar.selectedItemId = R.id.action_bar_news
                    "ticker_fragment" -> binding.bottomNavBar.selectedItemId = R.id.action_bar_ticker
                    "epaper_fragment" -> binding.bottomNavBar.selectedItemId = R.id.action_bar_epaper
                }
            } else {
                // Each start page value is compared with its string resource; an unset or unknown
                // value ends on the news tab.
                val startpage = PreferenceHelper.getStartpage(this)
                binding.bottomNavBar.selectedItemId = if (startpage == getString(R.string.pref_startpage_entry_value_ticker)) {
                    R.id.action_bar_ticker
                } else if (startpage == getString(R.string.pref_startpage_entry_value_audio)) {
                    R.id.action_bar_audio
                } else if (startpage == getString(R.string.pref_startpage_entry_value_video)) {
                    R.id.action_bar_video
                } else if (startpage == getString(R.string.pref_startpage_entry_value_epaper)) {
                    R.id.action_bar_epaper
                } else {
                    R.id.action_bar_news
                }
            }
        }

        // Each time the prompt is shown the start count is increased. A "Ja" answer opens a second
        // dialog that leads to the store page.
        if (prefRepo.showRatingInfo) {
            prefRepo.increaseStartCount()
            AlertDialog.Builder(this)
                .setTitle("Gefällt dir die neue App?").setPositiveButton("Ja") { dialog, which ->
                    prefRepo.showRatingInfo = true
                    AlertDialog.Builder(this)
                        .setTitle("Bitte bewerte die App in Google Play!")
                        .setPositiveButton("Ok") { dialog, which ->
                            val appPackageName = packageName // getPackageName() from Context or Activity object
                            // Tries the store app through a market: URI first and falls back to
                            // the web store page when no activity can handle it.
                            try {
                                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$appPackageName")))
                            } catch (anfe: ActivityNotFoundException) {
                                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$appPackageName")))
                            }
                        }.setNegativeButton("Abbrechen") { dialog, which ->
                        }.show()
                }.setNegativeButton("Nein") { dialog, which ->
                    prefRepo.showRatingInfo = true
                }.show()
        }
        // Tracking runs only for launches carrying "notification.click"; a missing article id is
        // sent as 0.
        if (intent?.getStringExtra("notification.click") != null) {
            val notificationChannel = intent.getStringExtra("notification.channel")
            val notificationTitle = intent.getStringExtra("notification.title")
            val notificationMessage = intent.getStringExtra("notification.msg")
            val notificationArticleID = intent.getIntExtra("notification.articleId", 0)
            this.trackingManager.trackFirebaseClickEvent(ClickEvent.InteractionPushNotificationClick(notificationChannel, notificationTitle, notificationMessage, notificationArticleID))
        }
        // The start count is also increased on the first start of this version string.
        if (prefRepo.isFirstStart("7.0.4")) {
            prefRepo.increaseStartCount()
        }
        // showFirstLaunchDialog only reads the flag; once it has been read as true it is stored as
        // false, so this branch runs on the first launch only.
        if (showFirstLaunchDialog()) {
            PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("FIRST_START", false).apply()
        }
        // RequestPermission opens the dialog at most once per session and only while the user has
        // not chosen "don't show again". The neutral button opts out for good; the positive button
        // opens the overlay settings screen only when the permission is still missing.
        playerManager.videoEffect.bind {
            when (it) {
                VideoEffect.RequestPermission -> {
                    if (prefRepo.askForOverlayPermission && prefRepo.overlayPermissionRequestedInThisSession.not()) {
                        prefRepo.overlayPermissionRequestedInThisSession = true
                        AlertDialog.Builder(this, R.style.AlertDialogThemeVideo)
                            .setTitle(R.string.dialog_pip_permission_title)
                            .setMessage(R.string.dialog_pip_permission_message)
                            .setNegativeButton(R.string.dialog_ressort_cancel, null)
                            .setNeutralButton(R.string.dialog_pip_permission_dont_show_again) { dialog, _ ->
                                prefRepo.askForOverlayPermission = false
                                dialog?.dismiss()
                            }
                            .setPositiveButton(R.string.dialog_pip_permission_settings) { dialog, _ ->
                                if (Settings.canDrawOverlays(this).not()) {
                                    val intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:$packageName"))
                                    // The result for OVERLAY_PERMISSION_CODE is not matched in
                                    // onActivityResult and goes to super.
                                    startActivityForResult(intent, OVERLAY_PERMISSION_CODE)
                                    dialog.dismiss()
                                }
                            }
                            .create()
                            .show()
                    }
                }
                else -> {}
            }
        }.launchIn(lifecycleScope)

        // The onboarding flag is set outside this class; until then onboarding is shown on each
        // create and after each configuration change.
        if (prefRepo.onBoardingScreenShown.not()) {
            showOnboarding()
        }
    }

    /**
     * The popups need on-screen positions, so they are built in the first global layout pass of
     * the bottom bar, once the settings button has been measured. The listener removes itself
     * after that pass, so each call builds the popup once. The popup width is 300dp converted to
     * pixels.
     */
    private fun showOnboarding() {
        window.statusBarColor = ContextCompat.getColor(
            baseContext, R.color.onboarding_background
        )

        binding.clOnboarding.isVisible = true
        binding.bottomNavBar.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {

                onboarding.createTopLeft(
                    Html.fromHtml(
                        resources.getString(R.string.onboarding_settings),
                        Html.FROM_HTML_MODE_LEGACY
                    ),
                    binding.root,
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 300f, resources.displayMetrics
                    ).toInt(),
                    listOf(
                        Onboarding.InfoView(
                            binding.settings,
                            R.drawable.bottom_nav_more,
                            resources.getDimension(R.dimen.onboarding_icon_size).toInt(),
                            resources.getDimension(R.dimen.onboarding_icon_size).toInt(),
                            TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP,
                                resources.getDimension(R.dimen.cellThreeQuarterPadding),
                                resources.displayMetrics
                            )
                                .toInt(),
                            null
                        )
                    )
                ) {
                    // Runs when the onboarding popup reports completion.
                    OnboardingGlobalLayoutAction(this@MainActivity)()
                }
                binding.bottomNavBar.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
    }

    /**
     * Called only for configuration changes the activity handles itself. The old popup is cleared
     * because its anchor positions no longer match, then rebuilt if onboarding is still pending.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        onboarding.clearPopUpWindow()

        if (prefRepo.onBoardingScreenShown.not()) {
            showOnboarding()
        }
    }

    /**
     * Unlike tab switches this goes on the back stack. Setting prevFragmentId makes the next tab
     * tap replace the fragment even on the tab that was active before.
     */
    private fun openMoreFragment() {
        supportFragmentManager.beginTransaction().replace(R.id.container, MoreFragment(), "more_fragment").addToBackStack(null).commit()
        prevFragmentId = "more_fragment"
    }

    /**
     * An HTTP 400 from the check is what triggers the update screen, with the response body as its
     * text; other codes and failed results change nothing.
     */
    private fun checkForForcedUpdate() {
        lifecycleScope.launch {
            val response = patronApi.getForceUpdateCheck()
            if (response is NetworkResult.Success)
                if (response.data.code() == 400) {
                    showForcedUpdateLayout(response.data.body())
                }
        }
    }

    /**
     * Hides navigation and inflates the stub. A ViewStub leaves the hierarchy once inflated, so
     * this must run at most once per activity instance.
     */
    private fun showForcedUpdateLayout(text: String?) {
        binding.bottomNavBar.visibility = View.GONE
        val stub = findViewById<ViewStub>(R.id.viewstubforforcedupdate)
        val view = stub.inflate()
        stub.visibility = View.VISIBLE

        text?.let {
            view.findViewById<TextView>(R.id.textViewUpdateInfo).text = text
        }
        view.findViewById<TextView>(R.id.forced_update_version_text).text = "7.0.4"
        view.findViewById<Button>(R.id.forced_update_button).setOnClickListener {
            // Assigns the store intent to the activity's intent property, so later reads of intent
            // in this activity see it.
            intent = Intent(
                Intent.ACTION_VIEW, Uri.parse("market://details?id=com.mirelia")
            )
            startActivity(intent)
        }
    }

    /**
     * Reads true when the key was never written, i.e. on a fresh install.
     */
    private fun showFirstLaunchDialog(): Boolean {
        return PreferenceManager.getDefaultSharedPreferences(this).getBoolean("FIRST_START", true)
    }

    /**
     * Replaces without a back stack entry, under the tag "main" that onBackPressed looks up.
     * Arguments are set before commit, and the app bar is expanded so the new screen starts with
     * the toolbar visible.
     */
    private fun changeFragment(fragment: Fragment, bundle: Bundle) {
        val fm = supportFragmentManager
        val ft = fm.beginTransaction()
        fragment.arguments = bundle
        ft.replace(R.id.container, fragment, "main").commit()

        binding.appBarLayout.setExpanded(true)
    }

    /**
     * The caching worker runs on every resume, and its output can show the maintenance dialog. The
     * subscribe button is recomputed because access may have changed while the activity was in the
     * background.
     */
    override fun onResume() {
        super.onResume()

        CachingWorker.run(this).bind {
            if (it.outputData.getString(CachingWorker.TAG) == CachingWorker.SHOW_MAINTENANCE_DIALOG) {
                showMaintenanceDialog(this)
            }
        }.launchIn(lifecycleScope)

        binding.abo!!.visibility = if (accessManager.hasPremiumAccess().not()) View.VISIBLE else View.GONE
    }

    /**
     * Only the ressort and search items are consumed here; all others go to super.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        if (id == R.id.action_ressorts) {
            handleRessortDialog()
        } else if (id == R.id.action_search) {
            toggleSearch()
        } else {
            return super.onOptionsItemSelected(item)
        }
        return true
    }

    /**
     * Opens the ressort dialog with the current container fragment's selection pre-chosen: the
     * news screen's selected ressort id (may be null), the ressort screen's id, or fixed ids for
     * my-articles and hot. Any other screen opens it without a selection.
     */
    private fun handleRessortDialog() {
        val fgCurrent = supportFragmentManager.findFragmentById(R.id.container)

        if (fgCurrent is NewsFragment) {
            val ressortDialog = RessortDialog.newInstance(fgCurrent.getSelectedRessort()?.id)
            ressortDialog.show(supportFragmentManager, "RESSORT")
        } else if (fgCurrent is RessortFragment) {
            val ressortDialog = RessortDialog.newInstance(fgCurrent.currentRessortId)
            ressortDialog.show(supportFragmentManager, "RESSORT")
        } else if (fgCurrent is MyArticleFragment) {
            val ressortDialog = RessortDialog.newInstance("myarticle")
            ressortDialog.show(supportFragmentManager, "myarticle")
        } else if (fgCurrent is HotFragment) {
            val ressortDialog = RessortDialog.newInstance("hot_fragment")
            ressortDialog.show(supportFragmentManager, "hot_fragment")
        } else {
            val ressortDialog = RessortDialog.newInstance()
            ressortDialog.show(supportFragmentManager, "RESSORT")
        }
    }

    /**
     * A null or empty title shows the custom bar with an empty system title; any other text hides
     * the custom bar and shows the title on the standard action bar.
     */
    override fun setActionbarTitle(title: String?) {
        setTitleColor(R.color.navigation_content)
        if (title.isNullOrEmpty()) {
            binding.presseAppBar.visibility = View.VISIBLE
            this.title = ""
            supportActionBar?.setDisplayShowTitleEnabled(false)
        } else {
            binding.presseAppBar.visibility = View.GONE
            this.title = title
            supportActionBar?.setDisplayShowTitleEnabled(true)
        }
    }

    /**
     * Only null selects the logo; an empty string still shows the text title, just blank. With
     * visible false the bar is hidden and its contents are left as they were.
     */
    override fun showCustomAppBar(visible: Boolean, title: String?, showMenu: Boolean) {
        findViewById<ConstraintLayout>(R.id.presseAppBar)?.isVisible = visible
        if (visible) {
            this.setTitle("")
            supportActionBar?.setDisplayShowTitleEnabled(false)
            if (title == null) {
                binding.logo.visibility = View.VISIBLE
                binding.title.visibility = View.GONE
                binding.title.text = ""
            } else {
                binding.logo.visibility = View.GONE
                binding.title.visibility = View.VISIBLE
                binding.title.text = title
            }
            binding.menu.visibility = if (showMenu) View.VISIBLE else View.GONE
            binding.abo!!.visibility = if (showMenu && !accessManager.hasPremiumAccess()) View.VISIBLE else View.GONE
        }
    }

    override fun getToolbar(): Toolbar? {
        return findViewById<View>(R.id.toolbar) as Toolbar
    }

    /**
     * Only checks the menu item and does not set selectedItemId, so the listener does not run and
     * no fragment is replaced. Ids other than the podcast and video uris highlight news.
     */
    override fun setBottomNavItemSelected(id: String?) {
        val index = when (id) {
            "meinung/podcast" -> R.id.action_bar_audio
            "video" -> R.id.action_bar_video
            else -> R.id.action_bar_news
        }
        binding.bottomNavBar.menu.findItem(index)?.isChecked = true
    }

    /**
     * A new adapter is built from prefRepo.history on every open, so keywords added or removed
     * since the last open are shown.
     */
    fun toggleSearch() {
        if (binding.searchbox.root.visibility == View.VISIBLE) {
            closeSearch(binding.searchbox.root)
        } else {
            openSearch(binding.searchbox.root)
            binding.searchbox.historyRecyclerView.adapter = SearchHistoryAdapter(prefRepo.history)
        }
    }

    /**
     * Inserts at index 0 and assigns the list back to prefRepo.history. Repeats are not filtered:
     * searching "a" twice stores "a" twice at the front.
     */
    private fun addHistoryKeyword(value: String) = prefRepo.history.apply {
        add(0, value)
    }.also {
        prefRepo.history = it
    }

    /**
     * Same read-modify-assign pattern as addHistoryKeyword, but removing the value.
     */
    private fun removeHistoryKeyword(value: String) = prefRepo.history.apply {
        remove(value)
    }.also {
        prefRepo.history = it
    }

    /**
     * The box must be visible before the reveal starts. Focus and the soft keyboard wait for the
     * animation's end, so the keyboard does not appear over a half-drawn box.
     */
    fun openSearch(searchBox: ViewGroup) {
        val anim = getAnimator(searchBox)
        searchBox.visibility = View.VISIBLE
        anim.addListener(object : SupportAnimator.SimpleAnimatorListener() {
            override fun onAnimationEnd() {
                binding.searchbox.search.requestFocus()
                val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput(binding.searchbox.search, InputMethodManager.SHOW_IMPLICIT)
            }
        })
        anim.start()
    }

    /**
     * With immediately true the box is hidden at once; otherwise the same reveal plays backwards
     * and hides it at its end. In both cases the keyboard is hidden right away.
     */
    @Suppress("DEPRECATION")
    fun closeSearch(searchBox: ViewGroup, immediately: Boolean = false) {
        if (immediately) {
            searchBox.visibility = View.GONE
        } else {
            val anim = getAnimator(searchBox)
            anim.interpolator = ReverseInterpolator()
            anim.addListener(object : SupportAnimator.SimpleAnimatorListener() {
                override fun onAnimationEnd() {
                    searchBox.visibility = View.GONE
                }
            })
            anim.start()
        }
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(searchBox.applicationWindowToken, InputMethodManager.HIDE_NOT_ALWAYS)
    }

    /**
     * Builds a circular reveal centred horizontally at half the action bar height. Example: width
     * 1080px and action bar 168px give centre (540, 84) and final radius max(1080, 168) = 1080.
     * The styled attributes are recycled as soon as the size is read.
     */
    fun getAnimator(searchBox: View): SupportAnimator {
        val searchRoot = searchBox.findViewById<View>(R.id.search_root)
        val attributes = theme.obtainStyledAttributes(intArrayOf(android.R.attr.actionBarSize))
        val actionbarSize = attributes.getDimension(0, 0f)
        attributes.recycle()
        val finalRadius = max(searchBox.width.toFloat(), actionbarSize)
        val anim = ViewAnimationUtils.createCircularReveal(searchRoot, searchBox.width / 2, Math.round(actionbarSize / 2), 0f, finalRadius)
        anim.duration = 500
        anim.interpolator = AccelerateDecelerateInterpolator()
        return anim
    }

    /**
     * Request 1234 with RESULT_OK carries voice recognition results for the search field; any
     * other result goes to super.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 1234 && resultCode == RESULT_OK) {
            val voiceText = data?.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)
            populateEditText(voiceText)
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Uses the first match only; a null list gives null text, and an empty list makes get(0)
     * throw.
     */
    fun populateEditText(matches: ArrayList<String>?) {
        val text = matches?.get(0)
        TextHelpers.setText(binding.searchbox.search, text)
    }

    /**
     * Back order: close an open search; pop the stack from push, author push or developer
     * settings; from read or bookmarked articles go to my-articles; from any other non-news screen
     * go to news. On the news screen, a ShopFragment tagged "main" only lets the activity close
     * when it cannot go back itself.
     */
    override fun onBackPressed() {
        val fgCurrent = supportFragmentManager.findFragmentById(R.id.container)

        if (isSearchVisible()) {
            toggleSearch()
        } else if (fgCurrent is AuthorPushPrefsFragment || fgCurrent is PushFragment || fgCurrent is DevOptionsFragment) {
            supportFragmentManager.popBackStackImmediate()
        } else if (fgCurrent is ReadArticleFragment || fgCurrent is PresseBookmarkFragment) {
            val ft = supportFragmentManager.beginTransaction()
            val fragment = MyArticleFragment()
            val bundle = Bundle()
            bundle.putString(FRAGMENT_TITLE, fragment.context?.getString(R.string.nav_drawer_my_articles))
            fragment.arguments = bundle
            ft.replace(R.id.container, fragment).commit()
        } else if (fgCurrent !is NewsFragment) {
            val fragment = NewsFragment()

            val ft = supportFragmentManager.beginTransaction()
            ft.replace(R.id.container, fragment, "main").commit()

            shouldSwitchFrag = false
            // With shouldSwitchFrag false, this selection only updates the tab highlight and
            // resets prevFragmentId; the news fragment was placed just above.
            binding.bottomNavBar.selectedItemId = R.id.action_bar_news
        } else {
            val frag = supportFragmentManager.findFragmentByTag("main")
            val pushFrag = supportFragmentManager.findFragmentByTag("push")
            if (frag != null && frag is ShopFragment) {
                if (!frag.canGoBack()) {
                    super.onBackPressed()
                    shouldSwitchFrag = false
                    binding.bottomNavBar.selectedItemId = R.id.action_bar_news
                }
            } else if (pushFrag != null) {
                super.onBackPressed()
            } else {
                super.onBackPressed()
                shouldSwitchFrag = false
                binding.bottomNavBar.selectedItemId = R.id.action_bar_news
            }
        }
    }

    fun isSearchVisible(): Boolean {
        return binding.searchbox.root.visibility == View.VISIBLE
    }

    /**
     * Maps ressort ids to screens: "meinung" and "magazin" open the news screen on that tab, and
     * unknown ids open a RessortFragment. The id, name, parent and processed flag go into the
     * arguments. There is no back stack entry, and prevFragmentId "ressort_fragment" makes the
     * next tab tap replace the screen.
     */
    fun onEvent(e: ShowRessort) {
        prevFragmentId = "ressort_fragment"
        val fm = supportFragmentManager
        val ft = fm.beginTransaction()

        val fragment: BaseFragment = when (e.id) {
            "headlines" -> NewsFragment()
            "myarticle" -> MyArticleFragment()
            "readarticle" -> ReadArticleFragment()
            "bookmark" -> PresseBookmarkFragment()
            "meinung" -> NewsFragment()
            "magazin" -> NewsFragment()
            "hot_fragment" -> HotFragment()
            else -> RessortFragment()
        }

        val bundle = Bundle()
        if (e.id == "meinung") {
            bundle.putSerializable("switch_to_tab", NewsFragment.Tabs.Meinung)
        } else if (e.id == "magazin") {
            bundle.putSerializable("switch_to_tab", NewsFragment.Tabs.Magazin)
        }
        bundle.putString("com.mirelia.headlines.uri", e.id)
        bundle.putString(FRAGMENT_TITLE, e.name)
        bundle.putString("com.mirelia.ressortParent", e.parent)
        bundle.putBoolean("com.mirelia.processedressort", e.isProcessedRessort)
        fragment.arguments = bundle
        ft.replace(R.id.container, fragment).commit()

        binding.appBarLayout.setExpanded(true)
    }

    /**
     * A keyword of exactly 7 characters that parses as an Int is treated as an article id.
     * Example: "1234567" opens ArticleActivity with 1234567, while "123456" or "12a4567" opens the
     * search results. "-123456" is also 7 characters and parses.
     */
    fun onEvent(e: ShowSearchResult) {
        var id: Int? = null

        try {
            if (e.keyword?.length == 7) {
                id = e.keyword?.toInt()
            }
        } catch (ignored: NumberFormatException) {
        }

        if (id != null) {
            val intent = Intent(this, ArticleActivity::class.java)
            intent.putExtra("com.mirelia.articleId", id)
            startActivity(intent)
        } else {
            val intent = Intent(this, SearchResultActivity::class.java)
            intent.putExtra(SearchResultActivity.KEYWORD, e.keyword)
            startActivity(intent)
        }
    }

    /**
     * When ids is an empty list and contentItems is non-empty, only the saved id array from
     * getIdArrayAndTemporarySave is passed; otherwise ids and contentItems are passed as they are,
     * nulls included. Ressort name: on tablets without an event title it is the news screen's
     * selected ressort; otherwise the event title, falling back to this activity's title or the
     * headlines string. A missing article id becomes 0.
     */
    fun onEvent(e: OpenArticleEvent) {
        val intent = Intent(this, ArticleActivity::class.java)
        if (e.ids?.isEmpty() == true && e.contentItems?.isNotEmpty() == true) {
            intent.putExtra("com.mirelia.contentItems.ids", e.contentItems?.let { getIdArrayAndTemporarySave(it, prefRepo) })
        } else {
            intent.putExtra("com.mirelia.contentItems.ids", e.ids)
            intent.putExtra("com.mirelia.contentItems", e.contentItems)
        }

        intent.putExtra("com.mirelia.articleId", e.articleId ?: 0)
        intent.putExtra("com.mirelia.ressortId", e.ressortId)
        if (BaseUtils.isTablet(this) && TextUtils.isEmpty(e.activityTitle)) {
            val fgCurrent = supportFragmentManager.findFragmentById(R.id.container)
            if (fgCurrent is NewsFragment) {
                intent.putExtra("com.mirelia.ressortName", fgCurrent.getSelectedRessort()?.name)
            }
        } else {
            if (TextUtils.isEmpty(this.title)) {
                intent.putExtra("com.mirelia.ressortName", e.activityTitle ?: this@MainActivity.getString(R.string.headlines))
            } else {
                intent.putExtra("com.mirelia.ressortName", e.activityTitle ?: this.title)
            }
        }

        // The parent ressort is added only on phones and only when a ressort screen is current.
        if (BaseUtils.isTablet(this).not()) {
            val fgCurrent = supportFragmentManager.findFragmentById(R.id.container)
            if (fgCurrent is RessortFragment) {
                intent.putExtra("com.mirelia.ressortParent", fgCurrent.parentRessort)
            }
        }

        startActivity(intent)
    }

    fun onEvent(e: OpenGalleryEvent) {
        startActivity(GalleryActivity.createWithId(this, e.id))
    }

    fun onEvent(e: ScrollToTopEvent) {
        binding.appBarLayout.setExpanded(true)
    }

    fun onEvent(e: ReselectCategoryEvent) {
        binding.appBarLayout.setExpanded(true)
    }

    /**
     * Maps t to |t - 1|, so 0 gives 1, 0.25 gives 0.75 and 1 gives 0, which plays the circular
     * reveal backwards.
     */
    class ReverseInterpolator : Interpolator {
        override fun getInterpolation(paramFloat: Float): Float = Math.abs(paramFloat - 1f)
    }

    /**
     * onCreate restores the tab from this value only for "news_fragment", "ticker_fragment" and
     * "epaper_fragment".
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(STATE_FRAGMENT_ID, prevFragmentId)
    }

    /**
     * Only the Open state shows the dimmed background that catches outside taps; every other state
     * makes it transparent and hides it.
     */
    override fun onSheetTransition(state: PodcastBottomSheetState) {
        when (state) {
            PodcastBottomSheetState.Open -> {
                binding.podcastBackground.visibility = View.VISIBLE
                binding.podcastBackground.setBackgroundResource(R.color.transparent_dark_grey)
            }
            else -> {
                binding.podcastBackground.setBackgroundResource(R.color.transparent)
                binding.podcastBackground.visibility = View.GONE
            }
        }
    }

    /**
     * Replaces any channel set before, so only the latest podcast component gets outside taps.
     */
    override fun setOutsideClickChannel(clicked: MutableSharedFlow<Unit>) {
        onOutsideClickChannel = clicked
    }

    /**
     * Forwards to the first attached EpaperFragment; the click is dropped when none is attached.
     */
    override fun onBookmarkClicked(item: BookmarkData) {
        supportFragmentManager.fragments.firstOrNull { it is EpaperFragment }?.let {
            (it as EpaperFragment).onBookmarkClicked(item)
        }
    }

    /**
     * FRAGMENT_TITLE is the argument key for fragment titles, STATE_FRAGMENT_ID is the saved-state
     * key for prevFragmentId, and OVERLAY_PERMISSION_CODE is the request code of the overlay
     * settings screen.
     */
    companion object {
        const val FRAGMENT_TITLE = "com.mirelia.main.title"
        private const val STATE_FRAGMENT_ID = "fragmentId"
        const val OVERLAY_PERMISSION_CODE = 50815
    }
}
