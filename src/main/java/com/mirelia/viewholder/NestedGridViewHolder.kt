/*
 * Shows one grid section of a headlines list: the outer holder builds a fresh inner adapter and
 * grid layout manager on each bind, and the inner adapter chooses a free-HTML or headline card for
 * each cell. Null slots still take up cells but are hidden. Whether a headline card shows its
 * image can depend on the first-row item in the same column and on the first ContentItem that
 * getAllArticles returns.
 */
package com.mirelia.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.mirelia.R
import com.mirelia.core.bookmark.BookmarkService
import com.mirelia.core.local.PrefRepo
import com.mirelia.core.local.content.BookmarkStorage
import com.mirelia.core.manager.DidomiManager
import com.mirelia.core.manager.TrackingManager
import com.mirelia.core.model.deepsea.ContentItem
import com.mirelia.core.model.deepsea.HeadlinesFreeHtmlContentItem
import com.mirelia.core.model.deepsea.IContentItem
import com.mirelia.util.startContentItem
import com.selvivex.pianoabohublibandroid.init.PianoAbohubApi
import kotlinx.coroutines.CoroutineScope

@kotlinx.coroutines.ExperimentalCoroutinesApi
class NestedGridViewHolder(itemView: View,
                           private val recycler: RecyclerView?,
                           private val trackingManager: TrackingManager,
                           private val prefRepo: PrefRepo, private val bookmarkService: BookmarkService, private val pianoAbohubApi: PianoAbohubApi, private val basicAuthCredentials: Pair<String, String>?, private val didomiManager: DidomiManager, private val bookmarkStorage: BookmarkStorage, private val scope: CoroutineScope) : RecyclerView.ViewHolder(itemView) {

    val mRecyclerview: RecyclerView = this.itemView.findViewById(R.id.recyclerViewGrid)

    /**
     * cols must be at least 3, because the grid uses cols - 2 columns and GridLayoutManager
     * rejects a span count below 1; cols = 4, for example, gives two columns.
     */
    fun onBindViewHolder(contentItems: Array<IContentItem?>, ressortName: String, isHeadlines: Boolean, cols: Int, isBreakfastTime : Boolean,  getAllArticles: () -> List<Any>, firstResort: () -> Int) {

        mRecyclerview.adapter = NestedGridAdapterRecycler(contentItems, position, cols - 2, ressortName, isHeadlines, cols, isBreakfastTime, basicAuthCredentials, scope, getAllArticles, firstResort)
        // Scrolling stays with the enclosing list rather than the inner grid.
        mRecyclerview.isNestedScrollingEnabled = false
        mRecyclerview.layoutManager = GridLayoutManager(itemView.context, cols - 2)
        mRecyclerview.setHasFixedSize(true)

    }

    /**
     * position is the outer holder's position at bind time; gridWidth equals the span count, so
     * position % gridWidth in onBindViewHolder is a cell's column.
     */
    inner class NestedGridAdapterRecycler(val content: Array<IContentItem?>, val position: Int, val gridWidth: Int, val ressortName: String, val isHeadlines: Boolean, val cols: Int, val isBreakfastTime: Boolean, val basicAuthCredentials: Pair<String, String>?, val scope: CoroutineScope,  val getAllArticles: () -> List<Any>, val firstResort: () -> Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        val VIEW_TYPE_NORMAL = 1
        val VIEW_TYPE_FREE_HTML = 3

        override fun getItemViewType(position: Int): Int {
            // A null slot is not a free-HTML item, so it gets the normal type.
            return when (content[position]) {
                is HeadlinesFreeHtmlContentItem -> VIEW_TYPE_FREE_HTML
                else -> VIEW_TYPE_NORMAL
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return if (viewType == VIEW_TYPE_FREE_HTML) {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.headlines_free_html, parent, false)
                FreeHTMLViewHolder(view, basicAuthCredentials, didomiManager, scope)
            } else {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.headlines_item, parent, false)
                HeadlinesViewHolder(view, trackingManager, prefRepo , bookmarkService, pianoAbohubApi, bookmarkStorage, this@NestedGridViewHolder.recycler?.resources)
            }
        }


        /**
         * Recycled holders must be reset on every bind; a null item hides the view and a
         * non-null item makes it visible again.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // getAllArticles is called again below and must return the same list, because this
            // index is applied to the second result.
            val allArticleIndex = getAllArticles().indexOfFirst { it is ContentItem }

            val contentItem = content[position]
            val context = holder.itemView.context

            if (contentItem != null) {
                holder.itemView.visibility = View.VISIBLE
                if (contentItem is HeadlinesFreeHtmlContentItem && holder is FreeHTMLViewHolder) {
                    holder.init(contentItem.data)
                } else {
                    // Reached for every non-null item that is not free HTML, and for a free-HTML
                    // item bound to a holder of another type.
                    val holderH = holder as HeadlinesViewHolder

                    val contentItemFirst = getAllArticles()[allArticleIndex] as IContentItem

                    with (holderH) {
                        if ((contentItemFirst.packages?.size ?: 0) < 3) { // with fewer than 3 content packages, rows below the first depend on the first row's images
                            if (position >= gridWidth) { // always show image of first row contentItems in grid view
                                val firstGridRowContentItem = content[position % gridWidth]
                                // With gridWidth 2, position 3 checks content[1]: an image URL
                                // there hides this card's image, and no URL shows it.
                                if (firstGridRowContentItem?.image?.webUrl != null) mIvImage?.visibility = View.GONE
                                else mIvImage?.visibility = View.VISIBLE
                                // Leaves only the with block, so initUI and the click listener
                                // still run.
                                return@with
                            }
                        }
                        mIvImage?.visibility = View.VISIBLE
                    }
                    // this.position is the adapter field, the outer row's position, while the
                    // click listener below gets the cell index.
                    holderH.initUI(context, this.position, contentItem, holderH, ressortName, isHeadlines, cols, isBreakfastTime, scope , getAllArticles)

                    holder.itemView.setOnClickListener { contentItem.startContentItem(prefRepo, position , context, getAllArticles, firstResort) }
                }
            } else {
                holder.itemView.visibility = View.GONE
            }
        }

        override fun getItemCount(): Int {
            // Null slots count too, since they bind as hidden cells.
            return content.size
        }
    }
}
