/*
 * Binds a content item's gallery as a horizontal list nested inside the outer feed row. Each bind
 * builds a fresh RichAdapterRecycler from the passed services. It hooks that adapter to the inner
 * RecyclerView with a horizontal LinearLayoutManager, swaps the scroll listener stored in
 * mScrollListener, then hands over the gallery items. When scrolling stops, the visible items are
 * re-notified so their content refreshes. One layout pass after the bind, the whole adapter is
 * notified once.
 */
package com.mirelia.viewholder

import android.view.View
import android.view.ViewTreeObserver
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.mirelia.R
import com.mirelia.adapter.RichAdapterRecycler
import com.mirelia.core.bookmark.BookmarkService
import com.mirelia.core.local.PrefRepo
import com.mirelia.core.local.content.BookmarkStorage
import com.mirelia.core.manager.DidomiManager
import com.mirelia.core.manager.TrackingManager
import com.mirelia.core.model.deepsea.ContentItem
import com.mirelia.util.MusicServiceConnection
import com.mirelia.util.WebViewConsentUtil
import com.mirelia.videoplayer.VideoManager
import com.selvivex.pianoabohublibandroid.init.PianoAbohubApi
import kotlinx.coroutines.CoroutineScope

class GalleriesViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * This is the inner horizontal list; the cast throws at construction if the layout lacks
     * recycler_view_gallery.
     */
    val mRecyclerview = itemView.findViewById<View>(R.id.recycler_view_gallery) as RecyclerView

    /**
     * Holds the listener added by the latest bind so the next bind can remove it before adding its
     * own; without this, rebinding a recycled holder would stack listeners.
     */
    private var mScrollListener: RecyclerView.OnScrollListener? = null

    fun onBindViewHolder(
        contentItem: ContentItem?,
        ressortName: String,
        trackingManager: TrackingManager,
        prefRepo: PrefRepo,
        bookmarkService: BookmarkService,
        pianoAbohubApi: PianoAbohubApi,
        bookmarkStorage: BookmarkStorage,
        scope: CoroutineScope,
        msc: MusicServiceConnection,
        playerManager: VideoManager,
        didomiManager: DidomiManager,
        webViewConsentUtil: WebViewConsentUtil,
        basicAuthCredentials: Pair<String, String>?) {

        // With no item or no gallery items nothing is touched, so the list keeps whatever an
        // earlier bind attached.
        contentItem?.galleryItems?.let {
            // The adapter starts empty and receives the items through setGalleryItems below; the
            // same scope is passed as both scope and coroutineScope.
            with(RichAdapterRecycler(
                emptyArray(),
                ressortName = ressortName,
                trackingManager = trackingManager,
                prefRepo = prefRepo,
                bookmarkService = bookmarkService,
                pianoAbohubApi = pianoAbohubApi,
                bookmarkStorage = bookmarkStorage,
                scope = scope,
                recyclerView = mRecyclerview,
                isGalleryContainer = true,
                coroutineScope = scope,
                msc = msc,
                playerManager = playerManager,
                didomiManager = didomiManager,
                webViewConsentUtil = webViewConsentUtil,
                basicAuthCredentials = basicAuthCredentials)) {

                // A new adapter, layout manager and scroll listener are attached on every bind; the
                // scroll listener from the previous bind is removed first.
                mRecyclerview.adapter = this
                mRecyclerview.layoutManager = LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
                mRecyclerview.isNestedScrollingEnabled = true
                mRecyclerview.setHasFixedSize(true)
                mScrollListener?.let { old -> mRecyclerview.removeOnScrollListener(old) }
                val listener = object : RecyclerView.OnScrollListener() {
                    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                            // The cast holds because this bind installs a LinearLayoutManager.
                            // Example: if items 4 and 5 are visible, items 4 to 6 are notified; if
                            // only item 2 is visible, just item 2 is.
                            val llm = recyclerView.layoutManager as LinearLayoutManager
                            var position = llm.findFirstVisibleItemPosition()
                            if (position == llm.findLastVisibleItemPosition()) {// only update current one
                                recyclerView.adapter?.notifyItemChanged(position)
                            } else
                                recyclerView.adapter?.notifyItemRangeChanged(position, 3)// update 3 items starting at the first visible one
                            mRecyclerview.requestLayout()
                        }
                    }
                }
                mRecyclerview.addOnScrollListener(listener)
                mScrollListener = listener
                setGalleryItems(it)
                // This is a one-shot hook: after the next layout pass the adapter from this bind
                // is fully notified, and the listener removes itself so later layouts do not
                // trigger it.
                mRecyclerview.getViewTreeObserver().addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        notifyDataSetChanged()
                        mRecyclerview.getViewTreeObserver().removeOnGlobalLayoutListener(this)
                    }
                })
            }
        }
    }
}
