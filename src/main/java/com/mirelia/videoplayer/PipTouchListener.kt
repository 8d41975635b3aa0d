/*
 * Drags the overlay window by touch: a down event records the window offset and raw touch point,
 * and each move shifts the shared layout params by the finger's displacement and relayouts the
 * overlay root through the service.
 */
package com.mirelia.videoplayer

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import com.mirelia.databinding.VideoPipBinding

@SuppressLint("ClickableViewAccessibility")
internal class PipTouchListener(
        private val params: WindowManager.LayoutParams,
        private val service: VideoPlayerService,
        private val pipView: VideoPipBinding,
    ) : View.OnTouchListener {
    private var initialX = 0
    private var initialY = 0
    private var initialTouchX = 0f
    private var initialTouchY = 0f

    override fun onTouch(v: View?, event: MotionEvent): Boolean {
        val motionEvent = event
        when (motionEvent.action) {
            MotionEvent.ACTION_DOWN -> {
                initialX = params.x
                initialY = params.y
                initialTouchX = motionEvent.rawX
                initialTouchY = motionEvent.rawY
                // Not consuming the down event leaves it to the view's own handling.
                return false
            }
            MotionEvent.ACTION_MOVE -> {
                // the window offset grows opposite to the finger movement
                params.x = initialX - (motionEvent.rawX - initialTouchX).toInt()
                params.y = initialY - (motionEvent.rawY - initialTouchY).toInt()
                service.windowManager?.updateViewLayout(pipView.root, params)
                return true
            }
        }
        return false
    }
}
