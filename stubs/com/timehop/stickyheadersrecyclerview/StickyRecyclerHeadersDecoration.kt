// Stand-in for sticky-headers-recyclerview (com.timehop.stickyheadersrecyclerview), whose served build needs the
// old support library: draws a header above the first item of each header group of a vertical list, and keeps
// the header of the top item stuck to the top until the next header pushes it away.
package com.timehop.stickyheadersrecyclerview

import android.graphics.Canvas
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * Lays headers out only for a vertical, top-down list. The library's decoration also follows a
 * LinearLayoutManager's orientation and reverse layout, and has public findHeaderPositionUnder and
 * getHeaderView methods, which this one lacks.
 */
open class StickyRecyclerHeadersDecoration(adapter: StickyRecyclerHeadersAdapter<*>) : RecyclerView.ItemDecoration() {
    @Suppress("UNCHECKED_CAST")
    private val adapter = adapter as StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder>
    private val headers = HashMap<Long, RecyclerView.ViewHolder>()

    /** Forgets the made header views, so they are made and bound again. */
    fun invalidateHeaders() {
        headers.clear()
    }

    private fun hasHeader(position: Int) = adapter.getHeaderId(position) >= 0

    private fun hasNewHeader(position: Int): Boolean =
        hasHeader(position) && (position == 0 || adapter.getHeaderId(position) != adapter.getHeaderId(position - 1))

    private fun header(parent: RecyclerView, position: Int): View {
        val holder = headers.getOrPut(adapter.getHeaderId(position)) {
            adapter.onCreateHeaderViewHolder(parent).also { holder ->
                adapter.onBindHeaderViewHolder(holder, position)
                val view = holder.itemView
                if (view.layoutParams == null) {
                    view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                }
            }
        }
        val view = holder.itemView
        val width = parent.width - parent.paddingLeft - parent.paddingRight
        if (view.measuredWidth != width || view.isLayoutRequested) {
            val widthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY)
            val heightSpec = View.MeasureSpec.makeMeasureSpec(parent.height, View.MeasureSpec.UNSPECIFIED)
            view.measure(
                ViewGroup.getChildMeasureSpec(widthSpec, 0, view.layoutParams.width),
                ViewGroup.getChildMeasureSpec(heightSpec, 0, view.layoutParams.height),
            )
            view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        }
        return view
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val position = parent.getChildAdapterPosition(view)
        if (position != RecyclerView.NO_POSITION && position < state.itemCount && hasNewHeader(position)) {
            outRect.top = header(parent, position).height
        }
    }

    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(canvas, parent, state)
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            if (position == RecyclerView.NO_POSITION || !hasHeader(position)) continue
            if (i != 0 && !hasNewHeader(position)) continue
            val header = header(parent, position)
            var top = child.top - header.height
            if (i == 0) {
                // The top item's header sticks to the top, and is pushed up by the next group's header.
                top = maxOf(top, parent.paddingTop)
                nextHeaderTop(parent, i, position)?.let { next -> top = minOf(top, next - header.height) }
            }
            canvas.save()
            canvas.translate(parent.paddingLeft.toFloat(), top.toFloat())
            header.draw(canvas)
            canvas.restore()
        }
    }

    private fun nextHeaderTop(parent: RecyclerView, index: Int, position: Int): Int? {
        val headerId = adapter.getHeaderId(position)
        for (j in index + 1 until parent.childCount) {
            val child = parent.getChildAt(j)
            val next = parent.getChildAdapterPosition(child)
            if (next == RecyclerView.NO_POSITION) continue
            if (adapter.getHeaderId(next) != headerId && hasNewHeader(next)) {
                return child.top - header(parent, next).height
            }
        }
        return null
    }
}
