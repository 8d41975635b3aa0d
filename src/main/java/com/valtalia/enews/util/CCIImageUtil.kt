/*
 * Loads local images scaled down to fit a given display size. The path is read bounds, then
 * compute the requested size, then pick a power-of-two sample size, then decode the file. File
 * paths come from FileManager for the given URL. Callers get null, or an unchanged ImageView, when
 * the image cannot be read.
 */
package com.valtalia.enews.util

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Log
import android.widget.ImageView

object CCIImageUtil {

    private val TAG = CCIImageUtil::class.java.name

    /**
     * Given url, set the target (imageView) with the bitmap
     */
    @JvmStatic
    fun setImageInImageViewSafeMode(imageUrl: String, imageView: ImageView, displayWidth: Int, displayHeight: Int) {

        // When decoding fails, a warning is logged and the ImageView keeps whatever it showed
        // before.
        val finalBitmap = CCIImageUtil.getBitmapInSafeMode(imageUrl, displayWidth, displayHeight)

        if (finalBitmap != null) {
            imageView.setImageBitmap(finalBitmap)
        } else {
            Log.w(CCIImageUtil.TAG, "Could not find or decode image with url : $imageUrl")
        }
    }

    /**
     * A missing file or one with unreadable bounds leaves outWidth or outHeight non-positive, so
     * decoding is skipped and the result is null.
     */
    @JvmStatic
    fun getBitmapInSafeMode(imageUrl: String?, displayWidth: Int, displayHeight: Int): Bitmap? {

        var finalBitmap: Bitmap? = null

        // First decode with inJustDecodeBounds=true to check dimensions
        val imageProperties = CCIImageUtil.getImagePropertiesSafeMode(imageUrl)

        if (imageProperties != null && imageProperties.outWidth > 0 && imageProperties.outHeight > 0) {

            val options = BitmapFactory.Options()

            // Calculate the ratio between the display size and the image size
            val widthRatio = CCIImageUtil.calculateDimensionRatio(imageProperties.outWidth, displayWidth)
            // The ratio is display size divided by image size. For an image 2000 wide on a display
            // 1080 wide, it is 0.54.
            val heightRatio = CCIImageUtil.calculateDimensionRatio(imageProperties.outHeight, displayHeight)

            // Calculate the dimensions to request
            val widthToRequest = CCIImageUtil.calculateDimensionToRequest(imageProperties.outWidth, widthRatio)
            // The image dimension times its ratio gives back about the display dimension,
            // truncated: 2000 × 0.54 = 1080.
            val heightToRequest = CCIImageUtil.calculateDimensionToRequest(imageProperties.outHeight, heightRatio)

            // Calculate inSampleSize
            options.inSampleSize = CCIImageUtil.calculateInSampleSize(
                    imageProperties, widthToRequest, heightToRequest)

            // Decode bitmap with inSampleSize set
            finalBitmap = BitmapFactory.decodeFile(FileManager.getInstance().getPath(imageUrl), options)
        }

        return finalBitmap
    }

    /**
     * The returned options hold only bounds, because no pixel data is decoded. On failure they are
     * still returned, and the caller checks outWidth and outHeight.
     */
    @JvmStatic
    fun getImagePropertiesSafeMode(imageUrl: String?): BitmapFactory.Options? {

        var options: BitmapFactory.Options? = null

        try {
            // First decode with inJustDecodeBounds=true to check dimensions
            options = BitmapFactory.Options()
            options.inJustDecodeBounds = true

            BitmapFactory.decodeFile(FileManager.getInstance().getPath(imageUrl), options)

        } catch(e: Exception) {
            Log.w(TAG, "Exception occured during getting imageProperties : ", e)
        }

        return options
    }

    /**
     * The sample size doubles while both halved dimensions, divided by it, still reach the
     * requested size. For a 4000 × 3000 image and a 1000 × 750 request, the halves are 2000 and
     * 1500. Dividing by 1 and then 2 both pass, but dividing by 4 gives 375, which is below 750,
     * so the result is 4 and the decode comes out at 1000 × 750.
     */
    fun calculateInSampleSize(options: BitmapFactory.Options, reqWidth: Int, reqHeight: Int): Int {

        // Raw height and width of image
        val height = options.outHeight
        val width = options.outWidth
        var inSampleSize = 1

        Log.d(TAG, "Bitmap actual width , height : " + width.toString() + " , " + height.toString())
        Log.d(TAG, "Bitmap requested width , height : " + reqWidth.toString() + " , " + reqHeight.toString())

        // An image already within the requested size is decoded at full size with a sample size of
        // 1.
        if (height > reqHeight || width > reqWidth) {

            try {
                val halfHeight = height / 2
                val halfWidth = width / 2

                while (halfHeight/inSampleSize >= reqHeight && halfWidth/inSampleSize >= reqWidth) {
                    inSampleSize *= 2
                }
            } catch(e: Exception) {
                Log.e(TAG, "Got exception when image scalling : " + e)
                return inSampleSize
            }
        }

        Log.d(TAG, " inSampleSize : " + inSampleSize.toString())
        return inSampleSize
    }

    /**
     * Callers pass only positive image dimensions here, so the division is never by zero.
     */
    private fun calculateDimensionRatio(imageDimension: Int,
                                        screenDimension: Int): Float {

        return screenDimension.toFloat() / imageDimension
    }

    private fun calculateDimensionToRequest(imageOriginalWidth: Int, ratio: Float): Int {
        return (imageOriginalWidth * ratio).toInt()
    }
}
