/*
 * Binds one issue tile of the e-paper list. It loads the cover through PicassoHelper, formats the
 * publication date, shows download progress and a mask for issues not yet downloaded, and switches
 * between selection mode and normal click handling. All state comes in as arguments, including the
 * edit flag, the selection and the progress map. The tile therefore reflects only the latest bind,
 * and its listeners keep those values until the next one.
 */
package com.mirelia.epaper.viewholder

import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.util.TypedValue
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.mirelia.epaper.R
import com.mirelia.epaper.adapter.items.EpaperAdapterItem
import com.mirelia.epaper.cciDateFormatter
import com.mirelia.epaper.cciDateFormatter2
import com.mirelia.epaper.databinding.ViewholderEpaperBinding
import com.mirelia.epaper.formatter
import com.mirelia.epaper.mysection.EpaperType
import com.mirelia.epaper.util.PicassoHelper
import com.squareup.picasso.Picasso

import org.threeten.bp.LocalDate

import timber.log.Timber

class EpaperViewholder(private val binding: ViewholderEpaperBinding) : RecyclerView.ViewHolder(binding.root) {

    fun onBind(
        itemView: View,
        item: EpaperAdapterItem,
        isEpaper: Boolean,
        allDownloaded: Boolean,
        edit: Boolean,
        downloadedIssues: List<EpaperAdapterItem>,
        downloadProgress: Map<String, Int>,
        picassoEpaper: Picasso,
        multiSelection: List<EpaperAdapterItem>,
        issueClicked: (item: EpaperAdapterItem) -> Unit,
        issueLongClicked: (item: EpaperAdapterItem, x: Int, y: Int) -> Unit,
        onSelected: ((item: EpaperAdapterItem) -> Unit)
    ) {
        val coverUri = when (item) {
            is EpaperAdapterItem.EpaperCCiIssue -> Uri.parse(item.issue.thumbnail)
            is EpaperAdapterItem.EpaperIssue -> Uri.parse(item.issue.coverImageSmallUri)
        }
        // The cover is cropped to its top half when the caller marks the list as e-paper, or for a
        // CCi issue whose objects URL classifies it as EPAPER; everything else is shown whole at
        // 110 dp wide.
        if (isEpaper || (item is EpaperAdapterItem.EpaperCCiIssue && checkType(item) == EpaperType.EPAPER)) {
            // Cut whole image into upper half and resize
            PicassoHelper.loadPicassoImageCutHalfAndResize(picassoEpaper, binding.ivEpaper, coverUri)
        } else {
            PicassoHelper.loadPicassoImageAndResize(picassoEpaper, binding.ivEpaper, coverUri)
        }

        // Epaper Date
        binding.tvDate.text = when (item) {
            is EpaperAdapterItem.EpaperCCiIssue -> {
                try {
                    // Two input patterns are tried in turn; if both fail, the error is logged and
                    // the date is left blank rather than failing the bind.
                    LocalDate.parse(item.issue.pubDateDate, cciDateFormatter).format(formatter)
                } catch (e: Exception) {
                    try {
                        LocalDate.parse(item.issue.pubDateDate, cciDateFormatter2).format(formatter)
                    } catch (e2: Exception) {
                        Timber.e(e2, "DateFomat Epaper")
                        ""
                    }
                }
            }
            is EpaperAdapterItem.EpaperIssue -> item.issue.publishedDateFormatet
        }
        // Download Progress
        if (item is EpaperAdapterItem.EpaperIssue) {
            // Progress is keyed by reader URL; the bar is sized to 90% of the cover's current
            // width, which is 0 if the image view has not been laid out yet. CCi issues never
            // touch the bar's visibility.
            if (downloadProgress.containsKey(item.issue.readerUrl)) {
                    binding.progressBar.apply {
                        layoutParams.width = (binding.ivEpaper.width * 0.9).toInt()
                        visibility = View.VISIBLE
                        downloadProgress[item.issue.readerUrl]?.let { progress = it }
                    }
            } else {
                binding.progressBar.visibility = View.GONE
            }
        }
        // Issues found in downloadedIssues by equality, or every issue when allDownloaded is set,
        // show the plain cover; the rest get a colour mask.
        if (downloadedIssues.any { it == item } || allDownloaded) {
            binding.ivEpaper.foreground = null
        } else {
            binding.ivEpaper.foreground = ColorDrawable(ContextCompat.getColor(itemView.context,
                R.color.epaper_overview_not_downloaded_mask))
        }
        // Logic for showing delete items
        itemView.setOnClickListener {
            // edit is captured at bind time, so a change of mode takes effect only after the tile
            // is bound again.
            if (edit) {
                onSelected(item)
            } else {
                issueClicked(item)
            }
        }
        binding.root.setOnLongClickListener(null)
        if (edit) {
            binding.checkBox.visibility = View.VISIBLE
            binding.checkBox.isChecked = multiSelection.any { it == item }
        } else {
            binding.checkBox.visibility = View.GONE
            // The long-click listener is cleared on every bind and only set here, so a recycled
            // view does not keep one from an earlier bind.
            if (!allDownloaded) {
                binding.root.setOnLongClickListener {
                    val location = IntArray(2)
                    binding.ivEpaper.getLocationInWindow(location)

                    val disp = itemView.context.resources.displayMetrics

                    // The reported point is the cover's window position shifted left by 20 dp and
                    // up by 25 dp; for example, at density 2 a cover at (100, 300) reports (60,
                    // 250).
                    val offSet = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20f, disp).toInt()
                    val offSet2 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 25f, disp).toInt()
                    issueLongClicked(item, location[0] - offSet, location[1] - offSet2)
                    return@setOnLongClickListener true
                }
            }
        }
    }

    private fun checkType(item: EpaperAdapterItem.EpaperCCiIssue): EpaperType {
        return item.issue.cciObjectsJsonUrl?.let {
            // A null objects URL, or one matching neither keyword, counts as EPAPER; the
            // schaufenster check runs first, so a URL containing both words is SHOWCASE.
            if (it.contains("schaufenster")) {
                EpaperType.SHOWCASE
            } else if (it.contains("magazine")) {
                EpaperType.MAGAZINE
            } else {
                EpaperType.EPAPER
            }}
    ?: EpaperType.EPAPER
    }
}
