/*
 * Shows the user's saved articles in a list fed by PresseBookmarkViewModel, with pull-to-refresh,
 * swipe handling on items, sticky headers and a delete-all menu action. onViewCreated builds the
 * BookmarksAdapter and subscribes to the view model's state and effect flows. onResume asks the
 * view model to reload the bookmarks each time the screen comes back. Taps on items become
 * EventBus events, and the adapter reports through EmptyListener so the fragment can switch
 * between the list and the empty container.
 */
package com.mirelia.ui.bookmark

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import at.florianschuster.control.bind
import at.florianschuster.control.distinctMap
import com.mirelia.R
import com.mirelia.activities.GalleryActivity
import com.mirelia.activities.MainActivity
import com.mirelia.adapter.BookmarksAdapter
import com.mirelia.adapter.OpenArticle
import com.mirelia.base.ui.listener.RessortFragmentListener
import com.mirelia.core.bookmark.BookmarkService
import com.mirelia.core.event.OpenArticleEvent
import com.mirelia.core.event.ReselectCategoryEvent
import com.mirelia.core.event.ShowGallery
import com.mirelia.core.local.PrefRepo
import com.mirelia.core.manager.TrackingManager
import com.mirelia.core.model.deepsea.Gallery
import com.mirelia.databinding.FragmentPressebookmarkBinding
import com.mirelia.util.BaseUtils
import com.mirelia.util.SimpleItemTouchHelperCallback
import com.mirelia.views.StickyLinearRecyclerHeadersDecoration
import com.selvivex.pianoabohublibandroid.init.PianoAbohubApi
import dagger.hilt.android.AndroidEntryPoint
import de.greenrobot.event.EventBus
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.launchIn

@AndroidEntryPoint
class PresseBookmarkFragment : Hilt_PresseBookmarkFragment(), EmptyListener {

    private lateinit var binding: FragmentPressebookmarkBinding
    /**
     * Scoped to this fragment, so the same view model and its state survive a configuration
     * change.
     */
    private val viewModel: PresseBookmarkViewModel by viewModels()

    @Inject
    lateinit var bookmarkService: BookmarkService

    @Inject
    lateinit var pianoAbohubApi: PianoAbohubApi

    @Inject
    lateinit var trackingManager: TrackingManager

    @Inject
    lateinit var prefRepo: PrefRepo

    private var listener: RessortFragmentListener? = null
    /**
     * Readable from outside but null until onViewCreated has built it.
     */
    var adapter: BookmarksAdapter? = null
        private set


    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The safe cast leaves listener null when the host does not implement
        // RessortFragmentListener, and the title update in onViewCreated is then skipped.
        listener = context as? RessortFragmentListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is assigned here, so the callbacks below that read it can only run after the
        // view exists.
        binding = FragmentPressebookmarkBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        listener?.setActionbarTitle(this.resources.getString(R.string.title_bookmarked))

        val layoutManager = LinearLayoutManager(activity)
        layoutManager.isAutoMeasureEnabled = true

        binding.recyclerView.layoutManager = layoutManager
        adapter = BookmarksAdapter(
            binding.recyclerView,
            this,
            prefRepo,
            bookmarkService,
            pianoAbohubApi,
            requireContext(),
            lifecycleScope
        ) { contentItem, opentype ->
            when (opentype) {
                // This relies on every item reported with the Gallery open type being a Gallery
                // instance. The cast throws otherwise.
                OpenArticle.Gallery -> EventBus.getDefault().post(ShowGallery(contentItem as Gallery))
                OpenArticle.Article -> {
                    val openArticleEvent = OpenArticleEvent(contentItem.id)
                    // The event carries just the tapped item, not the whole bookmark list.
                    openArticleEvent.contentItems = arrayOf(contentItem)
                    EventBus.getDefault().post(openArticleEvent)
                }
                else -> {}
            }
        }

        // Swipe and move gestures are forwarded to the adapter. This requires BookmarksAdapter to
        // implement ItemTouchHelperAdapter, or the cast fails.
        val stItem = ItemTouchHelper(SimpleItemTouchHelperCallback(adapter as SimpleItemTouchHelperCallback.ItemTouchHelperAdapter))
        stItem.attachToRecyclerView(binding.recyclerView)

        binding.recyclerView.adapter = adapter
        // The adapter was assigned just above, so the non-null assertion holds here.
        val stickyHeadersDecor = StickyLinearRecyclerHeadersDecoration(adapter!!)
        binding.recyclerView?.addItemDecoration(stickyHeadersDecor)

        binding.swrBookmarks.setOnRefreshListener {
            viewModel.dispatch(PresseBookmarkViewModel.Action.OnRefresh)
        }

        // distinctMap emits only when the list itself changes. A change to isRefreshing alone
        // therefore does not reset the adapter. The adapter receives a mutable copy, not the
        // state's list.
        viewModel.state
            .distinctMap { it.bookmarkedArticles }
            .bind { adapter?.setObjects(it.toMutableList()) }
            .launchIn(lifecycleScope)

        viewModel.state
            .distinctMap { it.isRefreshing }
            .bind { isRefreshing ->
                binding.swrBookmarks.isRefreshing = isRefreshing
                // Both the pull spinner and the separate progress bar follow the same flag.
                binding.progress.visibility = if (isRefreshing) View.VISIBLE else View.GONE
            }
            .launchIn(lifecycleScope)

        viewModel.effects
            .bind { effect: PresseBookmarkViewModel.Effect ->
                if (effect == PresseBookmarkViewModel.Effect.SetIsRefreshingFalse) {
                    // This one-shot effect clears both loading indicators whatever the current
                    // state says.
                    binding.swrBookmarks.isRefreshing = false
                    binding.progress.visibility = View.GONE
                }
            }
            .launchIn(lifecycleScope)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        if (listener is MainActivity && !BaseUtils.isTablet(requireContext())) {
            setHasOptionsMenu(true)
        }
    }

    override fun onResume() {
        super.onResume()
        trackingManager.setCurrentScreenName(requireActivity(), "gespeicherte_artikel")
        trackingManager.trackOverviewPageWithoutUes("gespeicherte_artikel", "myarticles")
        // Reloading on every resume makes bookmarks added or removed on other screens show up when
        // the user returns here.
        viewModel.dispatch(PresseBookmarkViewModel.Action.LoadBookmarkedArticles)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.fragment_bookmarks, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_delete -> {
                // The count comes from the view model's state, not from the adapter's rows.
                val bookmarksCount: Int = viewModel.currentState.bookmarkedArticles.size
                // With zero bookmarks no dialog is shown, and the item goes straight to the
                // default handling.
                if (bookmarksCount <= 0) return super.onOptionsItemSelected(item)

                // For example, 3 bookmarks give "Ihre 3 gespeicherten Artikel werden gelöscht."
                val message = "Ihre ${bookmarksCount} gespeicherten Artikel werden gelöscht."
                val builder = AlertDialog.Builder(activity)
                    .setTitle("Gespeicherte Artikel löschen?")
                    .setMessage(message)
                    .setPositiveButton("Löschen") { _, _ ->
                        // Launch a coroutine to call the suspend function
                        lifecycleScope.launch {
                            adapter?.removeAll()
                        }
                    }
                    .setNegativeButton("Abbrechen") { dialog, _ ->
                        dialog.dismiss()
                    }
                builder.create().show()
            }
        }

        // The delete action also ends here, so it returns the superclass's result just like
        // unhandled items.
        return super.onOptionsItemSelected(item)
    }

    /**
     * EventBus finds this handler by the onEvent name and parameter type. It opens the gallery
     * carried by the event, such as the one posted from the adapter callback above.
     */
    fun onEvent(event: ShowGallery) {
        startActivity(GalleryActivity.createWithGallery(requireContext(), event.gallery))
    }

    fun onEvent(event: ReselectCategoryEvent) {
        // For the "news_fragment" category, a reselect does nothing when the list is already at
        // the top. Every other category always scrolls smoothly to position 0.
        if (event.category == "news_fragment") {
            if (binding.recyclerView.computeVerticalScrollOffset() == 0) return
        }
        binding.recyclerView.smoothScrollToPosition(0)
    }

    override fun onAdapterEmpty() {
        // Called by the adapter when it has no rows left. The whole refresh layout is hidden so
        // the empty container replaces it.
        binding.swrBookmarks.visibility = View.GONE
        binding.emptyContainer.visibility = View.VISIBLE
        // On MainActivity the app bar is expanded again, so it is not left collapsed over an empty
        // screen.
        if (activity is MainActivity) {
            (activity as MainActivity).binding.appBarLayout.setExpanded(true)
        }
    }

    override fun onNotEmpty() {
        // This reverses onAdapterEmpty once the adapter has rows again.
        binding.swrBookmarks.visibility = View.VISIBLE
        binding.emptyContainer.visibility = View.GONE
    }
}
