/*
 * Holds a collapsible header's views; bindExpandableTitle keeps the expanded state as a tag on
 * titleView.
 */
package app.ui.adapters

import androidx.recyclerview.widget.RecyclerView

import app.binding.ShowHideListBinding

internal class ExpandableTitleViewHolder(itemBinding: ShowHideListBinding) : RecyclerView.ViewHolder(itemBinding.root) {
    val titleView = itemBinding.tvExpandTitle
    val expandArrowLayout = itemBinding.pmPdFirstExpandableTitle
}
