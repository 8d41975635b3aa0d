/*
 * Shows an issue's pages in a horizontal pager and keeps the pager, section tabs, thumbnails,
 * navigation history and analytics events in step with each other. setupViews drives the startup
 * order: it takes the issue from the hosting ReaderActivity, builds a PhysicalIssue for the
 * current orientation and single-page mode, creates the adapter, attaches page-change listeners
 * and jumps to the current page. Rotation and the fit-to-width toggle rebuild the PhysicalIssue
 * and adapter and convert the current page index between portrait and landscape numbering before
 * moving the pager. Skip flags wrap programmatic pager and tab changes so the listeners do not
 * treat them as user gestures. Menu items handle bookmarks, sharing, cropping, the scrubber and
 * history back, and download notifications reload affected pages until the view goes away.
 */
package com.valtalia.enews.reader

import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import androidx.viewpager.widget.ViewPager
import com.valtalia.bookmark.repo.BookmarkRepository
import com.valtalia.enews.activities.archive.BookmarkHelper
import com.valtalia.enews.activities.pageview.NonInterceptingViewPager
import com.valtalia.enews.activities.pageview.PageViewIndexCalculationUtil
import com.valtalia.enews.activities.pageview.digital.Coordinates
import com.valtalia.enews.activities.pageview.digital.HorizontalPageViewPagerAdapter
import com.valtalia.enews.activities.pageview.digital.PhysicalIssue
import com.valtalia.enews.activities.pageview.thirdparty.viewpagerindicator.UnderlinePageIndicator
import com.valtalia.enews.activities.pageview.thumbnail.thumbnailnavigationbar.ThumbnailNavigationBar
import com.valtalia.enews.cropper.CropActivity
import com.valtalia.enews.events.CCIEventActionEnum
import com.valtalia.enews.events.CCIEventContextEnum
import com.valtalia.enews.events.CCIEventModel
import com.valtalia.enews.events.CCIPageEvent
import com.valtalia.enews.events.CCISectionEvent
import com.valtalia.enews.events.EventIssueInformation
import com.valtalia.enews.events.EventPageInformation
import com.valtalia.enews.events.notification.FileDownloadedListener
import com.valtalia.enews.events.notification.Notifier
import com.valtalia.enews.events.notification.PageDownloadedListener
import com.valtalia.enews.manager.AnalyticsServiceManager
import com.valtalia.enews.manager.CCIArticleManager
import com.valtalia.enews.manager.CCIPageManager
import com.valtalia.enews.manager.CCIPageViewSectionManager
import com.valtalia.enews.manager.PageSharingManager
import com.valtalia.enews.model.Article
import com.valtalia.enews.model.Issue
import com.valtalia.enews.model.IssueDownloadState
import com.valtalia.enews.model.Page
import com.valtalia.enews.protocol.internal.IssueManager
import com.valtalia.enews.settings.CCISettingsManager
import com.valtalia.enews.util.AnalyticsService
import com.valtalia.enews.util.Device
import com.valtalia.enews.util.FileBatchIO
import com.valtalia.enews.util.FileManager
import com.valtalia.enews.util.SystemInformationUtil
import com.valtalia.lib.enews.R
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.tabs.TabLayout
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.HashMap
import java.util.Objects

/**
 * Open so subclasses can extend furtherSetup and the menu handlers. The lateinit views (pager,
 * pageViewWrapper, pageViewSectionTab, indicator) must be assigned before setupViews or any
 * listener touches them, otherwise Kotlin throws UninitializedPropertyAccessException on first
 * access.
 */
open class PagesFragment : Fragment(), PageDownloadedListener, FileDownloadedListener, PagesContainer {
    /**
     * The class literal is fixed, so subclasses also log under this class's simple name.
     */
    val TAG: String = PagesFragment::class.simpleName!!
    var mIsActionbarShowing = true
    var mIsScrubberShowing = true
    /**
     * Computed once in setup from deterMineIfHasArticleList and not recomputed on rotation or when
     * the fit-to-width mode is toggled.
     */
    var mHasArticleList = false
    /**
     * Copied from ReaderActivity in setup; every handler that reads it assumes setup has already
     * run.
     */
    lateinit var issue: Issue
    /**
     * Rebuilt in furtherSetup, handleOrientation and resetViews. It maps page indexes to pager
     * coordinates for the current orientation and single-page mode, so it must be rebuilt whenever
     * either of those changes.
     */
    lateinit var physicalIssue: PhysicalIssue
    lateinit var pager: NonInterceptingViewPager
    lateinit var pageViewWrapper: ViewGroup
    lateinit var pagerAdapter: HorizontalPageViewPagerAdapter
    lateinit var pageViewSectionTab: SectionTabLayout
    lateinit var indicator: UnderlinePageIndicator
    /**
     * The four menu items are assigned in onCreateOptionsMenu. onPageSelected,
     * setBookmarkMenuIcon, generateBookmark and the toggle handlers therefore depend on the menu
     * having been created before they run.
     */
    lateinit var mAddBookmarkMenuItem: MenuItem
    lateinit var mContentShareMenuItem: MenuItem
    lateinit var mToggleFitToWidthMenuItem: MenuItem
    lateinit var mNavigationHistoryBackButton: MenuItem

    /**
     * Supplies issueId, which keys page sharing and navigation history and fills the error
     * description when setup fails.
     */
    val args: PagesFragment_Args by navArgs()
    /**
     * Refreshed from the current configuration in onCreate, handleOrientation and resetViews.
     */
    var isPortrait = false
    /**
     * True in portrait or when fit-to-width is on. For example, landscape with fit-to-width off
     * gives false, and pages are then laid out as two-page landscape spans.
     */
    var singlePageViewMode = true
    /**
     * Set around pager.currentItem and notifyDataSetChanged so the main onPageSelected reacts to
     * user swipes only.
     */
    var skipOnPageSelected = false
    /**
     * Set while the section tab is selected programmatically so onTabSelected does not jump the
     * pager back to the section's first page.
     */
    var skipOnTabSelectedListener = false
    /**
     * Set while a tab tap moves the pager so the section listener does not reselect a tab in
     * response.
     */
    var skipOnPageSelectedListener = false
    /**
     * Holds whatever showFitToWidthMenu was last given; onCreateOptionsMenu reads it to decide
     * whether the fit-to-width item is visible.
     */
    var hasPdf = false
    /**
     * Updated only by issueHasJSMethodForFitToWidth. If script.js is missing or empty, the
     * previous value is kept.
     */
    var hasFitToWidthScript = false
    /**
     * Created once in onCreate; every later use asserts it is non-null with !!.
     */
    private var mRepository: BookmarkRepository? = null

    /**
     * setHasOptionsMenu is required for onCreateOptionsMenu to be called at all. The view mode is
     * computed here, before any view exists, from orientation and the shared fit-to-width setting.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        AnalyticsServiceManager.INSTANCE.initiate()
        if (mRepository == null) {
            mRepository = BookmarkRepository(requireContext())
        }
        isPortrait = resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
        singlePageViewMode = (isPortrait || CCISettingsManager.INSTANCE.getCCIEmbedKitSettings().isPageFitToWidth)
    }



    /**
     * The framework calls this only when the host activity handles the configuration change itself
     * instead of being recreated.
     */
    open override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Checks the orientation of the screen
        handleOrientation()
    }

    /**
     * Rebuilds the layout for a new orientation. Order matters: page spans are reset first, then a
     * new PhysicalIssue is built, the thumbnail bar is refreshed, the current index is converted,
     * and only then are the new adapter and pager position applied.
     */
    private fun handleOrientation() {
        isPortrait = resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
        singlePageViewMode = ((resources.configuration.orientation
                == Configuration.ORIENTATION_PORTRAIT) || CCISettingsManager.INSTANCE.getCCIEmbedKitSettings().isPageFitToWidth)

        // reset page spans when interstitials are active
        if (requireActivity() is ReaderActivity) {
            (requireActivity() as ReaderActivity).interstitialService?.let {
                // Only done when the activity has an interstitial service; otherwise spans are
                // left as they are.
                issue.resetPageSpansWithInterstitials()
            }
        }

        // A fresh instance is needed because the physical span layout depends on both orientation
        // and single-page mode.
        physicalIssue = PhysicalIssue(
            issue,
            resources.configuration.orientation,
            singlePageViewMode
        )
        if (requireActivity() is ReaderActivity) {
            val thumbnailNavigationBarView = (requireActivity() as ReaderActivity).thumbnailNavigationBarView
            thumbnailNavigationBarView?.notifyFullChange()
        }

        // With fit-to-width on, both orientations show single pages, so the current index already
        // uses the right numbering.
        if (CCISettingsManager.INSTANCE.getCCIEmbedKitSettings()
                .isPageFitToWidth) {
            // no need to update the index
        } else {
            // Outside fit-to-width, singlePageViewMode equals isPortrait. On rotation to portrait
            // the landscape-numbered index is converted to portrait numbering; on rotation to
            // landscape it is converted the other way.
            if (singlePageViewMode || isPortrait) {
                issue.setCurrentPage(PageViewIndexCalculationUtil.portraitPageIndexForLandscapePageIndex(issue, issue.currentPage.index))
            } else {
                issue.setCurrentPage(PageViewIndexCalculationUtil.landscapePageIndexForPortraitPageIndex(issue, issue.currentPage.index))
            }
        }

        // A new adapter is required because the old one was built on the previous PhysicalIssue.
        // In single-page mode orientationInfo is forced to portrait even when the device is
        // landscape.
        pagerAdapter =
            HorizontalPageViewPagerAdapter(childFragmentManager, physicalIssue, (requireActivity() as ReaderActivity).mThumbnailPageViewController)
        pagerAdapter.orientationInfo = if (singlePageViewMode) Configuration.ORIENTATION_PORTRAIT else resources.configuration.orientation
        pager.adapter = pagerAdapter
        // Moves the pager to the converted index and notifies the interstitial service.
        updatePager(issue.currentPage.index)
    }

    /**
     * Same rebuild as handleOrientation, except the index is always converted, even when
     * fit-to-width is on. toggleFitToWidthMenuSelected calls it in landscape: switching
     * fit-to-width on makes the mode single-page, so the landscape index becomes
     * portrait-numbered; switching it off converts it back to landscape numbering.
     */
    private fun resetViews() {
        isPortrait = resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
        singlePageViewMode = ((resources.configuration.orientation
                == Configuration.ORIENTATION_PORTRAIT) || CCISettingsManager.INSTANCE.getCCIEmbedKitSettings().isPageFitToWidth)

        // reset page spans when interstitials are active
        if (requireActivity() is ReaderActivity) {
            (requireActivity() as ReaderActivity).interstitialService?.let {
                issue.resetPageSpansWithInterstitials()
            }
        }

        physicalIssue = PhysicalIssue(
            issue,
            resources.configuration.orientation,
            singlePageViewMode
        )

        var thumbnailNavigationBarView: ThumbnailNavigationBar? = null
        if (requireActivity() is ReaderActivity) {
            thumbnailNavigationBarView = (requireActivity() as ReaderActivity).thumbnailNavigationBarView
            thumbnailNavigationBarView?.notifyFullChange()
        }

        if (singlePageViewMode || isPortrait) {
            issue.setCurrentPage(PageViewIndexCalculationUtil.portraitPageIndexForLandscapePageIndex(issue, issue.currentPage.index))
        } else {
            issue.setCurrentPage(PageViewIndexCalculationUtil.landscapePageIndexForPortraitPageIndex(issue, issue.currentPage.index))
        }

        pagerAdapter =
            HorizontalPageViewPagerAdapter(childFragmentManager, physicalIssue, (requireActivity() as ReaderActivity).mThumbnailPageViewController)
        pagerAdapter.orientationInfo = if (singlePageViewMode) Configuration.ORIENTATION_PORTRAIT else resources.configuration.orientation
        pager.adapter = pagerAdapter
        updatePager(issue.currentPage.index)
    }

    /**
     * && binds tighter than ||, so the result is: articles non-empty and either (article index
     * enabled and not in tablet mode) or the issue is not digital. For example, a non-digital
     * issue with three articles on a tablet gives true. A null article list throws at the !!.
     */
    private fun deterMineIfHasArticleList(): Boolean = issue.articles?.size!! > 0 && (issue.enabledArticleIndex() && !Device.tabletScreenMode(context) || !issue.isDigital)

    /**
     * The bottom-navigation lookup uses safe calls, so a layout without that view skips the
     * checkmark and still runs setup.
     */
    fun setupViews() {
        val bottomNav = requireActivity().findViewById<BottomNavigationView>(R.id.reader_bottom_navigation)
        bottomNav?.menu?.findItem(R.id.navigation_pages)?.isChecked = true
        setup()
    }

    /**
     * Registers the download listeners last, so notifications arrive only after the pager and
     * adapter exist.
     */
    private fun setup() {
        PageSharingManager.INSTANCE.initiate(args.issueId)
        issue = (activity as ReaderActivity).issue!!
        val pageViewTitle = CCISettingsManager.INSTANCE.getCCIEmbedKitSettings().customPageViewTitle
        // A custom title that is non-blank after trimming is used as given. A null custom title,
        // or one that is blank (for example "  "), falls back to the publication name.
        requireActivity().title = pageViewTitle?.trim { it <= ' ' }?.isEmpty()?.let { if (it) issue.publicationName else pageViewTitle }
                ?: issue.publicationName
        mHasArticleList = deterMineIfHasArticleList()
        // Only non-digital issues initialise the article manager, using its current group and
        // article selection. A NullPointerException there is logged and sent as a custom analytics
        // event, then rethrown, so setup does not continue.
        try {
            if (!issue.isDigital) {
                CCIArticleManager.INSTANCE.initWithIssue(issue, CCIArticleManager.INSTANCE.selectedGroupPos, CCIArticleManager.INSTANCE.selectedArticleIndex)
            }
        } catch (e: NullPointerException) {
            // The description names "IssueId" when the argument is null, otherwise "Issue", and
            // adds the publication name and date.
            val nullField = (if (null == args.issueId) "IssueId" else "Issue")
            val nullDesc = (nullField + if (null == issue) (if (null != args.issueId) args.issueId
            else "") else (issue.publicationName + " Date : " + issue.date)) + " is null in " + TAG
            Log.e(TAG, "$nullField is null", e)
            AnalyticsService.INSTANCE.onCustomEventFromCCISdk("0", nullDesc, e)
            throw e
        }
        // One page-view event is reported on entry, before any swipe.
        reportPageViewEvent(CCIEventContextEnum.CCIEventContextEmbedKitPageView, CCIEventActionEnum.CCIEventActionEmbedKitPagesPageView)

        // Returning to the issue that already owns the history keeps that history via init. A
        // different issue resets the history with its id and the current enabled setting.
        if (args.issueId == (IssueManager.getInstance() as IssueManager).navigationHistoryController.navigationHistoryIssueId) {
            (IssueManager.getInstance() as IssueManager).navigationHistoryController.init()
        } else {
            val isHistoryEnabled = CCISettingsManager.INSTANCE.getCCIEmbedKitSettings().isNavigationHistoryEnabled
            (IssueManager.getInstance() as IssueManager).navigationHistoryController.reset(args.issueId, isHistoryEnabled)
        }
        (IssueManager.getInstance() as IssueManager).navigationHistoryController.setOrientation(isPortrait && singlePageViewMode)
        // Overridable hook that builds the pager; the listeners below are registered after it
        // returns.
        furtherSetup()

        Notifier.addPageDownloadedListener(this)
        Notifier.addFileDownloadListener(this)
    }

    /**
     * Builds the PhysicalIssue and adapter, converts the current index to landscape numbering for
     * two-page landscape mode, wires the page-change listener, and finally moves the pager to the
     * current page.
     */
    protected open fun furtherSetup() {
        physicalIssue = PhysicalIssue(
            issue,
            resources.configuration.orientation,
            singlePageViewMode
        )

        pagerAdapter =
            HorizontalPageViewPagerAdapter(childFragmentManager, physicalIssue, (requireActivity() as ReaderActivity).mThumbnailPageViewController)
        pagerAdapter.orientationInfo = if (singlePageViewMode) Configuration.ORIENTATION_PORTRAIT else resources.configuration.orientation
        pager.adapter = pagerAdapter
        // Portrait and single-page modes keep the index as it is; only two-page landscape needs
        // landscape numbering.
        if (!singlePageViewMode) {
            if (resources.configuration.orientation != Configuration.ORIENTATION_PORTRAIT) {
                issue.setCurrentPage(PageViewIndexCalculationUtil.landscapePageIndexForPortraitPageIndex(issue, issue.currentPage.index))
            }
        }
        // Keeps one neighbouring page on each side built, so swipes show ready pages without
        // keeping the whole issue in memory.
        pager.offscreenPageLimit = 1
        setupListener(object : ViewPager.OnPageChangeListener {
            // currentState mirrors the last scroll state; prevPos is the page the current gesture
            // started from and is used to work out swipe direction.
            private var currentState = 0
            private var prevPos = pager.currentItem
            // prevPos is only moved while idle, so during a drag it keeps the starting page until
            // onPageSelected reads it.
            override fun onPageScrolled(i: Int, v: Float, i2: Int) {
                if (currentState == ViewPager.SCROLL_STATE_IDLE) {
                    prevPos = i
                }
            }

            // For a user swipe, this refreshes the menu, history, interstitials, thumbnails and
            // events. When skipOnPageSelected is set, only an interstitial page-view event is
            // reported and prevPos is updated.
            override fun onPageSelected(horizontalIndex: Int) {
                Log.d(TAG, "onPageSelected: $horizontalIndex")
                var skipEvent = false
                if (!skipOnPageSelected) {
                    // Also stores the result in hasPdf through showFitToWidthMenu, so the next
                    // menu rebuild uses it.
                    issue.currentPage?.let { showFitToWidthMenu(CCISettingsManager.INSTANCE.getCCIEmbedKitSettings().isShowToggleFitToWidthMenu && (it.hasPdf() || hasFitToWidthScript)) }
                    updatePageNavigationHistoryItem()
                    // the case where the page selected is due to swiping, not navigation by clicking on the scrubber
                    val change = physicalIssue.swipeTo(
                        horizontalIndex,
                        pagerAdapter.getCurrentIndexInSpan(horizontalIndex.toFloat()),
                        PhysicalIssue.Axis.horizontal,
                        isPortrait || isSinglePageViewMode()
                    )
                    // A frequency of -1 skips all interstitial handling, including the bookmark
                    // item changes below.
                    if(issue.interstitialsFrequency != -1){
                        val interstitialsCoordinate = physicalIssue.getInterstitialsCoordinate(horizontalIndex,
                            pagerAdapter.getCurrentIndexInSpan(horizontalIndex.toFloat()))
                        val interstitialPage = physicalIssue.interstitialPage
                        if (CCISettingsManager.INSTANCE.getCCIEmbedKitSettings().isSingleRowOverviewScrubberEnabled) {
                            val thumbnailPageViewController = (requireActivity() as? ReaderActivity)?.mThumbnailPageViewController
                            thumbnailPageViewController?.notifyInterstitialsUpdate(interstitialPage,interstitialsCoordinate,true,isSinglePageViewMode()||
                                    resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT)
                        }
                        mAddBookmarkMenuItem.isVisible = CCISettingsManager.INSTANCE.getCCIEmbedKitSettings().isBookmarkEnabled
                        // On an interstitial page the bookmark item is disabled and the thumbnail
                        // strip is moved to the interstitial's horizontal coordinate.
                        if (interstitialPage != null) {
                            mAddBookmarkMenuItem.isEnabled = false
                            logicalSpanSelected(interstitialsCoordinate.horizontal)
                        } else {
                            mAddBookmarkMenuItem.isEnabled = true
                        }
                    }
                    if (change.physicalUpdate) {
                        // Only frequency-based issues with a valid view refresh the adapter;
                        // notifyPagesChanged guards the refresh with skipOnPageSelected.
                        if (physicalIssue.issue.isFrequencyBased && physicalIssue.isValidView) {
                            notifyPagesChanged()
                        }
                    }
                    // Selects the thumbnail span and, for digital issues, the sub-thumbnail inside
                    // it.
                    if (null != change.logicalCoordinates) {
                        logicalSpanSelected(change.logicalCoordinates.horizontal)
                        logicalPageSelected(change.logicalCoordinates.vertical)
                    }
                    pagerAdapter.notifyAnalyticsServiceForPageView()
                    setBookmarkMenuIcon()
                    // The direction is reported only when the index actually changed. For example,
                    // prevPos 3 and index 4 gives "right"; prevPos 4 and index 2 gives "left".
                    if (prevPos != horizontalIndex) {
                        val extraInfoMap = HashMap<String,String>()
                        extraInfoMap["direction"] = if ((prevPos != horizontalIndex) && (horizontalIndex > prevPos)) "right" else "left"
                        reportPageViewEvent(
                            CCIEventContextEnum.CCIEventContextEmbedKitPageView, CCIEventActionEnum.CCIEventActionEmbedKitPageSwipe,
                            extraInfoMap = extraInfoMap
                        )
                    }
                    // Reads as (physical update and interstitials injected) or an interstitial
                    // page is showing. That case reports an interstitial view and leaves the
                    // bookmark item disabled, overriding the enable set above.
                    if (change.physicalUpdate && physicalIssue.interstitialsInjected() || physicalIssue.interstitialPage != null) {
                        skipEvent = true
                        reportEvent(CCIEventContextEnum.CCIEventContextEmbedKitPageView, CCIEventActionEnum.CCIEventActionEmbedKitPagesInterstitialPageView)
                    } else {
                        reportPageViewEvent(CCIEventContextEnum.CCIEventContextEmbedKitPageView, CCIEventActionEnum.CCIEventActionEmbedKitPagesPageView)
                    }
                    mAddBookmarkMenuItem.isEnabled = !skipEvent
                } else {
                    reportPageViewEvent(CCIEventContextEnum.CCIEventContextEmbedKitPageView, CCIEventActionEnum.CCIEventActionEmbedKitPagesInterstitialPageView)
                }
                // Stored in both branches so the next swipe measures direction from here.
                prevPos = horizontalIndex
            }

            override fun onPageScrollStateChanged(i: Int) {
                Log.d(TAG, "onPageScrollStateChanged: $i")
                currentState = i
            }
        })
        // The pager does not save its own position; after recreation it is placed from
        // issue.currentPage by updatePager.
        pager.isSaveEnabled = false
        // Section tabs exist only for non-digital issues.
        if (!issue.isDigital) {
            setupPageViewSectionTab()
        }
        updatePager(issue.currentPage.index)
    }

    /**
     * Picks the filled or outline icon depending on whether the adapter's bookmark refId is
     * already stored. Nothing changes when the adapter gives no data or the item is hidden. A null
     * refId throws at the !!.
     */
    private fun setBookmarkMenuIcon(){
        val bookmarkData = pagerAdapter.prepareBookmarkData()
        if (bookmarkData != null) {
            if (mAddBookmarkMenuItem.isVisible) {
                if (BookmarkHelper.checkIfAlreadyBookmarked(mRepository!!, bookmarkData.refId!!)) {
                    mAddBookmarkMenuItem.icon = ContextCompat.getDrawable(
                        requireActivity(),
                        R.drawable.article_top_filled_bookmark
                    )
                } else {
                    mAddBookmarkMenuItem.icon = ContextCompat.getDrawable(
                        requireActivity(),
                        R.drawable.article_top_menu_add_bookmark
                    )
                }
            }
        }
    }


    /**
     * With the location indicator enabled and more than one physical span, the listener is handed
     * to the indicator, which is bound to the pager. Otherwise the indicator is hidden and the
     * listener goes straight onto the pager. For example, a span count of 1 always hides the
     * indicator.
     */
    private fun setupListener(listener1: ViewPager.OnPageChangeListener) {
        if (CCISettingsManager.INSTANCE.getCCIEmbedKitSettings().isDigitalLocationIndicatorEnabled && physicalIssue.getPhysicalSpanCount(singlePageViewMode || isPortrait) > 1) {
            setUpLocationIndicator(listener1)
        } else {
            indicator.visibility = View.GONE
            pager.addOnPageChangeListener(listener1)
        }
    }

    private fun setUpLocationIndicator(pOnPageChangeListener: ViewPager.OnPageChangeListener) {
        indicator.setViewPager(pager as ViewPager)
        indicator.setOnPageChangeListener(pOnPageChangeListener)
        indicator.visibility = View.VISIBLE
    }

    /**
     * Two listeners keep tabs and pages in sync. A page change selects the matching tab, and a tab
     * tap shows the section's first page. The two skip flags stop each listener from reacting to
     * the other's programmatic change.
     */
    private fun setupPageViewSectionTab() {
        pageViewSectionTab.visibility = View.VISIBLE
        pageViewSectionTab.createSectionTabsWithGroups(CCIPageViewSectionManager.INSTANCE.getGroupNames(issue))
        pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageSelected(position: Int) {
                Log.d("onPageSelected", position.toString())
                if (!skipOnPageSelectedListener) {
                    val selectedPage = issue.currentPage
                    this@PagesFragment.selectSectionTabForCurrentPage(position)
                }
            }

            override fun onPageScrollStateChanged(state: Int) {}
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
        })
        // Clearing first keeps repeated setup from stacking tab listeners.
        pageViewSectionTab.clearOnTabSelectedListeners()
        pageViewSectionTab.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                if (!skipOnTabSelectedListener) {
                    val tabName = tab.text as String
                    // The flag is cleared right after the synchronous jump, so only the
                    // page-change callbacks fired during it are ignored.
                    skipOnPageSelectedListener = true
                    showFirstPageForSelectedSection(tab.position)
                    skipOnPageSelectedListener = false
                }
                // Reported even for programmatic selections that the skip flag suppressed.
                reportSectionEvent(CCIEventContextEnum.CCIEventContextEmbedKitPageView, CCIEventActionEnum.CCIEventActionEmbedKitSectionNavigation)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
    }

    /**
     * Returns null for a null, dummy or interstitial page. Otherwise it returns the page's number,
     * plus the following number for a spread. For example, a spread numbered 6 gives ["6", "7"].
     */
    private fun generatePageNumberList(page: Page?): List<String>? {
        val pagesNo = ArrayList<String>()
        var firstNo: Int
        if (null != page && !page.isDummy && !issue.isInterstitialPage(page)) {
            firstNo = PageViewIndexCalculationUtil.calculatePageNumberFromIndex(issue, page)
            pagesNo.add("$firstNo")
            if (page.isSpread) {
                pagesNo.add("${++firstNo}")
            }
        } else {
            return null
        }
        return pagesNo
    }

    /**
     * True only in landscape, away from the first and last two-page spans, for a non-spread page
     * with fit-to-width off. For example, with 10 spans, positions 0 and 9 give false.
     */
    private fun isLandscapeAndSinglePage(pPosition: Int, page: Page): Boolean = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
            && pPosition != 0 && pPosition != physicalIssue.getPhysicalSpanCount(false) - 1
            && !page.isSpread
            && !CCISettingsManager.INSTANCE.getCCIEmbedKitSettings().isPageFitToWidth

    /**
     * Tells the interstitial service where the reader is, in one of three forms. The first flag is
     * true only for a dummy interstitial page; generatePageNumberList returns null for dummy
     * pages, so no page numbers are sent in that case.
     */
    private fun notifyPageNavigated(page: Page, pPosition: Int) {
        if (null != page && page.isDummy && issue.isInterstitialPage(page)) {
            (requireActivity() as ReaderActivity).interstitialService?.onPageNavigated(true,
                generatePageNumberList(page), resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE, pPosition, page)
        } else if (isLandscapeAndSinglePage(pPosition, page)) {
            // The two numbers are the page's position in the objects JSON and the next one. For
            // example, 7 gives "7" and "8", with the orientation flag false.
            val pagesNo = ArrayList<String>()
            pagesNo.add("" + page.pagePosInCciObjectsJson)
            pagesNo.add("" + (page.pagePosInCciObjectsJson + 1))
            (requireActivity() as ReaderActivity).interstitialService?.onPageNavigated(false, pagesNo, false, pPosition, page)
        } else {
            (requireActivity() as ReaderActivity).interstitialService?.onPageNavigated(false,
                generatePageNumberList(page),
                resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT, pPosition, page)
        }
    }

    /**
     * Maps a pager position to a page and selects its section tab. In portrait or single-page mode
     * the position indexes pages directly and is clamped to the last page (position 12 with 10
     * pages gives pages[9]). In two-page landscape it is first converted to portrait numbering.
     * Interstitial pages stop after the navigation notice.
     */
    private fun selectSectionTabForCurrentPage(pPosition: Int) {
        var selectedPage = issue.currentPage
        if (singlePageViewMode || resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (pPosition < issue.pages.size) {
                selectedPage = issue.pages[pPosition]
            } else
                    selectedPage = issue.pages[issue.pages.size - 1]
        } else if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            val convertedIndex = PageViewIndexCalculationUtil.portraitPageIndexForLandscapePageIndex(issue, pPosition)
            selectedPage = issue.pages[convertedIndex]
        }
        notifyPageNavigated(selectedPage, pPosition)
        if (selectedPage.isDummy && issue.isInterstitialPage(selectedPage)) {
            Log.d(TAG, "Interstitials page with id : ${selectedPage.id}")
            return
        }
        var section = CCIPageViewSectionManager.INSTANCE.getGroupPosByPageId(issue, selectedPage.id)
        val sectionName = CCIPageViewSectionManager.INSTANCE.getGroupNameByPageId(issue, selectedPage.id)
        Log.d(TAG, " Page id : ${selectedPage.id} Section pos : $section")
        // When the page belongs to no section, the manager's last selected section is used. The
        // tab is updated only if that is also known.
        if (section == -1) { // No section found that contains the selected page.
            section = CCIPageViewSectionManager.INSTANCE.selectedGroupPos
        }
        if (section != -1) {
            // Select the corresponding TabItem.
            skipOnTabSelectedListener = true
            // A page with real articles records the first article of its section. A page without
            // them records the section and page index and resets the article position to 0 in that
            // section.
            if (CCIPageManager.INSTANCE.pageHasRealArticles(selectedPage)
                && issue.cciArticleJsonModel != null
                && issue.cciArticleJsonModel.getArticlesInGroupByGroupName(sectionName) != null
            ) {
                val selectedArticle = issue.cciArticleJsonModel.getArticlesInGroupByGroupName(sectionName)[0] as Article
                CCIArticleManager.INSTANCE.setLastSelectedArticleInfo(selectedArticle.id)
            } else if (!CCIPageManager.INSTANCE.pageHasRealArticles(selectedPage)) {
                CCIPageViewSectionManager.INSTANCE.setLastSelectedInfo(
                    issue, section, selectedPage.index
                )
                CCIArticleManager.INSTANCE.setLastSelectedArticleInfo(section, 0)
            }
            pageViewSectionTab.selectTabByPos(section)
            skipOnTabSelectedListener = false
        }
    }

    /**
     * Finds the section's first page by id; -1 means it is not in the issue, and nothing happens.
     * The index is converted to landscape numbering only for non-digital issues shown two-up in
     * landscape. The last-selected state and history are updated before the pager moves.
     */
    private fun showFirstPageForSelectedSection(sectionPos: Int) {
        val firstPageId = CCIPageViewSectionManager.INSTANCE.getFirstPageIdByGroupPosition(issue, sectionPos)
        var firstPageIndex = getPageIndexById(firstPageId)
        if (firstPageIndex != -1) {
            if (!issue.isDigital && !CCISettingsManager.INSTANCE.getCCIEmbedKitSettings().isPageFitToWidth &&
                !isPortrait
            ) {
                firstPageIndex = PageViewIndexCalculationUtil.landscapePageIndexForPortraitPageIndex(issue, firstPageIndex)
            }
            val selectedPage = issue.getPageById(firstPageId)
            val sectionName = CCIPageViewSectionManager.INSTANCE.getGroupNameByPageId(issue, selectedPage.id)
            if (CCIPageManager.INSTANCE.pageHasRealArticles(selectedPage)
                && issue.cciArticleJsonModel != null
                && !issue.cciArticleJsonModel.getArticlesInGroupByGroupName(sectionName).isNullOrEmpty()
            ) {
                val selectedArticle = issue.cciArticleJsonModel.getArticlesInGroupByGroupName(sectionName)[0] as Article
                CCIArticleManager.INSTANCE.setLastSelectedArticleInfo(selectedArticle.id)
            } else if (!CCIPageManager.INSTANCE.pageHasRealArticles(selectedPage)) {
                CCIPageViewSectionManager.INSTANCE.setLastSelectedInfo(issue, sectionPos, firstPageIndex)
            }
            updatePageNavigationHistoryItem()
            updatePager(firstPageIndex)
        }
    }

    /**
     * The back item is shown only while the controller still has history after the update.
     */
    override fun updatePageNavigationHistoryItem() {
        val navigationHistoryController = (IssueManager.getInstance() as IssueManager).navigationHistoryController
        navigationHistoryController.updateNavigationHistory()
        mNavigationHistoryBackButton.isVisible = navigationHistoryController.hasHistory()
    }

    /**
     * The skip flag stops the onPageSelected fired by the data refresh from being handled as a
     * swipe.
     */
    override fun notifyPagesChanged() {
        skipOnPageSelected = true
        pagerAdapter.notifyDataSetChanged()
        skipOnPageSelected = false
    }

    override fun isSinglePageViewMode(): Boolean = singlePageViewMode

    /**
     * Reports the navigation using issue.currentPage, not the page at pageIndex. The pager is
     * moved only when the horizontal coordinate differs, wrapped in the skip flag, and the
     * thumbnail is then selected by hand. The adapter's updatePager runs every time so the
     * position inside a span is applied even when the span is unchanged.
     */
    override fun updatePager(pageIndex: Int) {
        val page = issue.currentPage
        notifyPageNavigated(page, pageIndex)
        val coordinate = physicalIssue.getPhysicalCoordinatesForPageIndex(
            pageIndex,(singlePageViewMode || resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT)
        )
        if (coordinate.horizontal != pager.currentItem) {
            skipOnPageSelected = true
            pager.currentItem = coordinate.horizontal
            skipOnPageSelected = false
            logicalSpanSelected(physicalIssue.getLogicalHorizontalIndex(coordinate.horizontal))
        }
        pagerAdapter.updatePager(coordinate)
    }

    /**
     * Checks the current page id, whereas setBookmarkMenuIcon checks the adapter's bookmark refId.
     */
    fun updateBookmarkIcon() {
        if (BookmarkHelper.checkIfAlreadyBookmarked(mRepository!!, issue.currentPage.id)) {
            mAddBookmarkMenuItem.icon = ContextCompat.getDrawable(
                requireActivity(),
                R.drawable.article_top_filled_bookmark
            )
        } else {
            mAddBookmarkMenuItem.icon = ContextCompat.getDrawable(
                requireActivity(),
                R.drawable.article_top_menu_add_bookmark
            )
        }
    }

    override fun notifyAnalyticsServiceForPageView(){
        pagerAdapter.notifyAnalyticsServiceForPageView()
    }

    /**
     * Linear scan that returns the matching page's index, or -1 when no page has the id.
     */
    private fun getPageIndexById(pageId: String): Int {
        for (page in issue.pages) {
            if (page.id == pageId) {
                return page.index
            }
        }
        return -1
    }

    /**
     * Does nothing when the host is not a ReaderActivity.
     */
    private fun logicalSpanSelected(horizontalIndex: Int) {
        (requireActivity() as? ReaderActivity)?.selectThumbnail(horizontalIndex)
    }

    /**
     * Sub-thumbnails are selected only for digital issues.
     */
    override fun logicalPageSelected(verticalIndex: Int) {
        if (physicalIssue.issue.isDigital) {
            (requireActivity() as? ReaderActivity)?.selectSubThumbnail(verticalIndex)
        }
    }

    override fun getPhysicalIssueFromContainer(): PhysicalIssue = physicalIssue

    /**
     * Builds a page event from the current page and the issue and sends it through
     * Notifier.pageViewed. The value defaults to -1 and the extra map to empty. The issue id fills
     * both id slots.
     */
    private fun reportPageViewEvent(
        contextEnum: CCIEventContextEnum,
        actionEnum: CCIEventActionEnum,
        value: Float = -1f,
        extraInfoMap: Map<String, String> = mapOf()
    ) {
        val pageInformation = getEventPageInformation()

        Notifier.pageViewed(
            CCIPageEvent(
                contextEnum,
                actionEnum,
                pageInformation.mPage,
                value,
                extraInfoMap,
                SystemInformationUtil.getEnvironmentInformation(requireContext()),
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
                pageInformation
            )

        )
    }

    /**
     * Same payload as reportPageViewEvent, but with no extra info, sent through
     * Notifier.readingEventOccurred.
     */
    private fun reportEvent(
        contextEnum: CCIEventContextEnum,
        actionEnum: CCIEventActionEnum,
        value: Float = -1f
    ) {
        val pageInformation = getEventPageInformation()
        Notifier.readingEventOccurred(
            CCIPageEvent(
                contextEnum,
                actionEnum,
                pageInformation.mPage,
                value,
                mapOf(),
                SystemInformationUtil.getEnvironmentInformation(requireContext()),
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
                pageInformation
            ) as CCIEventModel
        )
    }

    /**
     * When there is no current page, every field is an empty string, so events can still be sent.
     */
    private fun getEventPageInformation(): EventPageInformation {
        val page = issue.currentPage
        return if (page != null) {
            EventPageInformation(
                page.sectionName,
                page.layoutDesk,
                page.id,
                page.pageNo,
                page.name
            )
        } else EventPageInformation("", "", "", "", "")
    }

    /**
     * The section name comes from the current page when the event is built; a tab tap calls this
     * after its jump has run.
     */
    private fun reportSectionEvent(
        contextEnum: CCIEventContextEnum,
        actionEnum: CCIEventActionEnum
    ) {
        val pageInformation = getEventPageInformation()
        val sectionName = issue.currentPage.sectionName
        Notifier.sectionNavigated(
            CCISectionEvent(
                contextEnum,
                actionEnum,
                sectionName,
                -1f,
                mapOf(),
                SystemInformationUtil.getEnvironmentInformation(requireContext()),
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
                pageInformation
            )
        )
    }




    /**
     * Assigns the lateinit menu items and sets their visibility from settings, the navigation
     * history, and whether the current page is bookmarked.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.n_pageview, menu)
        mAddBookmarkMenuItem = menu.findItem(R.id.addBookmark)
        menu.findItem(R.id.toggleScrubber).isVisible = CCISettingsManager.INSTANCE.getCCIEmbedKitSettings().isScrubberEnabled
        menu.findItem(R.id.cropPageImage).isVisible = CCISettingsManager.INSTANCE.getCCIEmbedKitSettings().isEnableCrop
        mAddBookmarkMenuItem.isVisible = CCISettingsManager.INSTANCE.getCCIEmbedKitSettings().isBookmarkEnabled
        mNavigationHistoryBackButton = menu.findItem(R.id.backButton)
        mNavigationHistoryBackButton.isVisible = (IssueManager.getInstance() as IssueManager).navigationHistoryController.hasHistory()
        mContentShareMenuItem = menu.findItem(R.id.contentShare)
        mContentShareMenuItem.isVisible = CCISettingsManager.INSTANCE.getCCIEmbedKitSettings().isContentShareEnabled
        mToggleFitToWidthMenuItem = menu.findItem(R.id.toggleFitToWidthMenu)
        //show the fit to width toggle only if the issue has a fit to width script or a pdf
        if (CCISettingsManager.INSTANCE.getCCIEmbedKitSettings().isShowToggleFitToWidthMenu
            && (issueHasJSMethodForFitToWidth() || hasPdf)
        ) {
            mToggleFitToWidthMenuItem.isVisible = true
            if (CCISettingsManager.INSTANCE.getCCIEmbedKitSettings().isPageFitToWidth) {
                mToggleFitToWidthMenuItem.title = resources.getString(R.string.fit_to_height)
                mToggleFitToWidthMenuItem.setIcon(R.drawable.menu_fit_to_height)
            } else {
                mToggleFitToWidthMenuItem.title = resources.getString(R.string.fit_to_width)
                mToggleFitToWidthMenuItem.setIcon(R.drawable.menu_fit_to_width)
            }
        } else {
            mToggleFitToWidthMenuItem.isVisible = false
        }
        //show whether the current page is bookmarked
        if (mAddBookmarkMenuItem.isVisible) {
            if (BookmarkHelper.checkIfAlreadyBookmarked(mRepository!!, issue.currentPage.id)) {
                mAddBookmarkMenuItem.icon = ContextCompat.getDrawable(
                    requireActivity(),
                    R.drawable.article_top_filled_bookmark
                )
            } else {
                mAddBookmarkMenuItem.icon = ContextCompat.getDrawable(
                    requireActivity(),
                    R.drawable.article_top_menu_add_bookmark
                )
            }
        }
    }

    /**
     * The event is reported even when the host does not implement IReaderView and nothing toggles.
     */
    protected open fun toggleScrubberSelected() {
        (requireActivity() as? IReaderView)?.toggleScrubber()
        reportEvent(CCIEventContextEnum.CCIEventContextEmbedKitPageView, CCIEventActionEnum.CCIEventActionEmbedKitPagesScrubberButtonClick)
    }

    protected open fun addBookmarkSelected() {
        generateBookmark()
        reportEvent(CCIEventContextEnum.CCIEventContextEmbedKitPageView, CCIEventActionEnum.CCIEventActionEmbedKitArticleBookmarkButtonClick)
    }

    /**
     * Flips the shared fit-to-width setting and makes single-page mode follow it. In landscape the
     * whole pager is rebuilt through resetViews. In portrait the adapter toggles in place, but
     * only once the page is ready; otherwise a snackbar asks the user to wait. The reported event
     * is the mode switched to: a title of "fit to height" before the tap means fit-to-width was on
     * and is now off.
     */
    protected open fun toggleFitToWidthMenuSelected() {
        CCISettingsManager.INSTANCE.getCCIEmbedKitSettings().isPageFitToWidth = !CCISettingsManager.INSTANCE.getCCIEmbedKitSettings().isPageFitToWidth //toggle true or false
        singlePageViewMode = CCISettingsManager.INSTANCE.getCCIEmbedKitSettings().isPageFitToWidth
        physicalIssue.setSinglePageViewMode(singlePageViewMode)
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            resetViews()
            if (mToggleFitToWidthMenuItem.title == getString(R.string.fit_to_height)) {
                mToggleFitToWidthMenuItem.setIcon(R.drawable.menu_fit_to_width)
                mToggleFitToWidthMenuItem.title = getString(R.string.fit_to_width)
                reportEvent(CCIEventContextEnum.CCIEventContextEmbedKitPageView, CCIEventActionEnum.CCIEventActionEmbedKitPagesFitToHeight)
            } else {
                mToggleFitToWidthMenuItem.setIcon(R.drawable.menu_fit_to_height)
                mToggleFitToWidthMenuItem.title = getString(R.string.fit_to_height)
                reportEvent(CCIEventContextEnum.CCIEventContextEmbedKitPageView, CCIEventActionEnum.CCIEventActionEmbedKitPagesFitToWidth)
            }
        } else {
            val pageAdapter = pager.adapter
            if ((pageAdapter as HorizontalPageViewPagerAdapter).isPageReady) {
                (pager.adapter as HorizontalPageViewPagerAdapter).toggleFitToWidth()
                if (mToggleFitToWidthMenuItem.title == getString(R.string.fit_to_height)) {
                    mToggleFitToWidthMenuItem.setIcon(R.drawable.menu_fit_to_width)
                    mToggleFitToWidthMenuItem.title = getString(R.string.fit_to_width)
                    reportEvent(CCIEventContextEnum.CCIEventContextEmbedKitPageView, CCIEventActionEnum.CCIEventActionEmbedKitPagesFitToHeight)
                } else {
                    mToggleFitToWidthMenuItem.setIcon(R.drawable.menu_fit_to_height)
                    mToggleFitToWidthMenuItem.title = getString(R.string.fit_to_height)
                    reportEvent(CCIEventContextEnum.CCIEventContextEmbedKitPageView, CCIEventActionEnum.CCIEventActionEmbedKitPagesFitToWidth)
                }
            } else {
                Snackbar.make(requireView(), resources.getString(R.string.wait_to_load_pages), Snackbar.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Page images are collected on the IO scheduler and the chooser is started on the main thread.
     * An error reaches the empty onError, so no chooser is shown.
     */
    protected open fun contentShareSelected() {
        Log.d(TAG, "content share selected")
        Observable.fromCallable {
            return@fromCallable populateImageUrlsForSharing()
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<ArrayList<Uri>> {
                override fun onSubscribe(d: Disposable) {}
                override fun onNext(imageUris: ArrayList<Uri>) {
                    val shareIntent = Intent().apply {
                        action = Intent.ACTION_SEND_MULTIPLE
                        // An empty list leaves out EXTRA_STREAM, so only the subject and text are
                        // shared.
                        if (imageUris.isNotEmpty()) {
                            putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris)
                        }
                        putExtra(Intent.EXTRA_SUBJECT, issue.publicationName)
                        // The share text is filled with publication date and name, and the custom
                        // link is added on its own line.
                        putExtra(Intent.EXTRA_TEXT,
                            String.format(
                                getString(R.string.share_text),
                                issue.publicationDate,
                                issue.publicationName
                            ) + "\n" + CCISettingsManager.INSTANCE.getCCIEmbedKitSettings().shareContentCustomLink
                        )
                        type = "image/*" // Get all types of image
                    }
                    startActivity(Intent.createChooser(shareIntent, getString(R.string.share)))
                }

                override fun onError(e: Throwable) {
                }

                override fun onComplete() {}
            })
    }

    /**
     * The crop event is reported before the snapshot is taken. The snapshot is written on the IO
     * scheduler, then the crop screen starts on the main thread. A null result from
     * populatePageImageUri is delivered as an error in RxJava 2, which reaches the empty onError,
     * so the crop screen does not open.
     */
    protected fun cropPageImageSelected() {
        reportEvent(CCIEventContextEnum.CCIEventContextEmbedKitPageView, CCIEventActionEnum.CCIEventActionEmbedKitPagesCropButtonClick)
        Log.d(TAG,"cropPageImageSelected: ")
        val intent = Intent()
        intent.setClass(requireContext(),CropActivity::class.java)
        intent.action = "com.valtalia.enews.cropper.action.VIEW"
        intent.putExtra(CropActivity.ISSUE_ID_KEY,issue.id)
        intent.putExtra(CropActivity.PARENT_CONTENT_TYPE_KEY,CropActivity.PARENT_CONTENT_TYPE_PAGE)
        intent.putExtra(CropActivity.PARENT_CONTENT_ID_KEY,issue.currentPage.id)
        Observable.fromCallable {
            return@fromCallable populatePageImageUri()
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<String?> {
                override fun onSubscribe(d: Disposable) {}
                override fun onNext(imageUri: String) {
                    intent.putExtra(CropActivity.CROPPED_IMAGE_URI_KEY, imageUri)
                    startActivity(intent)
                }

                override fun onError(e: Throwable) {
                }
                override fun onComplete() {}
            })
    }

    /**
     * The back item is hidden once the history runs out.
     */
    protected open fun backButtonSelected() {
        val navigationHistoryController = (IssueManager.getInstance() as IssueManager).navigationHistoryController
        if (navigationHistoryController.hasHistory()) {
            updatePagerWithIndex(navigationHistoryController.lastHistory)
        }
        mNavigationHistoryBackButton.isVisible = navigationHistoryController.hasHistory()
    }

    /**
     * History entries are treated as portrait/thumbnail numbering and converted only for
     * non-digital issues in landscape.
     */
    private fun updatePagerWithIndex(thumbnailIndex: Int) {
        val targetIndex =
            if (issue.isDigital || isPortrait) {
                thumbnailIndex
            } else {
                PageViewIndexCalculationUtil.landscapePageIndexForPortraitPageIndex(issue, thumbnailIndex)
            }
        updatePager(targetIndex)
    }

    open fun populatePageImageUri(): String? {
        var imageUri: String? = null
        val bitmap = pagerAdapter.pageSnapShot
        val localFile = FileManager.getInstance().getFile("images")
        try {
            localFile.mkdirs()
            val toShareImageFile = File(localFile, "snapshot_image.png")
            val outputStream = FileOutputStream(toShareImageFile)
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream)
            outputStream.flush()
            outputStream.close()
            imageUri = "file://" + toShareImageFile.absolutePath
        } catch (e: IOException) {
            Log.d(TAG, "IOException while trying to write file for sharing: " + e.message)
        }
        return imageUri
    }

    /**
     * Turns the indexes selected in PageSharingManager into temporary image URIs. Pages without a
     * URI are skipped, so the list can be empty.
     */
    private fun populateImageUrlsForSharing(): ArrayList<Uri> {
        Log.d(TAG, "creating scaled image task started....")
        val localImageUris = ArrayList<Uri>()
        for (selectedPageIdx in PageSharingManager.INSTANCE.getSelectedPageIndexes()) {
            val pageIdx = selectedPageIdx
            val selectedPage = issue.pages[pageIdx]
            val localPageImageUri = PageSharingManager.INSTANCE.getTempImageUri(issue, selectedPage)
            if (null != localPageImageUri) {
                localImageUris.add(localPageImageUri)
            }
        }
        return localImageUris
    }

    /**
     * Toggles the bookmark for the adapter's current content. An existing bookmark is deleted with
     * an Undo action that saves the same data again; a new one is saved with a Delete action that
     * removes it again. The item is disabled only for the length of this synchronous call.
     */
    open fun generateBookmark() {
        mAddBookmarkMenuItem.isEnabled = false
        val bookmarkData = pagerAdapter.prepareBookmarkData()
        if (BookmarkHelper.checkIfAlreadyBookmarked(mRepository!!, bookmarkData.refId!!)) {
            //remove bookmark
            val bookmarkData1 = BookmarkHelper.getBookmarkData(mRepository!!, bookmarkData.refId ?: "")
            BookmarkHelper.deleteBookmark(mRepository!!, Objects.requireNonNull(bookmarkData1)!!)
            mAddBookmarkMenuItem.icon =
                ContextCompat.getDrawable(requireActivity(), R.drawable.article_top_menu_add_bookmark)
            Snackbar.make(pager, getString(R.string.text_bookmark_removed), Snackbar.LENGTH_SHORT)
                .setActionTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.snackbar_action_text_color
                    )
                ).setAction(getString(R.string.text_undo)) {
                    BookmarkHelper.saveBookmarkData(mRepository!!, bookmarkData)
                    mAddBookmarkMenuItem.icon = ContextCompat.getDrawable(
                        requireActivity(), R.drawable.article_top_filled_bookmark
                    )
                }.show()
        } else {
            //add bookmark
            BookmarkHelper.saveBookmarkData(mRepository!!, bookmarkData)
            mAddBookmarkMenuItem.icon =
                ContextCompat.getDrawable(requireActivity(), R.drawable.article_top_filled_bookmark)
            Snackbar.make(pager, getString(R.string.text_bookmark_added), Snackbar.LENGTH_SHORT)
                .setActionTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.snackbar_action_text_color
                    )
                ).setAction(getString(R.string.text_delete)) {
                    BookmarkHelper.deleteBookmark(mRepository!!, BookmarkHelper.getBookmarkData(mRepository!!, bookmarkData.refId ?: ""))
                    mAddBookmarkMenuItem.icon = ContextCompat.getDrawable(
                        requireActivity(), R.drawable.article_top_menu_add_bookmark
                    )
                }.show()
        }
        mAddBookmarkMenuItem.isEnabled = true
    }

    /**
     * Changes the bookmark item's visibility, not its enabled state.
     */
    override fun setBookmarkMenuItemEnable(pBookmarkMenuItemEnable: Boolean) {
        mAddBookmarkMenuItem.isVisible = pBookmarkMenuItemEnable
    }

    /**
     * Looks for the text "isFitToWidth" anywhere in the issue's script.js.
     */
    private fun issueHasJSMethodForFitToWidth(): Boolean {
        val file = issue.getFile("script.js")
        if (file != null && file.exists()) {
            val text = FileBatchIO.readText(file)
            if (text != null && text.isNotEmpty()) {
                hasFitToWidthScript = text.contains("isFitToWidth") //check for a method isFitToWidth
            }
        }
        return hasFitToWidthScript
    }

    open fun showFitToWidthMenu(show: Boolean) {
        hasPdf = show
        mToggleFitToWidthMenuItem.isVisible = show
    }

    /**
     * Handed on to the id-checking reloadPage, which ignores other issues.
     */
    override fun pageDownloaded(issueId: String, pageIndex: Int) {
        reloadPage(issueId!!, pageIndex)
    }

    /**
     * Finds the page whose thumbnail file matches the downloaded file and reloads it while
     * attached and the activity is not finishing. Once the whole issue is downloaded, the file
     * listener is removed.
     */
    override fun fileDownloaded(issueId: String, downloadedFile: String) {
        if (issueId == issue.id) {
            var pageIndexWhoseThumbnailDownloaded = -1
            for (page in issue.pages) {
                if (downloadedFile == page.thumbnail) {
                    pageIndexWhoseThumbnailDownloaded = page.index
                    break
                }
            }
            if (pageIndexWhoseThumbnailDownloaded != -1 && !isDetached && !requireActivity().isFinishing) {
                reloadPage(pageIndexWhoseThumbnailDownloaded)
            }
            if (issue.dataState.downloadState == IssueDownloadState.DOWNLOADED) Notifier.removeFileDownloadListener(this)
        }
    }

    /**
     * Delivers the reload on the main thread and re-checks the activity state at delivery time. A
     * finishing activity or a detached fragment unregisters both listeners instead of reloading.
     */
    private fun reloadPage(issueId: String, pageIndex: Int) {
        if (issueId == issue.id) {
            if (!isDetached) {
                val observable = Observable.just("data")
                observable.observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        if (null != activity && activity?.isFinishing == false && !isDetached) {
                            reloadPage(pageIndex)
                        } else {
                            Notifier.removeFileDownloadListener(this)
                            Notifier.removePageDownloadedListener(this)
                        }
                    }
            } else {
                Notifier.removeFileDownloadListener(this)
                Notifier.removePageDownloadedListener(this)
            }
        }
    }

    /**
     * A page index can map to more than one physical coordinate, so each one is reloaded. The
     * isInitialized check skips reloads that arrive before the adapter exists.
     */
    private fun reloadPage(pageIndex: Int) {
        val pageCoordinates: List<Coordinates> = physicalIssue.getAllPhysicalCoordinatesForPageIndex(
            pageIndex,
            isPortrait || singlePageViewMode
        )
        for (i in pageCoordinates.indices) {
            if (this::pagerAdapter.isInitialized) {
                pagerAdapter.reloadPage(pageCoordinates[i])
            }
        }
    }

    /**
     * Listeners are removed here and again in onDetach, so they are dropped at whichever of the
     * two comes first.
     */
    override fun onDestroyView() {
        Notifier.removeFileDownloadListener(this)
        Notifier.removePageDownloadedListener(this)
        super.onDestroyView()
    }

    override fun onDetach() {
        Notifier.removeFileDownloadListener(this)
        Notifier.removePageDownloadedListener(this)
        super.onDetach()
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
