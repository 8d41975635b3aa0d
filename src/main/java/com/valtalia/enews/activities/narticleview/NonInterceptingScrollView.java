/*
 * Decides for each touch event whether this scroll view takes over a gesture from its children. It
 * records the down point, measures how far a move has gone, and counts the move as vertical only
 * when the vertical offset beats both the horizontal offset and the threshold. While the page
 * component container reports an interaction in progress, moves that are not vertical are left to
 * the children. While the shared full screen controller reports media in full screen, nothing is
 * intercepted; otherwise the ScrollView default decides.
 */
package com.valtalia.enews.activities.narticleview;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.ScrollView;

import com.valtalia.enews.activities.narticleview.mediafullscreen.MediaFullScreenController;
import com.valtalia.enews.activities.pageview.digital.workarounds.widgetbox.PageComponentContainer;

/**
 * Special ScrollView that doesn't intercept non-vertical moves while a page component interaction
 * is going on, and doesn't intercept any touch events while media is shown in full screen.
 */
public class NonInterceptingScrollView extends ScrollView {

    /**
     * These coordinates persist between calls so that a move can be compared with its down point,
     * and they are reset to zero on up or cancel.
     */
    private float x1, x2, y1, y2, dy, dx;
    private float SCROLL_THRESHOLD = 50f; // 滑动阈值
    PageComponentContainer pageComponentContainer;
    MediaStatusController mediaStatusController;

    public NonInterceptingScrollView(Context context) {
        super(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean isVerticalScroll = false; // 当前是否在竖直滑动
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: // 按下时记录坐标
                x1 = ev.getX();
                y1 = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // 移动时计算偏移
                x2 = ev.getX();
                y2 = ev.getY();
                dx = x2 - x1;
                dy = y2 - y1;
                // Example: down at (100,100), move to (130,170) gives dx 30 and dy 70, and 70
                // beats both 30 and 50, so the move is vertical; a move to (100,140) gives dy 40,
                // below the threshold.
                if (Math.abs(dy) > Math.abs(dx) && Math.abs(dy) > this.SCROLL_THRESHOLD) {
                    // 当前移动方向为竖直并且移动距离大于滑动阈值，则认为在竖直滑动
                    isVerticalScroll = true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // 抬起和中断时重置偏移量
                isVerticalScroll = false;
                x1 = 0;
                x2 = 0;
                y1 = 0;
                y2 = 0;
                dx = 0;
                dy = 0;
                break;
        }
        // The flag is computed fresh for each event, so only the current move decides; the
        // container may be null when its setter was never called.
        if (ev.getAction() == MotionEvent.ACTION_MOVE && !isVerticalScroll && pageComponentContainer != null
                && pageComponentContainer.isPageInteractionOnGoing()) {
            return false;
        }
        // This full screen check runs after the page interaction check, so during full screen no
        // event is intercepted, whatever its direction.
        if (!MediaFullScreenController.INSTANCE.isMediaFullScreenNow()) {
            return super.onInterceptTouchEvent(ev);
        } else {
            return false;
        }
    }

    public void setPageComponentContainer(PageComponentContainer pageComponentContainer) {
        this.pageComponentContainer = pageComponentContainer;
    }

    public void setMediStatusController(MediaStatusController mediaStatusController) {
        this.mediaStatusController = mediaStatusController;
    }
}
