/*
 * Shows a user's bookmarked and last-read articles in a RecyclerView, in two sections with sticky
 * headers. addBookmarksAndReadArticles flattens both lists into objects as (section, payload)
 * pairs, diffs them against the previous rows and dispatches the changes. getItemViewType turns
 * each pair into a view type constant, onCreateViewHolder inflates the matching holder, and
 * onBindViewHolder fills article rows and see-all links. The header methods group rows by section
 * title. A swipe on a row, reported through onItemDismiss, removes the bookmark and offers an undo
 * snackbar; all bookmark work runs in the supplied coroutine scope.
 */
package com.mirelia.adapter

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.mirelia.PresseApplication
import com.mirelia.R
import com.mirelia.core.bookmark.BookmarkService
import com.mirelia.core.event.ShowRessort
import com.mirelia.core.local.PrefRepo
import com.mirelia.core.manager.ClickEvent
import com.mirelia.core.manager.TrackingManager
import com.mirelia.core.model.SavedArticle
import com.mirelia.core.model.deepsea.IContentItem
import com.mirelia.core.model.deepsea.isLocked
import com.mirelia.ui.article.activity.ArticleActivity
import com.mirelia.util.BaseUtils
import com.mirelia.util.SimpleItemTouchHelperCallback
import com.mirelia.util.TextHelpers
import com.mirelia.util.setKickerTextAndColors
import com.google.android.material.snackbar.Snackbar
import com.selvivex.pianoabohublibandroid.init.PianoAbohubApi
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter
import de.greenrobot.event.EventBus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import com.mirelia.util.showNotConfirmedDialog

class MyArticleAdapter(
    private val trackingManager: TrackingManager,
    private val prefRepo: PrefRepo,
    private val bookmarkService: BookmarkService,
    private val pianoAbohubApi: PianoAbohubApi,
    private val scope: CoroutineScope,
    private val onItemAddedOrDeleted: () -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder?>(),
    SimpleItemTouchHelperCallback.ItemTouchHelperAdapter,
    StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder?> {
    /**
     * Set from the application context in init and used for string lookups and the dark-mode
     * check, rather than the context of each row.
     */
    val context: Context
    /**
     * Each entry pairs a section with a payload: a SavedArticle, the SEE_ALL marker or the
     * EMPTY_HOLDER marker; the whole list is replaced in addBookmarksAndReadArticles.
     */
    val objects: MutableList<Pair<MyArticleType, Any?>>
    override fun getItemCount(): Int {
        return objects.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Both article holder types expose the same four views, and the holder class alone tells
        // the two sections apart, so the casts below can pick the right fields.
        val isBookmark = holder is MyArticleBookmarkHolder
        val isRead = holder is MyArticleReadArticleHolder
        if (isBookmark || isRead) {
            val c = holder.itemView.context
            val filterTitle = if (isBookmark) holder.itemView.context.getString(R.string.title_bookmarked) else holder.itemView.context.getString(R.string.title_last_read)
            // non-article entries (placeholders) are not bound
            val savedArticle = objects[position].second as? SavedArticle ?: return
            val contentItem = savedArticle.article

            val title = if (isBookmark) (holder as MyArticleBookmarkHolder).title else (holder as MyArticleReadArticleHolder).title
            val kicker = if (isBookmark) (holder as MyArticleBookmarkHolder).kicker else (holder as MyArticleReadArticleHolder).kicker
            val time = if (isBookmark) (holder as MyArticleBookmarkHolder).time else (holder as MyArticleReadArticleHolder).time
            val ivPremiumIcon = if (isBookmark) (holder as MyArticleBookmarkHolder).ivPremiumIcon else (holder as MyArticleReadArticleHolder).ivPremiumIcon
            val isLocked = contentItem?.isLocked
            // Width of whatever drawable the icon holds at this point, before the resource is set
            // below; 0 when it holds none.
            val widthRightDrawable = ivPremiumIcon?.drawable?.intrinsicWidth ?: 0

            TextHelpers.setTextOrGone(title, BaseUtils.addSpanToTitle(isLocked, widthRightDrawable, contentItem?.title ?: "", PresseApplication.resources!!.getDimensionPixelSize(R.dimen.tablePadding)))

            if (BaseUtils.isDarkmode(context) == Configuration.UI_MODE_NIGHT_YES) {
                ivPremiumIcon.setImageResource(R.drawable.ic_premium_new_white)
            } else{
                ivPremiumIcon.setImageResource(R.drawable.ic_premium_new_compact)
            }

            kicker.setKickerTextAndColors(contentItem)

            val timeValue: CharSequence = TextHelpers.getRelativeTime(contentItem?.date)
            TextHelpers.setTextOrGone(time, timeValue.toString())

            // The premium icon shows only for locked items; a null content item hides it.
            ivPremiumIcon.isVisible = contentItem?.let { it.isLocked } ?: false

            // Locked items are logged as paid clicks before opening; the intent carries this
            // single item as its content array and the section title as its name.
            holder.itemView.setOnClickListener {
                if (contentItem?.isLocked == true) {
                    trackingManager.trackFirebaseClickEvent(ClickEvent.PaidClicked(contentItem.webUrl ?: "", contentItem))
                }
                val intent = Intent(c, ArticleActivity::class.java)
                intent.putExtra("com.mirelia.articleId", contentItem?.id)
                intent.putExtra("com.mirelia.ressortName", filterTitle)
                intent.putExtra("com.mirelia.contentItems", arrayOf(contentItem))
                c?.startActivity(intent)
            }
        } else if (holder !is MyArticleSectionHolder) {
            if (holder is MyArticleSeeMoreHolder) {
                holder.seeAll.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        var ressortId = ""
                        var ressortName = ""
                        // The holder's current position is read on click, not at bind time, so after
                        // rows shift the section is taken from the row this holder now shows.
                        val currentPosition = holder.adapterPosition
                        if (currentPosition == RecyclerView.NO_POSITION) return
                        // A see-all row carries its section's type, so the row itself tells which
                        // section to open.
                        if (objects[currentPosition].first == MyArticleType.Bookmark) {
                            ressortName = context.getString(R.string.title_bookmarked)
                            ressortId = "bookmark"
                        } else if (objects[currentPosition].first == MyArticleType.ReadArticle) {
                            ressortName = context.getString(R.string.title_last_read)
                            ressortId = "readarticle"
                        }
                        // An unmatched type posts an empty id and name.
                        EventBus.getDefault().post(ShowRessort(ressortId, ressortName, null))
                    }
                })
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Bookmark and read rows inflate the same layout but get different holder classes, which
        // is how onBindViewHolder distinguishes them.
        when (viewType) {
            MyArticleAdapter.Companion.BOOKMARK -> {
                val v1 = LayoutInflater.from(parent.context).inflate(R.layout.myarticle_list_item, parent, false)
                return MyArticleBookmarkHolder(v1)
            }

            MyArticleAdapter.Companion.SEEMORE -> {
                val v2 = LayoutInflater.from(parent.context).inflate(R.layout.myarticle_list_see_more, parent, false)
                return MyArticleSeeMoreHolder(v2)
            }

            MyArticleAdapter.Companion.EMPTYBOOKMARKED -> {
                val v3 = LayoutInflater.from(parent.context).inflate(R.layout.myarticle_list_empty_bookmarked, parent, false)
                return EmptyHolder(v3)
            }

            MyArticleAdapter.Companion.EMPTYREAD -> {
                val v4 = LayoutInflater.from(parent.context).inflate(R.layout.myarticle_list_empty_read, parent, false)
                return EmptyHolder(v4)
            }

            MyArticleAdapter.Companion.READARTICLE -> {
                val v5 = LayoutInflater.from(parent.context).inflate(R.layout.myarticle_list_item, parent, false)
                return MyArticleReadArticleHolder(v5)
            }

            MyArticleAdapter.Companion.EMPTY -> {
                val v6 = View(parent.context)
                return EmptyHolder(v6)
            }
        }
        // Any type not listed above also gets a blank placeholder view.
        val v6 = View(parent.context)
        return EmptyHolder(v6)
    }

    override fun getItemViewType(position: Int): Int {
        val ressort = objects[position]
        // Order matters: article rows first, then the SEE_ALL marker, and only then the
        // per-section empty rows. Otherwise a see-all row, which also carries a section type,
        // would be taken as empty. For example, (Bookmark, "see_all") gives 2, (Bookmark,
        // "empty_holder") gives 3 and (ReadArticle, "empty_holder") gives 4.
        if (ressort.first == MyArticleType.Bookmark && ressort.second is SavedArticle) {
            return MyArticleAdapter.Companion.BOOKMARK
        } else if (ressort.first == MyArticleType.ReadArticle && ressort.second is SavedArticle) {
            return MyArticleAdapter.Companion.READARTICLE
        } else if (ressort.second is String && (ressort.second as String?) == MyArticleAdapter.Companion.SEE_ALL) {
            return MyArticleAdapter.Companion.SEEMORE
        } else if (ressort.first == MyArticleType.Bookmark) {
            return MyArticleAdapter.Companion.EMPTYBOOKMARKED
        } else if (ressort.first == MyArticleType.ReadArticle) {
            return MyArticleAdapter.Companion.EMPTYREAD
        }
        return MyArticleAdapter.Companion.EMPTY
    }

    override fun onCreateHeaderViewHolder(parent: ViewGroup?): RecyclerView.ViewHolder? {
        val v = LayoutInflater.from(parent?.context).inflate(R.layout.myarticle_list_section, parent, false)
        return MyArticleSectionHolder(v)
    }

    override fun onBindHeaderViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        if (holder is MyArticleSectionHolder) {
            // The position is that of the item whose header is drawn, so the item's section
            // chooses the title and icon.
            val ressort = objects[position]
            holder.section.text = if (objects[position].first == MyArticleType.Bookmark) context!!.getString(R.string.title_bookmarked) else context!!.getString(R.string.title_last_read)

            holder.icon.visibility = View.VISIBLE
            when (ressort.first) {
                MyArticleType.Bookmark -> {
                    holder.icon.setImageResource(R.drawable.ic_bookmark_full)
                    holder.icon.setColorFilter(ContextCompat.getColor(holder.icon.context, R.color.white))
                }
                MyArticleType.ReadArticle -> {
                    holder.icon.setImageResource(R.drawable.ic_last_read)
                    holder.icon.setColorFilter(ContextCompat.getColor(holder.icon.context, R.color.white))
                }
                else -> {
                    holder.icon.visibility = View.GONE
                }
            }

            // The section is captured at bind time here, unlike the see-all listener, which reads
            // its position on click.
            holder.itemView.setOnClickListener {
                var ressortId = ""
                var ressortName = ""
                when (ressort.first) {
                    MyArticleType.Bookmark -> {
                        ressortName = context.getString(R.string.title_bookmarked)
                        ressortId = "bookmark"
                    }
                    MyArticleType.ReadArticle -> {
                        ressortName = context.getString(R.string.title_last_read)
                        ressortId = "readarticle"
                    }
                    else -> {}
                }
                EventBus.getDefault().post(ShowRessort(ressortId, ressortName, null))
            }
        }
    }

    override fun getHeaderId(position: Int): Long {
        // Every row of a section, placeholders included, yields the same title and so the same id,
        // which lets the sticky header library group consecutive rows under one header. Any
        // non-Bookmark row counts as last read.
        val title = if (objects[position].first == MyArticleType.Bookmark) context!!.getString(R.string.title_bookmarked) else context!!.getString(R.string.title_last_read)
        // sum of code points weighted by their index
        var hash = 0
        var s = 0
        for (codePoint in title) {
            hash += s * Character.codePointAt(title, s)
            s++
        }
        return hash.toLong()
    }

    override fun onItemDismiss(view: View?, adapterPosition: Int?) {
        if (adapterPosition != null && view != null) {
            // Swipes on see-all or empty rows remove nothing.
            val article = objects[adapterPosition].second as? SavedArticle
            if (article != null) {
                scope.launch {
                    // The block applies only to a logged-in user whose stored confirmed flag is
                    // false; a missing user or flag is treated as confirmed.
                    if (pianoAbohubApi.isUserLoggedIn() && !(prefRepo.pianoUser?.confirmed ?: true)) {
                        showNotConfirmedDialog(context!!, R.string.user_not_confirmed) {}
                        // Rebinding the row brings back the swiped-away view, because nothing was
                        // removed.
                        notifyItemChanged(adapterPosition)
                        return@launch
                    } else {
                        // The bookmark is removed by article id whatever section the row is in,
                        // and the callback lets the owner reload the lists.
                        bookmarkService.removeBookmark(article.articleId)
                        onItemAddedOrDeleted.invoke()
                        val snack = Snackbar.make(view, R.string.bookmark_unsave, Snackbar.LENGTH_LONG)
                        // Undo re-adds the same SavedArticle and calls the callback again so the
                        // lists are rebuilt.
                        snack.setAction(R.string.action_undo) {
                            scope.launch {
                                bookmarkService.addBookmark(article, false)
                                onItemAddedOrDeleted.invoke()
                            }
                        }
                        // The snackbar is shown only when the view still has a context.
                        view.context?.let {
                            snack.setActionTextColor(ContextCompat.getColor(it, R.color.green))
                            snack.show()
                        }
                    }
                }
            }
        }
    }

    fun addBookmarksAndReadArticles(
        bookmarks: List<SavedArticle>,
        readArticles: List<SavedArticle>,
        addItemsFinished: () -> Unit
    ) {
        // Each section always contributes at least one row: its articles followed by a SEE_ALL
        // marker, or a single EMPTY_HOLDER. For example, 2 bookmarks and no read articles give [B
        // a1, B a2, B see_all, R empty_holder], so 4 rows.
        val filterItems = mutableListOf<Pair<MyArticleType, Any>>()
        if (bookmarks.isNotEmpty()) {
            bookmarks.forEach {
                filterItems.add(Pair(MyArticleType.Bookmark, it))
            }
            filterItems.add(Pair(MyArticleType.Bookmark, MyArticleAdapter.Companion.SEE_ALL))
        } else {
            filterItems.add(Pair(MyArticleType.Bookmark, MyArticleAdapter.Companion.EMPTY_HOLDER))
        }
        if (readArticles.isNotEmpty()) {
            readArticles.forEach {
                filterItems.add(Pair(MyArticleType.ReadArticle, it))
            }
            filterItems.add(Pair(MyArticleType.ReadArticle, MyArticleAdapter.Companion.SEE_ALL))
        } else {
            filterItems.add(Pair(MyArticleType.ReadArticle, MyArticleAdapter.Companion.EMPTY_HOLDER))
        }

        // The diff is computed from the old rows before they are cleared, and updates are
        // dispatched only after objects holds the new rows, so the adapter reports the new counts
        // while the changes are applied.
        val diffResult = DiffUtil.calculateDiff(MyArticleDiffCallback(objects, filterItems))
        objects.clear()
        objects.addAll(filterItems)
        diffResult.dispatchUpdatesTo(this)
        // Runs synchronously after the updates have been dispatched.
        addItemsFinished.invoke()
    }

    /**
     * Views are looked up once per holder; the layout must contain all four ids, or the casts
     * fail.
     */
    class MyArticleBookmarkHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var title: TextView = itemView.findViewById<View>(R.id.tvTitle) as TextView
        var kicker: TextView = itemView.findViewById<View>(R.id.tvKicker) as TextView
        var time: TextView = itemView.findViewById<View>(R.id.tvTime) as TextView
        var ivPremiumIcon: ImageView = itemView.findViewById<View>(R.id.ivPremiumIcon) as ImageView
    }

    class MyArticleReadArticleHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var title: TextView = itemView.findViewById<View>(R.id.tvTitle) as TextView
        var kicker: TextView = itemView.findViewById<View>(R.id.tvKicker) as TextView
        var time: TextView = itemView.findViewById<View>(R.id.tvTime) as TextView
        var ivPremiumIcon: ImageView = itemView.findViewById<View>(R.id.ivPremiumIcon) as ImageView
    }

    /**
     * Its listener is set again on each bind.
     */
    class MyArticleSeeMoreHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var seeAll: AppCompatTextView = itemView.findViewById<View>(R.id.tvSeeAll) as AppCompatTextView
    }

    class MyArticleSectionHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var section: TextView = itemView.findViewById<View>(R.id.section) as TextView
        var icon: ImageView = itemView.findViewById<View>(R.id.icon) as ImageView
    }

    /**
     * Used for both empty-section layouts and for the blank fallback view.
     */
    class EmptyHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    companion object {
        /**
         * View type ids returned by getItemViewType and matched in onCreateViewHolder; each must
         * be distinct.
         */
        private const val BOOKMARK = 1
        private const val SEEMORE = 2
        private const val EMPTYBOOKMARKED = 3
        private const val EMPTYREAD = 4
        private const val EMPTY = 5
        private const val READARTICLE = 6
        /**
         * Marker payloads stored in objects. SEE_ALL is matched by string equality, while
         * EMPTY_HOLDER rows are recognised only because they are neither articles nor SEE_ALL.
         */
        private const val EMPTY_HOLDER = "empty_holder"
        private const val SEE_ALL = "see_all"
    }

    init {
        context = PresseApplication.appContext
        objects = mutableListOf()
    }

    /**
     * The section an entry belongs to; header text, icon, header id and see-all target all derive
     * from it.
     */
    enum class MyArticleType {
        Bookmark, ReadArticle
    }


}
