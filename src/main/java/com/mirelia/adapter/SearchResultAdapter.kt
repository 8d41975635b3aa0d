/*
 * Shows search results in a RecyclerView, choosing per item either a podcast teaser row or a plain
 * result row from the item's multimedia podcast flag. Results build up through append as more
 * pages arrive, and getNextPage reads the next page number from the latest paging data. Tapping a
 * result opens ArticleActivity with the ids of up to 100 neighbouring results, saved through
 * getIdArrayAndTemporarySave, so the article screen can swipe among them. Podcast holders collect
 * the music service connection's status flow in the given coroutine scope to show their play
 * state.
 */
package com.mirelia.adapter

import android.content.Context
import android.content.Intent
import android.support.v4.media.session.PlaybackStateCompat
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import at.florianschuster.control.bind
import com.mirelia.R
import com.mirelia.core.local.PrefRepo
import com.mirelia.core.model.deepsea.IContentItem
import com.mirelia.core.model.deepsea.SearchResult
import com.mirelia.core.model.event.response.GetSearchResponse
import com.mirelia.ui.article.activity.ArticleActivity
import com.mirelia.util.getIdArrayAndTemporarySave
import com.mirelia.util.MusicServiceConnection
import com.mirelia.viewholder.PodcastViewholder
import com.mirelia.viewholder.SearchResultViewHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn

/**
 * A null response leaves the adapter empty until the first append fills it.
 */
class SearchResultAdapter(
    response: GetSearchResponse?,
    private val prefRepo: PrefRepo,
    internal val msc: MusicServiceConnection,
    private val coroutineScope: CoroutineScope
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * mResponse only records whether a first response has arrived, while mItems and mPages hold
     * the accumulated results and the most recent paging info.
     */
    private var mResponse: GetSearchResponse? = response
    private var mItems = response?.results
    private var mPages = response?.pages
    override fun getItemCount(): Int {
        return mItems?.size ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val context = holder.itemView.context
        when (holder) {
            is PodcastViewholder -> {
                // The podcast holder gets lambdas rather than values, so the swipe window (with
                // nulls dropped) is built only when it is needed.
                holder.initPodcast(
                    context,
                    position,
                    mItems?.get(position) as IContentItem,
                    holder,
                    msc,
                    { fillSwipeableArticles(position).toList().filterNotNull() },
                    { 0 }
                )
            }
            is SearchResultViewHolder -> {
                holder.onBind(
                    mItems?.get(position) as IContentItem?,
                    { id ->
                        startArticle(
                            context,
                            id ?: 0,
                            fillSwipeableArticles(position)
                        )
                    }
                )
            }
        }
    }

    private fun startArticle(ctx: Context?, id: Int?, items: Array<SearchResult?>) {
        val intent = Intent(ctx, ArticleActivity::class.java)
        // The whole window is stored through prefRepo, and only the returned id array travels in
        // the intent.
        val contentItemIds = getIdArrayAndTemporarySave(items.map { it as IContentItem }.toTypedArray(), prefRepo)
        intent.putExtra("com.mirelia.articleId", id ?: 0)
        // The search action label is passed as the section name for the article screen.
        intent.putExtra("com.mirelia.ressortName", ctx?.getString(R.string.action_search))
        intent.putExtra("com.mirelia.contentItems.ids", contentItemIds)
        ctx?.startActivity(intent)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == PODCAST) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.headlines_item_podcast_single_teaser, parent, false)
            prefRepo.let {
                val viewholder = PodcastViewholder(view, false, it)
                // Every podcast holder created here starts its own collection, which runs for as
                // long as coroutineScope is active; a null pair maps to an empty section and id 0.
                msc.podcastStatusFlow.bind { pair ->
                    val activePodcastRessort = pair?.first ?: ""
                    val activePodcastId = pair?.second ?: 0L
                    // The playback state is read at the moment the status emits and is not
                    // observed itself, and buffering counts as playing.
                    val playbackState = msc.playbackState.value
                    val isPlaying = playbackState != null &&
                            (playbackState.state == PlaybackStateCompat.STATE_BUFFERING ||
                                    playbackState.state == PlaybackStateCompat.STATE_PLAYING)
                    viewholder.updatePodcastStatus(activePodcastRessort, activePodcastId, isPlaying)
                }.launchIn(coroutineScope)
                viewholder
            }
        } else {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.recycler_item_search_result, parent, false)
            SearchResultViewHolder(view)
        }

    override fun getItemViewType(position: Int): Int =
        when (mItems?.get(position)?.multimedia?.podcast) {
            true -> PODCAST
            else -> SEARCH
        }

    fun getNextPage(): Int = mPages?.next ?: 0

    /**
     * This only swaps the data and sends no change notification, so callers must notify the
     * adapter. A response without results leaves both the items and the pages unchanged.
     */
    fun append(response: GetSearchResponse) {
        if (mResponse == null) {
            mResponse = response
            mItems = response.results
            mPages = response.pages
        } else {
            val newItems = response.results
            if (newItems != null) {
                // If the first response had null results, mItems stays null here, and later pages
                // are not shown.
                mItems = mItems?.plus(newItems)
                mPages = response.pages
            }
        }
    }

    // Limits the swipeable articles to a window of 100 items around the given position
    private fun fillSwipeableArticles(position: Int): Array<SearchResult?> {
        // The list is copied so the window handed out does not share the adapter's array.
        val allItems = (mItems?.copyOf() ?: emptyArray()) as Array<SearchResult?>
        return if (allItems.size > 100) {
            // For example, with 300 items: position 10 gives start 0 and items 0–99; position 150
            // gives start 101 and items 101–200, which puts the tapped item at index 49; position
            // 260 fails the check (311 ≥ 300) and gives items 200–299.
            if (position + 51 < allItems.size) {
                val start = maxOf(position - 49, 0)
                allItems.toList().subList(start, start + 100).toTypedArray()
            } else {
                allItems.toList().subList(allItems.size - 100, allItems.size).toTypedArray()
            }
        } else {
            // Lists of 100 items or fewer are returned whole.
            allItems
        }
    }

    companion object {
        /**
         * These are the view types returned by getItemViewType and checked in onCreateViewHolder.
         */
        const val SEARCH = 0
        const val PODCAST = 1
    }
}
