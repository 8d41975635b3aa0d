/*
 * Draws a horizontal track with six evenly spaced stops and a thumb on the selected stop, and
 * turns touches into a stop index. stopX maps an index to an x position and is used for both
 * drawing and hit-testing, so the two always agree. onTouchEvent picks the stop nearest the
 * finger, and slideTo stores it, redraws and notifies the listener. setInitialIndex moves the
 * thumb without notifying anyone.
 */
package com.valtalia.enews.activities.narticleview.rsv;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A horizontal slider with a fixed number of stops (the article font sizes); touching or dragging
 * moves the thumb to the nearest stop and reports its index.
 */
public class RangeSliderView extends View {

    public interface OnSlideListener {
        void onSlide(int index);
    }

    /**
     * Number of stops; valid indexes run from 0 to RANGE_COUNT - 1.
     */
    private static final int RANGE_COUNT = 6;

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnSlideListener listener;
    private int currentIndex;

    public RangeSliderView(Context context) {
        this(context, null);
    }

    public RangeSliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setColor(0xFF9E9E9E);
        linePaint.setStrokeWidth(4);
        thumbPaint.setColor(0xFF1A1A1A);
    }

    public void setOnSlideListener(OnSlideListener listener) {
        this.listener = listener;
    }

    /**
     * Out-of-range values are ignored, and the listener is not called either way.
     */
    public void setInitialIndex(int index) {
        if (index >= 0 && index < RANGE_COUNT) {
            currentIndex = index;
            invalidate();
        }
    }

    private float stopX(int index) {
        // Example: height 40, width 440, no padding gives radius 10, left 10, right 430, so index
        // 2 sits at 10 + 420 * 2 / 5 = 178, and the stops fall at 10, 94, 178, 262, 346, 430.
        float radius = getHeight() / 4f;
        float left = getPaddingLeft() + radius;
        float right = getWidth() - getPaddingRight() - radius;
        return left + (right - left) * index / (RANGE_COUNT - 1);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float y = getHeight() / 2f;
        canvas.drawLine(stopX(0), y, stopX(RANGE_COUNT - 1), y, linePaint);
        for (int i = 0; i < RANGE_COUNT; i++) {
            canvas.drawCircle(stopX(i), y, getHeight() / 12f, linePaint);
        }
        // The thumb radius equals the inset in stopX, so a thumb on an end stop just reaches the
        // padding edge.
        canvas.drawCircle(stopX(currentIndex), y, getHeight() / 4f, thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int nearest = 0;
        for (int i = 1; i < RANGE_COUNT; i++) {
            // Strict less-than keeps the lower index on a tie: with the stops above, x = 136 is 42
            // from both 94 and 178, so index 1 wins.
            if (Math.abs(stopX(i) - event.getX()) < Math.abs(stopX(nearest) - event.getX())) {
                nearest = i;
            }
        }
        // Moving within the current stop's zone changes nothing, so the listener hears each index
        // once per change, not once per move event.
        if (nearest != currentIndex) {
            slideTo(nearest);
        }
        // Calling performClick on release lets click listeners and accessibility services see the
        // tap.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            performClick();
        }
        // Every event is consumed, including ACTION_DOWN, so the following move and up events keep
        // arriving here.
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @AnimateMethod
    private void slideTo(int index) {
        currentIndex = index;
        invalidate();
        if (listener != null) {
            listener.onSlide(index);
        }
    }
}
