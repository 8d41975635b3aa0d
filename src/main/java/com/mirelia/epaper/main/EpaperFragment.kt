/*
 * Runs a three-tab e-paper screen and turns the view model's effects into UI: a snackbar, a
 * confirm-download dialog, or opening a bookmarked article or page in the reader. onViewCreated
 * sets the ViewPager2 adapter, makes swiping less sensitive, builds custom tab views through
 * TabLayoutMediator and adds a tab listener that calls setSelected and setUnselected. Bookmark
 * clicks go to the view model as actions through onBookmarkClicked. The results come back on the
 * effects flow, which is collected only while the fragment's view exists.
 */
package com.mirelia.epaper.main

import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.res.Configuration
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import at.florianschuster.control.bind
import com.valtalia.bookmark.data.BookmarkData
import com.valtalia.enews.manager.IssueViewManager
import com.mirelia.epaper.R
import com.mirelia.epaper.adapter.ViewPagerEpaperAdapter
import com.mirelia.epaper.databinding.FragmentEpaperBinding
import com.mirelia.epaper.util.BaseUtils
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.launchIn
import timber.log.Timber

@AndroidEntryPoint
class EpaperFragment : Hilt_EpaperFragment() {

    /**
     * Set in onCreateView. Any use before that throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentEpaperBinding
    /**
     * The viewModels() delegate scopes the view model to this fragment, so it outlives view
     * recreation.
     */
    private val viewModel : EpaperFragmentViewModel by viewModels()

    companion object {
        const val EPaperFragment_TAG = "epaper_fragment"
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentEpaperBinding.inflate(inflater, container, false)
        return binding.root
    }




    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        // Both states get the inactive color, so TabLayout never marks the selected tab by color
        // itself. The active look comes only from setSelected and setUnselected.
        binding.tlEpaper.setTabTextColors(
            ContextCompat.getColor(requireContext(), R.color.tab_text_inactive),
            ContextCompat.getColor(requireContext(), R.color.tab_text_inactive)
        )
        binding.vpEpaper.adapter = ViewPagerEpaperAdapter(this@EpaperFragment)

        // Multiplies the pager's touch slop by 6. With a slop of 8 px, a drag must move 48 px
        // before paging starts.
        binding.vpEpaper.reduceDragSensitivity(6)

        // attach() throws IllegalStateException if the ViewPager2 has no adapter, so this must
        // come after the adapter is set. The strategy runs once for each position the adapter
        // reports.
        TabLayoutMediator(
            binding.tlEpaper,
            binding.vpEpaper,
            TabLayoutMediator.TabConfigurationStrategy { tab, position ->
                val tabView: View =
                    LayoutInflater.from(requireContext()).inflate(R.layout.tab_layout, binding.tlEpaper, false)
                val tabText = tabView.findViewById<TextView>(R.id.tabText)
                // Positions past 2 get an empty label, so the adapter is expected to report at
                // most three pages.
                val text: String = when (position) {
                    0 -> requireContext().resources.getString(R.string.epaper_portalpage).uppercase()
                    1 -> requireContext().resources.getString(R.string.epaper_meine).uppercase()
                    2 -> requireContext().resources.getString(R.string.epaper_bookmark).uppercase()
                    else -> ""
                }
                tabText.text = text
                tab.customView = tabView
                //set position 0 as default on ui setup
                if (position == 0) setSelected(tab) else setUnselected(tab)
            }
        ).attach()

        // The listener is added after attach, so the first selected look comes from the mediator's
        // strategy. Later changes come from here. A reselect applies the selected look again.
        binding.tlEpaper.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {
                if (tab != null) setSelected(tab)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                if (tab != null) setUnselected(tab)
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                if (tab != null) setSelected(tab)
            }
        })








        // **Receive Effects**
        viewModel.effects
            .bind { effect ->
                when {
                    // DownloadError is compared with == because it carries no data. The other
                    // cases use is, so the smart cast exposes their fields.
                    effect == EpaperFragmentViewModel.Effect.DownloadError -> Snackbar.make(view, R.string.epaper_download_error, Snackbar.LENGTH_SHORT).show()
                    // Cancel only dismisses the dialog. Download sends the same issue URL and
                    // bookmark back to the view model as a DownloadIssue action.
                    effect is EpaperFragmentViewModel.Effect.EpaperNotDownloaded -> {AlertDialog.Builder(requireContext())
                        .setTitle(R.string.epaper_bookmark_not_downloaded_title)
                        .setMessage(R.string.epaper_bookmark_not_downloaded_message)
                        .setNegativeButton(R.string.epaper_bookmark_not_downloaded_btn_cancel) { dialog, _ -> dialog.dismiss() }
                        .setPositiveButton(R.string.epaper_bookmark_not_downloaded_btn_download) { _, _ ->
                            viewModel.dispatch(EpaperFragmentViewModel.Action.DownloadIssue(effect.issueUrl, effect.bookmarkData))
                        }
                        .create()
                        .show()
                    }
                    effect is EpaperFragmentViewModel.Effect.OpenBookmarkArticle -> {
                        val issue = effect.issue
                        // The article is stored on the issue before the reader gets the issue, so
                        // the reader receives it as the current article. A null refId is passed as
                        // an empty string.
                        issue.currentArticle = effect.article
                        IssueViewManager.getInstance().showArticleInReader(effect.bookmarkData.refId.orEmpty(), issue, requireActivity(), "com.mirelia.action.VIEW")
                    }
                    effect is EpaperFragmentViewModel.Effect.OpenBookmarkPage -> {
                        val issue = effect.issue
                        // The bookmark's refId is used as a page id here, where the article case
                        // uses it as the reader's reference id.
                        issue.currentPage = issue.getPageById(effect.bookmarkData.refId)
                        IssueViewManager.getInstance().showIssueInPageViewMode(issue, requireActivity(), "com.mirelia.action.VIEW")
                    }
                    effect is EpaperFragmentViewModel.Effect.OpenBookmarkError -> Snackbar.make(view, R.string.epaper_bookmark_no_article_found_with_this_id, Snackbar.LENGTH_SHORT).show()


                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)


    }

    fun onBookmarkClicked(item: BookmarkData) {
        viewModel.dispatch(EpaperFragmentViewModel.Action.BookmarkClicked(item))
    }

    //marks the tab as selected: underline in dark mode, animated text color otherwise; fades the underline in
    private fun setSelected(tab: TabLayout.Tab) {

        val color = ContextCompat.getColor(requireContext(), R.color.tab_text_active)

        val textView = tab.customView?.findViewById<TextView>(R.id.tabText)
        val tabTextView = tab.customView?.findViewById<View>(R.id.tabTextUnderLine)

       // In dark mode the underline is shown in the active color and the text switches at once. In
       // light mode the underline is hidden and the text color is animated.
       if(BaseUtils.isDarkmode(requireContext()) == Configuration.UI_MODE_NIGHT_YES) {

           tabTextView?.visibility = View.VISIBLE
           tabTextView?.background = ColorDrawable(color)
           textView?.setTextColor(ContextCompat.getColor(requireContext(), R.color.tab_text_active))
        } else {

           tabTextView?.visibility = View.GONE

           if(textView != null) { animateColorChange(textView, color) }
       }
        // Fades the underline from 0 to 1 over the default duration. In light mode the underline
        // is GONE, so this fade shows nothing.
        ValueAnimator.ofFloat(0f, 1f).apply {
            addUpdateListener {
                tabTextView?.alpha = it.animatedValue as Float
            }
            start()
        }
    }
    //animates the tabText to the inactive color and fades the underline out
    private fun setUnselected(tab: TabLayout.Tab) {

        val textView = tab.customView?.findViewById<TextView>(R.id.tabText)
        val tabTextView = tab.customView?.findViewById<View>(R.id.tabTextUnderLine)

        if(textView != null) { animateColorChange(textView, ContextCompat.getColor(requireContext(), R.color.tab_text_inactive)) }
        ValueAnimator.ofFloat(0f, 1f).apply {
            addUpdateListener {
                // Same animator run in reverse, from 1 down to 0. Visibility is left alone, so a
                // dark-mode underline stays VISIBLE at alpha 0.
                tabTextView?.alpha = 1f - (it.animatedValue as Float)
            }
            start()
        }

    }

    //smooth transition of the tab color
    private fun animateColorChange(textView: TextView, targetColor: Int) {
        // Animates through TextView.setTextColor(int) found by the property name. It starts from
        // the current color, so an interrupted change goes on from wherever it stopped.
        val colorAnimator = ObjectAnimator.ofInt(textView, "textColor", textView.currentTextColor, targetColor)
        // ArgbEvaluator blends each color channel separately. Plain int interpolation would pass
        // through unrelated colors.
        colorAnimator.setEvaluator(ArgbEvaluator())
        colorAnimator.start()
    }


    /**
     * Uses reflection to scale the private touch slop of the RecyclerView inside ViewPager2. If a
     * field lookup or cast fails, the error is logged and the pager keeps its default sensitivity.
     * Each call multiplies the slop that is already set, so two calls with 6 multiply it by 36.
     */
    fun ViewPager2.reduceDragSensitivity(sensitivity: Int = 4) {
        try {
            val recyclerViewField = ViewPager2::class.java.getDeclaredField("mRecyclerView")
            recyclerViewField.isAccessible = true
            val recyclerView = recyclerViewField[this] as RecyclerView

            val touchSlopField = RecyclerView::class.java.getDeclaredField("mTouchSlop")
            touchSlopField.isAccessible = true
            val touchSlop = touchSlopField[recyclerView] as Int
            touchSlopField[recyclerView] = touchSlop * sensitivity

        } catch (e: Throwable) {
            Timber.e(e, "Epaper - Viewpager2 - set sensitivity")
        }
    }


}
