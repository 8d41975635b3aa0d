/*
 * A vertical view pager for one page span of the digital thumbnail bar, which tracks the position
 * of the highlighted thumbnail. The `thumbnails` array is handed to the adapter when the pager is
 * built. on, off and recycle look thumbnails up only in that array. A thumbnail that is not in the
 * array cannot be lit directly, so its index is passed to the adapter as pending instead.
 * Thumbnail clicks and image-ready events are forwarded to the parent navigation bar.
 */
package com.valtalia.enews.activities.pageview.thumbnail.thumbnailnavigationbar.digital.span;

import android.content.Context;
import android.util.SparseArray;

import androidx.core.content.ContextCompat;

import com.valtalia.enews.activities.pageview.ThumbnailPageViewController;
import com.valtalia.enews.activities.pageview.thirdparty.verticalviewpager.VerticalViewPager;
import com.valtalia.enews.activities.pageview.thumbnail.thumbnailnavigationbar.ThumbnailViewContainer;
import com.valtalia.enews.activities.pageview.thumbnail.thumbnailnavigationbar.digital.DigitalThumbnailNavigationBarView;
import com.valtalia.enews.model.PageSpan;

public class SpanViewPager extends VerticalViewPager implements ThumbnailSpan, ThumbnailViewContainer {
    private DigitalThumbnailNavigationBarView parent;
    /**
     * Keyed by pager position and shared with the adapter; starts with a capacity of 6.
     */
    private SparseArray<Thumbnail> thumbnails = new SparseArray<>(6);
    /**
     * Position whose thumbnail is lit or pending; recycle sets it back to 0.
     */
    private int selectedThumbnailIndex;

    public SpanViewPager(Context context, int spanIndex, PageSpan pageSpan, DigitalThumbnailNavigationBarView parent, ThumbnailPageViewController thumbnailPageViewController, int pageIndex, boolean shouldHighlight) {
        super(context);

        this.parent=parent;

        this.setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent));
        // Keeps one page on each side of the current one built, as ViewPager does with this limit.
        setOffscreenPageLimit(1);

        setAdapter(new VerticalThumbnailViewPagerAdapter(pageSpan, spanIndex, this, thumbnails, parent.getNavigationBarHeight(),thumbnailPageViewController));

        invalidate();
        requestLayout();
        // The highlight is applied only after setAdapter, because on() casts getAdapter() when the
        // thumbnail is not yet in the array.
        if(shouldHighlight)
        {
            selectedThumbnailIndex=pageIndex;
            on();
        }
    }

    @Override
    public void off() {
        // If the selected view is not built, there is no border to clear; its pending highlight is
        // dropped instead.
        Thumbnail thumbnail=thumbnails.get(selectedThumbnailIndex);
        if(thumbnail!=null)
            thumbnail.off();
        ((VerticalThumbnailViewPagerAdapter)getAdapter()).setPendingThumbnail(-1);
    }

    @Override
    public void on() {
        on(selectedThumbnailIndex);
    }

    @Override
    public void on(int _selectedThumbnailIndex) {
        // Both branches record the index, so a later off() targets this same position.
        Thumbnail thumbnail=thumbnails.get(_selectedThumbnailIndex);
        if(thumbnail!=null)
        {
            thumbnail.on();
            selectedThumbnailIndex =_selectedThumbnailIndex;
        }
        else
        {
            selectedThumbnailIndex =_selectedThumbnailIndex;
            ((VerticalThumbnailViewPagerAdapter)getAdapter()).setPendingThumbnail(_selectedThumbnailIndex);
        }
    }

    @Override
    public void scrollTo(int destinationIndex) {
        setCurrentItem(destinationIndex,true);
    }

    @Override
    public void recycle() {
        // Calls recycle on each stored thumbnail; the entries stay in the array.
        for(int i=0;i<thumbnails.size();i++)
            thumbnails.valueAt(i).recycle();
        selectedThumbnailIndex =0;
    }

    @Override
    public void onThumbnailClicked(int pageIndex) {
        parent.onThumbnailClicked(pageIndex);
    }

    @Override
    public void onThumbnailImageSet() {
        parent.onThumbnailImageSet();
    }
}
