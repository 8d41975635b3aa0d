/*
 * Shows one issue as a scrolling grid of page thumbnails, grouped under section headers, with a
 * tab strip that both follows and drives the scroll position, plus floating buttons that lead to
 * page view or an article list. setCurrentIssue looks the issue up from issueId, and it has to run
 * before setup and before any event is reported, because nearly every method reads the issue
 * field. setup builds the tabs, the thumbnail list from prepareThumbnailData and the floating
 * buttons, then scrolls to the issue's current page. Tab selection and list scrolling each trigger
 * the other, so two skip flags stop one from echoing back into the other. File-download
 * notifications refresh the matching thumbnail as each file arrives.
 */
package com.valtalia.enews.reader.issue_overview;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valtalia.enews.activities.narticleview.NewArticleViewActivity_;
import com.valtalia.enews.events.CCIEventActionEnum;
import com.valtalia.enews.events.CCIEventContextEnum;
import com.valtalia.enews.events.CCIIssueEvent;
import com.valtalia.enews.events.CCIPageEvent;
import com.valtalia.enews.events.CCIeNewsErrorInformation;
import com.valtalia.enews.events.EventIssueInformation;
import com.valtalia.enews.events.EventPageInformation;
import com.valtalia.enews.events.notification.FileDownloadedListener;
import com.valtalia.enews.events.notification.Notifier;
import com.valtalia.enews.manager.CCIArticleManager;
import com.valtalia.enews.manager.CCIPageViewSectionManager;
import com.valtalia.enews.manager.IssueViewManager;
import com.valtalia.enews.model.Article;
import com.valtalia.enews.model.Issue;
import com.valtalia.enews.model.IssueDownloadState;
import com.valtalia.enews.model.Page;
import com.valtalia.enews.protocol.internal.IssueDownloadCallback;
import com.valtalia.enews.protocol.internal.IssueManager;
import com.valtalia.enews.reader.SectionTabLayout;
import com.valtalia.enews.settings.CCISettingsManager;
import com.valtalia.enews.util.AnalyticsService;
import com.valtalia.enews.util.Device;
import com.valtalia.enews.util.SystemInformationUtil;
import com.valtalia.lib.enews.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

@Deprecated
public class IssueOverviewActivity extends AppCompatActivity implements FileDownloadedListener {

    /**
     * Log tag built from the fully qualified class name.
     */
    private static final String TAG = IssueOverviewActivity.class.getName();
    /**
     * Column count used only until setUpThumbnailViews reads the orientation-specific value from
     * resources.
     */
    private final int DEFAULT_MAX_NUMBER_OF_THUMBNAIL = 1;

    /**
     * Intent action used for up navigation and passed on to the article list and page view
     * screens.
     */
    protected String parentActivity;

    /**
     * Key that setCurrentIssue uses to fetch the issue from IssueManager, so it must be assigned
     * before that call.
     */
    protected String issueId;

    /**
     * Both views are dereferenced by setup, so they must be bound before setup runs.
     */
    protected RecyclerView thumbnailRecyclerView;
    protected SectionTabLayout thumbnailViewSectionTab;

    private Issue issue;
    /**
     * Raised while a tab-driven jump is in progress so that the idle-scroll callback neither
     * reselects a tab nor reports a drag event.
     */
    private boolean mSkipOnScrollListener;
    /**
     * Raised while a scroll-driven tab selection runs, so onTabSelected still updates the current
     * page but does not scroll the list again.
     */
    private boolean mSkipOnTabSelectedListener;
    /**
     * Grid span count; section headers take all of it, so each header fills a whole row.
     */
    private int mNumberOfMaxThumbnailInRow = DEFAULT_MAX_NUMBER_OF_THUMBNAIL;
    /**
     * Decides whether the article list button is shown when the floating menu is expanded;
     * hideAllFloatingButtons reads this cached value.
     */
    private boolean mHasArticleList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // deterMineIfHasArticleList reads the issue field, so that field must already hold an
        // issue at this point.
        mHasArticleList = deterMineIfHasArticleList();

        // onStart registers the listener again; onDestroy removes it, and fileDownloaded also
        // removes it once the issue is fully downloaded.
        Notifier.addFileDownloadListener(this);
    }

    public void setCurrentIssue() {
        // Overwrites the issue field with whatever the manager returns for the current issueId.
        issue = IssueManager.getInstance().get(issueId);
    }

    /**
     * Expects the content view to hold the toolbar, the tab layout, the recycler and the floating
     * buttons, and expects the issue to be set already.
     */
    protected void setup() {

        Toolbar toolbar = findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);

        // getSupportActionBar returns the toolbar that was installed just above, so these calls
        // rely on setSupportActionBar having run first.
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // An embed-kit setting swaps the default up arrow for a tinted home icon.
        if(CCISettingsManager.INSTANCE.getCCIEmbedKitSettings().isShowCustomHomeButton()) {
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.home_icon_with_tint);
        }

        getSupportActionBar().setDisplayShowTitleEnabled(false);

        try {
            // Only non-digital issues get the tabs, the grid and the buttons; for a digital issue
            // those views are left untouched.
            if (!issue.isDigital()) {
                setupSectionTab();
                setUpThumbnailViews();
                setupFloatingActionButtons();

                Page currentPage = issue.getCurrentPage();

                // The position is restored only when a current page exists and the article model
                // has at least one group. The section index comes from the page id and the item
                // index from the page's index, so scrollToSection jumps to that item rather than
                // to the section header.
                if (currentPage != null && issue.getCCIArticleJsonModel().getGroupNames().size() > 0) {

                    scrollToSection(CCIPageViewSectionManager.INSTANCE.getGroupPosByPageId(issue, currentPage.getId()),
                            ((IssueOverviewItemAdapter) thumbnailRecyclerView.getAdapter()).getItemPosForPageIndex(currentPage.getIndex())
                            );

                }
            }
        } catch (NullPointerException e) {
            // Label for the log and analytics message: "IssueId" when issueId itself is null,
            // otherwise "Issue".
            String nullObjectName = "IssueId";
            if (issueId != null) {
                nullObjectName = "Issue";
            }

            // When the issue is null, the message carries the issueId. When the issue exists, the
            // null came from somewhere else, and the message carries the publication name and date
            // instead.
            String nullException = nullObjectName + (issue == null ? ((issueId != null) ? issueId : "") : (issue.getPublicationName() + " Date : " + issue.getDate()))
                    + " is null in NewArticleViewActivity";
            Log.e(TAG, nullObjectName + " is null", e);
            AnalyticsService.INSTANCE.onCustomEventFromCCISdk("0", nullException, e);

            // Rethrown after reporting, so the failure still reaches the caller.
            throw e;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Only home/up does something; every other item is still reported as consumed, because the
        // method returns true.
        switch (item.getItemId()) {
            case android.R.id.home:
                // Starts the parent screen by action, limited to this app's package. CLEAR_TOP
                // together with SINGLE_TOP brings back an existing instance of it instead of
                // stacking a new one.
                Intent homeIntent = new Intent();
                homeIntent.setAction(this.parentActivity);
                homeIntent.setPackage(getApplicationContext().getPackageName());
                homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(homeIntent);
                return true;
        }
        return  true;
    }

    /**
     * Creates the section tabs of the issue and handles the selection of a tab
     *
     */
    private void setupSectionTab() {
        thumbnailViewSectionTab.setVisibility(View.VISIBLE);
        thumbnailViewSectionTab.createSectionTabsWithGroups(CCIPageViewSectionManager.INSTANCE.getGroupNames(issue));
        // Clearing first keeps repeated setup calls from piling up listeners.
        thumbnailViewSectionTab.clearOnTabSelectedListeners();
        thumbnailViewSectionTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tab text is the group name used to look up that group's articles.
                String groupName = (String) tab.getText();
                // When the group has articles, its first article becomes the last selected and the
                // current article. Otherwise the first page of the matching layoutDesk/container
                // entry becomes current, which assumes the tab order matches the order of
                // getPagesByLayoutDeskCont.
                if (issue.getCCIArticleJsonModel() != null && issue.getCCIArticleJsonModel().getArticles().size() > 0
                        && issue.getCCIArticleJsonModel().getArticlesInGroupByGroupName(groupName) != null) {

                    Article article = issue.getCCIArticleJsonModel().getArticlesInGroupByGroupName(groupName).get(0);

                    CCIArticleManager.INSTANCE.setLastSelectedArticleInfo(article.getId());
                    issue.setCurrentArticle(article);

                } else {
                    // get pages by layoutDesk,containerName  first page
                    String pageId = issue.getPagesByLayoutDeskCont().get(tab.getPosition()).getValue().get(0);

                    CCIPageViewSectionManager.INSTANCE.setLastSelectedInfo(issue, tab.getPosition(), issue.getPageById(pageId).getIndex());
                    issue.setCurrentPage(issue.getPageById(pageId));
                }

                // Whichever branch ran, the current page and the last-selected info are then set
                // again from the first page of the group at this tab position.
                String pageIdForCurrentSection = CCIPageViewSectionManager.INSTANCE.getFirstPageIdByGroupPosition(issue, tab.getPosition());

                CCIPageViewSectionManager.INSTANCE.setLastSelectedInfo(issue, tab.getPosition(), issue.getPageById(pageIdForCurrentSection).getIndex());
                issue.setCurrentPage(issue.getPageById(pageIdForCurrentSection));

                // When the scroll handler selected this tab, the list is left where the user put
                // it. Otherwise mSkipOnScrollListener is raised around the jump to the section
                // header, so the jump is not treated as a user drag.
                if (!mSkipOnTabSelectedListener) {
                    mSkipOnScrollListener = true;
                    scrollToSection(tab.getPosition(), -1);

                    mSkipOnScrollListener = false;
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Scroll to the section at 'scrollPos' in the RecyclerView, either to its header or to a specific item position
     *
     * @param scrollPos the position of section that to scroll to
     * @param offset -1 to scroll to the section header, otherwise the item position to scroll to
     */
    private void scrollToSection(int scrollPos, int offset) {
        // Finds the header item of section scrollPos; if the adapter returns none, neither the
        // tabs nor the list move.
        ThumbnailItem item = ((IssueOverviewItemAdapter) thumbnailRecyclerView.getAdapter()).getSectionItemOfPosition(scrollPos);

        if (item != null) {

            // The tab is reselected only when it differs, because selecting a tab fires
            // onTabSelected, which can scroll the list again.
            if (thumbnailViewSectionTab.getSelectedTabPosition() != scrollPos)
                thumbnailViewSectionTab.selectTabByPos(scrollPos);

            // prepareThumbnailData gives every item an id equal to its list position, so a
            // header's id is also its scroll target. For example, scrollToSection(2, -1) jumps to
            // the header of section 2, while scrollToSection(2, 17) jumps to item 17; offset 0
            // puts the target at the top edge.
            if (offset != -1)
                ((LinearLayoutManager) thumbnailRecyclerView.getLayoutManager()).scrollToPositionWithOffset(offset, 0);
            else
                ((LinearLayoutManager) thumbnailRecyclerView.getLayoutManager()).scrollToPositionWithOffset((int) item.getId(), 0);
        }
    }

    /**
     * Set up the thumbnail item list view with their adapter
     */
    private void setUpThumbnailViews() {

        // A click first reports the event, which still carries the previous current page, and then
        // openIssue moves to the clicked page.
        final IssueOverviewItemAdapter adapter = new IssueOverviewItemAdapter(issue, prepareThumbnailData(), new IssueOverviewItemAdapter.ThumbnailItemAdapterListener() {
            @Override
            public void onItemClicked(ThumbnailItem item, int itemPos) {
                reportEvent(CCIEventContextEnum.CCIEventContextEmbedKitIssueOverviewView,
                        CCIEventActionEnum.CCIEventActionEmbedKitIssueOverviewPageClick,
                        item.getPageIndex());
                openIssue(item.getPageIndex());
            }
        });

        // The column count is read from resources for the orientation in effect at setup time.
        mNumberOfMaxThumbnailInRow = getMaxNumberOfItemsInRow();

        GridLayoutManager layoutManager = new GridLayoutManager(this, mNumberOfMaxThumbnailInRow);
        // Span sizes depend on the item type, so headers and spreads can be wider than a single
        // thumbnail.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int itemPosition) {
                return getSpanSizeForThumbnailItem(itemPosition, adapter);
            }
        });

        thumbnailRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Reacts only once scrolling settles: it selects the tab of the first visible item
                // and reports a drag event.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (!mSkipOnScrollListener) {
                        selectSectionForThumbnailViewScroll();
                        reportEvent(CCIEventContextEnum.CCIEventContextEmbedKitIssueOverviewView,
                                CCIEventActionEnum.CCIEventActionEmbedKitIssueOverviewDragView,
                                thumbnailRecyclerView.getScrollY());
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        // Adapter and layout manager are attached last, after the listeners are in place.
        thumbnailRecyclerView.setAdapter(adapter);
        thumbnailRecyclerView.setLayoutManager(layoutManager);
    }

    private void openIssue(int currentPage) {
        if (issue != null) {
            // A suspended download is resumed before the issue is opened
            if (issue.getDataState().getDownloadState() == IssueDownloadState.SUSPENDED) {
                resumeDownloading(currentPage);
            } else {
                // For a download that is not suspended, the page is set and the issue opens in
                // page view with the home action taken from the embed-kit settings.
                issue.setCurrentPage(currentPage);
                IssueViewManager.getInstance().openIssueInPageViewMode(issue, this,
                        CCISettingsManager.INSTANCE.getCCIEmbedKitSettings().getHomeActivityActionString(), false);

            }
        }
    }

    /**
     * Resumes the suspended download of the issue and opens it at the given page once downloading has started
     *
     * @param currentPage
     *             the item page index of the page
     */
    private void resumeDownloading(final int currentPage) {
        // Only downloadStarted and the error-information variant of downloadInitializationFailed
        // do anything; every other callback is empty. Inside the callbacks the outer field is
        // named explicitly, because some callbacks declare an issue parameter.
        IssueManager.getInstance().resumeDownloading(issue.getId(), new IssueDownloadCallback() {

            @Override
            public void downloadInitialized(Issue issue) {

            }

            @Override
            public void downloadStarted(String issueId) {
                // Once the resumed download has started, opens the issue at the clicked page using
                // a fixed portal-view action rather than the settings action.
                IssueOverviewActivity.this.issue.setCurrentPage(currentPage);
                IssueViewManager.getInstance().openIssue(IssueOverviewActivity.this.issue, IssueOverviewActivity.this,
                        "com.valtalia.enews.activities.portalview.action.VIEW", false);
            }

            @Override
            public void downloadInitializationFailed(String issueId, CCIeNewsErrorInformation errorInformation) {
                // A failed start is only logged, and the overview stays open.
                Log.e(TAG, "Download started failed, Description : " + errorInformation.getErrorDescription() + " . Reason : " + errorInformation.getErrorReason() +
                        " . Recovery suggestion : " + errorInformation.getRecoverySuggestion());
            }

            @Override
            public void downloadCompleted(Issue issue) {

            }

            @Override
            public void downloadFailed(String issueId, CCIeNewsErrorInformation errorInformation) {

            }

            @Override
            public void openIssue(Issue issue) {

            }

            @Override
            public void downloadInitializationFailed(String issueId) {

            }

            @Override
            public void downloadRequested(String issueId) {

            }

            @Override
            public void issueDownloadProgress(String issueId, double progress) {

            }
        });
    }

    /**
     * Determine by some conditions if the app must show the floating "article list" button or not
     */
    private boolean deterMineIfHasArticleList() {
        // Articles must exist; then either the article index is enabled on a non-tablet screen, or
        // the issue is non-digital. For example, a non-digital issue with 3 articles on a tablet
        // gives true, while a digital issue with the index enabled on a tablet gives false.
        return issue.getArticles().size() > 0 && ((issue.enabledArticleIndex() && !Device.tabletScreenMode(this)) || !issue.isDigital());
    }

    /**
     * Get the span size of an item by its position in the thumbnail item list
     *
     * @param position
     *           the position of the item in the item list
     * @param adapter
     *           the adapter that own the list
     *
     * @return
     *             number of span of an item
     */
    private int getSpanSizeForThumbnailItem(int position, IssueOverviewItemAdapter adapter) {

        // A header spans the whole row, a spread page takes two columns and a single page takes
        // one. With 3 columns, a spread followed by a single page fills exactly one row.
        int NB_SPAN_TYPE_ONE = 1;
        int NB_SPAN_TYPE_TWO = 2;

        int inputSpanSize = NB_SPAN_TYPE_ONE;
        int itemViewType = adapter.getItemViewType(position);
        if (itemViewType == IssueOverviewItemAdapter.ItemType.SECTION.ordinal()) {
            inputSpanSize = mNumberOfMaxThumbnailInRow;
        } else {
            if (adapter.getItemAtPos(position).isSpreadItem()) {
                inputSpanSize = NB_SPAN_TYPE_TWO;
            } else {
                inputSpanSize = NB_SPAN_TYPE_ONE;
            }
        }

        return inputSpanSize;
    }

    /**
     * Select automatically the tab of a section when the RecyclerView scrolled
     */
    private void selectSectionForThumbnailViewScroll() {
        // Raised so that the selectTabByPos call below does not make onTabSelected scroll the list
        // back.
        mSkipOnTabSelectedListener = true;

        GridLayoutManager layoutManager = ((GridLayoutManager) thumbnailRecyclerView.getLayoutManager());
        int firstVisibleItemPos = layoutManager.findFirstVisibleItemPosition();
        IssueOverviewItemAdapter adapter = (IssueOverviewItemAdapter) thumbnailRecyclerView.getAdapter();
        ThumbnailItem item = adapter.getItemAtPos(firstVisibleItemPos);

        // The item given was not a section, we have to find its section
        if (item.getType().ordinal() != IssueOverviewItemAdapter.ItemType.SECTION.ordinal())
            item = adapter.getParentSectionOfItemAtPos(firstVisibleItemPos);

        // A header's section position is the same as its tab index, as assigned in
        // prepareThumbnailData.
        Log.d(TAG, "Item pos : " + Long.toString(item.getSectionPos()));
        thumbnailViewSectionTab.selectTabByPos(item.getSectionPos());

        mSkipOnTabSelectedListener = false;
    }

    /**
     * Preprare the data in a list of the thumbnail item to be set to the data of a recycled view in the item list of the view
     *
     * @return
     *            the item list with the data of each page of the issue
     */
    private ArrayList<ThumbnailItem> prepareThumbnailData() {
        // Builds one flat list: each section's header followed by its pages.
        ArrayList<ThumbnailItem> thumbnailItemList = new ArrayList<>();

        // itemId counts headers and pages together from 0, so each item's id equals its index in
        // the list. For section A holding p1 and spread p2, then section B holding p3, the ids are
        // A=0, p1=1, p2=2, B=3, p3=4.
        long itemId = -1;
        int pageNo = 1;

        List<Map.Entry<String, List<String>>> pagesByLayoutDeskCont = issue.getPagesByLayoutDeskCont();
        // When the grouping is null or empty, the result is an empty list.
        if (pagesByLayoutDeskCont != null && pagesByLayoutDeskCont.size() > 0) {

            for (int index = 0; index < pagesByLayoutDeskCont.size(); index++) {
                String itemName = pagesByLayoutDeskCont.get(index).getKey();
                itemId++;

                ThumbnailItem section = ThumbnailItem.newSection(itemName, itemId, index);
                thumbnailItemList.add(section);

                // Page ids are fetched by section index; when they are null, the header is still
                // added but the section gets no pages.
                List<String> pageIds = issue.getPageIdsBySectionPos(index);
                if (pageIds != null) {
                    for (int pagePos = 0; pagePos < pageIds.size(); pagePos++) {
                        String pageNumberStartStr = Integer.toString(pageNo);

                        Page page = issue.getPageById(pageIds.get(pagePos));

                        if (page.isSpread()) {
                            pageNumberStartStr = Integer.toString(pageNo);
                            pageNo++;
                            String pageNumberEndStr = Integer.toString(pageNo);
                        }

                        pageNo++;

                        // The label is built from the page's own page number through the format
                        // resource.
                        itemName = String.format(getString(R.string.thumbnail_page_info), page.getPageNo() + "");
                        itemId++;
                        // The file name lets fileDownloaded map a downloaded file back to this
                        // item; the bitmap is loaded at a size taken from a dimension resource.
                        String thumbnailFileName = ThumbnailHelper.getThumbnailFileName(issue, page.getIndex());
                        Bitmap bitmap = ThumbnailHelper.getThumbnailBitmap(issue, page.getIndex(),  getResources().getDimensionPixelSize(R.dimen.thumbnail_item_height_factor));

                        ThumbnailItem thumbnailItem = ThumbnailItem.newItem(itemName, itemId, thumbnailFileName, bitmap, page.isSpread(), page.getIndex(), index, false);
                        thumbnailItemList.add(thumbnailItem);
                    }
                }
            }
        }

        return  thumbnailItemList;
    }

    private int getMaxNumberOfItemsInRow() {
        // Only portrait is checked, so any other orientation uses the landscape column count.
        boolean isPortrait = getResources().getConfiguration().orientation ==
                Configuration.ORIENTATION_PORTRAIT;

        int maxItemsInRow = isPortrait ?
                getResources().getInteger(R.integer.max_col_for_thumbnail_in_row_portrait) :
                getResources().getInteger(R.integer.max_col_for_thumbnail_in_row_landscape);

        return maxItemsInRow;
    }

    private void setupFloatingActionButtons() {
        final FloatingActionButton floatingButton = (FloatingActionButton) findViewById(R.id.floating_root_button);
        floatingButton.setVisibility(View.VISIBLE);
        floatingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button's tag holds the menu state. The collapsed tag expands the menu,
                // showing the close icon and the sub-buttons; any other tag, including no tag,
                // collapses it.
                boolean isclosedState = getString(R.string.floating_button_collapsed).equals(floatingButton.getTag());
              if (isclosedState) {
                    floatingButton.setImageDrawable(ContextCompat.getDrawable(IssueOverviewActivity.this, R.drawable.ic_closeplus));
                    floatingButton.setTag(getString(R.string.floating_button_open));
                    hideAllFloatingButtons(false);
                } else {
                    initFloatingButtonState(floatingButton);
                }
            }
        });

        // The sub-buttons start hidden only if the layout already tags the root button as
        // collapsed.
        if (getString(R.string.floating_button_collapsed).equals(floatingButton.getTag())) {
            hideAllFloatingButtons(true);
        }

        bindListenersForFloatingButtons();
    }

    private void hideAllFloatingButtons(boolean isHiden) {
        View floatingPageViewButton = findViewById(R.id.floating_page_view);
        View floatingThumnailViewButton = findViewById(R.id.floating_thumbnail);
        View floatingArticleListButton = findViewById(R.id.floating_article_list);

        // The page view and thumbnail buttons always follow isHiden; the article list button is
        // shown only if mHasArticleList is also true.
        floatingPageViewButton.setVisibility(isHiden ? View.GONE : View.VISIBLE);
        floatingThumnailViewButton.setVisibility(isHiden ? View.GONE : View.VISIBLE);
        floatingArticleListButton.setVisibility(mHasArticleList && !isHiden ? View.VISIBLE : View.GONE);
    }

    private void initFloatingButtonState(FloatingActionButton floatingRootButton) {
        // Resets the root button to the plus icon and the collapsed tag, and hides every
        // sub-button.
        floatingRootButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_plus));
        floatingRootButton.setTag(getString(R.string.floating_button_collapsed));
        hideAllFloatingButtons(true);
    }

    private void bindListenersForFloatingButtons() {

        FloatingActionButton floatingThumbnailButton = (FloatingActionButton) findViewById(R.id.floating_thumbnail);
        FloatingActionButton floatingPageViewButton = (FloatingActionButton) findViewById(R.id.floating_page_view);
        FloatingActionButton floatingArticleListButton = (FloatingActionButton) findViewById(R.id.floating_article_list);

        // The thumbnail button is disabled and gets no listener; the other two navigate away.
        floatingThumbnailButton.setEnabled(false);
        floatingArticleListButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reportEvent(issue,
                        CCIEventContextEnum.CCIEventContextEmbedKitIssueOverviewView,
                        CCIEventActionEnum.CCIEventActionEmbedKitShowArticleList, -1);

                // REORDER_TO_FRONT brings an existing article view forward instead of creating
                // another. The menu is then collapsed, so it is closed when the user comes back.
                NewArticleViewActivity_.intent(IssueOverviewActivity.this)
                        .flags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                        .issueId(issue.getId())
                        .parentActivity(parentActivity)
                        .start();

                initFloatingButtonState((FloatingActionButton) findViewById(R.id.floating_root_button));
            }
        });

        floatingPageViewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reportEvent(issue,
                        CCIEventContextEnum.CCIEventContextEmbedKitIssueOverviewView,
                        CCIEventActionEnum.CCIEventActionEmbedKitShowAllPages, -1);

                // Opens page view with this screen's parent action, then finish removes the
                // overview from the back stack.
                IssueViewManager.getInstance().openIssueInPageViewMode(issue,
                        IssueOverviewActivity.this, parentActivity, false);

                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Unregisters before the activity goes away, so no later downloads call back into it.
        Notifier.removeFileDownloadListener(this);

        AnalyticsService.INSTANCE.activityDestroy(this);

        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        AnalyticsService.INSTANCE.onNewIntent(this, intent);

        super.onNewIntent(intent);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Registers again on every start; onCreate has already registered once.
        Notifier.addFileDownloadListener(this);

        AnalyticsService.INSTANCE.activityStart(this);
    }

    @Override
    protected void onStop() {
        Notifier.removePageDownloadedListener(this);

        AnalyticsService.INSTANCE.activityStop(this);

        super.onStop();
    }

    @Override
    public void fileDownloaded(String issueId, String fileName) {
        // Notifications for other issues, or arriving while the activity is finishing, are
        // ignored.
        if (issue.getId().equals(issueId) && !isFinishing()) {
            final IssueOverviewItemAdapter issueOverviewItemAdapter = (IssueOverviewItemAdapter) thumbnailRecyclerView.getAdapter();
            final int itemPos = issueOverviewItemAdapter.getItemPosForThumbnail(fileName);
            // -1 means no thumbnail in the list matches the downloaded file name.
            if (itemPos != -1) {
                // post runs the adapter refresh on the view's UI thread.
                thumbnailRecyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        issueOverviewItemAdapter.notifyChanges(itemPos);
                    }
                });
            }

            // Once the whole issue is downloaded, no further thumbnails can arrive, so listening
            // stops.
            if (issue.getDataState().getDownloadState() == IssueDownloadState.DOWNLOADED) {
                Notifier.removeFileDownloadListener(this);
            }
        }
    }

    protected void homeSelected() {
        // Home handling here falls back to the normal back behaviour.
        onBackPressed();
    }

    private void reportEvent(Issue issue, CCIEventContextEnum context, CCIEventActionEnum action, float value) {
        // Sends an issue-level reading event. Its value is fixed at -1.0f, and the issue id fills
        // both id slots of EventIssueInformation.
        Notifier.readingEventOccurred(new CCIIssueEvent(context,
                action,
                issue.getIssueName(), -1.0f,
                Collections.emptyMap(),
                SystemInformationUtil.getEnvironmentInformation(getBaseContext()),
                new EventIssueInformation(issue.getPublicationName(),
                        issue.getIssueName(),
                        issue.getZoneCont(),
                        issue.getEditionCont(),
                        issue.getDate(),
                        issue.getDataState().getCCIObjectsJsonUrl(),
                        issue.getId(),
                        issue.getId())));
    }

    private void reportEvent(CCIEventContextEnum context, CCIEventActionEnum action, float value) {
        // Uses the current page's details, or empty strings when there is no current page, so the
        // page event always carries page information.
        Page currentPage = issue.getCurrentPage();
        EventPageInformation pageInformation = null;

        if (currentPage != null) {
            pageInformation = new EventPageInformation(currentPage.getSectionName(),
                    currentPage.getLayoutDesk(),
                    currentPage.getId(),
                    currentPage.getPageNo(),
                    currentPage.getName());
        }
        else {
            pageInformation = new EventPageInformation("",
                    "",
                    "",
                    "",
                    "");
        }

        // Unlike the issue-level variant, this one passes the caller's value into the event.
        Notifier.pageViewed(new CCIPageEvent(context,
                action,
                pageInformation.mPage,
                value, Collections.emptyMap(),
                SystemInformationUtil.getEnvironmentInformation(this),
                new EventIssueInformation(issue.getPublicationName(),
                        issue.getIssueName(),
                        issue.getZoneCont(),
                        issue.getEditionCont(),
                        issue.getDate(),
                        issue.getDataState().getCCIObjectsJsonUrl(),
                        issue.getId(),
                        issue.getId()),
                pageInformation));
    }
}
