package app.ui.adapters

import androidx.core.content.ContextCompat

import com.selmemex.mobilesdk.R
import com.selmemex.mobilesdk.model.configuration.UiConfig

import app.style.applyCustomFont
import app.style.applyEndIcon
import app.style.applyIconTint
import app.style.applyTextColorSafe

/**
 * Performs UI binding for a collapsible group title
 */
internal fun bindExpandableTitle(holder: ExpandableTitleViewHolder, boldFontName: String?, listener: ExpandListener, uiConfig: UiConfig?, name: String, listIndex: Int, contentDescription: String) {
    // Set label and styling
    holder.titleView.applyTextColorSafe(uiConfig?.paragraphFontColor)
    holder.titleView.text = name
    holder.titleView.contentDescription = contentDescription
    holder.titleView.applyCustomFont(boldFontName)

    // Apply arrow icon and color
    holder.titleView.applyIconTint(uiConfig?.accentFontColor)
    // Reuses the current end drawable, index 2, and retints it; this throws if the title has fewer
    // than three compound drawables.
    holder.titleView.applyEndIcon(holder.titleView.compoundDrawables[2], uiConfig?.accentFontColor)

    // Listener triggers list expansion logic
    holder.expandArrowLayout.setOnClickListener { handleExpandClick(listener, listIndex, holder, uiConfig) }
}

/**
 * Expand/collapse header click trigger
 */
private fun handleExpandClick(listener: ExpandListener, listIndex: Int, holder: ExpandableTitleViewHolder, uiConfig: UiConfig?) {
    // The list is notified before the arrow flips, so the arrow reflects the state after the
    // toggle.
    listener.onShowHideList(listIndex)
    toggleExpandArrow(holder, uiConfig)
}

/**
 * Toggles arrow icon and updates expand state tag
 */
private fun toggleExpandArrow(holder: ExpandableTitleViewHolder, uiConfig: UiConfig?) {
    // Current state derived from view tag
    val isExpanded = holder.titleView.getTag(R.drawable.lr_privacy_manager_ic_arrow_up) as? Boolean ?: false

    if (isExpanded) {
        holder.titleView.applyEndIcon(
            ContextCompat.getDrawable(
                holder.expandArrowLayout.context,
                R.drawable.lr_privacy_manager_ic_arrow_down_white
            ), uiConfig?.accentFontColor
        )
    } else {
        holder.titleView.applyEndIcon(
            ContextCompat.getDrawable(
                holder.expandArrowLayout.context,
                R.drawable.lr_privacy_manager_ic_arrow_up
            ), uiConfig?.accentFontColor
        )
    }
    // Update tag after toggle to persist expand state
    setExpanded(holder, !isExpanded)
}

/**
 * Stores expand/collapse state on the view
 */
private fun setExpanded(holder: ExpandableTitleViewHolder, expanded: Boolean) { holder.titleView.setTag(R.drawable.lr_privacy_manager_ic_arrow_up, expanded) }
