/*
 * Binds a horizontally scrolling, nested list of videos inside one row of an outer list. The
 * holder keeps only the inner RecyclerView and the services handed to its constructor. On each
 * bind it builds a new RichAdapterRecycler from the videos, the section name and those services,
 * then sets the layout manager and scrolling flags on the inner list.
 */
package com.mirelia.viewholder

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.mirelia.R
import com.mirelia.adapter.RichAdapterRecycler
import com.mirelia.core.bookmark.BookmarkService
import com.mirelia.core.local.PrefRepo
import com.mirelia.core.local.content.BookmarkStorage
import com.mirelia.core.manager.DidomiManager
import com.mirelia.core.manager.TrackingManager
import com.mirelia.core.model.deepsea.Video
import com.mirelia.util.MusicServiceConnection
import com.mirelia.util.WebViewConsentUtil
import com.mirelia.videoplayer.VideoManager
import com.selvivex.pianoabohublibandroid.init.PianoAbohubApi
import kotlin.Pair
import kotlinx.coroutines.CoroutineScope

class VideosViewHolder(
    itemView: View,
    private val pianoAbohubApi: PianoAbohubApi,
    private val trackingManager: TrackingManager,
    private val prefRepo: PrefRepo,
    private val bookmarkService: BookmarkService,
    private val bookmarkStorage: BookmarkStorage,
    private val scope: CoroutineScope,
    private val msc: MusicServiceConnection,
    private val playerManager: VideoManager,
    private val didomiManager: DidomiManager,
    private val webViewConsentUtil: WebViewConsentUtil,
    private val basicAuthCredentials: Pair<String, String>?
) : RecyclerView.ViewHolder(itemView) {

    val mRecyclerview: RecyclerView = itemView.findViewById(R.id.recycler_view_video)

    fun onBindViewHolder(videos: Array<Video>, ressortName: String) {
        // A new adapter is created on every bind and replaces the previous one, so nothing carries
        // over from a recycled row. The same scope is passed twice, once by position and once as
        // coroutineScope.
        mRecyclerview.adapter = RichAdapterRecycler(
            videos,
            ressortName,
            trackingManager,
            prefRepo,
            bookmarkService,
            pianoAbohubApi,
            bookmarkStorage,
            scope,
            mRecyclerview,
            coroutineScope = scope,
            msc = msc,
            playerManager = playerManager, didomiManager = didomiManager, webViewConsentUtil = webViewConsentUtil, basicAuthCredentials = basicAuthCredentials
        )
        val context: Context = itemView.context
        // Scrolls horizontally; false keeps the first video at the start edge instead of reversing
        // the order.
        mRecyclerview.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        // Turns off nested scrolling for the inner list, so its scrolls are not passed on to
        // scrolling parents.
        mRecyclerview.isNestedScrollingEnabled = false
        // Tells the RecyclerView that adapter content changes do not change its own size, so it
        // can skip a full re-layout on item updates.
        mRecyclerview.setHasFixedSize(true)
    }
}
