/*
 * Draws gallery links underlined, fake-bold and light gray, with the same look in every theme.
 */
package com.mirelia.util

import android.content.Context
import android.text.TextPaint
import android.text.style.UnderlineSpan
import androidx.core.content.ContextCompat
import com.mirelia.R

class PresseGalleryLinkSpan(val context: Context): UnderlineSpan() {

    override fun updateDrawState(ds: TextPaint) {
        ds.setUnderlineText(true)
        ds.isFakeBoldText = true
        ds.color = ContextCompat.getColor(context, R.color.lightGray)
    }

}
