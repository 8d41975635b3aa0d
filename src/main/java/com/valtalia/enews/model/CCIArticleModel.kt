package com.valtalia.enews.model

import android.util.Log
import com.valtalia.enews.util.FileBatchIO
import com.valtalia.enews.util.FileManager
import com.valtalia.enews.util.HTMLParserUtil
import org.apache.commons.io.FilenameUtils

class CCIArticleModel {

    // original article index in the list of articles
    var originalArticleIndex = 0

    // index of the group the article is part of
    var groupPos = 0

    // name of the group the article is part of
    var groupName: String? = null

    // unique identifier for article
    var articleId: String? = null

    // unique identifier for page (and consequently section) where article is placed
    var pageId: String? = null

    // path to ops directory
    var opsFilePath: String? = null

    private var mArticleHtmlWithoutImage: String? = null // html without img tags and captions

    var articleUrl: String? = null
        private set

    // head line html created from headLine
    private var mHeadLineHtml: String? = null

    // url for html file for head line
    var headLineHtmlUrl: String? = null
        private set

    var bodyText: String? = null

    private var mResource: String? = null // e.g Masterformat/content.opf

    // html file names after conversion
    var resourceHeaderHtmlFileName: String? = null
    var resourceBodyHtmlFileName: String? = null

    var headLine = ""

    var subHead = ""

    var teaserText = ""

    var byLine = ""
    var onlineURL = ""

    var jumpToArticleId: String? = null //articleId of the next article to jump to from this article

    // modified html for webview, only when article contains html.
    var articleHtmlString = ""
        private set

    // list of images required by article
    private val mCCIArticleImageModels = mutableListOf<CCIArticleImageModel>()

    // body html without images and headlines
    private var mBodyHtml: String? = ""

    // widget included by article; may be null
    var cCIArticleWidgetModel: CCIArticleWidgetModel? = null

    fun setResource(pResource: String) {
        mResource = pResource
        // opsFilePath must be set first and is joined with no separator added. If it is null, the
        // URL starts with the text "null".
        articleUrl = opsFilePath + pResource
    }

    fun addCCIArticleImageModel(pCCIArticleImageModel: CCIArticleImageModel) {
        mCCIArticleImageModels.add(pCCIArticleImageModel)
    }

    val cCIArticleImageModels: List<CCIArticleImageModel>
        get() = mCCIArticleImageModels

    //  has to be called after assigning mCCIArticleImageModels
    fun isFullyDownloaded(): Boolean {
        var imageDownloaded = true
        // The article file is checked on its own. With no image models, the result depends only on
        // this file.
        val articleDownload = FileManager.getInstance().getFile(articleUrl).exists()
        // Images without a resource are skipped. The loop stops at the first image that is not
        // counted as present.
        for (pCCIArticleImageModel in mCCIArticleImageModels) {
            if (pCCIArticleImageModel.hasResource()) {
                // An image counts as present only if its file exists.
                imageDownloaded = FileManager.getInstance().getFile(pCCIArticleImageModel.imageUrl).exists()
                if (!imageDownloaded) break
            }
        }
        return imageDownloaded && articleDownload
    }

    fun createWidgetUrl() {
        // Throws if there is no widget model. Call this after opsFilePath is set.
        cCIArticleWidgetModel!!.url = opsFilePath + cCIArticleWidgetModel!!.resource
    }

    fun isWidgetShowable(): Boolean {

        // no widget if everything is empty
        if (cCIArticleWidgetModel == null || cCIArticleWidgetModel!!.resource == null || cCIArticleWidgetModel!!.resource!!.isEmpty()) {
            return false
        }
        if (cCIArticleWidgetModel!!.isDownloaded) {
            if (FileManager.getInstance().getFile(articleUrl).exists()) {
                // It also needs a decoded first image or, failing that, a non-empty fallback image
                // URL.
                if (cCIArticleWidgetModel!!.firstElementImage == null) {
                    if (cCIArticleWidgetModel!!.firstElementImageUrl == null || cCIArticleWidgetModel!!.firstElementImageUrl!!.isEmpty()) {
                        return false
                    }
                }
                return true
            }
        }
        return false
    }

    fun createArticleHtmlString() {
        // The file is read only while articleHtmlString is still empty. Later calls keep the
        // cached string.
        if (!HTMLParserUtil.isEmpty(articleUrl) && HTMLParserUtil.isEmpty(articleHtmlString)) {
            val articleHtmlFileData = FileBatchIO.readText(articleUrl)
            // An empty or unreadable file leaves articleHtmlString empty and only logs the
            // failure.
            if (!HTMLParserUtil.isEmpty(articleHtmlFileData)) {
                articleHtmlString = fixFontSizeCSSPathInHtml(articleHtmlFileData)
            } else {
                Log.e(TAG, "No html data found in:" + articleUrl)
            }
        }
    }

    private fun fixFontSizeCSSPathInHtml(pHtml: String): String {
        var pHtml = pHtml
        // The match is case-sensitive. An occurrence at index 0 is not rewritten.
        val index = pHtml.indexOf("../../fontsizes.css", 0, false)
        if (index > 0) {
            // fontsizes.css file is located in same directory as *.xhtml files
            // -> remove ../../
            pHtml = pHtml.replaceFirst("../../".toRegex(), "")
        }
        Log.d(TAG, "converted html:$pHtml")
        return pHtml
    }

    fun createHtmls(): Boolean {
        // The early returns mean nothing is rebuilt once resource file names or a headline html
        // already exist.
        if (resourceBodyHtmlFileName != null && resourceHeaderHtmlFileName!!.isNotEmpty()) {
            return true
        } else if (!HTMLParserUtil.isEmpty(mHeadLineHtml)) {
            return true
        } else if (!HTMLParserUtil.isEmpty(articleHtmlString)) {
            // Body and head are both derived from the same unmodified article html, so their order
            // does not matter.
            val sb = StringBuilder(articleHtmlString)
            val pHtmlString = sb.toString()
            createBodyHtml(pHtmlString)
            createHeadHtml(pHtmlString)
            if (!HTMLParserUtil.isEmpty(mHeadLineHtml) && !HTMLParserUtil.isEmpty(mBodyHtml)) {
                // Files are written only when both parts are non-empty. Otherwise the method logs
                // and returns false.
                return storeHeadAndBodyHtmlToFileSystem()
            } else {
                Log.e(
                    TAG,
                    "Headline html and/or body html wasn't created, may be due to wrong setup in newsgate or the digital driver. Article should be removed"
                )
            }
        }
        return false
    }

    private fun storeHeadAndBodyHtmlToFileSystem(): Boolean { // headline and body html are stored in the file system
        if (!HTMLParserUtil.isEmpty(articleUrl)) {
            val file = FileManager.getInstance().getFile(articleUrl)
            val fileName = file.name
            Log.d(TAG, "file name:$fileName")
            // For example, "a1.xhtml" gives "a1_headline.html" and "a1_body.html", both placed
            // under opsFilePath.
            val fileNameWithoutSuffix = FilenameUtils.removeExtension(fileName)
            val headlineFileName = "${fileNameWithoutSuffix}_headline.html"
            val bodyFileName = "${fileNameWithoutSuffix}_body.html"
            val headLineFile = FileManager.getInstance().getFile(opsFilePath + headlineFileName)
            // Existing files are never overwritten, so content written by an earlier run is kept.
            if (!headLineFile.exists()) {
                FileBatchIO.write(mHeadLineHtml, opsFilePath + headlineFileName)
            }
            val bodyHtmlFile = FileManager.getInstance().getFile(opsFilePath + bodyFileName)
            if (!bodyHtmlFile.exists()) {
                FileBatchIO.write(mBodyHtml, opsFilePath + bodyFileName)
            }
            // The URLs are set even when the files already existed and nothing was written.
            headLineHtmlUrl = opsFilePath + headlineFileName
            bodyHtmlUrl = opsFilePath + bodyFileName
            return true
        } else {
            Log.w(TAG, "failed to store head and body html to file system....")
        }
        return false
    }

    var bodyHtmlUrl: String? = null
        private set

    private fun createBodyHtml(pHtmlString: String) {
        var html: String? = pHtmlString
        // remove headlines.
        // important: headlines and other elements are deleted after removing image tag
        html = removeImageFromArticleHtml(html!!)
        // Tries head, then head1 through head4.
        for (i in 0..4) {
            //just in the very first time for i=0, heading div id is head., but everywhere it is head<number>.
            val divClassExpr = if (i == 0) {
                "div.head.taggroup-head"
            } else {
                "div.head$i.taggroup-head"
            }
            if (i == 0) {
                // For i == 0, only the kicker deletion result is assigned to html.
                if (HTMLParserUtil.deleteHtmlTag(html, divClassExpr) != null) {
                    html = HTMLParserUtil.deleteHtmlTag(html, "div.head_kicker.taggroup-head")
                }
            } else {
                val deletedFromHtml = HTMLParserUtil.deleteHtmlTag(html, divClassExpr)
                if (deletedFromHtml != null) {
                    html = deletedFromHtml
                }
            }
        }
        mBodyHtml = html
    }

    private fun createHeadHtml(pHtmlString: String) {

        // html with headLine only
        if (!HTMLParserUtil.isEmpty(headLine)) {
            val bodyIndex = pHtmlString.indexOf("<body>")
            // This needs a literal "<body>" tag with no attributes. If it is missing,
            // mHeadLineHtml is left unchanged.
            if (bodyIndex > 0) {
                // Keeps everything up to and including "<body>", so the head and its stylesheets
                // carry over to the headline page.
                val headHtmlStart = pHtmlString.substring(0, bodyIndex + "<body>".length)
                Log.d(TAG, "head html:$headHtmlStart")
                mHeadLineHtml = (headHtmlStart
                    + "<div class=\"taggroup-head\"><p>"
                    + headLine + "</p></div></body></html>")
            } else {
                // should not happen
                Log.e(TAG, "head line html may not be correct.")
            }
        }
        Log.d(TAG, "alternative head html:$mHeadLineHtml")
    }

    private fun removeImageFromArticleHtml(pArticleHtmlString: String): String? { // remove img tags and captions from article html
        var pArticleHtmlString: String? = pArticleHtmlString
        // Image tags are removed before the captions and headline blocks are deleted.
        pArticleHtmlString = HTMLParserUtil.deleteHtmlTag(pArticleHtmlString, "img")
        // body image captions
        pArticleHtmlString = HTMLParserUtil.deleteHtmlTag(pArticleHtmlString, "div.caption")

        // html string without img tags and captions
        mArticleHtmlWithoutImage = pArticleHtmlString
        return mArticleHtmlWithoutImage
    }

    // image caption urls are created from the article html
    fun createImageCaptionHtmls() {
        for (pCCIArticleImageModel in mCCIArticleImageModels) {
            // Each image derives its caption URLs from the full html, including images and
            // captions.
            pCCIArticleImageModel.createImageCaptionUrls(articleHtmlString)
        }
    }

    val resourceBodyHtmlFileUrl: String
        get() = opsFilePath + resourceBodyHtmlFileName

    val resourceHeaderHtmlFileUrl: String
        get() = opsFilePath + resourceHeaderHtmlFileName

    companion object {
        private val TAG = CCIArticleModel::class.java.name
    }
}
