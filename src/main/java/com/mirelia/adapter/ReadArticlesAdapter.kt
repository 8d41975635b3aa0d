/*
 * Shows saved articles in a RecyclerView, sorted newest first by save date, with sticky headers
 * that group them into today, the last seven days and older. Each row is bound from the article's
 * content item: title, kicker, relative time and a premium icon. Tapping a row posts an EventBus
 * event that opens either the article or a gallery. A separate suspend routine deletes stored read
 * articles older than four weeks from ContentStorage, without touching the adapter's list.
 */
package com.mirelia.adapter

import android.content.Context
import android.content.res.Configuration
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.mirelia.PresseApplication
import com.mirelia.R
import com.mirelia.core.event.OpenArticleEvent
import com.mirelia.core.event.ShowGallery
import com.mirelia.core.local.content.ContentStorage
import com.mirelia.core.model.SavedArticle
import com.mirelia.core.model.deepsea.ContentItem
import com.mirelia.core.model.deepsea.Gallery
import com.mirelia.core.model.deepsea.IContentItem
import com.mirelia.core.model.deepsea.isLocked
import com.mirelia.util.BaseUtils
import com.mirelia.util.TextHelpers
import com.mirelia.util.setKickerTextAndColors
import com.mirelia.viewholder.BookmarkViewholder
import com.google.android.material.snackbar.Snackbar
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter
import de.greenrobot.event.EventBus
import java.util.Calendar
import java.util.Date
import org.threeten.bp.Instant
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId

class ReadArticlesAdapter(recycler: androidx.recyclerview.widget.RecyclerView?, private val contentStorage: ContentStorage) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {

    /**
     * Kept sorted by saveDate, newest first, by the secondary constructor and setObjects. Sticky
     * headers group adjacent rows that share a header id, so an unsorted list would split the
     * sections.
     */
    var objects = ArrayList<SavedArticle>()

    /**
     * Falls back to 0f when recycler or its resources are null.
     */
    val titleSize: Float = recycler?.resources?.getDimension(R.dimen.titleSize) ?: 0f
    val titleSizeCompact: Float = recycler?.resources?.getDimension(R.dimen.titleSizeCompact) ?: 0f

    /**
     * recycler must be non-null here because the snackbar is anchored to it, and a null throws on
     * the !! even though the primary constructor accepts null.
     */
    constructor(items: List<SavedArticle>, recycler: androidx.recyclerview.widget.RecyclerView?, contentStorage: ContentStorage) : this(recycler, contentStorage) {
        if (!items.isEmpty()) {
            objects.addAll(items
                    .sortedByDescending { it.saveDate })
        }
        this.snackbar = Snackbar.make(
                recycler!!,
                R.string.bookmark_unsave,
                Snackbar.LENGTH_LONG)
    }

    /**
     * onCreateViewHolder always returns a BookmarkViewholder, so both view types bind through the
     * same path.
     */
    override fun onBindViewHolder(holder: androidx.recyclerview.widget.RecyclerView.ViewHolder, position: Int) {
        val savedArticle = objects.get(position)
        val type = getItemViewType(position)

        if (type == CONTENTITEM || type == GALLERY) {
            if (holder is BookmarkViewholder) {
                val article = savedArticle.article
                holder.card.setOnClickListener {
                    // The choice uses the article's typeId, not the view type. A null article or
                    // any other typeId leaves the tap with no effect.
                    when (article?.typeId) {
                        4193 -> {
                            article.let { item -> startArticle(article.id, holder.adapterPosition)  }
                        }
                        4196 -> {
                            EventBus.getDefault().post(ShowGallery(article as Gallery))
                        }
                    }
                }
                val mContext = holder.itemView.context
                initUI(mContext, article, holder)
            }

        }
    }

    /**
     * Replaces the list with a sorted copy but does not notify the RecyclerView, so the caller
     * must trigger the refresh.
     */
    fun setObjects(readArticles: List<SavedArticle>) {
        objects = ArrayList(readArticles.sortedByDescending { it.saveDate })
    }

    override fun getItemCount(): Int {
        return objects.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): androidx.recyclerview.widget.RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.myarticle_list_item, parent, false)
        return BookmarkViewholder(itemView)
    }

    override fun onCreateHeaderViewHolder(parent: ViewGroup?): androidx.recyclerview.widget.RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent?.context)
        val view = inflater.inflate(R.layout.bookmark_header_item, parent, false)
        return SectionHolder(view)
    }

    /**
     * Returns 0 for a save date today or in the future, 1 after the cutoff and 2 otherwise. With
     * the cutoff about seven days back, an article saved three days ago gets 1 and one saved ten
     * days ago gets 2.
     */
    override fun getHeaderId(position: Int): Long {
        val saveDate = objects.get(position).saveDate

        if (Date().before(Date(saveDate)) || DateUtils.isToday(saveDate)) {
            return 0
        }

        val calendar = Calendar.getInstance()
        calendar.add(Calendar.DAY_OF_YEAR, -7)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MINUTE, 0)
        // Calendar.HOUR is the 12-hour field, so the AM/PM half is kept. At 15:20 the cutoff
        // becomes 12:00 seven days earlier, not midnight. Milliseconds are not cleared.
        calendar.set(Calendar.HOUR, 0)

        if (Date(saveDate).after(calendar.time)) {
            return 1
        }

        return 2
    }

    override fun onBindHeaderViewHolder(holder: androidx.recyclerview.widget.RecyclerView.ViewHolder?, position: Int) {
        if (holder is SectionHolder) {
            // Recomputing the id keeps the label consistent with the grouping from getHeaderId.
            val id = getHeaderId(position)
            val section = when {
                id == 0L -> "Heute"
                id == 1L -> "Letzte Woche"
                else -> "Älter"
            }
            holder.mSection.text = section
        }
    }

    class SectionHolder : androidx.recyclerview.widget.RecyclerView.ViewHolder {
        val mSection: TextView

        constructor(itemView: View) : super(itemView) {
            mSection = itemView.findViewById<View>(R.id.section) as TextView
        }
    }

    /**
     * Any non-Gallery article, including a null one, counts as CONTENTITEM.
     */
    override fun getItemViewType(position: Int): Int {
        val savedArticle: SavedArticle = objects.get(position)
        val article = savedArticle.article

        return when {
            article is Gallery -> GALLERY
            else -> CONTENTITEM
        }
    }

    private fun initUI(context: Context, contentItem: IContentItem?, holder: BookmarkViewholder) {
        // A null item returns early, leaving a recycled holder showing its previous row's content.
        contentItem ?: return

        val title: TextView = holder.title
        val locked = contentItem.isLocked()
        // The width is read before the icon image is replaced below, so it comes from the drawable
        // currently set in the view. That is 0 if there is none.
        val intrinsicWidth = holder.ivPremiumIcon.drawable?.intrinsicWidth ?: 0
        TextHelpers.setTextOrGone(title, BaseUtils.addSpanToTitle(locked,
                intrinsicWidth,
                contentItem.title ?: "",
                PresseApplication.resources!!.getDimensionPixelSize(R.dimen.tablePadding)))
        holder.kicker.setKickerTextAndColors(contentItem)

        TextHelpers.setTextOrGone(holder.time, TextHelpers.getRelativeTime(contentItem.date).toString())
        if (BaseUtils.isDarkmode(context) == Configuration.UI_MODE_NIGHT_YES) {
            holder.ivPremiumIcon.setImageResource(R.drawable.ic_premium_new_white)
        } else {
            holder.ivPremiumIcon.setImageResource(R.drawable.ic_premium_new_compact)
        }

        holder.ivPremiumIcon.visibility = if (contentItem.isLocked()) View.VISIBLE else View.GONE
    }

    private fun startArticle(id: Int?, position: Int, kicker: String? = null, title: String? = null, typeId: Int? = null) {
        val event = OpenArticleEvent(id)
        // Only id is passed from the click handler, so kicker, title and typeId stay null. A null
        // id throws on the !!.
        event.contentItems = arrayOf(ContentItem(id = id!!, typeId = typeId, kicker = kicker, title = title))
        EventBus.getDefault().post(event)
    }

    /**
     * Assigned only by the secondary constructor, so it stays null when the primary one is used.
     */
    private var snackbar: Snackbar? = null

    companion object {
        const val CONTENTITEM = 0
        const val GALLERY = 1
    }

    // Removes read articles that were saved more than four weeks ago
    suspend fun removeIfArticleToOld() {
        // The cutoff is in local time, matching the system-zone conversion of each saveDate below.
        // Only entries from getReadArticlesWithoutContentItem are considered, and they are removed
        // by articleId.
        val toRemove = LocalDateTime.now().minusWeeks(4)

        val filter = contentStorage.getReadArticlesWithoutContentItem().filter {
            toRemove.isAfter(Instant.ofEpochMilli(it.saveDate).atZone(ZoneId.systemDefault()).toLocalDateTime())
        }

        filter.forEach { contentStorage.removeReadArticle(it.articleId) }
    }
}
