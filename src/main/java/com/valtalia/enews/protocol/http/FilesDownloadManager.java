package com.valtalia.enews.protocol.http;

import java.util.Collections;

/**
 * Process-wide entry point that routes all file downloads through one shared
 * FilesBackgroundDownloader.
 */
public class FilesDownloadManager {

    private static FilesDownloadManager instance;
    private static FilesBackgroundDownloader filesBackgroundDownloader;

    /**
     * Lazily creates the singleton without synchronization; the backing downloader starts with
     * empty headers, so headers come from the provider when one is registered.
     */
    public static FilesDownloadManager getInstance() {
        if (instance == null) {
            instance = new FilesDownloadManager(new FilesBackgroundDownloader(Collections.<String, String>emptyMap()));
        }
        return instance;
    }

    private FilesDownloadManager(FilesBackgroundDownloader filesBackgroundDownloader) {
        // Stored in a static field, so it outlives the instance reference and is shared by all
        // callers.
        FilesDownloadManager.filesBackgroundDownloader = filesBackgroundDownloader;
    }
    
    /**
     * Method to get a file from url.
     *
     * @param fileUrl         URL for the file
     * @param folderName      Path of the file the download is saved to
     * @param priority        Is priority download
     * @param downloadNotify  download status listener
     */
    public void addDownload(String fileUrl, String folderName, boolean priority,
                            FilesBackgroundDownloader.DownloadNotificationListener downloadNotify) {
        if (filesBackgroundDownloader != null) {
            filesBackgroundDownloader.addDownload(fileUrl, folderName, priority, downloadNotify);
        }
    }
    
    public void cancelDownload(String url) {
        if (filesBackgroundDownloader != null) {
            filesBackgroundDownloader.removeDownload(url);
        }
    }
}
