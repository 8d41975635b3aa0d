package com.mirelia.ui.article.fragment

import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.mirelia.R
import com.mirelia.core.model.deepsea.ContentItem
import com.mirelia.videoplayer.VideoAction
import com.mirelia.videoplayer.VideoManager
import com.mirelia.videoplayer.VideoPlayingScreen
import com.mirelia.videoplayer.VideoState
import com.mirelia.views.FixedAspectRatioImageView
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.google.android.material.switchmaterial.SwitchMaterial
import com.squareup.picasso.Picasso
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@AndroidEntryPoint
class ArticleFragment : BaseFragment() {
    @Inject
    lateinit var playerManager: VideoManager

    private var image: FixedAspectRatioImageView? = null
    private var videoView: StyledPlayerView? = null
    private var btnPlay: ImageView? = null
    private var flImage: FrameLayout? = null
    internal fun updateVideoPlayerState(videoState: VideoState, viewmodelState: ArticleViewModel.State) {
        // The content item's Android URI wins over the article's; both null gives null, which is
        // then compared against the current video.
        val uri = viewmodelState.contentItem?.videoJwp?.uri?.android ?: viewmodelState.article?.videoJwp?.uri?.android
        // All work here runs only while the fragment is the one shown to the user.
        if (userVisibleHint) {
            // Manager calls run on the IO dispatcher in the fragment's lifecycle scope, so they
            // are dropped when the fragment is destroyed.
            lifecycleScope.launch(Dispatchers.IO) {
                val articleId = viewmodel.currentState.article?.id ?: viewmodel.currentState.contentItem?.id
                playerManager.bindAction(VideoAction.SetCurrentlyVisibleArticleId(articleId))
            }

            // The manager is told this article is on screen only when its video is the current
            // one; the else branch sends the matching false when the page is not visible.
            if (videoState.currentVideo == uri) {
                lifecycleScope.launch(Dispatchers.IO) {
                    playerManager.bindAction(VideoAction.SetCorrespondingArticleVisible(true))
                }
            }

            // While picture-in-picture is active, the player view is detached and hidden and the
            // poster image takes its place, so this fragment never renders the player the floating
            // window is using.
            if (videoState.pipActive) {
                videoView?.player = null
                videoView?.visibility = View.GONE
                flImage?.visibility = View.VISIBLE

                Picasso.get()
                        .load(viewmodelState.contentItem?.videoJwp?.image
                                ?: viewmodelState.article?.videoJwp?.image)
                        .placeholder(R.drawable.image_placeholder)
                        .centerCrop()
                        .fit()
                        .into(image)
                flImage?.setOnClickListener {
                    lifecycleScope.launch(Dispatchers.IO) {
                        showPipArticleFromImage()
                    }
                }
                // The play button shows only when the video in picture-in-picture is neither this
                // item's nor this article's URI, so it is hidden when this page's own video is the
                // one in the floating window.
                btnPlay?.visibility = if (videoState.currentVideo != viewmodelState.contentItem?.videoJwp?.uri?.android && videoState.currentVideo != viewmodelState.article?.videoJwp?.uri?.android) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            } else if (videoState.currentVideo == uri &&
                videoState.videoPlayingScreen != VideoPlayingScreen.FULLSCREEN
            ) {
                lifecycleScope.launch(Dispatchers.IO) {
                    playerManager.bindAction(VideoAction.SetViewAndUrl(null, 0,  videoView!!, false, false, false, VideoPlayingScreen.ARTICLE))
                }
                videoView?.visibility = View.VISIBLE
                videoView?.controllerShowTimeoutMs = 2000
                flImage?.visibility = View.GONE
                setPipButton()
            } else if (videoView != null &&
                viewmodelState.layout == R.layout.fragment_article_videoplayer &&
                viewmodelState.contentItem?.videoJwp != null &&
                (!videoState.isPlaying || videoState.isMuted) &&
                videoState.videoPlayingScreen != VideoPlayingScreen.FULLSCREEN
            ) {
                videoView?.visibility = View.VISIBLE
                videoView?.controllerShowTimeoutMs = 2000
                flImage?.visibility = View.GONE

                lifecycleScope.launch(Dispatchers.IO) {
                    playerManager.bindAction(
                        VideoAction.SetViewAndUrl(
                            viewmodelState.contentItem!!.videoJwp!!.uri?.android,
                            viewmodelState.contentItem!!.id,
                            videoView!!,
                            false,
                            false,
                            false,
                            VideoPlayingScreen.ARTICLE
                        )
                    )
                }
                setPipButton()
            } else {
                flImage?.visibility = View.VISIBLE
            }
        }
        else {
            if (videoState.currentVideo == uri) {
                lifecycleScope.launch(Dispatchers.IO) {
                    playerManager.bindAction(VideoAction.SetCorrespondingArticleVisible(false))
                }
            }
        }

    }

    private fun setPipButton() {
        val btnPip: ImageButton? = videoView?.findViewById(R.id.ivPIP)
        btnPip?.visibility = View.VISIBLE
        btnPip?.setOnClickListener {
            // Without overlay permission the player stays visible, but the picture-in-picture
            // request is still launched.
            if(Settings.canDrawOverlays(context)) {
                videoView?.visibility = View.GONE
                flImage?.visibility = View.VISIBLE

                Picasso.get()
                        .load(viewmodel.currentState.contentItem?.videoJwp?.image ?: viewmodel.currentState.article?.videoJwp?.image)
                        .placeholder(R.drawable.image_placeholder)
                        .centerCrop()
                        .fit()
                        .into(image)
            }

            lifecycleScope.launch(Dispatchers.IO) {
                showPipArticle()
            }
        }
    }

    private fun addPushTopics(pushTopics: List<ContentItem.PushTopic>? , container: ViewGroup?) {
        pushTopics?.forEach { push ->
            val pushView = (activity?.layoutInflater?.inflate(R.layout.module_push, container, false))
            pushView?.findViewById<TextView>(R.id.tvPush)?.text = push.text
            pushView?.findViewById<SwitchMaterial>(R.id.switchPush)?.apply {
                // A topic without an id keeps its switch with no state and no listener.
                val token = push.topicId ?: return@apply
                // Set the state before the listener so restoring it does not dispatch a change
                isChecked = prefRepo.isSubscribedToNotification(token)
                // The action receives the negation of the new switch state.
                setOnCheckedChangeListener { _, isChecked -> viewmodel.dispatch(ArticleViewModel.Action.SubscribeToPushTopic(token, !isChecked)) }
            }
            // Views are inflated without attaching, then added once their text and switch are set.
            container?.addView(pushView)
        }
    }

}
