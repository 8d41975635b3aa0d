/*
 * Downloads all files of one issue through three parallel chains on a fixed thread pool. Each
 * chain owns one HttpFileDownloader and takes the next name from the shared DownloadQueue. After a
 * successful download it submits its next file, so at most three downloads run at once. After each
 * file, progress goes to the issue's data state and to Notifier. When all chains end, the last one
 * shuts the pool down and reports the result to IssueManager, while a failed HTTP result stops the
 * chains and reports at once.
 */
package com.valtalia.enews.protocol.http;

import android.net.Uri;
import android.util.Log;

import com.valtalia.enews.authentication.CCIAccessProtocolManager;
import com.valtalia.enews.events.CCIeNewsErrorInformation;
import com.valtalia.enews.events.notification.Notifier;
import com.valtalia.enews.model.Article;
import com.valtalia.enews.model.Issue;
import com.valtalia.enews.model.IssueDownloadState;
import com.valtalia.enews.model.Page;
import com.valtalia.enews.protocol.internal.InternalURLHandler;
import com.valtalia.enews.protocol.internal.IssueManager;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Downloads the files of a given issue in the background using a fixed
 * number of threads, and notifies after each downloaded issue file.
 */
public class BackgroundDownloader {

    private static final String TAG = BackgroundDownloader.class.getName();

    /** Number of concurrent threads to use to download files */
    private static final int CONCURRENT_THREADS = 3;

    private final Issue issue;
    /**
     * Shared by all chains. prioritizeArticle and prioritizePage reorder it while downloads run.
     */
    private final DownloadQueue downloadQueue;
    /**
     * Base URL of the issue's files, derived from its objects JSON URL; each encoded file path is
     * appended to it.
     */
    private final Uri downloadRoot;
    /**
     * Set by stop(), including on a failed or Not Modified result. Each chain checks it before
     * taking another file.
     */
    private volatile boolean stop;
    /**
     * Counts ended chains; the chain that brings it to CONCURRENT_THREADS reports the outcome.
     */
    private AtomicInteger finishedThreads;
    /**
     * Volatile because start may replace a shut-down pool while worker threads read the field.
     */
    private volatile ExecutorService executor;
    /** Exception of a chain that threw before the last chain ended, or null. */
    private volatile Exception chainException;
    private Map<String, String> mHeader;

    public BackgroundDownloader(Issue issue,Map<String, String> header) {
        this.issue = issue;
        mHeader = header;
        getHeadersFromExternalProvider(mHeader);
        this.downloadRoot = InternalURLHandler.OPSUrlFromCCIObjectJsonUrl(issue.getDataState().getCCIObjectsJsonUrl());
        this.downloadQueue = new DownloadQueue(issue);
        stop = false;
        finishedThreads = new AtomicInteger(0);
        executor = Executors.newFixedThreadPool(CONCURRENT_THREADS);
    }

    /**
     * Takes headers from the provider when one is registered and the current map is the shared
     * Collections.EMPTY_MAP instance or is empty. Because this also runs before each file, an
     * empty map is fetched again for every file.
     */
    private void getHeadersFromExternalProvider(Map <String, String> currentHeaders){
    	if(((mHeader == Collections.EMPTY_MAP) || (currentHeaders.isEmpty())) && CCIAccessProtocolManager.INSTANCE.getHeaderProvider() != null){
    		mHeader = CCIAccessProtocolManager.INSTANCE.getHeaderProvider().getHeaders(issue.getId());
    	}
    }
    
    /**
     * Clears the stop flag and the stored chain error, recreates the pool if it was shut down, and
     * starts one chain per thread, each with its own downloader.
     */
    public void start() {
        stop = false;
        chainException = null;
        if (executor.isShutdown()) {
            executor = Executors.newFixedThreadPool(CONCURRENT_THREADS);
        }

        for (int i = 0; i < CONCURRENT_THREADS; i++) {
            downloadNextFile( new HttpFileDownloader());
        }
    }

    /**
     * Shutdown still runs downloads that are active or already queued, but after each of them the
     * chain sees the flag and takes no further file.
     */
    public void stop() {
        stop = true;
        executor.shutdown();
    }

    /**
     * Prioritizes the article in the download queue.
     * 
     * @param article
     */
    public void prioritizeArticle(Article article) {
        this.downloadQueue.prioritizeArticle(article);
    }

    /**
     * Prioritizes the page in the download queue.
     * 
     * @param page
     */
    public void prioritizePage(Page page) {
        this.downloadQueue.prioritizePage(page);
    }

    /**
     * Takes the next name on the calling thread: the caller's thread from start, then a worker
     * after each success. Only the download itself goes to the pool.
     */
    private void downloadNextFile(final HttpFileDownloader httpFileDownloader) {
        final String nextFileName = downloadQueue.nextFileName();
        if (nextFileName == null) {
            // When the queue is empty, the chain ends. The last chain to end reports the issue as
            // finished, or as failed if another chain threw.
            if (finishedThreads.incrementAndGet() == CONCURRENT_THREADS) {
                executor.shutdown();
                Exception failure = chainException;
                if (failure != null) {
                    CCIeNewsErrorInformation ce = CCIeNewsNetworkingError.getErrorInformation(CCIeNewsNetworkingError.CCIeNewsNetworkingErrorType.ISSUE_FILES_DOWNLOAD_FAILED, -1, "Download failed due to " + failure.toString());
                    ((IssueManager) IssueManager.getInstance()).failedDownloading(issue, ce);
                } else {
                    ((IssueManager) IssueManager.getInstance()).finishedDownloading(issue);
                    this.issue.getDataState().setTimeWhenDownload(System.currentTimeMillis());
                }
            }
            return;
        }

        executor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    // encode the file path, but keep '+' characters unescaped
                    String correctURL = new Uri.Builder().path(nextFileName).build().toString().replaceAll("%2B", "+");
                    getHeadersFromExternalProvider(mHeader);
                    HttpFileDownloader.Result result = httpFileDownloader.get(
                    		                                issue.getId(),
                                                            BackgroundDownloader.this.downloadRoot + correctURL,
                                                            mHeader,
                                                            issue.getFile(nextFileName));
                    // Adds the file's size and one file to the totals, and marks the issue
                    // downloaded once the percentage reaches 100.
                    if (result instanceof HttpFileDownloader.SuccesResult) {
                        issue.getDataState().addToDownloadedBytes(
                                issue.getSizeOfFile(nextFileName));
                        issue.getDataState().addToNumberOfDownloadedFiles(1);
                        if (issue.getDataState().getPercentDownloaded() == 100) {
                            issue.getDataState().setDownloadState(IssueDownloadState.DOWNLOADED);
                            issue.getDataState().setTimeWhenDownload(System.currentTimeMillis());
                        }
                        if (!stop) {
                            Notifier.fileDownloaded(issue.getId(), nextFileName, issue.getDataState().getPercentDownloaded());
                            downloadNextFile(httpFileDownloader);
                        }
                    } else if (result instanceof HttpFileDownloader.NotModifiedResult) {
                        // Stops every chain but reports no failure.
                        Log.e(this.getClass().toString(), "Got HTTP response 'Not Modified' (should not happen)");
                        if (!stop) {
                            stop();
                        }
                    } else if (result instanceof HttpFileDownloader.FailedResult) {
                        HttpFileDownloader.FailedResult failedResult = (HttpFileDownloader.FailedResult) result;
                        // Only a chain that still finds stop unset stops the download and reports
                        // the failure.
                        if (!stop) {
                            stop();
                            CCIeNewsErrorInformation ce = CCIeNewsNetworkingError.getErrorInformation(CCIeNewsNetworkingError.CCIeNewsNetworkingErrorType.ISSUE_FILES_DOWNLOAD_FAILED, failedResult.responseCode, failedResult.exceptionMessage);
                        	((IssueManager) IssueManager.getInstance()).failedDownloading(issue, ce);
                        }
                    }
                }
                catch (Exception e) {
                    // A chain that throws counts as ended. A failure is reported when the last
                    // chain ends, even when the other chains finished normally.
                    if (finishedThreads.incrementAndGet() == CONCURRENT_THREADS) {
                        executor.shutdown();
                        Log.e(TAG, "Download failed due to exception in downloader threads :", e);
                        CCIeNewsErrorInformation ce = CCIeNewsNetworkingError.getErrorInformation(CCIeNewsNetworkingError.CCIeNewsNetworkingErrorType.ISSUE_FILES_DOWNLOAD_FAILED, -1, "Download failed due to " + e.toString());
                        ((IssueManager) IssueManager.getInstance()).failedDownloading(issue, ce);
                    } else {
                        // A later exception from another chain overwrites this one, so an ending
                        // on an empty queue reports the exception stored most recently.
                        chainException = e;
                        Log.w(TAG, "A Downloading thread got exception and terminated : ", e);
                    }
                }
            }
        });

    }

}
