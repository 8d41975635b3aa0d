/*
 * Fills a title-and-description row. The description receives HTML text and a link click listener.
 * Then both views take colors and the regular font from the optional UiConfig, and any null fields
 * are passed on unchanged to the style helpers.
 */
package app.ui.adapters

import app.consent2.LinkClickListener
import app.style.applyCustomFont
import app.style.applyLinkTextColor
import app.style.applyTextColorSafe
import com.selmemex.mobilesdk.model.configuration.UiConfig

object DescriptionBinder {

    fun bindDescription(
        title: String?,
        description: String?,
        holder: TitleDescriptionViewHolder,
        regularFontName: String?,
        uiConfig: UiConfig?,
        linkClickListener: LinkClickListener,
    ) {
        with(holder.descriptionView) {
            setHTMLText(description)
            setLinkClickListener(linkClickListener)
        }
        holder.titleView.text = title
        // The title uses the tab title color and the description uses the paragraph color. A null
        // uiConfig passes null to applyTextColorSafe.
        holder.titleView.applyTextColorSafe(uiConfig?.tabTitleFontColor)
        holder.titleView.applyCustomFont(regularFontName)
        holder.descriptionView.applyTextColorSafe(uiConfig?.paragraphFontColor)
        // Link color comes from accentFontColor or falls back to #ff8b00
        holder.descriptionView.applyLinkTextColor(
            uiConfig?.accentFontColor ?: "#ff8b00"
        )
        holder.descriptionView.applyCustomFont(regularFontName)
    }
}
