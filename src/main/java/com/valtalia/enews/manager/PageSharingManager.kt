/*
 * Tracks which page indexes are selected for sharing and writes downscaled JPEG copies of page
 * images into a per-issue "_share" temp folder, returning file URIs for them. Calling initiate for
 * an issue clears the selection and recreates the folder that getTempImageUri writes into.
 * getTempImageUri sizes the output from a settings width and keeps the page's aspect ratio.
 */
package com.valtalia.enews.manager

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.RectF
import android.net.Uri
import android.util.Log

import com.valtalia.enews.model.Issue
import com.valtalia.enews.model.Page
import com.valtalia.enews.settings.CCISettingsManager
import com.valtalia.enews.util.FileManager

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import kotlin.math.ceil
import kotlin.math.max

enum class PageSharingManager {
    INSTANCE;

    /**
     * Keeps insertion order and allows duplicates, and is shared by every caller of the single
     * INSTANCE.
     */
    private val selectedIndexes = ArrayList<Int>()


    /**
     * Returns the backing list itself, so later adds and resets show through to the caller.
     */
    fun getSelectedPageIndexes(): List<Int> {
        return selectedIndexes
    }
    fun addSelectedPageIndex(selectedIndex: Int) {
        selectedIndexes.add(selectedIndex)
    }
    fun reset() {
        selectedIndexes.clear()
    }

    fun initiate(issueId: String) {
        reset()
        Log.d(TAG, "deleting cache folder for issue: $issueId")
        // Deleting first clears images from an earlier session, which matters because
        // getTempImageUri reuses any file already present.
        FileManager.getInstance().deleteTemp(issueId + "_share")
        val shareTempFolder = File(FileManager.getInstance().getTempPath(issueId + "_share"))
        if (!shareTempFolder.exists()) {
            Log.d(TAG, "creating cache folder for issue: $issueId")
            shareTempFolder.mkdir()
        }
    }

    private fun getTempImageFile(issueId: String, pName: String?): File {
        return File(FileManager.getInstance().getTempPath("${issueId}_share"), pName)
    }

    fun getTempImageUri(issue: Issue, page: Page): Uri? {
        if (page.pageImage == null) {
            Log.w(TAG, "page image name is null")
            return null
        }
        Log.d(TAG, "started image information gathering image: ${page.pageImage}")
        try {
            val imagePath = issue.getFile(page.pageImage)
            var imageStream: InputStream = FileInputStream(imagePath)

            // first pass only reads the image dimensions
            val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            BitmapFactory.decodeStream(imageStream, null, options)
            imageStream.close()

            val originalWidth = options.outWidth
            val originalHeight = options.outHeight

            Log.d(TAG, "started image output size calculation for image: ${page.pageImage}")
            // Digital issues and spreads get double width, for example 800 becomes 1600.
            val maxContentWidth = CCISettingsManager.INSTANCE.cciEmbedKitSettings.shareImageContentWidth * (if (issue.isDigital || page.isSpread) 2 else 1)
            // Height follows the aspect ratio: a 2000x3000 page at width 800 gives ceil(3000 /
            // 2000 * 800) = 1200.
            val maxContentHeight = ceil(originalHeight.toFloat() / originalWidth * maxContentWidth.toFloat()).toInt()

            imageStream = FileInputStream(imagePath)
            // With those numbers the sample size is max(2000 / 800, 3000 / 1200) = 2. Integer
            // division gives 0 when the page is smaller than the target, and BitmapFactory treats
            // that as no subsampling.
            val options2 = BitmapFactory.Options().apply { inSampleSize = max(originalWidth / maxContentWidth, originalHeight / maxContentHeight) }

            val temp = BitmapFactory.decodeStream(imageStream, null, options2) ?: return null
            // CENTER picks one uniform scale, so a 1000x1500 subsampled bitmap gets 0.8 and
            // becomes 800x1200.
            val matrix = Matrix().apply { setRectToRect(RectF(0f, 0f, temp.width.toFloat(), temp.height.toFloat()), RectF(0f, 0f, maxContentWidth.toFloat(), maxContentHeight.toFloat()), Matrix.ScaleToFit.CENTER) }
            val matrixArray = FloatArray(9).apply { matrix.getValues(this) }
            Log.d(TAG, "started image scaling for image: ${page.pageImage}")
            val scaledBitmap = Bitmap.createScaledBitmap(temp,
                    (temp.width * matrixArray[Matrix.MSCALE_X]).toInt(),
                    (temp.height * matrixArray[Matrix.MSCALE_Y]).toInt(), false)

            try {
                val tempImageFile = getTempImageFile(issue.id, page.pageImage)
                // An existing file is returned as is and not rewritten.
                if (!tempImageFile.exists()) {
                    Log.d(TAG, "generating temporary image with name:$tempImageFile")
                    val out = FileOutputStream(tempImageFile)
                    scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)
                }
                return Uri.parse("file://" + tempImageFile.absolutePath)
            } catch (ex: Exception) {
                Log.e(TAG, "failed to create output file:${ex.message}", ex)
            }
        } catch (ex: IOException) {
            Log.e(TAG, ex.message, ex)
        }
        // Reached when decoding fails or an exception was caught and logged.
        return null
    }

    companion object {
        private val TAG = PageSharingManager::class.java.name
    }
}
