/*
 * Shows an issue as a grid of page thumbnails grouped under section headers, with a tab bar of
 * section names kept in step with the scroll position. `setup` loads the issue from the
 * `ReaderActivity`, builds the tabs and the grid, and restores the last viewed page. Two skip
 * flags stop the tab listener and the scroll listener from triggering each other. Tapping a
 * thumbnail opens the page view, resuming a suspended download first. While registered with
 * `Notifier`, the fragment refreshes a thumbnail cell whenever one of its files finishes
 * downloading.
 */
package com.valtalia.enews.reader.issue_overview

import android.content.res.Configuration
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valtalia.enews.events.CCIEventActionEnum
import com.valtalia.enews.events.CCIEventContextEnum
import com.valtalia.enews.events.CCIPageEvent
import com.valtalia.enews.events.CCISectionEvent
import com.valtalia.enews.events.CCIeNewsErrorInformation
import com.valtalia.enews.events.EventIssueInformation
import com.valtalia.enews.events.EventPageInformation
import com.valtalia.enews.events.notification.FileDownloadedListener
import com.valtalia.enews.events.notification.Notifier
import com.valtalia.enews.manager.CCIArticleManager
import com.valtalia.enews.manager.CCIPageViewSectionManager
import com.valtalia.enews.model.Article
import com.valtalia.enews.model.Issue
import com.valtalia.enews.model.IssueDownloadState
import com.valtalia.enews.protocol.internal.IssueDownloadCallback
import com.valtalia.enews.protocol.internal.IssueManager
import com.valtalia.enews.reader.ReaderActivity
import com.valtalia.enews.reader.SectionTabLayout
import com.valtalia.enews.util.AnalyticsService
import com.valtalia.enews.util.Device
import com.valtalia.enews.util.SystemInformationUtil
import com.valtalia.lib.enews.R
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import java.util.ArrayList

/**
 * Listens for downloaded files through `FileDownloadedListener`. It is registered at the end of a
 * successful `setup` and removed in `onStop`, in `onDestroy`, or once the issue reports itself
 * fully downloaded.
 */
open class IssueOverviewFragment : Fragment(), FileDownloadedListener {
    val TAG = IssueOverviewFragment::class.simpleName!!
    /**
     * Holds `issueId` and `parentActivity`, which are forwarded unchanged in the bundle for the
     * overview-to-pages navigation.
     */
    val args: IssueOverviewFragment_Args by navArgs()

    private var mHasArticleList = false
    /**
     * Assigned only in `setup`, and nearly every other method reads it, so those methods must run
     * after `setup` has assigned it.
     */
    lateinit var issue: Issue

    /**
     * Set only while a tab selection drives a scroll, so the idle-scroll handler does not
     * re-select a tab in response.
     */
    private var mSkipOnScrollListener = false
    /**
     * Set only while a scroll drives a tab selection, so the tab listener does not scroll the list
     * back.
     */
    private var mSkipOnTabSelectedListener = false

    lateinit var thumbnailRecyclerView: RecyclerView
    lateinit var thumbnailViewSectionTab: SectionTabLayout

    private val DEFAULT_MAX_NUMBER_OF_THUMBNAIL = 1

    /**
     * Column count of the grid, read from resources in `setUpThumbnailViews` before the layout
     * manager is built. Section headers use it as their span so each header fills a whole row.
     */
    private var mNumberOfMaxThumbnailInRow = DEFAULT_MAX_NUMBER_OF_THUMBNAIL

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        retainInstance = false
        mHasArticleList = true
        // Turns on the `onCreateOptionsMenu` callback below, which clears the menu it is handed.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        menu.clear()
    }

    /**
     * Expects `thumbnailRecyclerView` and `thumbnailViewSectionTab` to be assigned already.
     * Digital issues skip all tab, grid and restore work but still register for file downloads.
     */
    open fun setup(){
        val bottomNavigationView: BottomNavigationView? = requireActivity().findViewById(R.id.reader_bottom_navigation)
        val navOverviewItem = bottomNavigationView?.menu?.findItem(R.id.navigation_overview)
        navOverviewItem?.isChecked = true
        try {
            // The `!!` turns a missing issue into a `NullPointerException`, which the catch below
            // reports.
            issue = (requireActivity() as ReaderActivity).issue!!
            if(!issue!!.isDigital) {
                CCIArticleManager.INSTANCE.initWithIssue(
                    issue,
                    CCIArticleManager.INSTANCE.selectedGroupPos,
                    CCIArticleManager.INSTANCE.selectedArticleIndex
                )
                // Tabs come first and the grid second; the restore step after them needs the
                // adapter that `setUpThumbnailViews` installs.
                setupSectionTab()
                setUpThumbnailViews()
                val lastTimeSelectedPage = issue.currentPage
                // Restores the position only when a page was viewed before and the article model
                // has at least one group.
                if(lastTimeSelectedPage != null && issue.cciArticleJsonModel.groupNames.size > 0){
                    val groupPos = CCIPageViewSectionManager.INSTANCE.getGroupPosByPageId(
                        issue,
                        lastTimeSelectedPage.id
                    )
                    val adapter = thumbnailRecyclerView.adapter as IssueOverviewItemAdapter
                    val itemPos = adapter.getItemPosForPageIndex(lastTimeSelectedPage.index)
                    // Scrolls to the thumbnail of the remembered page instead of the section
                    // header.
                    scrollToSection(groupPos, itemPos)
                    // `scrollToSection` selects a tab, which lets the tab listener report
                    // navigation, only when the position differs from the current tab. For group 0
                    // the section event is therefore sent here directly.
                    if(groupPos == 0){
                        reportSectionEvent(CCIEventContextEnum.CCIEventContextEmbedKitArticleListView, CCIEventActionEnum.CCIEventActionEmbedKitSectionNavigation)
                    }
                }

            }

        } catch (e: NullPointerException) {
            // Builds a log label ("IssueId" or "Issue") and a longer description naming the issue
            // id, or the publication and date.
            val sb = StringBuilder()
            if (args.issueId == null) sb.append("IssueId") else sb.append("Issue")
            val missingName = sb.toString()
            sb.append(if (issue == null) if (args.issueId != null) args.issueId else "" else issue.publicationName + " Date : " + issue.date)
            sb.append(" is null in NewArticleViewActivity")
            Log.e(TAG, "$missingName is null", e)
            val description = sb.toString()
            // Sends the description to analytics and then rethrows, so the caller still sees the
            // failure.
            AnalyticsService.INSTANCE.onCustomEventFromCCISdk("0", description, e)
            throw e
        }

        // Registers here, after the views exist, because `fileDownloaded` reads the adapter of
        // `thumbnailRecyclerView`.
        Notifier.addFileDownloadListener(this)
    }

    /**
     * Builds one tab per group name. Existing listeners are cleared first so a repeated `setup`
     * does not stack several handlers on the same tabs.
     */
    open fun setupSectionTab() {
        thumbnailViewSectionTab.visibility = View.VISIBLE
        val sectionName = CCIPageViewSectionManager.INSTANCE.getGroupNames(issue)
        thumbnailViewSectionTab.createSectionTabsWithGroups(sectionName)
        thumbnailViewSectionTab.clearOnTabSelectedListeners()
        thumbnailViewSectionTab.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener{

            override fun onTabSelected(tab: TabLayout.Tab) {
                // The tab text is the group name, used as the key into the article model.
                val groupName = tab.text as String
                // When the group has articles, its first article becomes the remembered and
                // current article. Otherwise the first page of the layout-desk entry at the tab's
                // index becomes current.
                if(issue.cciArticleJsonModel != null && issue.cciArticleJsonModel.articles.size > 0 && issue.cciArticleJsonModel.getArticlesInGroupByGroupName(groupName) != null){
                    val firstArticle = issue.cciArticleJsonModel.getArticlesInGroupByGroupName(groupName)[0] as Article
                    CCIArticleManager.INSTANCE.setLastSelectedArticleInfo(firstArticle.id)

                    var selectedArticle = issue.getArticle(firstArticle.id)
                    if (selectedArticle != null) {
                        issue.currentArticle = selectedArticle
                    } else {
                        Log.w(TAG, "onTabSelected: Article with ${firstArticle.id} not found")
                    }
                }else{
                    // Treats tab positions as indexes into `pagesByLayoutDeskCont`. The `!!` below
                    // fails if that page id has no page.
                    val pageId = issue.pagesByLayoutDeskCont[tab.position].value[0]
                    CCIPageViewSectionManager.INSTANCE.setLastSelectedInfo(
                        issue,
                        tab.position,
                        issue.getPageById(pageId)!!.index
                    )
                    issue.currentPage = issue.getPageById(pageId)
                }
                // Whichever branch ran above, the current page and the last-selected info end up
                // set from `getFirstPageIdByGroupPosition` for this tab.
                val pageId = CCIPageViewSectionManager.INSTANCE.getFirstPageIdByGroupPosition(issue, tab.position)
                CCIPageViewSectionManager.INSTANCE.setLastSelectedInfo(
                    issue,
                    tab.position,
                    issue.getPageById(pageId)!!.index
                )
                issue.currentPage = issue.getPageById(pageId)

                // When the selection came from the scroll sync, the list is already in place.
                // Otherwise it jumps to the section header while the scroll handler is muted.
                if (!mSkipOnTabSelectedListener) {
                    mSkipOnScrollListener = true
                    scrollToSection(tab.position, -1)
                    mSkipOnScrollListener = false
                }

                // Reported on every selection, including those made by the scroll sync.
                reportSectionEvent(
                    CCIEventContextEnum.CCIEventContextEmbedKitArticleListView,
                    CCIEventActionEnum.CCIEventActionEmbedKitSectionNavigation
                )

            }

            override fun onTabReselected(tab: TabLayout.Tab) {

            }

            override fun onTabUnselected(tab: TabLayout.Tab) {

            }

        })
    }

    /**
     * Does nothing if the adapter has no section item for `sectionPos`. A `pagePos` of -1 means
     * scroll to the section header; any other value is used directly as an adapter position.
     */
    open fun scrollToSection(sectionPos: Int, pagePos: Int) {
        val adapter = thumbnailRecyclerView.adapter as IssueOverviewItemAdapter
        val item = adapter.getSectionItemOfPosition(sectionPos)
        item?.let {
            if (thumbnailViewSectionTab.selectedTabPosition != sectionPos) {
                thumbnailViewSectionTab.selectTabByPos(sectionPos)
            }
            // The cast holds because `GridLayoutManager` extends `LinearLayoutManager`. An offset
            // of 0 puts the target at the top edge.
            if(pagePos != -1) {
                (thumbnailRecyclerView.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(pagePos, 0)
            }else{
                (thumbnailRecyclerView.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(
                    it.id.toInt(),
                    0
                )
            }
        }
    }

    /**
     * Wires the click callback, the span rules and the idle-scroll sync. The adapter and layout
     * manager are attached only at the end.
     */
    open fun setUpThumbnailViews() {
        val adapter = IssueOverviewItemAdapter(
            issue,
            prepareThumbnailData()
        ) { item, pageIndex ->
            reportEvent(
                CCIEventContextEnum.CCIEventContextEmbedKitIssueOverviewView,
                CCIEventActionEnum.CCIEventActionEmbedKitIssueOverviewPageClick,
                item.pageIndex.toFloat()
            )
            // Each click is reported with the page index as its value before the page view opens.
            openIssue(item!!.pageIndex)
        }

        // Read before the lookup runs, because header spans use this value. If the resource gives
        // 3 columns, a header spans 3, a spread spans 2 and a single page spans 1.
        mNumberOfMaxThumbnailInRow = getMaxNumberOfItemsInRow()
        val gridLayoutManager = GridLayoutManager(
            requireContext(),
            mNumberOfMaxThumbnailInRow
        )

        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                val span = getSpanSizeForThumbnailItem(position, adapter)
                return span
            }
        }

        thumbnailRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Syncing only on `SCROLL_STATE_IDLE` avoids changing tabs on every frame during a
                // fling.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) { // Selected the correct section for current view on IDLE
                    // state of scroll listener
                    if (!mSkipOnScrollListener) {
                        selectSectionForThumbnailViewScroll()
                        reportEvent(
                            CCIEventContextEnum.CCIEventContextEmbedKitIssueOverviewView,
                            CCIEventActionEnum.CCIEventActionEmbedKitIssueOverviewDragView,
                            thumbnailRecyclerView.scrollY.toFloat()
                        )
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
            }


        })

        thumbnailRecyclerView.adapter = adapter
        thumbnailRecyclerView.layoutManager = gridLayoutManager
    }

    /**
     * A suspended download is resumed first, and navigation then waits for `downloadStarted`.
     * Otherwise the page is made current and the view moves straight to the pages screen.
     */
    open fun openIssue(pPageIndex: Int) {
        if (issue != null) {
            if (issue.dataState.downloadState == IssueDownloadState.SUSPENDED) {
                resumeDownloading(pPageIndex)
            } else {
                issue.setCurrentPage(pPageIndex)
                val bundle = Bundle()
                bundle.putString("issueId", args.issueId)
                bundle.putString("parentActivity", args.parentActivity)
                val navController = requireActivity().findNavController(R.id.reader_nav_host_fragment)
                navController?.navigate(R.id.action_overview_to_pages, bundle)
            }
        }
    }

    /**
     * Navigation happens only if the download restarts. If initialization fails, the error is only
     * logged and the overview stays on screen; the other callbacks do nothing.
     */
    open fun resumeDownloading(pIndex: Int) {
        val issueDownloadCallback: IssueDownloadCallback = object : IssueDownloadCallback {
            override fun downloadStarted(issueId: String) {
                issue!!.setCurrentPage(pIndex)
                val bundle = Bundle()
                bundle.putString("issueId", args.issueId)
                bundle.putString("parentActivity", args.parentActivity)
                val navController = requireActivity().findNavController(R.id.reader_nav_host_fragment)
                navController?.navigate(R.id.action_overview_to_pages, bundle)
            }

            override fun downloadCompleted(issue: Issue) {}
            override fun openIssue(issue: Issue) {}
            override fun downloadFailed(
                issueId: String,
                errorInformation: CCIeNewsErrorInformation
            ) {
            }

            override fun downloadInitializationFailed(
                issueUrl: String,
                errorInformation: CCIeNewsErrorInformation
            ) {
                val description = (
                    "Download started failed, Description : "
                            + errorInformation?.errorDescription + " . Reason : "
                            + errorInformation?.errorReason
                            + " . Recovery suggestion : "
                            + errorInformation?.recoverySuggestion
                )
                Log.e(TAG, description)
            }
        }
        IssueManager.getInstance()
            .resumeDownloading(issue!!.id, issueDownloadCallback)
    }

    /**
     * `&&` binds tighter than `||`, so the check is: articles exist, and either the issue is not
     * digital or the article index is enabled on a non-tablet. For example, a digital issue on a
     * tablet gives false, while a non-digital issue with articles gives true.
     */
    open fun deterMineIfHasArticleList(): Boolean {
        return (issue!!.articles.size > 0
                && (issue!!.enabledArticleIndex()
                && !Device.tabletScreenMode(requireContext())
                || !issue.isDigital))
    }

    /**
     * Called by the span lookup for every position. Headers fill the row, spread items take two
     * columns, and single pages take one.
     */
    open fun getSpanSizeForThumbnailItem(
        position: Int,
        adapter: IssueOverviewItemAdapter
    ): Int {
        if (adapter!!.getItemViewType(position) == IssueOverviewItemAdapter.ItemType.SECTION.ordinal) {
            return mNumberOfMaxThumbnailInRow!!
        } else if (adapter!!.getItemAtPos(position).isSpreadItem) {
            return 2
        }
        return 1
    }

    /**
     * Takes the first visible cell and, when it is a page, uses its parent section. That section's
     * tab is selected while `mSkipOnTabSelectedListener` is set, so the tab listener updates state
     * and reports but does not scroll back.
     */
    open fun selectSectionForThumbnailViewScroll() {
        mSkipOnTabSelectedListener = true
        val gridLayoutManager = thumbnailRecyclerView.layoutManager as GridLayoutManager
        val firstVisiblePosition = gridLayoutManager.findFirstVisibleItemPosition()
        val adapter = thumbnailRecyclerView.adapter as IssueOverviewItemAdapter
        var item = adapter.getItemAtPos(firstVisiblePosition)
        if (item.type.ordinal != IssueOverviewItemAdapter.ItemType.SECTION.ordinal) {
            item = adapter.getParentSectionOfItemAtPos(firstVisiblePosition)
        }
        Log.d(TAG, "Item pos : ${item.sectionPos.toString()}")
        thumbnailViewSectionTab.selectTabByPos(item.sectionPos)
        mSkipOnTabSelectedListener = false
    }

    /**
     * Flattens the issue into one list: for each layout-desk entry, a section item followed by its
     * non-dummy pages. A null or empty map gives an empty list, and a section with null page ids
     * gets a header only.
     */
    open fun prepareThumbnailData(): ArrayList<ThumbnailItem> {
        val thumbnailItemList = ArrayList<ThumbnailItem>()
        val layoutDeskmap = issue!!.pagesByLayoutDeskCont
        if (layoutDeskmap != null) {
            if (layoutDeskmap!!.size > 0) {
                val layoutDeskInfoSize = layoutDeskmap!!.size
                // Starts at -1 and is incremented before every add, so the ids run 0, 1, 2 and so
                // on in list order. `scrollToSection` then treats a header's id as its adapter
                // position. For example, with News holding p1, a dummy p2 and p3, and Sport
                // holding p4, the ids are News 0, p1 1, p3 2, Sport 3, p4 4.
                var itemPos = -1 //because the section item should be identified by the pos
                var pageNo = 1
                for (i in 0 until layoutDeskInfoSize) { //Create the section item
                    val section = layoutDeskmap[i].key
                    itemPos++
                    thumbnailItemList.add(
                        ThumbnailItem.newSection(
                            section,
                            itemPos.toLong(),
                            i
                        )
                    )
                    val pageIds = issue!!.getPageIdsBySectionPos(i)
                    if (pageIds != null) {
                        val size = pageIds!!.size
                        for (j in 0 until size) { //adding the pagethumbnail item
                            val page =
                                issue!!.getPageById(pageIds!![j])
                            if (page != null && !page!!.isDummy) {
                                val pageDisplayNo = pageNo.toString()
                                if (page!!.isSpread) {
                                    pageNo = pageNo + 1
                                    pageDisplayNo + "/" + pageNo.toString()
                                }
                                pageNo = pageNo + 1
                                // The label is formatted from the page's own `pageNo`. Each item
                                // also carries the page index and the section position `i`.
                                val pageInfo =
                                    String.format(getString(R.string.thumbnail_page_info), "" + page!!.pageNo)
                                itemPos++
                                thumbnailItemList.add(
                                    ThumbnailItem.newItem(
                                        pageInfo,
                                        itemPos.toLong(),
                                        ThumbnailHelper.getThumbnailFileName(
                                            issue,
                                            page!!.index
                                        ),
                                        ThumbnailHelper.getThumbnailBitmap(
                                            issue, page!!.index,
                                            resources.getDimensionPixelSize(R.dimen.thumbnail_item_height_factor)
                                        ),
                                        page!!.isSpread,
                                        page!!.index,
                                        i,
                                        false
                                    )
                                )
                            }
                        }
                    }
                }
            }
        }
        Log.d("size", thumbnailItemList.size.toString())
        return thumbnailItemList
    }

    /**
     * Any orientation other than portrait uses the landscape column count.
     */
    open fun getMaxNumberOfItemsInRow(): Int {
        return resources.getInteger(
            if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT)
                R.integer.max_col_for_thumbnail_in_row_portrait
            else
                R.integer.max_col_for_thumbnail_in_row_landscape
        )
    }

    override fun onDestroy() {
        Notifier.removeFileDownloadListener(this)
        super.onDestroy()
    }

    /**
     * Registration happens only in `setup`, so file updates resume after a stop only if `setup`
     * runs again.
     */
    override fun onStop() {
        Notifier.removeFileDownloadListener(this)
        super.onStop()
    }

    /**
     * Combines the current page details, environment data and issue fields with an empty property
     * map, then dispatches the result through `Notifier.pageViewed`. The issue id fills two fields
     * of `EventIssueInformation`.
     */
    open fun reportEvent(contextEnum : CCIEventContextEnum, actionEnum: CCIEventActionEnum, value : Float){
        val eventPageInformation = getEventPageInformation()
        val currentPageInDetail = eventPageInformation.mPage

        val property = mapOf<String, String>()
        val environmentInformation = SystemInformationUtil.getEnvironmentInformation(requireContext())
        val eventIssueInfo: EventIssueInformation = EventIssueInformation(
            issue.publicationName,
            issue.issueName,
            issue.zoneCont,
            issue.editionCont,
            issue.date,
            issue.dataState.cciObjectsJsonUrl,
            issue.id,
            issue.id,
            )
        Notifier.pageViewed(
            CCIPageEvent(
                contextEnum,
                actionEnum,
                currentPageInDetail,
                value,
                property,
                environmentInformation,
                eventIssueInfo,
                eventPageInformation
            )
        )
    }

    /**
     * Falls back to all-blank fields when no page is current, so page events can still be sent.
     */
    private fun getEventPageInformation(): EventPageInformation {
        val currentPage = issue.currentPage
        return currentPage?.let {
            EventPageInformation(
                currentPage.sectionName,
                currentPage.layoutDesk,
                currentPage.id,
                currentPage.pageNo,
                currentPage.name
            )
        } ?: EventPageInformation("","","","","")
    }

    /**
     * Unlike `getEventPageInformation`, this requires a current page: the `!!` on `currentPage`
     * throws when none is set. The event value is always -1.
     */
    fun reportSectionEvent(contextEnum : CCIEventContextEnum, actionEnum: CCIEventActionEnum){
        val eventPageInformation = getEventPageInformation()
        val sectionName = issue.currentPage!!.sectionName

        val property = mapOf<String, String>()
        val environmentInformation = SystemInformationUtil.getEnvironmentInformation(requireContext())
        val eventIssueInfo: EventIssueInformation = EventIssueInformation(
            issue.publicationName,
            issue.issueName,
            issue.zoneCont,
            issue.editionCont,
            issue.date,
            issue.dataState.cciObjectsJsonUrl,
            issue.id,
            issue.id,
        )
        Notifier.sectionNavigated(
            CCISectionEvent(
                contextEnum,
                actionEnum,
                sectionName,
                -1f,
                property,
                environmentInformation,
                eventIssueInfo,
                eventPageInformation
            )
        )
    }

    /**
     * Handles only files of this issue. The thumbnail's adapter position is looked up by file
     * name, and -1 means no cell shows that file.
     */
    override fun fileDownloaded(issueId: String, downloadedFile: String) {
        if (issue.id == issueId && (isDetached || !requireActivity().isFinishing)) {
            val adapter = thumbnailRecyclerView.adapter as IssueOverviewItemAdapter
            val adapterPosition = adapter.getItemPosForThumbnail(downloadedFile)
            if(adapterPosition != -1){
                // `post` defers the refresh to the RecyclerView's queue on the main thread.
                thumbnailRecyclerView.post {
                    adapter.notifyChanges(adapterPosition)
                }
            }
            // Stops listening once the issue's state is `DOWNLOADED`.
            if (issue.dataState.downloadState ==
                IssueDownloadState.DOWNLOADED
            )
                Notifier.removeFileDownloadListener(this)
        }
    }
}
