// Stand-in for the SDK's bundled copy of a vertical view pager (its source is not in the tree):
// written from its subclasses and callers.
package com.valtalia.enews.activities.pageview.thirdparty.verticalviewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager that pages vertically: pages are laid out top to bottom by a page transformer and
 * touch events are fed to the horizontal pager with x and y swapped. A single tap calls
 * {@link #sendSingleTapNotification()}.
 */
public class VerticalViewPager extends ViewPager {

    /**
     * Fed the raw, unswapped events in onInterceptTouchEvent, before the pager sees them.
     */
    private final GestureDetector tapDetector;

    public VerticalViewPager(Context context) {
        this(context, null);
    }

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Installed at construction, so every page is placed by VerticalPageTransformer from the
        // start.
        setPageTransformer(true, new VerticalPageTransformer());
        setOverScrollMode(OVER_SCROLL_NEVER);
        tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                sendSingleTapNotification();
                return false;
            }
        });
    }

    /**
     * Called on a single tap on the pager; subclasses react to it.
     */
    public void sendSingleTapNotification() {
    }

    private static final class VerticalPageTransformer implements ViewPager.PageTransformer {
        @Override
        public void transformPage(View view, float position) {
            // Pages more than one page away from the current one are made transparent.
            if (position < -1 || position > 1) {
                view.setAlpha(0);
            } else {
                view.setAlpha(1);
                // Counter the horizontal slide, then move the page vertically by the same amount.
                view.setTranslationX(view.getWidth() * -position);
                // At position 0.5 the page is shifted back half its width and down half its
                // height, so it sits half a page below the current one.
                view.setTranslationY(position * view.getHeight());
            }
        }
    }

    private MotionEvent swapXY(MotionEvent ev) {
        float width = getWidth();
        float height = getHeight();
        // Each axis is scaled into the other's range: on a 1080 x 1920 pager a touch at (270,
        // 1440) becomes (810, 480), so a vertical swipe reads as a horizontal one.
        float newX = (ev.getY() / height) * width;
        float newY = (ev.getX() / width) * height;
        ev.setLocation(newX, newY);
        return ev;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        tapDetector.onTouchEvent(ev);
        boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
        // Swapping again restores the event, (810, 480) mapping back to (270, 1440), so children
        // that get the event next see its true coordinates.
        swapXY(ev);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(swapXY(ev));
    }
}
