/*
 * Picasso transformation that shrinks bitmaps whose longer side exceeds 2048 so that side becomes
 * 2048, keeping the aspect ratio.
 */
package com.mirelia.util

import android.graphics.Bitmap

import com.squareup.picasso.Transformation

class LimitedSizeTransformation: Transformation {

	val MAX_SIZE = 2048

	override fun transform(source: Bitmap?): Bitmap? {
		if (source != null) {
			val maxSize = Math.max(source.width, source.height)
			if (maxSize > MAX_SIZE) {
				// For example, 4096×1024 gives ratio 4, so the result is 2048×512, and 1000×3000
				// gives 683×2048.
				val aspectRatio = source.width.toFloat() / source.height
				val result = if (aspectRatio > 1) {
					val scale: Float = MAX_SIZE / aspectRatio
					Bitmap.createScaledBitmap(
						source,
						MAX_SIZE, Math.round(scale), true
					)
				} else {
					val scale: Float = MAX_SIZE * aspectRatio
					Bitmap.createScaledBitmap(
						source,
						Math.round(scale), MAX_SIZE, true
					)
				}

				// The source is recycled only when a new bitmap replaces it.
				source.recycle()

				return result
			}
			return source
		}
		return null
	}

	override fun key(): String? {
		return "limitedsize"
	}
}
