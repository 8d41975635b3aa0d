/*
 * Adds a ViewPager2 extension that reaches private fields by reflection, so changes how far a
 * finger must travel before paging starts.
 */
package com.mirelia.util

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import timber.log.Timber

// Raises the inner RecyclerView's touch slop five-fold via reflection, so swipes need a longer drag
fun ViewPager2.reduceDragSensitivity() {
    try {
        // Fields are looked up by string name, so a missing field throws into the catch and leaves
        // the pager unchanged.
        val recyclerViewField = ViewPager2::class.java.getDeclaredField("mRecyclerView")
        recyclerViewField.isAccessible = true
        val recyclerView = recyclerViewField.get(this) as RecyclerView
        val touchSlopField = RecyclerView::class.java.getDeclaredField("mTouchSlop")
        touchSlopField.isAccessible = true
        val touchSlop = touchSlopField.get(recyclerView) as Int
        // Example: a slop of 8 px becomes 40 px, and a second call multiplies it again to 200 px.
        touchSlopField.set(recyclerView, touchSlop * 5)
    } catch (ex: Exception) {
        Timber.d("Failed to reduce Sensitivity for Viewpager2 swipes")
    }
}
