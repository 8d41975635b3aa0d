/*
 * Serves the pages of one PageSpan to a ViewPager, each drawn as a ThumbnailView kept in a
 * SparseArray keyed by position. getOrCreateThumbnail returns the cached view or builds and caches
 * a new one, and instantiateItem, getPageWidth and destroyItem all go through that cache. Because
 * the pager asks for page widths during measuring, thumbnails may be created there before
 * instantiateItem adds them. A selection index set through setPendingThumbnail is applied once its
 * page is instantiated: the SpanViewPager is told to select it and the index is reset.
 */
package com.valtalia.enews.activities.pageview.thumbnail.thumbnailnavigationbar.digital.span;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.valtalia.enews.activities.pageview.ThumbnailPageViewController;
import com.valtalia.enews.model.Page;
import com.valtalia.enews.model.PageSpan;

public class VerticalThumbnailViewPagerAdapter extends PagerAdapter {

    private final SparseArray<Thumbnail> thumbnails;

    private final SpanViewPager spanViewPager;

    private final int horizontalIndex;

    private PageSpan pageSpan;

    private final int navigationBarHeight;

    /**
     * -1 means no pending selection; instantiateItem consumes a matching index only once.
     */
    private int pendingSelectThumbnailIndex = -1;
    private ThumbnailPageViewController mThumbnailPageViewController;

    VerticalThumbnailViewPagerAdapter(PageSpan pageSpan, int horizontalIndex, SpanViewPager spanViewPager, SparseArray<Thumbnail> thumbnails, int navigationBarHeight, ThumbnailPageViewController mThumbnailPageViewController) {

        this.pageSpan = pageSpan;
        this.horizontalIndex = horizontalIndex;

        this.spanViewPager = spanViewPager;

        this.thumbnails = thumbnails;

        this.navigationBarHeight = navigationBarHeight;
        this.mThumbnailPageViewController = mThumbnailPageViewController;
    }

    public void setPendingThumbnail(int pendingThumbnail) {
        this.pendingSelectThumbnailIndex = pendingThumbnail;
    }

    @Override
    public int getCount() {

        return pageSpan.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {

        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        ThumbnailView thumbnailView = getOrCreateThumbnail(position);

        container.addView(thumbnailView);

        if (position == pendingSelectThumbnailIndex) {

            this.spanViewPager.on(pendingSelectThumbnailIndex);

            pendingSelectThumbnailIndex = -1;
        }

        return thumbnailView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        ThumbnailView thumbnailView = (ThumbnailView) object;

        container.removeView(thumbnailView);

        destroyThumbnail(position, thumbnailView);
    }

    @Override
    public float getPageWidth(int position) {
        ThumbnailView orCreateThumbnail = getOrCreateThumbnail(position);
        // Width is a fraction of the pager width, so a thumbnail whose bitmap height plus 8 equals
        // the bar height minus 10 fills the pager. For example, bitmap height 92 and bar height
        // 110 give 100 / 100 = 1.0.
        return (float) (orCreateThumbnail.getBitmapHeight() + 8) / (float) (navigationBarHeight - 10);
    }

    private void destroyThumbnail(int position, ThumbnailView view) {
        view.recycle();
        // Dropping the cache entry makes the next instantiateItem for this position build a new
        // view instead of reusing the recycled one.
        thumbnails.remove(position);
    }

    private ThumbnailView getOrCreateThumbnail(int position) {

        // Cache entries must be ThumbnailView instances, or this cast fails.
        ThumbnailView thumbnailView = (ThumbnailView) thumbnails.get(position);

        if (thumbnailView != null) {
            return thumbnailView;
        }

        thumbnailView = createThumbnail(position);

        thumbnails.append(position, thumbnailView);

        return thumbnailView;
    }

    private ThumbnailView createThumbnail(int position) {
        com.valtalia.enews.model.Page page = pageSpan.getPage(position);

        // The issue's page index is passed rather than the position inside the span.
        return ThumbnailView.digitalRow(spanViewPager, mThumbnailPageViewController.getIssue(), page.getIndex(), false, mThumbnailPageViewController);
    }
}
