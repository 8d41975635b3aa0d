package com.valtalia.bookmark.view

import android.graphics.Color
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.valtalia.bookmark.R
import com.valtalia.bookmark.data.BookmarkWrapper
import com.valtalia.bookmark.databinding.ItemBookmarkBinding
import com.valtalia.bookmark.utility.BookmarkUtility
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Thumbnail loading and view updates run in a main-thread scope owned by this holder; its
 * SupervisorJob keeps one failed bind from cancelling later ones.
 */
class BookMarkDataVH(val binding: ItemBookmarkBinding) : RecyclerView.ViewHolder(binding.root) {
    private val viewHolderJob = SupervisorJob()
    private val viewHolderScope = CoroutineScope(Dispatchers.Main + viewHolderJob)
    private var bindJob: Job? = null

    /**
     * Binds the bookmark data to the corresponding UI components.
     */
    fun bind(
        item: BookmarkWrapper,
        listener: OnBookMarkClickedListener,
        list: List<BookmarkWrapper>,
    ) {
        // Set the title of the bookmark item
        binding.tvTitle.text = BookmarkUtility.getTitleByType(item.data, binding.tvTitle.context)

        // Set the subtitle of the bookmark item
        binding.tvSubTitle.text = item.data?.subTitle

        // Every step here runs after the thumbnail decode resumes, so the title and subtitle show
        // before the thumbnail, selection state and click listener are set.
        bindJob?.cancel()
        bindJob = viewHolderScope.launch {
            // Check if the bookmark has a thumbnail image
            val imagePath = item.data?.thumbPath
            // When the decode returns null, the previous bitmap stays in the recycled view.
            if (!imagePath.isNullOrEmpty()) {
                binding.ivThumb.visibility = View.VISIBLE
                // Convert the image file to a Bitmap and set it as the image source
                val bitmap = BookmarkUtility.getImageBitmapFromFile(imagePath)
                if (bitmap != null) {
                    binding.ivThumb.setImageBitmap(bitmap)
                }
            } else {
                // Hide the image view if there is no thumbnail available
                binding.ivThumb.visibility = View.GONE
            }

            // If selection is enabled, show the radio button, otherwise hide it
            if (item.isSelectionEnabled) {
                binding.radioSelection.visibility = View.VISIBLE
            } else {
                binding.radioSelection.visibility = View.GONE
            }

            // Set the checked state of the radio button based on the item's selection state
            binding.radioSelection.isChecked = item.isSelected

            // Set a click listener on the item view
            binding.root.setOnClickListener {
                // adapterPosition is read at click time, so it reflects the current position, not
                // the one at bind.
                listener.onBookmarkClicked(item, adapterPosition)
            }

            // Set the background color of the separator view based on the item's position in the list
            if (list.last() != item) {
                // The item after this one decides the separator: another bookmark row gets a gray
                // line, while a date or publication header gets white. Finding the item uses
                // indexOf, so equal duplicates resolve to the first match.
                if (!list[list.indexOf(item) + 1].isHeader && !list[list.indexOf(item) + 1].shouldShowPubName) {
                    val colorBorder =
                        ContextCompat.getColor(binding.ivThumb.context, R.color.separator_gray)
                    binding.viewSeperator.setBackgroundColor(colorBorder)
                } else {
                    binding.viewSeperator.setBackgroundColor(Color.WHITE)
                }
            } else {
                // The last row always gets the gray separator.
                val colorBorder =
                    ContextCompat.getColor(binding.ivThumb.context, R.color.separator_gray)
                binding.viewSeperator.setBackgroundColor(colorBorder)
            }
        }
    }
}
