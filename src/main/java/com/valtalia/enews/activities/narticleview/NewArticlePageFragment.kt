/*
 * Shows one issue's articles in a swipeable pager and drives the article top bar or options menu,
 * bookmarking, sharing, printing, font size, read-out-loud playback and analytics events for the
 * article in view. setupViews must run after issueId, pager and articleTopBar are assigned. It
 * loads the issue, starts ReadoutLoudPlayer with every article's readable text, attaches the pager
 * adapter and page-change listener, and starts the reading timer. Each page selection then reports
 * reading time through lastViewedArticle and articleReadingStartTime, refreshes the top bar and
 * updates bookmark and share state. Download notifications from Notifier refresh the page, the top
 * bar and the read-out-loud playlist; onDestroyView unregisters the listener and reports the close
 * event.
 */
package com.valtalia.enews.activities.narticleview

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.print.PrintAttributes
import android.print.PrintManager
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.PopupWindow

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.valtalia.bookmark.data.BookmarkData
import com.valtalia.bookmark.repo.BookmarkRepository
import com.valtalia.enews.activities.archive.BookmarkGenerator
import com.valtalia.enews.activities.archive.BookmarkHelper
import com.valtalia.enews.activities.narticleview.mediafullscreen.ArticleViewComponentContainer
import com.valtalia.enews.activities.narticleview.mediafullscreen.FullScreenViewContainer
import com.valtalia.enews.activities.narticleview.rsv.RangeSliderView
import com.valtalia.enews.activities.pageview.NonInterceptingViewPager
import com.valtalia.enews.events.CCIArticleEvent
import com.valtalia.enews.events.CCIEventActionEnum
import com.valtalia.enews.events.CCIEventContextEnum
import com.valtalia.enews.events.EventIssueInformation
import com.valtalia.enews.events.EventPageInformation
import com.valtalia.enews.events.notification.ArticleDownloadedListener
import com.valtalia.enews.events.notification.Notifier
import com.valtalia.enews.external.ExternalLibServiceHandler
import com.valtalia.enews.manager.CCIArticleManager
import com.valtalia.enews.model.Article
import com.valtalia.enews.model.Bookmark
import com.valtalia.enews.model.Issue
import com.valtalia.enews.protocol.internal.IssueManager
import com.valtalia.enews.readoutloud.ContentStateListener
import com.valtalia.enews.readoutloud.DefaultTTSPlayer
import com.valtalia.enews.readoutloud.IPlayListContentProvider
import com.valtalia.enews.readoutloud.ITTSPlayer
import com.valtalia.enews.readoutloud.ReadableText
import com.valtalia.enews.readoutloud.ReadoutLoudPlayer
import com.valtalia.enews.settings.CCISettingsManager
import com.valtalia.enews.sharing.CCIArticleSharingHelper
import com.valtalia.enews.sharing.DefaultSharingService
import com.valtalia.enews.sharing.ISharingService
import com.valtalia.enews.sharing.SharingContentType
import com.valtalia.enews.util.DisplayUtil
import com.valtalia.enews.util.IssueUtil
import com.valtalia.enews.util.SystemInformationUtil
import com.valtalia.enews.util.TimeUtil
import com.valtalia.lib.enews.R
import com.google.android.material.snackbar.Snackbar

import java.util.HashMap
import java.util.LinkedHashMap
import java.util.Objects

/**
 * Besides being a Fragment, it receives article-download callbacks through articleDownloaded,
 * toggles bookmarks for the bookmark UI through generateBookmark, and supplies read-out-loud text
 * through getContentForId once passed as `this` to ReadoutLoudPlayer.initialize.
 */
open class NewArticlePageFragment : Fragment(), ArticleDownloadedListener, BookmarkGenerator, IPlayListContentProvider {

    /**
     * Must be set before setupViews runs: it selects the issue from IssueManager, the font-size
     * state and the ReadoutLoudPlayer session, and is asserted non-null there.
     */
    @JvmField
    var issueId: String? = null
    /**
     * Must be assigned before setupViews; it is dereferenced with !! there, in select, in
     * prepareBookmarkData and as the Snackbar anchor in generateBookmark.
     */
    @JvmField
    var pager: NonInterceptingViewPager? = null

    private var articleViewPagerAdapter: NewArticleViewPagerAdapter? = null

    /**
     * Resolved in onAttach and left null when neither the parent fragment nor the activity
     * implements NewArticleEvents; onPageSelected dereferences it with !!, so every host must
     * implement it.
     */
    private var events: NewArticleEvents? = null

    private var mRepository: BookmarkRepository? = null
    /**
     * Set only in onCreateOptionsMenu and read only for the NewArticlePageActivity_ host, where
     * bookmark and share live in the options menu instead of the top bar.
     */
    private var mMenu: Menu? = null
    /**
     * Article whose reading time is currently being measured; null until the first page selection,
     * so the first call to handleAritcleReadingTimeReporting only starts the timer.
     */
    private var lastViewedArticle: Article? = null
    /**
     * -1 until setupViews stores the current time; reset on every page selection by
     * handleAritcleReadingTimeReporting.
     */
    private var articleReadingStartTime: Long = -1
    /**
     * Stays true until the first onPageSelected. That call, or onDestroyView if no selection ever
     * happens, reports the view time of the article the pager opened on.
     */
    private var isLaunchFirstEvent = true

    /**
     * Optional header view; most uses are null-safe, but setupViews, loadArticleTopBar's inner
     * branches and generateBookmark assume it is set for non-activity hosts.
     */
    @JvmField
    var articleTopBar: ArticleTopBarView? = null
    /**
     * Index of the article whose labels and buttons were last applied; -1 means none yet, so the
     * first downloaded article always gets them.
     */
    private var lastLoadedHeader = -1
    private var issue: Issue? = null

    /**
     * A parent fragment implementing NewArticleEvents takes precedence over the activity; if
     * neither implements it, events stays null.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        events =
            if (parentFragment != null && parentFragment is NewArticleEvents) {
                parentFragment as NewArticleEvents
            } else {
                if (activity !is NewArticleEvents) {
                    null
                } else {
                    activity as NewArticleEvents
                }
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this flag onCreateOptionsMenu is never called, and mMenu stays null.
        setHasOptionsMenu(true)
    }

    /**
     * Maps a read-out-loud playlist index back to an article through the insertion order of the
     * map built by getArticlesToReadoutLoud. For example, with three entries index 2 picks the
     * third article id, while 3 or -1 are ignored; an empty id reports nothing.
     */
    private fun reportArticleEventByIndex(
        stoppedIndex: Int, readableTextHashMap: LinkedHashMap<String, ReadableText>, pActionEnum: CCIEventActionEnum
    ) {
        val articlesCount = readableTextHashMap.size
        if (stoppedIndex <= articlesCount - 1 && stoppedIndex >= 0) {
            val articleIds: ArrayList<String> = ArrayList(readableTextHashMap.keys)
            val selectedArticleId = articleIds[stoppedIndex]
            if (selectedArticleId.isNotEmpty()) {
                reportEvent(issue!!.cciArticleJsonModel.getCCIArticleModelById(selectedArticleId), 0, pActionEnum, -1f)
            }
        }
    }

    /**
     * Playlist order follows issue.cciArticleJsonModel.articles. If an id appears twice,
     * LinkedHashMap keeps the first position, replaces the value, and the map ends up shorter than
     * the article list.
     */
    private fun getArticlesToReadoutLoud(): LinkedHashMap<String, ReadableText> {
        val readableTextHashMap: LinkedHashMap<String, ReadableText> = LinkedHashMap()
        for (article in issue!!.cciArticleJsonModel.articles) {
            readableTextHashMap[article.id] =
                ReadableText(article.teaserText, article.bodyText, article.isFullyDownloaded())
        }
        return readableTextHashMap
    }

    /**
     * Wires the whole screen; call it once per view after issueId, pager and articleTopBar are
     * set, because later callbacks assume issue and mRepository are non-null.
     */
    fun setupViews() {
        issue = IssueManager.getInstance().get(issueId)

        // For the NewArticlePageActivity_ host the top bar's right panel is hidden and the options
        // menu carries bookmark and share; otherwise the share button is removed when sharing is
        // disabled in settings.
        if (activity is NewArticlePageActivity_) {
            articleTopBar!!.hideRightPanel()
        } else if (!CCISettingsManager.INSTANCE.getCCIEmbedKitSettings().articleShareEnabled) {
            articleTopBar!!.setMenuVisibility(R.id.img_share_btn, View.GONE)
        }

        NewArticleFontSizeHandler.init(issueId)
        // Created lazily and kept for the fragment's lifetime; generateBookmark repeats this check
        // in case it runs first.
        if (mRepository == null) {
            mRepository = BookmarkRepository(requireContext())
        }

        val readableTextHashMap = getArticlesToReadoutLoud()

        // onDestroy is called on each registered TTS player, and then the one whose serviceName
        // equals selectedTTSServiceName is chosen. With players "A" and "B" and "B" selected, B is
        // used; with no match or no registered players, a new DefaultTTSPlayer is used.
        val ttsPlayerList = ExternalLibServiceHandler.INSTANCE.getLibServiceListOfType(ITTSPlayer::class.java)
        var ttsPlayer: ITTSPlayer? = null
        if (ttsPlayerList != null && ttsPlayerList.isNotEmpty()) {
            val selectedServiceName =
                CCISettingsManager.INSTANCE.getCCIEmbedKitSettings().selectedTTSServiceName
            for (player in ttsPlayerList) player.onDestroy()
            ttsPlayer = ttsPlayerList.firstOrNull { it.serviceName == selectedServiceName }
            if (ttsPlayer == null) ttsPlayer = DefaultTTSPlayer()
        } else {
            ttsPlayer = DefaultTTSPlayer()
        }

        // Playback starts at the current article's index in the same id-ordered map, and `this`
        // serves text for ids through getContentForId.
        ReadoutLoudPlayer.initialize(
            requireContext().applicationContext,
            issueId!!,
            ttsPlayer,
            readableTextHashMap,
            issue!!.currentArticle.index,
            this
        )
        // Every player button is turned into an analytics event for the article at the reported
        // index, using the map captured above so indexes match the playlist.
        ReadoutLoudPlayer.readoutPlayerEventListener = (object : ReadoutLoudPlayer.EventListener {
            override fun onPlayButtonClick(playingIndex: Int) {
                reportArticleEventByIndex(
                    playingIndex, readableTextHashMap, CCIEventActionEnum.CCIEventActionEmbedKitReadOutLoudPlay
                )
            }

            override fun onStopButtonClick(stoppedIndex: Int) {
                reportArticleEventByIndex(
                    stoppedIndex, readableTextHashMap, CCIEventActionEnum.CCIEventActionEmbedKitReadOutLoudStop
                )
            }

            override fun onNextButtonClick(nextIndex: Int) {
                reportArticleEventByIndex(
                    nextIndex, readableTextHashMap, CCIEventActionEnum.CCIEventActionEmbedKitReadOutLoudNext
                )
            }

            override fun onPrevButtonClick(prevIndex: Int) {
                reportArticleEventByIndex(
                    prevIndex, readableTextHashMap, CCIEventActionEnum.CCIEventActionEmbedKitReadOutLoudPrev
                )
            }

            override fun onPlayThisReadableClicked(playingIndex: Int) {
                reportArticleEventByIndex(
                    playingIndex,
                    readableTextHashMap,
                    CCIEventActionEnum.CCIEventActionEmbedKitReadOutLoudPlayThisArticle
                )
            }
        })

        // Paired with removeArticleDownloadedListener in onDestroyView.
        Notifier.addArticleDownloadedListener(this)
        articleViewPagerAdapter = NewArticleViewPagerAdapter(issue, activity)
        pager!!.adapter = articleViewPagerAdapter
        // The pager does not restore its own position; the next line always sets it from the
        // issue's current article.
        pager!!.isSaveEnabled = false
        // This runs before the page-change listener is attached, so the opening page produces no
        // onPageSelected; isLaunchFirstEvent and onDestroyView cover that article instead.
        pager!!.currentItem = issue!!.cciArticleJsonModel.getPosByArticleId(issue!!.currentArticle.id)

        if (activity is FullScreenViewContainer) {
            (activity as FullScreenViewContainer).setUpFullScreenController()
        } else if (parentFragment is FullScreenViewContainer) {
            (parentFragment as FullScreenViewContainer).setUpFullScreenController()
        }

        pager!!.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            // Page the user started from: onPageScrolled overwrites it only while the scroll state
            // is 0 (idle), so during a drag or settle it keeps the starting page for the direction
            // check.
            var prevPos = pager!!.currentItem
            var currentState = 0
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                if (currentState == 0) prevPos = position
            }

            // Order matters: the first-article report, the selection callbacks, the top bar
            // refresh and the reading-time report run before the swipe event and the
            // bookmark/share refresh.
            override fun onPageSelected(position: Int) {

                // Reports how long the initially opened article was on screen since setupViews,
                // subject to the five-second threshold.
                if (isLaunchFirstEvent) {
                    handleFirstArticleEvent(issue!!.currentArticle)
                    isLaunchFirstEvent = false
                }

                // The bookmark and share checks further down read issue.currentArticle, not this
                // articleModel.
                val articleModel = issue!!.cciArticleJsonModel.getCCIArticleModelByIndex(
                    position
                )

                CCIArticleManager.INSTANCE.setLastSelectedArticleInfo(articleModel.id)
                events!!.onArticleSelected(articleModel, true)
                articleViewPagerAdapter!!.notifySelectedArticleView(position)
                loadArticleTopBar()
                // This is called with the newly selected article, so the time reported is the time
                // spent on the previous page, tagged with the previous article.
                handleAritcleReadingTimeReporting(articleModel)
                // Direction compares positions: prevPos 3 to position 4 reports "right", prevPos 3
                // to position 2 reports "left", and an unchanged position reports no swipe.
                if (prevPos != position) {
                    val extraInfo = HashMap<String, String>()
                    extraInfo["direction"] =
                        if (prevPos != position && position > prevPos) "right" else "left"
                    reportCurrentArticleEvent(
                        0,
                        CCIEventActionEnum.CCIEventActionEmbedKitArticleeSwipe,
                        extraInfo = extraInfo
                    )
                }
                // The options-menu branch runs only while the host activity is not finishing.
                // Otherwise the top bar icons are updated.
                if (activity != null && !activity!!.isFinishing && activity is NewArticlePageActivity_) {
                    // Bookmark icon in the options menu reflects whether the current article id is
                    // stored in the repository; mMenu may still be null, in which case nothing
                    // changes.
                    if (BookmarkHelper.checkIfAlreadyBookmarked(mRepository!!, issue!!.currentArticle!!.id)) {
                        mMenu?.findItem(R.id.bookmarkArticle)
                            ?.icon = ContextCompat.getDrawable(requireActivity(), R.drawable.article_top_filled_bookmark)
                    } else {
                        mMenu?.findItem(R.id.bookmarkArticle)
                            ?.icon = ContextCompat.getDrawable(requireActivity(), R.drawable.article_top_menu_add_bookmark)
                    }
                    // Without a created menu or share item the listener returns early, so prevPos
                    // is updated here instead of at the end.
                    val shareMenuItem = mMenu?.findItem(R.id.shareArticle) ?: run {
                        prevPos = position
                        return
                    }
                    shareMenuItem.isVisible = CCIArticleSharingHelper.shouldShowArticleSharingMenu(
                        requireContext(), issue!!, issue!!.currentArticle
                    )
                } else {


                    // update bookmark icon when swipe the article
                    val isBookmarked = BookmarkHelper.checkIfAlreadyBookmarked(mRepository!!, issue!!.currentArticle.id)
                    // Non-activity hosts show the bookmark state on the top bar icon instead of
                    // the menu.
                    if (isBookmarked) {
                        articleTopBar?.setBookmarkImage(R.drawable.article_top_filled_bookmark)
                    } else {
                        articleTopBar?.setBookmarkImage(R.drawable.article_top_menu_add_bookmark)
                    }

                    // Here the share item becomes INVISIBLE rather than GONE, keeping its space in
                    // the top bar layout.
                    articleTopBar?.setMenuVisibility(
                        R.id.shareArticle,
                        if (CCIArticleSharingHelper.shouldShowArticleSharingMenu(
                                requireContext(),
                                issue!!,
                                issue!!.currentArticle
                            )
                        ) View.VISIBLE else View.INVISIBLE
                    )
                }

                // Baseline for the next swipe's direction.
                prevPos = position
            }

            // State 0 is ViewPager's idle state; any other value freezes prevPos in
            // onPageScrolled.
            override fun onPageScrollStateChanged(state: Int) {
                currentState = state
            }
        })
        articleTopBar?.setActionListener { pView ->
            handleArticleTopBarItemAction(
                pView
            )
        }
        // Fills the top bar for the opening article and starts the reading timer used by
        // handleFirstArticleEvent.
        loadArticleTopBar()
        articleReadingStartTime = System.currentTimeMillis()
    }

    /**
     * Needs setupViews to have run first, because issue and mRepository are dereferenced with !!.
     * It stores the menu for later icon updates and sets the bookmark icon only for the
     * NewArticlePageActivity_ host.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        val shareMenuItem = menu.findItem(R.id.shareArticle)
        val currentArticle = issue!!.currentArticle
        shareMenuItem?.isVisible = CCIArticleSharingHelper.shouldShowArticleSharingMenu(
            requireContext(), issue!!, currentArticle
        )
        mMenu = menu
        if (activity is NewArticlePageActivity_) {
            if (BookmarkHelper.checkIfAlreadyBookmarked(mRepository!!, currentArticle.id)) {
                mMenu!!.findItem(R.id.bookmarkArticle).icon =
                    ContextCompat.getDrawable(requireActivity(), R.drawable.article_top_filled_bookmark)
            } else {
                mMenu!!.findItem(R.id.bookmarkArticle).icon =
                    ContextCompat.getDrawable(requireActivity(), R.drawable.article_top_menu_add_bookmark)
            }
        }
    }

    /**
     * Seconds are truncated before comparing: 7200 ms gives 7 and is reported, 4900 ms gives 4 and
     * is not. The reported time is the full millisecond value.
     */
    private fun handleFirstArticleEvent(cciArticleModel: Article) {
        val spendTime = System.currentTimeMillis() - articleReadingStartTime
        if ((spendTime / 1000) >= MINIMUM_TIME_TO_CONSIDER_AS_ARTICLE_READ) {
            reportEvent(cciArticleModel, spendTime, CCIEventActionEnum.CCIEventActionEmbedKitArticleView, -1f)
        }
    }

    /**
     * Reports the time spent on the previously viewed article, not on cciArticleModel, and then
     * makes cciArticleModel the one being timed. The first call only sets the baseline.
     */
    private fun handleAritcleReadingTimeReporting(cciArticleModel: Article) {
        if (lastViewedArticle != null) {
            val spendTime = System.currentTimeMillis() - articleReadingStartTime
            val spendTimeInSeconds = spendTime / 1000

            // The timer restarts before the threshold check, so a short visit is discarded rather
            // than added to the next article's time.
            articleReadingStartTime = System.currentTimeMillis()
            if (spendTimeInSeconds >= MINIMUM_TIME_TO_CONSIDER_AS_ARTICLE_READ) {
                Log.d(
                    TAG,
                    "Article read spend time : " + TimeUtil.getFormattedTimeFromMillis(spendTime) + " For article : " + lastViewedArticle!!.header
                )
                reportEvent(lastViewedArticle, spendTime, CCIEventActionEnum.CCIEventActionEmbedKitArticleView, -1f)
            }
        } else {
            articleReadingStartTime = System.currentTimeMillis()
        }
        lastViewedArticle = cciArticleModel
    }

    /**
     * Shorthand for reporting against issue.currentArticle; a null issue or current article
     * results in no event.
     */
    private fun reportCurrentArticleEvent(
        readTimeInMiliSec: Long,
        eventActionEnum: CCIEventActionEnum, value: Float = -1f, extraInfo: Map<String, String> = emptyMap()
    ) {
        reportEvent(issue?.currentArticle, readTimeInMiliSec, eventActionEnum, value, extraInfo)
    }

    /**
     * Builds a CCIArticleEvent with environment, issue and article details and sends it through
     * Notifier. Page information is left as empty strings, and read time is sent as a formatted
     * string.
     */
    private fun reportEvent(
        articleModel: Article?,
        readTimeInMiliSec: Long,
        eventActionEnum: CCIEventActionEnum, value: Float, extraInfo: Map<String, String> = emptyMap()
    ) {
        // Nothing is sent while the fragment has no activity or is detached, or for a missing or
        // dummy article.
        if (activity == null || (isDetached) || articleModel == null || articleModel.isDummy) {
            return
        }
        val context = CCIEventContextEnum.CCIEventContextEmbedKitArticleView
        val environmentInformation =
            SystemInformationUtil.getEnvironmentInformation(requireActivity().baseContext)
        val eventIssueInformation = EventIssueInformation(
            issue!!.publicationName,
            issue!!.issueName,
            issue!!.zoneCont,
            issue!!.editionCont,
            issue!!.date,
            issue!!.dataState.cciObjectsJsonUrl,
            issue!!.id,
            issue!!.id
        )
        val eventPageInformation =
            EventPageInformation("", "", "", "", "")
        Notifier.articleEventOccurred(
            CCIArticleEvent(
                context, eventActionEnum,
                articleModel.header, value, extraInfo,
                environmentInformation,
                eventIssueInformation, eventPageInformation,
                articleModel.header, articleModel.id,
                articleModel.onlineURL ?: "",
                articleModel.name,
                articleModel.byLine ?: "",
                articleModel.getCCIArticleImageModels().size.toString(),
                articleModel.articleHtmlString ?: "",
                TimeUtil.getFormattedTimeFromMillis(readTimeInMiliSec)
            )
        )
    }

    /**
     * Routes top bar taps by view id; any other id is ignored.
     */
    private fun handleArticleTopBarItemAction(pView: View) {
        if (pView.id == R.id.img_font_size_btn) {
            showFontSizeController(pView)
        } else if (pView.id == R.id.img_share_btn) {
            shareArticle()
        } else if (pView.id == R.id.img_readout_loud_btn) {
            showReadoutLoudPlayer(pView)
        } else if (pView.id == R.id.img_bookmark_btn) {
            generateBookmark()
        } else if (pView.id == R.id.img_print_btn) {
            printArticleSelected()
        }
    }

    /**
     * A null anchor comes from the options-menu path; the popup is then placed at the top right of
     * the fragment's view.
     */
    private fun showFontSizeController(anchorView: View?) {
        val layoutInflater = requireActivity().layoutInflater
        val popupContent = layoutInflater.inflate(R.layout.popup_content, null)
        val popWindow = PopupWindow(activity)

        val rangeSliderView = popupContent.findViewById<RangeSliderView>(R.id.rangeSliderView)
        // Each slider step changes the shared font size, reloads the pages the adapter holds
        // active so they pick it up, and reports the new size.
        rangeSliderView.setOnSlideListener { i ->
            NewArticleFontSizeHandler.changeFontSize(i)
            reloadActiveArticles()
            reportCurrentArticleEvent(
                0, CCIEventActionEnum.CCIEventActionEmbedKitArticleTextSizeChange,
                NewArticleFontSizeHandler.getCurrentFontSize()
            )
        }
        // Starts the slider at the stored size so opening the popup does not change it.
        rangeSliderView.setInitialIndex(NewArticleFontSizeHandler.getCurrentFontSizeIndex())

        // Fixed popup size of 220 by 54 dp, converted to pixels for the current density.
        popWindow.width = DisplayUtil.getPixelFromDP(requireContext().resources.displayMetrics, 220)
        popWindow.height = DisplayUtil.getPixelFromDP(requireContext().resources.displayMetrics, 54)
        popWindow.contentView = popupContent
        // Outside touches together with the background drawable set below let a tap outside
        // dismiss the popup; focusable lets it take key events such as back.
        popWindow.isOutsideTouchable = true
        popWindow.isFocusable = true
        popWindow.setBackgroundDrawable(requireContext().resources.getDrawable(R.drawable.round_border_background))

        if (anchorView != null) {
            popWindow.showAsDropDown(anchorView)
        } else {
            // Without an anchor, place the popup just below the action bar
            var extraDropdownSpace = 3
            val typedValue = TypedValue()
            // Offset is 3 px plus the theme's action bar height when defined; for example, 56 dp
            // at density 3 gives 168 px, so the popup sits 171 px from the top.
            if (requireActivity().theme.resolveAttribute(android.R.attr.actionBarSize, typedValue, true)) extraDropdownSpace += TypedValue.complexToDimensionPixelSize(
                typedValue.data, resources.displayMetrics
            )
            popWindow.showAtLocation(view, Gravity.TOP or Gravity.RIGHT, 0, extraDropdownSpace)
        }

        // Opening the popup also reports a text-size event carrying the current size, even before
        // any change.
        reportCurrentArticleEvent(
            readTimeInMiliSec = 0,
            eventActionEnum = CCIEventActionEnum.CCIEventActionEmbedKitArticleTextSizeChange,
            value = NewArticleFontSizeHandler.getCurrentFontSize().toFloat()
        )
    }

    /**
     * Acts only while CCIArticleManager has a selected article index other than -1.
     */
    private fun shareArticle() {
        if (CCIArticleManager.INSTANCE.selectedArticleIndex != -1) {
            var urlToShare: String? = null
            val hasOnlineURL = issue!!.currentArticle.onlineURL.isNotEmpty()
            // An online URL is shared directly when the article has one and online articles are
            // enabled. Otherwise the configured sharing type picks the print URL or the online
            // URL, and any other type leaves the URL null.
            if (!hasOnlineURL || !CCISettingsManager.INSTANCE.getCCIEmbedKitSettings().isEnableOnlineArticle
            ) {
                val articleSharingType = CCISettingsManager.INSTANCE.getCCIEmbedKitSettings().articleSharingType
                if (requireContext().getString(R.string.sharing_type_print) == articleSharingType
                ) {
                    urlToShare = CCIArticleSharingHelper.getPrintArticleURL(issue!!, issue!!.currentArticle)
                } else if (requireContext().getString(R.string.sharing_type_online) == articleSharingType
                ) {
                    urlToShare = CCIArticleSharingHelper.getOnlineURL(issue!!.currentArticle)
                }
            } else {
                urlToShare = CCIArticleSharingHelper.getOnlineURL(issue!!.currentArticle)
            }
            if (urlToShare != null) {
                doShareArticle(urlToShare)
            } else {
                // No URL could be chosen, so the user sees an error naming the article id and
                // nothing is shared.
                val errorDesc =
                    resources.getString(R.string.article_share_article_url_error) + " : " + issue!!.currentArticle.id
                Snackbar.make(requireView(), errorDesc, Snackbar.LENGTH_SHORT).show()
            }
        }
    }

    private fun doShareArticle(contentUrlToShare: String) {
        // The first registered ISharingService handles the share; with none registered, or a null
        // list, DefaultSharingService is used.
        val sharingService = ExternalLibServiceHandler.INSTANCE.getLibServiceListOfType(ISharingService::class.java)
            ?.run { this }?.firstOrNull() ?: DefaultSharingService()
        val articleShareUri = Uri.parse(contentUrlToShare).buildUpon().build()
        sharingService.doShare(
            requireContext(), issue!!, issue!!.currentArticle, articleShareUri, SharingContentType.ARTICLE
        )
        reportEvent(
            issue!!.currentArticle, 0, CCIEventActionEnum.CCIEventActionEmbedKitArticleShareButtonClick, -1f
        )
    }

    /**
     * Opens the read-out-loud controls positioned against the anchor or, when it is null, against
     * the fragment's view, starting from the current article's index and teaser.
     */
    fun showReadoutLoudPlayer(anchorView: View?) {
        ReadoutLoudPlayer.showReadoutLoudView(
            anchorView,
            requireView(),
            requireActivity(),
            issue!!.currentArticle.index,
            issue!!.currentArticle.teaserText
        )
        reportCurrentArticleEvent(
            0, CCIEventActionEnum.CCIEventActionEmbedKitArticleReadOutLoudButtonClick, -1f
        )
    }

    /**
     * Options-menu entry point; the null anchor places the popup below the action bar.
     */
    fun textSizeControllerSelected(pMenuItem: MenuItem) {
        showFontSizeController(null)
    }

    fun shareArticleSelected() {
        shareArticle()
    }

    /**
     * Options-menu entry point; a null anchor is passed to showReadoutLoudPlayer.
     */
    fun readoutLoudSelected(pMenuItem: MenuItem) {
        showReadoutLoudPlayer(null)
    }

    fun bookmarkArticleSelected() {
        generateBookmark()
    }

    /**
     * Prints the online page when IssueUtil allows it, otherwise the local HTML file under the
     * issue's OPS folder with "_body" removed from its name; for example, "a12_body.html" becomes
     * issue.path + "OPS/a12.html".
     */
    fun printArticleSelected() {
        val currentArticle = issue!!.currentArticle!!
        val urlPath: String
        urlPath = if (IssueUtil.shouldShowOnlineArticle(
                currentArticle.onlineURL
            )
        ) issue!!.currentArticle.onlineURL else issue!!.path + "OPS/" + issue!!.currentArticle.htmlFile!!.replace(
            "_body", ""
        )
        doWebViewPrintWithUrl(urlPath)
        reportEvent(currentArticle, 0, CCIEventActionEnum.CCIEventActionEmbedKitArticlePrintButtonClick, -1f)
    }

    /**
     * Hands the loaded WebView's content to the system print dialog with default attributes,
     * naming the job after the app name plus " Document".
     */
    private fun createWebPrintJob(webView: WebView) {
        val printManager = requireActivity().getSystemService(Context.PRINT_SERVICE) as PrintManager
        val jobName = getString(R.string.app_name) + " Document"
        val printAdapter = webView.createPrintDocumentAdapter(jobName)
        val printJob = printManager.print(jobName, printAdapter, PrintAttributes.Builder().build())
    }

    /**
     * Builds an off-screen WebView with file access so local OPS paths can load, and creates the
     * print job when onPageFinished fires.
     */
    private fun doWebViewPrintWithUrl(htmlDocumentUrl: String) {
        val webView = WebView(requireActivity())
        webView.settings.allowFileAccess = true
        webView.webViewClient = object : WebViewClient() {
            // Returning false keeps any redirect or link inside this WebView so the print job
            // still follows.
            override fun shouldOverrideUrlLoading(webView: WebView, url: String): Boolean {
                return false
            }

            override fun onPageFinished(webView: WebView, url: String) {
                Log.i(TAG, "page finished loading $url")
                createWebPrintJob(webView)
            }
        }
        webView.loadUrl(htmlDocumentUrl)
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Unregisters the download listener first, reports the opening article's view time if no page
     * was ever selected, then reports the close event.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        Notifier.removeArticleDownloadedListener(this)
        if (isLaunchFirstEvent) {
            val currentArticle = issue!!.currentArticle
            handleFirstArticleEvent(currentArticle)
        }
        reportCurrentArticleEvent(0, CCIEventActionEnum.CCIEventActionEmbedKitArticleClose, -1f)
    }

    /**
     * Moving to a different position fires onPageSelected, which runs the usual reporting and top
     * bar refresh; the same position changes nothing.
     */
    fun select(article: Article) {
        pager!!.currentItem = issue!!.cciArticleJsonModel.getPosByArticleId(article.id)
    }

    /**
     * Ignores downloads from other issues. requireActivity throws IllegalStateException if the
     * fragment is no longer attached when the callback arrives.
     */
    override fun articleDownloaded(issueId: String, articleIndex: Int) {
        if (issueId == issue!!.id) {
            requireActivity().let { hostActivity ->
                hostActivity.runOnUiThread {
                    if (!hostActivity.isFinishing) {
                        loadArticleTopBar()
                        articleViewPagerAdapter!!.reloadPage(articleIndex)
                    }
                }
            }
            // The playlist is updated only while a read-out-loud session has registered a content
            // listener.
            val contentStateListener: ContentStateListener? = ReadoutLoudPlayer.contentStateListener
            if (contentStateListener != null) {
                try {
                    val articleModel =
                        issue!!.cciArticleJsonModel.getCCIArticleModelByIndex(articleIndex)
                    // Builds the article's HTML so bodyText is filled before the playlist entry is
                    // replaced and marked fully downloaded.
                    articleModel.createArticleHtmlString()
                    val readableText = ReadableText(
                        articleModel.teaserText, articleModel.bodyText, true
                    )
                    ReadoutLoudPlayer.playList.postUpdate(articleModel.id, readableText)
                    contentStateListener.onContentTextAvailable(articleModel.id)
                } catch (e: IndexOutOfBoundsException) {
                }
            }
        }
    }

    /**
     * Visibility follows the download state on every call. Labels and buttons are applied only
     * when the current article changed and is downloaded, and lastLoadedHeader is set only then.
     * An article opened before download therefore gets them when articleDownloaded calls this
     * again.
     */
    private fun loadArticleTopBar() {
        if (articleTopBar != null) {
            val currentArticle = issue!!.currentArticle
            if (currentArticle != null) {
                val isArticleDownloaded = currentArticle.isFullyDownloaded()
                articleTopBar!!.visibility = if (isArticleDownloaded) View.VISIBLE else View.INVISIBLE
                if (currentArticle.index != lastLoadedHeader) {
                    if (isArticleDownloaded) {
                        val hasOnlineURL = IssueUtil.shouldShowOnlineArticle(issue!!.currentArticle.onlineURL)
                        // Articles shown from their online URL lose both the read-out-loud and the
                        // font-size buttons; others show read-out-loud only if settings enable it.
                        if (hasOnlineURL) {
                            articleTopBar!!.setMenuVisibility(R.id.img_readout_loud_btn, View.GONE)
                            articleTopBar!!.setMenuVisibility(R.id.img_font_size_btn, View.GONE)
                        } else {
                            articleTopBar!!.setMenuVisibility(
                                R.id.img_readout_loud_btn,
                                if (CCISettingsManager.INSTANCE.getCCIEmbedKitSettings().isReadoutLoudEnabled) View.VISIBLE else View.GONE
                            )
                        }
                        // Share appears only when sharing is enabled and the article has a
                        // non-empty online URL.
                        articleTopBar!!.setMenuVisibility(
                            R.id.img_share_btn, if (CCISettingsManager.INSTANCE.getCCIEmbedKitSettings().articleShareEnabled && !currentArticle.onlineURL.isEmpty()
                            ) View.VISIBLE else View.GONE
                        )
                        lastLoadedHeader = currentArticle.index
                        articleTopBar!!.setGroupLabelText(currentArticle.group!!.name)
                        // Page numbers are shown one-based: page index 0 is displayed as "1".
                        articleTopBar!!.setPageLabelText(
                            String.format(
                                getString(R.string.thumbnail_page_info),
                                "" + (currentArticle.page!!.index + 1)
                            )
                        )
                    }
                }
            }

            // The bookmark icon is refreshed on every call, including for the same article, so
            // changes made elsewhere show up.
            val isBookmarked = BookmarkHelper.checkIfAlreadyBookmarked(mRepository!!, issue!!.currentArticle.id)
            if (isBookmarked) {
                articleTopBar!!.setBookmarkImage(R.drawable.article_top_filled_bookmark)
            } else {
                articleTopBar!!.setBookmarkImage(R.drawable.article_top_menu_add_bookmark)
            }
        }
    }

    /**
     * Used after a font size change so the pages the adapter keeps active pick up the new size.
     */
    protected fun reloadActiveArticles() {
        articleViewPagerAdapter!!.reloadActivePages()
    }

    /**
     * Returns null while no adapter exists; a non-null adapter that does not implement
     * ArticleViewComponentContainer throws ClassCastException.
     */
    fun getNormalSizeViewContainer(): ArticleViewComponentContainer? {
        return articleViewPagerAdapter as ArticleViewComponentContainer?
    }


    /**
     * Toggles the bookmark for the current article and updates either the menu icon or the top bar
     * icon, depending on the host. A Snackbar offers to reverse the change, and the click is
     * reported in both cases.
     */
    override fun generateBookmark() {
        val bookmark = prepareBookmarkData(Bookmark.Type.ARTICLE)
        if (mRepository == null) mRepository = BookmarkRepository(requireContext())
        if (BookmarkHelper.checkIfAlreadyBookmarked(mRepository!!, bookmark.refId!!)) {
            // requireNonNull throws NullPointerException if the lookup returns nothing despite the
            // check above.
            val DataToDelete = Objects.requireNonNull(
                BookmarkHelper.getBookmarkData(mRepository!!, bookmark.refId!!)
            )
            BookmarkHelper.deleteBookmark(mRepository!!, DataToDelete)
            if (activity is NewArticlePageActivity_) {
                mMenu!!.findItem(R.id.bookmarkArticle)
                    .setIcon(ContextCompat.getDrawable(requireActivity(), R.drawable.article_top_menu_add_bookmark))
            } else {
                articleTopBar!!.setBookmarkImage(R.drawable.article_top_menu_add_bookmark)
            }
            Snackbar.make(pager!!, getString(R.string.text_bookmark_removed), Snackbar.LENGTH_SHORT)
                .setActionTextColor(
                    ContextCompat.getColor(
                        requireActivity(), R.color.snackbar_action_text_color
                    )
                )
                .setAction("Undo", View.OnClickListener {
                    // Undo saves the same BookmarkData instance prepared before deletion and
                    // restores the filled icon.
                    BookmarkHelper.saveBookmarkData(
                        mRepository!!, bookmark
                    )
                    if (activity is NewArticlePageActivity_) {
                        mMenu!!.findItem(R.id.bookmarkArticle)
                            .setIcon(ContextCompat.getDrawable(requireActivity(), R.drawable.article_top_filled_bookmark))
                    } else {
                        articleTopBar!!.setBookmarkImage(R.drawable.article_top_filled_bookmark)
                    }
                })
                .show()
        } else {
            BookmarkHelper.saveBookmarkData(mRepository!!, bookmark)
            if (activity is NewArticlePageActivity_) {
                mMenu!!.findItem(R.id.bookmarkArticle)
                    .setIcon(ContextCompat.getDrawable(requireActivity(), R.drawable.article_top_filled_bookmark))
            } else {
                articleTopBar!!.setBookmarkImage(R.drawable.article_top_filled_bookmark)
            }
            Snackbar.make(pager!!, getString(R.string.text_bookmark_added), Snackbar.LENGTH_SHORT)
                .setActionTextColor(
                    ContextCompat.getColor(
                        requireActivity(), R.color.snackbar_action_text_color
                    )
                )
                .setAction("Delete", View.OnClickListener {
                    // Delete looks the bookmark up again by refId and removes it, restoring the
                    // empty icon.
                    BookmarkHelper.deleteBookmark(
                        mRepository!!,
                        BookmarkHelper.getBookmarkData(mRepository!!, bookmark.refId!!)
                    )
                    if (activity is NewArticlePageActivity_) {
                        mMenu!!.findItem(R.id.bookmarkArticle).setIcon(
                            ContextCompat.getDrawable(requireActivity(), R.drawable.article_top_menu_add_bookmark)
                        )
                    } else {
                        articleTopBar!!.setBookmarkImage(R.drawable.article_top_menu_add_bookmark)
                    }
                })
                .show()
        }

        reportCurrentArticleEvent(
            0,
            CCIEventActionEnum.CCIEventActionEmbedKitArticleBookmarkButtonClick, -1f
        )
    }

    // This method must form and return a new BookmarkData class
    private fun prepareBookmarkData(type: Bookmark.Type): BookmarkData {
        // Built from the pager's root view and the current article id, whose value serves as refId
        // in generateBookmark.
        return BookmarkHelper.prepareBookmarkData(pager!!.rootView, issue!!, issue!!.currentArticle.id, type)
    }

    /**
     * Called by ReadoutLoudPlayer for text on demand. A missing bodyText is built lazily; an
     * unknown id, or no issue, gives an empty teaser, a null body and a not-downloaded flag.
     */
    override fun getContentForId(id: String): ReadableText {
        val articleModel =
            issue?.cciArticleJsonModel?.getCCIArticleModelById(id)
        if (articleModel != null) {
            var htmlString: String? = articleModel.bodyText
            if (htmlString == null) {
                articleModel.createArticleHtmlString()
                htmlString = articleModel.bodyText
            }
            return ReadableText(
                articleModel.teaserText, htmlString, articleModel.isFullyDownloaded()
            )
        }
        return ReadableText("", null, false)
    }

    companion object {
        private val TAG = NewArticlePageFragment::class.java.name

        /**
         * Threshold in whole seconds; the durations compared with it are truncated, so 5999 ms
         * counts as 5 and passes.
         */
        private const val MINIMUM_TIME_TO_CONSIDER_AS_ARTICLE_READ = 5L
    }
}
