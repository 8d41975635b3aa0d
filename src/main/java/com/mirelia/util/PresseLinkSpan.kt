/*
 * Draws links underlined and fake-bold, in white when the dark-mode check reports night mode and
 * in blue otherwise.
 */
package com.mirelia.util

import android.content.Context
import android.content.res.Configuration
import android.text.TextPaint
import android.text.style.UnderlineSpan
import androidx.core.content.ContextCompat
import com.mirelia.R

class PresseLinkSpan(val context: Context): UnderlineSpan() {
    override fun updateDrawState(ds: TextPaint) {
        // Any value from BaseUtils.isDarkmode other than UI_MODE_NIGHT_YES selects the blue
        // branch.
        if(BaseUtils.isDarkmode(context) == Configuration.UI_MODE_NIGHT_YES) {
            ds.setUnderlineText(true)
            ds.isFakeBoldText = true
            ds.color = ContextCompat.getColor(context, R.color.white)
        }

        else {
            ds.setUnderlineText(true)
            ds.isFakeBoldText = true
            ds.color = ContextCompat.getColor(context, R.color.blue)
        }
    }
}
