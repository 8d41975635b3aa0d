/*
 * Feeds a FragmentStatePagerAdapter whose count comes from the physical issue for the current
 * orientation. Every fragment the pager instantiates is handed the issue, its position and the
 * thumbnail controller. It is then kept in a position-keyed map until the pager destroys it, so
 * coordinate calls can reach spans other than the one on screen. The fragment the pager last made
 * primary is kept apart and takes analytics, bookmark, snapshot, fit-to-width and readiness calls.
 * While nothing is primary yet, those calls do nothing or return null or false.
 */
package com.valtalia.enews.activities.pageview.digital;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.valtalia.bookmark.data.BookmarkData;
import com.valtalia.enews.activities.pageview.ThumbnailPageViewController;
import com.valtalia.enews.activities.pageview.digital.span.SpanFragment;
import com.valtalia.enews.activities.pageview.digital.span.SpanFragment_;

/**
 * The horizontal pager of the page view: one {@link SpanFragment} per physical span of the issue.
 * Calls about the page on screen go to the span fragment shown now.
 */
public class HorizontalPageViewPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Source of the span count, and handed to every span fragment through init.
     */
    private final PhysicalIssue physicalIssue;
    private final ThumbnailPageViewController thumbnailPageViewController;
    /**
     * Live span fragments by pager position: filled in instantiateItem and emptied in destroyItem,
     * so only positions the pager currently holds are present.
     */
    private final SparseArray<SpanFragment> spanFragments = new SparseArray<>();
    /**
     * Set on each setPrimaryItem; null until the pager first picks a primary item.
     */
    private SpanFragment currentFragment;
    /**
     * getCount passes true for portrait only while this equals ORIENTATION_PORTRAIT; any other
     * value passes false.
     */
    private int orientationInfo = Configuration.ORIENTATION_PORTRAIT;

    public HorizontalPageViewPagerAdapter(FragmentManager fragmentManager, PhysicalIssue physicalIssue,
                                          ThumbnailPageViewController thumbnailPageViewController) {
        super(fragmentManager);
        this.physicalIssue = physicalIssue;
        this.thumbnailPageViewController = thumbnailPageViewController;
    }

    public int getOrientationInfo() {
        return orientationInfo;
    }

    /**
     * Changing it alters getCount, which the pager only picks up after notifyDataSetChanged.
     */
    public void setOrientationInfo(int orientationInfo) {
        this.orientationInfo = orientationInfo;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // The superclass's instantiateItem calls this only when it holds no fragment for the
        // position, and instantiateItem below then calls init on the same fragment a second time.
        SpanFragment fragment = SpanFragment_.builder().build();
        fragment.init(physicalIssue, position, thumbnailPageViewController);
        return fragment;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        SpanFragment fragment = (SpanFragment) super.instantiateItem(container, position);
        // A fragment restored by the state adapter has lost the issue it was given; give it again.
        fragment.init(physicalIssue, position, thumbnailPageViewController);
        // Overwrites any earlier entry for the same position.
        spanFragments.put(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Removed before the superclass drops the fragment, so later coordinate calls for this
        // position find nothing and do nothing.
        spanFragments.remove(position);
        super.destroyItem(container, position, object);
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.setPrimaryItem(container, position, object);
        // The last primary fragment wins; the cast holds because instantiateItem only ever returns
        // SpanFragment objects.
        currentFragment = (SpanFragment) object;
    }

    @Override
    public int getCount() {
        return physicalIssue.getPhysicalSpanCount(orientationInfo == Configuration.ORIENTATION_PORTRAIT);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Spans change when interstitials are injected, so every page is rebuilt on a data change.
        return POSITION_NONE;
    }

    /**
     * The page shown inside the span at the given position, or 0 while that span is not built.
     */
    public int getCurrentIndexInSpan(float position) {
        // The float is truncated, so position 2.7 reads span 2; a span not currently held gives 0.
        SpanFragment fragment = spanFragments.get((int) position);
        return fragment != null ? fragment.getCurrentIndex() : 0;
    }

    public void notifyAnalyticsServiceForPageView() {
        if (currentFragment != null) {
            currentFragment.notifyAnalyticsServiceForPageView();
        }
    }

    public BookmarkData prepareBookmarkData() {
        // Null when no span is primary; otherwise whatever the span fragment prepares.
        return currentFragment != null ? currentFragment.prepareBookmarkData() : null;
    }

    public Bitmap getPageSnapShot() {
        return currentFragment != null ? currentFragment.getPageSnapshot() : null;
    }

    public void updatePager(Coordinates coordinates) {
        // If the pager holds no fragment at that position, nothing happens and the vertical index
        // is not kept for later.
        SpanFragment fragment = spanFragments.get(coordinates.horizontal);
        if (fragment != null) {
            fragment.updatePager(coordinates.vertical);
        }
    }

    public void reloadPage(Coordinates coordinates) {
        // Same lookup as updatePager: an unbuilt span means no reload.
        SpanFragment fragment = spanFragments.get(coordinates.horizontal);
        if (fragment != null) {
            fragment.reloadPage(coordinates.vertical);
        }
    }

    public void toggleFitToWidth() {
        if (currentFragment != null) {
            currentFragment.toggleFitToWidth();
        }
    }

    public boolean isPageReady() {
        // False both when no span is primary and when the primary span reports it isn't ready.
        return currentFragment != null && currentFragment.isPageReady();
    }
}
