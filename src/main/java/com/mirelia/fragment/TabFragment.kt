/*
 * Base fragment that fetches news sections from the remote API and shows them as a swipeable pager
 * under a three-tab header. onViewCreated starts a background fetch, and its result reaches
 * handleRessorts on the main thread. handleRessorts installs the adapter that the subclass
 * supplies, builds custom tab views through TabLayoutMediator, gives every tab one shared text
 * size, wires the selection styling and picks the starting tab. The current pager page is saved
 * under TAB_STATE and read back into selectedTab. binding must be set in onCreateView before any
 * other member uses it.
 */
package com.mirelia.fragment

import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.res.Configuration.UI_MODE_NIGHT_YES
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.toColorInt
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.mirelia.R
import com.mirelia.adapter.MainTabAdapter
import com.mirelia.core.event.ReselectCategoryEvent
import com.mirelia.core.event.ScrollToTopEvent
import com.mirelia.core.model.deepsea.Channel
import com.mirelia.core.remote.SafePatronApi
import com.mirelia.core.remote.network.NetworkResult
import com.mirelia.core.wrapper.toDeepSeaChannel
import com.mirelia.databinding.FragmentNewsBinding
import com.mirelia.util.BaseUtils
import com.mirelia.util.reduceDragSensitivity
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.masoudss.lib.utils.Utils
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@AndroidEntryPoint
abstract class TabFragment : Hilt_TabFragment() {

    /**
     * Injected by Hilt and used only in onViewCreated to load the sections.
     */
    @Inject
    lateinit var patronApi: SafePatronApi

    /**
     * Assigned in onCreateView; isBindingInitialized guards code that may run before that.
     */
    lateinit var binding: FragmentNewsBinding

    /**
     * Default tab index used when no saved tab exists; nothing here changes it from 0.
     */
    private var tabHeadlinePosition = 0
    /**
     * Page restored from saved state; null when the fragment is created fresh.
     */
    private var selectedTab: Int? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentNewsBinding.inflate(inflater, container, false)
        binding.viewpager.reduceDragSensitivity()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Normal and selected colours are both the inactive colour, so TabLayout's own text
        // colouring never shows selection; setSelected and setUnselected style the custom views
        // instead.
        binding.tabs.setTabTextColors(
            ContextCompat.getColor(requireContext(), R.color.tab_text_inactive),
            ContextCompat.getColor(requireContext(), R.color.tab_text_inactive)
        )

        // The request runs on IO, and handleRessorts switches back to Main because it touches
        // views. Any result other than Success becomes null, which handleRessorts reports with a
        // toast.
        lifecycleScope.launch(Dispatchers.IO) {
            val res = patronApi.getSections()
            withContext(Dispatchers.Main) {
                handleRessorts(
                    when (res) {
                        is NetworkResult.Success -> res.data.home.toDeepSeaChannel().toMutableList()
                        else -> null
                    }
                )
            }
        }
        // onViewCreated runs on the main thread, so this finishes before the main-thread
        // continuation of the fetch can run, and handleRessorts sees the restored value.
        selectedTab = savedInstanceState?.getInt(TAB_STATE)
    }

    /**
     * At least three channels are required because the tab labels and the text sizing address
     * indices 0 to 2. With null or fewer than three, a toast is shown and the pager gets no
     * adapter.
     */
    fun handleRessorts(channels: List<Channel>?) {
        if (channels == null || channels.size < 3) {
            Toast.makeText(context, R.string.ressorts_not_loaded, Toast.LENGTH_SHORT).show()
            return
        }

        binding.viewpager.apply {
            adapter = getAdapter(channels)
        }

        // The mediator calls this lambda once per adapter page to build that tab's custom view.
        TabLayoutMediator(binding.tabs, binding.viewpager) { tab, position ->
            val customTabView = LayoutInflater.from(requireContext()).inflate(R.layout.tab_layout, tab.view, false)
            customTabView.findViewById<TextView>(R.id.tabText)?.text = when (position) {
                0 -> channels[0].name?.uppercase()
                1 -> channels[1].name?.uppercase()
                2 -> channels[2].name?.uppercase()
                else -> ""
            }

            // The first tab's frame is pinned to the parent start, the third to the parent end,
            // and the others are centred between both edges.
            val layout = customTabView.findViewById<FrameLayout>(R.id.tabFrame)!!
            val params = layout.layoutParams as ConstraintLayout.LayoutParams
            when (position) {
                0 -> {
                    params.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                    params.endToEnd = ConstraintLayout.LayoutParams.UNSET
                }
                2 -> {
                    params.startToStart = ConstraintLayout.LayoutParams.UNSET
                    params.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                }
                else -> {
                    params.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                    params.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                }
            }
            layout.layoutParams = params

            // Margins are converted through Utils.dp: 9 at the start of the first tab, 13 at the
            // end of the third, and none elsewhere.
            val params1 = layout.layoutParams as ConstraintLayout.LayoutParams
            when (position) {
                0 -> {
                    params1.marginStart = Utils.dp(layout.context, 9).toInt()
                    params1.marginEnd = 0
                }
                2 -> {
                    params1.marginStart = 0
                    params1.marginEnd = Utils.dp(layout.context, 13).toInt()
                }
                else -> {
                    params1.marginStart = 0
                    params1.marginEnd = 0
                }
            }
            layout.layoutParams = params1

            tab.customView = customTabView
        }.attach()
        // This runs after attach so that tab 0 already has the custom view it measures.
        adjustTabTextSize(channels)
        // The selection colour is the channel's color string parsed by toColorInt, with
        // tab_text_active used when that string is null.
        binding.tabs.addOnTabSelectedListener(
            object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    if (tab != null) {
                        val color = channels[tab.position].color
                        setSelected(
                            tab,
                            color?.toColorInt() ?: ContextCompat.getColor(requireContext(), R.color.tab_text_active)
                        )
                    }
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {
                    if (tab != null) {
                        setUnselected(tab)
                    }
                }

                // A repeat tap posts ScrollToTopEvent and reapplies the selected style.
                override fun onTabReselected(tab: TabLayout.Tab?) {
                    bus.post(ScrollToTopEvent())
                    if (tab != null) {
                        val color = channels[tab.position].color
                        setSelected(
                            tab,
                            color?.toColorInt() ?: ContextCompat.getColor(requireContext(), R.color.tab_text_active)
                        )
                    }
                }
            }
        )
        // The listener is already registered, so select() fires onTabSelected, or onTabReselected
        // if that tab is already selected, and the coloured style is applied here.
        if (binding.tabs.tabCount > tabHeadlinePosition) {
            binding.tabs.getTabAt(selectedTab ?: tabHeadlinePosition)?.select()
        }

        // The optional switch_to_tab argument maps Magazin to the channel id "magazin" and any
        // other value to "meinung". The pager moves only when the adapter is a MainTabAdapter that
        // has a channel with that id, because indexOfFirst gives -1 otherwise.
        val switchTo = arguments?.getSerializable("switch_to_tab") as NewsFragment.Tabs?
        if (switchTo != null) {
            val tabId = if (switchTo == NewsFragment.Tabs.Magazin) "magazin" else "meinung"
            val adapter = binding.viewpager.adapter as? MainTabAdapter
            val index = adapter?.tabChannels?.indexOfFirst { it.id == tabId }
            if (index != null && index != -1) {
                binding.viewpager.setCurrentItem(index, true)
            }
        }
    }

    /**
     * Waits for tab 0 to be laid out, then finds the widest uppercase channel name and picks one
     * text size that fits it in tab 0's inner width. That size goes to all three tabs so the
     * labels match.
     */
    private fun adjustTabTextSize(channels: List<Channel>?) {
        val customTabView = binding.tabs.getTabAt(0)?.customView
        val layout = customTabView?.findViewById<FrameLayout>(R.id.tabFrame)
        val textView = customTabView?.findViewById<TextView>(R.id.tabText)

        customTabView?.viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // The listener is removed on its first callback so the sizing runs only once.
                customTabView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                // The usable width is the tab view's width minus the frame's horizontal padding.
                val width = customTabView.width - (layout?.paddingStart ?: 0) - (layout?.paddingEnd ?: 0)

                var txt = ""
                // The fold keeps the largest measured width and stores in txt the name that
                // produced it. For example, names measuring 20px and 60px give 60 and that second
                // name.
                var maxTextWidth = channels?.fold(0f) { acc: Float, channel: Channel ->
                    val width = textView?.paint?.measureText(channel.name?.uppercase() ?: "")

                    if (width != null && width > acc) {
                        txt = channel.name?.uppercase() ?: ""
                        width
                    } else {
                        acc
                    }
                } ?: 0f

                val previousTextView = customTabView.findViewById<TextView>(R.id.tabText)
                var previousTextSize = previousTextView?.textSize ?: 0f
                // At one pixel or less there is nothing to shrink.
                if (previousTextSize <= 1f) return

                // Steps down one pixel at a time, measuring txt with tab 0's paint. At the first
                // size that fits, every tab is set one pixel smaller; for example, a start of 42px
                // that first fits at 38 yields 37px.
                for (textSize in previousTextSize.toInt() downTo 1) {
                    textView?.paint?.textSize = textSize.toFloat()
                    if (textView != null && textView.paint.measureText(txt) <= width) {
                        // Apply textSize to all tabs
                        for (index in 0..2) {
                            val tabView = binding.tabs.getTabAt(index)?.customView
                            val tabTextView = tabView?.findViewById<TextView>(R.id.tabText)
                            tabTextView?.setTextSize(TypedValue.COMPLEX_UNIT_PX, (textSize-1).toFloat())
                        }
                        break
                    }
                }
            }
        })
    }

    abstract fun getAdapter(channels: List<Channel>? = null): FragmentStateAdapter

    /**
     * In dark mode the underline shows in the channel colour and the text uses tab_text_active. In
     * light mode the underline is hidden and the text animates to the channel colour. In both
     * modes the underline's alpha then fades from 0 to 1.
     */
    private fun setSelected(tabLayout: TabLayout.Tab, defaultColor: Int) {
        val customTabView = tabLayout.customView
        val textView = customTabView?.findViewById<TextView>(R.id.tabText)
        val underLineView = customTabView?.findViewById<View>(R.id.tabTextUnderLine)
        if (BaseUtils.isDarkmode(requireContext()) == UI_MODE_NIGHT_YES) {
            underLineView?.isVisible = true
            underLineView?.background = ColorDrawable(defaultColor)
            textView?.setTextColor(
                ContextCompat.getColor(requireContext(), R.color.tab_text_active)
            )
        } else {
            underLineView?.isVisible = false
            textView?.animateColorChange(defaultColor)
        }
        ValueAnimator.ofFloat(0f, 1f).apply {
            addUpdateListener {
                underLineView?.alpha = it.animatedValue as Float
            }
            start()
        }
    }

    /**
     * The text animates back to the inactive colour while the underline's alpha fades from 1 to 0.
     */
    private fun setUnselected(tabLayout: TabLayout.Tab) {
        val customTabView = tabLayout.customView
        val textView = customTabView?.findViewById<TextView>(R.id.tabText)
        val underLineView = customTabView?.findViewById<View>(R.id.tabTextUnderLine)
        textView?.animateColorChange(ContextCompat.getColor(requireContext(), R.color.tab_text_inactive))
        ValueAnimator.ofFloat(0f, 1f).apply {
            addUpdateListener {
                underLineView?.alpha = 1f - it.animatedValue as Float
            }
            start()
        }
    }

    /**
     * ObjectAnimator drives the "textColor" property from the current colour. ArgbEvaluator blends
     * each colour channel, so the in-between frames are real colours and not raw integer steps.
     */
    private fun TextView.animateColorChange(color: Int) {
        val colorAnim = ObjectAnimator.ofInt(
            this,
            "textColor",
            currentTextColor,
            color
        )
        colorAnim.setEvaluator(ArgbEvaluator())
        colorAnim.start()
    }

    /**
     * Only the category "news_fragment" reacts, by returning the pager to its first page; any
     * other category is ignored.
     */
    fun onEvent(category: ReselectCategoryEvent) {
        when (category.category) {
            "news_fragment" -> {
                binding.viewpager.setCurrentItem(0, true)
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // onSaveInstanceState can run before onCreateView has assigned binding, so the page is
        // written only once binding exists.
        if (isBindingInitialized) {
            outState.putInt(TAB_STATE, binding.viewpager.currentItem)
        }
    }

    val isBindingInitialized: Boolean
        get() = this::binding.isInitialized

    companion object {
        private const val TAB_STATE = "tabState"
    }
}
