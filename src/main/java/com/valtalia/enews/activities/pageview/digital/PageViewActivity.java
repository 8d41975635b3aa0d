/*
 * Shows an issue's pages in a horizontal ViewPager whose HorizontalPageViewPagerAdapter and
 * PhysicalIssue model turn pager positions into logical spans and pages. furtherSetup must run
 * before the other pager code: it builds the model and adapter, then attaches one page-change
 * listener, either straight to the pager or through the underline location indicator. That
 * listener updates the thumbnails, navigation history, interstitial state and analytics on each
 * page the user selects. For non-digital issues it also adds floating buttons and a section tab
 * bar that follows the pager, and shared skip flags stop pager and tab updates from triggering
 * each other. The static start methods choose a concrete page-view activity, a WebChromeClient
 * swaps the pager for fullscreen web views, and a local broadcast toggles the menus.
 */
package com.valtalia.enews.activities.pageview.digital;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.valtalia.bookmark.data.BookmarkData;
import com.valtalia.bookmark.repo.BookmarkRepository;
import com.valtalia.enews.activities.archive.BookmarkHelper;
import com.valtalia.enews.activities.npageview.NewCCIBothOrientationsPageViewActivity_;
import com.valtalia.enews.activities.npageview.NewCCILandscapePageViewActivity_;
import com.valtalia.enews.activities.npageview.NewCCIPortraitPageViewActivity_;
import com.valtalia.enews.activities.npageview.NewLightCCIBothOrientationsPageViewActivity_;
import com.valtalia.enews.activities.pageview.AbstractPageViewActivity;
import com.valtalia.enews.activities.pageview.NavigationHistoryController;
import com.valtalia.enews.activities.pageview.PageViewIndexCalculationUtil;
import com.valtalia.enews.activities.pageview.thirdparty.slidinguppanel.SlidingUpPanelLayout;
import com.valtalia.enews.activities.pageview.thirdparty.viewpagerindicator.UnderlinePageIndicator;
import com.valtalia.enews.activities.pageview.thumbnail.thumbnailnavigationbar.ThumbnailNavigationBar;
import com.valtalia.enews.activities.pageview.thumbnail.thumbnailnavigationbar.digital.DigitalThumbnailNavigationBarView;
import com.valtalia.enews.activities.pageview.thumbnail.thumbnailnavigationbar.replica.ReplicaThumbnailNavigationBarView;
import com.valtalia.enews.events.CCIEventActionEnum;
import com.valtalia.enews.events.CCIEventContextEnum;
import com.valtalia.enews.events.CCIIssueEvent;
import com.valtalia.enews.events.CCIPageEvent;
import com.valtalia.enews.events.EventIssueInformation;
import com.valtalia.enews.events.EventPageInformation;
import com.valtalia.enews.events.notification.Notifier;
import com.valtalia.enews.manager.CCIArticleManager;
import com.valtalia.enews.manager.CCIPageManager;
import com.valtalia.enews.manager.CCIPageViewSectionManager;
import com.valtalia.enews.model.Article;
import com.valtalia.enews.model.Issue;
import com.valtalia.enews.model.IssueOrientation;
import com.valtalia.enews.model.Page;
import com.valtalia.enews.protocol.internal.IssueManager;
import com.valtalia.enews.reader.SectionTabLayout;
import com.valtalia.enews.reader.issue_overview.IssueOverviewActivity_;
import com.valtalia.enews.settings.CCISettingsManager;
import com.valtalia.enews.util.AnalyticsService;
import com.valtalia.enews.util.FileManager;
import com.valtalia.enews.util.KillableRunable;
import com.valtalia.enews.util.SystemInformationUtil;
import com.valtalia.lib.enews.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * Base for the page-view activities that start launches; the pager, issue, navigation panel and
 * menu items it uses are inherited from AbstractPageViewActivity.
 */
public abstract class PageViewActivity extends AbstractPageViewActivity {
    /**
     * May be null. It is used only when the location indicator setting is on and the issue has
     * more than one physical span; it then passes pager events on to the page listener, and
     * otherwise it is hidden.
     */
    protected UnderlinePageIndicator indicator;
    /**
     * Hidden while a fullscreen web custom view covers the page area and shown again when that
     * view is dismissed.
     */
    protected View actionbarGestureDetector;
    /**
     * Set up in furtherSetup and cleared in onDestroy only for non-digital issues.
     */
    protected SectionTabLayout pageViewSectionTab;

    /**
     * Created once in onCreate; every bookmark lookup, save and delete in generateBookmark goes
     * through it.
     */
    private BookmarkRepository mRepository;
    /**
     * Built in furtherSetup from the issue and the current screen orientation, so it is null until
     * then.
     */
    public PhysicalIssue physicalIssue;

    final int LEFT_MARGIN = 10;
    final int SEPARATOR = 3;
    /**
     * Raised around setCurrentItem and notifyDataSetChanged calls made in code, so the main
     * listener ignores the selections they fire and only reacts to user swipes.
     */
    private boolean skipOnPageSelected = false;
    /**
     * Raised while a tab tap moves the pager, so the section listener does not pick a tab again
     * from the page that results.
     */
    private boolean skipOnPageSelectedListener = false;
    /**
     * Raised while a page change selects a tab, so the tab listener does not jump to the first
     * page of that section.
     */
    private boolean skipOnTabSelectedListener = false;
    /**
     * True while a web custom view fills the page area; onBackPressed and the Chrome client both
     * read it.
     */
    private boolean fullscreenMode = false;

    /**
     * Created in furtherSetup; the snapshot, bookmark, reload and analytics methods assume it
     * already exists.
     */
    private HorizontalPageViewPagerAdapter pagerAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The action bar overlays the pages instead of pushing them down. Window features must be
        // requested before a content view is installed.
        requestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
        if (mRepository == null) {
            mRepository = new BookmarkRepository(getContext());
        }
        // Paired with the unregister call in onDestroy. A "toggleMenuAction" broadcast toggles the
        // scrubber and menu bar, but only for digital issues.
        LocalBroadcastManager.getInstance(this).registerReceiver(
            mMessageReceiver, new IntentFilter("toggleMenuAction"));

    }

    @Override
    protected void onDestroy() {
        // Listeners are removed before super.onDestroy so the pager, indicator and tabs stop
        // calling back into a finished activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        AnalyticsService.INSTANCE.activityDestroy(this);
        if (indicator != null) {
            indicator.setOnPageChangeListener(null);
        }
        pager.clearOnPageChangeListeners();
        // The section tab listeners exist only for non-digital issues, because
        // setupPageViewSectionTab is called only in that case.
        if (!issue.isDigital()) {
            pageViewSectionTab.clearOnTabSelectedListeners();
        }
        super.onDestroy();
    }

    @Override protected void onNewIntent(Intent intent) {
        AnalyticsService.INSTANCE.onNewIntent(this, intent);
        super.onNewIntent(intent);
    }

    @Override
    public void onPause(){
        // While paused, the window ignores touches and the sliding navigation panel drops queued
        // input and is disabled; any fullscreen web view is then closed.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        if (mSlidingNavigationView != null) {
            mSlidingNavigationView.cancelPendingInputEvents();
            mSlidingNavigationView.setEnabled(false);
        }
        fullscreenWebChromeClient.onHideCustomView();
        super.onPause();
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves whether the action bar and scrubber are visible; the scrubber counts as visible
        // when anchored or expanded. The keys match the flags that furtherSetup checks before it
        // shows the menus at opening.
        outState.putBoolean("mIsActionbarShowing", getSupportActionBar().isShowing());
        if (mSlidingNavigationView != null) {
            outState.putBoolean("mIsScrubberShowing",
                mSlidingNavigationView.getPanelState() == SlidingUpPanelLayout.PanelState.ANCHORED
                    || mSlidingNavigationView.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        AnalyticsService.INSTANCE.activityStart(this);
    }

    @Override
    protected void onStop() {
        AnalyticsService.INSTANCE.activityStop(this);
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        // While a fullscreen web view is open, Back closes that view and leaves the activity
        // running.
        if (fullscreenMode) {
            fullscreenWebChromeClient.onHideCustomView();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * CLEAR_TOP with SINGLE_TOP reuses a page-view instance already on the back stack and finishes
     * the activities above it.
     */
    public static void start(Issue issue, Activity parentActivity, String parentActivityName) {
        start(issue, Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, parentActivity, parentActivityName);
    }

    /**
     * Only SINGLE_TOP, so an instance is reused just when it is already on top; otherwise a new
     * one is pushed.
     */
    public static void open(Issue issue, Activity parentActivity, String parentActivityName) {
        start(issue, Intent.FLAG_ACTIVITY_SINGLE_TOP, parentActivity, parentActivityName);
    }

    /**
     * Digital issues with a fixed landscape or portrait orientation get the matching
     * single-orientation activity. Every other issue gets a both-orientations screen: the full
     * version when the single-row overview scrubber setting is on, the light version when it is
     * off.
     */
    public static void start(Issue issue, int intentFlags, Activity activity, String parentActivityName) {
        if (issue.isDigital() && issue.getOrientation() == IssueOrientation.LANDSCAPE) {
            NewCCILandscapePageViewActivity_.intent(activity)
                    .flags(intentFlags)
                    .issueId(issue.getId())
                    .parentActivity(parentActivityName)
                    .start();
        } else if (issue.isDigital() && issue.getOrientation() == IssueOrientation.PORTRAIT) {
            NewCCIPortraitPageViewActivity_.intent(activity)
                    .flags(intentFlags)
                    .issueId(issue.getId())
                    .parentActivity(parentActivityName)
                    .start();

        } else if (CCISettingsManager.INSTANCE.getCCIEmbedKitSettings().isSingleRowOverviewScrubberEnabled()) {
            NewCCIBothOrientationsPageViewActivity_
                    .intent(activity)
                    .flags(intentFlags)
                    .issueId(issue.getId())
                    .parentActivity(parentActivityName)
                    .start();
        } else {
            NewLightCCIBothOrientationsPageViewActivity_
                    .intent(activity)
                    .flags(intentFlags)
                    .issueId(issue.getId())
                    .parentActivity(parentActivityName)
                    .start();
        }
    }

    /**
     * Handles custom views from page web content by putting the view in place of the pager.
     * fullscreen and fullscreenCallback hold the view currently shown.
     */
    public final WebChromeClient fullscreenWebChromeClient = new WebChromeClient() {
        private View fullscreen = null;
        private CustomViewCallback fullscreenCallback;

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            super.onShowCustomView(view, callback);
            fullscreenCallback = callback;

            // If a custom view is already showing, the new request is refused at once by reporting
            // it hidden, and the first view stays in place.
            if (fullscreenMode) {
                fullscreenCallback.onCustomViewHidden();
            } else {
                fullscreen = view;
                fullscreenMode = true;
                pager.setVisibility(View.GONE);
                actionbarGestureDetector.setVisibility(View.GONE);
                pageViewWrapper.addView(fullscreen);
            }
        }

        @Override
        public void onHideCustomView() {
            super.onHideCustomView();
            // Returns early when nothing is shown, so onPause and onBackPressed can call this at
            // any time.
            if (!fullscreenMode) {
                return;
            }
            pageViewWrapper.removeView(fullscreen);
            pager.setVisibility(View.VISIBLE);
            actionbarGestureDetector.setVisibility(View.VISIBLE);
            // The web content's callback is told only after the view has been removed and the
            // pager restored.
            fullscreenCallback.onCustomViewHidden();
            fullscreen = null;
            fullscreenMode = false;
        }
    };

    @Override
    public String populatePageImageUri() {
        Bitmap bmp = pagerAdapter.getPageSnapShot();

        String imageUri = null;
        // write the snapshot to a file so that it can be shared
        File imageFilesDir = FileManager.getInstance().getFile("images");

        try {
            imageFilesDir.mkdirs();
            File imageFile = new File(imageFilesDir, "snapshot_image.png");
            FileOutputStream fout = new FileOutputStream(imageFile);
            // PNG is lossless, so the quality value of 100 is ignored.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fout);
            fout.flush();
            fout.close();
            imageUri = "file://" + imageFile.getAbsolutePath();
        } catch (IOException e) {
            Log.d(TAG, "IOException while trying to write file for sharing: " + e.getMessage());
        }
        return imageUri;
    }

    @Override
    public void generateBookmark() {
        // Toggles a bookmark for the data the adapter prepares, keyed by its refId. An existing
        // bookmark is deleted and the snackbar offers Undo, which saves the same data again;
        // otherwise the data is saved and the snackbar offers to delete it. The menu item is
        // disabled during the toggle and enabled again at the end.
        mAddBookmarkMenuItem.setEnabled(false);
        BookmarkData bookmarkData = pagerAdapter.prepareBookmarkData();

        if (BookmarkHelper.checkIfAlreadyBookmarked(mRepository,
                bookmarkData.getRefId())) {
            // requireNonNull throws if the lookup returns nothing even though the refId was
            // reported as bookmarked.
            BookmarkHelper.deleteBookmark(mRepository,
                    Objects.requireNonNull(BookmarkHelper.getBookmarkData(mRepository,
                            bookmarkData.getRefId())));
            Snackbar.make(pager, getString(R.string.text_bookmark_removed), Snackbar.LENGTH_SHORT)
                    .setActionTextColor(
                            ContextCompat.getColor(this, R.color.snackbar_action_text_color))
                    .setAction(getString(R.string.text_undo), view -> BookmarkHelper.saveBookmarkData(mRepository, bookmarkData)).show();
        } else {
            BookmarkHelper.saveBookmarkData(mRepository, bookmarkData);
            Snackbar.make(pager, getString(R.string.text_bookmark_added), Snackbar.LENGTH_SHORT)
                    .setActionTextColor(
                            ContextCompat.getColor(this, R.color.snackbar_action_text_color))
                    .setAction(getString(R.string.text_delete), view -> BookmarkHelper.deleteBookmark(mRepository, BookmarkHelper.getBookmarkData(mRepository,
                            bookmarkData.getRefId()))).show();
        }
        mAddBookmarkMenuItem.setEnabled(true);
    }



    @Override
    protected void furtherSetup() {
        // The model and adapter are built for the orientation in effect now, so the pager's
        // positions are only valid for that orientation.
        physicalIssue = new PhysicalIssue(issue,
                getResources().getConfiguration().orientation, false);
        pagerAdapter =
                new HorizontalPageViewPagerAdapter(getSupportFragmentManager(), physicalIssue,
                        getThumbnailPageViewController());
        pagerAdapter.setOrientationInfo(getResources().getConfiguration().orientation);
        pager.setAdapter(pagerAdapter);
        // ViewPager keeps three pages alive on each side of the current one.
        pager.setOffscreenPageLimit(3);

        // The fit-to-width menu is offered only when the page has a PDF or a fit-to-width script
        // exists. This check runs once at setup and again on each selection.
        Page page = issue.getCurrentPage();
        if (page != null) {
            showFitToWidthMenu(page.hasPdf() || hasFitToWidthScript);
        }

        // Reacts only to selections the user makes, because the skip flag is raised for changes
        // made in code. In order it refreshes the menu and history, moves the model, handles
        // interstitials, refreshes changed pages, updates thumbnails, reports analytics and hides
        // the menus.
        setupListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
            @Override
            public void onPageSelected(int position) {
                if (!skipOnPageSelected) {
                    Page page = issue.getCurrentPage();
                    if (page != null) {
                        showFitToWidthMenu(page.hasPdf() || hasFitToWidthScript);
                    }
                    updatePageNavigationHistoryItem();

                    // swipeTo moves the model to the pager position and the index within that
                    // span. The Change it returns says whether the adapter must be refreshed and,
                    // if logical coordinates are set, which span and page are now current.
                    PhysicalIssue.Change change = (physicalIssue.swipeTo(position,
                            pagerAdapter.getCurrentIndexInSpan(position),
                            PhysicalIssue.Axis.horizontal,
                            isPortrait()));
                    // A frequency of -1 turns off all interstitial handling.
                    if (issue.getInterstitialsFrequency() != -1) {
                        Coordinates c = physicalIssue.getInterstitialsCoordinate(position,
                                pagerAdapter.getCurrentIndexInSpan(position));
                        Page interstitialPage = physicalIssue.getInterstitialPage();
                        if (CCISettingsManager.INSTANCE.getCCIEmbedKitSettings().isSingleRowOverviewScrubberEnabled()) {
                            getThumbnailPageViewController().notifyInterstitialsUpdate(interstitialPage, c, true, isPortrait());
                        }

                        // Bookmarking is enabled by default. When an interstitial page is current
                        // it is disabled, and the thumbnail bar moves to that interstitial's span.
                        mAddBookmarkMenuItem.setEnabled(true);
                        if (interstitialPage != null) {
                            mAddBookmarkMenuItem.setEnabled(false);
                            logicalSpanSelected(c.horizontal);
                        }
                    }

                    // Goes through notifyPagesChanged, which raises the skip flag so the data
                    // refresh does not run this listener again.
                    if (change.physicalUpdate) {
                        notifyPagesChanged();
                    }
                    if (change.logicalCoordinates != null) {
                        logicalSpanSelected(change.logicalCoordinates.horizontal);
                        logicalPageSelected(change.logicalCoordinates.vertical);
                    }
                    pagerAdapter.notifyAnalyticsServiceForPageView();
                    hideScrubberAndMenubar();
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        // The pager does not save or restore its own position with the view state, so its position
        // comes only from the adapter and model.
        pager.setSaveEnabled(false);
        // The menus are shown at opening only if both were visible in the saved state and the
        // issue settings ask for the top menu at opening.
        if (mIsScrubberShowing && mIsActionbarShowing) {
            if (CCISettingsManager.INSTANCE
                .getCCIEmbedKitIssueSettings(this, issue)
                .isShowTopMenuAtOpening()) {
                showScrubberAndMenubar();
            }
        }

        // Only non-digital issues get the floating button menu and the section tabs.
        if (!issue.isDigital()) {
            final FloatingActionButton floatingRootButton = findViewById(R.id.floating_root_button);
            floatingRootButton.setVisibility(View.VISIBLE);
            floatingRootButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The root button's tag holds its state. When collapsed, a tap shows the close
                    // icon, reveals the child buttons and shows the action bar. When open, a tap
                    // collapses it through initFloatingButtonState and hides the action bar.
                    if (getString(R.string.floating_button_collapsed).equals(floatingRootButton.getTag())) {
                        floatingRootButton
                                .setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_closeplus));
                        floatingRootButton.setTag(getString(R.string.floating_button_open));

                        hideAllFloatingButtons(false);
                        showActionBar();
                    } else {
                        initFloatingButtonState(floatingRootButton);
                        hideActionBar();
                    }
                }
            });
            // If the layout starts with the collapsed tag, the child buttons start hidden.
            if (getString(R.string.floating_button_collapsed).equals(floatingRootButton.getTag())) {
                hideAllFloatingButtons(true);
            }
            bindListenersForFloatingButtons();
            setupPageViewSectionTab();
        }
    }

    /**
     * Makes one tab per section group and links tabs and pager both ways. For example, tapping tab
     * 2 raises skipOnPageSelectedListener, moves to group 2's first page and then lowers the flag,
     * so the page change it causes does not pick a tab again.
     */
    private void setupPageViewSectionTab() {
        pageViewSectionTab.setVisibility(View.VISIBLE);
        List<String> sectionNames = CCIPageViewSectionManager.INSTANCE.getGroupNames(issue);
        pageViewSectionTab.createSectionTabsWithGroups(sectionNames);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override public void onPageSelected(int position) {
                if (!skipOnPageSelectedListener)
                    selectSectionTabForCurrentPage(position);
            }

            @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override public void onPageScrollStateChanged(int state) {
            }
        });
        // Clearing first ensures only one tab listener stays attached, even if this setup runs
        // again.
        pageViewSectionTab.clearOnTabSelectedListeners();
        pageViewSectionTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override public void onTabSelected(TabLayout.Tab tab) {
                if (!skipOnTabSelectedListener) {
                    String tabText = ((String) tab.getText());
                    skipOnPageSelectedListener = true;
                    showFirstPageForSelectedSection(tab.getPosition());
                    skipOnPageSelectedListener = false;
                }
            }
            @Override public void onTabUnselected(TabLayout.Tab tab) { }
            @Override public void onTabReselected(TabLayout.Tab tab) { }
        });

    }
    /**
     * Picks the tab for the page shown at this pager position. In landscape the position is first
     * turned into a portrait index. A non-digital portrait pager uses the position directly, and a
     * digital portrait pager uses the issue's current page.
     */
    private void selectSectionTabForCurrentPage(int position) {
        Page page = issue.getCurrentPage();
        if(isLandscape()){
            position=PageViewIndexCalculationUtil.portraitPageIndexForLandscapePageIndex(issue, position);
            page = issue.getPages().get(position);
        }else if(!issue.isDigital()){
            page = issue.getPages().get(position);
        }
        // Interstitial pages belong to no section, so the tab is left unchanged.
        if(!issue.isInterstitialPage(page)) {
            int sectionPos = CCIPageViewSectionManager.INSTANCE.getGroupPosByPageId(issue,page.getId());
            String groupName = CCIPageViewSectionManager.INSTANCE.getGroupNameByPageId(issue,page.getId());

            Log.d(TAG, " Page id : " + page.getId() + " Section pos : " + Integer.toString(sectionPos));

            // A page outside every group falls back to the last selected group. If that is also
            // -1, no tab is selected.
            if (sectionPos == -1) {
                sectionPos = CCIPageViewSectionManager.INSTANCE.getSelectedGroupPos();
                Log.d(TAG, " Page id : " + page.getId() + " Selected group pos: " + Integer.toString(sectionPos));
            }
            if(sectionPos != -1){
                skipOnTabSelectedListener = true;
                // Pages with real articles record the group's first article as the last selection.
                // Other pages record the section and page index, and reset the article selection
                // to this section at position 0.
                if (CCIPageManager.INSTANCE.pageHasRealArticles(page)) {
                    if (issue.getCCIArticleJsonModel() != null && issue.getCCIArticleJsonModel().getArticlesInGroupByGroupName(groupName) != null) {
                        Article article = issue.getCCIArticleJsonModel().getArticlesInGroupByGroupName(groupName).get(0);
                            CCIArticleManager.INSTANCE.setLastSelectedArticleInfo(article.getId());
                    }
                } else if (!CCIPageManager.INSTANCE.pageHasRealArticles(page)) {
                    CCIPageViewSectionManager.INSTANCE.setLastSelectedInfo(issue,sectionPos,page.getIndex());
                    CCIArticleManager.INSTANCE.setLastSelectedArticleInfo(sectionPos, 0);
                }
                // skipOnTabSelectedListener is raised around this call so selecting the tab does
                // not move the pager to the section's first page.
                pageViewSectionTab.selectTabByPos(sectionPos);
                skipOnTabSelectedListener = false;
            }
        } else {
            Log.d(TAG, "Interstitials page with id : " + page.getId());
        }
    }
    /**
     * Moves the pager to the first page of the group at this tab position. If no page has that id,
     * the index stays -1 and nothing happens.
     */
    private void showFirstPageForSelectedSection(int position) {
        int pageIndex = -1;
        String firstPageId = CCIPageViewSectionManager.INSTANCE.getFirstPageIdByGroupPosition(issue,position);
        pageIndex = getPageIndexById(firstPageId);

        if (pageIndex != -1){
            // The lookup gives a portrait page index. Non-digital issues in landscape show
            // spreads, so the index is turned into the matching landscape index before navigating.
            if (!issue.isDigital() && !isPortrait()) {
                pageIndex = PageViewIndexCalculationUtil.landscapePageIndexForPortraitPageIndex(issue, pageIndex);
            }

            Page page = issue.getPageById(firstPageId);
            String groupName = CCIPageViewSectionManager.INSTANCE.getGroupNameByPageId(issue,page.getId());

            if (CCIPageManager.INSTANCE.pageHasRealArticles(page) && issue.getCCIArticleJsonModel() != null) {
                if (issue.getCCIArticleJsonModel().getArticlesInGroupByGroupName(groupName) != null
                        && !issue.getCCIArticleJsonModel().getArticlesInGroupByGroupName(groupName).isEmpty()) {
                    Article article = issue.getCCIArticleJsonModel().getArticlesInGroupByGroupName(groupName).get(0);
                    CCIArticleManager.INSTANCE.setLastSelectedArticleInfo(article.getId());
                }
            } else if (!CCIPageManager.INSTANCE.pageHasRealArticles(page)) {
                CCIPageViewSectionManager.INSTANCE.setLastSelectedInfo(issue, position, pageIndex);
            }
            // History is updated before navigating; updatePager sets skipOnPageSelected, so the
            // main listener will not update it for this jump.
            updatePageNavigationHistoryItem();
            updatePager(pageIndex);
        }
    }

    /**
     * Linear scan that stops at the first page with this id and returns that page's own getIndex
     * value, not its place in the list. It returns -1 when nothing matches, including when the id
     * is null.
     */
    private int getPageIndexById(String id){
        int pageIndex = -1;
        for (Page page : issue.getPages()){
            if(page.getId().equals(id)){
                pageIndex = page.getIndex();
                break;
            }
        }
        return pageIndex;
    }

    /**
     * Puts the root button back in the collapsed state: plus icon, collapsed tag and hidden
     * children.
     */
    private void initFloatingButtonState(FloatingActionButton floatingRootButton) {
        floatingRootButton.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_plus));
        floatingRootButton.setTag(getString(R.string.floating_button_collapsed));
        hideAllFloatingButtons(true);
    }

    private void bindListenersForFloatingButtons() {
        final FloatingActionButton floatingThumbnailScrubberButton = findViewById(R.id.floating_thumbnail_scrubber);
        final FloatingActionButton floatingArticleListButton = findViewById(R.id.floating_article_list);
        final FloatingActionButton floatingThumbnailButton = findViewById(R.id.floating_thumbnail);
        final FloatingActionButton floatingPageViewButton = findViewById(R.id.floating_page_view);
        // The page-view button is shown but stays disabled on this screen.
        floatingPageViewButton.setEnabled(false);



        floatingThumbnailScrubberButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any panel state other than anchored, such as collapsed, expanded or hidden,
                // moves to anchored; anchored moves to collapsed.
                if (mSlidingNavigationView.getPanelState() != SlidingUpPanelLayout.PanelState.ANCHORED) {
                    mSlidingNavigationView.setPanelState(SlidingUpPanelLayout.PanelState.ANCHORED);
                } else {
                    mSlidingNavigationView.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                }
                reportEvent(issue, CCIEventContextEnum.CCIEventContextEmbedKitPageView, CCIEventActionEnum.CCIEventActionEmbedKitShowScrubber);
            }
        });
        floatingThumbnailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reportEvent(issue, CCIEventContextEnum.CCIEventContextEmbedKitPageView, CCIEventActionEnum.CCIEventActionEmbedKitShowOverview);
                showThumbnailView();
                // After the overview opens, the floating menu collapses and the action bar is
                // shown.
                initFloatingButtonState(findViewById(R.id.floating_root_button));
                showActionBar();
            }
        });
        floatingArticleListButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reportEvent(issue, CCIEventContextEnum.CCIEventContextEmbedKitPageView, CCIEventActionEnum.CCIEventActionEmbedKitShowArticleList);
                showArticleView(false, false);
                initFloatingButtonState(findViewById(R.id.floating_root_button));
                // After the article list opens, the floating menu collapses and the action bar is
                // hidden.
                hideActionBar();
            }
        });
    }

    @Override
    protected void reportEvent(Issue issue, CCIEventContextEnum context,
            CCIEventActionEnum action) {
        // Issue-level reading event: the value is -1.0f, there are no extra parameters, and the
        // issue id is passed in both id slots.
        Notifier.readingEventOccurred(
                new CCIIssueEvent(context, action, issue.getIssueName(),
                        -1.0f, Collections.emptyMap(),
                        SystemInformationUtil.getEnvironmentInformation(getBaseContext()),
                        new EventIssueInformation(issue.getPublicationName(), issue.getIssueName(),
                                issue.getZoneCont(), issue.getEditionCont(), issue.getDate(),
                                issue.getDataState().getCCIObjectsJsonUrl(), issue.getId(),
                                issue.getId())));
    }

    private void showThumbnailView() {
        // CLEAR_TOP with SINGLE_TOP reuses an overview already on the stack; this screen's
        // parentActivity is passed on.
        IssueOverviewActivity_.intent(this).flags(
                Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP).issueId(
                issue.getId()).parentActivity(parentActivity).start();
    }

    /**
     * hide=true hides all four child buttons. hide=false shows all of them except the article list
     * button, which also needs mHasArticleList.
     */
    private void hideAllFloatingButtons(boolean hide) {
        final View floatingThumbnailScrubberButton = findViewById(R.id.floating_thumbnail_scrubber);
        final View floatingArticleListButton = findViewById(R.id.floating_article_list);
        final View floatingThumbnailButton = findViewById(R.id.floating_thumbnail);
        final View floatingPageViewButton = findViewById(R.id.floating_page_view);

        floatingThumbnailScrubberButton.setVisibility(hide ? View.GONE : View.VISIBLE);
        floatingArticleListButton.setVisibility(mHasArticleList && !hide ? View.VISIBLE : View.GONE);
        floatingThumbnailButton.setVisibility(hide ? View.GONE : View.VISIBLE);
        floatingPageViewButton.setVisibility(!hide ? View.VISIBLE : View.GONE);
    }

    private void setupListener(ViewPager.OnPageChangeListener onPageChangeListener) {
        boolean isLocationIndicatorEnabled =
                CCISettingsManager.INSTANCE.getCCIEmbedKitSettings().isDigitalLocationIndicatorEnabled();
        // For example, a single-span issue hides the indicator and puts the listener on the pager
        // even when the setting is on. In the other branch the indicator is bound to the pager and
        // passes events on.
        if (isLocationIndicatorEnabled && physicalIssue.getPhysicalSpanCount(isPortrait()) > 1) {
            setUpLocationIndicator(onPageChangeListener);
        } else {
            if(indicator!=null){
                indicator.setVisibility(View.GONE);
            }
            pager.addOnPageChangeListener(onPageChangeListener);
        }
    }

    @Override
    public void updatePager(int pageIndex) {
        Coordinates c =
                physicalIssue.getPhysicalCoordinatesForPageIndex(pageIndex, isPortrait());

        // The pager moves only when the horizontal position differs, with the skip flag raised so
        // swipeTo, analytics and menu hiding do not run; the section tab listener is not gated by
        // this flag. The thumbnail bar is then updated directly with the logical span index.
        if (c.horizontal != pager.getCurrentItem()) {
            skipOnPageSelected = true;
            pager.setCurrentItem(c.horizontal);
            skipOnPageSelected = false;
            logicalSpanSelected(physicalIssue.getLogicalHorizontalIndex(c.horizontal));
        }
        // The adapter gets the full coordinates even when the horizontal position is unchanged, so
        // it can move to another page within the same span.
        pagerAdapter.updatePager(c);
    }

    @Override
    protected void reloadPage(int index) {
        // One page index can appear at several physical positions, and each of them is reloaded.
        for(Coordinates c:physicalIssue.getAllPhysicalCoordinatesForPageIndex(index, isPortrait())){
            pagerAdapter.reloadPage(c);
        }
    }

    @Override
    protected ThumbnailNavigationBar getThumbnailNavigationBar() {
        // Digital issues get the digital thumbnail bar; all other issues get the replica bar.
        if (issue.isDigital()) {
            return new DigitalThumbnailNavigationBarView(issue, this,
                    getThumbnailPageViewController());
        } else {
            return new ReplicaThumbnailNavigationBarView(issue, this,
                    getThumbnailPageViewController());
        }
    }

    private void logicalSpanSelected(int position) {
        // The bar may not exist, so span selection is skipped until it does.
        if (thumbnailNavigationBarView != null) {
            thumbnailNavigationBarView.selectThumbnail(position);
        }
    }

    @Override
    public void logicalPageSelected(int position) {
        // Sub-thumbnails, which show pages within a span, are selected only for digital issues.
        if (physicalIssue.getIssue().isDigital() && thumbnailNavigationBarView != null) {
            thumbnailNavigationBarView.selectSubThumbnail(position);
        }
    }

    @Override
    public PhysicalIssue getPhysicalIssueFromContainer() {
        return physicalIssue;
    }

    @Override
    public void updatePageNavigationHistoryItem() {
        NavigationHistoryController navigationHistoryController =
                ((IssueManager) IssueManager.getInstance()).getNavigationHistoryController();
        navigationHistoryController.updateNavigationHistory();
        mNavigationHistoryBackButton.setVisible(navigationHistoryController.hasHistory());
    }

    @Override
    public void notifyPagesChanged() {
        // Refreshing the adapter can fire page selections, so the skip flag stops the main
        // listener from treating them as user swipes.
        skipOnPageSelected = true;
        pagerAdapter.notifyDataSetChanged();
        skipOnPageSelected = false;
    }

    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (issue.isDigital()) {
                toggleScrubberAndMenubar();
            }
        }
    };

    private void setUpLocationIndicator(ViewPager.OnPageChangeListener onPageChangeListener){
        indicator.setViewPager(pager);
        indicator.setOnPageChangeListener(onPageChangeListener);
        indicator.setVisibility(View.VISIBLE);
    }

    /**
     * Maps a landscape index to its left portrait page p. If p fills a whole landscape sheet, only
     * p must have resources; otherwise both p and p+1 must.
     */
    public boolean hasResourcesForLandscapePage(int pageIndex) {
        int correspondingPortraitPageIndex = PageViewIndexCalculationUtil.portraitPageIndexForLandscapePageIndex(issue,pageIndex);
        Page page1 = issue.getPages().get(correspondingPortraitPageIndex);
        if(PageViewIndexCalculationUtil.fillsWholeLandscapeSheet(issue,page1)){
            return issue.hasResourcesForPage(page1);
        }else{
            Page page2 = issue.getPages().get(correspondingPortraitPageIndex + 1);
            return issue.hasResourcesForPage(page1) && issue.hasResourcesForPage(page2);
        }
    }

    @Override
    public void notifyAnalyticsServiceForPageView(){
        pagerAdapter.notifyAnalyticsServiceForPageView();
    }

    @Override
    protected void reportEvent(CCIEventContextEnum context, CCIEventActionEnum action) {
        EventPageInformation eventPageInformation;
        // Without a current page, the event's page fields are all empty strings.
        Page page = issue.getCurrentPage();
        if (page != null) {
            eventPageInformation = new EventPageInformation(page.getSectionName(),
                    page.getLayoutDesk(),
                    page.getId(),
                    page.getPageNo(),
                    page.getName());
        } else {
            eventPageInformation = new EventPageInformation("", "","","","");

        }
        Notifier.pageViewed(new CCIPageEvent(context, action,
                eventPageInformation.mPage, -1.0f,
                Collections.emptyMap(),
                SystemInformationUtil.getEnvironmentInformation(getContext()),
                new EventIssueInformation(issue.getPublicationName(), issue.getIssueName(),
                        issue.getZoneCont(), issue.getEditionCont(), issue.getDate(),
                        issue.getDataState().getCCIObjectsJsonUrl(), issue.getId(),
                        issue.getId()), eventPageInformation));
    }

    /**
     * Sets the item's visibility; its enabled state is set separately by generateBookmark and the
     * page listener.
     */
    @Override public void setBookmarkMenuItemEnable(boolean bookmark) {
        mAddBookmarkMenuItem.setVisible(bookmark);
    }


    /**
     * A KillableRunable whose doWork only hides the action bar.
     */
    private class HideTopMenuAndBottomNavigation extends KillableRunable {
        @Override
        public void doWork() {
            hideActionBar();
        }
    }
}
