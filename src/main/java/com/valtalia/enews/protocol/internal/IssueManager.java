/*
 * Keeps the in-memory map of issues found on the device and drives their progressive download.
 * getInstance builds the single instance: it first migrates issues stored under the older
 * identifier scheme, then loads the usable issues from disk and deletes ones that are auto-delete
 * eligible, corrupted, unparsable or unable to open their first page. startBackgroundDownload
 * stores a per-issue IssueDownloadCallback in currentDownloads and runs startIssueDownload. Once
 * the issue is initialized, that creates a DownloadInitializer and then one BackgroundDownloader
 * per issue id in backgroundDownloaders. The listener classes read these maps to forward Notifier
 * events to the stored callback, and finishedDownloading, failedDownloading, suspendDownloading
 * and delete tear that state down again.
 */
package com.valtalia.enews.protocol.internal;

import android.net.Uri;
import android.util.Log;

import com.valtalia.enews.activities.LastIssuePage;
import com.valtalia.enews.activities.pageview.NavigationHistoryController;
import com.valtalia.enews.api.CCIIssueDataState;
import com.valtalia.enews.api.CCIIssueManager;
import com.valtalia.enews.authentication.CCIAccessProtocolManager;
import com.valtalia.enews.events.CCIeNewsErrorInformation;
import com.valtalia.enews.events.notification.DownloadFailedListener;
import com.valtalia.enews.events.notification.FileDownloadedListener;
import com.valtalia.enews.events.notification.Notifier;
import com.valtalia.enews.events.notification.PageDownloadedListener;
import com.valtalia.enews.logger.TimberUtils;
import com.valtalia.enews.model.Article;
import com.valtalia.enews.model.Issue;
import com.valtalia.enews.model.IssueDataState;
import com.valtalia.enews.model.IssueDownloadState;
import com.valtalia.enews.model.Page;
import com.valtalia.enews.protocol.http.BackgroundDownloader;
import com.valtalia.enews.protocol.http.DownloadInitializer;
import com.valtalia.enews.settings.CCISettingsManager;
import com.valtalia.enews.util.FileManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * Manages the issues that are available on the device and handles downloading them.
 */
public class IssueManager implements CCIIssueManager {

    /**
     * Loaded issues by issue id. The map is null until initialize runs, so methods that read it
     * rely on the instance having been created through getInstance.
     */
    private Map<String, Issue> issues = null;

    /**
     * Holds one downloader per issue id, kept while a download runs or is suspended.
     * stopDownloading removes the entry; suspendDownload keeps it so the same downloader can be
     * restarted.
     */
    Map<String, BackgroundDownloader> backgroundDownloaders = Collections.synchronizedMap(new HashMap<>());
    /**
     * Holds the callback per issue id for the client that started the download.
     * IssueDownloadStatusListener and IssueOpenListener read it on each event, and a missing entry
     * turns every forwarding step into a no-op.
     */
    Map<String, IssueDownloadCallback> currentDownloads = Collections.synchronizedMap(new HashMap<>());

    private static final String TAG = "IssueManager";
    private static IssueManager mIssueManager;

    private NavigationHistoryController mNavigationHistoryController;

    /**
     * Reset the singleton instance
     */
    public static synchronized void resetTheInstance() {
         // The next getInstance call builds a new instance, which repeats migration and loading
         // from disk. The old instance's maps and downloaders are not touched here.
         mIssueManager = null;
    }

    /**
     * Returns the instance of the issue manager
     *
     * @return the issue manager
     */
    public static synchronized CCIIssueManager getInstance() {
        // Migration runs before initialize, so the issues are loaded from the renamed directories
        // with their updated identifiers.
        if (mIssueManager == null) {
            mIssueManager = new IssueManager();
            mIssueManager.migrateOldIssueToUsingIssueIdentifiers();
            mIssueManager.initialize();
        }
        return mIssueManager;
    }

    /**
     * Handles stored issues whose identifier is blank. The old directory is named after the last
     * path segment of the stored objects URL, the URL gets OPS/cciobjects.json appended, and the
     * identifier is derived from that new URL. For example, a stored URL ending in /abc moves
     * directory abc, and the URL then ends in /abc/OPS/cciobjects.json.
     */
    private void migrateOldIssueToUsingIssueIdentifiers() {

        List<CCIIssueDataState> states = getIssueDataStates();
        for (CCIIssueDataState state : states) {
            if (!state.getIssueIdentifier().trim().isEmpty()) {
                continue; // no changes needed. This is a new type of issue
            }
            // this issue is an old type of issue without an ID
            String objectsJsonUrl = state.getCCIObjectsJsonUrl();
            Uri objectJsonUri = Uri.parse(objectsJsonUrl);
            String oldIssueId = objectJsonUri.getLastPathSegment();
            File oldIssueDir = FileManager.getInstance().getFile(oldIssueId);

            // creating new uri which ends with /OPS/cciobjects.json
            Uri.Builder uriBuilder = objectJsonUri.buildUpon();
            objectJsonUri = uriBuilder.appendPath("OPS").appendPath("cciobjects.json").build();

            // update the state to use the new type of identifiers
            String issueId = InternalURLHandler.issueIdFromIssueUrl(objectJsonUri.toString());
            // The cast relies on getIssueDataStates creating IssueDataState objects, which it
            // does. The setters are called before the rename, and a failed rename is only logged.
            IssueDataState settableState = (IssueDataState) state;
            settableState.setIssueIdentifier(issueId);
            settableState.setCCIObjectsJsonUrl(objectJsonUri.toString());

            // move the directory to the new path
            File newIssueDir = FileManager.getInstance().getFile(issueId);
            Log.d(TAG, "moving issue from: " + oldIssueDir.getAbsolutePath() + " to new path:" + newIssueDir.getAbsolutePath());
            if(!oldIssueDir.renameTo(newIssueDir)) {
                Log.e(TAG, "failed to move " + oldIssueDir.getAbsolutePath() + " to " + newIssueDir.getAbsolutePath());
            }
        }
    }

    /**
     * Initialize the issue loader
     */
    private IssueManager() {
        mNavigationHistoryController = new NavigationHistoryController();
    }

    /**
     * Return the data states of the issues stored on the device that are not corrupted and have downloaded data
     * @return a list of the data states
     */
    @Override
    public List<CCIIssueDataState> getIssueDataStates() {
        List<CCIIssueDataState> dataStates = new ArrayList<CCIIssueDataState>();

        // The entry name serves as the issue identifier. An entry is kept only if it is a
        // directory whose name has no "temp", holds OPS/cciobjects.json, and has a state that is
        // not corrupted and shows more than zero downloaded bytes.
        File fileDirectory = FileManager.getInstance().getFile("");
        File[] files = fileDirectory.listFiles();

        for (File file : files) {
            String issueIdentifier = file.getName();

            if (isIssuePresent(issueIdentifier) && file.isDirectory() && !file.getName().contains("temp")) {
                IssueDataState adapter = new IssueDataState(FileManager.getInstance().getPath(issueIdentifier));
                if (!adapter.isDataCorrupted()) {
                    if (adapter.getDownloadedBytes() > 0) {
                        dataStates.add(adapter);
                    }
                }
            }
        }

        return dataStates;
    }

    @Override
    public CCIIssueDataState getIssueDataState(String issueId) {
        // Returns null for an id that is not loaded, such as one removed by delete or
        // issueModified.
        if (issues.get(issueId) == null) {
            return null;
        }
        return issues.get(issueId).getDataState();
    }

    /**
     * Initialize the issue manager by loading the issues and their states
     */
    private void initialize() {
        // Starts from an empty callback map and a fresh synchronized issue map, so any issues held
        // before are dropped.
        currentDownloads.clear();
        issues = Collections.synchronizedMap(new HashMap<String, Issue>());

        for (CCIIssueDataState dataState : Collections.synchronizedList(getIssueDataStates())) {
            try {
                // All three conditions must hold, and the eligibility check is made per data
                // state. Auto-delete removes only the files, and the issue is never added to the
                // map.
                if(CCISettingsManager.INSTANCE.getCCIEmbedKitSettings().isIssueAutoDeleteEnabled() && IssueAutoDeleteHelper.isSufficientNumberOfIssueSavedForDelete() && IssueAutoDeleteHelper.isIssueEligibleForDelete(dataState)) {
                    FileManager.getInstance().delete(dataState.getIssueIdentifier());
                } else {
                    Issue issue = new Issue(dataState.getIssueIdentifier());

                    // A corrupted issue goes through delete, which also stops any downloader. An
                    // issue whose page 0 lacks resources cannot be opened, so only its files are
                    // removed.
                    if (issue.getDataState().isDataCorrupted()) {
                        Timber.w(TimberUtils.processTimberLogMessage("Deleting issue as corrupted : " + issue.getId()));
                        delete(issue.getId());
                    } else if (issue.hasResourcesForPage(0)) {
                        issues.put(dataState.getIssueIdentifier(), issue);
                    } else {
                        Log.e(TAG, "Issue " + dataState.getIssueIdentifier() + " cannot be opened and is deleted");
                        Timber.w(TimberUtils.processTimberLogMessage(" cannot be opened and is deleted : " + issue.getId()));
                        FileManager.getInstance().delete(dataState.getIssueIdentifier());
                    }
                }
            } catch (JSONException e) {
                // If cciobjects.json cannot be parsed while building the Issue or checking page 0,
                // the issue's files are deleted.
                Log.e(TAG, "Could not parse '" + dataState.getIssueIdentifier() + "/OPS/cciobjects.json' and issue " + dataState.getIssueIdentifier() + " is deleted", e);
                Timber.w(TimberUtils.processTimberLogMessage("Could not parse '" + dataState.getIssueIdentifier() + "/OPS/cciobjects.json' and issue " + dataState.getIssueIdentifier() + " is deleted " + e.toString()));
                FileManager.getInstance().delete(dataState.getIssueIdentifier());
            }
            Timber.w(TimberUtils.processTimberLogMessage("Number of issue found at startup : " + issues.size()));
        }

  }

    /**
     * Both auto-delete hooks only write a log line. The actual auto-delete happens in initialize,
     * each time the instance is created.
     */
    public void initIssueAutoDelete() {
        Log.d(TAG, " Issue auto delete feature has been initiated.");
    }

    public void clearIssueAutoDeleteIntent() {
        Log.d(TAG, "Issue auto delete feature has been canceled.");
    }

    /**
     * Check whether the issue has been downloaded or not by checking for the presence of the OPS/cciobjects.json file.
     *
     * @param issueIdentifier identifier of the issue
     * @return true if the issue has been downloaded
     */
    private boolean isIssuePresent(String issueIdentifier) {

        // An issue counts as present when its OPS/cciobjects.json exists, whether or not its other
        // files are complete.
        File ccioptionsFile = FileManager.getInstance().getFile(issueIdentifier + "/OPS/cciobjects.json");
        if (ccioptionsFile.exists()) {
            return true;
        } else {
            return false;
        }
    }

    private List<Issue> getIssues() {
        // Iterating a synchronized map's values needs the map's own lock. Copying under that lock
        // gives callers a snapshot they can iterate freely.
        synchronized (issues) {
            return new ArrayList<Issue>(issues.values());
        }
    }


    /**
     * Returns the number of issues currently managed
     */
    public int getNumberOfCurrentIssues() {
        return issues.size();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Issue get(String issueId) {
        return issues.get(issueId);
    }


    /**
     * Start progressive download of an issue. If the issue is already being downloaded, the given callback
     * replaces the registered one.
     *
     * @param objectsUrl URL to the cciobjects.json or the epub of the issue
     * @param priorityPageIndex the index of the page that needs to be downloaded as a priority
     * @param httpHeaders headers used for the download requests
     * @param callback receives updates on the download progress of the issue
     */
    @Override
    public void startBackgroundDownload(final String objectsUrl, final int priorityPageIndex, final Map<String, String> httpHeaders, final IssueDownloadCallback callback) {

        Timber.w(TimberUtils.processTimberLogMessage("startBackgroundDownload : + " + objectsUrl + " Count " + getNumberOfCurrentIssues() ));

        // An epub URL is converted to its objects JSON URL first. This way both URL forms of one
        // issue map to the same id, the same id that startIssueDownload derives.
        final String issueId = InternalURLHandler.issueIdFromIssueUrl(
                objectsUrl.endsWith("/cciobjects.json") ? objectsUrl : InternalURLHandler.objectsJsonUrlFromEpubUrl(objectsUrl));

        // An existing callback entry means a download was already requested. If a downloader also
        // exists, the new callback replaces the old one and is told to open the issue when it is
        // openable. If initialization is still running and no downloader exists yet, the new
        // callback is not stored and receives no events.
        if(currentDownloads.containsKey(issueId)) {
            if (backgroundDownloaders.containsKey(issueId)) {
                if (isIssueOpenAble(issueId)) {
                    callback.openIssue(issues.get(issueId));
                }
                currentDownloads.put(issueId, callback);
            }
        } else {
            // The callback is stored before initialization starts. This lets the forwarding
            // callback below find it, and it sends a second call for the same id into the branch
            // above.
            currentDownloads.put(issueId, callback);

            startIssueDownload(objectsUrl, priorityPageIndex, httpHeaders, new IssueDownloadInitializationCallback() {

                @Override
                public void downloadRequested(String id) {
                    // Every forwarder looks the callback up by id on each event, so a replacement
                    // stored by a later call gets the events from then on.
                    if (currentDownloads.get(issueId) != null) {
                        currentDownloads.get(issueId).downloadRequested(id);
                    }
                }

                @Override
                public void downloadInitialized(Issue issue) {

                    if (currentDownloads.get(issueId) != null) {
                        currentDownloads.get(issueId).downloadInitialized(issue);
                    }

                    // This listener reports progress. The file listener is registered only in
                    // "Files" mode, matching the checks inside IssueDownloadStatusListener.
                    IssueDownloadStatusListener listener = new IssueDownloadStatusListener(IssueManager.this, issue);
                    Notifier.addPageDownloadedListener(listener);
                    Notifier.addArticleDownloadedListener(listener);
                    if (CCISettingsManager.INSTANCE.getCCIEmbedKitSettings().getDownloadProgressNotificationType().equals("Files")){
                        Notifier.addFileDownloadListener(listener);
                    }

                    // If the priority page can already be shown, the client opens the issue now
                    // and a second listener waits for completion or failure. Otherwise
                    // IssueOpenListener waits for the downloadReady broadcast sent by
                    // IssueAddListener and opens the issue then.
                    if (issue.hasResourcesForPage(priorityPageIndex)) {
                        if (currentDownloads.get(issueId) != null) {
                            currentDownloads.get(issueId).openIssue(issue);
                        }
                        IssueDownloadStatusListener downloadStatusListener = new IssueDownloadStatusListener(IssueManager.this, issue);
                        Notifier.addDownloadCompletedListener(downloadStatusListener);
                        Notifier.addDownloadFailedListener(downloadStatusListener);
                    } else {
                        IssueOpenListener openListener = new IssueOpenListener(IssueManager.this, issue);
                        Notifier.addDownloadFailedListener(openListener);
                        Notifier.addDownloadReadyListener(openListener);
                        Log.d(TAG, "setting up downloading issue id:" + issue.getId());
                    }
                }

                @Override
                public void downloadStarted(String issueId) {
                    if (currentDownloads.get(issueId) != null) {
                        currentDownloads.get(issueId).downloadStarted(issueId);
                    }
                }

                @Override
                public void downloadInitializationFailed(String id) {

                    if (currentDownloads.get(issueId) != null) {
                        currentDownloads.get(issueId).downloadInitializationFailed(id);
                    }
                }

                @Override
                public void downloadInitializationFailed(String id, CCIeNewsErrorInformation ccieNewsErrorInformation) {

                    // The entry is removed after forwarding so that a later
                    // startBackgroundDownload for this id starts a fresh initialization instead of
                    // being treated as already running.
                    if (currentDownloads.get(issueId) != null) {
                        currentDownloads.get(issueId).downloadInitializationFailed(id, ccieNewsErrorInformation);
                    }
                    // In case of failure, remove that callback from currentDownloads.
                    currentDownloads.remove(issueId);
                }
            });
        }
    }

    /**
     * Watches the issue's priority page during the first part of a download. It is registered only
     * when startIssueDownload creates a new downloader.
     */
    class IssueAddListener implements PageDownloadedListener, DownloadFailedListener, FileDownloadedListener {

        private Issue mIssue;
        private int mPriorityPageIndex;

        public IssueAddListener(Issue issue, int priorityPageIndex) {
            mIssue = issue;
            mPriorityPageIndex = priorityPageIndex;
        }

        @Override
        public void downloadFailed(final String issueId, final CCIeNewsErrorInformation ccieNewsErrorInformation) {
            // This reacts to a broadcast that was already sent. It therefore runs only the local
            // failure handling (state FAILED, downloader stopped, callback told and removed)
            // without broadcasting again.
            if (issueId.equals(mIssue.getId())) {
                Notifier.removeDownloadFailedListener(this);
                Notifier.removePageDownloadedListener(this);
                Timber.w(TimberUtils.processTimberLogMessage("downloadFailed : " + mIssue.getId()));
                handleDownloadFailed(mIssue, ccieNewsErrorInformation);
            }
        }

        @Override
        public void pageDownloaded(String issueId, int pageIndex) {
            // Once the priority page itself has been reported, this instance no longer needs
            // failure and page events.
            if (issueId.equals(mIssue.getId()) && pageIndex == mPriorityPageIndex) {
                Notifier.removeDownloadFailedListener(this);
                Notifier.removePageDownloadedListener(this);
            }
        }

        @Override
        public void fileDownloaded(String issueId, String fileName) {
            // The page counts as ready when all its resources are present, or when the file just
            // downloaded is a .pdf listed among that page's files. For example, a page whose PDF
            // arrives before its other files already qualifies.
            if (issueId.equals(mIssue.getId()) && (mIssue.hasResourcesForPage(mPriorityPageIndex) || (fileName.contains(".pdf") && mIssue.getPages().get(mPriorityPageIndex).getFiles().contains(fileName)))) {
                Notifier.removeFileDownloadListener(this);
                // isIssueOpenAble accepts this flag as an alternative to complete page resources.
                mIssue.getPages().get(mPriorityPageIndex).setBackgroundResourceDownloaded(true);
                if (issues.get(issueId) != null) {
                    // downloadReady is broadcast only while the issue is loaded and its downloader
                    // is still registered, which is also what IssueOpenListener checks before
                    // opening.
                    if(backgroundDownloaders.containsKey(issueId)) {
                        Notifier.downloadReady(issueId);
                    }
                }
            }
        }
    }

    /**
     * Wraps the given callback so that, besides forwarding, it sets up the issue and its
     * downloader once initialization succeeds. The callback may be null, and every forward checks
     * for that.
     */
    private void startIssueDownload(final String objectsJsonUrl, final int priorityPageIndex, final Map<String, String> httpHeaders, final IssueDownloadInitializationCallback callback) {

        String objectJsonUrl = objectsJsonUrl.endsWith("/cciobjects.json") ? objectsJsonUrl : InternalURLHandler.objectsJsonUrlFromEpubUrl(objectsJsonUrl);
        final String issueId = InternalURLHandler.issueIdFromIssueUrl(objectJsonUrl);

        DownloadInitializer initializer = new DownloadInitializer(issueId, objectJsonUrl, httpHeaders, new IssueDownloadInitializationCallback() {

            @Override
            public void downloadRequested(String issueId) {
                if(callback != null) {
                    callback.downloadRequested(issueId);
                }
                // The broadcast is sent whether or not a callback exists.
                Notifier.downloadRequested(issueId);
            }

            @Override
            public void downloadInitialized(final Issue issue) {

                // The priority page is stored on the Issue so that isIssueOpenAble can later check
                // the same page.
                issue.setPriorityPageIndexForDownload(priorityPageIndex);

                // If the issue is opened last time open the page where the user left the issue
                if (LastIssuePage.isLastOpenedIssue(issueId)) {
                    // Reopening the issue that was read last restores the page where it was left,
                    // which takes precedence over the requested priority page.
                    issue.setCurrentPage(LastIssuePage.lastOpenPage());
                } else {
                    issue.setCurrentPage(priorityPageIndex);

                }

                // An issue already in the map keeps its entry. The callback and the downloader
                // receive the Issue object passed in here in either case.
                if (!issues.containsKey(issue.getId())) {
                    issues.put(issue.getId(), issue);
                    Timber.w(TimberUtils.processTimberLogMessage("Issue added : " + issue.getId() + " - Count : " + issues.size()));
                }

                // The callback runs before the downloader is created. Because of this, the
                // listeners that startBackgroundDownload registers there are in place before this
                // downloader can send any page or file event.
                if (callback != null) {
                    callback.downloadInitialized(issue);
                }

                BackgroundDownloader downloader = null;
                Log.d(TAG, "start progressive download");

                // A synchronized map uses itself as its lock, so checking and inserting here is
                // atomic against other code locking it. Two initializations for one id therefore
                // create at most one downloader.
                synchronized (backgroundDownloaders) {
                    if (!backgroundDownloaders.containsKey(issue.getId())) {
                        Log.d(TAG, "adding notifier for issue id: " + issue.getId());

                        IssueAddListener listener = new IssueAddListener(issue, priorityPageIndex);
                        Notifier.addDownloadFailedListener(listener);
                        Notifier.addPageDownloadedListener(listener);

                        Notifier.addFileDownloadListener(listener);

                        downloader = new BackgroundDownloader(issue, httpHeaders);

                        backgroundDownloaders.put(issue.getId(), downloader);
                        issue.getDataState().setDownloadState(IssueDownloadState.DOWNLOADING);
                    } else if (issue.getDataState().getDownloadState() == IssueDownloadState.SUSPENDED) {
                        issue.getDataState().setDownloadState(IssueDownloadState.DOWNLOADING);
                        downloader = backgroundDownloaders.get(issue.getId());
                    }
                }
                // only start a new or a suspended download
                if (downloader != null) {
                    // Starting happens outside the lock. callback.downloadStarted and the
                    // downloadStarted broadcast follow only an actual start.
                    downloader.start();
                    if (callback != null) {
                        callback.downloadStarted(issue.getId());
                    }
                    Notifier.downloadStarted(issue.getId());
                }
            }

            @Override
            public void downloadStarted(String issueId) {
                if(callback != null) {
                    callback.downloadStarted(issueId);
                }
            }

            @Override
            public void downloadInitializationFailed(String issueId) {
                if(callback != null) {
                    callback.downloadInitializationFailed(issueId);
                }
            }

            @Override
            public void downloadInitializationFailed(String id, CCIeNewsErrorInformation ccieNewsErrorInformation) {
                Timber.w(TimberUtils.processTimberLogMessage(" Download initializationFailed : " + issueId));
                if (callback != null) {
                    callback.downloadInitializationFailed(id, ccieNewsErrorInformation);
                }
            }
        });

        initializer.execute();
    }

    @Override
    public void delete(String issueId) {
        // Stops and drops the downloader before removing the files and the map entry. Any callback
        // in currentDownloads is left in place.
        stopDownloading(issueId);
        FileManager.getInstance().delete(issueId);
        // The null check lets delete run before initialize has created the map.
        if (issues != null) {
            issues.remove(issueId);
        }
        Timber.w(TimberUtils.processTimberLogMessage("Issue deleted : " + issueId));
    }

    public Issue issueModified(String id) {
        // Removes and returns the loaded issue and stops its downloader, but keeps its files.
        // Returns null when the id was not loaded.
        Issue oldIssue = issues.remove(id);
        stopDownloading(id);
        Timber.w(TimberUtils.processTimberLogMessage(" Issue modified : " + id));
        return oldIssue;
    }

    @Override
    public void suspendDownloading(String issueId) {
        // Suspension stops the downloader but leaves it in backgroundDownloaders and marks the
        // issue SUSPENDED, so startIssueDownload's SUSPENDED branch restarts the same downloader.
        // The callback is dropped even for an unknown id, so events go nowhere until a resume.
        Issue issue = issues.get(issueId);
        if(issue != null) {
            suspendDownload(issueId);
            issue.getDataState().setDownloadState(IssueDownloadState.SUSPENDED);
        }
        currentDownloads.remove(issueId);
    }

    @Override
    public void resumeDownloading(String objectsJsonUrl, IssueDownloadCallback callback) {
        // The argument is used as the key into the issue map and for the header lookup. The
        // download restarts from that issue's stored objects URL, with page 0 as the priority
        // page.
        IssueManager.getInstance().startBackgroundDownload(get(objectsJsonUrl).getDataState().getCCIObjectsJsonUrl(),
                0, getHttpHeaders(objectsJsonUrl), callback);
    }

    @Override
    public void resumeBackgroundDownloads(Map<String, String> httpHeaders, ResumeBackgroundDownloadsCallback resumeCallback) {
        // Each loaded issue falls into one of three cases: it already has a callback; it is
        // restarted because it is SUSPENDED or FAILED; or, in any other state, it gets an error
        // with code -100.
        for (final Issue issue : issues.values()) {

            // currentDownloads is keyed by issue id.
            if(currentDownloads.containsKey(issue.getId())) {
                resumeCallback.onIssueDownloaderAlreadyExists(issue, issue.getDataState());
            } else if (issue.getDataState().getDownloadState() == IssueDownloadState.SUSPENDED || issue.getDataState().getDownloadState() == IssueDownloadState.FAILED) {
                // Restarts go straight to startIssueDownload, so no entry is added to
                // currentDownloads and no IssueDownloadStatusListener is registered.
                // resumeCallback hears only about initialization, start and initialization
                // failure.
                startIssueDownload(issue.getDataState().getCCIObjectsJsonUrl(), 0, httpHeaders, new IssueDownloadInitializationCallback() {
                    @Override
                    public void downloadRequested(String id) {
                        Log.d(TAG, "download requested for :" + id);
                    }

                    @Override
                    public void downloadInitialized(Issue issue) {
                        if (resumeCallback != null) {
                            resumeCallback.onIssueDownloadEvent(issue, issue.getDataState(), null);
                        }
                    }

                    @Override
                    public void downloadStarted(String id) {
                        if (resumeCallback != null) {
                            // The id is resolved through the map, so an issue removed in the
                            // meantime produces no event.
                            Issue issue = get(id);
                            if (issue != null) {
                                resumeCallback.onIssueDownloadEvent(issue, issue.getDataState(), null);
                            }
                        }
                    }

                    @Override
                    public void downloadInitializationFailed(String id) {

                    }

                    @Override
                    public void downloadInitializationFailed(String id, CCIeNewsErrorInformation ccieNewsErrorInformation) {
                        Log.d(TAG, "Download initialisation failed, Description : " + ccieNewsErrorInformation.getErrorDescription() + " . Reason : " + ccieNewsErrorInformation.getErrorReason() + " . Recovery suggestion : " +ccieNewsErrorInformation.getRecoverySuggestion());
                        if (resumeCallback != null) {
                            resumeCallback.onIssueDownloadEvent(issue, issue.getDataState(), ccieNewsErrorInformation);
                        }
                        currentDownloads.remove(issue.getId());
                    }
                });
            } else {
                if (resumeCallback != null) {
                    Timber.w(TimberUtils.processTimberLogMessage("Download resume failed for issue : " + issue.getId()));
                    resumeCallback.onIssueDownloadEvent(issue, issue.getDataState(), new CCIeNewsErrorInformation("Download resume failed", "Issue sate is not suitable for resume", "Please check issue state", -100, null));
                }
            }
        }
    }

    @Override
    public boolean isIssueOpenAble(final String issueId) {

        // An issue is openable when it is loaded, not FAILED, and its priority page either has all
        // its resources or was flagged ready by IssueAddListener.
        Issue issue = issues.get(issueId);
        if (issue == null) {
            return false;
        }

        if (issue.getDataState().getDownloadState() == IssueDownloadState.FAILED) {
            return false;
        }

        final int priorityPage = issue.getPriorityPageIndexForDownload();
        if (issue.hasResourcesForPage(priorityPage) || issue.getPages().get(priorityPage).getBackgroundResourceDownloaded()) {
            return true;
        } else {
            return false;
        }
    }

    public void finishedDownloading(Issue issue) {
        // The downloader is removed, the state set to DOWNLOADED and the temp files deleted before
        // completion is broadcast, so listeners reading the issue find it finished.
        stopDownloading(issue.getId());
        issue.getDataState().setDownloadState(IssueDownloadState.DOWNLOADED);

        FileManager.getInstance().deleteTemp(issue.getId());
        Notifier.downloadCompleted(issue.getId(), issue.getDataState().getPercentDownloaded());
        // Removed after the broadcast, so the listener still finds the callback to report completion to.
        currentDownloads.remove(issue.getId());
    }

    public void failedDownloading(final Issue issue, final CCIeNewsErrorInformation ccieNewsErrorInformation) {

        // Local handling runs before the broadcast, so the callback gets downloadFailed and is
        // removed before listeners react. The listeners then unregister themselves for this id.
        handleDownloadFailed(issue, ccieNewsErrorInformation);
        Notifier.downloadFailed(issue.getId(), ccieNewsErrorInformation);

    }

    /**
     * Marks the issue FAILED and removes its downloader. Afterwards isIssueOpenAble returns false
     * for it, and resumeBackgroundDownloads will restart it.
     */
    private void handleDownloadFailed(final Issue issue, final CCIeNewsErrorInformation ccieNewsErrorInformation) {
        issue.getDataState().setDownloadState(IssueDownloadState.FAILED);
        stopDownloading(issue.getId());
        if (currentDownloads.get(issue.getId()) != null) {
            currentDownloads.get(issue.getId()).downloadFailed(issue.getId(), ccieNewsErrorInformation);
        }
        // In case of failure, remove that callback from currentDownloads.
        currentDownloads.remove(issue.getId());
    }

    public void prioritizeArticle(Issue issue, Article article) {
        // Both prioritize methods do nothing when the issue has no downloader, as after
        // completion, failure or delete.
        BackgroundDownloader downloader = backgroundDownloaders.get(issue.getId());
        if (downloader != null) {
            downloader.prioritizeArticle(article);
        }
    }

    public void prioritizePage(Issue issue, Page page) {
        BackgroundDownloader downloader = backgroundDownloaders.get(issue.getId());
        if (downloader != null) {
            downloader.prioritizePage(page);
        }
    }

    public NavigationHistoryController getNavigationHistoryController() {
        return mNavigationHistoryController;
    }

    public String createIssuesJson() {
        return getIssueInformationInJSONFormat().toString();
    }

    /**
     * Creates a JSON object with the download states and the loaded issues grouped by publication
     */
    public JSONObject getIssueInformationInJSONFormat() {

        JSONObject root = new JSONObject();

        try {
            // The "states" object maps each download state's human string to its number, so a
            // consumer can decode each issue's numeric "state".
            JSONObject states = new JSONObject();
            for (IssueDownloadState state : IssueDownloadState.values()) {
                states.put(state.getHumanString(), state.getNumber());
            }
            root.put("states", states);

            HashMap<String, JSONArray> publications = new HashMap<>();
            HashMap<String, String> publicationIds = new HashMap<>();

            // Works on a snapshot of the issues taken under the map's lock.
            for(Issue issue : getIssues()) {
                JSONObject issueJSON = new JSONObject();

                IssueDataState adapter = (IssueDataState) getIssueDataState(issue.getId());
                String issueID= "";
                String publicationId = "";
                // Without a data state, issueId and publicationId fall back to empty strings.
                if(adapter!=null){
                    issueID = parseIssueIDFromURL(adapter.getCCIObjectsJsonUrl());
                    publicationId =  parsePublicationIdFromObjectsJsonUrl(adapter.getCCIObjectsJsonUrl());
                }
                issueJSON.put("issueId", issueID);
                issueJSON.put("id", issue.getId());
                issueJSON.put("issue", issue.getPublicationDate());
                issueJSON.put("date", issue.getUniformDate());
                issueJSON.put("state", issue.getDataState().getDownloadState().getNumber());
                issueJSON.put("thumbnail", issue.getThumbnail());
                issueJSON.put("thumbnail-aspect-ratio", issue.getThumbnailAspectRatio());
                // Truncates to two decimals: 37.456 becomes (long)3745.6 = 3745, then 37.45.
                issueJSON.put("progress", Double.toString( (long)(issue.getDataState().getPercentDownloaded() * 100) / 100.0));
                issueJSON.put("totalbytes", issue.getDataState().getDownloadedBytes());
                // The size is the downloaded byte count, not the full issue size.
                issueJSON.put("size", formatBytesToMB(issue.getDataState().getDownloadedBytes()));

                JSONArray issues = null;
                // Issues are grouped by publication name. The publicationId kept for a name is
                // that of the last issue processed for it, and HashMap iteration leaves the order
                // of publications unspecified.
                if (!publications.containsKey(issue.getPublicationName())) {
                    issues = new JSONArray();
                    publications.put(issue.getPublicationName(), issues);
                } else {
                    issues = publications.get(issue.getPublicationName());
                }
                issues.put(issueJSON);
                publicationIds.put(issue.getPublicationName(), publicationId);
            }

            JSONArray publicationsJSONArray = new JSONArray();

            for (Map.Entry<String, JSONArray> entry : publications.entrySet()) {
                JSONObject publicationJSONObject = new JSONObject();
                publicationJSONObject.put("publicationName", entry.getKey());
                publicationJSONObject.put("publicationId", publicationIds.get(entry.getKey()));
                publicationJSONObject.put("issues", entry.getValue());
                publicationsJSONArray.put(publicationJSONObject);
            }

            root.put("publications", publicationsJSONArray);
            return root;
        } catch (JSONException e) {
            Log.e(TAG, "Could not create the publications JSON string for administration", e);
            // A JSON failure is rethrown unchecked, so callers never receive a partial object.
            throw new RuntimeException("Could not create the publications JSON string for administration", e);
        }
    }

    private String formatBytesToMB(double bytes) {
        // Rounds to whole megabytes in the default locale: 5,242,880 bytes gives "5 MB", and
        // 1,572,864 bytes (1.5) gives "2 MB".
        bytes = bytes / 1024 / 1024;
        String size = String.format("%.0f MB", bytes);

        return size;
    }

    private String parseIssueIDFromURL(String objectsJsonUrl) {
        Uri uri = Uri.parse(objectsJsonUrl);
        // Takes the fifth path segment here and the third in the next method. For a path
        // /s0/s1/s2/s3/s4/OPS/cciobjects.json these are s4 and s2. A path with fewer segments
        // throws IndexOutOfBoundsException, which the JSONException catch does not handle.
        return uri.getPathSegments().get(4);
    }

    private String parsePublicationIdFromObjectsJsonUrl(String objectsJsonUrl) {
        Uri uri = Uri.parse(objectsJsonUrl);
        return uri.getPathSegments().get(2);
    }

    /**
     * Stop progressive download of the issue
     * @param issueId Id of the issue
     */
    private void stopDownloading(final String issueId) {
        // Unlike suspendDownload, this also removes the downloader. A later startIssueDownload
        // therefore creates a new one and registers a new IssueAddListener.
        BackgroundDownloader downloader = backgroundDownloaders.get(issueId);
        if (downloader != null) {
            Log.d(TAG, "stopping download...");
            downloader.stop();
            backgroundDownloaders.remove(issueId);
        }
    }

    /**
     * Suspends progressive download of the issue
     * @param issueId Id of the issue
     */
    private void suspendDownload(String issueId) {
        BackgroundDownloader downloader = backgroundDownloaders.get(issueId);
        if (downloader != null) {
            downloader.stop();
        }
    }

    private Map<String, String> getHttpHeaders(String objectsJsonUrl) {

        if (CCIAccessProtocolManager.INSTANCE.getHeaderProvider() != null) {
            CCIAccessProtocolManager.INSTANCE.getHeaderProvider().getHeaders(objectsJsonUrl);
        }
        return  Collections.emptyMap();
    }

    @Override
    public boolean isIssueUpdated(Issue issue, Map<String, String> httpHeaders) {
        // Reports an update only for a SuccessResult whose data is a non-empty ArrayList. Any
        // other result or data type yields false.
        IssueUpdateManager.Result resultValue = IssueUpdateManager.Companion.checkForUpdates(issue, httpHeaders);

        if (resultValue instanceof IssueUpdateManager.Result.SuccessResult) {
            IssueUpdateManager.Result.SuccessResult successResult = (IssueUpdateManager.Result.SuccessResult) resultValue;
            if (successResult.getData() != null && successResult.getData() instanceof ArrayList) {
                return !((ArrayList<?>) successResult.getData()).isEmpty();
            }
        }

        return false;
    }

    @Override
    public void clearCallbacks() {
        // Drops every registered callback. Downloads keep running, and their events are then
        // discarded by the null checks.
        currentDownloads.clear();
    }
}
