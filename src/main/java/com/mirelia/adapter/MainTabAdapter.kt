/*
 * Supplies a ViewPager2 with three fixed tabs. The first shows HeadlinesFragment and the others
 * show RessortFragment for one channel. Each RessortFragment gets the channel id under the
 * "com.mirelia.headlines.uri" argument key, plus this adapter's single RecycledViewPool, so the
 * ressort tabs' lists draw from one shared pool.
 */
package com.mirelia.adapter

import android.content.Context
import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.mirelia.PresseApplication
import com.mirelia.R
import com.mirelia.core.model.deepsea.Channel
import com.mirelia.fragment.HeadlinesFragment
import com.mirelia.ui.ressort.RessortFragment

class MainTabAdapter(fm: FragmentManager, val channels: List<Channel>?, lifecycle: Lifecycle) :
    FragmentStateAdapter(fm, lifecycle) {

    val recycledViewPool = RecyclerView.RecycledViewPool()
    val tabChannels  = channels
    val ctx: Context = PresseApplication.getAppContext()
    /**
     * Tab labels come from three string resources, read through the application context when the
     * adapter is built.
     */
    val tabtitles = arrayOf(
        ctx.getString(R.string.tab1),
        ctx.getString(R.string.tab2),
        ctx.getString(R.string.tab3))

    override fun getItemCount(): Int {
        return FIXED_TAB_COUNT
    }

    companion object {
        val FIXED_TAB_COUNT = 3
    }

    override fun createFragment(position: Int): Fragment {
        // Positions 1 and 2 read channels at the same index, so channels must be non-null and hold
        // at least three entries, or the !! or the index access throws. Channel 0 is never read
        // here.
        when (position) {
            0 -> {
                return HeadlinesFragment()
            }
            1 -> {
                return RessortFragment().apply {
                    arguments = Bundle().apply {
                        putString("com.mirelia.headlines.uri", tabChannels!![position].id)
                    }
                    this.recycledViewPool = this@MainTabAdapter.recycledViewPool;
                }
            }

            2 -> {
                return RessortFragment().apply {
                    arguments = Bundle().apply {
                        putString("com.mirelia.headlines.uri", tabChannels!![position].id)
                    }
                    this.recycledViewPool = this@MainTabAdapter.recycledViewPool;
                }
            }
            else -> {
                return RessortFragment().apply {
                    arguments = Bundle().apply {
                        putString("com.mirelia.headlines.uri", tabChannels!![position - FIXED_TAB_COUNT].id)
                    }
                    this.recycledViewPool = this@MainTabAdapter.recycledViewPool;
                }
            }
        }
    }
}
