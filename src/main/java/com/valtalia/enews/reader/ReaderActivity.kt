/*
 * Shows one downloaded issue in a reader with a bottom-navigation graph, a toolbar and a sliding
 * thumbnail panel. onCreate first reads the issue id, parent activity and view mode from the
 * intent extras and loads the Issue from IssueManager; only on success does it register the close
 * receiver, inflate the layout and run setupViews, otherwise it shows a toast and finishes.
 * Thumbnail clicks and page jumps reach the pager by taking the first child fragment of the last
 * fragment in the support fragment manager and casting it to PagesContainer. Bookmark taps open
 * content of a known issue, resume a suspended download, or ask before downloading, with an access
 * check when access control is enabled. A local broadcast of READER_CLOSE_ACTION finishes the
 * activity, and onDestroy unregisters that receiver.
 */
package com.valtalia.enews.reader

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.NavOptions
import androidx.navigation.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupActionBarWithNavController
import com.valtalia.bookmark.data.BookmarkData
import com.valtalia.bookmark.view.OnBookmarkListener
import com.valtalia.enews.activities.narticleview.NewArticlePageActivity_
import com.valtalia.enews.activities.pageview.PageViewIndexCalculationUtil
import com.valtalia.enews.activities.pageview.ThumbnailPageViewController
import com.valtalia.enews.activities.pageview.thirdparty.slidinguppanel.SlidingUpPanelLayout
import com.valtalia.enews.activities.pageview.thumbnail.thumbnailnavigationbar.ThumbnailNavigationBar
import com.valtalia.enews.activities.pageview.thumbnail.thumbnailnavigationbar.ThumbnailViewContainer
import com.valtalia.enews.activities.pageview.thumbnail.thumbnailnavigationbar.digital.DigitalThumbnailNavigationBarView
import com.valtalia.enews.activities.pageview.thumbnail.thumbnailnavigationbar.replica.ReplicaThumbnailNavigationBarView
import com.valtalia.enews.authentication.AccessControllerActivity
import com.valtalia.enews.events.CCIEventActionEnum
import com.valtalia.enews.events.CCIEventContextEnum
import com.valtalia.enews.events.CCIPageEvent
import com.valtalia.enews.events.CCIeNewsErrorInformation
import com.valtalia.enews.events.EventIssueInformation
import com.valtalia.enews.events.EventPageInformation
import com.valtalia.enews.events.notification.Notifier
import com.valtalia.enews.exception.ContentNotFoundException
import com.valtalia.enews.external.ExternalLibServiceHandler
import com.valtalia.enews.interstitial.InterstitialService
import com.valtalia.enews.logger.TimberUtils
import com.valtalia.enews.manager.IssueViewManager
import com.valtalia.enews.model.Bookmark
import com.valtalia.enews.model.Issue
import com.valtalia.enews.model.IssueDownloadState
import com.valtalia.enews.model.Page
import com.valtalia.enews.model.PageSpan
import com.valtalia.enews.protocol.internal.IssueDownloadCallback
import com.valtalia.enews.protocol.internal.IssueManager
import com.valtalia.enews.settings.CCISettingsManager
import com.valtalia.enews.util.AnalyticsHelper
import com.valtalia.enews.util.SystemInformationUtil
import com.valtalia.lib.enews.R
import com.valtalia.utility.fadeVisibility
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import java.lang.ref.WeakReference

open class ReaderActivity : AccessControllerActivity(), IReaderView, ThumbnailViewContainer,
    OnBookmarkListener {

    /**
     * Log tag for the panel callbacks and for bookmark errors.
     */
    val TAG: String = ReaderActivity::class.java.simpleName

    /**
     * Looked up in prepareData and null when no InterstitialService is registered; when present,
     * its string is attached to the issue and the page spans are rebuilt.
     */
    var interstitialService: InterstitialService? = null

    companion object {
        /**
         * Only intents with this action make finishReceiver close the reader; it is delivered
         * through LocalBroadcastManager, not the system broadcast bus.
         */
        const val READER_CLOSE_ACTION = "com.stibodx.action.close_reader"
        const val ISSUE_ID_EXTRA = "issueId"
        const val PARENT_ACTIVITY_EXTRA = "parentActivity"
        /**
         * Any non-empty value other than "PAGE" makes setupViews start on the articles
         * destination, for example "ARTICLE"; "PAGE", an empty value or a missing extra start on
         * pages.
         */
        const val READER_VIEW_MODE_EXTRA = "readerViewMode"
    }

    /**
     * Created in setupSlidingThumbnailNavigationView, so it stays null if the issue failed to
     * load; callers use safe calls for that reason.
     */
    var thumbnailNavigationBarView: ThumbnailNavigationBar? = null
    /**
     * Built with the issue, a weak reference to the application context and the sliding panel; set
     * to null in onDestroy.
     */
    var mThumbnailPageViewController: ThumbnailPageViewController? = null
    /**
     * Required: prepareData returns false when the extra is missing, and the activity finishes.
     */
    lateinit var issueId: String
    /**
     * setupViews and showArticleView read this without an initialization check, so the launching
     * intent must carry PARENT_ACTIVITY_EXTRA or those reads throw
     * UninitializedPropertyAccessException.
     */
    lateinit var parentActivity: String
    /**
     * Optional; setupViews checks isInitialized before reading it.
     */
    lateinit var readerViewMode: String
    /**
     * Assigned only in prepareData; every view setup and callback after onCreate assumes it is
     * initialized.
     */
    lateinit var issue: Issue
    lateinit var mSlidingNavigationView: SlidingUpPanelLayout
    lateinit var navView: BottomNavigationView

    /**
     * Receiver that can be used to finish this ReaderActivity.
     */
    private val finishReceiver = object : BroadcastReceiver() {
        // The finishing and destroyed checks stop a repeated or late broadcast from calling finish
        // on an activity that is already closing.
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.getAction()
            if (action != null && action == ReaderActivity.READER_CLOSE_ACTION && !this@ReaderActivity.isFinishing() && !this@ReaderActivity.isDestroyed()) {
                finish()
            }
        }
    }

    /**
     * Order matters here: prepareData must succeed before setContentView and setupViews, because
     * both the layout setup and the receiver rely on issue; a failed open never registers the
     * receiver.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (prepareData()) {
            LocalBroadcastManager.getInstance(this)
                .registerReceiver(finishReceiver, IntentFilter(READER_CLOSE_ACTION))

            setContentView(R.layout.reader_view)
            setupViews()
        } else {
            // The application context is used because this activity finishes right after showing
            // the toast.
            Toast.makeText(applicationContext, R.string.error_opening_issue, Toast.LENGTH_SHORT)
                .show()
            this.finish()
        }

    }

    /**
     * Runs after onCreate, so these embed-kit settings override the all-true action bar flags that
     * setupViews sets.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        supportActionBar?.apply {
            setDisplayShowHomeEnabled(CCISettingsManager.INSTANCE.cciEmbedKitSettings.isShowBackButtonInReader)
            setDisplayHomeAsUpEnabled(CCISettingsManager.INSTANCE.cciEmbedKitSettings.isShowBackButtonInReader)
            setDisplayShowTitleEnabled(CCISettingsManager.INSTANCE.cciEmbedKitSettings.isShouldShowTitleInReader)
        }
        return super.onCreateOptionsMenu(menu)

    }


    /**
     * Builds the same single-action filter that onCreate registers and registers finishReceiver
     * with it.
     */
    private fun setupReaderCloseReciever() {
        val filter = IntentFilter()
        filter.addAction(ReaderActivity.READER_CLOSE_ACTION)
        LocalBroadcastManager.getInstance(this).registerReceiver(finishReceiver, filter)
    }

    fun setupViews() {
        // This bundle carries the issue id and parent activity into the start destination and into
        // every bottom-navigation destination.
        val bundle = Bundle()
        bundle.putString(ISSUE_ID_EXTRA, issueId)
        bundle.putString(PARENT_ACTIVITY_EXTRA, parentActivity)
        val reader_toolbar: Toolbar = findViewById(R.id.reader_toolbar)
        // The icon is set before setSupportActionBar so the action bar is created with it.
        reader_toolbar.setNavigationIcon(R.drawable.home_icon_with_tint)
        setSupportActionBar(reader_toolbar)
        supportActionBar!!.apply {
            setDisplayShowHomeEnabled(true)
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowTitleEnabled(true)
        }

        setupSlidingThumbnailNavigationView()
        navView = findViewById(R.id.reader_bottom_navigation)
        // The articles tab is hidden when the issue has no articles, and the bookmark tab follows
        // the reader bookmark setting.
        navView.menu.findItem(R.id.navigation_articles).isVisible = issue.articles.isNotEmpty()
        navView.menu.findItem(R.id.navigation_bookmark)
            .setVisible(CCISettingsManager.INSTANCE.cciEmbedKitSettings.isBookmarkEnabledInReaderView)

        val navController = findNavController(R.id.reader_nav_host_fragment)
        val appBarConfiguration = appBarConfiguration()
        setupActionBarWithNavController(navController, appBarConfiguration)
        val navGraph = navController.navInflater.inflate(R.xml.mobile_navigation)
        // The isInitialized check is needed because the extra is optional and reading an unset
        // lateinit throws.
        if (this::readerViewMode.isInitialized && readerViewMode.isNotEmpty() && readerViewMode != "PAGE") {
            navGraph.setStartDestination(R.id.navigation_articles)
        } else {
            navGraph.setStartDestination(R.id.navigation_pages)
        }

        // Passing the bundle here gives the start destination the same arguments as the tab
        // navigations.
        navController.setGraph(navGraph, bundle)
        // Launch single top plus popUpTo the item itself, inclusive, replaces an existing entry
        // for that tab instead of stacking copies; returning true marks the item as selected.
        navView.setOnNavigationItemSelectedListener { item ->
            navController.navigate(
                item.itemId,
                bundle,
                NavOptions.Builder().setLaunchSingleTop(true)
                    .setPopUpTo(item.itemId, true, false)
                    .build()
            )
            reportNavigationEvent(item.itemId)
            true
        }
    }

    /**
     * Maps a tab id to an analytics action; the articles tab and any other id fall to
     * BottomMenuClick, and the raw id is sent as the float value.
     */
    private fun reportNavigationEvent(id: Int) {
        val ccieae = when (id) {
            R.id.navigation_pages -> {
                CCIEventActionEnum.CCIEventActionEmbedKitShowAllPages
            }
            R.id.navigation_overview -> {
                CCIEventActionEnum.CCIEventActionEmbedKitShowOverview
            }
            R.id.navigation_bookmark -> {
                CCIEventActionEnum.CCIEventActionEmbedKitShowBookmarkList
            }
            else -> {
                CCIEventActionEnum.CCIEventActionEmbedKitBottomMenuClick
            }
        }
        AnalyticsHelper.reportEvent(
            CCIEventContextEnum.CCIEventContextEmbedKitReaderView,
            ccieae,
            SystemInformationUtil.getEnvironmentInformation(this),
            "Reader navigation",
            id.toFloat()
        )
    }

    /**
     * The set passed to the builder lists the top-level destinations, on which the toolbar shows
     * no Up arrow. Articles is included only when the issue has articles, and bookmarks only when
     * reader bookmarks are enabled; for example, bookmarks off and no articles gives {pages,
     * overview}. The fallback listener returns false whenever the controller cannot navigate up.
     */
    private fun appBarConfiguration(): AppBarConfiguration {
        val hasArticle = issue.articles.isNotEmpty()
        val appBarConfiguration = if (CCISettingsManager.INSTANCE.cciEmbedKitSettings.isBookmarkEnabledInReaderView) {
            if (hasArticle) {
                AppBarConfiguration.Builder(
                    setOf(
                        R.id.navigation_pages,
                        R.id.navigation_articles,
                        R.id.navigation_overview,
                        R.id.navigation_bookmark
                    )
                ).setOpenableLayout(null).setFallbackOnNavigateUpListener { false }.build()
            } else {
                AppBarConfiguration.Builder(
                    setOf(
                        R.id.navigation_pages,
                        R.id.navigation_overview,
                        R.id.navigation_bookmark
                    )
                ).setOpenableLayout(null).setFallbackOnNavigateUpListener { false }.build()
            }
        } else {
            if (hasArticle) {
                AppBarConfiguration.Builder(
                    setOf(
                        R.id.navigation_pages,
                        R.id.navigation_articles,
                        R.id.navigation_overview
                    )
                )
                    .setOpenableLayout(null).setFallbackOnNavigateUpListener { false }.build()
            } else {
                AppBarConfiguration.Builder(setOf(R.id.navigation_pages, R.id.navigation_overview))
                    .setOpenableLayout(null).setFallbackOnNavigateUpListener { false }.build()
            }
        }
        return appBarConfiguration
    }

    /**
     * The controller is created before the bar because the bar's constructor takes it; the bar is
     * then attached to the controller and added to sliding_content.
     */
    private fun setupSlidingThumbnailNavigationView() {
        mSlidingNavigationView = findViewById<SlidingUpPanelLayout>(R.id.sliding_layout).apply {
            if (!issue.isDigital) {
                // Replica issues get top padding of the section tab height plus 4 pixels; digital
                // issues keep the layout padding.
                setPadding(0, resources.getDimensionPixelSize(R.dimen.n_article_section_tab_height) + 4, 0, 0)
            }
            setEnableDragViewTouchEvents(true)
        }
        mThumbnailPageViewController = ThumbnailPageViewController(
            issue, WeakReference(applicationContext), mSlidingNavigationView
        )
        mSlidingNavigationView.setPanelSlideListener(object :
            SlidingUpPanelLayout.PanelSlideListener {
            override fun onPanelSlide(panel: View, slideOffset: Float) {
                // Offsets at or below the anchor point are not forwarded, so the bar only follows
                // the panel above its anchored position.
                if (slideOffset > mSlidingNavigationView.anchorPoint) {
                    thumbnailNavigationBarView?.navigationPanelScrolled(slideOffset)
                }
            }

            // Both collapsed and anchored report the anchor point as the offset, so the bar sees
            // the same value for either resting state.
            override fun onPanelCollapsed(panel: View) {
                Log.d(TAG, "onPanelCollapsed")
                thumbnailNavigationBarView?.navigationPanelScrolled(mSlidingNavigationView.anchorPoint)
                hideActionBar()
            }

            override fun onPanelExpanded(panel: View) {
                Log.d(TAG, "onPanelExpanded")
                // The slider button shows a down icon when fully expanded and an up icon when
                // anchored.
                val panelScrollUpBuutton: Button = panel.findViewById(R.id.slider_button_image)
                panelScrollUpBuutton.background = ContextCompat.getDrawable(
                    this@ReaderActivity, R.drawable.ic_down
                )
            }

            override fun onPanelAnchored(panel: View) {
                Log.d(TAG, "onPanelAnchored")
                thumbnailNavigationBarView?.navigationPanelScrolled(mSlidingNavigationView.anchorPoint)
                val panelScrollUpBuutton: Button = panel.findViewById(R.id.slider_button_image)
                panelScrollUpBuutton.background =
                    ContextCompat.getDrawable(
                        this@ReaderActivity,
                        R.drawable.ic_up
                    )
            }

            override fun onPanelHidden(panel: View) {
                Log.d(TAG, "onPanelHidden")
            }
        })
        // The panel starts collapsed; toggleScrubber moves it between collapsed and anchored.
        mSlidingNavigationView.panelState = SlidingUpPanelLayout.PanelState.COLLAPSED
        thumbnailNavigationBarView = getThumbnailNavigationBar()
        // The non-null assertion holds because getThumbnailNavigationBar's return type is non-null
        // and its result was just assigned.
        mThumbnailPageViewController?.setThumbnailNavigationView(thumbnailNavigationBarView!!)
        mSlidingNavigationView.findViewById<LinearLayout>(R.id.sliding_content).addView(
            thumbnailNavigationBarView as View
        )
    }

    /**
     * Picks the digital or the replica bar from issue.isDigital; it receives the current
     * controller, so it must be called after mThumbnailPageViewController is set.
     */
    fun getThumbnailNavigationBar(): ThumbnailNavigationBar {
        return if (issue.isDigital) {
            DigitalThumbnailNavigationBarView(
                issue, this as ThumbnailViewContainer, mThumbnailPageViewController
            )
        } else {
            ReplicaThumbnailNavigationBarView(
                issue, this as ThumbnailViewContainer, mThumbnailPageViewController
            )
        }
    }

    /**
     * Returns true only when issue was loaded. An extra whose key is present but whose value is
     * null throws at the non-null assertion.
     */
    fun prepareData(): Boolean {
        val extras = intent.extras
        if (extras != null) {
            if (extras.containsKey(ISSUE_ID_EXTRA)) {
                issueId = extras.getString(ISSUE_ID_EXTRA)!!
            }
            if (extras.containsKey(PARENT_ACTIVITY_EXTRA)) {
                parentActivity = extras.getString(PARENT_ACTIVITY_EXTRA)!!
            }
            if (extras.containsKey(READER_VIEW_MODE_EXTRA)) {
                readerViewMode = extras.getString(READER_VIEW_MODE_EXTRA)!!
            }
        }
        // The service lookup happens before the id check, so it runs even when the method then
        // returns false.
        interstitialService = ExternalLibServiceHandler.INSTANCE.getLibServiceOfType(InterstitialService::class.java)
        if (!this::issueId.isInitialized) {
            return false
        }
        try {
             // The non-null assertion throws NullPointerException when IssueManager does not know
             // the id; the catch logs it with the current issue count and leaves issue
             // uninitialized, so the method returns false.
             issue = IssueManager.getInstance().get(issueId)!!
        } catch (e: NullPointerException) {
            TimberUtils.logExceptionWithMessage(
                e,
                "Got NullPointerException for issue : $issueId - Count : ${(IssueManager.getInstance() as IssueManager).numberOfCurrentIssues}"
            )
        }
        if (this::issue.isInitialized) {
            if (interstitialService != null) {
                // The spans are rebuilt after the interstitial string is set, so the spans are
                // recomputed from the new string.
                issue.interstitialString = interstitialService?.getInterstitialString() ?: ""
                issue.resetPageSpansWithInterstitials()
            }
            return true
        }
        return false
    }

    fun selectSubThumbnail(positionInGroup: Int) {}

    /**
     * Does nothing until the thumbnail bar exists.
     */
    fun selectThumbnail(positionInGroup: Int) {
        if (null != thumbnailNavigationBarView) {
            thumbnailNavigationBarView!!.selectThumbnail(positionInGroup)
        }
    }

    /**
     * Searches each span page by page in order and jumps to the first page whose id matches; an
     * unknown id does nothing.
     */
    override fun gotoPage(pageId: String) {
        val spans = this.issue.spans
        for (i in 0 until spans.size) {
            val span = spans[i] as PageSpan
            for (j in 0 until span.size()) {
                val page = span.getPage(j)
                if (pageId == page.id) {
                    doJump(page)
                    return
                }
            }
        }

    }

    /**
     * Runs on the UI thread because it touches fragments; the navigation history is updated before
     * the pager moves.
     */
    override fun doJump(page: Page) {
        runOnUiThread {
            (IssueManager.getInstance() as IssueManager).navigationHistoryController.updateNavigationHistory()
            val navHostFragment =
                supportFragmentManager.fragments
            // last() and get(0) need non-empty fragment lists and throw otherwise; a first child
            // that is not a PagesContainer makes the safe cast yield null, and the jump is
            // skipped.
            val pagesFragment = navHostFragment.last()?.childFragmentManager?.fragments
            val pagesContainer = pagesFragment?.get(0) as? PagesContainer
            pagesContainer?.updatePager(page.index)
        }
    }

    override fun hideActionBar() {

    }

    override fun hideScrubberAndMenubar() {

    }

    override fun showScrubberAndMenubar() {

    }


    /**
     * Any state other than ANCHORED, including expanded, moves the panel to ANCHORED; only that
     * opening move is reported to analytics.
     */
    override fun toggleScrubber() {
        if (mSlidingNavigationView.panelState != SlidingUpPanelLayout.PanelState.ANCHORED) {
            mSlidingNavigationView.panelState = SlidingUpPanelLayout.PanelState.ANCHORED
            AnalyticsHelper.reportEvent(issue, CCIEventContextEnum.CCIEventContextEmbedKitPageView, CCIEventActionEnum.CCIEventActionEmbedKitShowScrubber, context)
        } else {
            mSlidingNavigationView.panelState = SlidingUpPanelLayout.PanelState.COLLAPSED
        }
    }

    override fun toggleScrubberAndMenubar() {

    }

    /**
     * Both parameters are ignored; CLEAR_TOP with SINGLE_TOP brings an existing article activity
     * in the task forward instead of starting another on top of it.
     */
    override fun showArticleView(skipSetCurrentPage: Boolean, hasArticleId: Boolean) {
        NewArticlePageActivity_.intent(this).flags(
            Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        ).issueId(issue.id).parentActivity(parentActivity).start()
    }

    override fun onThumbnailImageSet() {

    }

    /**
     * A landscape sheet is ready when its pages have resources. If the first portrait page fills
     * the whole sheet, only that page is checked; otherwise the page at portraitPageIndex + 1 must
     * also exist and have resources.
     */
    override fun hasResourcesForLandscapePage(landscapePageIndex: Int): Boolean {
        val portraitPageIndex = PageViewIndexCalculationUtil.portraitPageIndexForLandscapePageIndex(
            issue, landscapePageIndex
        )
        val page1 = issue.pages[portraitPageIndex]
        return if (PageViewIndexCalculationUtil.fillsWholeLandscapeSheet(issue, page1)) {
            issue.hasResourcesForPage(page1)
        } else {
            val page2 = issue.pages[portraitPageIndex + 1]
            issue.hasResourcesForPage(page1) && issue.hasResourcesForPage(page2)
        }
    }

    /**
     * Returns the activity itself, which the analytics helpers use for environment information.
     */
    override fun getContext(): Context {
        return this
    }

    /**
     * History is recorded before the pager moves, and the click event is reported afterwards from
     * issue.currentPage.
     */
    override fun onThumbnailClicked(thumbnailIndex: Int) {
        updatePageNavigationHistoryItem()
        updatePagerWithIndex(thumbnailIndex)
        reportThumbnailClickEvent(
            CCIEventContextEnum.CCIEventContextEmbedKitPageView,
            CCIEventActionEnum.CCIEventActionEventKitScrubberViewPageClicked
        )
    }

    private fun reportThumbnailClickEvent(
        context: CCIEventContextEnum,
        action: CCIEventActionEnum
    ) {
        val eventPageInformation = getEventPageInformation()
        val mPage = eventPageInformation.mPage
        val annotations = emptyMap<String, String>()
        val environmentInformation = SystemInformationUtil.getEnvironmentInformation(getContext())
        // The value is fixed at -1.0f with no annotations, and the issue id is passed for both id
        // fields of the issue information.
        val event =
            CCIPageEvent(
                context,
                action,
                mPage,
                -1.0f,
                annotations,
                environmentInformation,
                EventIssueInformation(
                    issue.publicationName,
                    issue.issueName,
                    issue.zoneCont,
                    issue.editionCont,
                    issue.date,
                    issue.dataState.cciObjectsJsonUrl,
                    issue.id,
                    issue.id
                ),
                eventPageInformation
            )
        Notifier.readingEventOccurred(event)
    }

    /**
     * Without a current page, every field of the page information is an empty string.
     */
    private fun getEventPageInformation(): EventPageInformation {
        val currentPage: Page? = issue.currentPage
        return if (currentPage != null) EventPageInformation(
            currentPage.sectionName,
            currentPage.layoutDesk,
            currentPage.id,
            currentPage.pageNo,
            currentPage.name
        ) else EventPageInformation("", "", "", "", "")
    }

    fun updatePageNavigationHistoryItem() {
        (IssueManager.getInstance() as IssueManager).navigationHistoryController.updateNavigationHistory()
    }

    /**
     * The thumbnail index is converted to a landscape index only for replica issues that are not
     * fit-to-width and not in portrait; every other case uses the index unchanged.
     */
    private fun updatePagerWithIndex(selectedIndex: Int) {
        val updatedPageIndex: Int
        if (!issue.isDigital && !CCISettingsManager.INSTANCE.cciEmbedKitSettings.isPageFitToWidth) {
            if (resources.configuration.orientation != Configuration.ORIENTATION_PORTRAIT) {
                updatedPageIndex =
                    PageViewIndexCalculationUtil.landscapePageIndexForPortraitPageIndex(
                        issue, selectedIndex
                    )
            } else {
                updatedPageIndex = selectedIndex
            }
        } else {
            updatedPageIndex = selectedIndex
        }
        val navHostFragment =
            supportFragmentManager.fragments
        val pagesFragment = navHostFragment.last()?.childFragmentManager?.fragments
        val pagesContainer = pagesFragment?.get(0) as? PagesContainer
        // The same fragment lookup as doJump applies, and it has the same requirement for
        // non-empty lists.
        pagesContainer?.updatePager(updatedPageIndex)

        // The bookmark icon is refreshed only when bookmarks are enabled and the hosted fragment
        // is a PagesFragment.
        if (CCISettingsManager.INSTANCE.cciEmbedKitSettings.isBookmarkEnabled) {
            val navHostFragment =
                supportFragmentManager.fragments
            val pagesFragment = navHostFragment.last()?.childFragmentManager?.fragments
            val fragment = pagesFragment?.get(0)
            if (fragment is PagesFragment) {
                fragment.updateBookmarkIcon()
            }
        }
    }

    override fun startIssueDownloadAndOpenIssue(issueUrl: String) {
        // The activity is passed as a weak reference, so the manager does not keep a finished
        // reader alive.
        IssueViewManager.getInstance().startIssueDownloadAndShowIssueInReaderView(
            issueUrl,
            WeakReference<Activity>(this),
            "com.valtalia.enewsportal.action.VIEW"
        )
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The home button closes the reader rather than navigating up within the graph.
            android.R.id.home -> {
                finish()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * There are three cases. An issue whose download is suspended is resumed; any other known
     * issue opens the bookmark at once; an unknown issue asks for confirmation before downloading.
     */
    override fun onBookmarkClicked(data: BookmarkData) {
        val anIssue = IssueManager.getInstance().get(data.issueId)
        if (anIssue != null) {
            if (anIssue.getDataState().getDownloadState() === IssueDownloadState.SUSPENDED) {
                resumeDownloading(data)
            } else {
                openBookmarkContent(data, anIssue)
            }
        } else {
            MaterialAlertDialogBuilder(this)
                .setTitle(R.string.download)
                .setMessage(R.string.download_confirmation_message)
                .setPositiveButton(
                    R.string.download
                ) { dialog, which ->
                    if (CCISettingsManager.INSTANCE.cciEmbedKitSettings.isAccessControlEnabled) {
                        // When access control is enabled, the download starts only if access is
                        // granted; the pendingDownload flag is not used.
                        getAccess(data.issueURL!!) { accessGranted, pendingDownload ->
                            if (accessGranted) {
                                downloadAndShowBookmarkContent(data)
                            } else {
                                Toast.makeText(
                                    this,
                                    "Logged in not successfull",
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        }
                    } else {
                        downloadAndShowBookmarkContent(data)
                    }
                }
                .setNegativeButton(R.string.cancel) { dialog, which -> }
                .show()
        }
    }

    /**
     * The bottom navigation fades out while the bookmark selection view is shown and fades back in
     * when it is hidden.
     */
    override fun shouldShowBookmarkSelectionView(shouldShow: Boolean) {
        if (shouldShow) {
            navView.fadeVisibility(View.GONE)
        } else if (!shouldShow) {
            navView.fadeVisibility(View.VISIBLE)
        }
    }

    /**
     * A bookmark with a null type, or any type other than PAGE, opens as an article;
     * ContentNotFoundException from either call is shown as a toast and logged. A PAGE bookmark
     * sets the issue's current page before the issue opens in page mode.
     */
    private fun openBookmarkContent(data: BookmarkData, anIssue: Issue) {
        if (data.type == null || data.type != Bookmark.Type.PAGE.ordinal) {
            try {
                anIssue.setCurrentArticle(data.refId)
                IssueViewManager.getInstance().showArticleInReader(
                    data.refId!!,
                    anIssue,
                    this,
                    this.packageName + ".activities.bookmarkViewActivity.action.VIEW"

                )
            } catch (e: ContentNotFoundException) {
                Toast.makeText(this, R.string.bookmarked_article_not_found, Toast.LENGTH_SHORT)
                    .show()
                Log.e(TAG, "openBookmarkContent: " + e.message, e)
            }
        } else {
            anIssue.currentPage = anIssue.getPageById(data.refId)
            IssueViewManager.getInstance().showIssueInPageViewMode(
                anIssue,
                this,
                this.packageName + ".activities.bookmarkViewActivity.action.VIEW"

            )
        }
    }

    /**
     * Open progress and access dialogs are dismissed first. As in openBookmarkContent, the type
     * picks the article or page download path, and issueURL and refId must be non-null.
     */
    private fun downloadAndShowBookmarkContent(data: BookmarkData) {
        dismissProgressDialog()
        dismissAllAccessDialog()
        if (data.type == null || data.type != Bookmark.Type.PAGE.ordinal) {
            IssueViewManager.getInstance().startIssueDownloadAndShowArticleInReaderView(
                data.issueURL!!,
                WeakReference<Activity>(this),
                this.packageName + ".activities.bookmarkViewActivity.action.VIEW",
                data.refId!!
            )
        } else {
            IssueViewManager.getInstance().startIssueDownloadAndShowPageInReaderView(
                data.issueURL!!,
                WeakReference<Activity>(this),
                this.packageName + ".activities.bookmarkViewActivity.action.VIEW",
                data.refId!!
            )
        }
    }

    /**
     * Content opens as soon as downloadStarted fires, without waiting for completion; the other
     * callbacks do nothing. The bookmark's issueId must be non-null.
     */
    private fun resumeDownloading(data: BookmarkData) {
        IssueManager.getInstance().resumeDownloading(data.issueId!!, object : IssueDownloadCallback {
            override fun downloadStarted(issueId: String) {
                val downloadedIssue = IssueManager.getInstance().get(issueId)
                openBookmarkContent(data, downloadedIssue!!)
            }

            override fun downloadCompleted(issue: Issue) {}
            override fun downloadFailed(
                ccIeErrorCode: String,
                ccIeErrorInformation: CCIeNewsErrorInformation
            ) {
            }

            override fun openIssue(issue: Issue) {}
        })
    }

    /**
     * Unregisters finishReceiver and drops the controller reference.
     */
    override fun onDestroy() {
        super.onDestroy()
        LocalBroadcastManager.getInstance(this).unregisterReceiver(finishReceiver)
        mThumbnailPageViewController = null
    }

}
