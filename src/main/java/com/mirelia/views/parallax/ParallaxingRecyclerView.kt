/*
 * Defines a RecyclerView that, before each draw, passes every visible holder derived from
 * AbstractRecyclerViewHolder its image's offset from the list center, so the holder can pan its
 * picture. A scroll listener estimates vertical speed from successive onScrolled calls and resets
 * it to zero when scrolling stops. On ACTION_DOWN, touch handling checks the sticky header
 * decorations. When a header is hit, onInterceptTouchEvent claims the gesture, and onTouchEvent
 * then publishes the header's path pair to a shared flow and consumes the event.
 */
package com.mirelia.views.parallax

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.ImageView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.mirelia.adapter.StickyHeaderDecoration
import com.mirelia.adapter.StickyHeaderDecorationMultiColum

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * A recyclerview, that is able to translate its children to achieve a parallax effect, depending on their position.
 * In addition it is emitting any click event on StickyHaders
 */
class ParallaxingRecyclerView : RecyclerView {

    private var lastTime: Long = 0
     /**
      * Measured in dp per millisecond. Example: dy 30 px over 10 ms at density 3 gives 1.
      */
     var currentSpeed = 0F
        private set
    var density = 0F
    /**
     * setEnabled stores the flag here and does not call super, so it only switches the parallax on
     * or off.
     */
    private var enabled = true
    /**
     * Holds one extra value, so tryEmit succeeds without suspending; when collectors lag, the
     * oldest pending click is dropped.
     */
    private val stickyHeaderClickedFlow: MutableSharedFlow<Pair<String?, String?>?> =
        MutableSharedFlow(
            extraBufferCapacity = 1,
            onBufferOverflow = BufferOverflow.DROP_OLDEST
        )

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyle: Int
    ) : super(context, attrs, defStyle) {
        setupScrollListener()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setupScrollListener()
    }

    constructor(context: Context) : super(context) {
        setupScrollListener()
    }

    /**
     * Called from every constructor; density is read here because speed is divided by it.
     */
    fun setupScrollListener() {
        density = context.resources.displayMetrics.density
        addOnScrollListener(object : OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val currentTime = System.currentTimeMillis()
                val diff = currentTime - lastTime
                currentSpeed = dy.toFloat() / diff.toFloat() / density
                lastTime = currentTime
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == SCROLL_STATE_IDLE) {
                    currentSpeed = 0F
                }
            }
        })
    }

    /**
     * Parallax runs before super.onDraw, so the image matrices are already set when this frame is
     * drawn.
     */
    override fun onDraw(c: Canvas) {
        if (enabled) parallaxerize()
        super.onDraw(c)
    }

    override fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    private fun parallaxerize() {
        val layoutManager = layoutManager
        // Layout managers other than LinearLayoutManager get no parallax.
        val lm = if (layoutManager is LinearLayoutManager) layoutManager else return
        if (childCount == 0) return
        val first = lm.findFirstVisibleItemPosition()
        val last = lm.findLastVisibleItemPosition()
        // Center in this view's own coordinates, the same space as childCenter.
        val center = height / 2
        for (i in first..last) {
            val viewH = findViewHolderForPosition(i)
            if (viewH is AbstractRecyclerViewHolder) {
                val h = viewH as AbstractRecyclerViewHolder
                val v = viewH.mIvImage ?: continue
                v.scaleType = ImageView.ScaleType.MATRIX
                // The image's center in this view's coordinates: the item's top plus the image's
                // center within its parent inside the item.
                val childCenter = viewH.itemView.top + (v.top + v.bottom) / 2
                // The distance the image can travel inside the list; an image at least as tall as
                // the list gets 0.
                val offscreenRange = height - v.height
                if (offscreenRange <= 0) {
                    h.setVerticalParallax(0f)
                } else {
                    // Example: height 1000, an image 200 high, image center at 300 gives (500 −
                    // 300) / 800 = 0.25. Positive values mean the image is above center, and ±0.5
                    // means it is at an edge.
                    val vertical = (center - childCenter).toFloat() / offscreenRange
                    h.setVerticalParallax(vertical)
                }
            }
        }
    }

    fun getStickyHeaderClickedFlow(): SharedFlow<Pair<String?, String?>?> =
        stickyHeaderClickedFlow.asSharedFlow()

    /**
     * Only ACTION_DOWN is tested against headers; the remaining events of the gesture go to super.
     */
    override fun onTouchEvent(e: MotionEvent): Boolean {
        if (e.action == MotionEvent.ACTION_DOWN) {
            for (i in 0 until itemDecorationCount) {
                val itemDecoration = getItemDecorationAt(i)
                (itemDecoration as? StickyHeaderDecoration)?.let {
                    if (it.isOnTouched(this, e)) {
                        // User clicked the header
                        stickyHeaderClickedFlow.tryEmit(it.getRessortPathForCurrentHeader(this))
                        return true
                    }
                }

                (itemDecoration as? StickyHeaderDecorationMultiColum)?.let { decoration ->
                    decoration.isOnTouched(this, e)?.let {
                        // User clicked the header
                        stickyHeaderClickedFlow.tryEmit(
                            decoration.getRessortPathForCurrentHeader(
                                this,
                                it
                            )
                        )
                        return true
                    }

                }

            }
        }

        return super.onTouchEvent(e)
    }


    /**
     * Returning true on a header hit routes the gesture to onTouchEvent instead of the children,
     * and onTouchEvent emits the click.
     */
    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        if (e.action == MotionEvent.ACTION_DOWN) {

            for (i in 0 until itemDecorationCount) {
                val itemDecoration = getItemDecorationAt(i)

                (itemDecoration as? StickyHeaderDecoration)?.let {
                    if (it.isOnTouched(this, e)) {
                        return true
                    }
                }


                (itemDecoration as? StickyHeaderDecorationMultiColum)?.let {
                    it.isOnTouched(this, e)?.let {
                        return true
                    }
                }
            }
        }
        return super.onInterceptTouchEvent(e)
    }

}
