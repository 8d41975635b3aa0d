/*
 * Static event hub connecting download and reading producers with their listeners. Components
 * register into one synchronized list per event kind. Producers call the static dispatch methods,
 * which take a snapshot of the matching list inside a synchronized block and then call each
 * listener outside it. The page, section, download-event and article methods notify their specific
 * listeners first and then pass the same event to the generic CCIReadingEventListener list through
 * readingEventOccurred, the list that ReadingEventManager fills. All state is static, so a
 * registration lasts for the whole process until it is removed.
 */
package com.valtalia.enews.events.notification;

import android.util.Log;

import com.valtalia.enews.events.CCIArticleEvent;
import com.valtalia.enews.events.CCIDownloadEvent;
import com.valtalia.enews.events.CCIEventModel;
import com.valtalia.enews.events.CCIPageEvent;
import com.valtalia.enews.events.CCISectionEvent;
import com.valtalia.enews.events.CCIeNewsErrorInformation;
import com.valtalia.enews.events.api.CCIReadingEventListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Class holding and notifying caller about relevant events (such as download events)
 */
public class Notifier {
    private static final String TAG = "Notifier";

    /**
     * Collections.synchronizedList makes single add, remove and contains calls atomic, but
     * iterating still needs the list's own monitor, which is why the dispatch methods below copy
     * the list inside a synchronized block.
     */
    private static final List<PageDownloadedListener> pageDownloadedListeners = Collections.synchronizedList(new ArrayList<PageDownloadedListener>());
    private static final List<ArticleDownloadedListener> articleDownloadedListeners = Collections.synchronizedList(new ArrayList<ArticleDownloadedListener>());
    private static final List<DownloadFailedListener> downloadFailedListeners = Collections.synchronizedList(new ArrayList<DownloadFailedListener>());
    private static final List<DownloadReadyListener> downloadReadyListeners = Collections.synchronizedList(new ArrayList<DownloadReadyListener>());
    private static final List<DownloadCompletedListener> DOWNLOAD_COMPLETED_LISTENERs = Collections.synchronizedList(new ArrayList<DownloadCompletedListener>());
    private static final List<DownloadRequestedListener> downloadRequestedListeners = Collections.synchronizedList(new ArrayList<DownloadRequestedListener>());
    private static final List<DownloadStartedListener> downloadStartedListeners = Collections.synchronizedList(new ArrayList<DownloadStartedListener>());
    private static final List<FileDownloadedListener> fileDownloadListeners = Collections.synchronizedList(new ArrayList<FileDownloadedListener>());
    private static final List<PageReadingHistoryListener> pageReadingHistoryListeners = Collections.synchronizedList(new ArrayList<PageReadingHistoryListener>());
    private static final List<SectionNavigationHistoryListener> sectionNavigationHistoryListeners = Collections.synchronizedList(new ArrayList<SectionNavigationHistoryListener>());
    private static final List<ArticleReadingHistoryListener> articleReadingHistoryListeners = Collections.synchronizedList(new ArrayList<ArticleReadingHistoryListener>());
    private static final List<DownloadHistoryListener> downloadHistoryListeners = Collections.synchronizedList(new ArrayList<DownloadHistoryListener>());
    /**
     * Generic listeners that receive every event passed to readingEventOccurred, whichever typed
     * method raised it; ReadingEventManager adds and removes entries here.
     */
    private static final List<CCIReadingEventListener> CCI_EVENT_LISTENERS = Collections.synchronizedList(new ArrayList<CCIReadingEventListener>());
    private static final List<DownloadProgressListener> downloadProgressListeners = Collections.synchronizedList(new ArrayList<DownloadProgressListener>());


    /**
     * The list is not checked for duplicates: a listener added twice gets trackEvent twice per
     * event and needs two removals, because List.remove drops only the first equal element. The
     * same holds for every add method here except addPageDownloadedListenerIfNotExists.
     */
    public static void addReadingHistoryListener(CCIReadingEventListener listener) {
        CCI_EVENT_LISTENERS.add(listener);
    }

    public static void addDownloadRequestedListener(DownloadRequestedListener listener) {
        downloadRequestedListeners.add(listener);
    }

    public static void addDownloadHistoryListener(DownloadHistoryListener listener) {
        downloadHistoryListeners.add(listener);
    }

    public static void addDownloadStartedListener(DownloadStartedListener listener) {
        downloadStartedListeners.add(listener);
    }

    public static void addPageDownloadedListener(PageDownloadedListener listener) {
        pageDownloadedListeners.add(listener);
    }

    /**
     * Skips registration when an equal listener (by equals) is already present, so repeated calls
     * from the same component leave one entry and one callback per downloaded page.
     */
    public static void addPageDownloadedListenerIfNotExists(PageDownloadedListener listener) {
        if (!pageDownloadedListeners.contains(listener)) {
            pageDownloadedListeners.add(listener);
        }
    }

    public static void addArticleDownloadedListener(ArticleDownloadedListener listener) {
        articleDownloadedListeners.add(listener);
    }

    public static void addDownloadFailedListener(DownloadFailedListener listener) {
        downloadFailedListeners.add(listener);
    }

    public static void addDownloadReadyListener(DownloadReadyListener listener) {
        downloadReadyListeners.add(listener);
    }

    public static void addDownloadCompletedListener(DownloadCompletedListener listener) {
        DOWNLOAD_COMPLETED_LISTENERs.add(listener);
    }

    public static void addFileDownloadListener(FileDownloadedListener listener) {
        fileDownloadListeners.add(listener);
    }

    public static void addDownloadProgressListener(DownloadProgressListener listener) {
        downloadProgressListeners.add(listener);
    }

    public static void addPageReadingHistoryListener(PageReadingHistoryListener listener) {
        pageReadingHistoryListeners.add(listener);
    }

    public static void addArticleReadingHistoryListener(ArticleReadingHistoryListener listener) {
        articleReadingHistoryListeners.add(listener);
    }

    /**
     * Removing a listener that was never added leaves the list unchanged and throws nothing, since
     * List.remove just returns false; the other remove methods behave the same way.
     */
    public static void removeDownloadHistoryListener(DownloadHistoryListener listener) {
        downloadHistoryListeners.remove(listener);
    }

    public static void removeReadingHistoryListener(CCIReadingEventListener listener) {
        CCI_EVENT_LISTENERS.remove(listener);
    }

    public static void removeDownloadRequestedListener(DownloadRequestedListener listener) {
        downloadRequestedListeners.remove(listener);
    }

    public static void removeDownloadStartedListener(DownloadStartedListener listener) {
        downloadStartedListeners.remove(listener);
    }

    /**
     * Takes Object rather than PageDownloadedListener, so any reference is accepted; List.remove
     * compares with equals and does nothing when no element matches.
     */
    public static void removePageDownloadedListener(Object listener) {
        pageDownloadedListeners.remove(listener);
    }

    public static void removeDownloadProgressListener(DownloadProgressListener listener) {
        downloadProgressListeners.remove(listener);
    }

    public static void removeArticleDownloadedListener(ArticleDownloadedListener listener) {
        articleDownloadedListeners.remove(listener);
    }

    public static void removeDownloadFailedListener(DownloadFailedListener listener) {
        downloadFailedListeners.remove(listener);
    }

    public static void removeDownloadReadyListener(DownloadReadyListener listener) {
        downloadReadyListeners.remove(listener);
    }

    public static void removeDownloadCompletedListener(DownloadCompletedListener listener) {
        DOWNLOAD_COMPLETED_LISTENERs.remove(listener);
    }

    public static void removeFileDownloadListener(FileDownloadedListener listener) {
        fileDownloadListeners.remove(listener);
    }

    public static void removePageReadingHistoryListener(PageReadingHistoryListener listener) {
        pageReadingHistoryListeners.remove(listener);
    }

    public static void removeArticleReadingHistoryListener(ArticleReadingHistoryListener listener) {
        articleReadingHistoryListeners.remove(listener);
    }

    /**
     * Logs the URL and passes it unchanged to every requested-listener in the snapshot; this
     * callback carries no progress value and never reaches the reading listeners.
     */
    public static void downloadRequested(String cciObjectsJsonUrl) {
        Log.i(TAG, "Downloaded requested for issue with cciobjectsjsonUrl : " + cciObjectsJsonUrl);
        final ArrayList<DownloadRequestedListener> threadSafeCopy;
        synchronized (pageDownloadedListeners) {
            threadSafeCopy = new ArrayList<>(downloadRequestedListeners);
        }
        // Listeners run on the snapshot, outside the lock, so one may add or remove listeners
        // during its callback without a ConcurrentModificationException; such changes take effect
        // on the next dispatch.
        for (DownloadRequestedListener l : threadSafeCopy) {
            l.downloadRequested(cciObjectsJsonUrl);
        }
    }

    /**
     * A listener that throws passes the exception to the caller, and the later listeners in the
     * snapshot are not called; this holds for every dispatch method here.
     */
    public static void downloadStarted(String issueName) {
        Log.i(TAG, "Downloaded requested for issue : " + issueName);
        final ArrayList<DownloadStartedListener> threadSafeCopy;
        synchronized (downloadStartedListeners) {
            threadSafeCopy = new ArrayList<>(downloadStartedListeners);
        }
        for (DownloadStartedListener listener : threadSafeCopy) {
            listener.downloadStarted(issueName);
        }
    }

    /**
     * File listeners receive only the issue name and the file path; the progress value is used
     * only by the optional progress dispatch that follows.
     */
    public static void fileDownloaded(String issueName, String filePath, double downloadProgress) {
        final ArrayList<FileDownloadedListener> threadSafeCopy;
        synchronized (fileDownloadListeners) {
            threadSafeCopy = new ArrayList<>(fileDownloadListeners);
        }
        for (FileDownloadedListener listener : threadSafeCopy) {
            listener.fileDownloaded(issueName, filePath);
        }
        // A progress of exactly -1.0 skips the progress dispatch: fileDownloaded("A", path, -1.0)
        // notifies file listeners only, while 0.42 also calls onDownloadProgress("A", 0.42).
        if (downloadProgress != -1.0) {
            onDownloadProgress(issueName, downloadProgress);
        }
    }

    /**
     * Public, so callers can report progress directly. fileDownloaded, pageDownloaded and
     * downloadCompleted call it after their own listeners, so in those paths progress listeners
     * hear last. The value is forwarded with no range check.
     */
    public static void onDownloadProgress(String issueName, double newDownloadProgress) {
        final ArrayList<DownloadProgressListener> threadSafeCopy;
        synchronized (downloadProgressListeners) {
            threadSafeCopy = new ArrayList<>(downloadProgressListeners);
        }
        for (DownloadProgressListener listener : threadSafeCopy) {
            listener.issueDownloadProgress(issueName, newDownloadProgress);
        }
    }

    /**
     * Page listeners run before the generic reading listeners; if a page listener throws,
     * readingEventOccurred is never reached for this event.
     */
    public static void pageViewed(CCIPageEvent cciPageViewedEvent) {
        final ArrayList<PageReadingHistoryListener> threadSafePageViewedListeners;
        synchronized (pageReadingHistoryListeners) {
            threadSafePageViewedListeners = new ArrayList<>(pageReadingHistoryListeners);
        }
        for (PageReadingHistoryListener listener : threadSafePageViewedListeners) {
            listener.pageViewed(cciPageViewedEvent);
        }
        // The same event object is forwarded, so generic listeners see it only as a CCIEventModel
        // and must check its runtime type to reach the page details.
        readingEventOccurred(cciPageViewedEvent);
    }

    /**
     * Same order as pageViewed: section-navigation listeners first, then the generic reading
     * listeners with the same event object.
     */
    public static void sectionNavigated(CCISectionEvent cciSectionNavigatedEvent) {
        final ArrayList<SectionNavigationHistoryListener> threadSafeSectionNavigatedListeners;
        synchronized (sectionNavigationHistoryListeners) {
            threadSafeSectionNavigatedListeners = new ArrayList<>(sectionNavigationHistoryListeners);
        }
        for (SectionNavigationHistoryListener listener : threadSafeSectionNavigatedListeners) {
            listener.sectionNavigated(cciSectionNavigatedEvent);
        }
        readingEventOccurred(cciSectionNavigatedEvent);
    }

    /**
     * History listeners get issueDownloadEvent, then the same object goes to the generic
     * listeners. This typed event path is separate from string callbacks such as downloadStarted,
     * which never reach CCIReadingEventListener.
     */
    public static void newDownloadEvent(CCIDownloadEvent cciDownloadEvent) {
        final ArrayList<DownloadHistoryListener> threadSafeDownloadEventListeners;
        synchronized (downloadHistoryListeners) {
            threadSafeDownloadEventListeners = new ArrayList<>(downloadHistoryListeners);
        }
        for (DownloadHistoryListener listener : threadSafeDownloadEventListeners) {
            listener.issueDownloadEvent(cciDownloadEvent);
        }
        readingEventOccurred(cciDownloadEvent);
    }


    /**
     * pageNb is logged and passed through as given; nothing checks it against an issue's page
     * count.
     */
    public static void pageDownloaded(String issueName, int pageNb, double downloadProgress) {
        Log.i(TAG, "Page " + pageNb + " of issue '" + issueName + "' fully downloaded");

        final ArrayList<PageDownloadedListener> threadSafeCopy;
        synchronized (pageDownloadedListeners) {
            threadSafeCopy = new ArrayList<>(pageDownloadedListeners);
        }
        for (PageDownloadedListener l : threadSafeCopy) {
            l.pageDownloaded(issueName, pageNb);
        }
        // Same -1.0 rule as fileDownloaded: pageDownloaded("A", 3, 0.5) tells page listeners about
        // page 3, then progress listeners receive 0.5.
        if (downloadProgress != -1.0) {
            onDownloadProgress(issueName, downloadProgress);
        }
    }


    /**
     * Article listeners always get the articleViewed callback whatever the event's action, so they
     * must check action() to tell kinds of article event apart.
     */
    public static void articleEventOccurred(CCIArticleEvent cciArticleOpenedEvent) {

        final ArrayList<ArticleReadingHistoryListener> threadSafeArticleReadingEventListeners;
        synchronized (articleReadingHistoryListeners) {
            threadSafeArticleReadingEventListeners = new ArrayList<>(articleReadingHistoryListeners);
        }
        for (ArticleReadingHistoryListener listener : threadSafeArticleReadingEventListeners) {
            listener.articleViewed(cciArticleOpenedEvent);
        }
        readingEventOccurred(cciArticleOpenedEvent);
    }

    /**
     * Public entry point for any CCIEventModel. The four typed methods above end here, and events
     * with no typed method, such as archive search, publication or issue events, can be passed in
     * directly. With no generic listeners registered the snapshot is empty and the call does
     * nothing.
     */
    public static void readingEventOccurred(CCIEventModel event) {
        final ArrayList<CCIReadingEventListener> threadSafeReadingEventListeners;
        synchronized (CCI_EVENT_LISTENERS) {
            threadSafeReadingEventListeners = new ArrayList<>(CCI_EVENT_LISTENERS);
        }
        for (CCIReadingEventListener cciReadingEventListener : threadSafeReadingEventListeners) {
            cciReadingEventListener.trackEvent(event);
        }
    }

    /**
     * articleId is an int here, while CCIArticleEvent keeps article ids as Strings; no conversion
     * happens between the two.
     */
    public static void articleDownloaded(String issueName, int articleId) {
        Log.i(TAG, "Article " + articleId + " of issue '" + issueName + "' fully downloaded");
        final ArrayList<ArticleDownloadedListener> threadSafeCopy;
        synchronized (articleDownloadedListeners) {
            threadSafeCopy = new ArrayList<>(articleDownloadedListeners);
        }
        for (ArticleDownloadedListener l : threadSafeCopy) {
            l.articleDownloaded(issueName, articleId);
        }
    }

    /**
     * The error object reaches listeners exactly as passed, null included; only the issue name is
     * logged, not the error details.
     */
    public static void downloadFailed(String issueName, CCIeNewsErrorInformation cciError) {
        Log.i(TAG, "Download failed for issue '" + issueName + "'");
        final ArrayList<DownloadFailedListener> threadSafeCopy;
        synchronized (downloadFailedListeners) {
            threadSafeCopy = new ArrayList<>(downloadFailedListeners);
        }
        for (DownloadFailedListener l : threadSafeCopy) {
            l.downloadFailed(issueName, cciError);
        }
    }

    /**
     * Only logs and fans out the issue name; it carries no progress value and does not reach the
     * reading listeners.
     */
    public static void downloadReady(String issueName) {
        Log.i(TAG, "Download ready for issue '" + issueName + "'");
        final ArrayList<DownloadReadyListener> threadSafeCopy;
        synchronized (downloadReadyListeners) {
            threadSafeCopy = new ArrayList<>(downloadReadyListeners);
        }
        for (DownloadReadyListener l : threadSafeCopy) {
            l.downloadReady(issueName);
        }
    }

    /**
     * Completion listeners run before the final progress update: downloadCompleted("A", 1.0) calls
     * each completion listener with "A" before the progress listeners receive 1.0, and -1.0 skips
     * that update.
     */
    public static void downloadCompleted(String issueName, double downloadProgress) {
        Log.i(TAG, "Download finished for issue '" + issueName + "'");
        final ArrayList<DownloadCompletedListener> threadSafeCopy;
        synchronized (DOWNLOAD_COMPLETED_LISTENERs) {
            threadSafeCopy = new ArrayList<>(DOWNLOAD_COMPLETED_LISTENERs);
        }
        for (DownloadCompletedListener l : threadSafeCopy) {
            l.downloadCompleted(issueName);
        }
        if (downloadProgress != -1.0) {
            onDownloadProgress(issueName, downloadProgress);
        }
    }
}
