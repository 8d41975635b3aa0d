/*
 * Holds a widget's resource path, its object size and an optional first-element image, and turns
 * that image into a scaled thumbnail. The ops path, first-element resource and both sizes must be
 * set before setFirstImage, because it joins the ops path and resource into a file path and sizes
 * the thumbnail from the stored dimensions.
 */
package com.valtalia.enews.model

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.ThumbnailUtils
import com.valtalia.enews.util.FileManager

class CCIArticleWidgetModel {
    var resource: String? = null // e.g Masterformat/16898/index.html

    var url: String? = null // full url

    private var mOpsFilePath : String? = null

    private var mObjectHeight: Long = 0

    private var mObjectWidth: Long = 0

    var firstElementImageUrl: String? = null
        private set

    private var mFirstElementResource: String? = null

    fun setOpsFilePath(pOpsFilePath: String?) {
        mOpsFilePath = pOpsFilePath
    }

    /**
     * toLong throws NumberFormatException when the text is not a whole number.
     */
    fun setObjectHeight(pObjectHeight: String) {
        mObjectHeight = pObjectHeight.toLong()
    }

    fun setObjectWidth(pObjectWidth: String) {
        mObjectWidth = pObjectWidth.toLong()
    }

    fun setFirstElementResource(pFirstElementResource: String?) {
       mFirstElementResource = pFirstElementResource
    }

    var firstElementImage: Bitmap? = null
        private set

    var isDownloaded = false

    /**
     * Width is divided as a float, so 400 by 300 gives about 1.333 rather than the integer 1.
     */
    fun getAspectRatio(): Float {
        return mObjectWidth / mObjectHeight.toFloat()
    }

    fun setFirstImage() {
        if (mFirstElementResource != null) {
            // The decode reads from mOpsFilePath plus mFirstElementResource.
            firstElementImage = BitmapFactory.decodeFile(FileManager.getInstance().getPath(mOpsFilePath + mFirstElementResource))
            if (firstElementImage != null) {
                // The thumbnail is half the object size, so an object of 400 by 300 gives 200 by
                // 150.
                val thumbImage: Bitmap? =
                    ThumbnailUtils.extractThumbnail(
                        firstElementImage!!,
                        mObjectWidth.toInt() / 2,
                        mObjectHeight.toInt() / 2
                    )
                if (thumbImage != null) {
                    firstElementImage = thumbImage
                }
            } else {
                // When decoding returns null, only the joined path is kept in firstElementImageUrl
                // and firstElementImage stays null.
                firstElementImageUrl = mOpsFilePath + mFirstElementResource
            }
        }
    }

    companion object {
        private val TAG: String = CCIArticleWidgetModel::class.java.name
    }
}
