package com.valtalia.enews.protocol.http;

import com.valtalia.enews.util.FileManager;

import java.util.ArrayDeque;
import java.util.Collections;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A queue of file names to download.
 * Files that already exist locally are skipped.
 */
public class FileDownloadQueue {

    private Deque<String> fileQueue = new ArrayDeque();
    /**
     * This set is never used. Unlike DownloadQueue, this queue can return the same name twice if
     * it was added twice.
     */
    private Set<String> filesAlreadySchedueled = Collections.synchronizedSet(new HashSet());

    public FileDownloadQueue(){

    }

    public FileDownloadQueue(List<String> addFiles){
        // This constructor does not take the lock. It is only safe before the queue is shared.
        fileQueue.addAll(addFiles);
    }

    /**
     * add the given file Name with a given priority.
     * If prioritize is `true`, then add this file name to first of the queue, else
     * add it to end of the queue
     * @param fileName
     * @param shouldPrioritize
     */
    public void addFileIntoQueue(String fileName, boolean shouldPrioritize){
        synchronized (fileQueue) {
            if(shouldPrioritize){
                fileQueue.addFirst(fileName);
            }
            else {
                fileQueue.addLast(fileName);
            }
        }
    }

    public void removeFileFromQueue(String fileName){
        synchronized (fileQueue) {
            // Only the first copy of a name added more than once is removed.
            fileQueue.removeFirstOccurrence(fileName);
        }
    }

    /**
     * Returns the name of next file to be downloaded,
     * or null if queue is empty. The first file that doesn't exist locally is returned.
     */
    public String nextFileName() {
        synchronized (fileQueue) {
            while (!fileQueue.isEmpty()) {
                // Names whose files already exist are dropped from the queue for good while the
                // search continues.
                String fileName = fileQueue.pop();
                if (!fileExists(fileName)) {
                    return fileName;
                }
            }
            return null;
        }
    }

    private boolean fileExists(String fileName) {
        return FileManager.getInstance().getFile(fileName).exists();
    }
}
