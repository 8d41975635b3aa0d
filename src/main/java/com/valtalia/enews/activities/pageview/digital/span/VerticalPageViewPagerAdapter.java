/*
 * Builds and manages the vertically stacked pages of one horizontal column of a digital issue,
 * serving as the ViewPager adapter for that column. When the pager asks for a position,
 * instantiateItem resolves the Page through PhysicalIssue, wraps its views in a PageBundle and
 * records it in activePages; loadPage then fills it with either a WebView holding scaled
 * HTML/XHTML or a MuPDF DocumentContainer, merging two PDFs for a two-page landscape column.
 * setPrimaryItem tracks the focused bundle in currentPageBundle, and most public queries
 * (fit-to-width, scroll lock, interaction state, snapshots, bookmarks) read that field, so they
 * expect the pager to have set a primary item first. For digital issues, spread pages wider than
 * the screen are kept aligned with neighbouring pages by scrolling and translating their web
 * views, and PDF link, double-tap and pinch callbacks are turned into article navigation, external
 * intents and analytics events.
 */
package com.valtalia.enews.activities.pageview.digital.span;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseArray;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.artifex.mupdf.util.PDFUtil;
import com.artifex.mupdf.viewer.DocumentContainer;
import com.artifex.mupdf.viewer.HitLinkInfo;
import com.artifex.mupdf.viewer.ReaderView;
import com.valtalia.bookmark.data.BookmarkData;
import com.valtalia.enews.activities.archive.BookmarkHelper;
import com.valtalia.enews.activities.pageview.PageWebViewClient;
import com.valtalia.enews.activities.pageview.digital.PhysicalIssue;
import com.valtalia.enews.activities.pageview.digital.workarounds.jump.JumpPolygon;
import com.valtalia.enews.activities.pageview.digital.workarounds.widgetbox.PageComponentContainer;
import com.valtalia.enews.events.CCIArticleEvent;
import com.valtalia.enews.events.CCIEventActionEnum;
import com.valtalia.enews.events.CCIEventContextEnum;
import com.valtalia.enews.events.CCIPageEvent;
import com.valtalia.enews.events.EventIssueInformation;
import com.valtalia.enews.events.EventPageInformation;
import com.valtalia.enews.events.notification.Notifier;
import com.valtalia.enews.external.ExternalLibServiceHandler;
import com.valtalia.enews.interstitial.InterstitialService;
import com.valtalia.enews.manager.CCIArticleManager;
import com.valtalia.enews.model.Article;
import com.valtalia.enews.model.Bookmark;
import com.valtalia.enews.model.ClickableAd;
import com.valtalia.enews.model.Issue;
import com.valtalia.enews.model.Page;
import com.valtalia.enews.model.PageSpan;
import com.valtalia.enews.protocol.internal.InternalURLHandler;
import com.valtalia.enews.reader.IReaderView;
import com.valtalia.enews.settings.CCIEmbedKitIssueSettings;
import com.valtalia.enews.settings.CCISettingsManager;
import com.valtalia.enews.util.CCIImageUtil;
import com.valtalia.enews.util.DisplayUtil;
import com.valtalia.enews.util.FileBatchIO;
import com.valtalia.enews.util.OrientationUtils;
import com.valtalia.enews.util.SystemInformationUtil;
import com.valtalia.lib.enews.R;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class VerticalPageViewPagerAdapter extends PagerAdapter implements PageComponentContainer {

    /**
     * Log tag for the PDF-related debug messages; the other log calls use getClass().getName()
     * instead.
     */
    private static final String TAG = VerticalPageViewPagerAdapter.class.getName();

    /**
     * Duration in milliseconds of the animated translation that translateView applies only to the
     * current page's web view.
     */
    private static final long TRANSLATION_ANIMATION_DURATION = 300;

    /**
     * Source of every page lookup; pages are always resolved as (horizontalIndex, verticalIndex)
     * pairs against this object.
     */
    private PhysicalIssue physicalIssue;
    /**
     * Column this adapter serves; it feeds getCount, getPhysicalPage and the
     * first/middle/last-span checks that decide between single and two-page landscape content.
     */
    private int horizontalIndex;
    /**
     * Held weakly and dereferenced with get() throughout without a null check, so every call
     * expects the activity to still be alive.
     */
    private WeakReference<Activity> parentActivity;
    private Display display;
    /**
     * Jump polygons keyed by vertical index; getCurrentJumpPolygons reads the entry for the
     * current page and gets null when none was stored.
     */
    protected SparseArray< JumpPolygon[] > pageJumpPolygons = new SparseArray<>();
    /**
     * Looked up once in the constructor and may be null, which is why every use checks it before
     * asking for the interstitial view.
     */
    private InterstitialService interstitialService;
    private CCIEmbedKitIssueSettings mCciEmbedKitIssueSettings;


    /**
     * Bundles live between instantiateItem and destroyItem; async merge results and PDF link
     * callbacks check membership here to ignore pages that have already been destroyed.
     */
    private List<PageBundle> activePages = new ArrayList<>();
    /**
     * Last bundle passed to setPrimaryItem; null until the pager sets a primary item, and several
     * public methods dereference it without checking.
     */
    private PageBundle currentPageBundle = null;
    /**
     * Mirrors shown()/hidden(); setPrimaryItem only forwards shown/hidden notifications to web
     * view clients while this is true.
     */
    private boolean shown;

    /**
     * Per vertical index flag read by isPageInteractionOnGoing for web view pages; a missing key
     * counts as false.
     */
    protected SparseArray<Boolean> widgetOperationMode = new SparseArray<>();
    /**
     * Per vertical index flag for PDF pages, set true by onDocMotion and false when the document
     * reports it is ready to move to the next or previous page.
     */
    protected SparseArray<Boolean> pageOperationMode = new SparseArray<>();

    private boolean mIsCaptureWebview = false;

    /**
     * Reads issue settings, the default display and the optional interstitial service immediately,
     * so the activity behind the weak reference must be alive at construction.
     */
    public VerticalPageViewPagerAdapter(PhysicalIssue physicalIssue, int horizontalIndex, WeakReference<Activity> parentActivity) {
        this.physicalIssue = physicalIssue;
        this.horizontalIndex = horizontalIndex;
        this.parentActivity = parentActivity;
        mCciEmbedKitIssueSettings = CCISettingsManager.INSTANCE.getCCIEmbedKitIssueSettings(parentActivity.get(),physicalIssue.getIssue());
        this.display = parentActivity.get().getWindowManager().getDefaultDisplay();
        this.interstitialService =  ExternalLibServiceHandler.INSTANCE.getLibServiceOfType(InterstitialService.class);
    }

    /*
    View Pager adapter requirements:
        This adapter has no horizontal index, but is assigned one

        This adapter only creates and destroys pages. When called on
        to create and destroy pages, we must return pages based on their
        page index.

        Creating a page consists of adding a child view to the view group.
        Therefore, we must have a way of identifying children views.

        Destroying a page consists of removing a child view.

        */

    public void setHorizontalIndex(int horizontalIndex) {
        // Later page lookups, getCount and getItemPosition all use the new column, so positions
        // computed before the change refer to the old column.
        this.horizontalIndex = horizontalIndex;
    }

    /**
     * Linear search over the live bundles by pager position; returns null when that position is
     * not currently instantiated.
     */
    private PageBundle getPageBundle(int verticalIndex) {
        PageBundle result = null;

        for (PageBundle pageBundle : activePages) {
            if (pageBundle.verticalIndex == verticalIndex) {
                result = pageBundle;
                break;
            }
        }

        return result;
    }

    /**
     * Pauses only web view pages; PDF bundles have a null webView and are skipped.
     */
    protected void pauseCurrentWebViews() {
        for (PageBundle pageBundle : activePages) {
            if (pageBundle.webView != null) {
                pageBundle.webView.onPause();
            }
        }
    }

    protected void resumeCurrentWebViews() {
        for (PageBundle pageBundle : activePages) {
            if (pageBundle.webView != null) {
                pageBundle.webView.onResume();
            }
        }
    }

    /**
     * Tears down the web views and PDF containers of every live bundle but leaves activePages and
     * the frames themselves in place.
     */
    protected void destroyCurrentWebViews(ViewGroup container) {
        for (PageBundle pageBundle : activePages) {
            if (pageBundle.webView != null) {
                container.removeView(pageBundle.webView);
                pageBundle.webView.destroy();
            }
            if (pageBundle.pdfDocContainer != null) {
                pageBundle.pdfDocContainer.onDestroy();
                pageBundle.pdfDocContainer = null;
            }
        }

    }


    /**
     * Creates the page at this position inside a fresh FrameLayout, returns the PageBundle as the
     * pager key, and relies on isViewFromObject matching the bundle's layout to that frame.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Position is used as the vertical index within the current column; the Page carries the
        // issue-wide index stored in the bundle as pageIndex.
        Page page = physicalIssue.getPhysicalPage(horizontalIndex, position);

        FrameLayout frame = new FrameLayout(parentActivity.get());



        // Checked before any view is added: when the content file is already on disk (or the page
        // is a dummy) no overlay or loading preview is stacked on the frame.
        boolean isExist = mainResourceAlreadyExists(page);
        // Overlay and preview are passed as null here and attached further down only when the
        // resource is still missing.
        PageBundle pageBundle = preparePageBundleWithViews(page,null,null, position,frame );


        // Only web view pages add their view now; PDF pages get their document view added to the
        // frame later by loadPdfFileInView.
        if (!page.hasPdf() ) {
            FrameLayout.LayoutParams layoutParams =
                    new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            if(physicalIssue.getIssue().isDigital()) {
                pageBundle.webView.getSettings().setLoadWithOverviewMode(true); //Load the page matching it to the device
                layoutParams.gravity = Gravity.RIGHT;
            }

            pageBundle.webView.setLayoutParams(layoutParams);
            frame.addView(pageBundle.webView);
        }


        // Overlay and preview are added after the web view, so they sit above it in the frame's
        // drawing order.
        if (!isExist) {
            View overlay = includeOverlay(frame);
            View previewView = parentActivity.get().getLayoutInflater().inflate( R.layout.page_loading_view, null);
            pageBundle.previewView = previewView;

            if (!page.hasPdf()) {
                pageBundle.webViewClient.setOverlay(overlay);

                pageBundle.webViewClient.setPreview(previewView);
            }

            preparePreviewView(page, pageBundle, frame, previewView);
            frame.addView(previewView);
        }

        // Must be registered before loadPage, because async PDF merging and link callbacks only
        // act on bundles still present in activePages.
        activePages.add(pageBundle);

         container.addView(frame);
        // Runs after the frame is in the container; for PDFs the document view is appended to the
        // frame on top of the preview.
        loadPage(pageBundle);

        return pageBundle;
    }

    /**
     * Chooses and sizes the thumbnail shown while the real page loads; falls back to showing the
     * progress spinner whenever no bitmap could be produced or the page is a dummy.
     */
    private void preparePreviewView(Page page, PageBundle pageBundle, FrameLayout frame,  View previewView) {

        // Top alignment is used only when the issue asks for it and a single page is on screen
        // (single page mode or portrait).
        ImageView preview = previewView.findViewById(R.id.page_preview_image_view);

        if (!page.isDummy()) {

            if (physicalIssue.getIssue().getAlignTop() && (physicalIssue.isSinglePageViewMode() || parentActivity.get().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)) {
                preview.setScaleType(ImageView.ScaleType.FIT_START);
            }


            // Digital issues first crop the page thumbnail to the screen's aspect ratio and size
            // the preview to the visible page area, then the generic thumbnail logic below runs
            // and may replace the bitmap.
            if (physicalIssue.getIssue().isDigital()) {
                String digitalPagePreviewSrc = physicalIssue.getIssue().getThumbnailFiles().get(page.getIndex());
                File pagePreviewNewFile = physicalIssue.getIssue().getFile(digitalPagePreviewSrc);
                Uri pagePreviewSrc = Uri.parse("file://" + pagePreviewNewFile.getPath());
                Bitmap pagePreviewBitmap = BitmapFactory.decodeFile(pagePreviewSrc.getPath());//Todo memory problem with this
                // Ratio of the visible page area, each side clamped to the display; used to crop
                // the thumbnail so it matches what the web view will show.
                double screenSideRatio =  (double) getVisiblePageWidthInActualPixels(pageBundle) / (double) getVisiblePageHeightInActualPixels(pageBundle);
                // A missing thumbnail takes the screen ratio, so neither crop branch runs and
                // createBitmap is never called on null.
                double bitMapRatio = pagePreviewBitmap == null ? screenSideRatio : (double) pagePreviewBitmap.getWidth() / (double) pagePreviewBitmap.getHeight();
                // A taller thumbnail keeps its width and is cut to the screen ratio from the top,
                // e.g. 600x1000 against a 0.75 screen ratio becomes 600x800.
                if (bitMapRatio < screenSideRatio) {
                    pagePreviewBitmap = Bitmap.createBitmap(pagePreviewBitmap, 0, 0, pagePreviewBitmap.getWidth(), (int) (pagePreviewBitmap.getWidth() / screenSideRatio));
                } else if (bitMapRatio > screenSideRatio && bitMapRatio > 2) {
                    pagePreviewBitmap = Bitmap.createBitmap(pagePreviewBitmap, 0, 0, (int) (pagePreviewBitmap.getHeight() * screenSideRatio), pagePreviewBitmap.getHeight());
                }

                preview.setBackgroundColor(mCciEmbedKitIssueSettings.getIssuePreviewHtmlBackgroundColor());
                preview.setImageBitmap(pagePreviewBitmap);
                preview.invalidate();
                preview.requestLayout();

                // Preview layout size starts as the visible page size in pixels and may be shrunk
                // below for near-fit spreads.
                int width = getVisiblePageWidthInActualPixels(pageBundle);
                int height = getVisiblePageHeightInActualPixels(pageBundle);
                double screenScaleForPage = (double) physicalIssue.getIssue().getDesignWidth() / width;

                // Only when the design width is 95-100% of the visible width is the preview shrunk
                // to the design width, e.g. design 1000 and width 1040 give 0.9615, so a height of
                // 1300 becomes 1250.
                if (screenScaleForPage < 1 && screenScaleForPage > 0.95) {
                    //when there is 2Page(Spread) issue where the physical page size in smaller than canvas( screen)
                    width = physicalIssue.getIssue().getDesignWidth();
                    height = (int)((double)height * screenScaleForPage);
                }

                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
                params.gravity = Gravity.CENTER;
                preview.setLayoutParams(params);

                // Spreads get a scroll listener that keeps neighbouring pages aligned; other pages
                // are translated to x = 0.
                if (isSpread(pageBundle)) {
                    ensureSpreadKeptInPlace(pageBundle);
                } else {
                    placePageInCenter(pageBundle);
                }
            }

            // Thumbnail selection for all issues depends on orientation: one page in portrait or
            // single page mode, otherwise a landscape column that may combine two pages.
            Bitmap previewBitmap = null;
            int spanCount = physicalIssue.getPhysicalSpanCount(false);
            Issue issue = physicalIssue.getIssue();
            int atPage = page.getIndex();
            // Left page of the landscape column that this page belongs to; the right page is
            // assumed to be the next index.
            int pageLeftIndex = physicalIssue.getIssue().getLeftIndexForReplicaColumn(page.getIndex());
            //If this page is in portrait mode
            if ( physicalIssue.isSinglePageViewMode() || parentActivity.get().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                // Each thumbnail path is cut after its last "/files/" segment (7 characters)
                // before decoding; if that segment is absent lastIndexOf gives -1 and the cut
                // starts at character 6.
                String previewFilePath = issue.getFile(issue.getThumbnailFiles().get(atPage)).getPath();

                previewBitmap = CCIImageUtil.getBitmapInSafeMode(previewFilePath.substring(previewFilePath.lastIndexOf("/files/") + 7, previewFilePath.length()), parentActivity.get().getResources().getDisplayMetrics().widthPixels, parentActivity.get().getResources().getDisplayMetrics().heightPixels);

                if (previewBitmap != null) {
                    // A landscape-shaped thumbnail in single page display is cut to its left half,
                    // e.g. 1600x1000 (ratio 1.6) becomes 800x1000.
                    double ratio = (double) previewBitmap.getWidth() / (double) previewBitmap.getHeight();
                    if (ratio > 1) {
                        previewBitmap = Bitmap.createBitmap(previewBitmap, 0, 0, (int) (previewBitmap.getHeight() * (ratio / 2)), previewBitmap.getHeight());
                    }
                }


            } else {
                //the horizontalIndex is changed as we swipe from one span to another.
                if (horizontalIndex != 0 && horizontalIndex != spanCount - 1) {
                    // Middle columns in landscape: a spread column uses the left page's thumbnail
                    // alone, an interstitial uses its own thumbnail, and any other column joins
                    // left and right thumbnails side by side.
                    if (issue.isSpreadAtColumn(pageLeftIndex)) {
                        String previewFilePath = issue.getFile(issue.getThumbnailFiles().get(pageLeftIndex)).getPath();
                        previewBitmap = CCIImageUtil.getBitmapInSafeMode(previewFilePath.substring(previewFilePath.lastIndexOf("/files/") + 7, previewFilePath.length()), parentActivity.get().getResources().getDisplayMetrics().widthPixels, parentActivity.get().getResources().getDisplayMetrics().heightPixels);
                    } else if (issue.isInterstitialPage(page.getIndex())) {
                        String previewFilePath = issue.getFile(issue.getThumbnailFiles().get(page.getIndex())).getPath();
                        previewBitmap = CCIImageUtil.getBitmapInSafeMode(previewFilePath.substring(previewFilePath.lastIndexOf("/files/") + 7, previewFilePath.length()), parentActivity.get().getResources().getDisplayMetrics().widthPixels, parentActivity.get().getResources().getDisplayMetrics().heightPixels);
                    } else {
                        // Left and right thumbnails are decoded separately and joined only if both
                        // decode; otherwise previewBitmap stays null and the spinner is shown.
                        String previewFilePathLeft = issue.getFile(issue.getThumbnailFiles().get(pageLeftIndex)).getPath();
                        Bitmap previewBitmapLeft = CCIImageUtil.getBitmapInSafeMode(previewFilePathLeft.substring(previewFilePathLeft.lastIndexOf("/files/") + 7, previewFilePathLeft.length()), parentActivity.get().getResources().getDisplayMetrics().widthPixels, parentActivity.get().getResources().getDisplayMetrics().heightPixels);

                        // Right index is clamped to the last thumbnail, so a left page at the end
                        // of the issue pairs with itself.
                        int pageRightIndex = pageLeftIndex + 1;
                        if (pageRightIndex >= issue.getThumbnailFiles().size()) {
                            pageRightIndex = issue.getThumbnailFiles().size() - 1;
                        }

                        String previewFilePathRight = issue.getFile(issue.getThumbnailFiles().get(pageRightIndex)).getPath();
                        Bitmap previewBitmapRight = CCIImageUtil.getBitmapInSafeMode(previewFilePathRight.substring(previewFilePathRight.lastIndexOf("/files/") + 7, previewFilePathRight.length()), parentActivity.get().getResources().getDisplayMetrics().widthPixels, parentActivity.get().getResources().getDisplayMetrics().heightPixels);
                        if (previewBitmapLeft != null && previewBitmapRight != null) {
                            previewBitmap = combineImages(previewBitmapLeft, previewBitmapRight);
                        }
                    }
                } else {
                    // First and last columns show a single page; the last column always uses the
                    // last thumbnail in the issue rather than the page's own index.
                    if( horizontalIndex == (spanCount -1) ) {
                        atPage = issue.getThumbnailFiles().size() -1;
                    }
                    String previewFilePath = issue.getFile(issue.getThumbnailFiles().get(atPage)).getPath();
                    previewBitmap = CCIImageUtil.getBitmapInSafeMode(previewFilePath.substring(previewFilePath.lastIndexOf("/files/") + 7, previewFilePath.length()), parentActivity.get().getResources().getDisplayMetrics().widthPixels, parentActivity.get().getResources().getDisplayMetrics().heightPixels);
                }
            }

            // When no thumbnail exists the image view stays empty and the progress indicator is
            // revealed instead.
            if (previewBitmap != null) {
                preview.setBackgroundColor(mCciEmbedKitIssueSettings.getIssuePreviewHtmlBackgroundColor());
                preview.setImageBitmap(previewBitmap);
                preview.invalidate();
                preview.requestLayout();
            } else {
                previewView.findViewById(R.id.page_loading_progress).setVisibility(View.VISIBLE);
            }
        } else {
            previewView.findViewById(R.id.page_loading_progress).setVisibility(View.VISIBLE);
        }
    }



    /**
     * Adds a half-transparent black view covering the whole frame; it is handed to the web view
     * client together with the preview.
     */
    private View includeOverlay(FrameLayout frame) {
        View overlay = new View(parentActivity.get());
        overlay.setBackgroundColor(Color.BLACK);
        overlay.setAlpha(0.5f);
        frame.addView(overlay);
        overlay.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return overlay;
    }



    /**
     * Builds the bundle for one page: PDF pages get an empty bundle whose DocumentContainer is
     * created during loading, while other pages get a fully configured DigitalWebView with its own
     * client and chrome client.
     */
    private PageBundle preparePageBundleWithViews(Page page,View overlay,View previewView, int verticalIndex, FrameLayout frame) {
        PageBundle pageBundle;
        if (page.hasPdf()) {
            pageBundle = new PageBundle(frame, previewView, null, null, null, verticalIndex, page.getIndex(), CCISettingsManager.INSTANCE.getCCIEmbedKitSettings().isPageFitToWidth());
        } else {
            // A new client per page, bound to the issue-wide page index so its callbacks refer to
            // the right page.
            PageWebViewClient webViewClient = new PageWebViewClient(parentActivity, physicalIssue,  page.getIndex());
            DigitalWebView webView = new DigitalWebView(parentActivity.get());
            webView.setVisibility(View.VISIBLE);
            webView.setBackgroundColor(Color.TRANSPARENT);
            webView.setWebViewClient(webViewClient);

            // The chrome client receives the page frame, the activity's content root and the
            // preview view, which is null when called from instantiateItem.
            VideoEnabledWebChromeClient webChromeClient = new VideoEnabledWebChromeClient(frame, (ViewGroup) parentActivity.get().findViewById(android.R.id.content), previewView, webView) {
            };
            webChromeClient.setOnToggledFullscreen(new VideoEnabledWebChromeClient.ToggledFullscreenCallback() {

                @Override
                public void toggledFullscreen(boolean fullscreen) {
                    // Entering fullscreen video sets fullscreen and keep-screen-on window flags
                    // and locks orientation; leaving clears both flags and unlocks.
                    if (fullscreen) {
                        WindowManager.LayoutParams attrs = parentActivity.get().getWindow().getAttributes();
                        attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                        attrs.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                        parentActivity.get().getWindow().setAttributes(attrs);
                        OrientationUtils.lockOrientation(parentActivity.get());
                    } else {
                        WindowManager.LayoutParams attrs = parentActivity.get().getWindow().getAttributes();
                        attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
                        attrs.flags &= ~WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                        parentActivity.get().getWindow().setAttributes(attrs);
                        OrientationUtils.unlockOrientation(parentActivity.get());
                    }
                }
            });
            webView.setWebChromeClient(webChromeClient);
            // Wide viewport plus built-in zoom (with hidden zoom buttons) lets the scaled viewport
            // meta tags written by getScaledPageContents take effect.
            WebSettings settings = webView.getSettings();
            settings.setUseWideViewPort(true);
            settings.setJavaScriptEnabled(true);
            settings.setLoadsImagesAutomatically(true);
            settings.setBuiltInZoomControls(true);
            settings.setDisplayZoomControls(false);
            //enables access to "Content providers" in a web view.
            settings.setAllowContentAccess(true);
            //allows to load "file:///" URL's
            settings.setAllowFileAccess(true);
            //enables the possibility to inspect remote webviews from desktop chrome in debuggable builds
            if ((parentActivity.get().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                WebView.setWebContentsDebuggingEnabled(true);
            }

            settings.setDomStorageEnabled(true);
            settings.setAllowFileAccessFromFileURLs(true);
            // Exposes a WebAppInterface to page JavaScript under the name "app", bound to this
            // adapter, the page's vertical index and its web view and client.
            webView.addJavascriptInterface(new WebAppInterface(this, verticalIndex, webView, webViewClient), "app");
            webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
            webView.setOverScrollMode(View.OVER_SCROLL_NEVER);

            webView.setVerticalFadingEdgeEnabled(false);
            webView.setHorizontalFadingEdgeEnabled(false);
            webView.setBackgroundColor(mCciEmbedKitIssueSettings.getIssuePreviewHtmlBackgroundColor());
            // Receives the overlay argument, which is null from instantiateItem; instantiateItem
            // sets the real overlay later when it creates one.
            webViewClient.setOverlay(overlay);




            // Fit-to-width starts from the global embed kit setting for both PDF and web pages.
            pageBundle = new PageBundle(frame, previewView, null, webView, webViewClient, verticalIndex, page.getIndex(), CCISettingsManager.INSTANCE.getCCIEmbedKitSettings().isPageFitToWidth());
            pageBundle.webViewClient.setPreview(previewView);
        }

        return pageBundle;
    }

    /**
     * Density DPI of the default display, passed to DocumentContainer when a PDF is opened.
     */
    private int getDisplayDpi(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.densityDpi;
    }


    /**
     * Draws c at the left and s at its right, separated by the configured landscape gutter; the
     * result height is taken from c.
     */
    private Bitmap combineImages(Bitmap c, Bitmap s) {
        Bitmap cs = null;
        int width, height = 0;

        // The gutter width is added between the two pages, e.g. two 400 px wide thumbnails with a
        // 10 px gutter give an 810 px wide bitmap.
        int getIssuePreviewLandscapeGutterWithColor = mCciEmbedKitIssueSettings.getIssuePreviewLandscapeGutterWidth();

        if (c.getWidth() > s.getWidth()) {
            width = c.getWidth() + s.getWidth();
            height = c.getHeight();
        } else {
            width = s.getWidth() + s.getWidth();
            height = c.getHeight();
        }

        //to support two page reduce gap between pages
        width =  width  + getIssuePreviewLandscapeGutterWithColor;
        cs = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        Canvas comboImage = new Canvas(cs);
        comboImage.drawBitmap(c, 0f, 0f, null);
        // The right image starts after the left image's width plus the gutter, leaving the gutter
        // area transparent.
        comboImage.drawBitmap(s, c.getWidth()+getIssuePreviewLandscapeGutterWithColor, 0f, null);

        return cs;
    }

    /**
     * Removes the page frame and releases its web view or PDF container, then drops the bundle so
     * late async callbacks ignore it.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        PageBundle pageBundle = (PageBundle) object;
        container.removeView(pageBundle.layout);


        if (pageBundle.webView != null) {
            pageBundle.webView.destroy();
        }

        if (pageBundle.pdfDocContainer != null) {
            pageBundle.pdfDocContainer.onDestroy();
            pageBundle.pdfDocContainer = null;
        }

        activePages.remove(pageBundle);

    }

    /**
     * Tells the pager where an existing bundle now sits after notifyDataSetChanged, looked up by
     * its issue page index in the current column.
     */
    @Override
    public int getItemPosition(Object object) {
        PageBundle pageBundle = (PageBundle) object;
        int index = physicalIssue.getIndexInPhysicalSpan(horizontalIndex, pageBundle.pageIndex);
        // A page no longer in this column returns POSITION_NONE, so the pager destroys it.
        if (index == -1) {
            return POSITION_NONE;
        }

        // A bundle whose vertical index equals POSITION_NONE is reported as unchanged; otherwise
        // its stored vertical index is moved to the new position before returning it.
        if (pageBundle.verticalIndex == POSITION_NONE) {
            return POSITION_UNCHANGED;
        } else {
            pageBundle.verticalIndex = index;
            return index;
        }
    }

    /**
     * Matches pager children to keys through the frame created in instantiateItem.
     */
    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == ((PageBundle) o).layout;
    }


    /**
     * Number of pages stacked in this column, from the physical issue.
     */
    @Override
    public int getCount() {
        return physicalIssue.getPhysicalSpanHeight( horizontalIndex );
    }

    /**
     * Records the focused page and, for web view pages that change focus, switches shown/hidden
     * notifications and re-aligns digital pages around spreads.
     */
    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        PageBundle pageBundle = (PageBundle) object;

        // PDF pages and repeated calls for the same page only update currentPageBundle; no
        // shown/hidden or alignment work is done for them.
        if( currentPageBundle == pageBundle || pageBundle.webView == null){
            currentPageBundle = pageBundle;
            return;
        }

            // Notifications are sent only while the adapter itself is shown; the previous page is
            // hidden before the new one is shown.
            if (shown) {
                if (currentPageBundle != null) {
                    setPageAsHidden(currentPageBundle);
                }
                setPageAsShown(pageBundle);
            }
            currentPageBundle = pageBundle;
            // With a spread focused, every live page is aligned to the spread's current right
            // edge; otherwise pages are translated back to x = 0 and spreads are scrolled to their
            // right end.
            if (physicalIssue.getIssue().isDigital()) {
                if (isSpread(pageBundle)) {
                    //If the current page is a spread then ensure the entire spread stays on screen as we scroll through a spread.
                    for (PageBundle pageInBundle : activePages) {
                        movePageToMatchCurrentSpreadPageRightEdge(pageInBundle, pageBundle.webView.getScrollX());
                    }
                } else {
                    //If the current page is not a spread then move non spread pages to 0 position and spread pages to the very end
                    for (PageBundle pageInBundle : activePages) {
                        movePageToMatchCurrentPageMargin(pageInBundle);
                        if (isSpread(pageInBundle)) {
                            scrollPageToRightEdge(pageInBundle);
                        }
                    }
                }
            }
    }

    /**
     * Reloads content for a position only if it is currently instantiated; otherwise nothing
     * happens.
     */
    public void reloadPage(int position) {
        PageBundle pageBundle = getPageBundle(position);
        if (pageBundle != null) {
            loadPage(pageBundle);
        }
    }


    /**
     * Flips the fit mode of the current page first and then of every other live page, so all pages
     * stay in the same mode; expects currentPageBundle to be set.
     */
    public void toggleFitToWidth() {

        // only take a look for currentPageBundle to PDF
        if(currentPageBundle.pdfDocContainer !=null) {
            currentPageBundle.pdfDocContainer.getDocView().toggleFitToWidth();
        }else if(currentPageBundle.webView != null){
            currentPageBundle.webView.evaluateJavascript(currentPageBundle.isFitToWidth?"javascript:fitToHeight()":"javascript:fitToWidth()", null);
            currentPageBundle.isFitToWidth = !currentPageBundle.isFitToWidth;
        }

        // Each web view page calls the page's fitToHeight or fitToWidth script according to its
        // own flag and then inverts the flag, so pages that already differ keep differing.
        for (PageBundle pageBundle : activePages) {
            if(pageBundle == currentPageBundle){ continue; }
            if (pageBundle.pdfDocContainer != null) {
                pageBundle.pdfDocContainer.getDocView().toggleFitToWidth();
            }else if(pageBundle.webView != null){
                pageBundle.webView.evaluateJavascript(pageBundle.isFitToWidth?"javascript:fitToHeight()":"javascript:fitToWidth()", null);
                pageBundle.isFitToWidth = !pageBundle.isFitToWidth;
            }
        }
    }


    /**
     * Reports whether the content this page will load is on disk; dummy pages and pages with a
     * provided interstitial view count as present, so no loading preview is added for them.
     */
    private boolean mainResourceAlreadyExists(Page page) {
        // Dummy pages don't have resources, so don't load them.
        if (page.isDummy()) {
            return true;
        }

        // PDF pages in single page display check their own PDF; in landscape the file depends on
        // the column, mirroring the choice made in loadPage.
        if (page.hasPdf()) {
            String pageFilePath = null;

            if( this.physicalIssue.isSinglePageViewMode() || parentActivity.get().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                pageFilePath = page.getPagePdf();
                return physicalIssue.getIssue().getFile(pageFilePath).exists();
            } else {
                int pageLeftIndex = physicalIssue.getIssue().getLeftIndexForReplicaColumn(page.getIndex());
                String leftPageFilePath = physicalIssue.getIssue().getPagePdfFiles().get(pageLeftIndex);
                File pageLeftFile = physicalIssue.getIssue().getFile(leftPageFilePath);
                File pageRightFile = null;

                // Middle columns need both the left and the right PDF, unless the left page is a
                // dummy, which counts as present.
                if (horizontalIndex != 0 && horizontalIndex != physicalIssue.getPhysicalSpanCount(false) - 1) {

                    if( physicalIssue.getIssue().getSpans().get(pageLeftIndex).getPage(0).isDummy())
                        return true;
                    // Right index is clamped to the last span, so at the end of the issue the left
                    // page is checked twice.
                    int pageRightIndex = pageLeftIndex + 1;
                    if (pageRightIndex >= physicalIssue.getIssue().getSpans().size()) {
                        pageRightIndex = physicalIssue.getIssue().getSpans().size() - 1;
                    }

                    Page pageLeft = physicalIssue.getIssue().getSpans().get(pageLeftIndex).getPage(0);
                    Page pageRight = physicalIssue.getIssue().getSpans().get(pageRightIndex).getPage(0);

                    // If either page is a dummy, only the left file is checked because
                    // pageRightFile stays null.
                    if(!pageLeft.isDummy() && !pageRight.isDummy()){
                        String rightPageFilePath = physicalIssue.getIssue().getPagePdfFiles().get(pageRightIndex);
                        pageRightFile = physicalIssue.getIssue().getFile(rightPageFilePath);

                    }
                } else {
                    //This if else is to correct the wrong resource number for spread in end when user jumps to some spread as going from right to left
                    if(horizontalIndex == (physicalIssue.getPhysicalSpanCount(false) -1)) {
                        pageLeftIndex = physicalIssue.getIssue().getPagePdfFiles().size() -1;
                    }
                    pageFilePath = physicalIssue.getIssue().getPagePdfFiles().get(pageLeftIndex);
                    pageLeftFile = physicalIssue.getIssue().getFile(pageFilePath);
                }

                // Both required files must exist; a null right file means only the left one was
                // required.
                return ( pageLeftFile.exists() && (pageRightFile == null || pageRightFile.exists() ));
            }
        }


        // Non-PDF pages choose a portrait or landscape HTML file by the same rules as loadPage and
        // report whether that file exists.
        String pageFilePath = null;

        // we load interstitial resources and landscape only if the device is in landscape and is not
        // "SinglePageViewMode"
        if (physicalIssue.getIssue().isInterstitialPage(page.getIndex())) {
            // check if a placeholder is available, if yes show it
            if (interstitialService != null) {
                // An available interstitial view replaces the page content, so the page counts as
                // ready without any file.
                if (interstitialService.provideInterstitialView() != null) {
                    return true;
                }
            }
            // if the placeholder is missing
            if (physicalIssue.getIssue().hasResourcesForPage(page.getIndex())) {
                pageFilePath = physicalIssue.getIssue().getPortraitPageFiles().get(page.getIndex());
            }
        } else if (!physicalIssue.isSinglePageViewMode() && parentActivity.get().getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
            // Landscape files are used only when the activity implements IReaderView and confirms
            // the landscape resource; otherwise pageFilePath stays null and the result is false.
            if ((parentActivity.get().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
                    && parentActivity.get() instanceof IReaderView)  {
                if(((IReaderView) parentActivity.get()).hasResourcesForLandscapePage(page.getIndex())) {
                    pageFilePath = physicalIssue.getIssue().getLandscapePageFiles().get(page.getIndex());
                }
            }
        } else {
            if (physicalIssue.getIssue().hasResourcesForPage(page.getIndex())) {
                pageFilePath = physicalIssue.getIssue().getPortraitPageFiles().get(page.getIndex());
            }
        }

        // A page with no resolvable file path reports false.
        return pageFilePath != null && physicalIssue.getIssue().getFile(pageFilePath).exists();

    }

    /**
     * Fills the bundle with content: a PDF document view for PDF pages, the interstitial view for
     * dummy or interstitial pages when one is provided, or scaled HTML/XHTML in the web view; when
     * files are missing it only logs and leaves the preview in place.
     */
    private void loadPage(PageBundle pageBundle) {

        Page page = getPageFromIssue(pageBundle);

        // PDF pages always return at the end of this block and never reach the HTML code below.
        if (page.hasPdf()) {

            String pageFilePath = page.getPagePdf();
            File file = physicalIssue.getIssue().getFile( pageFilePath );

            // Single page display loads the page's own PDF, passing its spread flag and the links
            // of its clickable ads.
            if( this.physicalIssue.isSinglePageViewMode() || parentActivity.get().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                if (file.exists()) {
                    loadPdfFileInView(pageBundle, file, page.isSpread(), parseListOfLinks(page));
                }
            } else {

                // Landscape loading picks files by column: middle columns load a spread PDF, an
                // interstitial, or two pages merged into one PDF; first and last columns load a
                // single PDF.
                int pageLeftIndex = physicalIssue.getIssue().getLeftIndexForReplicaColumn(page.getIndex());
                    String leftPageFilePath = physicalIssue.getIssue().getPagePdfFiles().get(pageLeftIndex);
                File pageLeftFile = physicalIssue.getIssue().getFile(leftPageFilePath);

                if (horizontalIndex != 0 && horizontalIndex != physicalIssue.getPhysicalSpanCount(false) - 1) {
                    // left page number, considering that right page=leftPage+1
                    if(physicalIssue.getIssue().isSpreadAtColumn(pageLeftIndex) ) {
                        // A spread column opens only the left PDF and marks it as a spread.
                        if(pageLeftFile.exists()) {
                            //For Spread Page
                            loadPdfFileInView(pageBundle, pageLeftFile, true, parseListOfLinks(page));
                        }
                    } else {
                        //leftIndex for the left component in the physical span
                        if( physicalIssue.getIssue().getSpans().get(pageLeftIndex).getPage(0).isDummy() )
                        {
                            // Dummy left page in a middle column: the interstitial view is added
                            // when the service provides one, otherwise nothing is loaded.
                            if (interstitialService != null) {
                                //not spread case with interstitial
                                if (interstitialService.provideInterstitialView() != null) {
                                    loadInterstitialView(pageBundle);
                                }
                            }
                        } else {
                            //Load two pages in one.
                            int pageRightIndex = pageLeftIndex + 1;
                            // Right index is clamped to the last span, so the final column pairs
                            // the left page with itself.
                            if (pageRightIndex >= physicalIssue.getIssue().getSpans().size()) {
                                pageRightIndex = physicalIssue.getIssue().getSpans().size() - 1;
                            }

                            Page pageLeft = physicalIssue.getIssue().getSpans().get(pageLeftIndex).getPage(0);
                            Page pageRight = physicalIssue.getIssue().getSpans().get(pageRightIndex).getPage(0);

                            // Merging happens only when neither page is a dummy and both PDFs
                            // exist; otherwise the preview stays.
                            if(!pageLeft.isDummy() && !pageRight.isDummy()) {
                                String rightPageFilePath = physicalIssue.getIssue().getPagePdfFiles().get(pageRightIndex);
                                File pageRightFile = physicalIssue.getIssue().getFile(rightPageFilePath);

                                if (pageLeftFile.exists() && pageRightFile.exists()) {

                                    // Clickable ad links from both pages are collected so the
                                    // merged document can highlight them.
                                    mergeAndLoadPdfsInView(pageBundle,
                                            leftPageFilePath,
                                            pageLeftFile,
                                            rightPageFilePath,
                                            pageRightFile,
                                            parseListOfLinks(page, physicalIssue.getIssue().getPages().get( pageRightIndex ) ) );
                                }

                            }
                        }
                    }

                } else {
                    // The last column always loads the last PDF in the issue, not the one derived
                    // from the page index.
                    if( horizontalIndex == (physicalIssue.getPhysicalSpanCount(false) -1) ) {
                        pageLeftIndex = physicalIssue.getIssue().getPagePdfFiles().size() -1;
                    }
                    pageFilePath = physicalIssue.getIssue().getPagePdfFiles().get(pageLeftIndex);
                    pageLeftFile = physicalIssue.getIssue().getFile(pageFilePath);
                    if (pageLeftFile.exists()) {
                        loadPdfFileInView(pageBundle, pageLeftFile, page.isSpread(), parseListOfLinks(page));
                    }
                }

            }

            return;
        }

        // HTML path: dummy and interstitial pages prefer the interstitial view and fall back to
        // the portrait file; normal pages use the landscape file in two-page landscape display and
        // the portrait file otherwise.
        String pageFilePath = null;

        // Dummy pages don't have resources, so don't load them.
        if (page.isDummy() || physicalIssue.getIssue().isInterstitialPage(page.getIndex()))  {
            // check if a placeholder is available, if yes show it
            if (interstitialService != null) {
                // Returns right after adding the interstitial view, so no HTML is loaded for that
                // page.
                if (interstitialService.provideInterstitialView() != null) {
                    loadInterstitialView(pageBundle);
                    return;
                }
            }
            // if the placeholder is missing
            if (physicalIssue.getIssue().hasResourcesForPage(page.getIndex())) {
                pageFilePath = physicalIssue.getIssue().getPortraitPageFiles().get(page.getIndex());
            }
        } else {
            // from here across are the normal pages
            if (!physicalIssue.isSinglePageViewMode() && parentActivity.get().getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
                // show a landscape version if mSinglePageViewMode or orientation
                if (parentActivity.get().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE && parentActivity.get() instanceof IReaderView) {
                    // Landscape HTML is used only when the activity implements IReaderView and
                    // reports the resource present.
                    if (((IReaderView) parentActivity.get()).hasResourcesForLandscapePage(page.getIndex())) {
                        pageFilePath = physicalIssue.getIssue().getLandscapePageFiles().get(page.getIndex());
                    }
                }
            } else {
                if (physicalIssue.getIssue().hasResourcesForPage(page.getIndex())) {
                    pageFilePath = physicalIssue.getIssue().getPortraitPageFiles().get(page.getIndex());
                }
            }
        }

        if (pageFilePath != null) {
            // Only .xhtml and .html files are accepted; any other extension throws a
            // RuntimeException from inside instantiateItem or reloadPage.
            if (pageFilePath.endsWith(".xhtml") || pageFilePath.endsWith(".html")) {
                File file = physicalIssue.getIssue().getFile(pageFilePath);
                // The file URL is used as base URL so relative resources in the page resolve next
                // to the file.
                String url = "file://" + file.getPath();

                Log.i(getClass().getName(), "Now Loading '" + url + "'");

                if (file.exists()) {
                    // Content is read and its viewport rewritten before loading, so the page opens
                    // at the device-specific scale.
                    String pageContents = getScaledPageContents(pageBundle, file);

                    // XHTML is loaded as application/xhtml+xml and HTML as text/html, both UTF-8.
                    if (pageFilePath!= null && pageFilePath.endsWith(".xhtml")) {
                        pageBundle.webView.loadDataWithBaseURL(url, pageContents, "application/xhtml+xml", "UTF-8", null);
                    } else if (pageFilePath.endsWith(".html")) {
                        pageBundle.webView.loadDataWithBaseURL(url, pageContents, "text/html", "UTF-8", null);
                    }
                } else {
                    Log.i(getClass().getName(), "Page not ready yet");
                }
            } else {
                throw new RuntimeException("Page was not a supported type. (Must be xhtml or html)");
            }
        } else {
            Log.i(getClass().getName(), "Page not ready yet");
        }
    }

    /**
     * Adds the shared interstitial view to this page's frame, centred at its natural size;
     * requireNonNull throws if the service returns no view.
     */
    private void loadInterstitialView(PageBundle pageBundle) {
        // check if the view is already attached to a parent
        if (Objects.requireNonNull(
                interstitialService.provideInterstitialView())
                .getParent() != null) {
            ((ViewGroup) interstitialService.provideInterstitialView().getParent()).removeView(interstitialService.provideInterstitialView());
        }
        // A view can belong to only one parent, so it is first removed from whichever page frame
        // held it before.
        FrameLayout.LayoutParams layoutParams =
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        View interstitialView = interstitialService.provideInterstitialView();
        pageBundle.layout.addView(interstitialView, layoutParams);
    }

    /**
     * Collects clickable ad links from every given page, in page order; pages without ads add
     * nothing.
     */
    private List<String> parseListOfLinks(Page... pages) {
        List<String> blinkAbleLinks = new ArrayList<>();
        for (Page page : pages) {
            for (ClickableAd clickableAd : page.getClickableAds()) {
                blinkAbleLinks.add(clickableAd.getLink());
            }
        }

        return blinkAbleLinks;
    }


    /**
     * Loads a two-page landscape column as one PDF, building the merged file in the background
     * only when it is not already on disk; the two name parameters are not read.
     */
    private void mergeAndLoadPdfsInView(final PageBundle pageBundle, final String pdfLeftName, final File pdfLeftFile, final String pdfRightName, final File pdfRightFile, List<String> linksToBlink) {

        // Merged file sits next to the left PDF with the extension replaced, e.g. ".../p3.pdf"
        // becomes ".../p3_landscape.pdf"; the left path therefore needs a dot in it.
        String mergedFileName = pdfLeftFile.getAbsolutePath().substring(0, pdfLeftFile.getAbsolutePath().lastIndexOf(".")) + "_landscape.pdf";
        File mergedFile = new File(mergedFileName);

        // An existing merged file is reused as is, so later merges for the same left page never
        // rebuild it.
        if( !mergedFile.exists() ) {
            new AsyncTask<Object, Void, File>() {

                protected File doInBackground(Object... params) {
                    // Parameters arrive in the order passed to execute: output path, left PDF,
                    // right PDF.
                    return PDFUtil.mergePdfFiles(new File((String)params[0]), new File((String)params[1]), new File((String)params[2]) );
                }

                protected void onPostExecute(File result) {
                    if( result != null && result.exists() ){
                        // The bundle may have been destroyed while merging; only pages still in
                        // activePages receive the result.
                        if (activePages.contains(pageBundle)) {
                            //false for merged spread issue
                            loadPdfFileInView(pageBundle, result, false, true, linksToBlink);
                        }
                    }
                }

            }.execute( mergedFileName, pdfLeftFile.getAbsolutePath(), pdfRightFile.getAbsolutePath() );
        } else {
            //we should not enable fit to width for merged spread issue
            loadPdfFileInView(pageBundle, mergedFile, false,true, linksToBlink);
        }

    }


    /**
     * Single-file variant that disables link handling for merged spread PDFs.
     */
    private void loadPdfFileInView(final PageBundle pageBundle, File pdfFile, boolean isSpread , List<String> linksToBlink ) {
        loadPdfFileInView(pageBundle, pdfFile, isSpread, false, linksToBlink);
    }

    /**
     * Opens a PDF in a new DocumentContainer, stores it on the bundle, wires document events to
     * interaction flags, navigation and analytics, and adds its view to the page frame.
     */
    private void loadPdfFileInView(final PageBundle pageBundle, File pdfFile, boolean isSpread , boolean enableLinkForMergeSpreadPdf,  List<String> linksToBlink ) {
        Log.d(TAG, "loadPdfFileInView: "+isSpread);
        // Fit-to-width mode is passed as 1 or 0 from the global setting, together with the spread
        // flag, double-tap behaviour, merged-link flag, maximum zoom and links to highlight.
        DocumentContainer docContainer = new DocumentContainer(parentActivity.get(), getDisplayDpi(parentActivity.get()), pdfFile.getAbsolutePath(),
                CCISettingsManager.INSTANCE.getCCIEmbedKitSettings().isPageFitToWidth() ? 1 : 0, isSpread, CCISettingsManager.INSTANCE.getCCIEmbedKitSettings().isDoubleTapToOpenArticle(),enableLinkForMergeSpreadPdf, CCISettingsManager.INSTANCE.getCCIEmbedKitSettings().getMaxZoomScaleOnPage(),linksToBlink);
        //set DisplayPages == 2 for embedKit in landscape
        int displayPagesFoEmbedKit = 1;
        // The core shows two pages only in landscape outside single page mode; otherwise one.
        if (!physicalIssue.isSinglePageViewMode()) {
            displayPagesFoEmbedKit = parentActivity.get().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE?2:1;
        }
        docContainer.getCore().setDisplayPages(displayPagesFoEmbedKit);

        // Assigning the container makes the page count as loaded for isPageReady and switches
        // setPrimaryItem and fit-to-width handling to the PDF path.
        pageBundle.pdfDocContainer = docContainer;
        docContainer.setPreviewView(pageBundle.previewView);

        docContainer.setDocumentEventListener(new DocumentContainer.DocumentEventListener() {
            @Override
            public void onDocMotion() {
                Log.d("ARA "," Got it here!");

                // Motion inside the document marks the page as busy so isPageInteractionOnGoing
                // reports true for it.
                pageOperationMode.put( pageBundle.verticalIndex, true );
            }

            @Override
            public void onReadyToMoveToNextPage() {
                Log.d("ARA "," Got it here! onReadyToMoveToNextPage");
                // Reaching an edge clears the busy flag, letting the pager move to the
                // neighbouring page.
                pageOperationMode.put( pageBundle.verticalIndex, false );
            }

            @Override
            public void onReadyToMoveToPreviousPage() {
                Log.d("ARA "," Got it here! onReadyToMoveToPreviousPage");
                pageOperationMode.put( pageBundle.verticalIndex, false );
            }

            @Override
            public void onLinkClicked( HitLinkInfo hitLinkInfo ) {
                Log.d(TAG, "Got link clicked reported from pdf : "+hitLinkInfo);
                String articleArrtibuteHref = hitLinkInfo.link.uri.replace("file://" , "" );

                // Clicks are ignored once the page has been destroyed or its container released.
                if (articleArrtibuteHref!= null && activePages.contains(pageBundle) && pageBundle.pdfDocContainer != null) {

                    // Article links zoom onto the hit rectangle when the article contains a table
                    // and open the article view otherwise; an unknown article id only logs a
                    // warning.
                    if (InternalURLHandler.isCciArticleTouchUrl(articleArrtibuteHref)) {
                        String articleId = InternalURLHandler.articleIdInCallback(articleArrtibuteHref);
                        if(articleId!= null) {
                            Article article = physicalIssue.getIssue().getArticle(articleId);
                            if (article == null) {
                                Log.w(TAG, "onLinkClicked: article with id " + articleId + " Not found");
                                return;
                            }

                            // zoom only when the user hits a table inside the article
                            if (article.hasTableInArticle()) {
                                pageBundle.pdfDocContainer.getDocView().zoomToLinkRect(article.getNormalizedBoundingRect(), hitLinkInfo);
                            } else {
                                handleGoToArticleRequest(articleArrtibuteHref);
                            }
                        }
                    } else if (InternalURLHandler.isExternalUrl(Uri.parse(articleArrtibuteHref))) {
                        // External links are handed to the system as an ACTION_VIEW intent.
                        handleExternalUrlRequest(Uri.parse(articleArrtibuteHref));
                    }
                }
            }

            @Override
            public void onDoubleTapOnPage(int pageNumber, String articleId, boolean isZoomOut, float scale) {
                Log.d(TAG, "onDoubleTapOnPage : " + pageNumber + " With link : " + articleId + " isZoomOut : " + isZoomOut + " scale : " + scale);

                // A double tap on an article link reports an article zoom event only if the
                // article model is found; taps elsewhere report a page event for the issue's
                // current page.
                if (articleId!=null && !articleId.isEmpty() && InternalURLHandler.isCciArticleTouchUrl(articleId) ) {
                    articleId = InternalURLHandler.articleIdInCallback(articleId);
                    Article clickedArticle = physicalIssue.getIssue().getCCIArticleJsonModel().getCCIArticleModelById(articleId);
                    if (clickedArticle != null) {
                        reportEvent( CCIEventContextEnum.CCIEventContextEmbedKitPageView,
                                isZoomOut? CCIEventActionEnum.CCIEventActionEmbedKitPageZoomDoubleTapOut : CCIEventActionEnum.CCIEventActionEmbedKitPageZoomDoubleTapIn,
                                physicalIssue.getIssue(), clickedArticle, scale );
                    }
                } else {
                    reportEvent( CCIEventContextEnum.CCIEventContextEmbedKitPageView,
                            isZoomOut? CCIEventActionEnum.CCIEventActionEmbedKitPageZoomDoubleTapOut : CCIEventActionEnum.CCIEventActionEmbedKitPageZoomDoubleTapIn,
                            physicalIssue.getIssue().getCurrentPage() ,physicalIssue.getIssue(), scale );
                }

            }

            @Override
            public void onScaleOnPage(int pageNumber, String articleId, boolean isZoomOut, float scale) {
                Log.d(TAG, "onScaleOnPage : " + pageNumber + " With link : " + articleId + " isZoomOut : " + isZoomOut + " scale : " + scale);
                // Pinch zoom reports an article event when the link resolves to a known article
                // and falls back to a page event in every other case.
                if (articleId!=null && !articleId.isEmpty() && InternalURLHandler.isCciArticleTouchUrl(articleId) ) {
                    articleId = InternalURLHandler.articleIdInCallback(articleId);
                    Article clickedArticle = physicalIssue.getIssue().getCCIArticleJsonModel().getCCIArticleModelById(articleId);
                    if (clickedArticle != null) {
                        reportEvent( CCIEventContextEnum.CCIEventContextEmbedKitPageView,
                                isZoomOut? CCIEventActionEnum.CCIEventActionEmbedKitPageZoomPinchOut : CCIEventActionEnum.CCIEventActionEmbedKitPageZoomPinchIn,
                                physicalIssue.getIssue(), clickedArticle, scale );
                    } else {
                        reportEvent( CCIEventContextEnum.CCIEventContextEmbedKitPageView,
                                isZoomOut? CCIEventActionEnum.CCIEventActionEmbedKitPageZoomPinchOut : CCIEventActionEnum.CCIEventActionEmbedKitPageZoomPinchIn,
                                physicalIssue.getIssue().getCurrentPage(),physicalIssue.getIssue() , scale );
                    }
                } else {
                    reportEvent( CCIEventContextEnum.CCIEventContextEmbedKitPageView,
                            isZoomOut? CCIEventActionEnum.CCIEventActionEmbedKitPageZoomPinchOut : CCIEventActionEnum.CCIEventActionEmbedKitPageZoomPinchIn,
                            physicalIssue.getIssue().getCurrentPage(),physicalIssue.getIssue() , scale );
                }

            }
        });
        // The document view fills the frame and is added last, so it sits above the preview.
        pageBundle.layout.addView(pageBundle.pdfDocContainer.getDocView(),new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }


    /**
     * Installs a listener that keeps other live pages lined up with a spread as the spread
     * scrolls, and re-aligns pages that finish reloading while another page has focus.
     */
    private void ensureSpreadKeptInPlace(final PageBundle pageBundle) {

        // Only the current page's scrolls move other pages; scroll events from non-focused spreads
        // return immediately.
        pageBundle.webView.setListener( new DigitalWebView.Listener(){

            @Override
            public void pageScrolled(int x, int y, int oldx, int oldy) {
                //Takes care of non-spread pages as we scroll from one page to another page
                if (pageBundle != currentPageBundle) return;

                // Only horizontal movement matters; while the spread can still scroll right each
                // page is aligned to its right edge, and once it reaches the end non-spread pages
                // are reset to translation 0.
                if( x != oldx ) {
                    for (PageBundle page : activePages) {
                        //If the spread is still moving then re-align the other pages' right edges.
                        if (currentPageBundle.webView.canScrollHorizontally(1)) {
                            movePageToMatchCurrentSpreadPageRightEdge(page, x);
                        }
                        //If the spread at right edge then move non spread pages to 0 horizontal scroll position
                        else if(!isSpread(page) ) {
                            moveNonSpreadPageToStart(page);
                        }
                    }
                }
            }

            @Override
            public void pageRefreshed() {

                // The focused page itself needs no re-alignment when it refreshes.
                if (pageBundle == currentPageBundle) return;
                //When a non spread page is refreshed and we are finished reloading,
                //then use same logic as when it is found to be non spread.

                //scroll older page right and move the left page via translation to match the margin with the current target page
                if(isSpread(currentPageBundle)){
                    // A refreshed page follows a focused spread's current right edge, otherwise it
                    // is scrolled to its own right edge.
                    movePageToMatchCurrentSpreadPageRightEdge(pageBundle, currentPageBundle.webView.getScrollX());

                    //else scroll the refreshed page to its right edge
                }else {
                    scrollPageToRightEdge(pageBundle);
                }
            }
        });
    }

    /**
     * Checks whether an interaction is ongoing on the current page.
     * @return true if the current page reports an ongoing operation
     */
    @Override
    public boolean isPageInteractionOnGoing() {

        // Web view pages read widgetOperationMode and PDF pages read pageOperationMode; comparing
        // against Boolean.TRUE works because autoboxing true yields that cached instance, and a
        // missing key gives null, which counts as false.
        if( currentPageBundle == null) {
            return false;
        }

        if (currentPageBundle.webView != null) {
            return widgetOperationMode.get(currentPageBundle.verticalIndex) == Boolean.TRUE;
        }

        return pageOperationMode.get( currentPageBundle.verticalIndex ) == Boolean.TRUE;
    }

    /**
     * Inner scrolling is allowed only for PDF pages, when the first child view of the reader
     * extends past the reader's right edge while its left edge is at most 100 pixels.
     */
    @Override
    public boolean canDoInnerScroll() {


        if( currentPageBundle == null) {
            return false;
        }

        if( currentPageBundle.pdfDocContainer !=null) {
            final ReaderView readerView = currentPageBundle.pdfDocContainer.getDocView();
            if(readerView!=null) {

                //Using scroller coordinates and the child view position to decide on inner scrolling
                Log.d(TAG, "isPageZoomedIn: "+readerView.getScale());
                Log.d(TAG, "isPageZoomedIn:  getCurrX :"+readerView.getScroller().getCurrX()+" , "+readerView.getScroller().getFinalX());
                Log.d(TAG, "isPageZoomedIn:  diff : "+(readerView.getScroller().getFinalX() - readerView.getScroller().getCurrX()));
                Log.d(TAG, "isPageZoomedIn:  readerView : "+readerView.getWidth());
                Log.d(TAG, "isPageZoomedIn:  childView : "+readerView.getView(0).getLeft()+" ,"+readerView.getView(0).getRight());
                Log.d(TAG, "isPageZoomedIn:  childView width , measuredWidth: "+readerView.getView(0).getWidth() +", "+readerView.getView(0).getMeasuredWidth());
                final boolean isInnerScrollable = readerView.getView(0).canScrollHorizontally(1) || readerView.getView(0).canScrollHorizontally(-1);
                Log.d(TAG, "isPageZoomedIn: canScrollHorizontally "+isInnerScrollable);
                // For example a zoomed child with left 0 and right 2000 in a 1080 wide reader
                // returns true, while a page fitted to the screen (right 1080) returns false.
                return readerView.getView(0).getRight() > readerView.getWidth() && readerView.getView(0).getLeft() <= 100;
            }

        }

        return false;
    }

    @Override
    public boolean hasWebViewInCurrentPage() {
         if( currentPageBundle == null) {
            return false;
        }
        return (currentPageBundle.webView != null );
    }

    /**
     * Expects a current page; returns null when no polygons were stored for its vertical index.
     */
    @Override
    public JumpPolygon[] getCurrentJumpPolygons() {
        return pageJumpPolygons.get( currentPageBundle.verticalIndex );
    }

    /**
     * Clears the shown flag and notifies the current page's web view client; PDF pages have no
     * client and get no notification.
     */
    public void hidden() {
        shown = false;
        if (currentPageBundle != null) {
            setPageAsHidden(currentPageBundle);
        }
    }

    /**
     * Sets the shown flag so later focus changes notify clients, and notifies the current page
     * right away.
     */
    public void shown() {
        shown = true;
        if (currentPageBundle != null) {
            setPageAsShown(currentPageBundle);
        }
    }

    /**
     * Locked when the current page is a spread scrolled fully to its left edge; expects a current
     * web view page.
     */
    public boolean isScrollLocked() {
        return isSpread(currentPageBundle) && currentPageBundle.webView.getScrollX() == 0;
    }

    /**
     * Page navigation is delegated to the activity only when it implements IReaderView; otherwise
     * the call does nothing.
     */
    public void goToPage(String pageNumber) {
        if (parentActivity.get() instanceof IReaderView) {
            ((IReaderView) parentActivity.get()).gotoPage(pageNumber);
        }
    }

    /**
     * Forwards visibility to the page's web view client; PDF bundles have none and are skipped.
     */
    private void setPageAsHidden(PageBundle pageBundle) {
        Log.d(getClass().getName(), "Hiding web view in horizonal spanIndex " + horizontalIndex + ", vertical spanIndex " + pageBundle.verticalIndex);
        if (pageBundle.webViewClient != null) {
            pageBundle.webViewClient.hidden();
        }
    }

    private void setPageAsShown(PageBundle pageBundle) {
        Log.d(getClass().getName(), "Showing web view in horizonal spanIndex " + horizontalIndex + ", vertical spanIndex " + pageBundle.verticalIndex);
        if (pageBundle.webViewClient != null) {
            pageBundle.webViewClient.shown();
        }
    }

    /**
     * Updates the viewport value of the page to have a scale tied to the device it's being rendered on.
     * @return the page contents with the adjusted viewport
     */
    private String getScaledPageContents(PageBundle pageBundle, File fileToRead) {
        // Reads the whole file into a string, then edits its viewport meta values as text before
        // the web view sees them.
        String pageBuilder = "";
        pageBuilder = FileBatchIO.readText(fileToRead);
        double scale = calculateScale();

        // Only pages whose root html element carries a class starting with "portrait scaled", with
        // or without the XHTML namespace, get the computed scale as initial and minimum scale,
        // replacing the literal values 1.0 and 0.3.
        if (pageBuilder.contains("<html xmlns=\"http://www.w3.org/1999/xhtml\" class=\"portrait scaled")) {
            pageBuilder = pageBuilder.replace("initial-scale=1.0", "initial-scale=" + scale);
            pageBuilder = pageBuilder.replace("minimum-scale=0.3", "minimum-scale=" + scale);
        } else if (pageBuilder.contains("<html class=\"portrait scaled")) {
            pageBuilder = pageBuilder.replace("initial-scale=1.0", "initial-scale=" + scale);
            pageBuilder = pageBuilder.replace("minimum-scale=0.3", "minimum-scale=" + scale);
        }


        // A maximum zoom factor of -1 leaves the page's maximum scale untouched.
        if( mCciEmbedKitIssueSettings.getIssueMaxZoomFactor() != -1 ) {
            if (pageBuilder.contains("maximum-scale=")) {
                // find the very place of the occurrence
                int positionToChange = pageBuilder.indexOf("maximum-scale=");
                if (positionToChange != -1) {
                    // Replaces only the first maximum-scale value, e.g. "maximum-scale=2.5"
                    // becomes "maximum-scale=" followed by the configured factor.
                    pageBuilder = pageBuilder.replaceFirst("maximum-scale=[0-9]*\\.?[0-9]*", "maximum-scale=" + mCciEmbedKitIssueSettings.getIssueMaxZoomFactor());
                }
            }
        }



        return pageBuilder;
    }

    /**
     * Scale that fits the design width into the window, measured in dp and never above 1.
     */
    protected double calculateScale() {
        double modelPageAspectRatio = physicalIssue.getIssue().getModelPageAspectRatio();
        double windowWidth = getWindowWidthInDensityIndependentPixels();
        double windowHeight = getWindowHeightInDensityIndependentPixels();

        // A page shape at least as wide as the window is bounded by width: 400 dp wide over a
        // design width of 800 gives 0.5.
        if ((modelPageAspectRatio >= windowWidth / windowHeight)) {
            double scaleForWidth = windowWidth / physicalIssue.getIssue().getDesignWidth();
            return scaleForWidth > 1 ? 1 : scaleForWidth;
        } else {
            // A narrower page shape is bounded by height: a 600 dp tall window with aspect ratio
            // 0.75 and design width 800 gives 600 * 0.75 / 800 = 0.5625.
            double scaleForHeight = (windowHeight * modelPageAspectRatio) / physicalIssue.getIssue().getDesignWidth();
            return scaleForHeight > 1 ? 1 : scaleForHeight;
        }

    }

    /**
     * Resolves the bundle's page in the current column by vertical index, so the answer follows
     * later changes to horizontalIndex.
     */
    private Page getPageFromIssue(PageBundle pageBundle) {
        return physicalIssue.getPhysicalPage(horizontalIndex, pageBundle.verticalIndex);
    }

    private boolean isSpread(PageBundle pageBundle) {
        return getPageFromIssue(pageBundle).isSpread();
    }

    /**
     * Both widths come from the same display query, so targetX works out to 0 and the page is
     * translated back to x = 0; the target bundle is not read.
     */
    private void movePageToMatchOtherPageMargin(PageBundle handledPageBundle, PageBundle targetPageBundle, boolean animate) {

        int windowWidth =  DisplayUtil.getWidth(display);
        float targetX = - ( (DisplayUtil.getWidth(display)  - windowWidth) / 2 );

        translateView(handledPageBundle, targetX, animate);
    }

    /**
     * Moves the page to x = 0 immediately, without animation.
     */
    private void placePageInCenter(PageBundle pageBundle) {
        movePageToMatchOtherPageMargin(pageBundle, pageBundle, false);
    }

    /**
     * Animates only when the page being moved is the current page; other pages jump straight to x
     * = 0.
     */
    private void movePageToMatchCurrentPageMargin(PageBundle pageBundle) {
        movePageToMatchOtherPageMargin(pageBundle, currentPageBundle, pageBundle == currentPageBundle);
    }

    /**
     * Lines up a page's right edge with the right edge of the focused spread as it scrolls, using
     * translation while the gap is positive and scrolling when it is not.
     */
    private void movePageToMatchCurrentSpreadPageRightEdge(PageBundle pageBundle, int scrollXOfActivePage) {
        // calculate the right edge location of the active page and the match that location of an old page
        // as the active page gets scrolled to the left.
        int targetX = (getPageWidthInActualPixels(currentPageBundle) -
                        scrollXOfActivePage) -
                        Math.max(getPageWidthInActualPixels(pageBundle), DisplayUtil.getWidth(display));

        // For example a 2160 px spread scrolled by 500 with a 1080 px page on a 1080 px screen
        // gives 580, so the page is shifted right by 580; at scroll 1200 it gives -120, so the
        // page is scrolled to 120 and left untranslated.
        if (targetX <= 0) {
            pageBundle.webView.scrollTo(-targetX, 0);
            targetX = 0;
        }

        // Animation is applied only when the moved page is the current one.
        translateView(pageBundle, targetX, (pageBundle == currentPageBundle));
    }

    /**
     * Scrolls so the page's right edge meets the screen's right edge, e.g. a 2160 px spread on a
     * 1080 px screen is scrolled to 1080.
     */
    private void scrollPageToRightEdge(PageBundle pageBundle) {
        int targetX = getPageWidthInActualPixels(pageBundle) - DisplayUtil.getWidth(display);
        pageBundle.webView.scrollTo(targetX, 0);
    }

    /**
     * Translates the page's web view horizontally, animated over 300 ms or set directly.
     */
    private void translateView(PageBundle pageBundle, float targetX, boolean animate) {
        // Skipping an unchanged target avoids restarting an animation already heading to the same
        // position.
        if (pageBundle.webView.getTranslationX() != targetX) {

            if (animate) {
                pageBundle.webView.animate().translationX(targetX).setDuration(TRANSLATION_ANIMATION_DURATION);
            } else {
                pageBundle.webView.setTranslationX(targetX);
            }
        }
    }

    /**
     * Drops any translation directly, without animation, used once a spread has reached its right
     * edge.
     */
    private void moveNonSpreadPageToStart(PageBundle pageBundle) {
        pageBundle.webView.setTranslationX(0);
    }

    /**
     * Page width clamped to the display width, i.e. the part of the page visible without
     * scrolling.
     */
    private int getVisiblePageWidthInActualPixels(PageBundle pageBundle) {
        return (int) Math.min(getPageWidthInActualPixels(pageBundle), DisplayUtil.getWidth(display));
    }

    private int getVisiblePageHeightInActualPixels(PageBundle pageBundle) {
        return (int) Math.min(getPageHeightInActualPixels(pageBundle), DisplayUtil.getHeight(display));
    }

    /**
     * Page width on this display in pixels, computed in the same width-bound or height-bound mode
     * as calculateScale.
     */
    private int getPageWidthInActualPixels(PageBundle pageBundle) {
        Page page = getPageFromIssue(pageBundle);

        // Width-bound when the model page is at least as wide in shape as the screen: the base is
        // the screen width; otherwise the base is the screen height scaled by page height over
        // model height.
        double modelSize = (physicalIssue.getIssue().getModelPageAspectRatio() >= ((double) DisplayUtil.getWidth(display) / (double) DisplayUtil.getHeight(display)))
                ? (double) DisplayUtil.getWidth(display)
                : ((double) DisplayUtil.getHeight(display) * ((double) page.getHeight() / (double) physicalIssue.getIssue().getModelPageHeight()));

        // The base is then multiplied by the page width over model width (width-bound) or by the
        // page's aspect ratio (height-bound).
        double modelRatio = (physicalIssue.getIssue().getModelPageAspectRatio() >= ((double) DisplayUtil.getWidth(display) / (double) DisplayUtil.getHeight(display)))
                ? ((double) page.getWidth() / (double) physicalIssue.getIssue().getModelPageWidth())
                : page.getAspectRatio();

        // For example a 1080x1920 screen with model ratio 0.75 is width-bound, so a normal page is
        // 1080 px wide and a spread twice the model width is 2160 px.
        int width = (int) (modelSize * modelRatio);

        return width;
    }

    /**
     * Page height in pixels by the same two modes; in the width-bound example above a normal page
     * with aspect ratio 0.75 is 1080 / 0.75 = 1440 px tall.
     */
    private int getPageHeightInActualPixels(PageBundle pageBundle) {
        Page page = getPageFromIssue(pageBundle);
        double height = (physicalIssue.getIssue().getModelPageAspectRatio() >= ((double) DisplayUtil.getWidth(display) / (double) DisplayUtil.getHeight(display)))
                ? (((double) DisplayUtil.getWidth(display) * ((double) page.getWidth() / (double) physicalIssue.getIssue().getModelPageWidth())) / page.getAspectRatio())
                : ((double) DisplayUtil.getHeight(display) * ((double) page.getHeight() / (double) physicalIssue.getIssue().getModelPageHeight()));

        return (int) height;
    }

    /**
     * Display width divided by density and truncated, e.g. 1080 px at density 2.625 gives 411 dp.
     */
    private int getWindowWidthInDensityIndependentPixels() {
        final float scale = parentActivity.get().getResources().getDisplayMetrics().density;
        int windowWidthDp = (int) (DisplayUtil.getWidth(display) / scale);
        return windowWidthDp;
    }

    private int getWindowHeightInDensityIndependentPixels() {
        final float scale = parentActivity.get().getResources().getDisplayMetrics().density;
        int windowHeightDp = (int) (DisplayUtil.getHeight(display) / scale);
        return windowHeightDp;
    }

    /**
     * Only web view pages take part; PDF bundles have no client and are skipped.
     */
    public void notifyAnalyticsServiceForPageView(){
        for(PageBundle pageBundle : activePages){
            if (pageBundle.webViewClient != null) {
                pageBundle.webViewClient.notifyAnalyticsServiceForSelectedPageView();
            }
        }
    }

    /**
     * Bookmark data uses the current page's frame and the issue's current page id; returns null
     * until a primary item has been set.
     */
    public BookmarkData getBookMarkData() {
        if (currentPageBundle != null) {
            return BookmarkHelper.prepareBookmarkData( currentPageBundle.layout, physicalIssue.getIssue(), physicalIssue.getIssue().getCurrentPage().getId(), Bookmark.Type.PAGE);
        }

        return null;
    }

    /**
     * Opens the article named in an article URL: it becomes the issue's current article, is
     * recorded as last selected, the reader shows the article view, and a click event is reported
     * with the article index as value.
     */
    public void handleGoToArticleRequest(String url) {
        String articleId = InternalURLHandler.articleIdInCallback(url);

        Article article = physicalIssue.getIssue().getArticle(articleId);
        // Unknown ids or articles stop here without any navigation or event.
        if (articleId == null || article == null) {
            return;
        }

        // Non-digital issues additionally require the article in the issue's article model before
        // navigating.
        if (!physicalIssue.getIssue().isDigital() &&  physicalIssue.getIssue().getCCIArticleJsonModel().getCCIArticleModelById(articleId) == null) {
            return;
        }

        physicalIssue.getIssue().setCurrentArticle(articleId);
        CCIArticleManager.INSTANCE.setLastSelectedArticleInfo(articleId);
        if (parentActivity.get() instanceof IReaderView) {
            ((IReaderView) parentActivity.get()).showArticleView(true, true);
        }

        reportEvent(CCIEventContextEnum.CCIEventContextEmbedKitPageView, CCIEventActionEnum.CCIEventActionEmbedKitPageArticleClick, physicalIssue.getIssue(), article, article.getIndex());
    }

    /**
     * Any URL is handed to the system with ACTION_VIEW; no resolver check is made before starting
     * the activity.
     */
    public void handleExternalUrlRequest(Uri externalUrl) {
        parentActivity.get().startActivity(new Intent(Intent.ACTION_VIEW, externalUrl));
    }

    /**
     * Reports a page-level analytics event with page and issue details plus the given value, such
     * as a zoom scale.
     */
    protected void reportEvent(CCIEventContextEnum eventContextEnum, CCIEventActionEnum eventActionEnum, Page page, Issue issue, float value) {
        EventPageInformation eventPageInformation = null;
        if( page != null) {
            eventPageInformation = new EventPageInformation( page.getSectionName(), page.getLayoutDesk(), page.getId(), page.getPageNo(), page.getName() );
        } else {
            // A null page is reported with empty page fields instead of being skipped.
            eventPageInformation = new EventPageInformation("", "", "", "", "" );
        }
        // Issue information is sent with the issue id in both id positions.
        CCIPageEvent pageEvent =new CCIPageEvent(eventContextEnum, eventActionEnum, eventPageInformation.mPage, value,
                Collections.emptyMap(), SystemInformationUtil.getEnvironmentInformation(parentActivity.get()),
                new EventIssueInformation(issue.getPublicationName(), issue.getIssueName(), issue.getZoneCont(), issue.getEditionCont(),
                issue.getDate(), issue.getDataState().getCCIObjectsJsonUrl(), issue.getId(), issue.getId()), eventPageInformation);
        Notifier.pageViewed( pageEvent);
    }

    /**
     * Reports an article-level analytics event; when the article has a page, extra fields give its
     * page coverage, whether the page is a spread and whether two pages are showing.
     */
    private void reportEvent(CCIEventContextEnum eventContextEnum, CCIEventActionEnum eventActionEnum,Issue issue, Article article, float value) {
        Map<String, String> additionalInformation = Collections.emptyMap();
        Page page = article.getPage();
        if(page != null ) {
            additionalInformation = new HashMap<>();
            additionalInformation.put("percentage", article.pageCoverage());
            additionalInformation.put("isSpread", page.isSpread() ? "1": "0");
            // isDoublePage is the inverse of isSinglePageShowing, "1" meaning the page shares the
            // screen with another.
            additionalInformation.put("isDoublePage", isSinglePageShowing(page) ? "0": "1");
        }
        CCIArticleEvent articleEvent = new CCIArticleEvent( eventContextEnum, eventActionEnum, article.getHeader(), value, additionalInformation,
                SystemInformationUtil.getEnvironmentInformation(parentActivity.get().getBaseContext()),
                new EventIssueInformation(issue.getPublicationName(), issue.getIssueName(), issue.getZoneCont(), issue.getEditionCont(), issue.getDate(), issue.getDataState().getCCIObjectsJsonUrl(), issue.getId(), issue.getId()),
                new EventPageInformation("", "", "", "", "" ),
                article.getHeader(), article.getId(), article != null? article.getOnlineURL():"", article != null? article.getName():"", article != null? article.getByLine():"", String.valueOf(article.getCCIArticleImageModels().size()),
                article.getArticleHtmlString() != null? article.getArticleHtmlString():"",
                "");
        Notifier.articleEventOccurred(articleEvent);
    }

    /**
     * Snapshot of the current page's frame; expects a primary item to be set.
     */
    public Bitmap getPageSnapshot() {
        return DisplayUtil.takeViewSnapShot(currentPageBundle.layout);
    }

    /**
     * PDF pages report their document view's mode; web view pages report the bundle flag kept by
     * the toggle methods.
     */
    public boolean isFitToWidth() {
        if (currentPageBundle.pdfDocContainer != null) {
            return currentPageBundle.pdfDocContainer.getDocView().isFitToWidth();
        }
        return currentPageBundle.isFitToWidth;
    }

    /**
     * Unlike toggleFitToWidth, this sets every live page to the same mode; the else branch expects
     * a web view page.
     */
    public void showAsFitToWidth(boolean fit) {

        for (PageBundle page : activePages) {
            if (page.pdfDocContainer != null) {
                page.pdfDocContainer.getDocView().showWithScreenMode(fit ? 1 : 0);
            }else{
                // Calls the page script fitToWidth or fitToHeight and records the mode in the
                // bundle flag.
                page.webView.evaluateJavascript(fit?"javascript:fitToWidth()":"javascript:fitToHeight()", null);
                page.isFitToWidth = fit;
            }
        }

    }

    public boolean isPageReady() {


        // Ready only when a current page exists with content attached and every live page already
        // has a web view or PDF container.
        boolean pageComponentContainerReady = currentPageBundle != null && (currentPageBundle.pdfDocContainer != null || currentPageBundle.webView != null);

        // PDF bundles get their container only once loading succeeds, so a missing file or a
        // pending merge keeps this false.
        for(PageBundle activePage : activePages) {
            if(activePage.webView == null && activePage.pdfDocContainer == null ) {
                return false;
            }
        }

        return pageComponentContainerReady;
    }

    /**
     * Check if given page is showing in the single page mode or not
     * @param page the page to check
     * @return true if the page is shown on its own
     */
    public boolean isSinglePageShowing(Page page) {
        boolean isSinglePage = false;
        // Spreads and any page in portrait or single page mode count as single; in two-page
        // landscape only the first and last columns do, middle columns show two pages.
        if(page.isSpread()) {
            isSinglePage = true;
        } else {
            if( this.physicalIssue.isSinglePageViewMode() || parentActivity.get().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                isSinglePage = true;
            } else {
                if (horizontalIndex != 0 && horizontalIndex != (physicalIssue.getPhysicalSpanCount(false) - 1)) {
                    isSinglePage = false;
                } else {
                    isSinglePage = true;
                }
            }
        }

        return isSinglePage;
    }

    /**
     * This method will always return null as we don't have view to bookmark.
     *
     * @return always null
     */
    public View getViewToBookmark() {
        return null;
    }

    /**
     * Per-page state shared between creation, loading, alignment and teardown; it also serves as
     * the pager key object.
     */
    private class PageBundle {
        /**
         * Frame added to the pager container; isViewFromObject and destroyItem identify the page
         * through it.
         */
        public FrameLayout layout;
        public View previewView;
        public DocumentContainer pdfDocContainer;
        public DigitalWebView webView;
        public PageWebViewClient webViewClient;
        /**
         * Issue-wide page index, used by getItemPosition to find the page's new vertical position.
         */
        public int pageIndex;
        /**
         * Pager position within the column, rewritten by getItemPosition when pages move; used as
         * the key for the operation mode and jump polygon maps.
         */
        public int verticalIndex;
        /**
         * Fit mode of web view pages only; PDF pages keep their mode in the document view.
         */
        boolean isFitToWidth;

        public PageBundle(FrameLayout layout, View previewView, DocumentContainer pdfDocContainer, DigitalWebView webView, PageWebViewClient webViewClient, int verticalIndex, int pageIndex , boolean isFitToWidth ) {
            this.isFitToWidth = isFitToWidth;
            this.layout = layout;
            this.previewView = previewView;
            this.pdfDocContainer = pdfDocContainer;
            this.webView = webView;
            this.webViewClient = webViewClient;
            this.verticalIndex = verticalIndex;
            this.pageIndex = pageIndex;
        }

    }

}
