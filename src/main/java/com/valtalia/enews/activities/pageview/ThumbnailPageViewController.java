/*
 * Sizes the thumbnail scrubber panel and keeps its thumbnail bar in step with the reader. The
 * constructor converts dp constants to pixels, takes a reference page size and a maximum scrubber
 * height from the widest span, and then sets the sliding panel's anchor and expand points as
 * fractions of display height. Its steps depend on order: getMaxScrubberHeight reads the row
 * height computed before it, and initLayout reads the maximum. Thumbnail height grows linearly as
 * the panel is dragged between its minimum and maximum heights. setThumbnailNavigationView must be
 * called before notifyInterstitialsUpdate or destroy.
 */
package com.valtalia.enews.activities.pageview;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;

import com.valtalia.enews.activities.pageview.digital.Coordinates;
import com.valtalia.enews.activities.pageview.thirdparty.slidinguppanel.SlidingUpPanelLayout;
import com.valtalia.enews.activities.pageview.thumbnail.thumbnailnavigationbar.ThumbnailNavigationBar;
import com.valtalia.enews.model.Issue;
import com.valtalia.enews.model.Page;
import com.valtalia.enews.model.PageSpan;
import com.valtalia.enews.settings.CCISettingsManager;
import com.valtalia.enews.util.DisplayUtil;
import com.valtalia.lib.enews.R;

import java.lang.ref.WeakReference;
import java.util.List;

public class ThumbnailPageViewController {

    private static final int SCRUBBER_MIN_HEIGHT = 200;
    private static final int SCRUBBER_MAX_HEIGHT = 500;
    private static final int SINGLE_SCRUBBER_MIN_HEIGHT = 150;
    private static final int DEFAULT_THUMB_HEIGHT = 100;
    private static final int DEFAULT_SINGLE_THUMB_HEIGHT = 130;
    /**
     * Row height in dp; getMaxRowHeightInPixel converts it with the display metrics.
     */
    private static int MAX_ROW_HEIGHT = 180;
    /**
     * Taken from the embed settings; when true the panel holds one row, cannot expand, and hides
     * its drag handle.
     */
    private boolean mIsSingleScrubber = false;
    private Issue mIssue;
    private ThumbnailNavigationBar mThumbnailNavigationView;
    private WeakReference<Context> mContext;
    private SlidingUpPanelLayout mSlidingUpPanelLayout;
    private int mDefaultMaxScrubberHeight;
    private int mDefaultMinScrubberHeight;
    private int mDefaultThumbnailHeight;
    private int mDefaultThumbnailRowHeight;
    /**
     * Fraction of display height the panel occupies. It starts at the anchor fraction and is
     * updated through setScrubberOffset.
     */
    private float mScrollOffset;
    /**
     * Reference page size that digital thumbnails are scaled against.
     */
    private ThumbnailNavigationBar.WidthAndHeight mWidthAndHeight;
    private int mMaxScrubberHeight;
    /**
     * Last coordinates sent to the bar, kept so a later clear can pass them again.
     */
    private Coordinates mCoordinates;

    /**
     * Every pixel value is computed here once, from the context's display metrics, and is not
     * refreshed later.
     */
    public ThumbnailPageViewController(Issue pIssue, WeakReference<Context> pContext, SlidingUpPanelLayout pSlidingUpPanelLayout) {
        mIssue = pIssue;
        mContext = pContext;
        mIsSingleScrubber = CCISettingsManager.INSTANCE.getCCIEmbedKitSettings().isSingleRowOverviewScrubberEnabled();
        mSlidingUpPanelLayout = pSlidingUpPanelLayout;
        mDefaultMaxScrubberHeight = getDefaultMaxScrubberHeight();
        mDefaultMinScrubberHeight = getDefaultMinScrubberHeight();
        mDefaultThumbnailHeight = getDefaultThumbHeightInPixel();
        mDefaultThumbnailRowHeight = getMaxRowHeightInPixel();
        mWidthAndHeight = dimensionsOfNonSpreadPage();
        mMaxScrubberHeight = getMaxScrubberHeight();
        initLayout();
    }

    private void initLayout() {
        mSlidingUpPanelLayout.findViewById(R.id.dragView).setVisibility(!mIsSingleScrubber ? View.VISIBLE: View.GONE);
        mScrollOffset = getAnchorHeight();
        mSlidingUpPanelLayout.setAnchorPoint(mScrollOffset);
        mSlidingUpPanelLayout.setExpandPoint(getExpandedHeight());
        mSlidingUpPanelLayout.setExpandable(!mIsSingleScrubber);
    }

    public void setScrubberOffset(float pOffset) {
        mScrollOffset = pOffset;
    }

    /**
     * Scales the current thumb height by the page's height against the reference height, then sets
     * width from the aspect ratio. For example, a thumb height of 300 with equal page and
     * reference heights and an aspect ratio of 0.7 gives 210×300.
     */
    public ThumbnailNavigationBar.WidthAndHeight calculateDimensionsOfDigitalThumbnail(Page pPage) {
        int thumbHeight = getThumbHeight();
        int height = (int) (thumbHeight * (pPage.getHeight() / (double) mWidthAndHeight.height));
        int width = (int) (height * pPage.getAspectRatio());
        return new ThumbnailNavigationBar.WidthAndHeight(width, height);
    }

    /**
     * Multi-row: the widest span sets the row count, plus a 55 dp (digital) or 80 dp margin,
     * capped at the default maximum. For example, rows of 360 px, two pages and a 160 px margin
     * give 880 px unless the cap is lower.
     */
    private int getMaxScrubberHeight() {
        if (!mIsSingleScrubber) {
            int maxRows = 0;
            for (PageSpan s : mIssue.getSpans()) {
                maxRows = Math.max(maxRows, s.size());
            }
            int calHeight = (maxRows * mDefaultThumbnailRowHeight) + DisplayUtil.getPixelFromDP(mContext.get().getResources().getDisplayMetrics(), mIssue.isDigital() ? 55 : 80);
            return Math.min(mDefaultMaxScrubberHeight, calHeight);
        } else {
            return mDefaultThumbnailRowHeight;
        }
    }

    private int getMaxRowHeightInPixel() {
        return DisplayUtil.getPixelFromDP(mContext.get().getResources().getDisplayMetrics(), MAX_ROW_HEIGHT);
    }

    private int getDefaultThumbHeightInPixel() {
        return DisplayUtil.getPixelFromDP(mContext.get().getResources().getDisplayMetrics(), !mIsSingleScrubber ? DEFAULT_THUMB_HEIGHT : DEFAULT_SINGLE_THUMB_HEIGHT);
    }

    private int getDefaultMaxScrubberHeight() {
        return DisplayUtil.getPixelFromDP(mContext.get().getResources().getDisplayMetrics(), SCRUBBER_MAX_HEIGHT);
    }

    private int getDefaultMinScrubberHeight() {
        int height = DisplayUtil.getPixelFromDP(mContext.get().getResources().getDisplayMetrics(), !mIsSingleScrubber ? SCRUBBER_MIN_HEIGHT : SINGLE_SCRUBBER_MIN_HEIGHT);
        // For digital issues in multi-row mode, 55 dp is taken off the minimum, matching the
        // offset getScrubberHeight subtracts.
        return mIssue.isDigital() && !mIsSingleScrubber ? height - DisplayUtil.getPixelFromDP(mContext.get().getResources().getDisplayMetrics(), 55) : height;
    }

    /**
     * Linear interpolation: default plus (row minus default) times (scrubber minus min) over (max
     * minus min). For example, a default of 200, row 360, min 340, max 880 and scrubber 610 give
     * 200 + 160×0.5 = 280. The result is not clamped.
     */
    private int getThumbHeight() {
        float difference = mDefaultThumbnailHeight;
        if (!mIsSingleScrubber) {
            difference = mDefaultThumbnailRowHeight - mDefaultThumbnailHeight;
            float multiplier = (getScrubberHeight() - mDefaultMinScrubberHeight) / (float) ((mMaxScrubberHeight) - mDefaultMinScrubberHeight);
            difference *= multiplier;
            difference = (int) difference + mDefaultThumbnailHeight;
        }
        return (int) difference;
    }

    /**
     * Panel fraction times display height, minus 55 dp for digital issues in multi-row mode. It
     * needs the context, so it cannot be called after destroy.
     */
    public int getScrubberHeight() {
        WindowManager wm = (WindowManager) mContext.get().getSystemService(Context.WINDOW_SERVICE);
        if (mIssue.isDigital() && !mIsSingleScrubber) {
            return (int) (DisplayUtil.getHeight(wm.getDefaultDisplay()) * mScrollOffset) - DisplayUtil.getPixelFromDP(mContext.get().getResources().getDisplayMetrics(), 55);
        } else {
            return (int) (DisplayUtil.getHeight(wm.getDefaultDisplay()) * mScrollOffset);
        }
    }

    /**
     * Prefers the model page size, then the first non-spread page, then half the width of the
     * first page when every page is a spread.
     */
    private ThumbnailNavigationBar.WidthAndHeight dimensionsOfNonSpreadPage() {
        if (mIssue.hasModelPageSizes()) {
            return new ThumbnailNavigationBar.WidthAndHeight(mIssue.getModelPageWidth(), mIssue.getModelPageHeight());
        } else {
            for (Page p : mIssue.getPages()) {
                if (!p.isSpread()) {
                    return new ThumbnailNavigationBar.WidthAndHeight((int) p.getWidth(), (int) p.getHeight());
                }
            }
            Page page = mIssue.getPages().get(0);
            return new ThumbnailNavigationBar.WidthAndHeight((page.getWidth() / 2), page.getHeight());
        }
    }

    /**
     * Maximum scrubber height as a fraction of display height, the form setExpandPoint takes.
     */
    private float getExpandedHeight() {
        WindowManager wm = (WindowManager) mContext.get().getSystemService(Context.WINDOW_SERVICE);
        return mMaxScrubberHeight / (float) DisplayUtil.getHeight(wm.getDefaultDisplay());
    }

    public boolean isContextNull() {
        return mContext == null;
    }

    /**
     * Starts from the minimum height, takes off 10 dp for digital issues, adds 65 dp for digital
     * issues in multi-row mode, and returns the result as a fraction of display height.
     */
    public float getAnchorHeight() {
        int height = mDefaultMinScrubberHeight + DisplayUtil.getPixelFromDP(mContext.get().getResources().getDisplayMetrics(), mIssue.isDigital() ? -10 : 0);
        return (float) (mIssue.isDigital() && !mIsSingleScrubber ? height + DisplayUtil.getPixelFromDP(mContext.get().getResources().getDisplayMetrics(), 65) : height)
            / DisplayUtil.getHeight(((WindowManager) mContext.get().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay());
    }

    /**
     * After this, isContextNull returns true and every method that reads mContext would fail.
     */
    public void destroy() {
        mContext = null;
        mThumbnailNavigationView.destroy();
    }

    public SlidingUpPanelLayout.PanelState getScrubberPanelState() {
        return mSlidingUpPanelLayout.getPanelState();
    }

    public void setScrubberPanelState(SlidingUpPanelLayout.PanelState pPanelState) {
        // Skips the call when the panel is already in that state.
        if (mSlidingUpPanelLayout.getPanelState() != pPanelState) {
            mSlidingUpPanelLayout.setPanelState(pPanelState);
        }
    }

    public void notifyInterstitialsUpdate(Page page, Coordinates pCoordinates, boolean pIsAnimated, boolean forceRaw) {
        // A nonzero vertical value passes both values through unchanged. Otherwise the horizontal
        // value is mapped through getPositionForLandscape and the offset is 0.
        if (pCoordinates != null && page != null) {
            int position = pCoordinates.horizontal;
            int offset = 0;
            if (pCoordinates.vertical != 0) {
                offset = pCoordinates.vertical;
            } else {
                position = getPositionForLandscape(getIssue().getSpans(), pCoordinates.horizontal, forceRaw);
            }
            mCoordinates = new Coordinates(position, offset);
            mThumbnailNavigationView.notifyPagesChanged(page, mCoordinates, pIsAnimated);
        } else {
            // A null page or null coordinates sends one clearing update with the previous
            // coordinates, then forgets them so repeated clears notify nothing.
            if (mCoordinates != null) {
                mThumbnailNavigationView.notifyPagesChanged(null, mCoordinates, pIsAnimated);
                mCoordinates = null;
            }
        }
    }

    /**
     * Counts spans until enough landscape slots have passed. Spreads and interstitials take one
     * slot each, and regular pages pair up, except that the first span counts alone. For example,
     * three regular spans with position 2 return 3. Digital issues and forceRaw return the
     * position unchanged. A position that is never reached returns the number of spans.
     */
    private int getPositionForLandscape(List<PageSpan> spans, int pagePosition, boolean forceRaw) {
        if (mIssue.isDigital() || forceRaw)
            return pagePosition;

        int currentPageIndex = 0;
        int pagePositionWithoutSpread = 0;
        int pairCounter = 0;
        for (int i = 0; i < spans.size() && pagePositionWithoutSpread != pagePosition; i++) {
            Page page = spans.get(i).getPage(0);
            if (page.isSpread() || mIssue.isInterstitialPage(page.getIndex())) {
                currentPageIndex++;
                pagePositionWithoutSpread++;
                pairCounter = 0;
            } else {
                currentPageIndex++;
                pairCounter++;
                if(pairCounter == 2 || i == 0){
                    pagePositionWithoutSpread++;
                    pairCounter = 0;
                }
            }
        }
        return currentPageIndex;
    }

    public void setThumbnailNavigationView(ThumbnailNavigationBar thumbnailNavigationView) {
        mThumbnailNavigationView = thumbnailNavigationView;
    }

    public Issue getIssue() {
        return mIssue;
    }

}
