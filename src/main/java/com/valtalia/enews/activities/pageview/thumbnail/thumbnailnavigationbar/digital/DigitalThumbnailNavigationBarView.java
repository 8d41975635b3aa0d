/*
 * Shows a horizontal scroll strip of page-span thumbnails for a digital issue, with one
 * SpanViewPager per non-interstitial span, laid out in a LinearLayout between two spacer views.
 * mSpans holds the span list, and thumbnailSpans maps each list index to its built view.
 * createThumbnails rebuilds both whenever pages change, a full change is signalled or the panel
 * scrolls. A selection that arrives before its view exists is stored as a pending index and
 * applied in the next rebuild. After each global layout the strip scrolls to center the selected
 * span, unless an image load has asked to skip that once.
 */
package com.valtalia.enews.activities.pageview.thumbnail.thumbnailnavigationbar.digital;

import android.content.Context;
import android.util.Log;
import android.util.SparseArray;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.valtalia.enews.activities.pageview.ThumbnailPageViewController;
import com.valtalia.enews.activities.pageview.digital.Coordinates;
import com.valtalia.enews.activities.pageview.thirdparty.slidinguppanel.SlidingUpPanelLayout;
import com.valtalia.enews.activities.pageview.thumbnail.thumbnailnavigationbar.ThumbnailNavigationBar;
import com.valtalia.enews.activities.pageview.thumbnail.thumbnailnavigationbar.ThumbnailViewContainer;
import com.valtalia.enews.activities.pageview.thumbnail.thumbnailnavigationbar.digital.span.SpanViewPager;
import com.valtalia.enews.activities.pageview.thumbnail.thumbnailnavigationbar.digital.span.ThumbnailSpan;
import com.valtalia.enews.model.Issue;
import com.valtalia.enews.model.Page;
import com.valtalia.enews.model.PageSpan;
import com.valtalia.enews.util.DisplayUtil;
import com.valtalia.enews.util.KillableRunable;
import com.valtalia.lib.enews.R;

import java.util.ArrayList;
import java.util.List;

public class DigitalThumbnailNavigationBarView extends HorizontalScrollView implements ThumbnailNavigationBar, ThumbnailViewContainer {
	Context context;
	Issue issue;
	ThumbnailViewContainer parent;
	SparseArray<ThumbnailSpan> thumbnailSpans;
    private LinearLayout thumbnailsContainer;
    private static final String TAG = DigitalThumbnailNavigationBarView.class.getName();
    private List<PageSpan> mSpans = new ArrayList<PageSpan>();

    /**
     * Key of the span last switched on. selectSubThumbnail works on this span, so after a
     * successful selectThumbnail it is the current one.
     */
    private int mPreviousSelectedThumbnailSpanIndex = 0;
    private ThumbnailPageViewController mThumbnailPageViewController;
    /**
     * Span index to select once its view is built, where -1 means none. Starting at 0 makes the
     * first build select the first span.
     */
    private int pendingSelectThumbnailIndex = 0;
    /**
     * Sub-thumbnail index waiting for its span view, where -1 means none.
     */
    private int pendingSelectSubThumbnailIndex = -1;
    /**
     * Stays -1 until a selection arrives, and no span has that key, so the layout listener returns
     * early until then.
     */
    private int mCurrentSelectedThumbnailIndex = -1;
    private int mCurrentSelectedSubThumbnailIndex = 0;
    /**
     * Set by notifyPagesChanged and read by createThumbnail. It is cleared once the last span of a
     * rebuild is built.
     */
    private boolean mIsInterstitialsPagesUpdated = false;
    private boolean isMenuScrubberHideTimerStopped = false;
    /**
     * Cleared by onThumbnailImageSet to skip one auto-scroll, and set back by the layout listener.
     */
    private boolean mShouldAutoScoll = true;
    /**
     * Posted on each panel scroll to rebuild on the next animation frame, and killed by destroy.
     */
    private CreateThumbnailKillableRunnable mCreateThumbnailRunnable = new CreateThumbnailKillableRunnable();

    public DigitalThumbnailNavigationBarView(Issue issue, ThumbnailViewContainer parent, ThumbnailPageViewController scrubberPanelController) {
        super(parent.getContext());
        this.mThumbnailPageViewController = scrubberPanelController;
        setFillViewport(true);
        context = parent.getContext();
        this.issue = issue;
        this.parent = parent;
        this.setHorizontalScrollBarEnabled(false);
        this.setVerticalScrollBarEnabled(false);
        List<PageSpan> sp = new ArrayList<PageSpan>();
        // exclude interstitl pages.
        for (int tt = 0; tt < issue.getSpans().size(); tt++) {
            // Only spans whose first page is not interstitial are kept, so indices in mSpans can
            // differ from the issue's own span indices.
            if (!issue.isInterstitialPage(issue.getSpans().get(tt).getPage(0))) {
                sp.add(issue.getSpans().get(tt));
            }
        }
        mSpans.addAll(sp);
        thumbnailSpans = new SparseArray<ThumbnailSpan>(6);
        setBackground(ContextCompat.getDrawable(getContext(), R.drawable.scrubber_background));
        this.setPadding(0, TOP_PADDING, 0, TOP_PADDING);
        // Must be set before createThumbnailsContainer, because the spacers added in
        // createThumbnails read the display width.
        window = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, getNavigationBarHeight());
        layoutParams.gravity = Gravity.CENTER;
        this.setLayoutParams(layoutParams);
        setFillViewport(true);
        createThumbnailsContainer();
        this.addView(thumbnailsContainer);

        this.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // No span has the selected key yet (for example -1 before any selection), so there
                // is nothing to center.
                if(DigitalThumbnailNavigationBarView.this.thumbnailSpans.get(mCurrentSelectedThumbnailIndex)==null){
                    return;
                }
                if(mShouldAutoScoll) {
                    DigitalThumbnailNavigationBarView.this.scrollTo(
                        DigitalThumbnailNavigationBarView.this.getScrolledPositionForThumbnail(
                                DigitalThumbnailNavigationBarView.this.thumbnailSpans.get(mCurrentSelectedThumbnailIndex)
                        ),0);
                }else{
                    mShouldAutoScoll = true;
                }
            }
        });
    }

    private Display window;
    private void addLeadingAndTrailingSpacers (){
        // Each spacer is half the display width minus half the first span view's width, e.g. 1080
        // and 200 give 540 - 100 = 440 px, so the end thumbnails can scroll toward the middle.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(DisplayUtil.getWidth(window)/2 - ((View) thumbnailSpans.get(0)).getWidth()/2,this.getNavigationBarHeight());
        ImageView imageView1 = new ImageView(context);
        imageView1.setLayoutParams(params);
        ImageView imageView2 = new ImageView(context);
        imageView2.setLayoutParams(params);
        // Index 0 puts one spacer before all thumbnails, and the other goes after them.
        thumbnailsContainer.addView(imageView1,0);
        thumbnailsContainer.addView(imageView2);

    }

    /**
     * Returns the scroll x that centers the span in this view: its left edge in the container plus
     * half its width minus half this view's width, e.g. 1000 + 100 - 540 = 560.
     */
    int getScrolledPositionForThumbnail (ThumbnailSpan span){
        SpanViewPager viewPager = (SpanViewPager) span;
        int halfOfScreenWidth = this.getWidth()/2;
        int halfWidthOfSpan = viewPager.getWidth()/2;
        return viewPager.getLeft() + halfWidthOfSpan - halfOfScreenWidth;
    }

    private void createThumbnailsContainer() {

        thumbnailsContainer = new LinearLayout(context);
        thumbnailsContainer.setOrientation(LinearLayout.HORIZONTAL);

        createThumbnails();

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, this.getNavigationBarHeight());
        params.gravity = Gravity.CENTER;
		thumbnailsContainer.setLayoutParams(params);
        thumbnailsContainer.setBackgroundColor(0xCC000000);
        thumbnailsContainer.invalidate();
    }

    protected void createThumbnails() {
        // Removes every child, spacers included, and recycles the old span views, so the loop
        // starts from an empty container and map.
        this.clearViews(false);
        for (int i = 0; i < mSpans.size(); i++) {
            ThumbnailSpan thumbnail = createThumbnail(i);
            // Width is the widest page in the span and height fills the container, with an 8 px
            // gap after each thumbnail.
            LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(getPageWidth(i), ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParam.gravity = Gravity.CENTER;
            layoutParam.setMargins(0, 0, HORIZONTAL_GAP_BETWEEN_THUMBNAILS, 0);
            thumbnailsContainer.addView((View) thumbnail, layoutParam);
            thumbnailSpans.put(i, thumbnail);
            // Selection runs after the view is put in the map, so selectThumbnail finds it and
            // clears the pending index. The pending sub-thumbnail index is then applied to that
            // span.
            if (pendingSelectThumbnailIndex == i) {
                selectThumbnail(pendingSelectThumbnailIndex);
                if (pendingSelectSubThumbnailIndex != -1) {
                    selectSubThumbnail(pendingSelectSubThumbnailIndex);
                }
            }
            // Resetting after the last span, not before the loop, lets every span of this rebuild
            // see the flag. With no spans it stays set.
            if (i == mSpans.size() - 1) {
                mIsInterstitialsPagesUpdated = false;
            }
        }

        // The spacers take their width from the first span view, so none are added when there are
        // no spans.
        if (thumbnailSpans.get(0) != null) {
            addLeadingAndTrailingSpacers();
        }
        Log.d(TAG, " TOTAL:" + thumbnailsContainer.getChildCount());
    }

    /**
     * Takes the largest width the controller computes over the span's pages, e.g. 150 and 180 give
     * 180, and an empty span gives 0. The long is narrowed to int.
     */
    public int getPageWidth(int i) {
        long width = 0;
        List<Page> pages = mSpans.get(i).getPages();
        for (Page page : pages) {
            WidthAndHeight dimensions = mThumbnailPageViewController.calculateDimensionsOfDigitalThumbnail(page);
            width = Math.max(width,dimensions.width);
		}
        return (int) width;
    }

    private ThumbnailSpan createThumbnail(int i) {
        int currSubThumbnail = mCurrentSelectedSubThumbnailIndex;
        // A remembered sub-index past the end of this span falls back to 0, e.g. index 2 in a
        // two-page span.
        if (currSubThumbnail >= mSpans.get(i).size()) {
            currSubThumbnail = 0;
        }
        // The last argument is true only for the selected span, and only when the rebuild was not
        // flagged by notifyPagesChanged.
        SpanViewPager spanView = new SpanViewPager(context, i, mSpans.get(i), this,mThumbnailPageViewController, currSubThumbnail,
				((i == mCurrentSelectedThumbnailIndex)&&( !mIsInterstitialsPagesUpdated)) ? true : false);
		return spanView;
    }

    @Override
    public void onThumbnailClicked(final int thumbPageId) {
        Log.d(TAG, " onThumbnailClicked : " + Integer.toString(thumbPageId));
        // Forwards the index to the parent after HIDE_REVEAL_ANIMATION_DURATION (300 ms).
        postDelayed(new Runnable() {

            @Override
            public void run() {
                parent.onThumbnailClicked(thumbPageId);
            }
        }, ThumbnailNavigationBar.HIDE_REVEAL_ANIMATION_DURATION);

    }

    @Override
    public void onThumbnailImageSet() {
        // Stops the next global layout, which an image load can cause, from re-centering the
        // selected span.
        mShouldAutoScoll = false;
    }


    @Override
    public void selectThumbnail(int spanIndex) {
        final ThumbnailSpan currentSpan = thumbnailSpans
                .get(spanIndex);
        // Recorded even when the view is missing, so createThumbnail and the layout listener use
        // the new index.
        mCurrentSelectedThumbnailIndex = spanIndex;
        if (currentSpan != null) {
            // Switches off the previously lit span before lighting this one. The previous key
            // moves only when the new span exists.
            ThumbnailSpan previousSpan = thumbnailSpans
                    .get(mPreviousSelectedThumbnailSpanIndex);
            mPreviousSelectedThumbnailSpanIndex = spanIndex;
            if (previousSpan != null) {
                previousSpan.off();
            }
            currentSpan.on();
            this.invalidate();
            pendingSelectThumbnailIndex = -1;
        } else {
            // Applied by createThumbnails when it builds the span with this index.
            pendingSelectThumbnailIndex = spanIndex;
        }

        // Any selection collapses an expanded scrubber panel, whether or not the view exists.
        if(mThumbnailPageViewController.getScrubberPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED){
            mThumbnailPageViewController.setScrubberPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        }

    }

    @Override
    public void selectSubThumbnail(int subThumbnailIndex) {
        // Acts on the span last lit by selectThumbnail rather than looking one up by index.
        final ThumbnailSpan previousSpan = thumbnailSpans.get(mPreviousSelectedThumbnailSpanIndex);
        mCurrentSelectedSubThumbnailIndex = subThumbnailIndex;
        if (previousSpan != null) {
            // Turns the span off, scrolls it to the sub-index, then turns it on at that sub-index.
            previousSpan.off();
            previousSpan.scrollTo(subThumbnailIndex);
            previousSpan.on(subThumbnailIndex);
            pendingSelectSubThumbnailIndex = -1;

        } else {
            pendingSelectSubThumbnailIndex = subThumbnailIndex;
        }

        if(mThumbnailPageViewController.getScrubberPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED){
            mThumbnailPageViewController.setScrubberPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        }

    }

    @Override
    public void navigationPanelScrolled(float scrolledPercent) {
        mThumbnailPageViewController.setScrubberOffset(scrolledPercent);
        // Rebuilds the layout params with the controller's current height for both this view and
        // the container. The container gets FrameLayout params because HorizontalScrollView is a
        // FrameLayout.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, this.getNavigationBarHeight());
        layoutParams.gravity = Gravity.CENTER;
        this.setLayoutParams(layoutParams);
        ViewGroup.LayoutParams p = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, getNavigationBarHeight());
        thumbnailsContainer.setLayoutParams(p);
        // The rebuild is deferred to the next animation frame through the killable runnable.
        postOnAnimation(mCreateThumbnailRunnable);
    }

    @Override
    public void notifyPagesChanged(Page currentPage, Coordinates currentIndex, boolean isNewChanges) {
        // A non-null page means an insertion at the coordinates and null means a removal. Vertical
        // 0 means a whole span at the horizontal index, e.g. (3, 0) with a page inserts a one-page
        // span at index 3 and shifts the later spans. Other vertical values insert into, or remove
        // from, the span at that index.
        if (currentPage != null) {
            if (currentIndex.vertical != 0) {
                mSpans.get(currentIndex.horizontal).add(currentIndex.vertical, currentPage);
            } else {
                // add a new Span
                PageSpan pageSpan = new PageSpan();
                pageSpan.add(currentPage);
                mSpans.add(currentIndex.horizontal, pageSpan);
            }
        } else {
            if (currentIndex.vertical != 0) {
                mSpans.get(currentIndex.horizontal).remove(currentIndex.vertical);
            } else {
                mSpans.remove(currentIndex.horizontal);
            }
        }

        // While set, the rebuilt selected span gets false as its last constructor argument.
        mIsInterstitialsPagesUpdated = isNewChanges;
        createThumbnails();
        this.invalidate();

    }

    @Override
    public void notifyFullChange() {
        createThumbnails();
    }


    @Override
    public void destroy(){
        clearAnimation();
        // Marks the runnable killed and removes any posted copy before the views and references
        // are cleared.
        mCreateThumbnailRunnable.setIsKilled(true);
        this.removeCallbacks(mCreateThumbnailRunnable);

        clearViews(true);
    }

    /**
     * With destroy true it also drops the controller and container references. The span map is
     * emptied either way.
     */
    private void clearViews(boolean destroy) {
        thumbnailsContainer.removeAllViews();
        if(destroy){
            mThumbnailPageViewController = null;
            thumbnailsContainer = null;
        }

        // Each built span view is recycled before the map is cleared.
        for(int i = 0; i < thumbnailSpans.size(); i++){
            ThumbnailSpan span = thumbnailSpans.get(i);
            span.recycle();
        }
        thumbnailSpans.clear();
    }

    @Override
    public int getNavigationBarHeight() {
        // Height comes from the controller on each call, so layout params built elsewhere use its
        // current value.
        return mThumbnailPageViewController.getScrubberHeight();
    }

    private class CreateThumbnailKillableRunnable extends KillableRunable{

        @Override
        public void doWork() {
            // Skips the rebuild when context is null. postInvalidate requests a redraw after the
            // rebuild.
            if(context != null){
                createThumbnails();
                postInvalidate();
            }
        }
    }
}
