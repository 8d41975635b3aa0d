/*
 * Builds an article image entry from one JSON content object, resolving its image and caption
 * references against an OPS directory path, and produces a thumbnail and a caption HTML page on
 * disk. The constructor sets the directory path first, then reads the attributes, then the content
 * array, so every URL built during parsing carries that prefix. readThumbnailImage decodes the
 * image once into mImage, writes a JPEG thumbnail beside it if none exists, and returns the
 * thumbnail decoded from disk. createImageCaptionUrls fills captionUrl either from a referenced
 * caption file or by writing a page generated from the caption attribute.
 */
package com.valtalia.enews.model

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Log
import com.valtalia.enews.util.CCIImageUtil
import com.valtalia.enews.util.FileBatchIO
import com.valtalia.enews.util.FileManager
import com.valtalia.enews.util.HTMLParserUtil
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import org.apache.commons.io.FilenameUtils
import org.json.JSONException
import org.json.JSONObject

class CCIArticleImageModel @Throws(JSONException::class) constructor(jsonObject: JSONObject, mOPSDirPath: String?) {
    companion object {
        private val TAG = CCIArticleImageModel::class.java.name
    }

    private var mResource: String? = null
    var imageUrl: String? = null
        private set
    /**
     * Decoded image kept across readThumbnailImage calls, so the source file is decoded at most
     * once per instance; this possibly downsampled bitmap is what gets written as the thumbnail.
     */
    private var mImage: Bitmap? = null

    private var mCaptionHtml: String? = null
    var captionUrl: String? = null
        private set
    var caption: String? = null
    var contextual = false
    private var mOpsFilePath: String? = null

    private var mObjectHeight: Long = -1
    private var mObjectWidth: Long = -1

    private var mThumbnailResourceName: String? = null

    /**
     * Pixel edge length below which an image is decoded at full size; see
     * ifImageLessThanThreshold.
     */
    val IMAGE_HEIGHT_WIDTH_THRESHOLD = 600

    init {
        setOpsFilePath(mOPSDirPath)
        parseAttributes(jsonObject)
        parseContents(jsonObject)
    }

    @Throws(JSONException::class)
    private fun parseAttributes(jsonObject: JSONObject) {
        // The attributes object is required: getJSONObject throws JSONException when it is absent,
        // which fails construction.
        val attributes = jsonObject.getJSONObject("attributes")
        if (jsonObject.has("resource")) {
            val resource = jsonObject.getString("resource")
            // This runs before parseContents, so mCaptionHtml is still null here and, during
            // construction, setResource only sets mResource.
            setResource(resource)
        }

        if (attributes.has("ObjectHeight")) {
            // Dimensions arrive as strings; a non-numeric value makes toLong throw
            // NumberFormatException out of the constructor.
            val objectHeight = attributes.getString("ObjectHeight")
            setObjectHeight(objectHeight)
        }
        if (attributes.has("ObjectWidth")) {
            val objectWidth = attributes.getString("ObjectWidth")
            setObjectWidth(objectWidth)
        }

        if (attributes.has("Caption")) {
            caption = attributes.getString("Caption")
        }
    }

    @Throws(JSONException::class)
    private fun parseContents(jsonObject: JSONObject) {
        val contentArray = jsonObject.getJSONArray("content")
        val contentArraySize = contentArray.length()
        // Entries lacking a format, or with a missing or empty reference, are skipped; when
        // several image entries appear, the last one decides imageUrl and contextual.
        for (i in 0 until contentArraySize) {
            val contentElement = contentArray.getJSONObject(i)
            if (contentElement.has("format")) {
                val pResource = if (contentElement.has("reference")) {
                    contentElement.getString("reference")
                } else {
                    ""
                }
                if (pResource.isEmpty()) {
                    continue
                }

                when (val format =
                    contentElement.getString("format")) {
                    "image/jpeg", "image/jpg", "image/png" -> {
                        setImageUrl(pResource)
                        contextual = contentElement.has("type")
                                && contentElement.getString("type") == "Contextual"
                    }
                    "text/html" -> if (pResource.endsWith("caption.html")) {
                        setCaptionHtml(pResource)
                    }
                    else -> Log.w(
                        TAG,
                        "parseContents: Unknown content format : $format"
                    )
                }
            }
        }
    }

    fun setOpsFilePath(pOpsFilePath: String?) {
        mOpsFilePath = pOpsFilePath
    }

    fun setResource(pResource: String) {
        mResource = pResource
        if (mCaptionHtml != null) {
            if (!mCaptionHtml!!.trim { it <= ' ' }.isEmpty()) {
                this.captionUrl = mOpsFilePath + mCaptionHtml
            }
        }
    }

    /**
     * Paths are joined without adding a separator, e.g. OPS path "OPS/" and "images/a.jpg" give
     * "OPS/images/a.jpg".
     */
    fun setImageUrl(imagePath: String) {
        mResource = imagePath
        this.imageUrl = mOpsFilePath + imagePath
    }

    /**
     * The trim removes every character at or below a space, so a whitespace-only resource counts
     * as none.
     */
    fun hasResource(): Boolean = mResource?.trim { it <= ' ' }?.isNotEmpty() == true

    fun hasCaption(): Boolean = caption?.isNotEmpty() == true

    fun setObjectHeight(pObjectHeight: String) {
        mObjectHeight = pObjectHeight.toLong()
    }

    fun setObjectWidth(pObjectWidth: String) {
        mObjectWidth = pObjectWidth.toLong()
    }

    /**
     * True when either side is under 600 px: an 800x500 image stays at full size, while a 1200x900
     * image is sampled by 4 to 300x225.
     */
    private fun ifImageLessThanThreshold(properties: BitmapFactory.Options): Boolean =
        (properties.outHeight < IMAGE_HEIGHT_WIDTH_THRESHOLD) || (properties.outWidth < IMAGE_HEIGHT_WIDTH_THRESHOLD)

    /**
     * Returns null if the source cannot be decoded; otherwise it returns the thumbnail file as
     * decoded, which is null if writing that file failed.
     */
    fun readThumbnailImage(): Bitmap? {
        if (mImage == null) {
            // decode at 1/4 resolution unless the image is below the threshold
            val imageProperties =
                CCIImageUtil.getImagePropertiesSafeMode(this.imageUrl)
            val imagePath = FileManager.getInstance().getPath(imageUrl)

            (if (ifImageLessThanThreshold(imageProperties!!)) null else BitmapFactory.Options().apply {
                inSampleSize = 4
            }).let {
                mImage = BitmapFactory.decodeFile(imagePath, it)
                if (mImage == null) {
                    // Because let is inline, this return leaves readThumbnailImage itself.
                    return null
                }
            }
        }

        generateThumbnailResourceName()
        val lookupThumbnail =
            FileManager.getInstance().getFile(mOpsFilePath + mThumbnailResourceName)
        // An existing thumbnail is reused and never regenerated, even if the source image changes.
        if (!lookupThumbnail.exists()) {
            generateThumbnailImage()
        } else {
            Log.d(
                TAG,
                "thumbnail:$mThumbnailResourceName is available."
            )
        }
        val thumbnailPath =
            FileManager.getInstance().getPath(mOpsFilePath + mThumbnailResourceName)
        return BitmapFactory.decodeFile(thumbnailPath)
    }


    private fun generateThumbnailImage() {
        try {
            val out =
                FileOutputStream(FileManager.getInstance().getFile(mOpsFilePath + mThumbnailResourceName))
            // The in-memory bitmap is written as it is, so the thumbnail keeps the sample size
            // chosen in readThumbnailImage.
            mImage!!.compress(Bitmap.CompressFormat.JPEG, 90, out)
            out.close()
        } catch (e: FileNotFoundException) {
            Log.e(
                TAG,
                "thumbnail image not found with name:$mThumbnailResourceName", e
            )
        } catch (e: IOException) {
            Log.e(
                TAG,
                "failed to create thumbnail image with name:$mThumbnailResourceName", e
            )
        }

    }

    private fun generateThumbnailResourceName() {
        val imagePath = mResource
        // Example: images/photo.png yields images/photo_thumbnail.jpeg; with no dot, or with the
        // only dot at index 0, nothing is stripped before the suffix is added.
        val extension = imagePath!!.lastIndexOf('.')
        val imageExtension = if (extension > 0) imagePath.substring(extension) else ""
        mThumbnailResourceName = imagePath.replace(imageExtension, "") + "_thumbnail.jpeg"
    }

    fun createImageCaptionUrls(pHtml: String?) {
        // Acts only when no caption URL is set yet and caption text exists; a non-empty referenced
        // caption file takes precedence over generating one.
        if (HTMLParserUtil.isEmpty(this.captionUrl) && this.hasCaption()) {
            if (mCaptionHtml != null) {
                if (!mCaptionHtml!!.isEmpty()) {
                    // use predefine caption file name related to the image
                    this.captionUrl = this.mOpsFilePath + this.mCaptionHtml
                    return
                }
            }

            // if there is no caption file name information, create a caption using image file name
            val html = HTMLParserUtil.deleteHtmlTag(pHtml, "img")!!
            val indexBodyTag = html.indexOf("<body>")

            // When <body> is missing or starts the string, no caption page is made and captionUrl
            // stays unset.
            if (indexBodyTag > 0) {
                // Keeps everything up to and including <body>, then replaces the original body
                // with a single caption div.
                val htmlStart = html.substring(0, indexBodyTag + "<body>".length)
                val htmlMiddle = "<div class=\"caption\">" +
                        caption +
                        "</div>"
                val htmlEnd = "</body></html>"
                val content = htmlStart + htmlMiddle + htmlEnd
                val srcImageFile =
                    FileManager.getInstance().getFile(this.imageUrl)
                val srcImageFileName = srcImageFile.name
                Log.d(
                    TAG,
                    "image file name:$srcImageFileName"
                )

                // The name comes from the image file name alone, e.g. images/photo.jpg gives
                // photo_caption.html directly under the OPS path.
                val captionName =
                    FilenameUtils.removeExtension(srcImageFileName) + "_caption.html"
                // An existing caption file is left as it is, so later changes to the caption text
                // do not rewrite it.
                if (!FileManager.getInstance()
                        .getFile(this.mOpsFilePath + captionName).exists()
                ) {
                    // create caption
                    FileBatchIO.write(content, this.mOpsFilePath + captionName)
                }

                this.captionUrl = this.mOpsFilePath + captionName
            }
        }
    }

    /**
     * Only stores the reference; captionUrl is derived from it later by setResource or
     * createImageCaptionUrls.
     */
    fun setCaptionHtml(pCaptionHtml: String?) {
        this.mCaptionHtml = pCaptionHtml
    }

}
