package com.valtalia.enews.model

import org.apache.commons.io.FilenameUtils
import org.json.JSONException
import org.json.JSONObject

class Page {

    /**
     * True as soon as any resource key has a pdf extension; the extension check is case-sensitive.
     */
    private fun ifPageHasPDF(resources: JSONObject): Boolean {
        var pdf = false
        for (key in resources.keys()) {
            if (!pdf) {
                pdf = FilenameUtils.isExtension(key, "pdf")
            }
        }

        return pdf
    }

    var backgroundResourceDownloaded = false //has the background resource set been downloaded?
    val objectHeight = 0f
    val objectWidth = 0f
    // page order position
    var pagePosInCciObjectsJson = 1

    var name: String = ""

    // interactive content
    val articles: MutableList<Article> = mutableListOf()
    val clickableAds: MutableList<ClickableAd> = mutableListOf()

    /**
     * Map from link to filesize
     */
    val fileSizes: MutableMap<String, Long> = HashMap()
    var layoutDesk = ""
    var sectionName = ""
    // special case - dummy pages responsible for their own interactive content mainly
    var landscapeFile = ""
    var portraitFile = ""
    var index: Int = 0  // which page number of the issue is it?

    var id: String = ""  // string-id of the page
    var isDummy: Boolean = false  // are we just here to show off some interactive content?
    var hasPdf: Boolean = false  // the page has a PDF version
    var size: Long = 0  // bytes
    var sizeOfGreatestFile: Long = 0
    var thumbnail: String? = null
    var previewImage: String? = null
    var pageImage: String? = null
    var pagePdf: String? = null
    var isSpread: Boolean = false
    var span: String? = null
    var width: Long = 0L  // in device independant units
    var height: Long = 0L  // in device independant units
    var pageGroup: String? = null  // which group does it belong to? null if none
    var aspectRatio: Double = 0.toDouble()  // width / height
    var statisticsDescription: String? = null
    var pageNo //real page number
            : String? = null

    /**
     * Builds a dummy page with no resources, so files is empty and size stays 0.
     */
    constructor(id: String, index: Int) {
        this.index = index
        // Position in the objects JSON is one-based, e.g. index 0 gives 1.
        pagePosInCciObjectsJson = index + 1
        this.id = id
        isDummy = true
    }

    @Throws(JSONException::class)
    constructor(json: JSONObject, index: Int) {
        this.index = index
        pagePosInCciObjectsJson = index + 1

        id = json.getString("id")

        val resources = json.getJSONObject("resources")
        // When any resource key ends in .pdf, only the PDF entries are counted in fileSizes and
        // size; otherwise every resource is counted.
        hasPdf = ifPageHasPDF(resources)
        for (k in resources.keys()) {
            // Resource values are file sizes held as strings; a non-numeric value throws
            // NumberFormatException, which the constructor does not catch.
            val size = java.lang.Long.parseLong(resources.getString(k))
            // A key is counted once, so a repeated key never adds to size twice.
            if (!fileSizes.containsKey(k)) {
                if (hasPdf && FilenameUtils.isExtension(k, "pdf") || !hasPdf) {
                    fileSizes[k] = size
                    this.size += size
                    sizeOfGreatestFile = maxOf(sizeOfGreatestFile, size)
                }
            }
        }

        if (json.has("portraitPage")) {  // is a page dummy?
            portraitFile = json.getString("portraitPage")
        }
        if (json.has("landscapePage")) {  // is a page dummy?
            landscapeFile = json.getString("landscapePage")
        }

        val attributes = json.getJSONObject("attributes")

        // parse content data
        val content = json.getJSONArray("content")
        val contentLength = content.length()
        for (i in 0 until contentLength) {
            val contentObject = content.getJSONObject(i)

            if ("Thumbnail" == contentObject.getString("kind")) {
                thumbnail = contentObject.getString("reference")
            }

            // Only the first page of an issue takes a preview image.
            if (index == 0) {  // first page of a publication
                if ("Preview".equals(contentObject.getString("type"), ignoreCase = true)) {
                    if (!contentObject.isNull("size") && "medium" == contentObject.getString("size")) {
                        previewImage = contentObject.getString("reference")
                        if (!previewImage.isNullOrBlank()) {
                            // zero bytes because we don't know the resource's real size but
                            // don't want it included in page calculations
                            fileSizes[previewImage!!] = 0
                        }
                    }
                }
            }

            if ("Background".equals(contentObject.getString("type"), ignoreCase = true)) {
                // Only the Background entry whose reqWidth is exactly "1067" sets pageImage; a
                // later match overwrites an earlier one.
                if ("1067" == contentObject.getString("reqWidth")) {  // Specified resolution type
                    pageImage = contentObject.getString("reference")
                }
            }

            if (hasPdf && "Background".equals(contentObject.getString("type"), ignoreCase = true)) {
                if ("application/pdf" == contentObject.getString("format")) {
                    pagePdf = contentObject.getString("reference")
                    if (!pagePdf.isNullOrEmpty()) {
                        // zero bytes because we don't know the resource's real size but
                        // don't want it included in page calculations
                        fileSizes[pagePdf!!] = 0
                    }
                }
            }
        }

        // An empty SpreadPageName does not mark the page as a spread.
        isSpread = attributes.has("SpreadPageName") && attributes.getString("SpreadPageName").length > 0
        span = attributes.optString("Span")
        width = attributes.getLong("ObjectWidth")
        height = attributes.getLong("ObjectHeight")
        layoutDesk = attributes.getString("LayoutDeskCont")
        if (attributes.has("PageGroup")) {
            pageGroup = attributes.getString("PageGroup")
        }
        sectionName = attributes.getString("SectionName")
        if (attributes.has("Name") && attributes.get("Name") != null) {
            this.name = attributes.getString("Name")
        }
        // optString returns an empty string for a missing Span, so empty is turned back into null
        // to mean no span.
        if (span != null && span!!.isEmpty()) {
            span = null
        }

        // Double division, so a zero height gives Infinity or NaN rather than an exception; e.g.
        // 800 by 1000 gives 0.8.
        aspectRatio = width.toDouble() / height
        statisticsDescription = if (attributes.has("PageNameCont")) attributes.getString("PageNameCont") else ""
        // Falls back to Name when PageNameCont is missing or empty; this throws if Name is absent
        // too.
        if (statisticsDescription.isNullOrEmpty()) {
            statisticsDescription = attributes.getString("Name")
        }
        if (attributes.has("Page")) {
            pageNo = attributes.getString("Page")
        }
    }

    /**
     * The set of enewsFiles relevant for the page. These are the Map keys for [fileSizes].
     */
    val files: Set<String>
        get() = fileSizes.keys

    fun hasPdf(): Boolean {
        return hasPdf
    }

    fun addArticle(article: Article) {
        articles.add(article)
    }

    fun addClickableAd(clickableAd: ClickableAd) {
        clickableAds.add(clickableAd)
    }
}
