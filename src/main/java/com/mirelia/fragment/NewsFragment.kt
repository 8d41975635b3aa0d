/*
 * Hosts the news tabs, a ViewPager2 fed by MainTabAdapter with a TabLayout, and answers bus events
 * by changing which tab is shown or what it shows. A NewsTickerEvent puts a badge on the ticker
 * tab and keeps that tab in tickerTab. The page-change callback registered in onViewCreated reads
 * tickerTab to clear the badge once that page opens. Selection events match a ressort id against
 * tab titles, fixed ids or channel ids, and open TabletRessortActivity when no tab matches.
 * Sharing and getSelectedRessort read the adapter's tabChannels at the current tab position.
 */
package com.mirelia.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.mirelia.R
import com.mirelia.activities.TabletRessortActivity
import com.mirelia.adapter.MainTabAdapter
import com.mirelia.base.ui.listener.RessortFragmentListener
import com.mirelia.core.event.NewsTickerEvent
import com.mirelia.core.event.SelectRessortTabEvent
import com.mirelia.core.event.ShareEvent
import com.mirelia.core.event.ShowRessort
import com.mirelia.core.manager.TrackingManager
import com.mirelia.core.model.deepsea.Channel
import com.mirelia.core.util.CoreBaseUtils
import com.google.android.material.tabs.TabLayout
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class NewsFragment : Hilt_NewsFragment() {

    var listener: RessortFragmentListener? = null
    /**
     * Tab index shared by the badge logic in onEvent(NewsTickerEvent) and the page callback, so
     * both act on the same tab.
     */
    val TICKER_TAB_POSITION = 3

    @Inject
    lateinit var trackingManager: TrackingManager

    enum class Tabs {
        Headline,
        Meinung,
        Magazin
    }

    /**
     * Set only by onEvent(NewsTickerEvent); until then it is null and the page callback has no
     * badge to clear.
     */
    var tickerTab: TabLayout.Tab? = null

    @Inject
    lateinit var coreBaseUtils: CoreBaseUtils

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Safe cast, so the listener stays null when the host does not implement
        // RessortFragmentListener, and every later listener call is skipped.
        listener = context as? RessortFragmentListener
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The app bar is set up before super.onCreateView builds the view.
        listener?.setActionbarTitle(null)
        listener?.showCustomAppBar(true, null, true)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.viewpager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Opening the ticker tab removes its badge
                if (position == TICKER_TAB_POSITION) {
                    tickerTab?.setCustomView(null)
                }
            }
        })
    }

    override fun getAdapter(channels: List<Channel>?): FragmentStateAdapter = MainTabAdapter(childFragmentManager, channels, lifecycle)

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Binding is checked first because state can be saved when no view exists; the stored
        // value is the current ViewPager2 page.
        if (isBindingInitialized) outState.putInt("tabState", binding.viewpager.currentItem)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.fragment_main, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    fun onEvent(event: NewsTickerEvent) {
        // Only a positive count adds the badge; a zero count does not remove an existing one.
        if (event.amount > 0) {
            tickerTab = binding.tabs.getTabAt(TICKER_TAB_POSITION)
            // Show the ticker badge unless the ticker tab is already selected
            if (binding.tabs.selectedTabPosition != TICKER_TAB_POSITION) {
                // The custom view is set only when the tab has none, so repeated events do not
                // inflate the layout again.
                if (null == tickerTab?.customView) {
                    tickerTab?.setCustomView(R.layout.tab_ticker)
                }
            }
        }
    }

    fun onEvent(ressort: ShowRessort) {
        if (ressort.isMeinungOrMagazine) {
            val adapter: MainTabAdapter? = binding.viewpager.adapter as MainTabAdapter?
            adapter?.tabtitles?.let {
                // Picks the first title whose lowercase form occurs anywhere in the id, so title
                // "Meinung" matches id "meinung"; with no match the page stays as it is.
                val index = it.indexOfFirst { tabtitle -> ressort.id.contains(tabtitle.lowercase()) }
                if (index != -1) binding.viewpager.setCurrentItem(index, true)
            }
        }
    }

    fun onEvent(event: SelectRessortTabEvent) {
        val adapter: MainTabAdapter? = binding.viewpager.adapter as MainTabAdapter?
        if (event.isMeinungOrMagazine) {
            adapter?.tabtitles?.let {
                val index = it.indexOfFirst { tabtitle -> event.id.contains(tabtitle.lowercase()) }
                if (index != -1) binding.viewpager.setCurrentItem(index, true)
            }
        } else {
            // The fixed ids are tested on the first element and return at once; the loop runs only
            // when tabChannels is non-null and non-empty.
            adapter?.tabChannels?.forEachIndexed { i, channel ->
                if (event.id == "meinung") {
                    binding.tabs.getTabAt(1)?.select()
                    return
                } else if (event.id == "magazin") {
                    binding.tabs.getTabAt(2)?.select()
                    return
                } else if (event.id == "headlines") {
                    binding.tabs.getTabAt(0)?.select()
                    return
                } else if (channel.id == event.id) {
                    // Channel tabs come after the fixed tabs, so channel index 2 maps to tab 2 +
                    // FIXED_TAB_COUNT.
                    binding.tabs.getTabAt(i + MainTabAdapter.FIXED_TAB_COUNT)?.select()
                    return
                }
            }

            // Ressort has no tab here, open it in its own activity
            val intent = Intent(context, TabletRessortActivity::class.java)
            intent.putExtra(TabletRessortActivity.TITLE, event.name)
            intent.putExtra(TabletRessortActivity.RESSORT_ID, event.id)
            startActivity(intent)
        }
    }

    fun onEvent(event: ShareEvent) {
        // Removes the text "headlines" from the selected channel id before sharing; with no
        // selected channel, null is passed.
        event.share(requireContext(), getSelectedRessort()?.id?.replace("headlines", ""), trackingManager, coreBaseUtils)
    }

    fun getSelectedRessort(): Channel? {
        val adapter: MainTabAdapter? = binding.viewpager.adapter as MainTabAdapter?
        val selectedTabPosition = binding.tabs.selectedTabPosition
        // Returns null when no tab is selected (position -1), when there is no adapter, or when
        // the position is outside tabChannels, since getOrNull returns null there.
        return if (selectedTabPosition >= 0 && adapter != null) try {
            adapter.tabChannels?.getOrNull(selectedTabPosition)
        } catch (e: Throwable) {
            null
        }
        else null
    }

    companion object {
        const val TAG = "news_fragment"
        const val SWITCH_TO_TAB = "switch_to_tab"
    }
}
