/*
 * Turns a stored size step into concrete font sizes. getFontSize reads the step from default
 * shared preferences and uses it to index integer-array resources, while convertFontSize maps a
 * step to a signed dimension offset.
 */
package com.mirelia.util

import android.content.Context
import android.preference.PreferenceManager

import com.mirelia.R

class FontUtil {

	companion object {

		val FONT_SIZE_SETTING = "font_size_setting"
		val FONT_SIZE_GALLERY_TITLE = 0
		val FONT_SIZE_GALLERY_TEXT = 1
		val DEFAULT = 2

		fun getFontSize(context: Context, type: Int): Float {
			// The stored index defaults to 2 and must be a valid index into both size arrays, or
			// the array lookup throws.
			val fontSizeIndex = PreferenceManager
				.getDefaultSharedPreferences(context)
				.getInt(FONT_SIZE_SETTING, DEFAULT)

			return when (type) {
				FONT_SIZE_GALLERY_TITLE -> context.resources.getIntArray(R.array.gallery_title_sizes)[fontSizeIndex].toFloat()
				FONT_SIZE_GALLERY_TEXT -> context.resources.getIntArray(R.array.gallery_text_sizes)[fontSizeIndex].toFloat()
				else -> 0.0f
			}
		}

		/**
		 * The mapping is symmetric around 2: steps 0 and 1 shrink by the second and first
		 * dimension, 3 and 4 grow by them, and 2 or any other value gives 0.
		 */
		fun convertFontSize(context: Context, base: Int): Float {
			return when (base) {
				0 -> -(context.resources.getDimension(R.dimen.secondSize))
				1 -> -(context.resources.getDimension(R.dimen.firstSize))
				3 -> context.resources.getDimension(R.dimen.firstSize)
				4 -> context.resources.getDimension(R.dimen.secondSize)
				else -> 0.0f
			}
		}
	}
}
