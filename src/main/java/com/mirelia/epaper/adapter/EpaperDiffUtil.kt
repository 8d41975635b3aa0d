/*
 * Tells DiffUtil which e-paper rows stay the same item and which must be redrawn, comparing an old
 * and a new snapshot of the list together with download progress, downloaded issues, selection,
 * edit mode and the all-downloaded flag. Identity is plain equality of list entries. Content
 * equality depends on per-row and global state, so toggling edit mode marks every matched row as
 * changed.
 */
package com.mirelia.epaper.adapter

import androidx.recyclerview.widget.DiffUtil
import com.mirelia.epaper.adapter.items.EpaperAdapterItem

internal class EpaperDiffUtil(
    private val newEPaperList: List<EpaperAdapterItem>,
    private val oldEPaperList: List<EpaperAdapterItem>,
    private val newDownloadProgress: Map<String, Int>,
    private val oldDownloadProgress: Map<String, Int>,
    private val newDownloadedIssues: List<EpaperAdapterItem>,
    private val oldDownloadedIssues: List<EpaperAdapterItem>,
    private val newMultiSelection: List<EpaperAdapterItem>,
    private val oldMultiSelection: List<EpaperAdapterItem>,
    private val newEdit: Boolean,
    private val oldEdit: Boolean,
    private val newAllDownloaded: Boolean,
    private val oldAllDownloaded: Boolean
) : DiffUtil.Callback() {
    override fun getOldListSize(): Int = oldEPaperList.size
    override fun getNewListSize(): Int = newEPaperList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Uses the item's own equals, so an item whose fields change is seen as removed and
        // re-added rather than updated.
        return oldEPaperList[oldItemPosition] == newEPaperList[newItemPosition]
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return if (oldEPaperList[oldItemPosition] is EpaperAdapterItem.EpaperIssue && newEPaperList[newItemPosition] is EpaperAdapterItem.EpaperIssue) {
            val oldIssue = (oldEPaperList[oldItemPosition] as EpaperAdapterItem.EpaperIssue).issue
            val newIssue = (newEPaperList[newItemPosition] as EpaperAdapterItem.EpaperIssue).issue
            // Issues are matched by readerUrl in the progress map and the downloaded list. For
            // example, an issue at 30 in both maps whose downloaded status went from false to true
            // is reported as changed.
            oldDownloadProgress[oldIssue.readerUrl] == newDownloadProgress[newIssue.readerUrl]
                && (oldDownloadedIssues.any { (it as? EpaperAdapterItem.EpaperIssue)?.issue?.readerUrl == oldIssue.readerUrl }
                == newDownloadedIssues.any { (it as? EpaperAdapterItem.EpaperIssue)?.issue?.readerUrl == newIssue.readerUrl })
                && oldEdit == newEdit
                && (oldMultiSelection.contains(oldEPaperList[oldItemPosition]) == newMultiSelection.contains(newEPaperList[newItemPosition]))
                && oldAllDownloaded == newAllDownloaded
        } else {
            // Non-issue rows have no download state, so only the global flags and their selection
            // membership are compared.
            oldEdit == newEdit
                && (oldMultiSelection.contains(oldEPaperList[oldItemPosition]) == newMultiSelection.contains(newEPaperList[newItemPosition]))
                && oldAllDownloaded == newAllDownloaded
        }
    }
}
