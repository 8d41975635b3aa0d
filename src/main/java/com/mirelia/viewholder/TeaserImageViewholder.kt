/*
 * Binds a teaser card that shows only the item's image and opens the item on tap, using one
 * placeholder drawable both while loading and when loading fails.
 */
package com.mirelia.viewholder

import androidx.recyclerview.widget.RecyclerView
import com.mirelia.R
import com.mirelia.core.local.PrefRepo
import com.mirelia.core.model.deepsea.IContentItem
import com.mirelia.databinding.HeadlinesItemTeaserImageBinding
import com.mirelia.util.startContentItem
import com.squareup.picasso.Picasso

class TeaserImageViewholder(private val binding: HeadlinesItemTeaserImageBinding,
                            private val prefRepo: PrefRepo,
): RecyclerView.ViewHolder(binding.root){
    fun onBind(contentItem: IContentItem,
         getAllArticles: () -> List<Any>,
         firstResort: () -> Int,){
        binding.root.setOnClickListener {
            // absoluteAdapterPosition is read when the click happens, not at bind time, so it
            // follows later moves of the row.
            contentItem.startContentItem(prefRepo, absoluteAdapterPosition, binding.root.context,getAllArticles, firstResort)
        }
        Picasso.get().load(contentItem.image?.webUrl)
                .placeholder(R.drawable.image_placeholder)
                .error(R.drawable.image_placeholder)
                .into(binding.ivImage)

    }


}
