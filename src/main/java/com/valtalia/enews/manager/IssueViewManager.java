/*
 * Sends an issue to one of several viewer activities based on screen mode, article index and issue
 * format, and can download an issue in the background and open it once it is ready. The open and
 * show methods either build explicit intents for ReaderActivity or use generated intent builders.
 * The download methods show a progress dialog and pass a callback to IssueManager. When the
 * callback's openIssue fires, they move back to the UI thread, work out the starting page and any
 * requested article, and then call the show methods. The callbacks share the dialogs, a cancel
 * listener and the derived issue id through capture. The cancel button stays disabled until
 * downloadInitialized supplies an issue id.
 */
package com.valtalia.enews.manager;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.valtalia.enews.activities.LastIssuePage;
import com.valtalia.enews.activities.articleview.ArticleViewActivity_;
import com.valtalia.enews.activities.narticleview.NewArticlePageActivity_;
import com.valtalia.enews.activities.narticleview.NewArticleViewActivity_;
import com.valtalia.enews.activities.pageview.digital.PageViewActivity;
import com.valtalia.enews.api.CCIIssueViewManager;
import com.valtalia.enews.events.CCIeNewsErrorInformation;
import com.valtalia.enews.exception.ContentNotFoundException;
import com.valtalia.enews.logger.TimberUtils;
import com.valtalia.enews.model.Article;
import com.valtalia.enews.model.Issue;
import com.valtalia.enews.model.IssueDownloadState;
import com.valtalia.enews.model.Page;
import com.valtalia.enews.protocol.internal.InternalURLHandler;
import com.valtalia.enews.protocol.internal.IssueDownloadCallback;
import com.valtalia.enews.protocol.internal.IssueManager;
import com.valtalia.enews.reader.ReaderActivity;
import com.valtalia.enews.settings.CCISettingsManager;
import com.valtalia.enews.util.Device;
import com.valtalia.lib.enews.R;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.lang.ref.WeakReference;
import java.util.Collections;

import timber.log.Timber;

/**
 * Holds no per-instance state, so every call depends only on its arguments, the IssueManager
 * singleton and the static LastIssuePage helper.
 */
public class IssueViewManager implements CCIIssueViewManager {
    private static final String TAG = IssueViewManager.class.getName();

    /**
     * Returns a new instance on every call rather than a shared one; because the class has no
     * instance fields, any two instances behave the same.
     */
    public static CCIIssueViewManager getInstance() {
        return new IssueViewManager();
    }

    /**
     * Opens the issue in the article view on phones when the issue has an article index,
     * otherwise in the page view.
     *
     * @param issue              issue object
     * @param context            current view context
     * @param parentActivityName parent activity name to maintain activity back stack
     * @param userInteracted     whether the page view is opened instead of started
     */
    @Override
    public void openIssue(final Issue issue, Activity context, String parentActivityName, boolean userInteracted) {
        // The article view is chosen only when all three hold: the device is not in tablet screen
        // mode, the issue enables an article index, and it has at least one article; otherwise
        // even a phone gets the page view.
        if (!Device.tabletScreenMode(context) && issue.enabledArticleIndex() && issue.getArticles().size() != 0) { // smartphone
            // isDigital false selects the newer article activity and true selects the older one,
            // matching the inline comments.
            if (!issue.isDigital()) { // new enews format
                NewArticleViewActivity_.intent(context).issueId(issue.getId()).parentActivity(parentActivityName).start();
            } else { // standard enews format
                ArticleViewActivity_.intent(context).issueId(issue.getId()).parentActivity(parentActivityName).start();
            }
        } else { // tablet or smartphone without articles
            // userInteracted false calls PageViewActivity.start and true calls open; what differs
            // between the two lives in PageViewActivity.
            if (!userInteracted) {
                PageViewActivity.start(issue, context, parentActivityName);
            } else {
                PageViewActivity.open(issue, context, parentActivityName);
            }
        }
    }

    /**
     * Starts the reader in article mode when the issue has an article index, otherwise in page mode.
     *
     * @param issue              issue object
     * @param context            {@link Activity} context on which activity should navigate
     * @param parentActivityName parent activity name to maintain activity back stack
     */
    @Override
    public void showIssueInReaderView(final Issue issue, Activity context, String parentActivityName) {
        final Intent intent = new Intent();

        // The explicit class set next decides the target; the action string only travels on the
        // intent as data.
        intent.setAction("com.valtalia.enews.reader.action.VIEW");
        intent.setClass(context, ReaderActivity.class);
        intent.putExtra(ReaderActivity.ISSUE_ID_EXTRA, issue.getId());
        intent.putExtra(ReaderActivity.PARENT_ACTIVITY_EXTRA, parentActivityName);
        // The mode travels as the enum constant's name string, such as "PAGE"; an issue without an
        // article index always gets PAGE, whatever the device.
        if (!issue.enabledArticleIndex()) {
            intent.putExtra(ReaderActivity.READER_VIEW_MODE_EXTRA, ViewMode.PAGE.name());
        } else {
            intent.putExtra(ReaderActivity.READER_VIEW_MODE_EXTRA, ViewMode.ARTICLE.name());
        }

        context.startActivity(intent);
    }

    /**
     * Opens the issue in the page view.
     *
     * @param issue              issue object
     * @param context            {@link Activity} context on which activity should navigate
     * @param parentActivityName parent activity name to maintain activity back stack
     */
    @Override
    public void openIssueInPageViewMode(final Issue issue, Activity context, String parentActivityName, boolean userInteracted) {
        // Uses the same start/open split as openIssue's fallback, but without any device or
        // article checks.
        if (!userInteracted) {
            PageViewActivity.start(issue, context, parentActivityName);
        } else {
            PageViewActivity.open(issue, context, parentActivityName);
        }
    }

    /**
     * Starts the reader in page mode.
     *
     * @param issue              issue object
     * @param context            {@link Activity} context on which activity should navigate
     * @param parentActivityName parent activity name to maintain activity back stack
     */
    @Override
    public void showIssueInPageViewMode(final Issue issue, Activity context, String parentActivityName) {
        // Builds the same intent as showIssueInReaderView, except that the mode is always PAGE,
        // regardless of the article index.
        final Intent intent = new Intent();

        intent.setAction("com.valtalia.enews.reader.action.VIEW");
        intent.setClass(context, ReaderActivity.class);
        intent.putExtra(ReaderActivity.ISSUE_ID_EXTRA, issue.getId());
        intent.putExtra(ReaderActivity.PARENT_ACTIVITY_EXTRA, parentActivityName);
        intent.putExtra(ReaderActivity.READER_VIEW_MODE_EXTRA, ViewMode.PAGE.name());

        context.startActivity(intent);
    }

    /**
     * Opens the issue in the article view matching its format.
     *
     * @param issue              issue object
     * @param context            existing context
     * @param parentActivityName parent activity name to maintain activity back stack
     */
    @Override
    public void openIssueInArticleViewMode(final Issue issue, Activity context, String parentActivityName, boolean userInteracted) {
        // Picks the activity by format alone; unlike openIssue, it does not check the screen mode
        // or whether the issue has any articles.
        if (!issue.isDigital()) {
            NewArticleViewActivity_.intent(context).issueId(issue.getId()).parentActivity(parentActivityName).start();
        } else {
            ArticleViewActivity_.intent(context).issueId(issue.getId()).parentActivity(parentActivityName).start();
        }
    }

    /**
     * Non-digital issues go through ReaderActivity in ARTICLE mode, while digital issues open the
     * older article activity directly.
     */
    @Override
    public void showIssueInArticleViewMode(final Issue issue, Activity context, String parentActivityName) {
        if (!issue.isDigital()) { // new enews format
            final Intent intent = new Intent();
            intent.setClass(context, ReaderActivity.class);
            intent.setAction("com.valtalia.enews.reader.action.VIEW");
            intent.putExtra(ReaderActivity.ISSUE_ID_EXTRA, issue.getId());
            intent.putExtra(ReaderActivity.PARENT_ACTIVITY_EXTRA, parentActivityName);
            intent.putExtra(ReaderActivity.READER_VIEW_MODE_EXTRA, ViewMode.ARTICLE.name());

            context.startActivity(intent);
        } else { // digital standard enews format
            ArticleViewActivity_.intent(context).issueId(issue.getId()).parentActivity(parentActivityName).start();
        }
    }

    @Override
    public void showArticle(String articleId, final Issue issue, Activity context, String parentActivityName) throws ContentNotFoundException {
        // A missing id raises ContentNotFoundException before anything is changed, so the issue is
        // left untouched on failure.
        final Article article = issue.getArticle(articleId);
        if (article == null) {
            throw new ContentNotFoundException("No article with ID found " + articleId);
        }

        // The intents below carry only the issue id and the parent name, so the chosen article
        // reaches the next screen only as the issue's current article; this line must therefore
        // run before the activity starts.
        issue.setCurrentArticle(article);

        if (!issue.isDigital()) { // new enews format
            // The isSmart boolean resource selects the single-article page activity; otherwise the
            // article view activity is used.
            if (context.getResources().getBoolean(R.bool.isSmart) && article.getId() != null) {
                // CLEAR_TOP together with SINGLE_TOP makes Android reuse an existing instance of
                // the target activity in the task, finishing the activities above it, instead of
                // stacking another copy.
                NewArticlePageActivity_.intent(context).flags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        .issueId(issue.getId())
                        .parentActivity(parentActivityName)
                        .start();
            } else {
                NewArticleViewActivity_.intent(context).flags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        .issueId(issue.getId())
                        .parentActivity(parentActivityName)
                        .start();
            }
        } else { // standard enews format
            // open article view
            ArticleViewActivity_.intent(context).flags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    .issueId(issue.getId())
                    .parentActivity(parentActivityName)
                    .start();
        }
    }

    @Override
    public void showArticleInReader(String articleId, Issue issue, Activity context, String parentActivityName) throws ContentNotFoundException {
        // Uses the same lookup and the same failure rule as showArticle.
        final Article article = issue.getArticle(articleId);
        if (article == null) {
            throw new ContentNotFoundException("No article with ID found " + articleId);
        }

        issue.setCurrentArticle(article);

        // Differs from showArticle only in the non-smart, non-digital case, which goes to
        // ReaderActivity in ARTICLE mode and carries no clear-top flags.
        if (!issue.isDigital()) { // new enews format
            if (context.getResources().getBoolean(R.bool.isSmart) && article.getId() != null) {
                NewArticlePageActivity_.intent(context).flags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        .issueId(issue.getId())
                        .parentActivity(parentActivityName)
                        .start();
            } else {
                final Intent intent = new Intent();
                intent.setClass(context, ReaderActivity.class);
                intent.setAction("com.valtalia.enews.reader.action.VIEW");
                intent.putExtra(ReaderActivity.ISSUE_ID_EXTRA, issue.getId());
                intent.putExtra(ReaderActivity.PARENT_ACTIVITY_EXTRA, parentActivityName);
                intent.putExtra(ReaderActivity.READER_VIEW_MODE_EXTRA, ViewMode.ARTICLE.name());

                context.startActivity(intent);
            }
        } else { // standard enews format
            // open article view
            ArticleViewActivity_.intent(context).flags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    .issueId(issue.getId())
                    .parentActivity(parentActivityName)
                    .start();
        }
    }

    /**
     * Requires the weak reference to hold a live activity on entry, because context.get() is
     * dereferenced directly to build the dialogs.
     */
    @Override
    public void startIssueDownloadAndOpenIssue(String urlName, WeakReference<Activity> context, String parentActivityName) {
        ProgressDialog downloadDialog = new ProgressDialog(context.get());
        downloadDialog.setTitle(R.string.downloading_initial_title);
        downloadDialog.setMessage(context.get().getString(R.string.downloading_message));
        downloadDialog.setCanceledOnTouchOutside(false);
        // Both dismissal paths are turned off, so only the cancel button or the callback code can
        // close the progress dialog.
        downloadDialog.setCancelable(false);
        downloadDialog.setIndeterminate(true);
        DownloadOnClickListener downloadClickListener = new DownloadOnClickListener();
        downloadDialog.setButton(DialogInterface.BUTTON_NEGATIVE, context.get().getResources().getString(R.string.downloading_cancel), downloadClickListener);
        downloadDialog.show();
        // Must come after show(), because AlertDialog.getButton returns the button only once the
        // dialog is shown; the button stays disabled until downloadInitialized hands the listener
        // an issue id.
        downloadDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setEnabled(false);
        // Appears briefly between dismissing the progress dialog and starting the viewer activity.
        AlertDialog openDialog = new AlertDialog.Builder(context.get()).setTitle(R.string.opening_title)
                .setMessage(R.string.opening_message).setCancelable(false).create();

        // The OK handler is empty; AlertDialog buttons dismiss their dialog on click, so OK just
        // closes the message.
        MaterialAlertDialogBuilder failDialog = new MaterialAlertDialogBuilder(context.get())
                .setTitle(R.string.download_failed_title)
                .setPositiveButton(R.string.download_failed_ok, (dialog, which) -> {

                });
        // Passes the URL through three InternalURLHandler conversions to get the issue id, which
        // is used to query the download state before the download begins.
        String issueId = InternalURLHandler.issueIdFromIssueUrl(InternalURLHandler.cciObjectJsonUrlFromHttpUrl(InternalURLHandler.httpUrlfromEPub(urlName)));
        boolean freshDownload;
        // Set to true when no state exists for the id, or when the state is neither DOWNLOADING
        // nor DOWNLOADED; it is captured before startBackgroundDownload can change that state.
        freshDownload = IssueManager.getInstance().getIssueDataState(issueId) == null
                || (IssueManager.getInstance().getIssueDataState(issueId).getDownloadState() != IssueDownloadState.DOWNLOADING
                && IssueManager.getInstance().getIssueDataState(issueId).getDownloadState() != IssueDownloadState.DOWNLOADED);
        ((IssueManager) IssueManager.getInstance()).startBackgroundDownload(urlName, 0, Collections.emptyMap(), new IssueDownloadCallback() {
            @Override
            public void downloadStarted(@NonNull String issueId) {

            }

            @Override
            public void downloadInitialized(@NonNull Issue issue) {
                // Once the issue is known, the listener receives its id and the cancel button is
                // enabled, so that cancelling can delete the issue.
                downloadClickListener.setIssueId(issue.getId());
                downloadDialog.setTitle(R.string.downloading_title);
                downloadDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setEnabled(true);
            }

            @Override
            public void downloadRequested(@NonNull String issueId) {

            }

            @Override
            public void downloadInitializationFailed(@NonNull String message) {
                // Closes the progress dialog and shows the message in the failure dialog; the call
                // is made directly, not through runOnUiThread.
                showDownloadingFirstPageFailed(message);
            }

            @Override
            public void downloadInitializationFailed(@NonNull String issueId, @NonNull CCIeNewsErrorInformation information) {
                // This variant only logs, and the progress dialog stays open.
                Log.e(TAG, " Download initialization failed for :" + information.getErrorDescription());
            }


            @Override
            public void downloadFailed(@NonNull String issueId, @NonNull CCIeNewsErrorInformation errorInformation) {
                Log.e(TAG, " Download failed for issue : " + issueId);
                // Dialog work is posted with runOnUiThread; nothing is posted if the reference has
                // been cleared, and nothing is shown if the activity is finishing.
                if(context.get() != null) {
                    context.get().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if(!context.get().isFinishing()) {
                                    // Joins the description and the recovery suggestion with a
                                    // newline; the helper then prefixes the issue id.
                                    showDownloadingPostOpenFailed(issueId, errorInformation.getErrorDescription() +
                                                    "\n" + errorInformation.getRecoverySuggestion());
                                }
                            }
                        });
                } 
            }

           
            @Override
            public void issueDownloadProgress(@NonNull String issueId, double progress) {
                // Defers to the interface's default; the dialog is indeterminate, so it shows no
                // progress value.
                IssueDownloadCallback.super.issueDownloadProgress(issueId, progress);
            }

            @Override
            public void downloadCompleted(@NonNull Issue issue) {

            }

            @Override
            public void openIssue(@NonNull Issue issue) {
                // Opening uses the same null and finishing guards as the failure path before it
                // leaves the download screen.
                if(context.get() != null) {
                    context.get().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if(!context.get().isFinishing()) {
                                    showIssue(issue, freshDownload);
                                }
                            }
                        });
                } 
            }

            private void showIssue(Issue issue, boolean freshDownload) {
                // Swaps the progress dialog for the opening dialog before the page and article
                // lookups run.
                downloadDialog.dismiss();
                openDialog.show();

                // whichPage counts printed pages, where a spread counts as two.
                int whichPage = findPageIndex(urlName, issue);

                int currentPageInDoublePageIssue = 0;
                int startingPageIndex = 0;

                // Turns a printed page number into an index into getPages(). For example, with
                // pages single, spread, single and whichPage 3: at i=0 the count is 0 and becomes
                // 1; at i=1 the count is 1 and the spread makes it 3; at i=2 the count equals 3,
                // so the index is 2. A number that falls inside a spread (2 here) or past the last
                // page never matches and leaves the index at 0.
                for (int i = 0; i < issue.getPages().size(); i++) {
                    if (currentPageInDoublePageIssue == whichPage) {
                        startingPageIndex = i;
                        break;
                    }
                    Page page = issue.getPages().get(i);
                    if (page.isSpread()) {
                        currentPageInDoublePageIssue += 2;
                    } else {
                        currentPageInDoublePageIssue += 1;
                    }
                }
                // The computed index is stored on the issue itself, since the activities started
                // below receive only the issue id.
                issue.setCurrentPage(startingPageIndex);

                // findPageIndex consults LastIssuePage for this issue the next time it is opened.
                LastIssuePage.rememberIssue(issue.getId());

                // getQueryParameter returns the decoded value of the first article parameter. The
                // loop below replaces it from the raw query with ".html" removed; for example,
                // "?page=4&article=story7.html" yields "story7". The last matching parameter wins,
                // and any parameter containing "article=" counts.
                String articleFileParam = Uri.parse(urlName).getQueryParameter("article");
                String articleId = null;
                String params = Uri.parse(urlName).getQuery();
                if (params != null && params.contains("article")) {
                    for (String param : params.split("&")) {
                        if (param.contains("article=")) {
                            articleFileParam = param.split("=", 2)[1].replace(".html", "");
                        }
                    }
                }
                // The literal "undefined" is treated as no article. Matching is a substring test
                // on each article's HTML file name and the first hit wins, so "story7" would also
                // match "story71.html" if that article came first.
                if (articleFileParam != null && !articleFileParam.equals("undefined")) {
                    for (Article article : issue.getArticles()) {
                        if (article.getHtmlFile() != null && article.getHtmlFile().contains(articleFileParam)) {
                            articleId = article.getId();
                            break;
                        }
                    }
                }
                // A matched article opens in the reader through a new instance; if the lookup
                // there throws, the issue opens in page mode instead, just as it does when no
                // article matched.
                if (articleId != null) {
                    try {
                        IssueViewManager.getInstance().showArticleInReader(articleId, issue, context.get(), parentActivityName);
                    } catch (ContentNotFoundException e) {
                        Log.w(IssueViewManager.TAG, "showIssue: " + e.getMessage(), e);
                        IssueViewManager.getInstance().showIssueInPageViewMode(issue, context.get(), parentActivityName);
                    }
                } else {
                    IssueViewManager.getInstance().showIssueInPageViewMode(issue, context.get(), parentActivityName);
                }
                // Dismissed right after the activity start is requested.
                openDialog.dismiss();


            }

            // Dismisses the progress dialog, then shows the failure dialog with the given text.
            private void showDownloadingFirstPageFailed(@NonNull String description) {
                downloadDialog.dismiss();
                failDialog.setMessage(description);
                failDialog.show();
            }

            // The failure text is prefixed with the issue id and ": ".
            private void showDownloadingPostOpenFailed(@NonNull String issueId, @NonNull String description) {
                String message = issueId + ": " + description;
                failDialog.setMessage(message);
                downloadDialog.dismiss();
                failDialog.show();
            }

            // Page precedence is a page number in the URL first, then the last open page if this
            // issue was the last one opened, and otherwise 0.
            private int findPageIndex(@NonNull String urlName, Issue issue) {
                if (InternalURLHandler.containsPageNumber(urlName)) {
                    return InternalURLHandler.pageIndexFromPublicationUrl(urlName);
                }
                if (LastIssuePage.isLastOpenedIssue(issue.getId())) {
                    return LastIssuePage.lastOpenPage();
                }
                return 0;
            }

        });

    }

    @Override
    public void closeReaderView(Context context) {
        // The broadcast is local, so only receivers registered with LocalBroadcastManager in this
        // process for this action receive it; nothing here checks whether any did.
        Intent intent = new Intent("com.stibodx.action.close_reader");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    @Override
    public void startIssueDownloadAndShowIssueInReaderView(String issueFileName,
                                                           WeakReference<Activity> context,
                                                           String parentActivityName) {
        // Passing null for the mode, the article id and the page id selects the URL-driven opening
        // in showIssue.
        startIssueDownloadAndShowIssueInReaderView(issueFileName, context, parentActivityName, null, null, null);
    }

    @Override
    public void startIssueDownloadAndShowIssueInReaderView(@NonNull String issueFileName,
                                                           @NonNull WeakReference<Activity> context,
                                                           @NonNull String parentActivityName,
                                                           @Nullable ViewMode viewMode) {
        startIssueDownloadAndShowIssueInReaderView(issueFileName, context, parentActivityName, viewMode, null, null);
    }

    @Override
    public void startIssueDownloadAndShowPageInReaderView(@NonNull String issueFileName,
                                                         WeakReference<Activity> context,
                                                         String parentActivityName,
                                                         @Nullable String pageId) {
        // Forces PAGE mode; if pageId names a page of the issue, that page replaces the computed
        // starting page.
        startIssueDownloadAndShowIssueInReaderView(issueFileName, context, parentActivityName, ViewMode.PAGE, null, pageId);
    }

    @Override
    public void startIssueDownloadAndShowArticleInReaderView(@NonNull String issueFileName,
                                                            @NonNull WeakReference<Activity> context,
                                                            String parentActivityName,
                                                            @Nullable String articleId) {
        // Forces ARTICLE mode with the given article id.
        startIssueDownloadAndShowIssueInReaderView(issueFileName, context, parentActivityName, ViewMode.ARTICLE, articleId, null);
    }


    /**
     * Follows the same dialog, download and page-finding flow as startIssueDownloadAndOpenIssue.
     * Here, however, failure dialogs depend on a setting, and opening honours the requested view
     * mode and ids. The weak reference must hold a live activity on entry.
     */
    private void startIssueDownloadAndShowIssueInReaderView(@NonNull String issueFileName,
                                                            @NonNull WeakReference<Activity> context,
                                                            String parentActivityName,
                                                            @Nullable ViewMode viewMode,
                                                            @Nullable String articleId,
                                                            @Nullable String pageId) {
        ProgressDialog downloadDialog = new ProgressDialog(context.get());
        downloadDialog.setTitle(R.string.downloading_initial_title);
        downloadDialog.setMessage(context.get().getString(R.string.downloading_message));
        downloadDialog.setCanceledOnTouchOutside(false);
        downloadDialog.setCancelable(false);
        downloadDialog.setIndeterminate(true);
        DownloadOnClickListener downloadClickListener = new DownloadOnClickListener();
        downloadDialog.setButton(DialogInterface.BUTTON_NEGATIVE, context.get().getResources().getString(R.string.downloading_cancel), downloadClickListener);
        downloadDialog.show();
        downloadDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setEnabled(false);
        AlertDialog openDialog = new AlertDialog.Builder(context.get()).setTitle(R.string.opening_title)
                .setMessage(R.string.opening_message).setCancelable(false).create();
        MaterialAlertDialogBuilder failDialog = new MaterialAlertDialogBuilder(context.get())
                .setTitle(R.string.download_failed_title)
                .setPositiveButton(R.string.download_failed_ok, (dialog, which) -> {

                });
        String issueId = InternalURLHandler.issueIdFromIssueUrl(InternalURLHandler.cciObjectJsonUrlFromHttpUrl(InternalURLHandler.httpUrlfromEPub(issueFileName)));

        // Uses the same rule as startIssueDownloadAndOpenIssue: true when there is no state, or
        // when the state is neither DOWNLOADING nor DOWNLOADED.
        boolean freshDownload = IssueManager.getInstance().getIssueDataState(issueId) == null
                || (IssueManager.getInstance().getIssueDataState(issueId).getDownloadState()
                != IssueDownloadState.DOWNLOADING
                && IssueManager.getInstance().getIssueDataState(issueId).getDownloadState()
                != IssueDownloadState.DOWNLOADED);

        ((IssueManager) IssueManager.getInstance()).startBackgroundDownload(issueFileName, 0, Collections.emptyMap(), new IssueDownloadCallback() {
            @Override
            public void downloadStarted(@NonNull String issueId) {

            }

            @Override
            public void downloadInitialized(@NonNull Issue issue) {
                downloadClickListener.setIssueId(issue.getId());
                downloadDialog.setTitle(R.string.downloading_title);
                downloadDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setEnabled(true);
            }

            @Override
            public void downloadRequested(@NonNull String issueId) {

            }

            // The message-only failure has no effect here; only the error-information variant
            // reacts.
            @Override
            public void downloadInitializationFailed(@NonNull String message) {

            }

            @Override
            public void downloadInitializationFailed(@NonNull String failedId, @NonNull CCIeNewsErrorInformation information) {
                Log.e(TAG, " Download initialization failed for :" + information.getErrorDescription());
                // When the failure UI setting is off or the activity is gone, the progress dialog
                // is simply dismissed and a warning is logged; that log uses the id derived from
                // issueFileName, not failedId.
                if (CCISettingsManager.INSTANCE.getCCIEmbedKitSettings().shouldShowDownloadFailedUI() && context.get() != null) {
                    context.get().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!context.get().isFinishing()) {
                                showDownloadingFirstPageFailed(information.getErrorDescription() +
                                        "\n" + information.getRecoverySuggestion());
                            }
                        }
                    });
                } else {
                    downloadDialog.dismiss();
                    Timber.w(TimberUtils.processTimberLogMessage("Download was failed for issue : " + issueId));
                }
            }

            @Override
            public void downloadFailed(@NonNull String issueId, @NonNull CCIeNewsErrorInformation errorInformation) {
                // Uses the same setting and activity gate as the initialization failure.
                if (CCISettingsManager.INSTANCE.getCCIEmbedKitSettings().shouldShowDownloadFailedUI() && context.get() != null) {
                    context.get().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!context.get().isFinishing()) {
                                showDownloadingPostOpenFailed(issueId, errorInformation.getErrorDescription() +
                                        "\n" + errorInformation.getRecoverySuggestion());
                            }
                        }
                    });
                } else {
                    downloadDialog.dismiss();
                    Timber.w(TimberUtils.processTimberLogMessage("Download was failed for issue : " + issueId));
                }
            }

            @Override
            public void downloadCompleted(@NonNull Issue issue) {

            }

            @Override
            public void openIssue(@NonNull Issue issue) {
                if (context.get() != null) {
                    context.get().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!context.get().isFinishing()) {
                                Log.d(TAG, "run: showIssue : " + issueId);
                                showIssue(issue, freshDownload);
                            }
                        }
                    });
                }
            }

            // Same precedence as before: a page number in the URL, then the last open page, then
            // 0.
            private int findPageIndex(@NonNull String urlName, Issue issue) {
                if (InternalURLHandler.containsPageNumber(urlName)) {
                    return InternalURLHandler.pageIndexFromPublicationUrl(urlName);
                }
                if (LastIssuePage.isLastOpenedIssue(issue.getId())) {
                    return LastIssuePage.lastOpenPage();
                }
                return 0;
            }

            private void showIssue(Issue issue, boolean freshDownload) {
                downloadDialog.dismiss();
                openDialog.show();

                // Converted to a page list index by the same spread-aware loop described in
                // startIssueDownloadAndOpenIssue.
                int whichPage = findPageIndex(issueFileName, issue);

                int currentPageInDoublePageIssue = 0;
                int startingPageIndex = 0;

                for (int i = 0; i < issue.getPages().size(); i++) {
                    if (currentPageInDoublePageIssue == whichPage) {
                        startingPageIndex = i;
                        break;
                    }
                    Page page = issue.getPages().get(i);
                    if (page.isSpread()) {
                        currentPageInDoublePageIssue += 2;
                    } else {
                        currentPageInDoublePageIssue += 1;
                    }
                }
                issue.setCurrentPage(startingPageIndex);

                LastIssuePage.rememberIssue(issue.getId());

                // Parsed the same way as in startIssueDownloadAndOpenIssue; the matched id is used
                // only when no view mode was requested.
                String articleFileParam = Uri.parse(issueFileName).getQueryParameter("article");
                String urlArticleId = null;
                String params = Uri.parse(issueFileName).getQuery();
                if (params != null && params.contains("article")) {
                    for (String param : params.split("&")) {
                        if (param.contains("article=")) {
                            articleFileParam = param.split("=", 2)[1].replace(".html", "");
                        }
                    }
                }
                if (articleFileParam != null && !articleFileParam.equals("undefined")) {
                    for (Article article : issue.getArticles()) {
                        if (article.getHtmlFile() != null && article.getHtmlFile().contains(articleFileParam)) {
                            urlArticleId = article.getId();
                            break;
                        }
                    }
                }
                // With no mode, an article matched from the URL opens in the reader; otherwise
                // showIssueInReaderView picks PAGE or ARTICLE from the issue's article index.
                if (viewMode == null) {
                    // view mode is not provided, open the issue based on existing logic
                    if (urlArticleId != null) {
                        try {
                            showArticleInReader(urlArticleId, issue, context.get(), parentActivityName);
                        } catch (ContentNotFoundException e) {
                            Log.w(TAG, "showIssue: " + e.getMessage(), e);
                            showIssueInReaderView(issue, context.get(), parentActivityName);
                        }
                    } else {
                        showIssueInReaderView(issue, context.get(), parentActivityName);
                    }
                } else {
                    // Open the issue based on view mode
                    if (viewMode.ordinal() == ViewMode.PAGE.ordinal()) {
                        // An empty or unknown pageId keeps the index computed from the URL or the
                        // last open page.
                        if (!TextUtils.isEmpty(pageId) && issue.getPageById(pageId) != null) {
                            issue.setCurrentPage(issue.getPageById(pageId));
                        }
                        showIssueInPageViewMode(issue, context.get(), parentActivityName);
                    } else {
                        // The article is checked with getArticleById here, but showArticleInReader
                        // looks it up with getArticle; if that call throws, the issue still opens
                        // in article mode.
                        if (!TextUtils.isEmpty(articleId) && issue.getArticleById(articleId) != null) {
                            Article article = issue.getArticleById(articleId);
                            if (article != null) {
                                // The current article and its page are set before
                                // showArticleInReader, which sets the current article again from
                                // its own lookup.
                                issue.setCurrentArticle(articleId);
                                if (article.getPage() != null) {
                                    issue.setCurrentPage(article.getPage());
                                }
                            }
                            try {
                                showArticleInReader(articleId, issue, context.get(), parentActivityName);
                            } catch (ContentNotFoundException e) {
                                Log.w(TAG, "showIssue: " + e.getMessage(), e);
                                showIssueInArticleViewMode(issue, context.get(), parentActivityName);
                            }
                        } else {
                            showIssueInArticleViewMode(issue, context.get(), parentActivityName);
                        }
                    }
                }
                // Closes the opening dialog once an activity start has been requested on any
                // branch.
                openDialog.dismiss();
            }

            private void showDownloadingFirstPageFailed(@NonNull String description) {
                downloadDialog.dismiss();
                failDialog.setMessage(description);
                failDialog.show();
            }

            private void showDownloadingPostOpenFailed(@NonNull String issueId, @NonNull String description) {
                // The failure text is prefixed with the issue id and " : ".
                String message = issueId + " : " + description;
                failDialog.setMessage(message);
                downloadDialog.dismiss();
                failDialog.show();
            }
        });
    }

    /**
     * A non-static inner class that gets its issue id from downloadInitialized; the cancel button
     * uses it to delete that issue through IssueManager.
     */
    private class DownloadOnClickListener implements DialogInterface.OnClickListener {
        private String id = null;

        void setIssueId(String id) {
            this.id = id;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (DialogInterface.BUTTON_NEGATIVE == which) {
                // Ignores null or whitespace-only ids, so a click before an id arrives deletes
                // nothing.
                if (id != null && !id.trim().isEmpty()) {
                    IssueManager.getInstance().delete(id);
                }
            }
        }
    }
}
