/*
 * Shows paged search results for a keyword read from the host activity's intent. onViewCreated
 * chooses a grid or list layout and wraps a SearchResultAdapter in an EndlessRecyclerViewAdapter,
 * whose load-more callback checks connectivity and calls search with the adapter's next page
 * number. search fetches that page on the IO dispatcher, then on the main thread appends the
 * results, tells the endless adapter whether more pages follow, shows toasts for empty pages and
 * sets the activity toolbar title from the result count. binding must be set in onCreateView
 * before any of this runs.
 */
package com.mirelia.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.mirelia.adapter.SearchResultAdapter
import com.mirelia.R
import com.mirelia.activities.SearchResultActivity
import com.mirelia.core.local.PrefRepo
import com.mirelia.core.manager.TrackingManager
import com.mirelia.core.remote.SafePatronApi
import com.mirelia.core.remote.network.NetworkResult
import com.mirelia.core.util.CoreBaseUtils
import com.mirelia.core.wrapper.main.toDeepSeaSearch
import com.mirelia.databinding.FragmentSearchResultBinding
import com.mirelia.util.BaseUtils
import com.mirelia.util.MusicServiceConnection
import com.rockerhieu.rvadapter.endless.EndlessRecyclerViewAdapter
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@AndroidEntryPoint
class SearchResultFragment : Hilt_SearchResultFragment() {
    @Inject
    lateinit var coreBaseUtils: CoreBaseUtils

    /**
     * Stays null until onViewCreated; search reaches it only through safe calls, so a response
     * that arrives while it is null skips both the append and onDataReady.
     */
    var endlessAdapter: EndlessRecyclerViewAdapter? = null

    @Inject
    lateinit var msc: MusicServiceConnection

    @Inject
    lateinit var prefRepo: PrefRepo

    @Inject
    lateinit var patronApi: SafePatronApi

    lateinit var binding: FragmentSearchResultBinding

    @Inject
    lateinit var trackingManager: TrackingManager

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning to this screen records the screen name and overview
        // page again.
        trackingManager.setCurrentScreenName(requireActivity(), "suche_ergebnis")
        trackingManager.trackOverviewPageWithoutUes("suche_ergebnis", "search")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentSearchResultBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Set up the recyclerview
        val columnCount = BaseUtils.getColumnCount(resources, R.dimen.optimumSearchResultItemWidth)
        // Example: a column count of 3 gives a three-span grid, while 1 gives a single-column
        // list.
        if (columnCount > 1) {
            binding.recyclerView.layoutManager = GridLayoutManager(activity, columnCount)
        } else {
            binding.recyclerView.layoutManager = LinearLayoutManager(activity)
        }

        // With no activity or no extra, the keyword falls back to the empty string and that is
        // still what gets searched.
        val keyword =
            activity?.intent?.getStringExtra(SearchResultActivity.KEYWORD) ?: ""
        val adapter = SearchResultAdapter(null, prefRepo, msc, lifecycleScope)
        endlessAdapter = EndlessRecyclerViewAdapter(
            activity,
            adapter,
            {
                // This lambda is the endless adapter's load request. When the connectivity check
                // fails, no request is sent and onDataReady(false) is posted to the RecyclerView,
                // so loading ends after the current callback returns.
                if (coreBaseUtils.checkInternetConnection(
                        R.string.no_internet_search,
                        requireActivity()
                    )
                ) {
                    // The page number comes from the wrapped adapter, so paging state lives in
                    // SearchResultAdapter rather than in this fragment.
                    search(keyword, adapter.getNextPage())
                } else {
                    binding.recyclerView.post {
                        endlessAdapter?.onDataReady(false)
                    }
                }
            },
            R.layout.endless_loading,
            true

        )
        binding.recyclerView.adapter = endlessAdapter
    }

    private fun search(keyword: String, nextPage: Int) {
        // lifecycleScope cancels this work when the fragment's lifecycle is destroyed. The switch
        // to Main is required because the response handling touches views and the adapter.
        lifecycleScope.launch(Dispatchers.IO) {
            val response = patronApi.getSearch(keyword, nextPage)
            withContext(Dispatchers.Main) {
                when (response) {
                    is NetworkResult.Success -> {
                        endlessAdapter?.let {
                            (it.wrappedAdapter as SearchResultAdapter).append(response.data.toDeepSeaSearch())
                            // More loading is enabled only when meta.nextPage is non-null, so a
                            // missing meta also ends the list.
                            endlessAdapter?.onDataReady(response.data.meta?.nextPage != null)
                        }
                        // Example: an empty page with currentPage 3 shows the first message. An
                        // empty page with currentPage 1, or with meta missing (which counts as
                        // page 1), shows the second.
                        if ((response.data.results?.size ?: 0) == 0) {
                            if ((response.data.meta?.currentPage ?: 1) > 1) {
                                Toast.makeText(
                                    activity,
                                    "Keine weiteren Ergebnisse gefunden",
                                    Toast.LENGTH_SHORT
                                ).show()
                            } else {
                                Toast.makeText(
                                    activity,
                                    "Keine Ergebnisse gefunden",
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        }
                        // Example: resultCount 5 picks the count title formatted with 5, and
                        // resultCount 1 or 0 picks the single-result title. A null count picks the
                        // generic title.
                        if (response.data.meta?.resultCount != null && activity is SearchResultActivity) {
                            if (response.data.meta?.resultCount!! > 1) {
                                (activity as SearchResultActivity)
                                    .binding.toolbar.title = this@SearchResultFragment.resources.getString(
                                    R.string.title_activity_search_result_count,
                                    response.data.meta?.resultCount
                                )

                            } else {
                                (activity as SearchResultActivity)
                                    .binding.toolbar.title = this@SearchResultFragment.resources.getString(
                                    R.string.title_activity_search_result_one
                                )
                            }
                        } else {
                            (activity as SearchResultActivity)
                                .binding.toolbar.title = this@SearchResultFragment.resources.getString(
                                R.string.title_activity_search_result
                            )
                        }
                    }
                    else -> {
                        // Any non-success result takes this branch. It shows the same toast, stops
                        // further loading, and resets the title to the generic one.
                        Toast.makeText(
                            activity,
                            "Ihre Suche ergab keine Treffer",
                            Toast.LENGTH_SHORT
                        ).show()
                        endlessAdapter?.onDataReady(false)
                        if (activity is SearchResultActivity) {
                            (activity as SearchResultActivity)
                                .binding.toolbar.title = this@SearchResultFragment.resources.getString(
                                R.string.title_activity_search_result
                            )
                        }
                    }
                }
                // Runs after both branches, so the progress view is hidden once any response has
                // been handled.
                binding.progress.visibility = View.GONE
            }
        }
    }
}
