/*
 * Builds a news article from one JSON manifest entry, or a bare placeholder from an id alone. The
 * JSON constructor collects resource file sizes, picks the text HTML and contextual image from
 * "content", turns "children" into photo models and one widget model, and copies display and
 * layout values from "attributes". Later calls work from that state: createArticleHtmlString loads
 * the HTML from disk, the download checks look for the files, and parseContourList feeds
 * pageCoverage. Contour and bounding-rect geometry is divided by the page size, so page must be
 * set before either is used.
 */
package com.valtalia.enews.model

import android.graphics.PointF
import android.graphics.RectF
import android.util.Log

import com.valtalia.enews.util.FileBatchIO
import com.valtalia.enews.util.FileManager
import com.valtalia.enews.util.HTMLParserUtil

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import org.jsoup.Jsoup

import kotlin.math.max

class Article {

    val id: String

    var mOPSDirPath: String? = null
        private set

    var htmlFile: String? = null
        private set

    var captionHtmlFile: String? = null
        private set

    var size: Long = 0
        private set

    /**
     * Maps each resource file name to its byte size; getFiles returns this map's live key set.
     */
    val fileSizes: MutableMap<String, Long> = HashMap()

    var articleHeaderHtmlFile: String? = null
        private set

    /**
     * Size of the largest single resource, e.g. resources of 100 and 250 bytes give 250 here and
     * 350 in size.
     */
    var sizeOfGreatestFile: Long = 0
        private set

    var articleUrl: String? = null
        private set

    var imageFile: String? = null
        private set

    var group: ArticleGroup? = null

    var page: Page? = null

    var header: String? = null
        private set

    var subHead: String? = null
        private set

    var jumpToArticleId: String? = null

    var byLine = ""
        private set

    var name: String? = null
        private set

    var teaserText = ""
        private set

    var index = 0

    var groupPos = 0

    /**
     * Stays true only for articles made by the id-only constructor; the JSON constructor clears
     * it.
     */
    var isDummy = true
        private set

    var bodyText: String? = null
        private set

    var articleHtmlString: String? = null
        private set

    var parentIssueId: String? = null

    var onlineURL = ""
        private set

    var headHtmlFile: String? = null
        private set

    var bodyHtmlFile: String? = null
        private set

    private var hasTableInArticle = false

    private var objectXPos: Long = 0
    private var objectYPos: Long = 0
    private var objectWidth: Long = 0
    private var objectHeight: Long = 0
    private var contourList: List<List<PointF>> = ArrayList()

    var statisticsDescription: String? = null
        private set

    constructor(id: String) {
        this.id = id
    }

    /**
     * Get the files associated with this article.
     *
     * @return the names of the files for the article
     */
    fun getFiles(): Set<String> {
        return fileSizes.keys
    }

    /**
     * The list of CCIArticleImageModels used in this article.
     *
     * @return the list of CCIArticleImageModels
     */
    private val mCCIArticleImageModels: MutableList<CCIArticleImageModel> = ArrayList()
    fun getCCIArticleImageModels(): List<CCIArticleImageModel> {
        return mCCIArticleImageModels
    }

    var cCIArticleWidgetModel: CCIArticleWidgetModel? = null


    /**
     * getString, getJSONObject and getJSONArray throw JSONException when "id", "resources",
     * "content", "children" or "attributes" is missing, so those keys are required. A non-numeric
     * size string makes toLong throw NumberFormatException.
     */
    @Throws(JSONException::class)
    constructor(json: JSONObject, opsDirPath: String) {
        mOPSDirPath = opsDirPath
        isDummy = false
        id = json.getString("id")

        if (json.has("articleHeader")) {
            articleHeaderHtmlFile = json.getString("articleHeader")
        }

        val resources = json.getJSONObject("resources")

        for (fileName in resources.keys()) {
            if (fileName.endsWith("_header.html")) {
                headHtmlFile = fileName
            } else if (fileName.endsWith("_body.html")) {
                bodyHtmlFile = fileName
            }

            val fileSizeString = resources.getString(fileName)
            val fileSize = fileSizeString.toLong()
            if (!fileSizes.containsKey(fileName)) {
                fileSizes[fileName] = fileSize
                size += fileSize
                sizeOfGreatestFile = max(sizeOfGreatestFile, fileSize)
            }
        }

        val content = json.getJSONArray("content")

        for (i in 0 until content.length()) {
            val item = content.getJSONObject(i)

            // No separator is inserted between the directory path and the reference, so opsDirPath
            // must already end with one. If several Text items exist, the last one wins.
            if(item.getString("kind") == "Text") {
                htmlFile = item.getString("reference")
                articleUrl = mOPSDirPath + htmlFile
            }

            if(item.has("type") && item.getString("type") != null) {
                val type = item.getString("type")
                // Only a "Contextual" item sets imageFile; a later match replaces an earlier one.
                if(!type.isNullOrEmpty() && type == "Contextual") {
                    imageFile = item.getString("reference")
                }
            }
        }


        val children = json.getJSONArray("children")

        for (i in 0 until children.length()) {
            val item = children.getJSONObject(i)
            // addChild catches and logs its own JSON errors, so one malformed child does not abort
            // the whole article.
            addChild(item)
        }

        val attributes = json.getJSONObject("attributes")

        if (attributes.has("Headline")) {
            header = attributes.getString("Headline")
        }
        // TeaserText also replaces any Headline value in header.
        if (attributes.has("TeaserText")) {
            teaserText = attributes.getString("TeaserText")
            header = attributes.getString("TeaserText")
        }
        if (attributes.has("SubHead")) {
            subHead = attributes.getString("SubHead")
        }
        if (attributes.has("JumpToArticleId")) {
            jumpToArticleId = attributes.getString("JumpToArticleId")
        }
        if (attributes.has("OnlineURL")) {
            onlineURL = attributes.getString("OnlineURL")
        }
        if (attributes.has("Byline")) {
            byLine = attributes.getString("Byline")
        }

        if (attributes.has("Name")) {
            name = attributes.getString("Name")
        }

        if(attributes.has("TableInArticle")) {
            // Only the exact string "1" counts as true.
            hasTableInArticle = attributes.getString("TableInArticle") == "1"
        }

        if (attributes.has("ObjectXPos")) {
            objectXPos = attributes.getLong("ObjectXPos")
        }

        if (attributes.has("ObjectYPos")) {
            objectYPos = attributes.getLong("ObjectYPos")
        }
        if (attributes.has("ObjectWidth")) {
            objectWidth = attributes.getLong("ObjectWidth")
        }
        if (attributes.has("ObjectHeight")) {
            objectHeight = attributes.getLong("ObjectHeight")
        }

        // Joins two attributes with a slash, e.g. PageNameCont "A1" and Name "Lead" give
        // "A1/Lead"; a missing key leaves its side empty, as in "/Lead".
        statisticsDescription = String.format("%s/%s", if (attributes.has("PageNameCont")) attributes.getString("PageNameCont") else "",
                if (attributes.has("Name")) attributes.getString("Name") else "");
    }

    /**
     * Must run after page is set whenever the JSON holds coordinates, because each point is
     * divided by page.width and page.height.
     */
    @Throws(JSONException::class)
    fun parseContourList(contour: JSONObject) {
        contourList = getContourListFromJson(contour)
    }

    private fun addChild(json: JSONObject) {
        try {
            // && binds tighter than ||, so a child without "kind" reaches getString in the
            // Graphics test; the resulting JSONException is logged below.
            if (json.has("kind") && json.getString("kind") == "Photo" || json.getString("kind") == "Graphics") {
                addPhoto(json)
            } else if (json.has("kind") && (json.getString("kind") == "Widget" || json.getString("kind") == "PhotoGallery")) {
                addWidget(json)
            }
        } catch (e: JSONException) {
            Log.e("Article.kt ", "failed to parse children with json" + json, e)
        }
    }

    @Throws(JSONException::class)
    private fun addPhoto(json: JSONObject) {
        // Photos whose model reports no resource are dropped.
        val photo = CCIArticleImageModel(json, mOPSDirPath)
        if (photo.hasResource()) {
            addCCIArticleImageModel(photo)
        }
    }

    /**
     * Each widget child replaces any earlier one, so only the last widget is kept. A widget
     * without "attributes" throws here.
     */
    @Throws(JSONException::class)
    private fun addWidget(json: JSONObject) {
        val cCIArticleWidgetModel = CCIArticleWidgetModel()
        cCIArticleWidgetModel.setOpsFilePath(mOPSDirPath)
        val attributes = json.getJSONObject("attributes")

        if(json.has("resource")) {
            cCIArticleWidgetModel.resource = json.getString("resource")
        }
        if (attributes.has("ObjectHeight")) {
            cCIArticleWidgetModel.setObjectHeight(attributes.getString("ObjectHeight"))
        }
        if (attributes.has("ObjectWidth")) {
            cCIArticleWidgetModel.setObjectWidth(attributes.getString("ObjectWidth"))
        }
        if (json.has("FirstElement")) {
            val firstElement = json.getJSONObject("FirstElement")
            if (firstElement.has("resource")) {
                cCIArticleWidgetModel.setFirstElementResource(firstElement.getString("resource"))
            }
        }

        this.cCIArticleWidgetModel = cCIArticleWidgetModel
    }

    /**
     * Reads the HTML only when articleUrl is set and nothing is loaded yet. The first successful
     * read returns true, and a later call returns false because the outer test fails. A missing
     * file or empty content also returns false.
     */
    fun createArticleHtmlString(): Boolean {
        var result = false

        if (!HTMLParserUtil.isEmpty(articleUrl) && HTMLParserUtil.isEmpty(articleHtmlString)) {
            if (!FileManager.getInstance().getFile(articleUrl).exists()) {
                return false
            }
            articleHtmlString = FileBatchIO.readText(articleUrl)
            if (!HTMLParserUtil.isEmpty(articleHtmlString)) {
                // bodyText is extracted from the parsed body only if it is still empty, so an
                // existing value is kept.
                if (bodyText == null || bodyText!!.length == 0) {
                    result = true
                }
                if (result) {
                    val doc = Jsoup.parse(articleHtmlString)
                    bodyText = doc.body().text()
                }
                result = true
            } else {
                Log.e("Article.kt", "No html data found in:$articleUrl")
            }
        }
        return result
    }

    /**
     * Every photo that has a resource must have its image file on disk before the article file's
     * presence decides the result.
     */
    fun isFullyDownloaded(): Boolean {
        val articleFileExists = FileManager.getInstance().getFile(articleUrl).exists()
        // A photo counts as downloaded only when its image file exists.
        for (photo in mCCIArticleImageModels) {
            if(photo.hasResource()) {
                if (!FileManager.getInstance().getFile(photo.imageUrl).exists()) {
                    return false
                }
            }
        }
        return articleFileExists
    }


    /**
     * Requires a widget; it throws NullPointerException when cCIArticleWidgetModel is null.
     */
    fun createWidgetUrl() {
        val resource = cCIArticleWidgetModel!!.resource
        cCIArticleWidgetModel!!.url = mOPSDirPath + resource
    }

    /**
     * True only when the widget has a non-empty resource, reports itself downloaded, and the
     * article file exists. It must also have either a loaded first-element image or a non-empty
     * URL for one.
     */
    fun isWidgetShowable(): Boolean {
        return if (cCIArticleWidgetModel != null && cCIArticleWidgetModel!!.resource != null && cCIArticleWidgetModel!!.resource!!.isNotEmpty()) {
            if (!cCIArticleWidgetModel!!.isDownloaded || !FileManager
                            .getInstance().getFile(articleUrl).exists()) {
                false
            } else {
                if (cCIArticleWidgetModel!!.firstElementImage != null) {
                    true
                } else {
                    cCIArticleWidgetModel!!.firstElementImageUrl != null &&
                            cCIArticleWidgetModel!!.firstElementImageUrl!!.isNotEmpty()
                }
            }
        } else false
    }

    fun addCCIArticleImageModel(photo: CCIArticleImageModel) {
        mCCIArticleImageModels.add(photo)
    }

    /**
     * Matches by the index field rather than by object identity, returning the list position or
     * -1. It throws if group is null.
     */
    val indexInGroup: Int
        get() {
            val group = group
            val grpArticles = group!!.articles
            val articlesSize = grpArticles.size
            var gindex: Int
            for (gi in 0 until articlesSize) {
                gindex = grpArticles[gi].index
                if (gindex == index) {
                    return gi
                }
            }
            return -1
        }

    fun hasTableInArticle(): Boolean {
        return hasTableInArticle
    }

    /**
     * Each "Contours" entry is a flat "x,y,x,y" string that becomes one normalized polygon, e.g.
     * "100,400" on a 1000×2000 page gives (0.1, 0.2). With an odd count of values, the last y
     * lookup throws IndexOutOfBoundsException.
     */
    @Throws(JSONException::class)
    private fun getContourListFromJson(attributes: JSONObject): List<List<PointF>> {
        val jsonContours: JSONArray? = if (attributes.has("Contours")) attributes.getJSONArray("Contours") else null
        val contourList = mutableListOf<List<PointF>>()
        if(jsonContours!= null) {
            for (i in 0 until jsonContours.length()) {
                val contourString = jsonContours.getString(i)
                val strCoordinates = contourString.split(",")
                val coordinates: MutableList<PointF> = mutableListOf()
                // This counter shadows the outer contour index and walks the values in pairs.
                var i = 0
                while (i < strCoordinates.size) {
                    val x = strCoordinates[i].toFloatOrNull()
                    val y = strCoordinates[i + 1].toFloatOrNull()
                    if (x != null && y != null) {
                        coordinates.add(PointF(x / page!!.width, y / page!!.height))
                    }
                    i += 2
                }
                contourList.add(coordinates)
            }
        } else {
            // Without "Contours", one list from the single "Contour" attribute is added, even when
            // it is empty.
            contourList.add(getContourPoints(attributes))
        }
        return contourList
    }

    @Throws(JSONException::class)
    private fun getContourPoints(attributes: JSONObject): List<PointF> {
        // JSONObject.get throws when "Contour" is absent; a value that is not a string becomes
        // null and yields no points.
        val contourString = attributes["Contour"] as? String
        if (contourString == null || contourString.isEmpty()) {
            return emptyList()
        }
        val strCoordinates = contourString.split(",")

        // A leading "0,0" pair marks the contour as absent.
        if(strCoordinates[0] == "0" && strCoordinates[1] == "0") {
            return emptyList()
        }

        val coordinates = mutableListOf<PointF>()

        var i = 0
        while (i < strCoordinates.size) {
            val x = strCoordinates[i].toFloatOrNull()
            val y = strCoordinates[i + 1].toFloatOrNull()
            // pairs that fail to parse as numbers are skipped
            if (x != null && y != null) {
                coordinates.add(PointF(x / page!!.width, y / page!!.height))
            }
            i += 2
        }

        return coordinates
    }

    /**
     * Returns the object box as page fractions, e.g. XPos 100 with width 200 on a 1000-wide page
     * gives left 0.1 and right 0.3.
     */
    fun getNormalizedBoundingRect(): RectF {
        return RectF(
                objectXPos.toFloat() / page!!.width,
                objectYPos.toFloat() / page!!.height,
                (objectXPos + objectWidth).toFloat() / page!!.width,
                (objectYPos + objectHeight).toFloat() / page!!.height)
    }

    // Shoelace formula with the first point as origin; the sign of the sum is dropped
    private fun areaOfContour(contourList: List<PointF>): Double {
        var x0 = 0f
        var y0 = 0f
        var x1: Float
        var y1: Float
        var a = 0.0
        var xi: Double
        var yi: Double
        var xPrev = 0.0
        var yPrev = 0.0
        var isFirst = true
        // Worked example with the unit square (0,0),(1,0),(1,1),(0,1): the offsets
        // (1,0),(1,1),(0,1) add 0, -1 and -1, so a = -2 and the result is 1. Fewer than three
        // points always give 0.
        for (p in contourList) {
            if (isFirst) {
                x0 = p.x
                y0 = p.y
                isFirst = false
                continue
            }
            x1 = p.x
            y1 = p.y
            xi = x1 - x0.toDouble()
            yi = y1 - y0.toDouble()
            a += yPrev * xi - xPrev * yi
            yPrev = yi
            xPrev = xi
        }
        // Dividing by -2 when the sum is negative gives the absolute half-sum.
        return a / (if (a < 0) -2 else 2).toDouble()
    }

    /**
     * Sums the normalized areas of all polygons and formats them as a whole percentage, e.g. a
     * single polygon of area 0.25 gives "25". Overlapping polygons are counted twice, and an empty
     * polygon adds nothing.
     */
    fun pageCoverage(): String {
        if (contourList.isEmpty()) {
            return "0"
        }
        var areaSum = 0.0;
        for (list in contourList) {
            areaSum += areaOfContour(list)
        }
        return String.format("%.0f", areaSum * 100)
    }
}
