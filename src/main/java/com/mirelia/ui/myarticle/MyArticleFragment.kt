/*
 * Shows the bookmarked and the read articles in one RecyclerView. onViewCreated builds a
 * MyArticleAdapter from the injected services, attaches swipe handling and sticky headers to it,
 * and collects MyArticleViewModel's state into it. onResume and the adapter's callback both
 * dispatch LoadArticles, and the result arrives through that same collection. When the host
 * activity implements RessortFragmentListener, it receives the screen title.
 */
package com.mirelia.ui.myarticle

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.mirelia.R
import com.mirelia.adapter.MyArticleAdapter
import com.mirelia.base.ui.listener.RessortFragmentListener
import com.mirelia.core.bookmark.BookmarkService
import com.mirelia.core.local.PrefRepo
import com.mirelia.core.manager.TrackingManager
import com.mirelia.util.SimpleItemTouchHelperCallback
import com.mirelia.views.StickyLinearRecyclerHeadersDecoration
import com.selvivex.pianoabohublibandroid.init.PianoAbohubApi
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * "Meine Artikel": the bookmarked and the read articles in two sections, each with its see-all
 * row (MyArticleAdapter); a swipe removes a bookmark.
 */
@AndroidEntryPoint
class MyArticleFragment : Hilt_MyArticleFragment() {

    @Inject
    lateinit var prefRepo: PrefRepo

    @Inject
    lateinit var trackingManager: TrackingManager

    @Inject
    lateinit var bookmarkService: BookmarkService

    @Inject
    lateinit var pianoAbohubApi: PianoAbohubApi

    private val viewModel: MyArticleViewModel by viewModels()

    private var listener: RessortFragmentListener? = null
    private var adapter: MyArticleAdapter? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The as? cast leaves the listener null for a host that doesn't implement it, and the
        // title update in onViewCreated is then skipped.
        listener = context as? RessortFragmentListener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_myarticle, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        listener?.setActionbarTitle(getString(R.string.nav_drawer_my_articles))

        val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        // The trailing lambda is the adapter's callback. It reloads both lists through the view
        // model instead of changing the adapter directly.
        val adapter = MyArticleAdapter(trackingManager, prefRepo, bookmarkService, pianoAbohubApi, lifecycleScope) {
            viewModel.dispatch(MyArticleViewModel.Action.LoadArticles)
        }
        this.adapter = adapter
        recyclerView.adapter = adapter
        // SimpleItemTouchHelperCallback and the sticky headers decoration both get the same
        // adapter instance that the RecyclerView shows.
        ItemTouchHelper(SimpleItemTouchHelperCallback(adapter)).attachToRecyclerView(recyclerView)
        recyclerView.addItemDecoration(StickyLinearRecyclerHeadersDecoration(adapter))

        // The collection is tied to the view lifecycle, so it stops when the view is destroyed; a
        // recreated view starts a new collection with its own adapter.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.state.collect { state ->
                adapter.addBookmarksAndReadArticles(state.bookmarks, state.readArticles) {}
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Bookmarks and read articles change on other screens, so the lists are read again.
        viewModel.dispatch(MyArticleViewModel.Action.LoadArticles)
    }
}
