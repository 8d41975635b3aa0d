/*
 * Draws a divider drawable between the children of a RecyclerView run by a LinearLayoutManager.
 * getItemOffsets reserves the divider's size before every item except adapter position 0: top
 * space when vertical, left space when horizontal. onDrawOver then paints the divider at that edge
 * of each visible child after the first. Both paths call getOrientation, so any other layout
 * manager makes them throw. With a null divider, nothing is reserved or drawn.
 */
package com.mirelia.adapter

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

public class DividerItemDecoration : RecyclerView.ItemDecoration {

    private var mDivider: Drawable? = null

    /**
     * Default divider will be used
     */
    constructor(context: Context, attrs: AttributeSet?) {
        // Reads the theme's listDivider drawable; the TypedArray is recycled right after, so it
        // must not be used after this constructor.
        val styledAttributes = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.listDivider))
        mDivider = styledAttributes.getDrawable(0)
        styledAttributes.recycle()
    }

    /**
     * Custom divider will be used
     */
    constructor(divider: Drawable?) {
        mDivider = divider
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        if (mDivider == null) {
            return
        }
        // Position 0 gets no offset, and neither does RecyclerView.NO_POSITION (-1), since both
        // are below 1.
        if (parent.getChildPosition(view) < 1) {
            return
        }

        if (getOrientation(parent) == LinearLayoutManager.VERTICAL) {
            val divider = mDivider ?: return
            outRect.top = divider.intrinsicHeight
        } else {
            mDivider?.let { outRect.left = it.intrinsicWidth }
        }
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView) {
        if (mDivider == null) {
            super.onDrawOver(c, parent)
            return
        }

        // Initialization needed to avoid compiler warning
        var left = 0
        var right = 0
        var top = 0
        var bottom = 0
        var size: Int
        val orientation = getOrientation(parent)

        // A vertical divider spans the padded width, and its top and bottom are set per child
        // below; a horizontal one spans the padded height, and its left and right are set per
        // child.
        if (orientation == LinearLayoutManager.VERTICAL) {
            size = mDivider?.intrinsicHeight ?: 0
            left = parent.paddingLeft
            right = parent.width - parent.paddingRight
        } else { //horizontal
            size = mDivider?.intrinsicWidth ?: 0
            top = parent.paddingTop
            bottom = parent.height - parent.paddingBottom
        }

        val childCount = parent.childCount
        // Starts at visible child index 1, so the first child on screen gets no divider drawn
        // above or before it.
        for (i in 1 until childCount) {
            val child = parent.getChildAt(i)
            val params = child.layoutParams as RecyclerView.LayoutParams

            if (orientation == LinearLayoutManager.VERTICAL) {
                // Adding translationY keeps the divider with a child that is animating. Example:
                // top 100, topMargin 8, translationY 0 and a 2-pixel divider give bounds from 92
                // to 94.
                top = (child.top - params.topMargin + child.translationY).toInt()
                bottom = top + size
            } else { //horizontal
                left = child.left - params.leftMargin
                right = left + size
            }
            mDivider?.setBounds(left, top, right, bottom)
            mDivider?.draw(c)
        }
    }

    private fun getOrientation(parent: RecyclerView): Int {
        val layoutManager = parent.layoutManager
        if (layoutManager !is LinearLayoutManager) {
            // Throws for any layout manager other than LinearLayoutManager, including null.
            throw IllegalStateException("DividerItemDecoration can only be used with a LinearLayoutManager.")
        }
        return (layoutManager as LinearLayoutManager).orientation
    }
}
