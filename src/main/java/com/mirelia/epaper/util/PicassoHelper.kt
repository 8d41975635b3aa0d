/*
 * Loads a cover image with Picasso into a custom Target, then scales the decoded bitmap to a fixed
 * dp width before showing it, either whole or cropped to its top half. Each loader stores its
 * Target in the ImageView tag. Picasso holds targets only weakly, so the tag keeps the target
 * alive. On a rebind, the previous target is found in the tag and its request is cancelled, so a
 * late result cannot overwrite the new image. Strings that are not valid URLs are loaded as local
 * file paths.
 */
package com.mirelia.epaper.util

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.webkit.URLUtil
import android.widget.ImageView

import com.mirelia.epaper.R
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target

import java.io.File

object PicassoHelper {
    fun loadPicassoImageCutHalfAndResize(picassoEpaper: Picasso, imageView: ImageView, imageUri: Uri, isLatestNews: Boolean = false) {
        // Target width in pixels is 125 dp normally and 220 dp when isLatestNews is set.
        val desiredWidth = if (!isLatestNews) BaseUtils.dp(imageView.context, 125).toInt() else BaseUtils.dp(imageView.context, 220).toInt()
        val target = object: Target {
            override fun onBitmapLoaded(
                bitmap: Bitmap,
                from: Picasso.LoadedFrom
            ) {
                val width = bitmap.width
                val height = bitmap.height
                // Crops to the top half, then scales so the width is desiredWidth and the shape of
                // that half is kept; for example, a 500×800 bitmap with desiredWidth 250 gives
                // factor 0.5, a 500×400 crop and a 250×200 result.
                val sourceBitmap: Bitmap =
                    Bitmap.createBitmap(bitmap, 0, 0, width, height / 2)
                val widthR: Int = desiredWidth
                val factor: Float = widthR / width.toFloat()
                val heightR = (height * factor).toInt() / 2
                val outputBitmap = Bitmap.createScaledBitmap(sourceBitmap, widthR, heightR, true)
                imageView.setImageBitmap(outputBitmap)

            }
            override fun onBitmapFailed(e: Exception, errorDrawable: Drawable) {
                imageView.setImageDrawable(errorDrawable)
            }
            override fun onPrepareLoad(placeHolderDrawable: Drawable) {
                imageView.setImageDrawable(placeHolderDrawable)
            }
        }
        (imageView.tag as? Target)?.let { picassoEpaper.cancelRequest(it) }
        imageView.tag = target
        // Anything URLUtil rejects, such as a bare path, is wrapped in a File, so remote and local
        // covers get the same placeholder and error drawable.
        if (URLUtil.isValidUrl(imageUri.toString())){
            picassoEpaper.load(imageUri)
                .error(R.drawable.image_placeholder)
                .placeholder(R.drawable.image_placeholder)
                .into(target)
        } else {
            picassoEpaper.load(File(imageUri.toString()))
                .error(R.drawable.image_placeholder)
                .placeholder(R.drawable.image_placeholder)
                .into(target)
        }
    }

    fun loadPicassoImageAndResize(picassoEpaper: Picasso, imageView: ImageView, imageUri: Uri) {
        val desiredWidth = BaseUtils.dp(imageView.context, 110).toInt()
        val target = object: Target {
            override fun onBitmapLoaded(
                bitmap: Bitmap,
                from: Picasso.LoadedFrom
            ) {
                val width = bitmap.width
                val height = bitmap.height
                val sourceBitmap: Bitmap =
                    Bitmap.createBitmap(bitmap, 0, 0, width, height)
                val widthR: Int = desiredWidth
                // Height follows the width ratio, so a 400×600 bitmap scaled to 220 px wide
                // becomes 220×330.
                val factor: Float = widthR / width.toFloat()
                val heightR = (height * factor).toInt()
                val outputBitmap = Bitmap.createScaledBitmap(sourceBitmap, widthR, heightR, true)
                imageView.setImageBitmap(outputBitmap)
            }
            override fun onBitmapFailed(e: Exception, errorDrawable: Drawable) {
                imageView.setImageDrawable(errorDrawable)
            }
            override fun onPrepareLoad(placeHolderDrawable: Drawable) {
                imageView.setImageDrawable(placeHolderDrawable)
            }
        }
        (imageView.tag as? Target)?.let { picassoEpaper.cancelRequest(it) }
        imageView.tag = target
        if (URLUtil.isValidUrl(imageUri.toString())) {
            picassoEpaper.load(imageUri)
                .error(R.drawable.image_placeholder)
                .placeholder(R.drawable.image_placeholder)
                .into(target)
        } else {
            picassoEpaper.load(File(imageUri.toString()))
                .error(R.drawable.image_placeholder)
                .placeholder(R.drawable.image_placeholder)
                .into(target)
        }
    }
}
