/*
 * Serves the three fixed pages of a ViewPager2, building a fresh fragment for each position as it
 * is requested.
 */
package com.mirelia.epaper.adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.mirelia.epaper.bookmark.EpaperBookmarkFragment
import com.mirelia.epaper.mysection.EpaperMySectionFragment
import com.mirelia.epaper.overview.EpaperOverviewFragment

internal class ViewPagerEpaperAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {

    override fun getItemCount(): Int = 3

    override fun createFragment(position: Int): Fragment {
        return when (position) {
            0 -> EpaperOverviewFragment()
            1 -> EpaperMySectionFragment()
            2 -> EpaperBookmarkFragment()
            else -> throw IllegalArgumentException("No TabBar with this id")
        }
    }
}
