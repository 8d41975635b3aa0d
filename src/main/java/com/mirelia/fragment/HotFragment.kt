/*
 * Shows two article lists fetched from the server, most read and most commented, in one
 * RecyclerView with sticky section headers. loadData requests both lists in a coroutine, then on
 * the main thread handleMostRead and handleMostCommented each rebuild their list and call
 * updateAdapter. updateAdapter builds a fresh adapter and header decoration only once both lists
 * are non-null. Pull-to-refresh runs loadData again.
 */
package com.mirelia.fragment

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.mirelia.R
import com.mirelia.adapter.HotAdapter
import com.mirelia.base.ui.listener.RessortFragmentListener
import com.mirelia.core.event.ScrollToTopEvent
import com.mirelia.core.manager.TrackingManager
import com.mirelia.core.model.patron.ContentItem
import com.mirelia.core.remote.SafePatronApi
import com.mirelia.core.remote.network.NetworkResult
import com.mirelia.core.wrapper.main.toDeepSeaArticle
import com.mirelia.databinding.FragmentHotBinding
import com.mirelia.views.StickyLinearRecyclerHeadersDecoration
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@AndroidEntryPoint
class HotFragment : Hilt_HotFragment() {

    private lateinit var binding: FragmentHotBinding

    var listener: RessortFragmentListener? = null

    var mostRead: ArrayList<Any>? = null
    var mostCommented: ArrayList<Any>? = null

    @Inject
    lateinit var patronApi: SafePatronApi

    @Inject
    lateinit var trackingManager: TrackingManager

    var headersDecor: StickyRecyclerHeadersDecoration? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Stays null when the host activity does not implement RessortFragmentListener, so the
        // title call in onViewCreated is skipped.
        listener = context as? RessortFragmentListener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentHotBinding.inflate(inflater, container, false)

        // Without this call onCreateOptionsMenu is not invoked for this fragment.
        setHasOptionsMenu(true)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.swipeRefreshLayout.setOnRefreshListener {
            loadData(true)
        }

        binding.recyclerView.layoutManager = LinearLayoutManager(activity)
        binding.recyclerView.addItemDecoration(DividerItemDecoration(context, LinearLayoutManager.VERTICAL))

        // The first load is not forced, so checkInternetConnectionForReload runs only on
        // pull-to-refresh.
        loadData()

        listener?.setActionbarTitle(resources.getString(R.string.title_hot))
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.fragment_main, menu)

        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onResume() {
        super.onResume()

        trackingManager.setCurrentScreenName(requireActivity(), "popul\u00e4r_ues")
        trackingManager.trackOverviewPage("popul\u00e4r", "popul\u00e4r")
    }

    private fun handleMostCommented(response: NetworkResult<List<ContentItem>>) {
        // Replacing the list before the branch means a failed request still leaves a non-null,
        // empty list, which updateAdapter treats as arrived.
        mostCommented = ArrayList()

        when (response) {
            is NetworkResult.Success -> run {
                // The section title string is the list's first element, so addItems gives it
                // position 0 in its section, ahead of the articles.
                mostCommented?.add(getString(R.string.hot_most_commented))
                mostCommented?.addAll(response.data.map { it.toDeepSeaArticle() })
            }
            is NetworkResult.Error -> run {
                // todo handle error
            }
            else -> {}
        }

        updateAdapter()
    }

    private fun handleMostRead(response: NetworkResult<List<ContentItem>>) {
        mostRead = ArrayList()

        when (response) {
            is NetworkResult.Success -> run {
                mostRead?.add(getString(R.string.hot_most_read))
                mostRead?.addAll(response.data.map { it.toDeepSeaArticle() })
            }
            is NetworkResult.Error -> run {
                // todo handle error
            }
            else -> {}
        }

        updateAdapter()
    }

    private fun updateAdapter() {
        // On first load the handler that runs first returns here, because the other list is still
        // null. On refresh both lists already exist, so the adapter is built twice, first with the
        // new most-read list and the previous most-commented list.
        if (mostRead != null && mostCommented != null) {
            with (binding) {
                progress.visibility = View.GONE
                swipeRefreshLayout.isRefreshing = false
            }

            val items = ArrayList<Triple<Int, String, Any>>()
            // When both lists are empty, items stays empty and an empty adapter is still
            // installed.
            if (mostRead?.isNotEmpty() == true || mostCommented?.isNotEmpty() == true) {
                addItems(items, mostRead, mostCommented)
            }

            // Each rebuild adds a new decoration, so the previous one is removed first to keep
            // only one set of headers drawn.
            headersDecor?.let {
                binding.recyclerView.removeItemDecoration(it)
            }
            val adapter = HotAdapter(items, trackingManager)
            headersDecor = StickyLinearRecyclerHeadersDecoration(adapter)
            binding.recyclerView.adapter = adapter
            binding.recyclerView.addItemDecoration(headersDecor!!)
            adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
                override fun onChanged() {
                    // Invalidation is posted on the looper of the calling thread, which is the
                    // main thread here, and delayed 100 ms after each data change.
                    Handler().postDelayed({
                        headersDecor?.invalidateHeaders()
                    }, 100)
                }
            })
        }
    }

    /**
     * Produces triples of position within the section, section title and element. For example,
     * mostRead [title, a, b] yields (0, read, title), (1, read, a), (2, read, b). mostCommented
     * [title, c] then yields (0, commented, title), (1, commented, c), because the counter
     * restarts for the second section.
     */
    private fun addItems(
        items: ArrayList<Triple<Int, String, Any>>,
        mostRead: ArrayList<Any>?,
        mostCommented: ArrayList<Any>?
    ) {
        var global = 0
        var index: Int
        if (!mostRead.isNullOrEmpty()) {
            global = 0
            for (most in mostRead) {
                items.add(
                    Triple(
                        global,
                        getString(R.string.hot_most_read), most
                    )
                )
                global++
            }
        }
        if (!mostCommented.isNullOrEmpty()) {
            index = 0
            for (most in mostCommented) {
                items.add(Triple(index, getString(R.string.hot_most_commented), most))
                index++
            }
        }
    }

    fun loadData(forced: Boolean = false) {
        // The fetch below runs whether or not forced is set.
        if (forced) {
            checkInternetConnectionForReload()
        }

        // todo manage all requests: error, retries, cancelable etc.
        lifecycleScope.launch {
            // The two requests are issued one after the other, so the most-commented request
            // starts only after the most-read call returns.
            val mostReadResposne = patronApi.getMostRead()
            val mostCommentedResponse = patronApi.getMostCommented()

            withContext(Dispatchers.Main) {
                // Most read is handled first, so on first load the adapter is built during the
                // second call.
                handleMostRead(mostReadResposne)
                handleMostCommented(mostCommentedResponse)
            }
        }
    }

    fun onEvent(event: ScrollToTopEvent) {
        // Animates back to the first row, which is the most-read title when that section loaded.
        binding.recyclerView.smoothScrollToPosition(0)
    }

    companion object {

        const val TAG = "hot_fragment"
    }
}
