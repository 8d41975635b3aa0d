/*
 * Shows the user's read articles in a RecyclerView with sticky section headers and reports the
 * screen to tracking on each resume. onAttach stores the host as an optional listener that
 * receives the action bar title. onViewCreated builds the list in a coroutine from ContentStorage,
 * and onResume reloads the same query into the existing adapter. Two onEvent overloads open a
 * gallery or scroll the list back to the top.
 */
package com.mirelia.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.mirelia.R
import com.mirelia.activities.GalleryActivity
import com.mirelia.activities.MainActivity
import com.mirelia.adapter.ReadArticlesAdapter
import com.mirelia.base.ui.listener.RessortFragmentListener
import com.mirelia.core.event.ReselectCategoryEvent
import com.mirelia.core.event.ShowGallery
import com.mirelia.core.local.content.ContentStorage
import com.mirelia.core.manager.TrackingManager
import com.mirelia.databinding.FragmentPressebookmarkBinding
import com.mirelia.util.BaseUtils
import com.mirelia.views.StickyLinearRecyclerHeadersDecoration
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

@AndroidEntryPoint
class ReadArticleFragment : Hilt_ReadArticleFragment() {

    /**
     * Assigned in onCreateView, so an event handled before the view exists would throw on access.
     */
    private lateinit var binding: FragmentPressebookmarkBinding

    private var listener: RessortFragmentListener? = null

    @Inject
    lateinit var trackingManager: TrackingManager

    @Inject
    lateinit var contentStorage: ContentStorage

    private var adapter: ReadArticlesAdapter? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The safe cast leaves listener null for hosts that don't implement
        // RessortFragmentListener, so the title update is skipped instead of crashing.
        this.listener = context as? RessortFragmentListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentPressebookmarkBinding.inflate(inflater, container, false)
        if (listener is MainActivity && !BaseUtils.isTablet(requireContext())) {
            setHasOptionsMenu(true)
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        lifecycleScope.launch {
            val actionbarTitle = resources.getString(R.string.title_last_read)
            val layoutManager = LinearLayoutManager(activity)
            layoutManager.isAutoMeasureEnabled = true
            binding.recyclerView.layoutManager = layoutManager

            val articles = contentStorage.getReadArticles(null)
            adapter = ReadArticlesAdapter(articles, binding.recyclerView, contentStorage)
            binding.recyclerView.adapter = adapter
            // This cast requires ReadArticlesAdapter to implement StickyRecyclerHeadersAdapter, or
            // it throws ClassCastException. The local val shadows the nullable field, which is why
            // the last step reaches the field through this@ReadArticleFragment.
            val adapter = adapter as StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder>
            val headersDecoration = StickyLinearRecyclerHeadersDecoration(adapter)
            binding.recyclerView.addItemDecoration(headersDecoration)
            listener?.setActionbarTitle(actionbarTitle.capitalize())
            this@ReadArticleFragment.adapter?.removeIfArticleToOld()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (listener is MainActivity && !BaseUtils.isTablet(requireContext())) {
            setHasOptionsMenu(true)
        }
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, so returning to this screen is counted again each time.
        trackingManager.setCurrentScreenName(requireActivity(), "gelesene_artikel")
        trackingManager.trackOverviewPageWithoutUes("gelesene_artikel", "myarticles")

        // If onResume's coroutine runs before onViewCreated's coroutine has assigned adapter, both
        // null-safe calls do nothing and the list is filled only by the first load.
        lifecycleScope.launch {
            adapter?.let {
                val articles = contentStorage.getReadArticles(null)
                it.setObjects(articles)
            }
            adapter?.notifyDataSetChanged()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.fragment_readarticle, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    fun onEvent(event: ShowGallery) {
        startActivity(GalleryActivity.createWithGallery(requireContext(), event.gallery))
    }

    /**
     * A reselect of any category other than "news_fragment" returns the list to the top.
     */
    fun onEvent(event: ReselectCategoryEvent) {
        if (event.category != "news_fragment") {
            // The offset check skips the scroll when the list is already at the top.
            if (binding.recyclerView.computeVerticalScrollOffset() != 0) {
                binding.recyclerView.smoothScrollToPosition(0)
            }
        }
    }

    companion object {
        const val TAG = "read_article_fragment"
    }
}
