package com.mirelia.ui.article.fragment

import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.lifecycle.lifecycleScope
import com.mirelia.R
import com.mirelia.activities.MapActivity
import com.mirelia.core.model.deepsea.Article
import com.mirelia.core.model.deepsea.ContentItem
import com.mirelia.core.model.deepsea.isLocked
import com.mirelia.videoplayer.VideoAction
import com.mirelia.videoplayer.VideoManager
import com.mirelia.videoplayer.VideoPlayingScreen
import com.mirelia.views.FixedAspectRatioImageView
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.squareup.picasso.Picasso
import dagger.hilt.android.AndroidEntryPoint
import java.util.ArrayList
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Shows one article and, depending on its layout, a video player or an embedded map; the player is
 * shared through VideoManager.
 */
@AndroidEntryPoint
class ArticleFragment : Hilt_ArticleFragment() {

    private var fragmentReady = false
    private var listener: ArticleCallbackListener? = null

    @Inject
    lateinit var playerManager: VideoManager

    private var videoView: StyledPlayerView? = null
    private var flImage: FrameLayout? = null
    private var image: FixedAspectRatioImageView? = null
    private var btnPlay: ImageView? = null

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        if (isVisibleToUser) {

            listener?.enableMenuActions()

            listener?.updateGiftBadge(
                    viewmodel.currentState.contentItem?.isLocked(),
                    viewmodel.currentState.article?.isLocked()
            )

            listener?.updateCommentBadge(
                    viewmodel.currentState.article?.commentInfo,
                    viewmodel.currentState.mayReadArticle
            )

            loadAds()
        }
        // Menu, badge and ad updates run before the superclass records the new hint; the video
        // handling runs after it.
        super.setUserVisibleHint(isVisibleToUser)

        // Player setup runs only when this page becomes visible and no player is attached yet, so
        // repeated visibility calls do not rebind it.
        if (isVisibleToUser && videoView?.player == null) {
            // Before the views exist, visibility changes only update the menu and badges; player
            // work is skipped.
            if (fragmentReady) {
                lifecycleScope.launch(Dispatchers.IO) {
                    with(playerManager) {
                        bindAction(VideoAction.SetVideoPosition(VideoPlayingScreen.ARTICLE))
                        // The article id wins; the content item id is used only when no article is
                        // loaded.
                        bindAction(VideoAction.SetCurrentlyVisibleArticleId(viewmodel.currentState.article?.id ?: viewmodel.currentState.contentItem?.id))
                    }
                }
                if (viewmodel.currentState.layout == R.layout.fragment_article_videoplayer){
                    // Throws if the video state flow holds null; the code assumes it is always
                    // initialised before the fragment is ready.
                    val videoState = playerManager.videoState.value!!
                    val viewmodelState = viewmodel.currentState
                    // The content item's video URI takes precedence over the article's, matching
                    // the thumbnail lookup below.
                    val videouri = viewmodelState.contentItem?.videoJwp?.uri?.android
                            ?: viewmodelState.article?.videoJwp?.uri?.android

                    if (videoState.currentVideo == videouri) {
                        // Video dieses Artikels läuft, Artikel als sichtbar melden
                        lifecycleScope.launch(Dispatchers.IO) {
                            playerManager.bindAction(
                                    VideoAction.SetCorrespondingArticleVisible(true)
                            )
                        }
                    }
                    // While PiP plays, this page shows the thumbnail instead of a second player
                    // surface; play is offered only if the running video belongs to another
                    // article.
                    if (videoState.pipActive) {
                        videoView?.visibility = View.GONE
                        flImage?.visibility = View.VISIBLE
                        // Vorschaubild statt Player, solange PiP aktiv ist
                        val image =
                                viewmodelState.contentItem?.videoJwp?.image
                                        ?: viewmodelState.article?.videoJwp?.image
                        Picasso.get().load(image)
                                .placeholder(R.drawable.image_placeholder)
                                .centerCrop().fit().into(this.image)
                        btnPlay?.run { visibility = if (videoState.currentVideo != viewmodelState.contentItem?.videoJwp?.uri?.android && videoState.currentVideo != viewmodelState.article?.videoJwp?.uri?.android) View.VISIBLE else View.GONE }
                    } else {

                        videoView?.visibility = View.VISIBLE
                        flImage?.visibility = View.GONE

                        updateVideoPlayerState(videoState, viewmodelState)
                    }
                }
            }
        } else {
            // Leaving a page whose video is still playing hands it to picture-in-picture instead
            // of stopping it; an already active PiP is left alone.
            if (fragmentReady) {
                playerManager.videoState.value!!.let {
                    if (it.isPlaying && !it.pipActive) {
                        lifecycleScope.launch(Dispatchers.IO) {
                            playerManager.bindAction(VideoAction.StartPIP(false))
                        }
                    }
                }
            }
        }
    }

    inner class MapLoadedCallback(private val attribs: Article.Content.GoogleMapAttributes?) : OnMapReadyCallback {

        /**
         * Holds strong references to the marker targets so they stay reachable until Picasso
         * delivers the icons.
         */
        private val markers = ArrayList<MapActivity.MapMarkerTarget>()

        override fun onMapReady(map: GoogleMap) {

            // Missing coordinates fall back to 0,0 and a missing zoom to 10, so the map always
            // gets a camera position.
            val loc = LatLng(
                    attribs?.geo?.latitude ?: 0.0,
                    attribs?.geo?.longitude ?: 0.0
            )

            map.moveCamera(
                    CameraUpdateFactory.newLatLngZoom(
                            loc,
                            attribs?.geo?.zoom ?: 10f
                    )
            )

            map.mapType = attribs?.geo?.mapType ?: GoogleMap.MAP_TYPE_NORMAL

            // The built-in map toolbar is turned off; a tap opens the map screen through openMap
            // instead.
            map.uiSettings.isMapToolbarEnabled = false

            map.setOnMapClickListener { openMap(attribs) }

            attribs?.items?.forEach { item ->
                if (!TextUtils.isEmpty(item.iconUrl)) {
                    MapActivity.MapMarkerTarget(map, resources.displayMetrics.density, item).apply {
                        markers.add(this)
                        Picasso.get().load(item.iconUrl).into(this)
                    }
                }
            }
        }

    }

    /**
     * Implemented by the host so the fragment can drive menu actions, badges, bars and the
     * paywall.
     */
    interface ArticleCallbackListener {
        fun onScrollingDown(articleId: Int)
        fun onUp()
        fun onShowBars()

        val ticker: FrameLayout?
        val bottomPadding: Int
        val currentRessort: String?
        val ressortParent: String?

        fun onPaywallReached(articleId: Int)
        fun enableMenuActions()
        fun disableMenuActions()
        fun updateGiftBadge(contentItemIsLocked: Boolean?, articleIsLocked: Boolean?)
        fun updateCommentBadge(commentInfo: ContentItem.CommentInfo?, mayReadComments: Boolean?)
    }
}
