package com.valtalia.enews.activities.pageview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.artifex.mupdf.viewer.ReaderView;
import com.valtalia.enews.activities.narticleview.mediafullscreen.MediaFullScreenController;
import com.valtalia.enews.activities.pageview.digital.workarounds.widgetbox.PageComponentContainer;

/**
 * NonInterceptingViewPager is a view pager which does not intercept touch events while a web view in the
 * current page is being interacted with or while media is shown full screen, and which lets a ReaderView
 * scroll itself as long as its page still covers the view.
 */
public class NonInterceptingViewPager extends ViewPager {

    private final static String TAG = NonInterceptingViewPager.class.getName();
    private PagerAdapter adapter;

    public NonInterceptingViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NonInterceptingViewPager(Context context) {
        super(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Only a PageComponentContainer adapter can suppress interception; other adapters always
        // use default behaviour.
        if (adapter instanceof PageComponentContainer) {
            PageComponentContainer pageComponentContainer = (PageComponentContainer) adapter;
            if (((ev.getAction() == MotionEvent.ACTION_MOVE && pageComponentContainer.hasWebViewInCurrentPage() && pageComponentContainer.isPageInteractionOnGoing()))
                    || MediaFullScreenController.INSTANCE.isMediaFullScreenNow()) {
                Log.d(TAG, "Viewpager not intercepting touch " + java.lang.Boolean.toString(MediaFullScreenController.INSTANCE.isMediaFullScreenNow()));
                // Let the touch reach the child instead of the view pager intercepting it.
                return false;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * A ReaderView counts as scrollable only while its page still covers the view after the move.
     */
    @Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        if (v instanceof ReaderView) {
            ReaderView rv = (ReaderView) v;
            // Let the pager swipe once the zoomed page edge is reached.
            return rv.getView(0).getLeft() + dx > 0 || rv.getView(0).getRight() + dx < v.getWidth() ? false : true;
        }
        if(MediaFullScreenController.INSTANCE.isMediaFullScreenNow()){//Let the child handle scrolling while media is shown full screen
            // While media is full screen every child reports scrollable, so the pager never
            // swipes.
            return true;
        }

        return super.canScroll(v, checkV, dx, x, y);
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        // The adapter is kept so onInterceptTouchEvent can check its type.
        this.adapter = adapter;
        super.setAdapter(adapter);
    }
}
