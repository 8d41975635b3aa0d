/*
 * Shows a list of ticker items that loads when the view is created, on pull-to-refresh, and every
 * 60 seconds from a background scheduled executor while the fragment is started. Each load
 * dispatches a LoadNewsTicker action to the view model, whose state flow drives the progress bar,
 * the swipe spinner and the adapter. When a periodic load updates a non-empty list, a
 * NewsTickerEvent carrying the update count is posted on bus, and onEvent shows the new-entries
 * banner. Tapping the banner or scrolling to the updated items hides it again.
 */
package com.mirelia.ui.newsticker

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import at.florianschuster.control.bind
import at.florianschuster.control.distinctMap
import com.mirelia.R
import com.mirelia.adapter.DividerItemDecoration
import com.mirelia.adapter.TickerAdapter
import com.mirelia.base.ui.listener.RessortFragmentListener
import com.mirelia.core.event.NewsTickerEvent
import com.mirelia.core.event.ScrollToTopEvent
import com.mirelia.core.manager.TrackingManager
import com.mirelia.databinding.FragmentTickerBinding
import dagger.hilt.android.AndroidEntryPoint
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn

@AndroidEntryPoint
class NewsTickerFragment : Hilt_NewsTickerFragment() {

    companion object {
        const val TAG: String = "ticker_fragment"
    }

    @Inject
    lateinit var trackingManager: TrackingManager

    internal lateinit var binding: FragmentTickerBinding

    var listener: RessortFragmentListener? = null
    var adapter: TickerAdapter? = null

    private val viewModel: NewsTickerViewModel by viewModels()

    private val UPDATE_INTERVAL_SECONDS = 60L
    /**
     * Created on first access in onStart; its single thread runs the periodic refresh, so those
     * refreshData calls happen off the main thread.
     */
    val tickerUpdateService: ScheduledExecutorService? by lazy { Executors.newSingleThreadScheduledExecutor() }
    /**
     * Keeps the current schedule so onStop can cancel it; each onStart replaces it with a new one.
     */
    var tickerScheduledFuture: ScheduledFuture<*>? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Null when the host activity does not implement the listener, and the safe call in
        // onViewCreated then skips the app bar setup.
        listener = context as? RessortFragmentListener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentTickerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        // Removes every item, so this screen shows an empty options menu.
        menu.clear()
    }

    override fun onResume() {
        super.onResume()
        trackingManager.setCurrentScreenName(requireActivity(), "news-ticker_ues")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        listener?.showCustomAppBar(true, resources.getString(R.string.title_ticker), true)

        // bind new entries notification
        binding.newEntry.setOnClickListener {
            binding.newEntry.visibility = View.GONE
            binding.recyclerView.smoothScrollToPosition(0)
        }

        // setup adapter and recyclerView
        adapter = TickerAdapter(trackingManager)
        binding.recyclerView.adapter = adapter
        val mLayoutManager = LinearLayoutManager(context)
        binding.recyclerView.layoutManager = mLayoutManager
        binding.recyclerView.addItemDecoration(
            DividerItemDecoration(
                ContextCompat.getDrawable(requireContext(), R.drawable.divider_horizontal_bright)
            )
        )
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val firstVisible = mLayoutManager.findFirstCompletelyVisibleItemPosition()
                // Positions below getUpdateItemCount count as the updated items. With no adapter
                // the threshold is 0, and findFirstCompletelyVisibleItemPosition returns -1 when
                // no item is fully visible, so -1 < 0 still hides the banner.
                if (firstVisible < (adapter?.getUpdateItemCount() ?: 0)) {
                    // new items are visible, so hide notification
                    binding.newEntry.visibility = View.GONE
                }
            }
        })

        // setup swipe layout
        binding.swipeRefreshLayout.setOnRefreshListener {
            refreshData(forced = true)
        }

        // Initial load with periodic and forced both false, so no connection check runs and no
        // event is posted.
        refreshData()

        // start integrating the view model
        viewModel.bind()
    }

    override fun onStart() {
        super.onStart()
        // The first scheduled run fires only after 60 seconds, since onViewCreated has already
        // done the immediate load; later runs follow every 60 seconds.
        tickerScheduledFuture = tickerUpdateService?.scheduleAtFixedRate(
            { refreshData(periodic = true) },
            UPDATE_INTERVAL_SECONDS,
            UPDATE_INTERVAL_SECONDS,
            TimeUnit.SECONDS
        )
    }

    override fun onStop() {
        // Passing true interrupts a refresh that is already running on the executor thread.
        tickerScheduledFuture?.cancel(true)
        super.onStop()
    }

    override fun onDestroy() {
        tickerUpdateService?.shutdownNow()
        super.onDestroy()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            trackingManager.trackOverviewPage(site = "news-ticker")
        }
    }

    /**
     * Each collector is launched in lifecycleScope, and distinctMap reruns its block only when the
     * mapped value changes.
     */
    private fun NewsTickerViewModel.bind() {
        state.distinctMap { it.isProgressVisible }.bind { isProgressVisible ->
            binding.progress.visibility = if (isProgressVisible) View.VISIBLE else View.GONE
        }.launchIn(lifecycleScope)

        state.distinctMap { it.isRefreshing }.bind { isRefreshing ->
            binding.swipeRefreshLayout.isRefreshing = isRefreshing
        }.launchIn(lifecycleScope)

        // Mapping to a pair means a change in either the data or the periodic flag reaches the
        // adapter. An empty adapter is filled whole, while a non-empty one is merged and reports
        // how many items it updated.
        state.distinctMap { it.data to it.periodic }.bind { (items, isPeriodicCall) ->
            if (adapter?.mItems?.isEmpty() == true) {
                adapter?.addDataFirstTime(items)
            } else {
                val itemCount: Int = adapter?.updateTickerItems(items) ?: 0
                // Only periodic loads raise the banner. For example, a timer load that updates 3
                // items posts amount 3, but a pull-to-refresh that updates 3 items posts nothing.
                if (isPeriodicCall) {
                    bus.post(NewsTickerEvent(itemCount))
                }
            }
        }.launchIn(lifecycleScope)
    }

    private fun refreshData(periodic: Boolean = false, forced: Boolean = false) {
        // Only pull-to-refresh checks connectivity; the load is dispatched either way.
        if (forced) {
            checkInternetConnectionForReload()
        }
        viewModel.dispatch(NewsTickerViewModel.Action.LoadNewsTicker(periodic = periodic))
    }

    fun onEvent(event: NewsTickerEvent) {
        // An amount of 0 leaves the banner in whatever state it already has.
        if (event.amount > 0) {
            binding.newEntry.visibility = View.VISIBLE
        }
    }

    fun onEvent(event: ScrollToTopEvent) {
        binding.recyclerView.smoothScrollToPosition(0)
    }
}
