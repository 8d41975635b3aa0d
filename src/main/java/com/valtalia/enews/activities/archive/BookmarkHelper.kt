/*
 * Builds bookmark records for the current article or page of an issue and passes them to a
 * bookmark repository. prepareBookmarkData assembles a BookmarkData from the issue's current
 * article and page. saveBookmarkData and deleteBookmark hand that record to the repository on a
 * background coroutine, while checkIfAlreadyBookmarked and getBookmarkData query the repository on
 * the calling thread. Because writes are launched without waiting, a lookup made right after a
 * save may not see the new record yet.
 */
package com.valtalia.enews.activities.archive

import android.graphics.Bitmap
import android.view.View

import com.valtalia.bookmark.data.BookmarkData
import com.valtalia.bookmark.repo.BookmarkRepository
import com.valtalia.enews.model.Bookmark
import com.valtalia.enews.model.Issue
import com.valtalia.enews.util.DisplayUtil
import com.valtalia.enews.util.FileManager

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.util.Date
import java.util.UUID

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class BookmarkHelper {

    companion object{
        private const val DEPRICATED_MESSAGE = "This method is Deprecated"
        /**
         * A SupervisorJob keeps one failed save or delete from cancelling the scope, so later
         * launches still run.
         */
        private val helperJob: CompletableJob = SupervisorJob()
        /**
         * Main is only the default here; every launch in this class switches to Dispatchers.IO for
         * repository and file work.
         */
        private val helperScope = CoroutineScope(Dispatchers.Main+helperJob)

        @JvmStatic
        fun prepareBookmarkData(
            view: View,
            issue: Issue,
            refId: String,
            bookmarkType: Bookmark.Type
        ): BookmarkData {
            // An article bookmark takes its thumbnail from the article's image file when there is
            // one, and a page bookmark uses the current page's thumbnail. The type is stored by
            // ordinal, so reordering Bookmark.Type would change what saved records mean.
            return if (bookmarkType == Bookmark.Type.ARTICLE) {
                if (issue.currentArticle.imageFile!= null) {
                    // Date().time stamps the record with the current time in epoch milliseconds.
                    BookmarkData(
                        bookmarkType.ordinal,
                        issue.id,
                        refId,
                        issue.currentArticle.header,
                        issue.currentPage.layoutDesk ?: "",
                        Date().time,
                        issue.currentPage.pageNo,
                        "",
                        issue.pubDateDate,
                        issue.publicationName,
                        issue.issueName,
                        getIssueUrl(issue),
                        issue.getFile(issue.currentArticle.imageFile).path
                    )
                }
                else{
                    createViewImage(view)
                    // With no article image, the record is built with an empty thumbnail path.
                    BookmarkData(
                        bookmarkType.ordinal,
                        issue.id,
                        refId,
                        issue.currentArticle.header,
                        issue.currentPage.layoutDesk ?: "",
                        Date().time,
                        issue.currentPage.pageNo,
                        "",
                        issue.pubDateDate,
                        issue.publicationName,
                        issue.issueName,
                        getIssueUrl(issue),
                        "",
                    )

                }

            } else {
                // For Page bookmark
                BookmarkData(
                    bookmarkType.ordinal,
                    issue.id,
                    refId,
                    issue.currentArticle.header,
                    issue.currentPage.layoutDesk ?: "",
                    Date().time,
                    issue.currentPage.pageNo,
                    "",
                    issue.pubDateDate,
                    issue.publicationName,
                    issue.issueName,
                    getIssueUrl(issue),
                    issue.getFile(issue.thumbnailFiles[issue.currentPage.index]).path
                )
            }
        }

        private fun getIssueUrl(issue: Issue): String {
            return issue.dataState.cciObjectsJsonUrl
        }

        @JvmStatic
        fun saveBookmarkData(repository : BookmarkRepository, data: BookmarkData){
            // The insert runs on IO and this method returns before it finishes, so the caller gets
            // no result or error.
            helperScope.launch(Dispatchers.IO){
                repository.insertBookmarkData(data)
            }
        }

        @JvmStatic
        fun checkIfAlreadyBookmarked(repository : BookmarkRepository, id : String): Boolean{
            var result: Boolean = false
            // The repository is queried synchronously on the caller's thread. Each returned item
            // is still checked for a matching refId, and an empty list gives false.
            val bookmarkList = repository.getBookmarkById(id)
            for (item in bookmarkList){
                if (item.refId == id){
                    result = true
                    break
                }
            }
            return result
        }

        @JvmStatic
        fun getBookmarkData(repository: BookmarkRepository, id: String): BookmarkData{
            val bookmarkList = repository.getBookmarkById(id)
            // The first match is returned without a size check, so callers must already know that
            // a bookmark exists, for example through checkIfAlreadyBookmarked.
            return bookmarkList[0]
        }

        @JvmStatic
        fun deleteBookmark(repository: BookmarkRepository, data: BookmarkData){
            // Like saveBookmarkData, the delete is only launched, so the record may still be found
            // briefly after this returns.
            helperScope.launch (Dispatchers.IO){
                repository.deleteBookmarkData(data)
            }
        }

        @JvmStatic
        fun createViewImage(view: View): Bitmap?{
            // Returns whatever DisplayUtil.takeViewSnapShot produces, which may be null.
            return DisplayUtil.takeViewSnapShot(view)
        }

        // Writes the bitmap to a temp thumbnail file and stores its name and path in the bookmark data.
        private fun saveImageOnFile(data: BookmarkData, bmp: Bitmap?) {
            helperScope.launch(Dispatchers.IO) {
                // A random UUID gives each thumbnail its own file name under FileManager's temp
                // path.
                val uid = UUID.randomUUID()
                data.thumbImageName = "${uid}-thumbnail.jpg"
                data.thumbPath =
                    FileManager.getInstance().getTempPath(data.thumbImageName)
                var out: FileOutputStream? = null
                try {
                    out = FileOutputStream(File(data.thumbPath ?: ""))
                    // A null bitmap is skipped and leaves an empty file. PNG is lossless, so
                    // Android ignores the quality value of 50.
                    bmp?.compress(Bitmap.CompressFormat.PNG, 50, out)

                    out.flush();
                    out.close();
                } catch (e: FileNotFoundException) {
                    e.printStackTrace();
                } catch (e: IOException) {
                    e.printStackTrace();
                }
            }
        }

    }
}
