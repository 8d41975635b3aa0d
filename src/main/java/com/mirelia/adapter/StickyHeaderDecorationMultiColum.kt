/*
 * Draws a row of sticky section headers, one cell per column, over the top of a RecyclerView that
 * lays out headlines in several columns. A GridLayout holding one inflated RessortViewHolder per
 * column is built once and never attached to the window. On every draw pass it is rebound from the
 * adapter's headers for the top visible child, then measured and laid out by hand and painted onto
 * the canvas. When the second visible child is itself a header, the row is shifted up so the
 * incoming header pushes it away. isOnTouched and getRessortPathForCurrentHeader let a touch
 * handler map a tap to a column index and then to that column's name and ressort path.
 */
package com.mirelia.adapter

import android.graphics.Canvas
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.View.MeasureSpec.EXACTLY
import android.view.View.MeasureSpec.UNSPECIFIED
import android.view.View.MeasureSpec.makeMeasureSpec
import android.view.ViewGroup
import android.view.ViewGroup.MarginLayoutParams
import android.widget.GridLayout
import android.widget.GridLayout.UNDEFINED
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.mirelia.R
import com.mirelia.core.model.deepsea.HeadlinesRessort
import com.mirelia.util.setStickyHeaderColor
import com.mirelia.viewholder.RessortViewHolder
import kotlin.math.max

/**
 * getRoot is called during construction for the context and padding, and again on each draw for
 * the width, so it must return a usable view from the start.
 */
class StickyHeaderDecorationMultiColum(private val adapter: HeadlinesAdapter, val column: Int, private val getRoot: () -> ViewGroup) : RecyclerView.ItemDecoration() {

    /**
     * Off-screen container for the header cells; it is only ever measured, laid out and drawn by
     * hand, never added to a parent.
     */
    private val headerHolder = GridLayout(getRoot().context).apply{
        columnCount = column
    }

    private fun getHeaderView(): View {
        return headerHolder
    }
    /**
     * One holder per column, in column order; index i here matches index i of the adapter's header
     * list.
     */
    private val headerBindings: ArrayList<RessortViewHolder> = ArrayList()
    private val horizontalPadding: Int  = getRoot().context.resources.getDimensionPixelSize(R.dimen.padding_headline_recyclerview)

    init {
        // All cells start hidden and are shown only once onDrawOver binds a non-null header to
        // them.
        for(i in 0 until column) {
            val view  = LayoutInflater.from(getRoot().context).inflate(R.layout.headlines_ressort_item, getRoot(), false)
            val holder = RessortViewHolder(view)
            holder.setVisibility(View.GONE)
            headerBindings.add(holder)
            headerHolder.addView(holder.itemView)
            // Only the first column's label gets the extra start margin, so the row lines up with
            // the list's horizontal padding.
            if (i == 0){
                val params = holder.mRessort.layoutParams as MarginLayoutParams
                params.marginStart += horizontalPadding
            }
        }
    }

    // Draw header onto the recycler view
    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(canvas, parent, state)

        // With no visible children there is no top item to pick headers from, so nothing is drawn.
        if (parent.childCount <= 0) {
            return
        }

        // Current item shown on RecyclerView top
        val itemCurrentlyShownInRecyclerviewAsToppestItem: View = parent.getChildAt(0)
        // getChildAt returns null when only one child is visible, so everything that depends on a
        // second item is nullable.
        val itemCurrentlyShownInRecyclerViewAsSecondToTopItem: View? = parent.getChildAt(1)

        // Check if second item on RecyclerView is also a header for correct translate canvas
        val itemCurrentlyShownInRecyclerViewAsSecondToTopItemPosition: Int? = if (itemCurrentlyShownInRecyclerViewAsSecondToTopItem != null)
            parent.getChildAdapterPosition(itemCurrentlyShownInRecyclerViewAsSecondToTopItem) else null


        val isSecondToTopAdapterItemAHeaderAsWell: Boolean? = if (itemCurrentlyShownInRecyclerViewAsSecondToTopItemPosition != null)
            // The adapter says whether the second visible item is a header; only then is the
            // sticky row translated by drawHeaderView.
            adapter.isPositionHeader(itemCurrentlyShownInRecyclerViewAsSecondToTopItemPosition) else false


        val itemCurrentlyShownInRecyclerviewAsToppestItemPosition: Int = parent.getChildAdapterPosition(itemCurrentlyShownInRecyclerviewAsToppestItem)
        val headers: List<HeadlinesRessort?> = adapter.getHeadersForCurrentPosition(itemCurrentlyShownInRecyclerviewAsToppestItemPosition,itemCurrentlyShownInRecyclerviewAsToppestItem)

        headers.forEachIndexed { i,header ->
            if (header != null){
                // A cell is rebound only when the name differs from the text it already shows, so
                // an unchanged header is not restyled on every frame.
                if (header.name != headerBindings[i].mRessort.text) {
                    val headerBinding = headerBindings[i]
                    headerBinding.mRessort.text = header.name
                    headerBinding.mRessort.setStickyHeaderColor(header.stickyColor)
                    // The SLIDER sticky colour gets the brand_1000 background; every other colour
                    // gets brand_0_title.
                    if (header.stickyColor == HeadlinesRessort.StickyColor.SLIDER) {
                        headerBinding.itemView.setBackgroundColor(
                            ContextCompat.getColor(headerBinding.itemView.context, R.color.brand_1000))
                    } else{
                        headerBinding.itemView.setBackgroundColor(
                            ContextCompat.getColor(headerBinding.itemView.context, R.color.brand_0_title))
                    }

                    headerBinding.setVisibility(View.VISIBLE)
                }
            } else {
                val headerBinding = headerBindings[i]
                headerBinding.setVisibility(View.GONE)
                // Clearing the text makes sure a later header with the same name fails the
                // comparison above and is fully rebound.
                headerBinding.mRessort.text = ""
            }
        }

        // An empty list leaves the loop above with nothing to visit, so every cell is hidden here
        // instead; with a shorter non-empty list, the cells past its end keep their previous
        // state.
        if (headers.isEmpty()){
            headerBindings.forEach { headerBinding ->
                headerBinding.setVisibility(View.GONE)
                headerBinding.mRessort.text = ""
            }
        }

        // Draw header view
        layoutHeaderView(itemCurrentlyShownInRecyclerviewAsToppestItem)
        drawHeaderView(canvas, itemCurrentlyShownInRecyclerviewAsToppestItem, itemCurrentlyShownInRecyclerViewAsSecondToTopItem, isSecondToTopAdapterItemAHeaderAsWell ?:false)
    }

    // Sets the header's layout params for measurement and layout
    private fun layoutHeaderView(topView: View?) {

        headerBindings.forEach {
            // Each cell gets weight 1 in both specs and a width of 0, so the GridLayout splits the
            // width evenly between the columns; for example, 900 px over 3 columns gives 300 px
            // per cell.
            val params2: GridLayout.LayoutParams =  GridLayout.LayoutParams(GridLayout.spec(UNDEFINED, 1f),
                                                                            GridLayout.spec(UNDEFINED, 1f))
            params2.width = 0
            it.itemView.layoutParams = params2
        }
        if (topView != null) {
            // The width is forced to the root's current width while the height is left free, so
            // the row is as tall as its tallest visible cell.
            getHeaderView().measure(makeMeasureSpec(getRoot().width, EXACTLY), makeMeasureSpec(0, UNSPECIFIED))
            // The row is placed at the top child's left edge and at y 0; its bottom is later read
            // by calculateHeaderTop and its top by isOnTouched.
            getHeaderView().layout(topView.left, 0, topView.left + getHeaderView().measuredWidth, getHeaderView().measuredHeight)
        }
    }


    // 1.) Determine top of header view
    // 2.) The canvas saves the current state of the draw matrix
    // 3.) Then it translates the canvas to top
    // 4.) Draws the header view
    // 5.) And restores the status
    private fun drawHeaderView(
        canvas: Canvas,
        itemCurrentlyShownInRecyclerviewAsToppestItem: View?,
        itemCurrentlyShownInRecyclerViewAsSecondToTopItem: View?,
        isSecondToTopAdapterItemAHeaderAsWell: Boolean,

        ) {
        // save and restore keep the translation from leaking into whatever else draws on this
        // canvas.
        canvas.save()
        val top = calculateHeaderTop(itemCurrentlyShownInRecyclerviewAsToppestItem, itemCurrentlyShownInRecyclerViewAsSecondToTopItem)
        if (isSecondToTopAdapterItemAHeaderAsWell)
            canvas.translate(0f, top)
        getHeaderView().draw(canvas)
        canvas.restore()
    }

    // Calculate the top offset of the header view
    private fun calculateHeaderTop(itemCurrentlyShownInRecyclerviewAsToppestItem: View?, itemCurrentlyShownInRecyclerViewAsSecondToTopItem: View?): Float {
        if (itemCurrentlyShownInRecyclerViewAsSecondToTopItem != null) {
            // Uses the bottom set by the last layout call, which is the measured height because
            // the layout starts at 0.
            val headerViewHeaderBottom: Int = getHeaderView().bottom
            val secondToTopViewTop: Int = itemCurrentlyShownInRecyclerViewAsSecondToTopItem.top
            if (secondToTopViewTop <= headerViewHeaderBottom) {
                // Gives a negative offset once the second item reaches the row. For example, with
                // the row bottom at 48 and the second item's top at 30, the result is -18 and the
                // row slides up 18 px.
                return (secondToTopViewTop - headerViewHeaderBottom).toFloat()
            }
        }
        val topViewTop = itemCurrentlyShownInRecyclerviewAsToppestItem?.top ?: 0
        // Otherwise the top child's top, clamped at 0, is used: a top of -10 gives 0, so the row
        // stays pinned to the top.
        return max(topViewTop, 0).toFloat()
    }

    /**
     * @return index: int for ressort where item has been pressed
     */
    fun isOnTouched(recyclerView: RecyclerView ,e : MotionEvent): Int? {
        // Relies on the size from the most recent layoutHeaderView call and returns the index of
        // the column whose label spans the touch.
        val headerRessortWidth = getHeaderView().measuredWidth
        val headerRessortHeight = getHeaderView().top
        // Any difference between the list width and the row width is treated as equal padding on
        // both sides; when both are 1000 px it is 0.
        val halfAvailableSpaceForPadding = (recyclerView.measuredWidth - headerRessortWidth) / 2
        headerBindings.forEachIndexed { i, headerBinding ->
            val columnOffset = when (i){ 1 -> headerBinding.itemView.measuredWidth
                                        2 -> headerBinding.itemView.measuredWidth * 2
                                        else -> 0
            }
            val headerKickerWidth = headerBinding.mRessort.measuredWidth
            if (e.y >= headerRessortHeight && e.y <= (headerRessortHeight + getHeaderView().measuredHeight)) {
                // A hit must fall between the column start and the end of its label text. For
                // example, with a 333 px cell and a 120 px label, index 1 covers x 333 to 453.
                if (e.x >= halfAvailableSpaceForPadding + columnOffset && e.x <= halfAvailableSpaceForPadding + columnOffset + headerKickerWidth) {
                    return i
                }
            }
        }
        return null
    }

    /**
     * Asks the adapter for the headers of the current top child again and returns the name and
     * ressortPath at index, or null when the index is past the list or the entry is null.
     */
    fun getRessortPathForCurrentHeader(parent: RecyclerView, index: Int): Pair<String?,String?>?{
        val itemCurrentlyShownInRecyclerviewAsToppestItem: View = parent.getChildAt(0)
        val itemCurrentlyShownInRecyclerviewAsToppestItemPosition: Int = parent.getChildAdapterPosition(itemCurrentlyShownInRecyclerviewAsToppestItem)
        val headerData: List<HeadlinesRessort?> = adapter.getHeadersForCurrentPosition(itemCurrentlyShownInRecyclerviewAsToppestItemPosition,itemCurrentlyShownInRecyclerviewAsToppestItem)

        val returnHeader  = if (headerData.size > index) headerData[index] else null
        return if (returnHeader != null) Pair(returnHeader.name,returnHeader.ressortPath) else null
    }
}
