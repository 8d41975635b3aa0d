/*
 * Shows one ressort's headline list in a RecyclerView, driven by RessortViewModel: user input and
 * lifecycle steps go in as dispatched Actions, and state slices and one-shot Effects come back
 * out. onViewCreated builds the HeadlinesAdapter and then collects separate state slices, so each
 * part of the UI redraws only when its slice changes. The list layout switches between a
 * LinearLayoutManager and a GridLayoutManager whose span sizes depend on the adapter's view types.
 * Preview videos run in a loop: visible video positions ask the view model for a timer, the view
 * model answers with a visibility-check effect, and the adapter's showPreviewVideoPosition holds
 * the one position currently previewing until it scrolls away.
 */
package com.mirelia.ui.ressort

import android.content.Context
import android.content.res.Configuration
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.view.ViewCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import at.florianschuster.control.bind
import at.florianschuster.control.distinctMap
import com.mirelia.R
import com.mirelia.activities.MainActivity
import com.mirelia.adapter.HeadlinesAdapter
import com.mirelia.adapter.StickyHeaderDecoration
import com.mirelia.adapter.StickyHeaderDecorationMultiColum
import com.mirelia.base.ui.listener.RessortFragmentListener
import com.mirelia.base.ui.smartad.SmartAd
import com.mirelia.core.bookmark.BookmarkService
import com.mirelia.core.event.ReselectCategoryEvent
import com.mirelia.core.event.ScrollToTopEvent
import com.mirelia.core.event.ShareEvent
import com.mirelia.core.event.ShowRessort
import com.mirelia.core.local.PrefRepo
import com.mirelia.core.local.content.AuthorStorage
import com.mirelia.core.local.content.BookmarkStorage
import com.mirelia.core.local.content.ContentStorage
import com.mirelia.core.manager.DidomiManager
import com.mirelia.core.manager.TrackingManager
import com.mirelia.core.model.deepsea.ContentItem
import com.mirelia.core.model.deepsea.PreferredColumns
import com.mirelia.core.util.CoreBaseUtils
import com.mirelia.databinding.FragmentHeadlinesBinding
import com.mirelia.fragment.NewsFragment
import com.mirelia.util.BaseUtils
import com.mirelia.util.ComposerExperienceManager
import com.mirelia.util.Connectivity
import com.mirelia.util.Log
import com.mirelia.util.MusicServiceConnection
import com.mirelia.util.WebViewConsentUtil
import com.mirelia.util.showMaintenanceDialog
import com.mirelia.videoplayer.VideoAction
import com.mirelia.videoplayer.VideoEffect
import com.mirelia.videoplayer.VideoManager
import com.mirelia.videoplayer.VideoPlayingScreen
import com.mirelia.viewholder.VideoPlayerViewHolder
import com.squareup.picasso.Picasso
import com.selvivex.pianoabohublibandroid.init.PianoAbohubApi
import dagger.hilt.android.AndroidEntryPoint
import de.greenrobot.event.EventBus
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn

@AndroidEntryPoint
open class RessortFragment : Hilt_RessortFragment() {

    /**
     * Scoped to this fragment; currentState is read as a snapshot in callbacks, while state and
     * effects are collected as flows.
     */
    private val viewModel: RessortViewModel by viewModels()

    private val disposable = CompositeDisposable()
    private lateinit var composerExperienceManager: ComposerExperienceManager
    private lateinit var webViewConsentUtil: WebViewConsentUtil
    private lateinit var binding: FragmentHeadlinesBinding
    /**
     * Created in onViewCreated and always used through ?., so calls made before the view exists do
     * nothing.
     */
    var adapter: HeadlinesAdapter? = null
    /**
     * Set only when the host context implements RessortFragmentListener; otherwise it stays null
     * and every listener call is skipped.
     */
    var listener: RessortFragmentListener? = null

    @Inject
    lateinit var bookmarkService: BookmarkService

    @Inject
    lateinit var bookmarkStorage: BookmarkStorage

    @Inject
    lateinit var authorStorage: AuthorStorage

    @Inject
    lateinit var contentStorage: ContentStorage

    @Inject
    lateinit var prefRepo: PrefRepo

    @Inject
    lateinit var playerManager: VideoManager

    @Inject
    lateinit var didomiManager: DidomiManager

    @Inject
    lateinit var msc: MusicServiceConnection

    @Inject
    lateinit var pianoAbohubApi: PianoAbohubApi

    @Inject
    lateinit var coreBaseUtils: CoreBaseUtils

    @Inject
    lateinit var smartAd: SmartAd

    @Inject
    lateinit var trackingManager: TrackingManager

    /**
     * Optional pool assigned from outside; it is applied to the RecyclerView in onViewCreated only
     * when it is non-null.
     */
    var recycledViewPool: RecyclerView.RecycledViewPool? = null

    /**
     * The column count depends on the configuration; SetColumnCount lets the view model recompute
     * cols, which reaches the state collector that rebuilds the layout manager and decoration.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        viewModel.dispatch(RessortViewModel.Action.SetColumnCount)
        adapter?.notifyDataSetChanged()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Safe cast: a host that does not implement the interface yields null instead of throwing.
        listener = context as? RessortFragmentListener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment manager attaches the returned root itself.
        binding = FragmentHeadlinesBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Built per view because it needs the activity and context, which exist only after attach.
        webViewConsentUtil = WebViewConsentUtil(
                didomiManager,
                requireContext(),
                requireActivity(),
                lifecycleScope,
        )
        composerExperienceManager = ComposerExperienceManager(pianoAbohubApi)

        // The adapter starts empty, with the column count and credentials taken from the current
        // state; its rows arrive later through replaceRessorts in the state collector below. The
        // last lambda asks for a preview timer only when no preview is shown yet, so one preview
        // never replaces another.
        adapter = HeadlinesAdapter(
                listOf(),
                viewModel.currentState.cols,
                binding.recyclerView,
                trackingManager,
                prefRepo,
                bookmarkService,
                pianoAbohubApi,
                lifecycleScope,
                msc,
                didomiManager,
                webViewConsentUtil,
                playerManager,
                viewModel.currentState.basicAuthCredentials,
                { tag, webView -> composerExperienceManager.loadComposerExperience(tag, activity, webView) },
                { position ->
                    if (adapter?.showPreviewVideoPosition == null) {
                        viewModel.dispatch(RessortViewModel.Action.StartPreviewVideoTimerForPosition(position))
                    }
                },
                bookmarkStorage,
                authorStorage,
                smartAd
        )

        // This is the initial layout manager; the state collector below replaces it on its first
        // emission.
        binding.recyclerView.layoutManager = setLayoutManager(viewModel.currentState.cols)
        binding.recyclerView.adapter = adapter

        binding.recyclerView.getStickyHeaderClickedFlow()
            .bind {
                // The click yields a pair whose second part serves as both id and name and whose
                // first part is the parent; nothing is posted unless both parts are non-null.
                if (it != null && it.first != null && it.second != null) {
                    EventBus.getDefault().post(
                            ShowRessort(
                                    id = it.second!!,
                                    parent = it.first!!,
                                    name = it.second!!,
                            )
                    )
                }
            }
                .launchIn(viewLifecycleOwner.lifecycleScope)

        // Effects are one-shot events, collected only while the view lifecycle is alive.
        viewModel.effects.bind {
            when (it) {
                is RessortViewModel.Effect.SetActionbarTitle -> listener?.showCustomAppBar(true, it.title, viewModel.currentState.showMenu)
                RessortViewModel.Effect.RefreshFailed -> {
                    // The refresh-failed toast appears only when checkInternetConnection returns
                    // true for the no-internet-ressort message.
                    if (checkInternetConnection(R.string.no_internet_ressort)) {
                        Toast.makeText(activity, R.string.refresh_failed, Toast.LENGTH_SHORT).show()
                    }
                }
                is RessortViewModel.Effect.SetHeadlinesAdapterPageRessortNameIsHeadlines ->
                    adapter?.addPageRessortNameIsHeadlines(it.section, it.ressortName, it.isHeadlines)
                is RessortViewModel.Effect.CheckIfPreviewViewholderPositionIsVisible -> {
                    // The holder is null when the position is no longer laid out, and then the
                    // effect does nothing.
                    val holder = binding.recyclerView.findViewHolderForAdapterPosition(it.position)
                    if (holder is VideoPlayerViewHolder) {
                        val videoPlayerRect = Rect()
                        // getGlobalVisibleRect returns false when the image is completely
                        // off-screen.
                        val isVideoPlayerVisible = holder.binding.flImage.getGlobalVisibleRect(videoPlayerRect)

                        val currentItem = adapter?.getContentItemForPosition(it.position)

                        if (isVideoPlayerVisible) {
                            val videoUrl = currentItem?.videoJwp?.uri?.preview
                            // A preview starts only if no other preview is showing,
                            // picture-in-picture is not active and the item has a preview URI;
                            // notifyItemChanged rebinds that row so it shows the preview.
                            if (adapter?.showPreviewVideoPosition == null &&
                                    !playerManager.videoState.value.pipActive &&
                                    videoUrl != null) {
                                adapter?.showPreviewVideoPosition = it.position
                                adapter?.notifyItemChanged(it.position)
                            }
                        }
                    }
                }
                RessortViewModel.Effect.ShowMaintenanceDialog -> showMaintenanceDialog(requireActivity())
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        // distinctMap emits only when the selected value changes, so the spinner is not reset on
        // unrelated state updates.
        viewModel.state
                .distinctMap { it.isRefreshing }
                .bind {
                    binding.swipeRefreshLayout.isRefreshing = it
                }
                .launchIn(viewLifecycleOwner.lifecycleScope)

        viewModel.state
                .distinctMap { Pair(it.progressVisibility, it.emptyTextVisibility) }
                .bind {
                    binding.progress.visibility =
                            if (it.first) View.VISIBLE else View.GONE

                    binding.emptyText.visibility =
                            if (it.second) View.VISIBLE else View.GONE
                }
                .launchIn(viewLifecycleOwner.lifecycleScope)

        // Builds a map from ContentItem id to adapter position and rebinds only the rows of the
        // changed bookmarks. For example, with rows [header, A, B] and changed ids [B], only
        // notifyItemChanged(2) runs; toMap keeps the last index when ids repeat.
        viewModel.state
                .distinctMap { it.changedBookmarkedArticleId }
                .bind { changedBookmarkedArticleIds ->
                    adapter?.apply {
                        if (objects.isNotEmpty()) {
                            val index = objects
                                    .mapIndexedNotNull { index, any ->
                                        if (any is ContentItem) {
                                            Pair(any.id, index)
                                        } else {
                                            null
                                        }
                                    }
                                    .toMap()
                            changedBookmarkedArticleIds.forEach {
                                index[it]?.let { notifyItemChanged(it) }
                            }
                        }
                    }
                }
                .launchIn(viewLifecycleOwner.lifecycleScope)

        // Keeps the host's bottom navigation in step with the ressort shown.
        viewModel.state
            .distinctMap { it.ressortId }
            .bind {
                listener?.setBottomNavItemSelected(it)
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // The custom equality re-runs the rebuild only when one of the listed fields changes. Each
        // run replaces the layout manager, swaps the sticky header decoration, hands the new data
        // to the adapter and then restores the scroll position.
        viewModel.state
                .distinctUntilChanged { old, new ->
                    old.ressorts == new.ressorts &&
                            old.ressortId == new.ressortId &&
                            old.isProcessedRessort == new.isProcessedRessort &&
                            old.restorePosition == new.restorePosition &&
                            old.restoreTop == new.restoreTop &&
                            old.cols == new.cols
                }
                .bind { state ->
                    binding.recyclerView.layoutManager = setLayoutManager(state.cols)
                    // Removing the decoration at index 0 before adding a new one stops sticky
                    // header decorations from piling up with each emission.
                    if (binding.recyclerView.itemDecorationCount != 0) {
                        binding.recyclerView.removeItemDecorationAt(0)
                    }
                    adapter?.let {
                        if (state.cols > 1) {
                            // Grids get the multi-column sticky header variant, and a single
                            // column gets the plain one.
                            binding.recyclerView.addItemDecoration(StickyHeaderDecorationMultiColum(it, state.cols) { binding.root })
                        } else {
                            binding.recyclerView.addItemDecoration(StickyHeaderDecoration(it) { binding.root })
                        }
                    }

                    adapter?.replaceRessorts(state.ressorts, state.isProcessedRessort, state.cols)

                    // Only positive positions are restored, and restoreTop must be set whenever
                    // restorePosition is, because the !! throws otherwise. The cast also works for
                    // grids, since GridLayoutManager extends LinearLayoutManager.
                    if (state.restorePosition != null && state.restorePosition > 0) {
                        (binding.recyclerView.layoutManager as LinearLayoutManager)
                                .scrollToPositionWithOffset(
                                        state.restorePosition,
                                        state.restoreTop!!
                                )
                    }
                }
                .launchIn(viewLifecycleOwner.lifecycleScope)

        // Images are preloaded only when startCount is above 1, and again each time the ressorts
        // list changes.
        viewModel.state
                .distinctMap { Pair(it.startCount, it.ressorts) }
                .bind { (startCount, ressorts) ->

                    // Preload article images
                    if (startCount > 1) {
                        preloadArticleImages(ressorts.toTypedArray())
                    }
                }
                .launchIn(viewLifecycleOwner.lifecycleScope)

        // disable RecyclerView on slow devices
        if (!BaseUtils.isFastDevice(requireContext())) {
            // On slow devices the RecyclerView is disabled.
            binding.recyclerView.isEnabled = false
        }
        recycledViewPool?.let { binding.recyclerView.setRecycledViewPool(it) }
        ViewCompat.setNestedScrollingEnabled(binding.recyclerView, true)

        // Pull to refresh skips the database cache and forces the load.
        binding.swipeRefreshLayout.setOnRefreshListener { loadData(false, true) }
        viewModel.dispatch(RessortViewModel.Action.SetTitle(parentFragment))

        // On each scroll, this listener both loads further pages and keeps preview videos in step
        // with what is on screen.
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                if (viewModel.currentState.isProcessedRessort && dy > 0) {
                    // Fires once the last visible position is within five of the end, so a fling
                    // that jumps past that position still loads the next page. The check
                    // runs only while scrolling down in a processed ressort that reports another
                    // page.
                    if (layoutManager.findLastVisibleItemPosition() >= layoutManager.itemCount - 5 &&
                            viewModel.currentState.processedRessortHasNextPage) {
                        // remember the scroll position before loading the next page
                        viewModel.dispatch(
                                RessortViewModel.Action.SetRestorePosition(
                                        layoutManager.findFirstVisibleItemPosition(),
                                        (recyclerView.getChildAt(0)?.top ?: 0) - recyclerView.paddingTop
                                )
                        )
                        // The restore pair is dispatched first, so the rebuild after the next page
                        // arrives can scroll back to it. For example, first visible position 12
                        // with a child top of 40 and padding of 16 gives (12, 24).
                        viewModel.dispatch(RessortViewModel.Action.ProcessedRessortLoadNextPage)
                    }
                }

                // check whether the preview video is still visible
                val previewPosition = adapter?.showPreviewVideoPosition
                // An active preview is dropped when its player is no longer visible, or when its
                // holder is gone because the row was recycled off-screen; a holder of another type
                // leaves it alone.
                if (previewPosition != null) {
                    val holder = recyclerView.findViewHolderForAdapterPosition(previewPosition)
                    if (holder is VideoPlayerViewHolder) {
                        val visibleRect = Rect()
                        val videoPlayerLayoutVisible = holder.binding.videoPlayer.getGlobalVisibleRect(visibleRect)
                        if (!videoPlayerLayoutVisible) {
                            resetOldPreviewPositionAndLoadPreviewVideos(previewPosition)
                        }
                    } else if (holder == null) {
                        resetOldPreviewPositionAndLoadPreviewVideos(previewPosition)
                    }
                } else {
                    // With no preview active, every visible video row whose player is on screen
                    // asks for a timer. An empty list yields position -1, for which no holder is
                    // found.
                    for (position in layoutManager.findFirstVisibleItemPosition()..layoutManager.findLastVisibleItemPosition()) {
                        val holder = recyclerView.findViewHolderForAdapterPosition(position)
                        if (holder is VideoPlayerViewHolder) {
                            val visibleRect = Rect()
                            val videoPlayerLayoutVisible = holder.binding.videoPlayer.getGlobalVisibleRect(visibleRect)
                            if (videoPlayerLayoutVisible) {
                                viewModel.dispatch(RessortViewModel.Action.StartPreviewVideoTimerForPosition(position))
                            }
                        }
                    }
                }
            }
        })

        // When picture-in-picture closes, previews for the visible rows are requested again.
        playerManager.videoEffect
                .bind {
                    if (it == VideoEffect.PipClosed) {
                        loadPreviewVideos()
                    }
                }
                .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (listener is MainActivity) {
            // The options menu is enabled only when hosted in MainActivity.
            setHasOptionsMenu(true)
        }
    }

    /**
     * Clears the preview first, so the following timer requests are not blocked by the adapter's
     * guard.
     */
    private fun resetOldPreviewPositionAndLoadPreviewVideos(previewPosition: Int) {
        adapter?.showPreviewVideoPosition = null
        // The rebind is posted because this runs inside onScrolled, and RecyclerView does not
        // allow adapter updates during scroll or layout passes.
        binding.recyclerView.post {
            adapter?.notifyItemChanged(previewPosition)
        }
        loadPreviewVideos()
    }

    /**
     * Requests a timer for every visible position whose content item has a videoJwp, without
     * checking on-screen visibility; that check happens when the view model returns the visibility
     * effect.
     */
    private fun loadPreviewVideos() {
        val layoutManager = binding.recyclerView.layoutManager as LinearLayoutManager
        for (position in layoutManager.findFirstVisibleItemPosition()..layoutManager.findLastVisibleItemPosition()) {
            adapter?.getContentItemForPositionIfIsContentItem(position)?.videoJwp?.apply {
                viewModel.dispatch(RessortViewModel.Action.StartPreviewVideoTimerForPosition(position))
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Each resume tracks the page and picks up bookmark changes made elsewhere.
        viewModel.dispatch(RessortViewModel.Action.TrackPage(parentFragment, requireActivity()))
        viewModel.dispatch(RessortViewModel.Action.GetChangedBookmarkedArticles)

        // reload when the content is older than MIN_UPDATE_TIME
        if (viewModel.currentState.lastUpdate + MIN_UPDATE_TIME
                < System.currentTimeMillis()) {
            loadData(false)
        } else {
            if (binding.recyclerView.adapter == null) {
                loadData()
            }
        }

        // The video manager actions run on the IO dispatcher within the fragment's lifecycleScope.
        lifecycleScope.launch(Dispatchers.IO) {
            playerManager.bindAction(VideoAction.SetVideoPosition(VideoPlayingScreen.RESSORT))
            playerManager.bindAction(VideoAction.SetCurrentlyVisibleArticleId(null))
        }

        // On resume, any old preview is cleared and its row rebound, and previews restart through
        // new timers.
        if (adapter?.objects?.isNotEmpty() == true) {
            adapter?.showPreviewVideoPosition?.let {
                adapter?.showPreviewVideoPosition = null
                adapter?.notifyItemChanged(it)
            }
            loadPreviewVideos()
        }
    }

    /**
     * Both properties read the current state snapshot, so they reflect the latest dispatched
     * state.
     */
    val parentRessort: String?
        get() = viewModel.currentState.parent

    val currentRessortId: String
        get() = viewModel.currentState.ressortId

    /**
     * Grids get a span lookup that decides, per position, how many of the cols spans a row takes.
     */
    private fun setLayoutManager(cols: Int): RecyclerView.LayoutManager {
        return if (cols > 1) {
            val gridLayoutManager = GridLayoutManager(activity, cols)
            gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {

                    // positions outside the adapter take the full width
                    if (position >= binding.recyclerView.adapter?.itemCount ?: 0) {
                        return cols
                    }

                    val contentItem = adapter?.getContentItemOrNullForPosition(position)
                    // Items that prefer one column fill the row on grids of one or two columns,
                    // and take 2 spans on wider grids: cols 2 gives 2, cols 3 gives 2.
                    if (contentItem != null && contentItem.preferredColumns == PreferredColumns.ONE) {
                        return if (cols <= 2) {
                            cols
                        } else {
                            2 // at most 2 columns
                        }
                    }

                    // The spans depend on the adapter's view-type numbers. For example, with cols
                    // 3, a type 1 row at position 1 takes 2 spans, an author layout row takes 1,
                    // and unknown types fill the row.
                    return when (binding.recyclerView.adapter?.getItemViewType(position)) {
                        14 -> 1
                        1 -> {
                            if (contentItem?.typeName == "LAYOUT_AUTHOR") {
                                1
                            } else {
                                if (position == 1 && cols >= 2) {
                                    2
                                } else if (position == 2 && adapter?.isBreakfastTime == true) {
                                    2
                                } else {
                                    1
                                }
                            }
                        }
                        // Type 9 fills the row only at position 1.
                        9 -> {
                            if (position == 1) {
                                cols
                            } else {
                                1
                            }
                        }
                        8 -> {
                            cols
                        }
                        4,
                        16 -> 1
                        19 -> cols
                        // Type 0 fills the row only for ressorts flagged as full-screen sticky
                        // headers.
                        0 -> {
                            val ressortItem = adapter?.getRessortOrNullForPosition(position)
                            if (ressortItem != null && ressortItem.isFullScreenStickyHeader) {
                                cols
                            } else {
                                1
                            }
                        }
                        else -> cols
                    }
                }
            }
            // Span indices are cached to speed up layout; a fresh layout manager with its own
            // lookup is built on each relevant state change.
            gridLayoutManager.spanSizeLookup.isSpanIndexCacheEnabled = true
            gridLayoutManager
        } else {
            LinearLayoutManager(activity)
        }
    }

    /**
     * Stores the current scroll position before every load so the rebuild can restore it.
     * useDatabaseCache defaults to true and forced to false.
     */
    private fun loadData(useDatabaseCache: Boolean = true, forced: Boolean = false) {
        val layoutManager = binding.recyclerView.layoutManager as LinearLayoutManager
        viewModel.dispatch(
                RessortViewModel.Action.SetRestorePosition(
                        layoutManager.findFirstVisibleItemPosition(),
                        (binding.recyclerView.getChildAt(0)?.top ?: 0) - binding.recyclerView.paddingTop
                )
        )

        // A forced refresh with an attached adapter stops the spinner and returns when
        // checkInternetConnectionForReload reports false.
        if (forced && !checkInternetConnectionForReload() && binding.recyclerView.adapter != null) {
            viewModel.dispatch(RessortViewModel.Action.SetIsRefreshing(false))
            return
        }

        viewModel.dispatch(RessortViewModel.Action.LoadData(useDatabaseCache, forced))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Log.d("RessortFragment destroyed")
        (binding.recyclerView.adapter as? HeadlinesAdapter)?.onDestroy()
    }

    /**
     * Warms Picasso's cache with fetch() for each article image and its first author's image,
     * recursing into nested content items. It does nothing on a slow connection or a slow device.
     */
    private fun preloadArticleImages(articles: Array<ContentItem>) {
        if (!Connectivity.isConnectedFast(requireActivity()) || !BaseUtils.isFastDevice(requireContext())) {
            return
        }

        for (article in articles) {
            Picasso.get().load(article.image?.webUrl).fetch()
            article.allAuthors?.let {
                if (it.isNotEmpty()) {
                    Picasso.get().load(it.first().image).fetch()
                }
            }
            article.contentitems?.toTypedArray()?.let { preloadArticleImages(it) }
        }
    }

    /**
     * EventBus delivers events to the onEvent methods by their name; this one jumps to the top of
     * the list.
     */
    fun onEvent(event: ScrollToTopEvent) {
        binding.recyclerView.scrollToPosition(0)
    }

    /**
     * A reselect for this fragment's own tag, or for the audio or video tag, goes back when the
     * list is already at the top; in every other case it scrolls to the top.
     */
    fun onEvent(event: ReselectCategoryEvent) {
        val isRessortFragment =
            event.category == TAG
        if (isRessortFragment || event.category == TAG_AUDIO || event.category == TAG_VIDEO) {
            if (binding.recyclerView.computeVerticalScrollOffset() == 0) {
                activity?.onBackPressed()
                return
            }
        }
        binding.recyclerView.scrollToPosition(0)
    }

    fun onEvent(event: ShareEvent) {
        // Sharing is skipped when the parent is a NewsFragment.
        if (parentFragment !is NewsFragment) {
            event.share(requireContext(), viewModel.currentState.ressortId, trackingManager, coreBaseUtils)
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        disposable.clear()
    }

    companion object {
        /**
         * Ten minutes in milliseconds, used by the reload check in onResume.
         */
        const val MIN_UPDATE_TIME = 600000L
        /**
         * Compared with ReselectCategoryEvent.category to decide whether a reselect may act as
         * back.
         */
        const val TAG = "ressort_fragment"
        const val TAG_AUDIO = "ressort_fragment_audio"
        const val TAG_VIDEO = "ressort_fragment_video"
        const val URI_KEY = "com.mirelia.headlines.uri"
        const val PROCESSED_RESSORT_KEY = "com.mirelia.processedressort"
        const val SHOW_MENU = "com.mirelia.show_menu"
    }
}
