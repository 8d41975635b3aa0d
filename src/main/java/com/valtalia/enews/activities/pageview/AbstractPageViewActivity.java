/*
 * Base screen for reading one issue's pages, with the page rendering, thumbnail bar and event
 * reporting left to subclasses. On creation it broadcasts a random token; the receiver registered
 * later in setup finishes any older page view that hears a different token, so only the newest
 * instance stays open. A subclass must set issueId and call afterGettingExtraValues before setup,
 * and pageViewWrapper must be assigned before setup. The issue's current page index is converted
 * to portrait numbering in onPause and back to landscape numbering in onResume, and the navigation
 * history controller held by IssueManager is kept in step with every jump. Download notifications,
 * menu actions and the sliding thumbnail panel all end in pager updates or page reloads.
 */
package com.valtalia.enews.activities.pageview;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.valtalia.enews.activities.archive.BookmarkGenerator;
import com.valtalia.enews.activities.articleview.ArticleViewActivity_;
import com.valtalia.enews.activities.narticleview.NewArticlePageActivity_;
import com.valtalia.enews.activities.narticleview.NewArticleViewActivity_;
import com.valtalia.enews.activities.pageview.digital.HorizontalPageViewPagerAdapter;
import com.valtalia.enews.activities.pageview.thirdparty.slidinguppanel.SlidingUpPanelLayout;
import com.valtalia.enews.activities.pageview.thumbnail.thumbnailnavigationbar.ThumbnailNavigationBar;
import com.valtalia.enews.activities.pageview.thumbnail.thumbnailnavigationbar.ThumbnailViewContainer;
import com.valtalia.enews.cookiemanager.CookieManagerActivity;
import com.valtalia.enews.cropper.CropActivity;
import com.valtalia.enews.events.CCIEventActionEnum;
import com.valtalia.enews.events.CCIEventContextEnum;
import com.valtalia.enews.events.notification.FileDownloadedListener;
import com.valtalia.enews.events.notification.Notifier;
import com.valtalia.enews.events.notification.PageDownloadedListener;
import com.valtalia.enews.manager.AnalyticsServiceManager;
import com.valtalia.enews.manager.CCIArticleManager;
import com.valtalia.enews.manager.PageSharingManager;
import com.valtalia.enews.model.Issue;
import com.valtalia.enews.model.IssueDownloadState;
import com.valtalia.enews.model.Page;
import com.valtalia.enews.model.PageSpan;
import com.valtalia.enews.protocol.internal.IssueManager;
import com.valtalia.enews.reader.PagesContainer;
import com.valtalia.enews.settings.CCISettingsManager;
import com.valtalia.enews.util.AnalyticsService;
import com.valtalia.enews.util.Device;
import com.valtalia.enews.util.FileBatchIO;
import com.valtalia.enews.util.KillableRunable;
import com.valtalia.lib.enews.R;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.UUID;

/**
 * Implements page-download and file-download callbacks, hosts the thumbnail bar and can create
 * bookmarks; subclasses supply the pager contents through the abstract hooks.
 */
public abstract class AbstractPageViewActivity extends CookieManagerActivity implements PagesContainer,
        PageDownloadedListener, FileDownloadedListener, ThumbnailViewContainer, BookmarkGenerator {
    protected static final String TAG = AbstractPageViewActivity.class.getName();
    /**
     * Action shared by every instance's token broadcast and receiver filter, so a new page view
     * can close the older ones.
     */
    protected final static String BROADCAST_ACTION_STRING = "com.valtalia.enews.activities.pageview";
    /**
     * Set from showFitToWidthMenu; with a fit-to-width script in the issue, it decides whether the
     * fit toggle appears when the menu is built.
     */
    protected boolean hasPdf;
    protected MenuItem mContentShareMenuItem;
    protected MenuItem mNavigationHistoryBackButton;
    protected ThumbnailNavigationBar thumbnailNavigationBarView;
    protected SlidingUpPanelLayout mSlidingNavigationView;
    protected boolean mTopMenuControlsMenu = true;
    protected View actionBarGestureView;
    protected MenuItem mAddBookmarkMenuItem;
    protected Issue issue;
    protected LayoutInflater layoutInflater;
    protected boolean mIsActionbarShowing = true;
    protected boolean mIsScrubberShowing = true;
    protected String parentActivity;
    protected NonInterceptingViewPager pager;
    /**
     * Only ever switched to true by the script check, never back to false, so one positive result
     * stays for the life of the activity.
     */
    protected boolean hasFitToWidthScript = false;
    protected ViewGroup pageViewWrapper;
    protected boolean mHasArticleList;
    protected String issueId;
    private ThumbnailPageViewController mThumbnailPageViewController;
    private MenuItem mToggleFitToWidthMenuItem;
    /**
     * One-shot flag set by showArticleView and cleared in every onPause, after it has been read.
     */
    private boolean mSkipSetCurrentPage = false;
    private FrameLayout fullScreenProgressContainer;
    /**
     * Captured once in onCreate; a rotation that recreates the activity captures it again.
     */
    private boolean isPortrait;
    private Handler mHandler;
    private BroadcastReceiver mReceiver;
    /**
     * Identifies this instance in the token broadcast; the receiver compares against it so the
     * instance ignores its own message.
     */
    private UUID mToken = UUID.randomUUID();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created on the main thread; onDestroy clears all of its callbacks and messages.
        mHandler = new Handler();
        // The token goes out before this instance registers its receiver in setup; older instances
        // that hear it finish themselves.
        final Intent intent = new Intent(BROADCAST_ACTION_STRING);
        intent.putExtra("token", mToken);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        AnalyticsServiceManager.INSTANCE.initiate();
        isPortrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        // Paired with the removal in onDestroy so a destroyed activity no longer receives page
        // callbacks.
        Notifier.addPageDownloadedListener(this);
        NavigationHistoryController navigationHistoryController = ((IssueManager) IssueManager.getInstance()).getNavigationHistoryController();
        navigationHistoryController.setOrientation(isPortrait);
        // Reads issue, so issue must already be assigned when onCreate reaches this line.
        mHasArticleList = deterMineIfHasArticleList();
        // Restores the visibility of the action bar and scrubber across recreation; both default
        // to showing.
        if (savedInstanceState != null) {
            mIsActionbarShowing = savedInstanceState.getBoolean("mIsActionbarShowing", true);
            mIsScrubberShowing = savedInstanceState.getBoolean("mIsScrubberShowing", true);
        }
    }

    /**
     * Called near the end of setup, after the token receiver is registered and before the
     * thumbnail bar is added to the sliding panel.
     */
    protected abstract void furtherSetup();

    /**
     * Runs on an IO thread during cropping; a null result means the crop screen is not opened.
     */
    protected abstract String populatePageImageUri();

    /**
     * Looks up the issue for issueId and prepares the sharing, article and history state for it. A
     * null issueId, or an id with no issue, surfaces as a NullPointerException at the digital
     * check; the handler builds a message saying which one was missing, logs it, reports it and
     * rethrows. With issueId "abc" but no issue, the message reads "Issueabc is null in" followed
     * by the tag; with a null issueId it reads "IssueId is null in" followed by the tag.
     */
    protected void afterGettingExtraValues() {
        PageSharingManager.INSTANCE.initiate(issueId);
        issue = IssueManager.getInstance().get(issueId);
        try {
            // Only non-digital issues use the article manager, and it is reopened at the
            // previously selected group and article.
            if (!issue.isDigital()) {
                CCIArticleManager.INSTANCE.initWithIssue(issue, CCIArticleManager.INSTANCE.getSelectedGroupPos(), CCIArticleManager.INSTANCE.getSelectedArticleIndex());
            }
        } catch (NullPointerException ex) {
            String idString = "Issue";
            if (issueId == null) {
                idString = "IssueId";
            }
            String eventString = idString + (issue == null ? (issueId == null ? "" : issueId) : issue.getPublicationName() + " Date : " + issue.getDate()) + " is null in " + TAG;
            Log.e(TAG, idString + " is null", ex);
            AnalyticsService.INSTANCE.onCustomEventFromCCISdk("0", eventString, ex);
            throw ex;
        }
        reportEvent(CCIEventContextEnum.CCIEventContextEmbedKitPageView,
                CCIEventActionEnum.CCIEventActionEmbedKitPagesPageView);
        // Reopening the same issue keeps its history through init; any other issue resets the
        // history to the new id with the current enable setting.
        if (issueId.equals(((IssueManager) IssueManager.getInstance()).getNavigationHistoryController().getNavigationHistoryIssueId())) {
            ((IssueManager) IssueManager.getInstance()).getNavigationHistoryController().init();
        } else {
            boolean navigationHistoryEnabled = CCISettingsManager.INSTANCE.getCCIEmbedKitSettings().isNavigationHistoryEnabled();
            ((IssueManager) IssueManager.getInstance()).getNavigationHistoryController().reset(issueId, navigationHistoryEnabled);
        }

    }

    /**
     * True only when the issue has at least one article and it is either non-digital or a digital
     * issue with an enabled article index on a non-tablet screen. A digital issue with articles on
     * a tablet gives false.
     */
    private boolean deterMineIfHasArticleList() {
        return issue.getArticles().size() > 0 && ((issue.enabledArticleIndex() && !Device.tabletScreenMode(this)) || !issue.isDigital());
    }

    /**
     * Visibility of each item follows the embed-kit settings; the history back item shows only
     * while history exists.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.n_pageview, menu);
        mAddBookmarkMenuItem = menu.findItem(R.id.addBookmark);
        menu.findItem(R.id.cropPageImage).setVisible(CCISettingsManager.INSTANCE.getCCIEmbedKitSettings().isEnableCrop());
        mAddBookmarkMenuItem.setVisible(CCISettingsManager.INSTANCE.getCCIEmbedKitSettings().isBookmarkEnabled());
        mNavigationHistoryBackButton = menu.findItem(R.id.backButton);
        mNavigationHistoryBackButton.setVisible(((IssueManager) IssueManager.getInstance()).getNavigationHistoryController().hasHistory());
        mContentShareMenuItem = menu.findItem(R.id.contentShare);
        mContentShareMenuItem.setVisible(CCISettingsManager.INSTANCE.getCCIEmbedKitSettings().isContentShareEnabled());
        mToggleFitToWidthMenuItem = menu.findItem(R.id.toggleFitToWidthMenu);
        // The fit toggle offers the opposite of the current mode: with fit-to-width on, it shows
        // the fit-to-height title and icon.
        if (issueHasJSMethodForFitToWidth() || hasPdf) {
            mToggleFitToWidthMenuItem.setVisible(true);
            if (CCISettingsManager.INSTANCE.getCCIEmbedKitSettings().isPageFitToWidth()) {
                mToggleFitToWidthMenuItem.setTitle(getResources().getString(R.string.fit_to_height));
                mToggleFitToWidthMenuItem.setIcon(R.drawable.menu_fit_to_height);
            } else {
                mToggleFitToWidthMenuItem.setTitle(getResources().getString(R.string.fit_to_width));
                mToggleFitToWidthMenuItem.setIcon(R.drawable.menu_fit_to_width);
            }
        } else {
            mToggleFitToWidthMenuItem.setVisible(false);
        }
        return true;
    }

    /**
     * Reads script.js from the issue's files on each call and looks for the text isFitToWidth. A
     * missing, unreadable or empty file leaves the cached flag unchanged.
     */
    private boolean issueHasJSMethodForFitToWidth() {
        File scriptFile = issue.getFile("script.js");
        if (scriptFile != null && scriptFile.exists()) {
            String jsContent = FileBatchIO.readText(scriptFile);
            if (jsContent != null && !jsContent.isEmpty()) {
                hasFitToWidthScript = jsContent.contains("isFitToWidth");
            }
        }
        return hasFitToWidthScript;
    }

    /**
     * Records the PDF state for the next menu build; if the menu already exists, the item's
     * visibility follows hasPdf alone.
     */
    public void showFitToWidthMenu(boolean hasPdf) {
        this.hasPdf = hasPdf;
        if(mToggleFitToWidthMenuItem!=null) {
            mToggleFitToWidthMenuItem.setVisible(hasPdf);
        }
    }

    /**
     * Tears down what setup created: handler work, the thumbnail controller (built only when the
     * single-row scrubber is enabled), the receiver if it was registered, and both download
     * listeners.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacksAndMessages(null);
        if (CCISettingsManager.INSTANCE.getCCIEmbedKitSettings().isSingleRowOverviewScrubberEnabled()) {
            if (mThumbnailPageViewController != null) {
                mThumbnailPageViewController.destroy();
                mThumbnailPageViewController = null;
            }
        }
        if (mReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
        }
        Notifier.removeFileDownloadListener(this);
        Notifier.removePageDownloadedListener(this);
    }

    /**
     * Order matters: the action bar comes first, the sliding panel then creates the thumbnail bar,
     * and the bar is added to the panel only after furtherSetup.
     */
    protected void setup() {
        prepareActionBar();
        String customTitle = CCISettingsManager.INSTANCE.getCCIEmbedKitSettings().getCustomPageViewTitle();
        // A null, empty or whitespace-only custom title falls back to the publication name.
        if (customTitle == null || customTitle.trim().isEmpty()) {
            setTitle(issue.getPublicationName());
        } else {
            setTitle(customTitle);
        }
        if (CCISettingsManager.INSTANCE.getCCIEmbedKitSettings().isSingleRowOverviewScrubberEnabled()) {
            setupSlidingThumbnailNavigationView();
        }
        IntentFilter filter = new IntentFilter(BROADCAST_ACTION_STRING);
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Finishes only for broadcasts that carry a token different from this instance's,
                // meaning a newer page view was opened.
                if (intent.hasExtra("token") && !mToken.equals(intent.getSerializableExtra("token"))) {
                    Log.d(TAG, "clearing the pageview activity from stack.....");
                    finish();
                }
            }
        };
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, filter);
        furtherSetup();
        if (thumbnailNavigationBarView != null && CCISettingsManager.INSTANCE.getCCIEmbedKitSettings().isSingleRowOverviewScrubberEnabled()) {
            addThumbnailNavigationBarToLayout();
        }
    }

    /**
     * Finds the sliding panel inside pageViewWrapper, attaches a controller holding a weak
     * reference to the application context, and starts the panel collapsed.
     */
    private void setupSlidingThumbnailNavigationView() {
        mSlidingNavigationView = pageViewWrapper.findViewById(R.id.sliding_layout);
        if (!issue.isDigital()) {
            // Non-digital issues show article section tabs at the top, so the panel is pushed down
            // by the tab height plus 4 pixels.
            mSlidingNavigationView.setPadding(0, getResources().getDimensionPixelSize(R.dimen.n_article_section_tab_height) + 4, 0, 0);
        }
        mSlidingNavigationView.setEnableDragViewTouchEvents(true);
        mThumbnailPageViewController = new ThumbnailPageViewController(issue, new WeakReference<>(getApplicationContext()), mSlidingNavigationView);
        mSlidingNavigationView.setPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) {
                //only forward slide offsets above the anchor point to the thumbnail bar
                if (slideOffset > mSlidingNavigationView.getAnchorPoint())
                    thumbnailNavigationBarView.navigationPanelScrolled(slideOffset);
            }

            // When the panel collapses, the bar is reset to the anchor offset and the action bar
            // hides with it.
            @Override
            public void onPanelCollapsed(View panel) {
                Log.d(TAG, "onPanelCollapsed");
                thumbnailNavigationBarView.navigationPanelScrolled(mSlidingNavigationView.getAnchorPoint());
                hideActionBar();

            }

            // The expanded panel shows a down arrow, telling the user the next tap lowers it.
            @Override
            public void onPanelExpanded(View panel) {
                Log.d(TAG, "onPanelExpanded");
                Button b = panel.findViewById(R.id.slider_button_image);
                b.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.ic_down));

            }

            // At the anchor the bar is set to the anchor offset and the arrow points up, since the
            // panel can still expand.
            @Override
            public void onPanelAnchored(View panel) {
                Log.d(TAG, "onPanelAnchored");
                thumbnailNavigationBarView.navigationPanelScrolled(mSlidingNavigationView.getAnchorPoint());
                Button b = panel.findViewById(R.id.slider_button_image);
                b.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.ic_up));
            }

            @Override
            public void onPanelHidden(View panel) {
                Log.d(TAG, "onPanelHidden");
            }
        });
        mSlidingNavigationView.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        // The subclass supplies the bar here, after the listener is installed, and the controller
        // is given the same instance.
        thumbnailNavigationBarView = getThumbnailNavigationBar();
        mThumbnailPageViewController.setThumbnailNavigationView(thumbnailNavigationBarView);
    }

    private void prepareActionBar() {
        setSupportActionBar((Toolbar) this.findViewById(R.id.toolbar));
        // Hidden when the issue settings do not show the top menu at opening, or when a digital
        // issue does not keep its top bar always visible. A non-digital issue that allows the menu
        // at opening keeps the bar.
        if (!CCISettingsManager.INSTANCE.getCCIEmbedKitIssueSettings(this, issue).isShowTopMenuAtOpening() || !(issue.isTopBarAlwaysVisible() || !issue.isDigital())) {
            getSupportActionBar().hide();
        }
        this.getSupportActionBar().setDisplayShowHomeEnabled(true);
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        if (CCISettingsManager.INSTANCE.getCCIEmbedKitSettings().isShowCustomHomeButton()) {
            this.getSupportActionBar().setHomeAsUpIndicator(R.drawable.home_icon_with_tint);
        }
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    protected abstract ThumbnailNavigationBar getThumbnailNavigationBar();

    /**
     * Leaves the current page stored in portrait numbering so other screens and the next onResume
     * see a consistent index.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (!issue.isDigital()) {
            // Skipped when showArticleView asked to keep the current page as it is.
            if (!isPortrait() && !mSkipSetCurrentPage) {
                int portraitIndex = PageViewIndexCalculationUtil.portraitPageIndexForLandscapePageIndex(issue, issue.getCurrentPage().getIndex());
                issue.setCurrentPage(portraitIndex);
            }
        }
        mSkipSetCurrentPage = false;
        ((IssueManager) IssueManager.getInstance()).getNavigationHistoryController().setCurrentPageIndex(issue.getCurrentPage().getIndex());
    }

    /**
     * Reverses the onPause conversion for non-digital issues in landscape before moving the pager
     * to the current page.
     */
    @Override
    protected void onResume() {
        super.onResume();
        NavigationHistoryController navigationHistoryController = ((IssueManager) IssueManager.getInstance()).getNavigationHistoryController();
        navigationHistoryController.setOrientation(isPortrait);
        navigationHistoryController.updateNavigationHistoryIfNedded();
        if (!issue.isDigital() && !isPortrait()) {
            int landscapeIndex = PageViewIndexCalculationUtil.landscapePageIndexForPortraitPageIndex(issue, issue.getCurrentPage().getIndex());
            issue.setCurrentPage(landscapeIndex);
        }
        if (mNavigationHistoryBackButton != null) {
            mNavigationHistoryBackButton.setVisible(navigationHistoryController.hasHistory());
        }
        updatePager(issue.getCurrentPage().getIndex());
        // Restores touch input in case the window was made untouchable while it was in the
        // background.
        this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        if (mSlidingNavigationView != null) {
            mSlidingNavigationView.setEnabled(true);
        }
    }

    /**
     * Default does nothing; subclasses may override it.
     */
    protected void openArchiveSelected() {
    }

    protected void showArticleViewSelected() {
        showArticleView(false, false);
    }

    protected void addBookmarkSelected() {
        generateBookmark();
        reportEvent(CCIEventContextEnum.CCIEventContextEmbedKitPageView,
                CCIEventActionEnum.CCIEventActionEmbedKitArticleBookmarkButtonClick);
    }

    /**
     * Flips the persisted fit-to-width setting and tells the pager adapter, which must be a
     * HorizontalPageViewPagerAdapter or the cast throws. The menu item is switched by comparing
     * its current title with the fit-to-height string.
     */
    protected void toggleFitToWidthMenuSelected() {
        CCISettingsManager.INSTANCE.getCCIEmbedKitSettings().setPageFitToWidth(!CCISettingsManager.INSTANCE.getCCIEmbedKitSettings().isPageFitToWidth());
        ((HorizontalPageViewPagerAdapter) pager.getAdapter()).toggleFitToWidth();
        if(mToggleFitToWidthMenuItem!=null){
            if(mToggleFitToWidthMenuItem.getTitle().equals(getString(R.string.fit_to_height))){
                mToggleFitToWidthMenuItem.setIcon(R.drawable.menu_fit_to_width);
                mToggleFitToWidthMenuItem.setTitle(getString(R.string.fit_to_width));
            }else{
                mToggleFitToWidthMenuItem.setIcon(R.drawable.menu_fit_to_height);
                mToggleFitToWidthMenuItem.setTitle(getString(R.string.fit_to_height));
            }
        }
    }

    /**
     * Shows a blocking overlay, computes the page image on an IO thread, then on the main thread
     * removes the overlay and opens the crop screen with the issue id and image. The overlay is
     * cleared whether the work succeeds or fails.
     */
    protected void cropPageImageSelected() {
        showProgressBar(true);
        Log.d(TAG, "cropPageImageSelected: ");
        final Intent intent = new Intent();
        intent.setClass(this.getContext(), CropActivity.class);
        intent.setAction("com.valtalia.enews.cropper.action.VIEW");
        intent.putExtra(CropActivity.Companion.getISSUE_ID_KEY(), issue.getId());

        Observable.fromCallable(this::populatePageImageUri)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
// no implementation
                    }

                    @Override
                    public void onNext(String pageImageFile) {
                        showProgressBar(false);
                        if (pageImageFile != null) {
                            intent.putExtra(CropActivity.Companion.getCROPPED_IMAGE_URI_KEY(), pageImageFile);
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        showProgressBar(false);
                    }

                    @Override
                    public void onComplete() {
                        // After onNext the overlay reference is already null, so this second hide
                        // does nothing.
                        showProgressBar(false);
                    }
                });
    }

    /**
     * Passing true adds a new full-screen, half-transparent overlay with a centered 200 by 200
     * spinner; passing false hides it and drops the reference, so repeated false calls are
     * harmless.
     */
    public void showProgressBar(boolean b) {
        if (b) {
            fullScreenProgressContainer = new FrameLayout(this);
            FrameLayout.LayoutParams fullScreenParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            fullScreenProgressContainer.setBackgroundColor(getResources().getColor(R.color.transparent_black_percent_50));

            ProgressBar pb = new ProgressBar(this);
            pb.setIndeterminate(true);

            FrameLayout.LayoutParams progressParams = new FrameLayout.LayoutParams(200, 200);
            progressParams.gravity = Gravity.CENTER;
            // Looked up by id here rather than read from the field of the same name.
            ViewGroup pageViewWrapper = this.findViewById(R.id.pageview_wrapper);
            fullScreenProgressContainer.addView(pb, progressParams);
            // Consuming every touch stops the page underneath from reacting while the overlay is
            // up.
            fullScreenProgressContainer.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
            pageViewWrapper.addView(fullScreenProgressContainer, fullScreenParams);
        } else {
            if (fullScreenProgressContainer != null) {
                fullScreenProgressContainer.setVisibility(View.GONE);
                ((ViewGroup) fullScreenProgressContainer.getRootView()).removeView(fullScreenProgressContainer);
                fullScreenProgressContainer = null;
            }
        }
    }

    /**
     * Image scaling runs on the shared thread-pool executor, not the serial one, so it does not
     * wait behind other queued AsyncTasks.
     */
    protected void contentShareSelected() {
        Log.d(TAG, "content share selected");
        new ScaleImageContentTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Any state other than collapsed, such as anchored or expanded, is treated as visible and gets
     * hidden. Needs the sliding panel, which exists only when the single-row scrubber is enabled.
     */
    protected void toggleThumbnailsSelected() {
        if (mSlidingNavigationView.getPanelState() != SlidingUpPanelLayout.PanelState.COLLAPSED) {
            hideThumbnailNavigationView();
        } else {
            showThumbnailNavigationView();
        }
    }

    /**
     * With a parent activity set, only the home item acts: it launches that action inside this
     * app's package, reusing an existing instance. Without one, every item goes back. In both
     * cases the event is reported as handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (parentActivity != null && !parentActivity.isEmpty()) {
            if (item.getItemId() == android.R.id.home) {
                Intent intent = new Intent();
                intent.setAction(parentActivity);
                intent.setPackage(getApplicationContext().getPackageName());
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            }
        } else
            this.onBackPressed();
        return true;
    }

    /**
     * Jumps to the index the history controller returns, converting it for landscape, then
     * refreshes the back item so it hides once history is empty. Needs the menu to have been
     * created.
     */
    protected void backButtonSelected() {
        NavigationHistoryController navigationHistoryController = ((IssueManager) IssueManager.getInstance()).getNavigationHistoryController();
        if (navigationHistoryController.hasHistory()) {
            updatePagerWithIndex(navigationHistoryController.getLastHistory());
        }
        mNavigationHistoryBackButton.setVisible(navigationHistoryController.hasHistory());
    }

    protected ThumbnailPageViewController getThumbnailPageViewController() {
        return mThumbnailPageViewController;
    }

    /**
     * Only digital issues move the panel; for other issues this does nothing.
     */
    protected void showThumbnailNavigationView() {
        if (issue.isDigital() && mSlidingNavigationView.getPanelState() != SlidingUpPanelLayout.PanelState.ANCHORED) {
            mSlidingNavigationView.setPanelState(SlidingUpPanelLayout.PanelState.ANCHORED);
        }

    }

    /**
     * Same rule as showing: only digital issues, and only when the panel is not already collapsed.
     */
    protected void hideThumbnailNavigationView() {
        if (issue.isDigital() && mSlidingNavigationView.getPanelState() != SlidingUpPanelLayout.PanelState.COLLAPSED) {
            mSlidingNavigationView.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        }

    }

    /**
     * The null check lets this run safely before afterGettingExtraValues has loaded the issue.
     */
    protected void showScrubberAndMenubar() {
        if (issue != null) {
            showThumbnailNavigationView();
            showActionBar();
        }
    }

    protected void hideScrubberAndMenubar() {
        if (issue != null) {
            hideThumbnailNavigationView();
            hideActionBar();
        }
    }

    /**
     * A missing action bar counts as hidden, so the toggle shows both.
     */
    protected void toggleScrubberAndMenubar() {

        if (getSupportActionBar() != null && getSupportActionBar().isShowing()) {
            hideScrubberAndMenubar();
        } else {
            showScrubberAndMenubar();
        }
    }

    /**
     * Once the bar hides, touches on the gesture view are armed to bring it back.
     */
    protected void hideActionBar() {
        if (issue != null && getSupportActionBar() != null && getSupportActionBar().isShowing()) {
            getSupportActionBar().hide();
            enableActionBarGestures();
        }
    }

    /**
     * Any touch on the gesture view (down, move or up) shows the scrubber and menu bar and
     * consumes the event; performClick on release keeps click handling and accessibility working.
     */
    public void enableActionBarGestures() {
        if (actionBarGestureView != null) {
            actionBarGestureView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        view.performClick();
                    }
                    showScrubberAndMenubar();
                    return true;
                }
            });
        }
    }

    /**
     * Returning false lets touches fall through to normal handling while the bar is visible.
     */
    private void disableActionBarGestures() {
        if (actionBarGestureView != null) {
            actionBarGestureView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        view.performClick();
                    }
                    return false;
                }
            });
        }
    }

    /**
     * Gestures are disarmed before showing, so a touch on the gesture view no longer reopens the
     * bar.
     */
    protected void showActionBar() {
        if (getSupportActionBar() != null && !getSupportActionBar().isShowing()) {
            disableActionBarGestures();
            getSupportActionBar().show();
        }

    }

    /**
     * The skip flag is read by the next onPause so the current page is not converted before the
     * article screen opens. Non-digital issues use the smart article page only when both the
     * device resource and preferSmart say so; every path reuses an existing article activity
     * through the clear-top and single-top flags.
     */
    public void showArticleView(boolean skipSetCurrentPage, boolean preferSmart) {
        mSkipSetCurrentPage = skipSetCurrentPage;
        if (!issue.isDigital()) {
            if (getResources().getBoolean(R.bool.isSmart) && preferSmart) {
                NewArticlePageActivity_.intent(this).flags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP).issueId(issue.getId()).parentActivity(parentActivity).start();
            } else {
                NewArticleViewActivity_.intent(this).flags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP).issueId(issue.getId()).parentActivity(parentActivity).start();
            }
        } else {
            ArticleViewActivity_.intent(this).flags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP).issueId(issue.getId()).parentActivity(parentActivity).start();
        }
    }

    public boolean isPortrait() {
        return isPortrait;
    }

    public boolean isLandscape() {
        return !isPortrait;
    }

    @Override
    public void pageDownloaded(String issueId, int index) {
        reloadPage(issueId, index);
    }

    /**
     * Download callbacks may come from any thread, so only pages of this issue are reloaded, on
     * the UI thread, and only if the activity is not finishing.
     */
    private void reloadPage(final String issueId, final int index) {
        if (issueId.equals(issue.getId())) {
            AbstractPageViewActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!isFinishing()) {
                        reloadPage(index);
                    }
                }
            });
        }
    }

    protected abstract void reloadPage(int index);

    /**
     * Maps a downloaded file to a page by matching it against each page's thumbnail name, taking
     * the first match; -1 means the file is no thumbnail.
     */
    @Override
    public void fileDownloaded(String issueId, String fileName) {
        if (issueId.equals(issue.getId())) {
            int pageIndex = -1;
            for (Page page : issue.getPages()) {
                if (fileName.equals(page.getThumbnail())) {
                    pageIndex = page.getIndex();
                    break;
                }
            }
            if (pageIndex != -1 && !isFinishing()) {
                reloadPage(pageIndex);
            }
            // Once the whole issue is downloaded, no more files will arrive, so this activity
            // stops listening.
            if (issue.getDataState().getDownloadState() == IssueDownloadState.DOWNLOADED) {
                Notifier.removeFileDownloadListener(this);
            }
        }
    }

    @Override
    public void onThumbnailImageSet() {
    }

    /**
     * History is updated before the pager moves, and the page view is reported after the move.
     */
    @Override
    public void onThumbnailClicked(int index) {
        updatePageNavigationHistoryItem();
        updatePagerWithIndex(index);
        notifyAnalyticsServiceForPageView();
    }

    /**
     * Takes an index in portrait numbering; non-digital issues in landscape are converted to the
     * landscape index first, and digital issues pass the index through unchanged.
     */
    private void updatePagerWithIndex(int index) {
        int pageIndex = index;
        if (!issue.isDigital() && !isPortrait) {
            pageIndex = PageViewIndexCalculationUtil.landscapePageIndexForPortraitPageIndex(issue, index);
        }
        updatePager(pageIndex);
    }

    /**
     * Switches between anchored and expanded; collapsed and hidden panels are left as they are.
     */
    public void slidingButtonClicked() {
        if (mSlidingNavigationView != null) {
            SlidingUpPanelLayout.PanelState currentPanelState = mSlidingNavigationView.getPanelState();
            Log.d(TAG, "sliding button state:" + currentPanelState.name());
            if (currentPanelState == SlidingUpPanelLayout.PanelState.ANCHORED) {
                mSlidingNavigationView.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);

            } else if (currentPanelState == SlidingUpPanelLayout.PanelState.EXPANDED) {
                mSlidingNavigationView.setPanelState(SlidingUpPanelLayout.PanelState.ANCHORED);
            }
        }
    }

    /**
     * Searches the spans in order and jumps to the first page whose id matches; no match means no
     * jump. pageId must not be null.
     */
    public void goToPage(String pageId) {
        for (int i = 0; i < issue.getSpans().size(); i++) {
            PageSpan span = issue.getSpans().get(i);
            for (int j = 0; j < span.size(); j++) {
                Page page = span.getPage(j);
                if (pageId.equals(page.getId())) {
                    doJump(page);
                    return;
                }
            }
        }
    }

    /**
     * Posts to the UI thread, recording the current position in history before the pager moves.
     */
    public void doJump(final Page page) {
        AbstractPageViewActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ((IssueManager) IssueManager.getInstance()).getNavigationHistoryController().updateNavigationHistory();
                updatePager(page.getIndex());
            }
        });
    }

    private void addThumbnailNavigationBarToLayout() {
        LinearLayout linearLayout = mSlidingNavigationView.findViewById(R.id.sliding_content);
        // The bar must also be a View for this cast, and it is placed inside the panel's sliding
        // content.
        linearLayout.addView((View) thumbnailNavigationBarView);
    }

    /**
     * Marks the runnable killed first, so a run already under way can see the flag, then removes
     * any pending posts of it from the view's queue.
     */
    protected void removeRunnableCallback(KillableRunable runnable, ViewGroup viewGroup) {
        runnable.setIsKilled(true);
        viewGroup.removeCallbacks(runnable);
    }

    protected abstract void reportEvent(CCIEventContextEnum context, CCIEventActionEnum action);

    /**
     * Same as the two-argument form but with the issue given explicitly.
     */
    protected abstract void reportEvent(Issue issue, CCIEventContextEnum context, CCIEventActionEnum action);

    /**
     * Portrait, as captured in onCreate, means one page at a time; landscape is not single-page
     * mode.
     */
    @Override
    public boolean isSinglePageViewMode() {
        return isPortrait;
    }

    /**
     * Builds the share images off the main thread, then opens a chooser for sending several images
     * with a subject and text.
     */
    private class ScaleImageContentTask extends AsyncTask<Void, Void, ArrayList<Uri>> {
        @Override
        protected ArrayList<Uri> doInBackground(Void... voids) {
            return populateImageUrls();
        }

        @Override
        protected void onPostExecute(ArrayList<Uri> imageUrls) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND_MULTIPLE);
            // An empty selection still opens the share chooser, with subject and text but no image
            // stream.
            if (!imageUrls.isEmpty()) {
                intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUrls);
            }
            intent.putExtra(Intent.EXTRA_SUBJECT, issue.getPublicationName());
            // The text is the formatted share string filled with the publication date and name,
            // then a newline and the custom share link from settings.
            intent.putExtra(Intent.EXTRA_TEXT,
                    (CharSequence) (String.format(getString(R.string.share_text), issue.getPublicationDate(), issue.getPublicationName()) + "\n" + CCISettingsManager.INSTANCE.getCCIEmbedKitSettings().getShareContentCustomLink()));
            intent.setType("image/*");
            startActivity(Intent.createChooser(intent, getString(R.string.share)));
        }

    }

    /**
     * Turns each page index selected in the sharing manager into a temporary image URI; indexes
     * must be valid positions in the page list, and pages with no URI are skipped.
     */
    private ArrayList<Uri> populateImageUrls() {
        Log.d(TAG, "creating scaled image task started....");
        ArrayList<Uri> scaledImages = new ArrayList<>();
        for (int pageIndex : PageSharingManager.INSTANCE.getSelectedPageIndexes()) {
            Page page = issue.getPages().get(pageIndex);
            Uri uri = PageSharingManager.INSTANCE.getTempImageUri(issue, page);
            if (uri != null) {
                scaledImages.add(uri);
            }
        }
        return scaledImages;
    }

    /**
     * Returns this activity, for listeners and helpers that need a Context.
     */
    @Override
    public Context getContext() {
        return this;
    }
}
