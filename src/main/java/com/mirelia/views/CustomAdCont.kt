/*
 * Makes an ad container the user can drag away sideways. It remembers the touch-down x, and once a
 * move goes more than 100 px from it, the container starts a system drag with a shadow of itself,
 * hides itself and takes over the gesture. On release, the container stays invisible if the finger
 * ended more than 300 px from the start; otherwise it is shown again. xstart and dragging are
 * shared between onInterceptTouchEvent and dispatchTouchEvent, which together track one gesture.
 */
package com.mirelia.views

import android.content.ClipData
import android.content.Context
import android.graphics.Point
import android.util.AttributeSet
import android.view.DragEvent
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import com.mirelia.util.Log

class CustomAdCont : FrameLayout {

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes)

    /**
     * Holds the x of the last ACTION_DOWN, in this view's local coordinates.
     */
    var xstart: Float = 0.toFloat()
    var dragging: Boolean = false

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // After interception starts, onInterceptTouchEvent no longer sees the gesture, so the
        // release is handled here. Example: down at x=50, up at 400 gives 350 > 300, so the view
        // stays invisible; up at 300 gives 250, so it becomes visible again.
        if (ev != null && dragging && ev.action == MotionEvent.ACTION_UP) {
            visibility = if (Math.abs(ev.x - xstart) > 300) View.INVISIBLE else View.VISIBLE
            dragging = false
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        if(ev != null) {
            if (ev.action == MotionEvent.ACTION_DOWN) {
                xstart = ev.x
                dragging = false
            } else if (ev.action == MotionEvent.ACTION_UP) {
                if (Math.abs(ev.x - xstart) > 300) {
                    visibility = View.INVISIBLE
                } else {
                    visibility = View.VISIBLE
                }
                dragging = false
            } else if (ev.action == MotionEvent.ACTION_MOVE) {
                if (Math.abs(ev.x - xstart) > 100 && !dragging) {
                    // Starts the drag with an empty plain-text clip, this view as local state, and
                    // no flags.
                    startDrag(ClipData.newPlainText("", ""), object : DragShadowBuilder(this) {
                        override fun onProvideShadowMetrics(
                            shadowSize: Point?,
                            shadowTouchPoint: Point?
                        ) {
                            super.onProvideShadowMetrics(shadowSize, shadowTouchPoint)
                            // Puts the shadow's touch point at the finger position of the move
                            // event that started the drag, so the shadow stays under the finger.
                            shadowTouchPoint?.set(Math.round(ev.x), Math.round(ev.y))
                        }
                    }, this, 0)
                    visibility = View.INVISIBLE
                    dragging = true
                    // Returning true takes the gesture away from the children, which receive
                    // ACTION_CANCEL.
                    return true
                }

                else if(dragging)
                    return true
            }
        }
        return super.onInterceptTouchEvent(ev)
    }

    override fun onDragEvent(event: DragEvent?): Boolean {
        return super.onDragEvent(event)
    }

    override fun dispatchDragEvent(event: DragEvent): Boolean {
        Log.d("dispatchDragEvent")
        return super.dispatchDragEvent(event)
    }
}
