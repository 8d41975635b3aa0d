/*
 * Draws a pinned copy of the current section (ressort) header over the top of a HeadlinesAdapter
 * list. On each onDrawOver it asks the adapter which header belongs to the top visible child and
 * restyles the single inflated RessortViewHolder when the name changes. It then measures the
 * header to the top child's width and draws it inset by the horizontal padding, pushing it upward
 * when a following header reaches it. isOnTouched and getRessortPathForCurrentHeader let the
 * caller react to taps on the pinned header's text and find the path of its section.
 */
package com.mirelia.adapter

import android.graphics.Canvas
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.mirelia.R
import com.mirelia.core.model.deepsea.HeadlinesRessort
import com.mirelia.util.setStickyHeaderColor
import com.mirelia.viewholder.RessortViewHolder

class StickyHeaderDecoration(
    private val adapter: HeadlinesAdapter,
    private val getRoot: () -> ViewGroup,
) : RecyclerView.ItemDecoration() {
    /**
     * getRoot is called during construction, so the root must already exist when the decoration is
     * created.
     */
    private val horizontalPadding = getRoot()
        .context.resources.getDimensionPixelSize(R.dimen.padding_headline_recyclerview)
    /**
     * The header is inflated once and not attached to the root, and it stays GONE until some
     * position has a header.
     */
    private val headerBinding: RessortViewHolder = LayoutInflater.from(getRoot().context)
        .inflate(
            R.layout.headlines_ressort_item,
            getRoot(),
            false
        ).let { RessortViewHolder(it).apply { setVisibility(View.GONE) } }

    private fun getHeaderView(): View {
        return headerBinding.itemView
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)

        val topView = parent.getChildAt(0)
        val secondChild = parent.getChildAt(1)

        // This is null when fewer than two children are laid out, and the push-up check is then
        // treated as false.
        val topChildPosition = secondChild?.let(parent::getChildAdapterPosition)
        val typeOfTopChildIsHeader = topChildPosition?.let { adapter.isPositionHeader(it) }

        val topChildAdapterPosition = parent.getChildAdapterPosition(topView)
        val header = adapter.getHeaderForCurrentPosition(topChildAdapterPosition)
        if (header != null) {
            // Comparing by name avoids restyling on every frame, but it also means a new header
            // with the same name keeps the previous colours.
            if (header.name != headerBinding.mRessort.text) {
                headerBinding.mRessort.text = header.name
                headerBinding.mRessort.setStickyHeaderColor(header.stickyColor)
                if (header.stickyColor == HeadlinesRessort.StickyColor.SLIDER) {
                    headerBinding.itemView.setBackgroundColor(
                        ContextCompat.getColor(headerBinding.itemView.context, R.color.brand_1000)
                    )
                } else {
                    headerBinding.itemView.setBackgroundColor(
                        ContextCompat.getColor(headerBinding.itemView.context, R.color.brand_0_title)
                    )
                }
                headerBinding.setVisibility(View.VISIBLE)
            }
        } else {
            headerBinding.setVisibility(View.GONE)
            // Clearing the text makes the next header, whatever its name, compare unequal and get
            // restyled.
            headerBinding.mRessort.text = ""
        }

        layoutHeaderView(topView, parent)
        drawHeaderView(
            c,
            topView,
            secondChild,
            typeOfTopChildIsHeader ?: false
        )
    }

    private fun layoutHeaderView(topView: View?, parent: RecyclerView) {
        if (topView == null) return
        val headerView = getHeaderView()
        headerView.measure(
            View.MeasureSpec.makeMeasureSpec(topView.width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )

        // The header always sits at the origin, spanning the parent's width at its measured
        // height.
        headerView.layout(0, 0, parent.measuredWidth, getHeaderView().measuredHeight)
    }

    private fun drawHeaderView(
        c: Canvas,
        itemCurrentlyShownInRecyclerviewAsToppestItem: View?,
        itemCurrentlyShownInRecyclerViewAsSecondToTopItem: View?,
        isSecondToTopAdapterItemAHeaderAsWell: Boolean,
    ) {
        c.save()
        val top = calculateHeaderTop(
            itemCurrentlyShownInRecyclerviewAsToppestItem,
            itemCurrentlyShownInRecyclerViewAsSecondToTopItem
        )

        // The computed top is applied only while the second child is a header; otherwise the
        // header draws at the very top.
        if (isSecondToTopAdapterItemAHeaderAsWell)
            c.translate(0f, top)

        c.translate(horizontalPadding.toFloat(), 0f)
        getHeaderView().draw(c)
        c.restore()
    }

    /**
     * Function is responsible for pushing the current header off the screen and dynamically adding a new one when necessary.
     */
    private fun calculateHeaderTop(
        topView: View?,
        secondChild: View?,
    ): Float {
        return if (secondChild != null) {
            // Since the header is laid out at y 0, its bottom equals its height. For example, with
            // a height of 120 and the second child's top at 80, the result is −40 and the header
            // slides up by 40 px.
            val headerHeight = getHeaderView().bottom
            if (secondChild.top <= headerHeight)
                (secondChild.top - headerHeight).toFloat()
            else
                Math.max(topView?.top ?: 0, 0).toFloat()
        } else
            Math.max(topView?.top ?: 0, 0).toFloat()
    }

    fun isOnTouched(recyclerView: RecyclerView, e: MotionEvent): Boolean {
        val measuredWidth = getHeaderView().measuredWidth
        val headerTextWidth = headerBinding.mRessort.measuredWidth
        // The hit test uses the laid-out top (0), not the translated draw position.
        val topToDeliverIntentTo = getHeaderView().top

        // For example, with a list 1080 wide, a header 1000 wide and text 300 wide, marginStart is
        // 40, and x must fall between 40 and 340.
        val marginStart = (recyclerView.measuredWidth - measuredWidth) / 2
        return e.y >= topToDeliverIntentTo &&
                e.y <= topToDeliverIntentTo + getHeaderView().measuredHeight &&
                e.x >= marginStart && e.x <= marginStart + headerTextWidth
    }

    fun getRessortPathForCurrentHeader(parent: RecyclerView): Pair<String?, String?> {
        val topView = parent.getChildAt(0)
        val topChildAdapterPosition = parent.getChildAdapterPosition(topView)
        // If the top position has no header, both values in the pair are null.
        val header = adapter.getHeaderForCurrentPosition(topChildAdapterPosition)
        return Pair(header?.name, header?.ressortPath)
    }
}
