/*
 * Shows saved articles in a RecyclerView, grouped under sticky date headers, with swipe-to-remove
 * and a snackbar undo. setObjects sorts the list newest first and tells the EmptyListener whether
 * anything is left. onBindViewHolder makes each card open its article through startArticle.
 * getHeaderId sorts rows into today, the last seven days or older. onItemDismiss and removeAll
 * first check for a logged-in but unconfirmed Piano user and show a dialog instead of deleting;
 * otherwise they change the local list at once and leave the BookmarkService call to a coroutine
 * or suspension.
 */
package com.mirelia.adapter

import android.content.Context
import android.content.res.Configuration
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.mirelia.PresseApplication
import com.mirelia.R
import com.mirelia.core.bookmark.BookmarkService
import com.mirelia.core.local.PrefRepo
import com.mirelia.core.model.SavedArticle
import com.mirelia.core.model.deepsea.Gallery
import com.mirelia.core.model.deepsea.IContentItem
import com.mirelia.core.model.deepsea.isLocked
import com.mirelia.ui.bookmark.EmptyListener
import com.mirelia.util.BaseUtils
import com.mirelia.util.SimpleItemTouchHelperCallback
import com.mirelia.util.TextHelpers.Companion.getRelativeTime
import com.mirelia.util.TextHelpers.Companion.setTextOrGone
import com.mirelia.util.setKickerTextAndColors
import com.mirelia.util.showNotConfirmedDialog
import com.mirelia.viewholder.BookmarkViewholder
import com.google.android.material.snackbar.Snackbar
import com.selvivex.pianoabohublibandroid.init.PianoAbohubApi
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter
import java.time.Instant
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * The primary constructor leaves listener and snackbar null, so empty-state callbacks and the undo
 * snackbar only work when the secondary constructor is used.
 */
class BookmarksAdapter(
    recycler: RecyclerView?,
    private val prefRepo: PrefRepo,
    val bookmarkService: BookmarkService,
    val pianoAbohubApi: PianoAbohubApi,
    val context: Context,
    private val scope: CoroutineScope,
    private val startArticle: (IContentItem, OpenArticle) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder>, SimpleItemTouchHelperCallback.ItemTouchHelperAdapter {

    /**
     * Kept in descending saveDate order by setObjects, so rows with the same header id sit next to
     * each other under one sticky header.
     */
    var objects: ArrayList<SavedArticle> = ArrayList()
    /**
     * Falls back to 0f when no RecyclerView is passed.
     */
    val titleSize: Float = recycler?.resources?.getDimension(R.dimen.titleSize) ?: 0f
    var listener: EmptyListener? = null
    private var snackbar: Snackbar? = null

    constructor(
        recycler: RecyclerView?,
        listener: EmptyListener,
        prefRepo: PrefRepo,
        bookmarkService: BookmarkService,
        pianoAbohubApi: PianoAbohubApi,
        context: Context,
        scope: CoroutineScope,
        startArticle: (IContentItem, OpenArticle) -> Unit
    ) : this(recycler, prefRepo, bookmarkService, pianoAbohubApi, context, scope, startArticle) {
        // Fires before the listener is stored, so the screen starts in its empty state until
        // setObjects reports items.
        listener.onAdapterEmpty()
        this.listener = listener
        // Throws if recycler is null; this constructor needs a view to anchor the undo snackbar.
        snackbar = Snackbar.make(recycler!!, R.string.bookmark_unsave, Snackbar.LENGTH_LONG)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val article = objects[position]

        val type = getItemViewType(position)
        if (type == CONTENTITEM || type == GALLERY || type == PREMIUM) {
            val articleItem = article.article
            if (holder is BookmarkViewholder) {
                // open the item depending on its content type id
                holder.card.setOnClickListener {
                    // Only these three type ids open anything; any other id, or a null article,
                    // makes the click do nothing.
                    if (articleItem?.typeId == 4193) {
                        startArticle(articleItem, OpenArticle.Article)
                    } else if (articleItem?.typeId == 4196) {
                        startArticle(articleItem, OpenArticle.Gallery)
                    } else if (articleItem?.typeId == 68) {
                        startArticle(articleItem, OpenArticle.SwipeArticle)
                    }
                }
                initUI(holder.itemView.context, articleItem, holder)
            }
        }
    }

    override fun onItemDismiss(view: View?, adapterPosition: Int?) {
        // Throws if the touch helper passes a null position.
        val article = objects[adapterPosition!!]
        if (pianoAbohubApi.isUserLoggedIn() && prefRepo.pianoUser?.confirmed == false) {
            GlobalScope.launch {
                context.showNotConfirmedDialog(R.string.user_not_confirmed) { }
            }
            // Rebinds the swiped row so it slides back, because the dismissal is refused for an
            // unconfirmed user.
            notifyItemChanged(adapterPosition)
            return
        } else {
            // The removal runs without waiting; the row is taken out of the local list right away
            // whatever the service does.
            scope.launch {
                bookmarkService.removeBookmark(article.articleId)
            }
        }
        objects.removeAt(adapterPosition)
        notifyItemRemoved(adapterPosition)

        if (objects.size == 0) {
            listener?.onAdapterEmpty()
        }

        // The action is reset on every dismissal, so undo restores only the most recently removed
        // article. For example, removing row 3 of 5 leaves 4 rows, and undo puts the article back
        // at index 3. If the list became empty, it goes back at 0 and the listener is told the
        // list is no longer empty.
        snackbar?.setAction(R.string.action_undo) {
            scope.launch {
                bookmarkService.addBookmark(article, false)
                if (objects.size == 0) {
                    listener?.onNotEmpty()
                    objects.add(article)
                    notifyItemInserted(0)
                } else {
                    objects.add(adapterPosition, article)
                    notifyItemInserted(adapterPosition)
                }
            }
        }

        // The snackbar is shown only when the swiped view still has a context.
        view?.context?.let { context ->
            snackbar?.setActionTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.green
                )
            )?.show()
        }
    }

    override fun getItemCount(): Int {
        return objects.size
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // inflate the row layout from xml when needed
        val view = LayoutInflater.from(parent.context).inflate(R.layout.myarticle_list_item, parent, false)
        return BookmarkViewholder(view)
    }

    class SectionHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val mSection: TextView = itemView.findViewById(R.id.section)
    }


    override fun onCreateHeaderViewHolder(parent: ViewGroup?): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent?.context).inflate(R.layout.bookmark_header_item, parent, false)

        return SectionHolder(view)
    }

    override fun getHeaderId(position: Int): Long {
        val article = objects[position]
        // saveDate is read as epoch seconds.
        val t = Date.from(Instant.ofEpochSecond(article.saveDate))
        val today = Date()

        if (t != null) {
            // Future save times count as today, header id 0.
            if (today.before(t) || DateUtils.isToday(t.time)) {
                return 0
            } else {
                // The cutoff is seven days before now, with second and minute zeroed and HOUR set
                // to 0. An article saved three days ago gets 1; one saved ten days ago gets 2.
                val c = Calendar.getInstance()
                c.add(Calendar.DAY_OF_YEAR, -7)
                c.set(Calendar.SECOND, 0)
                c.set(Calendar.MINUTE, 0)
                c.set(Calendar.HOUR, 0)
                return if (t.after(c.time)) {
                    1
                } else {
                    2.toLong()
                }
            }
        }

        return 2
    }

    override fun onBindHeaderViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is SectionHolder) {
            // The bucket is recomputed from the row's save date on every header bind.
            val headerId = getHeaderId(position)
            val s: String = if (headerId == 0L) {
                "Heute"
            } else if (headerId == 1L) {
                "Letzte Woche"
            } else {
                "Älter"
            }
            holder.mSection.text = s
        }
    }


    override fun getItemViewType(position: Int): Int {
        // Locked content wins over the gallery check, so a locked gallery reports PREMIUM. All
        // three types still inflate the same layout in onCreateViewHolder.
        if (objects[position].article?.isLocked() == true) {
            return PREMIUM
        } else if (objects[position].article is Gallery) {
            return GALLERY
        }

        return CONTENTITEM
    }

    private fun initUI(context: Context, contentItem: IContentItem?, holder: BookmarkViewholder) {
        // A null article leaves the holder's views as they were.
        if (contentItem == null) {
            return
        }

        val title = holder.title

        val isLocked = contentItem.isLocked()
        // The title span reserves room for the premium icon using its drawable width, or 0 when
        // the icon has no drawable.
        val iconWidth = holder.ivPremiumIcon.drawable?.intrinsicWidth ?: 0
        val titleSpanned = BaseUtils.addSpanToTitle(
            isLocked,
            iconWidth,
            contentItem.title ?: "",
            PresseApplication.resources!!.getDimensionPixelSize(R.dimen.tablePadding)
        )

        title.setTextOrGone(titleSpanned)
        holder.kicker.setKickerTextAndColors(contentItem)
        holder.time.setTextOrGone(contentItem.date.getRelativeTime().toString())
        holder.ivPremiumIcon.visibility = if (contentItem.isLocked()) View.VISIBLE else View.GONE


        // Picks the white premium icon in night mode and the regular one otherwise.
        if (BaseUtils.isDarkmode(context) == Configuration.UI_MODE_NIGHT_YES) {
            holder.ivPremiumIcon.setImageResource(R.drawable.ic_premium_new_white)
        } else {
            holder.ivPremiumIcon.setImageResource(R.drawable.ic_premium_new)
        }

    }

    /**
     * The user check is the same as in onItemDismiss.
     */
    suspend fun removeAll() {
        if (pianoAbohubApi.isUserLoggedIn() && prefRepo.pianoUser?.confirmed == false) {
            GlobalScope.launch {
                context.showNotConfirmedDialog(R.string.user_not_confirmed) { }
            }
            return
        }
        // The local list is cleared and the adapter notified. Callers rely on onAdapterEmpty to
        // hide the list.
        objects.clear()
        notifyDataSetChanged()
        // Suspends until the service finishes; onAdapterEmpty runs only after that, and not at all
        // if the call throws.
        bookmarkService.removeAllBookmarks()
        listener?.onAdapterEmpty()
    }

    companion object {
        /**
         * View type ids returned by getItemViewType; onBindViewHolder handles all three the same
         * way.
         */
        const val CONTENTITEM = 0
        const val GALLERY = 1
        const val PREMIUM = 2
    }

    fun setObjects(bookmarkedArticles: MutableList<SavedArticle>) {
        // Copies the caller's list into a new list, sorted newest first, rather than keeping a
        // reference to it.
        objects = ArrayList(bookmarkedArticles.sortedByDescending { it.saveDate })
        if (objects.isNotEmpty()) {
            listener?.onNotEmpty()
        } else {
            // An empty input switches the listener back to its empty state.
            listener?.onAdapterEmpty()
        }
        notifyDataSetChanged()
    }
}
