package com.valtalia.bookmark.view

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.valtalia.bookmark.data.BookmarkWrapper
import com.valtalia.bookmark.databinding.ItemBookmarkBinding
import com.valtalia.bookmark.databinding.ItemHeaderBinding
import com.valtalia.bookmark.databinding.ItemPublicationHeaderBinding

/**
 * Rows come in three kinds: publication header, date header and bookmark content, chosen per item
 * in getItemViewType.
 */
class BookmarkAdapter(private var listener: OnBookMarkClickedListener) :
    ListAdapter<BookmarkWrapper, RecyclerView.ViewHolder>(BookMarkDiffCallback()) {
    /**
     * These values must stay distinct, since onCreateViewHolder matches on them to pick a layout.
     */
    private var VIEW_HEADER = 0
    private val VIEW_CONTENT = 1
    private val VIEW_PUB_NAME = 2

    /**
     * Create ViewHolder instances based on the view type.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Return the appropriate ViewHolder based on the view type.
        if (viewType == VIEW_HEADER) {
            val binding = ItemHeaderBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            return BookmarkHeaderVH(binding)
        } else if (viewType == VIEW_CONTENT) {
            val binding = ItemBookmarkBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            return BookMarkDataVH(binding)
        } else if (viewType == VIEW_PUB_NAME) {
            val binding = ItemPublicationHeaderBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            return BookmarkPubHeaderVH(binding)
        } else {
            // Return a default ViewHolder in case of an unknown view type.
            val binding = ItemPublicationHeaderBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            // Any unrecognised view type falls back to the publication header layout.
            return BookmarkPubHeaderVH(binding)
        }
    }

    /**
     * Bind data to the corresponding ViewHolder based on the view type.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is BookMarkDataVH) {
            val item = getItem(position)
            // The whole current list is passed so the holder can inspect its neighbouring row.
            holder.bind(item, listener, currentList)
        } else if (holder is BookmarkHeaderVH) {
            val item = getItem(position)
            holder.bind(item)
        } else {
            val item = getItem(position)
            (holder as BookmarkPubHeaderVH).bind(item, currentList)
        }
    }

    /**
     * Returns the view type based on the item position.
     */
    override fun getItemViewType(position: Int): Int {
        // Return the appropriate view type based on the item's properties.
        return if (getItem(position).shouldShowPubName) {
            // shouldShowPubName takes precedence over isHeader when both are set.
            VIEW_PUB_NAME
        } else {
            if (getItem(position).isHeader) VIEW_HEADER else VIEW_CONTENT
        }
    }

    /**
     * DiffUtil callback implementation for efficient list updates.
     */
    class BookMarkDiffCallback : DiffUtil.ItemCallback<BookmarkWrapper>() {
        /**
         * Items are matched by full equality, so any changed field counts as a different item
         * rather than an updated one.
         */
        override fun areItemsTheSame(
            oldItem: BookmarkWrapper, newItem: BookmarkWrapper
        ): Boolean {
            // Check if the old and new items are equal.
            return oldItem == newItem
        }

        /**
         * Contents count as unchanged whenever the bookmark ids match; two items whose data is
         * null also compare as the same.
         */
        override fun areContentsTheSame(
            oldItem: BookmarkWrapper, newItem: BookmarkWrapper
        ): Boolean {
            // Check if the contents of the old and new items are the same.
            return oldItem.data?.id == newItem.data?.id
        }
    }
}
