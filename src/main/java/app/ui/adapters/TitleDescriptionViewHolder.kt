/*
 * Holds a title row's title and description views, taken from its view binding.
 */
package app.ui.adapters

import androidx.recyclerview.widget.RecyclerView

import app.binding.TitleLayoutBinding

class TitleDescriptionViewHolder(itemBinding: TitleLayoutBinding) : RecyclerView.ViewHolder(itemBinding.root) {
    val titleView = itemBinding.pmTitleTv
    val descriptionView = itemBinding.pmTitleDescTv
}
