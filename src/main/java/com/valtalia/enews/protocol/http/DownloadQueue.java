package com.valtalia.enews.protocol.http;

import com.valtalia.enews.events.notification.Notifier;
import com.valtalia.enews.manager.CCIPageManager;
import com.valtalia.enews.model.Article;
import com.valtalia.enews.model.Issue;
import com.valtalia.enews.model.Page;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Contains a list of all locales resource that need to be downloaded for an issue<br>
 * <br>
 * == Data structures ==<br>
 *  - `preliminaryFileQueue`<br>
 *      Is prioritized to be the first content that needs to be downloaded, independent of pages or articles:<br>
 *      - files of the current page<br>
 *      - thumbnail for current page<br>
 *      - preview image of the first page<br>
 *      - thumbnail for next page<br>
 *      - thumbnails for remaining pages<br>
 *      and either<br>
 *      - script.js and articleview.css or<br>
 *      - the resource files of the issue<br>
 *<br>
 *  - `pageIndicesQueue`<br>
 *      A queue of all pages indices that need to be downloaded. A queue is used to be able have a prioritize page which<br>
 *      is being removed and pushed onto the end of the stack.<br>
 *<br>
 *  - `pageIndicesFullyScheduled`<br>
 *      A queue of all page indices that have all files scheduled for download. This queue is used so that we are able<br>
 *      to notify when a page is fully downloaded.<br>
 *<br>
 *  - `lastPrioritizedPage`<br>
 *      Reference to the page that was prioritized last in the `pageIndicesQueue`.<br>
 *<br>
 *  - `articleIndicesQueue`<br>
 *      A queue of all articles indices that need to be downloaded. A queue is used to be able have a prioritize article which<br>
 *      is being removed and pushed onto the end of the stack.<br>
 *<br>
 *  - `articleIndicesFullyScheduled`<br>
 *      A queue of all article indices that have all files scheduled for download. This queue is used so that we are able<br>
 *      to notify when an article is fully downloaded.<br>
 *<br>
 *  - `lastPrioritizedArticle`<br>
 *      Reference to the article that the user wants to be downloaded.<br>
 *<br>
 *  - `pageList`<br>
 *      Contains references to all pages that need to be downloaded.<br>
 *<br>
 *  - `filesAlreadySchedueled`<br>
 *      Is a list of all file names that are already put into one of the download queues. This is to be able to ensure<br>
 *      that we don't put a file into the download list twice.<br>
 *<br>
 *  - `prioritizePages`<br>
 *      Indicates which of the page and article queues is being prioritized. When prioritized the queues get sorted so<br>
 *      that they contain the page/article on which the user is currently looking at.<br>
 *<br>
 */
public class DownloadQueue {

    /**
     * Files queued here are served before any page or article file, in the order they were added.
     */
    private Deque<String> preliminaryFileQueue = new ArrayDeque();
    private Deque<Integer> pageIndicesQueue = new ArrayDeque();
    private Deque<Integer> pageIndicesFullyScheduled = new ArrayDeque();
    private Deque<Integer> articleIndicesQueue = new ArrayDeque();
    private Deque<Integer> articleIndicesFullyScheduled = new ArrayDeque();
    /**
     * A file name is handed out at most once per queue instance. A file that was handed out but
     * never arrived is not offered again.
     */
    private Set<String> filesAlreadySchedueled = Collections.synchronizedSet(new HashSet());
    private volatile boolean prioritizePages = true;
    private Issue issue;
    private volatile Page lastPrioritizedPage;
    private volatile Article lastPrioritizedArticle;
    private List<Page> pageList;

    public DownloadQueue(final Issue anIssue)
    {
        issue = anIssue;

        pageList = issue.getDownloadablePages();

        // Add current page and thumbnail to prelim queue
        Page currentPage = issue.getCurrentPage();
        if (currentPage != null) {
            preliminaryFileQueue.addAll(currentPage.getFiles());

            int currentPageIndex = currentPage.getIndex();
            List<String> remainingThumbnails = new ArrayList(issue.getThumbnailFiles());

            // Put thumbnail of current page as first to download.
            preliminaryFileQueue.addFirst(currentPage.getThumbnail());
            remainingThumbnails.remove(currentPage.getThumbnail());

            String previewImage = issue.getPages().get(0).getPreviewImage();
            if (previewImage!=null && !previewImage.isEmpty() ) {
                preliminaryFileQueue.add(previewImage);
            }

            // Find thumbnail of next page
            if (currentPageIndex != pageList.size() - 1) {
                    Page nextPage = pageList.get(currentPageIndex + 1);
                    preliminaryFileQueue.addLast(nextPage.getThumbnail());
                    remainingThumbnails.remove(nextPage.getThumbnail());
            }

            // Add remaining thumbnails
            preliminaryFileQueue.addAll(remainingThumbnails);
        }

        // Add resource files needed to display the issue
        if (!issue.getPageType().equalsIgnoreCase("html") && issue.isDigital()) {
                preliminaryFileQueue.add("script.js");
                preliminaryFileQueue.add("articleview.css");
        } else {
                for (String resourceOfHTML:issue.getResourceFiles()){
                    if(!resourceOfHTML.contains("thumbnail")){
                        preliminaryFileQueue.add(resourceOfHTML);
                    }
                }
        }

        for (int i = 0; i < pageList.size(); i++) {
            pageIndicesQueue.addLast(i);
        }
        // This requires at least one downloadable page, and its first page must have an article.
        // Otherwise get(0) throws.
        lastPrioritizedPage = pageList.get(0);

        for (int i = 0; i < issue.getArticles().size(); i++) {
            articleIndicesQueue.addLast(i);
        }
        lastPrioritizedArticle = pageList.get(0).getArticles().get(0);

    }

    public void prioritizePage(Page page)
    {
        prioritizePages = true;
        // Checked by identity. Re-prioritizing the same page only switches the mode to
        // pages-first.
        if (page == lastPrioritizedPage) return;
        lastPrioritizedPage = page;
        prioritizeIndexForQueue(lastPrioritizedPage.getIndex(), pageIndicesQueue);
        if (CCIPageManager.INSTANCE.pageHasRealArticles(page)) {
            lastPrioritizedArticle = page.getArticles().get(0);
            prioritizeIndexForQueue(lastPrioritizedArticle.getIndex(), articleIndicesQueue);
        }
    }

    public void prioritizeArticle(Article article)
    {
        prioritizePages = false;
        if (article == lastPrioritizedArticle) return;
        lastPrioritizedArticle = article;
        lastPrioritizedPage = article.getPage();
        prioritizeIndexForQueue(lastPrioritizedArticle.getIndex(), articleIndicesQueue);
        prioritizeIndexForQueue(lastPrioritizedPage.getIndex(), pageIndicesQueue);
    }


    /**
     * Reorders the queue by distance from the given index, so that the given index ends up at its head.
     */
    private void prioritizeIndexForQueue(int index, Deque<Integer> queue)
    {
        synchronized (queue) {
            int foundCount = 0;
            // Indices are taken alternately upward and downward from the index and moved to the
            // tail. For example, with a queue of [0..4] and index 2, the order becomes 2,3,1,4,0.
            // The loop ends once every element has been moved. An index outside the range keeps
            // the loop from ending.
            for (int i = 0; foundCount < queue.size(); i++) {
                if (queue.remove(index + i)) {
                    queue.addLast(index + i);
                    foundCount++;
                }
                if (i > 0 && queue.remove(index - i)) {
                    queue.addLast(index - i);
                    foundCount++;
                }
            }
        }
    }


    /**
     * Returns the name file resource that needs to be downloaded next, or null if none remain
     */
    public String nextFileName()
    {
        // Each call reports at most one finished page and one finished article. A notification is
        // therefore delayed until later calls.
        notifyIfAPageIsDownloaded();
        notifyIfAnArticleIsDownloaded();

        synchronized (preliminaryFileQueue) {
            while (!preliminaryFileQueue.isEmpty()) {
                // The current page's thumbnail is always taken first if it is still queued, so a
                // page change moves its thumbnail ahead.
                Page currentPage = issue.getCurrentPage();
                String fileName = currentPage != null ? currentPage.getThumbnail() : null;
                if(currentPage != null && preliminaryFileQueue.contains(fileName)){
                    preliminaryFileQueue.remove(fileName);
                }else{
                    fileName = preliminaryFileQueue.pop();
                }
                // add() returns false for a duplicate, so a file is both marked as handed out and
                // skipped in one step. Files already on disk are marked too, so they are not
                // checked again.
                if (filesAlreadySchedueled.add(fileName) && !fileExists(fileName)) {
                    return fileName;
                }
            }
        }

        if (prioritizePages) {
            // pages first
            String fileName = nextPageFileName();
            if (fileName != null) { return fileName; }
            // articles last
            fileName = nextArticleFileName();
            if (fileName != null) { return fileName; }
        } else {
            // articles first
            String fileName = nextArticleFileName();
            if (fileName != null) { return fileName; }
            // pages last
            fileName = nextPageFileName();
            if (fileName != null) { return fileName; }
        }

        return null;
    }



    private String nextPageFileName()
    {
        return nextFileNameFromQueue(pageIndicesQueue, pageIndicesFullyScheduled, new PageHandlers());
    }

    private String nextArticleFileName()
    {
        return nextFileNameFromQueue(articleIndicesQueue, articleIndicesFullyScheduled, new ArticleHandlers());
    }


    private String nextFileNameFromQueue(Deque<Integer> queue, Deque<Integer> fullySchedueldQueue, ElementHandlers handlers)
    {
        synchronized (queue) {
            while (!queue.isEmpty()) {
                // The index stays at the head until all its files have been handed out or exist.
                // Only then does it move to the fully-scheduled queue.
                Integer i = queue.peek();
                for (String fileName : handlers.getFileNames(i)) {
                    if (filesAlreadySchedueled.add(fileName) && !fileExists(fileName)) {
                        return fileName;
                    }
                }
                queue.pop();
                synchronized (fullySchedueldQueue) {
                    fullySchedueldQueue.addLast(i);
                }
            }
        }
        return null;
    }


    /**
     * Notifies `Notifier` if there is a page that is fully scheduled
     * and has all it's files downloaded.
     */
    private void notifyIfAPageIsDownloaded()
    {
        notifyIfAnElementIsDownloaded(pageIndicesFullyScheduled, new PageHandlers());
    }

    /**
     * Notifies `Notifier` if there is a article that is fully scheduled
     * and has all it's files downloaded.
     */
    private void notifyIfAnArticleIsDownloaded()
    {
        notifyIfAnElementIsDownloaded(articleIndicesFullyScheduled, new ArticleHandlers());
    }

    /**
     * Notifies `Notifier` if there is a element in the queue that is fully scheduled
     * and has all it's files downloaded. The element is also removed from the queue.
     */
    private void notifyIfAnElementIsDownloaded(Deque<Integer> queue, ElementHandlers handlers)
    {
        Integer elementIndex = null;
        synchronized (queue) {
            // Go throug all elements of the queue fully schedueld ones and check if all files are downloaded
            Iterator it = queue.iterator();
            outerElement:
            while (it.hasNext()) {
                Integer elemetIndex = (Integer)it.next();
                // check if all files of element are downloaded
                for (String fileName: handlers.getFileNames(elemetIndex)) {
                    // An element is reported only after every one of its files is on disk, not
                    // merely scheduled.
                    if (!fileExists(fileName)) {
                        // At least one file of the element is not downloaded yet
                        continue outerElement;
                    }
                }
                // if we reach here all files of the element are downloaded
                it.remove();
                elementIndex = elemetIndex;
                break;
            }
        }

        if (elementIndex != null) {
            // The notification runs outside the lock, so listeners cannot deadlock against the
            // queue.
            handlers.notifyDownloadFinished(elementIndex);
        }
    }

    private boolean fileExists(String fileName)
    {
        return issue.getFile(fileName).exists();
    }


    private interface ElementHandlers {
        public Set<String> getFileNames(int elementIndex);
        public void notifyDownloadFinished(int elementIndex);
    }

    private class PageHandlers implements ElementHandlers {

        @Override
        public Set<String> getFileNames(int index) {
            Page page = pageList.get(index);
            return page.getFiles();
        }

        /**
         * Notify that page with given index has been fully downloaded
         * @param index
         */
        @Override
        public void notifyDownloadFinished(int index) {
            // Reports the position in all pages, not in the downloadable list. Those two can
            // differ.
            Notifier.pageDownloaded(issue.getId(), issue.getPages().indexOf(pageList.get(index)), issue.getDataState().getPercentDownloaded());
        }
    }

    private class ArticleHandlers implements ElementHandlers {

        @Override
        public Set<String> getFileNames(int index) {
            return issue.getArticles().get(index).getFiles();
        }

        /**
         * Notify that article with given index has been fully downloaded
         * @param index
         */
        @Override
        public void notifyDownloadFinished(int index) {
            Notifier.articleDownloaded(issue.getId(), index);
        }
    }

}
