/*
 * Row holder for a publication-name header, showing pubName with an optional separator above it.
 */
package com.valtalia.bookmark.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.valtalia.bookmark.data.BookmarkWrapper
import com.valtalia.bookmark.databinding.ItemPublicationHeaderBinding

class BookmarkPubHeaderVH(val binding: ItemPublicationHeaderBinding) :
    RecyclerView.ViewHolder(binding.root) {
    
    fun bind(item: BookmarkWrapper, list: List<BookmarkWrapper>) {
        // The separator is hidden only for the first entry in the list. The list must be
        // non-empty, or first() throws.
        if (list.first() == item) {
            binding.tvSeparator.visibility = View.GONE
        } else {
            binding.tvSeparator.visibility = View.VISIBLE
        }
        binding.tvPubName.text = item.pubName
    }
}
