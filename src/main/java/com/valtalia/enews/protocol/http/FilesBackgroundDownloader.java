/*
 * Queues file downloads, each with a target path and an optional listener, and runs them on a
 * fixed pool of three threads through HttpFileDownloader. Each addDownload call registers the path
 * and listener, queues the URL and submits one worker. A worker takes the next URL from the queue,
 * downloads it, notifies the listener and, on success, submits another worker for the following
 * URL with the same HttpFileDownloader, so calls within one chain run one after another. A
 * not-modified or failed result sets the shared stop flag, which halts chaining until the next
 * addDownload clears it.
 */
package com.valtalia.enews.protocol.http;

import android.util.Log;

import com.valtalia.enews.authentication.CCIAccessProtocolManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.commons.io.FileUtils;

public class FilesBackgroundDownloader {
    private static final String TAG = FilesBackgroundDownloader.class.getName();
    /**
     * Sets the pool size and is also the number of worker exceptions that must pile up before a
     * listener hears of one.
     */
    private static final int CONCURRENT_THREADS = 3;

    public interface DownloadNotificationListener {
        void onDownloadCompleted(String fileUrl);

        void onDownloadNotModified(String fileUrl);

        void onDownloadFailed(String fileUrl, HttpFileDownloader.FailedResult result);
    }

    /**
     * Maps each URL to the path it is saved to. It is synchronized because workers read it while
     * callers put and remove entries.
     */
    private Map<String, String> fileUrls = Collections.synchronizedMap(new HashMap<String, String>());
    /**
     * When this is empty it can be replaced by headers from the external provider, both at
     * construction and before each file.
     */
    private Map<String, String> mHeader;
    private Map<String, DownloadNotificationListener> fileDownloadObservAbles =
            Collections.synchronizedMap(new HashMap<String, DownloadNotificationListener>());

    /**
     * Hands out URLs to workers through nextFileName; a null result ends a chain.
     */
    private final FileDownloadQueue downloadQueue;
    /**
     * Volatile because callers and every worker thread read and write it.
     */
    private volatile boolean stop;
    /**
     * Counts workers that ended in an exception over this object's life. The shown code never
     * resets it, so only the third such exception reaches a listener.
     */
    private AtomicInteger finishedThreads;
    private ExecutorService executor;

    public FilesBackgroundDownloader(Map<String, String> header) {
        this.mHeader = header;
        getHeadersFromExternalProvider(header);
        downloadQueue = new FileDownloadQueue();
        stop = false;
        finishedThreads = new AtomicInteger(0);
        executor = Executors.newFixedThreadPool(CONCURRENT_THREADS);
    }

    /**
     * Seeds the queue with the keys of fileUrls but registers no listeners and submits no worker;
     * these URLs start downloading only once addDownload submits a worker.
     */
    public FilesBackgroundDownloader(Map<String, String> fileUrls,
                                     Map<String, String> header) {
        // The wrapper is a view over the caller's map, so later puts and removes here also change
        // that map.
        this.fileUrls = Collections.synchronizedMap(fileUrls);
        this.mHeader = header;

        // get headers from provider
        if (mHeader == Collections.EMPTY_MAP || mHeader.isEmpty()) {
            if (CCIAccessProtocolManager.INSTANCE.getHeaderProvider() != null) {
                this.mHeader = CCIAccessProtocolManager.INSTANCE.getHeaderProvider().getHeaders(null);
            }
        }

        // The queue gets a copy of the keys, in the map's iteration order.
        downloadQueue = new FileDownloadQueue(new ArrayList<>(fileUrls.keySet()));
        stop = false;
        finishedThreads = new AtomicInteger(0);
        executor = Executors.newFixedThreadPool(CONCURRENT_THREADS);
    }

    /**
     * The identity test is on the field but the emptiness test is on the parameter. With mHeader
     * passed, as the worker does, any empty header set is refilled from the provider.
     */
    private void getHeadersFromExternalProvider(Map<String, String> header) {
        if (mHeader == Collections.EMPTY_MAP || header.isEmpty()) {
            if (CCIAccessProtocolManager.INSTANCE.getHeaderProvider() != null) {
                this.mHeader = CCIAccessProtocolManager.INSTANCE.getHeaderProvider().getHeaders(null);
            }
        }
    }

    /**
     * Stops only the chaining of further files; running downloads and already submitted workers go
     * on.
     */
    public void stop() {
        stop = true;
    }

    /**
     * Path and listener are stored before the URL is queued so the worker finds them. Each call
     * adds one chain; beyond three, chains wait in the executor. A repeated URL overwrites its
     * path and listener.
     */
    public void addDownload(String fileUrl, String folderName, boolean priority,
                            DownloadNotificationListener downloadNotificationListener) {
        fileUrls.put(fileUrl, folderName);
        fileDownloadObservAbles.put(fileUrl, downloadNotificationListener);
        downloadQueue.addFileIntoQueue(fileUrl, priority);
        stop = false;
        downloadNextFile(new HttpFileDownloader());
    }

    public void removeDownload(String fileUrl) {
        downloadQueue.removeFileFromQueue(fileUrl);
        fileDownloadObservAbles.remove(fileUrl);
        fileUrls.remove(fileUrl);
    }

    /**
     * Returns at once when the queue is empty, so an addDownload for an already taken URL may
     * submit nothing.
     */
    private void downloadNextFile(final HttpFileDownloader httpFileDownloader) {

        final String nextFileUrl = downloadQueue.nextFileName();
        if (nextFileUrl == null) return;

        Runnable worker = new Runnable() {
            @Override
            public void run() {
                try {

                    // get Headers
                    getHeadersFromExternalProvider(mHeader);

                    HttpFileDownloader.Result result = null;
                    // The four-argument get writes to a temp file and renames it on success,
                    // keeping partial data after a failure.
                    result = httpFileDownloader.get(null, nextFileUrl, mHeader, FileUtils.getFile(fileUrls.get(nextFileUrl)));
                    DownloadNotificationListener downloadNotificationListener = fileDownloadObservAbles.get(nextFileUrl);
                    if (result instanceof HttpFileDownloader.SuccesResult) {
                        if (downloadNotificationListener != null) {
                            downloadNotificationListener.onDownloadCompleted(nextFileUrl);
                        }
                        if (!stop) {
                            // Submits a new task rather than looping, so this pool thread is freed
                            // between files.
                            downloadNextFile(httpFileDownloader);
                        }
                    } else if (result instanceof HttpFileDownloader.NotModifiedResult) {
                        Log.e(getClass().toString(), "Got HTTP response 'Not Modified' (should not happen)");
                        if (!stop) {
                            // Once stop is set, later non-success results in other workers skip
                            // their callback until addDownload clears it.
                            stop = true;
                            if (downloadNotificationListener != null) {
                                downloadNotificationListener.onDownloadNotModified(nextFileUrl);
                            }
                        }
                    } else if (result instanceof HttpFileDownloader.FailedResult) {
                        HttpFileDownloader.FailedResult failedResult = (HttpFileDownloader.FailedResult) result;
                        if (!stop) {
                            stop = true;
                            if (downloadNotificationListener != null) {
                                downloadNotificationListener.onDownloadFailed(nextFileUrl, failedResult);
                            }
                        }
                    }
                } catch (final Exception ex) {
                    // An exception ends this chain without setting stop or submitting a successor.
                    int currentNumber = finishedThreads.incrementAndGet();
                    //Only Notify failure when all threads results in an exception.
                    if (currentNumber == CONCURRENT_THREADS) {
                        Log.e(TAG, "Download failed due to exception in downloader threads :", ex);
                        DownloadNotificationListener downloadNotificationListener = fileDownloadObservAbles.get(nextFileUrl);
                        if (downloadNotificationListener != null) {
                            // Listeners get a null FailedResult on this path, unlike the HTTP
                            // failure path.
                            downloadNotificationListener.onDownloadFailed(nextFileUrl, null);
                        }
                    } else {
                        Log.w(TAG, "A Downloading thread got exception and terminated : ", ex);
                    }
                }

            }
        };
        executor.submit(worker);

    }
}
