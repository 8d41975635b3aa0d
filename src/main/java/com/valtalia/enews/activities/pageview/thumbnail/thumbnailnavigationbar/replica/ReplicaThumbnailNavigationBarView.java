/*
 * Shows an issue's page spans as a horizontally scrolling strip of thumbnails, one per slot
 * computed by the inner PositionMapper. createThumbnails rebuilds the whole strip: it recycles the
 * old views, recomputes the slot mapping, picks a spread, single or normal thumbnail for each slot
 * and highlights the one for the current span. Spacers at both ends let the first and last
 * thumbnails scroll to the centre. Selecting a thumbnail highlights it and smooth-scrolls it to
 * the centre, and a layout listener re-centres it after later layouts. Page inserts and removals
 * edit the local span list and then rebuild.
 */
package com.valtalia.enews.activities.pageview.thumbnail.thumbnailnavigationbar.replica;

import android.content.Context;
import android.content.res.Configuration;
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
import com.valtalia.enews.activities.pageview.thumbnail.thumbnailnavigationbar.ThumbnailNavigationBar;
import com.valtalia.enews.activities.pageview.thumbnail.thumbnailnavigationbar.ThumbnailViewContainer;
import com.valtalia.enews.activities.pageview.thumbnail.thumbnailnavigationbar.digital.span.Thumbnail;
import com.valtalia.enews.activities.pageview.thumbnail.thumbnailnavigationbar.digital.span.ThumbnailView;
import com.valtalia.enews.model.Issue;
import com.valtalia.enews.model.Page;
import com.valtalia.enews.model.PageSpan;
import com.valtalia.enews.settings.CCISettingsManager;
import com.valtalia.enews.util.DisplayUtil;
import com.valtalia.enews.util.KillableRunable;
import com.valtalia.lib.enews.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReplicaThumbnailNavigationBarView extends HorizontalScrollView implements ThumbnailNavigationBar, ThumbnailViewContainer {
    public static final String TAG = "com.valtalia.enews.activities.pageview.thumbnail.thumbnailnavigationbar.replica.ReplicaThumbnailNavigationBarView";

    SparseArray<Thumbnail> thumbnails;

    ThumbnailViewContainer parent;
    Context context;


    private PositionMapper mPostionMapper;
    private boolean isSinglePageViewMode;
    /**
     * Holds a selection request for a slot that has no thumbnail yet; a successful selection sets
     * it to -1.
     */
    private int mPendingSelectThumbnailIndex = 0;
    private List<PageSpan> mPageSpans = new ArrayList<>();
    /**
     * Holds a span index, not a thumbnail slot, so the highlight follows the same span when a
     * rebuild changes the pairing of spans.
     */
    private int mCurrentSelectedThumbnailPosition = 0;
    private CreateThumbnailKillableRunnable mCreateThumbnailRunnable = new CreateThumbnailKillableRunnable();
    private Display window;
    /**
     * Cleared by onThumbnailImageSet so that the next layout pass skips re-centring; the layout
     * listener then sets it again.
     */
    private boolean mShouldAutoScoll = true;
    private ThumbnailPageViewController mThumbnailPageViewController;

    public ReplicaThumbnailNavigationBarView(Issue issue, ThumbnailViewContainer parent, ThumbnailPageViewController thumbnailPageViewController) {

        super(parent.getContext());
        mThumbnailPageViewController = thumbnailPageViewController;
        this.context = parent.getContext();
        this.issue = issue;
        this.parent = parent;


        mPageSpans.addAll(issue.getSpans());

        setHorizontalScrollBarEnabled(false);
        setVerticalScrollBarEnabled(false);
        setBackground(ContextCompat.getDrawable(getContext(), R.drawable.scrubber_background));
        setPadding(
                0, // left
                10, // top
                0, // right
                10 // bottom
        );

        // The display width sizes the end spacers in addLeadingAndTrailingSpacers.
        window = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();


        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, getNavigationBarHeight());
        layoutParams.gravity = Gravity.CENTER;
        setLayoutParams(layoutParams);

        int thumbnailCount = issue.getThumbnailFiles().size();

        // Must exist before createThumbnailsContainer, because createThumbnails starts by clearing
        // this array.
        this.thumbnails = new SparseArray<>(thumbnailCount);

        createThumbnailsContainer();

        addView(thumbnailsContainer);

        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // Every layout pass jumps the selected thumbnail to the centre, except one pass
                // right after a thumbnail image was set.
                if (selectedThumbnail != null) {
                    if (mShouldAutoScoll) {
                        scrollTo(getScrolledPositionForThumbnail(selectedThumbnail), 0);
                    } else {
                        mShouldAutoScoll = true;
                    }
                }
            }
        });

    }

    private void createThumbnailsContainer() {
        thumbnailsContainer = new LinearLayout(this.context);
        // Created after thumbnailsContainer is assigned, because reCalculatePosition reads that
        // container's context to check the orientation.
        mPostionMapper = new PositionMapper();


        createThumbnails();

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, getNavigationBarHeight());
        layoutParams.gravity = Gravity.CENTER;

        thumbnailsContainer.setLayoutParams(layoutParams);
        thumbnailsContainer.setBackgroundColor(0xCC000000);
        thumbnailsContainer.invalidate();

    }

    private void addLeadingAndTrailingSpacers() {
        int navBarWidth = DisplayUtil.getWidth(window);

        View thumbnailView = (View) thumbnails.get(0);

        // Half the display width minus half the first thumbnail's width, so a display 1080 wide
        // and a thumbnail 200 wide give 540 - 100 = 440. A thumbnail that has not been laid out
        // yet reports width 0, giving 540.
        int padding = navBarWidth / 2 - thumbnailView.getWidth() / 2;

        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(padding, getNavigationBarHeight());

        ImageView leadingImageView = new ImageView(this.context);
        leadingImageView.setLayoutParams(layoutParams);

        ImageView trailingImageView = new ImageView(this.context);
        trailingImageView.setLayoutParams(layoutParams);

        // Index 0 puts the leading spacer before every thumbnail; the trailing one is appended
        // after them.
        thumbnailsContainer.addView(leadingImageView, 0);
        thumbnailsContainer.addView(trailingImageView);
    }

    LinearLayout thumbnailsContainer;
    Issue issue;
    Thumbnail selectedThumbnail;

    @Override
    public void selectSubThumbnail(int thumbnailIndex) {

    }

    @Override
    public void notifyFullChange() {

        mPageSpans.clear();
        mPageSpans.addAll(issue.getSpans());
        createThumbnails();
    }

    public void createThumbnails() {
        // remove all existing thumbnails
        clearViews(false);
        // The old views were just recycled, so the selection is dropped and set again only if the
        // current span still has a slot.
        selectedThumbnail = null;

        mPostionMapper.reCalculatePosition();


        ThumbnailView tView;
        for (int i = 0; i < mPostionMapper.getCount(); i++) {
            // For a slot that pairs two spans, only the first span's first page decides the
            // thumbnail kind.
            int pageSpanIndex = mPostionMapper.getLogicalPosition(i);
            Page leftPage = mPageSpans.get(pageSpanIndex).getPage(0);

            if (leftPage.isSpread()) {
                // a spread page
                tView = ThumbnailView.spreadRow(this, issue, leftPage.getIndex(), mThumbnailPageViewController);
            } else if (mPostionMapper.isSinglePage(pageSpanIndex) || issue.isInterstitialPage(leftPage.getIndex())) {
                // single or interstitial page
                tView = ThumbnailView.singleImageRow(this, issue, leftPage.getIndex(), mThumbnailPageViewController);
            } else {
                // all other pages
                tView = ThumbnailView.normal(this, issue, leftPage.getIndex(),mThumbnailPageViewController);
            }

            if (pageSpanIndex == mCurrentSelectedThumbnailPosition) {

                selectedThumbnail = tView;
                tView.on();
            }

            // Keyed by slot index, which is the index selectThumbnail and clearViews use.
            thumbnails.append(i, tView);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, getNavigationBarHeight());
            layoutParams.setMargins(0, 0, 8, 0);
            tView.setLayoutParams(layoutParams);

            thumbnailsContainer.addView(tView);
        }

        // Spacers are added only when there is at least one thumbnail to measure.
        if (thumbnails.get(0) != null) {
            addLeadingAndTrailingSpacers();
        }

    }

    @Override
    public void onThumbnailClicked(int thumbnailIndex) {
        // The parent receives the click 300 ms later.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                parent.onThumbnailClicked(thumbnailIndex);
            }
        }, 300);
    }

    @Override
    public void onThumbnailImageSet() {
        // Keeps an image load from scrolling the strip away from where the user is.
        mShouldAutoScoll = false;
    }

    @Override
    public void selectThumbnail(int thumbnailIndex) {
        // The previous highlight is turned off even when the new slot has no view yet.
        if (selectedThumbnail != null) {
            selectedThumbnail.off();
        }

        selectedThumbnail = thumbnails.get(thumbnailIndex);
        if (selectedThumbnail != null) {
            // Stores the span index so that rebuilds keep the selection on the same span.
            this.mCurrentSelectedThumbnailPosition = mPostionMapper.getLogicalPosition(thumbnailIndex);
            selectedThumbnail.on();
            mPendingSelectThumbnailIndex = -1;

            smoothScrollTo(getScrolledPositionForThumbnail(selectedThumbnail), 0);

        } else {
            mPendingSelectThumbnailIndex = thumbnailIndex;
        }
    }

    int getScrolledPositionForThumbnail(Thumbnail thumbnail) {
        View v = (View) thumbnail;

        // calculate toScrollX
        int half = getWidth() / 2;
        int thumbHalf = v.getWidth() / 2;

        // Returns the scroll offset that centres the thumbnail. For example, a strip 1080 wide and
        // a thumbnail at left 640 with width 200 give 640 + 100 - 540 = 200.
        return v.getLeft() + thumbHalf - half;
    }


    @Override
    public void navigationPanelScrolled(float scaleOffSet) {
        // Passes the offset on, resets both layouts to the current bar height and queues a full
        // rebuild for the next animation frame.
        mThumbnailPageViewController.setScrubberOffset(scaleOffSet);
        LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, getNavigationBarHeight());
        parms.gravity = Gravity.CENTER;
        setLayoutParams(parms);
        // HorizontalScrollView is a FrameLayout, so its child takes FrameLayout parameters.
        FrameLayout.LayoutParams thumbnailsContainerParms = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, getNavigationBarHeight());
        thumbnailsContainer.setLayoutParams(thumbnailsContainerParms);
        postOnAnimation(mCreateThumbnailRunnable);
    }

    @Override
    public void notifyPagesChanged(com.valtalia.enews.model.Page page, Coordinates targetPosition, boolean isUndoRedoActionFl) {

        // A non-null page is inserted and a null page means removal. Vertical 0 targets the whole
        // span at the horizontal index, while any other value targets a page inside that span.
        if (page != null) {
            if (targetPosition.vertical != 0) {
                PageSpan pageSpan = mPageSpans.get(targetPosition.horizontal);
                pageSpan.add(targetPosition.vertical, page);

            } else {
                PageSpan pageSpan = new PageSpan();
                pageSpan.add(page);
                mPageSpans.add(targetPosition.horizontal, pageSpan);
            }
        } else {
            if (targetPosition.vertical != 0) {
                PageSpan pageSpan = mPageSpans.get(targetPosition.horizontal);
                pageSpan.remove(targetPosition.vertical);
            } else {
                mPageSpans.remove(targetPosition.horizontal);

            }
        }

        // Thumbnails are rebuilt from the edited span list, and the view then smooth-scrolls to
        // the selection if its span still has a slot.
        createThumbnails();
        if (selectedThumbnail != null) {
            smoothScrollTo(getScrolledPositionForThumbnail(selectedThumbnail), 0);
        }

    }

    @Override
    public void destroy() {
        clearAnimation();
        // Stops the queued rebuild before clearViews nulls the container, because createThumbnails
        // would use the container.
        mCreateThumbnailRunnable.setIsKilled(true);
        removeCallbacks(mCreateThumbnailRunnable);
        clearViews(true);
    }

    private void clearViews(boolean isbeingDestroyed) {
        thumbnailsContainer.removeAllViews();
        if (isbeingDestroyed) {
            thumbnailsContainer = null;
            mThumbnailPageViewController = null;
        }
        // get(i) finds every entry because createThumbnails appends keys 0 to n-1 with no gaps.
        for (int i = 0; i < thumbnails.size(); i++) {
            thumbnails.get(i).recycle();
        }
        thumbnails.clear();
    }

    @Override
    public int getNavigationBarHeight() {
        return mThumbnailPageViewController.getScrubberHeight();
    }

    /**
     * Maps each thumbnail slot to the first span it shows and records which spans are shown alone.
     */
    private class PositionMapper {
        private Map<Integer, Integer> map;
        private List<Integer> mSinglePage;

        PositionMapper() {
            reCalculatePosition();
        }

        void reCalculatePosition() {
            map = new HashMap<>(mPageSpans.size());
            mSinglePage = new ArrayList<>();
            // In landscape without fit-to-width, an inner non-spread, non-interstitial span is
            // paired with the next one, e.g. spans 0,1,2,3,4 become thumbnails 0→0, 1→1, 2→3, as
            // in PageViewIndexCalculationUtil. The first span, and the last when it starts a sheet,
            // stay single.
            for (int i = 0, viewPos = 0; i < mPageSpans.size(); i++) {
                map.put(viewPos, i);
                com.valtalia.enews.model.Page leftPage = mPageSpans.get(i).getPage(0);
                // The orientation and fit-to-width setting are read on every recalculation, so a
                // rebuild after a rotation pairs spans again.
                boolean isFirstPage = i == 0 ? true : false;
                boolean isLastPage = i == mPageSpans.size() - 1 ? true : false;

                if (!isFirstPage && !isLastPage && !leftPage.isSpread() && !issue.isInterstitialPage(leftPage.getIndex())
                        && thumbnailsContainer.getContext().getResources().getConfiguration().orientation
                        == Configuration.ORIENTATION_LANDSCAPE && !CCISettingsManager.INSTANCE.getCCIEmbedKitSettings().isPageFitToWidth()) {
                    // the following span shares this thumbnail
                    i++;
                }else{
                    // Spans that are shown alone, and the first span of each pair, are recorded.
                    mSinglePage.add(i);
                }
                viewPos++;
            }
        }

        boolean isSinglePage(int thumbnailIndex){
            return mSinglePage.contains(thumbnailIndex);
        }

        int getLogicalPosition(int thumbnailIndex) {
            // A slot without an entry returns null, and unboxing that null throws, so callers must
            // pass a slot below getCount().
            return map.get(thumbnailIndex);
        }

        int getCount() {
            return map.size();
        }

    }

    private class CreateThumbnailKillableRunnable extends KillableRunable {

        @Override
        public void doWork() {
            // Rebuilds the thumbnails and uses postInvalidate to request a redraw of the strip.
            if (context != null) {
                createThumbnails();
                postInvalidate();
            }

        }
    }
}
