/*
 * Shows a two-page pager, with purposes at index 0 and vendors at index 1, under a custom tab bar
 * whose indicator slides to the current tab. onViewCreated styles and labels the tabs from
 * ConsentHelper's shared config, then wires the pager listener, adapter and tab clicks, then opens
 * the page passed in the "page" argument. The binding and adapter exist only between onCreateView
 * and onDestroyView. changeSide can be called from outside even while no view exists.
 */
package com.selmemex.mobilesdk.ui.fragment

import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import app.binding.ManagePreferencesBinding
import app.consent.ConsentHelper
import app.style.ViewStyles
import mobilesdk.ui.adapter.ConsentPagerAdapter

class ManagePreferencesScreen : Fragment() {

    private var _binding: ManagePreferencesBinding? = null
    // This property is only valid between onCreateView and onDestroyView.
    private val binding get() = _binding!!

    private var adapter: ConsentPagerAdapter? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = ManagePreferencesBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
        adapter = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // getInt yields 0 for a missing key, and only null arguments give null, which the elvis
        // below also turns into page 0.
        val selectedPage: Int? = arguments?.getInt("page")
        applyVariables()
        setupUi()
        // Runs after setupUi so the adapter is attached before a page is chosen; with animation
        // on, the move scrolls the pager, which fires onPageScrolled and moves the indicator.
        changeSide(selectedPage ?: 0)
    }

    /**
     * Apply the styling variables to the UI components
     */
    private fun applyVariables() {
        // Each of these blocks is skipped whole when its config is null, leaving the layout's own
        // colours, texts and fonts in place.
        ConsentHelper.instance.uiConfig?.let { uiConfig ->
            ViewStyles.applyBackgroundColor(binding.pmMpTabLayout.root, uiConfig.backgroundColor)
            ViewStyles.applyTextColorSafe(binding.pmMpTabLayout.pmVendorTab, uiConfig.paragraphFontColor)
            ViewStyles.applyRippleColor(binding.pmMpTabLayout.pmVendorTab, uiConfig.accentFontColor)
            ViewStyles.applyTextColorSafe(binding.pmMpTabLayout.pmPurposeTab, uiConfig.paragraphFontColor)
            ViewStyles.applyRippleColor(binding.pmMpTabLayout.pmPurposeTab, uiConfig.accentFontColor)
            ViewStyles.applyBackgroundColor(binding.pmMpTabLayout.pmTabIndicator, uiConfig.accentFontColor)
        }

        ConsentHelper.instance.langLocalization?.let { langLocalization ->
            binding.pmMpTabLayout.pmPurposeTab.text = langLocalization.purposes
            // A missing accessibility label becomes an empty description rather than null.
            binding.pmMpTabLayout.pmPurposeTab.contentDescription = langLocalization.accessibilityPurposeList ?: ""
            binding.pmMpTabLayout.pmVendorTab.text = langLocalization.vendors
            binding.pmMpTabLayout.pmVendorTab.contentDescription = langLocalization.accessibilityVendorList ?: ""
        }

        ConsentHelper.instance.configuration?.uiConfig?.globalUiConfig?.let { globalUiConfig ->
            ViewStyles.applyCustomFont(binding.pmMpTabLayout.pmPurposeTab, globalUiConfig.androidCustomFont?.androidBoldFontName ?:"")
            ViewStyles.applyCustomFont(binding.pmMpTabLayout.pmVendorTab, globalUiConfig.androidCustomFont?.androidBoldFontName ?:"")
        }
    }

    /**
     * Add the callbacks to the UI components
     */
    private fun setupUi() {
        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                // position is the leftmost page in view, so while dragging from page 0 to 1 the
                // indicator stays on the purpose tab until page 1 fully settles; each call starts
                // a new animator.
                when (position) {
                    0 -> {
                        selectTab(binding.pmMpTabLayout.pmPurposeTab)
                    }
                    1 -> {
                        selectTab(binding.pmMpTabLayout.pmVendorTab)
                    }
                }
            }

            override fun onPageSelected(position: Int) {
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })

        // Pages are added as child fragments, so they follow this fragment's lifecycle rather than
        // the activity's.
        adapter = ConsentPagerAdapter(childFragmentManager)
        binding.viewPager.adapter = adapter

        binding.pmMpTabLayout.pmPurposeTab.setOnClickListener {
            // Only the pager is changed here; the scroll callbacks that follow move the indicator.
            binding.viewPager.currentItem = 0
        }

        binding.pmMpTabLayout.pmVendorTab.setOnClickListener {
            binding.viewPager.currentItem = 1
        }
    }

    /**
     * Move the tab indicator to the selected tab
     * @param view the selected tab
     */
    private fun selectTab(view: View) {
        // Animates the indicator's x to the tab's current x; for example, a vendor tab at x 180
        // moves the indicator to 180 over 100 ms.
        val transition = ObjectAnimator.ofFloat(
            binding.pmMpTabLayout.pmTabIndicator,
            "x",
            view.x
        )
        transition.duration = 100L
        transition.start()
    }

    /**
     * Change the displayed page
     * @param index the page displayed
     */
    fun changeSide(index: Int) {
        // Does nothing when the view is gone, because this public method may be called before
        // onCreateView or after onDestroyView.
        _binding?.let {
            it.viewPager.setCurrentItem(index, true)
        }
    }
}
