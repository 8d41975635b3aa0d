/*
 * Feeds e-paper items into a RecyclerView and keeps its rows in step with download, edit and
 * selection state. Each public setter first builds an EpaperDiffUtil from the fields as they are
 * now (old) and the incoming values (new), dispatches the result to this adapter, and only then
 * stores the new values. Binding hands every piece of state and all three callbacks to
 * EpaperViewholder, so initOnClick must run before the first bind.
 */
package com.mirelia.epaper.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.mirelia.epaper.adapter.items.EpaperAdapterItem
import com.mirelia.epaper.databinding.ViewholderEpaperBinding
import com.mirelia.epaper.viewholder.EpaperViewholder
import com.squareup.picasso.Picasso

/**
 * When isGridLayout is true, each inflated row is stretched to the full width its grid cell gives
 * it.
 */
internal class EpaperAdapter(
    private val picassoEpaper: Picasso,
    private val isGridLayout: Boolean = false
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Has no default value, so binding a row before initOnClick throws
     * UninitializedPropertyAccessException; the other two callbacks start as no-ops.
     */
    private lateinit var issueClicked: (EpaperAdapterItem) -> Unit
    private var issueLongClicked: (EpaperAdapterItem, Int, Int) -> Unit = { _, _, _ -> }
    private var issueSelected: (EpaperAdapterItem) -> Unit = {}

    private var ePaperList: List<EpaperAdapterItem> = emptyList()
    /**
     * Download percentage keyed by an issue's readerUrl, as EpaperDiffUtil reads it.
     */
    private var downloadProgress: Map<String, Int> = emptyMap()
    private var downloadedIssues: List<EpaperAdapterItem> = emptyList()
    internal var multiSelection: List<EpaperAdapterItem> = emptyList()
    internal var edit: Boolean = false
    private var allDownloaded: Boolean = false
    private var isEpaper: Boolean = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ViewholderEpaperBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        if (isGridLayout) binding.root.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        return EpaperViewholder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is EpaperViewholder) {
            holder.onBind(
                holder.itemView,
                ePaperList[holder.absoluteAdapterPosition],
                isEpaper,
                allDownloaded,
                edit,
                downloadedIssues,
                downloadProgress,
                picassoEpaper,
                multiSelection,
                issueClicked,
                issueLongClicked,
                issueSelected
            )
        }
    }

    override fun getItemCount(): Int = ePaperList.size

    fun setEpaper(
        ePaperList: List<EpaperAdapterItem>,
        downloadProgress: Map<String, Int> = emptyMap(),
        downloadedIssues: List<EpaperAdapterItem> = emptyList(),
        allDownloaded: Boolean = false,
        isEpaper: Boolean = false
    ) {
        // The diff must run before the fields are overwritten, because calculateDiffUtil reads the
        // current fields as the old side; assigning first would make old and new equal and no row
        // would update.
        calculateDiffUtil(
            newEPaperList = ePaperList,
            newDownloadProgress = downloadProgress,
            newDownloadedIssues = downloadedIssues,
            newAllDownloaded = allDownloaded
        )
        this.ePaperList = ePaperList
        this.downloadProgress = downloadProgress
        this.downloadedIssues = downloadedIssues
        this.allDownloaded = allDownloaded
        // isEpaper is not part of the diff, so a changed value reaches only rows that are rebound
        // for another reason.
        this.isEpaper = isEpaper
    }

    fun initOnClick(onIssueClicked: (EpaperAdapterItem) -> Unit) {
        this.issueClicked = onIssueClicked
    }

    fun initOnLongClicked(onIssueLongClicked: (EpaperAdapterItem, Int, Int) -> Unit) {
        this.issueLongClicked = onIssueLongClicked
    }

    fun initOnSelect(onIssueSelected: (EpaperAdapterItem) -> Unit) {
        this.issueSelected = onIssueSelected
    }

    fun setEdit(edit: Boolean) {
        // Only the edit flag changes, so every other diff argument falls back to the stored field
        // on both sides.
        calculateDiffUtil(
            newEdit = edit
        )
        this.edit = edit
    }

    fun setMultiSelection(multiSelection: List<EpaperAdapterItem>) {
        // Passing just the new selection leaves oldMultiSelection at its default, the list still
        // stored, so rows whose membership flips are reported as changed.
        calculateDiffUtil(
            newMultiSelection = multiSelection
        )
        this.multiSelection = multiSelection
    }

    /**
     * Each argument defaults to the matching field, so a caller names only what it changes, and
     * unchanged values compare equal.
     */
    private fun calculateDiffUtil(
        newEPaperList: List<EpaperAdapterItem> = ePaperList,
        newDownloadProgress: Map<String, Int> = downloadProgress,
        newDownloadedIssues: List<EpaperAdapterItem> = downloadedIssues,
        newMultiSelection: List<EpaperAdapterItem> = multiSelection,
        oldMultiSelection: List<EpaperAdapterItem> = multiSelection,
        newEdit: Boolean = edit,
        newAllDownloaded: Boolean = allDownloaded
    ) {
        val diffUtilCallback = EpaperDiffUtil(
            newEPaperList,
            ePaperList,
            newDownloadProgress,
            downloadProgress,
            newDownloadedIssues,
            downloadedIssues,
            newMultiSelection,
            oldMultiSelection,
            newEdit,
            edit,
            newAllDownloaded,
            allDownloaded
        )

        // Runs the diff on the calling thread and notifies this adapter of inserts, removals,
        // moves and changes. For example, if one issue's progress goes from 40 to 60, only that
        // row is reported as changed.
        val diffResult = DiffUtil.calculateDiff(diffUtilCallback)
        diffResult.dispatchUpdatesTo(this)
    }
}
