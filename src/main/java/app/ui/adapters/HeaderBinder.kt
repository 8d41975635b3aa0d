/*
 * Fills the explanation header: the localized IAB explanation is formatted into the star_at_start
 * string resource, then colored and set in the regular font. When noMargins is set, the text
 * view's layout params are replaced.
 */
package app.ui.adapters

import android.content.Context
import androidx.constraintlayout.widget.ConstraintLayout
import app.consent.ConsentHelper
import app.style.ViewStyles
import com.selmemex.mobilesdk.R
import com.selmemex.mobilesdk.model.configuration.UiConfig

/**
 * Binds data to header section of recyclerview
 */
fun bindPurposeExplanation(
    holder: HeaderViewHolder,
    context: Context,
    regularFontName: String?,
    uiConfig: UiConfig?,
    noMargins: Boolean
) {
    ConsentHelper.langLocalization?.let {
        // A null explanation is passed as an empty argument, so the resource's own text still
        // renders.
        holder.purposeExplanationText.text =
            context.getString(R.string.star_at_start, it.iabExplanation ?: "")
    }

    with(holder) {
        ViewStyles.applyTextColorSafe(
            purposeExplanationText,
            uiConfig?.paragraphFontColor
        )
        ViewStyles.applyCustomFont(purposeExplanationText, regularFontName)

        if (noMargins) {
            // Fresh wrap-content params drop any constraints the previous params held, not only
            // the margins.
            val params = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.WRAP_CONTENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
            )
            params.setMargins(0, 0, 0, 0)
            purposeExplanationText.layoutParams = params
        }


    }
}
