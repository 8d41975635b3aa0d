/*
 * Shows the shared video player full screen with system bars hidden, giving the player view to the
 * injected VideoManager and tying a back button to the player controls. onCreate binds the view
 * with no URL, and onResume reports the fullscreen position again. Going back may first open
 * ArticleActivity for the article id passed in.
 */
package com.mirelia.videoplayer

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.lifecycleScope
import com.mirelia.databinding.ActivityVideoFullscreenBinding
import com.mirelia.ui.article.activity.ArticleActivity
import com.google.android.exoplayer2.ui.StyledPlayerView
import dagger.hilt.android.AndroidEntryPoint
import java.io.Serializable
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@AndroidEntryPoint
class VideoPlayerFullscreenActivity : Hilt_VideoPlayerFullscreenActivity() {
    @Inject
    lateinit var playerManager: VideoManager

    private lateinit var binding: ActivityVideoFullscreenBinding

    /**
     * Null until onCreate runs; 0 also means no article, and onBackPressed then skips reopening.
     */
    private var articleId: Int? = null

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only at creation, so the manager hears about the fullscreen
        // position again whenever the activity returns.
        lifecycleScope.launch(Dispatchers.IO) {
            playerManager.bindAction(
                VideoAction.SetVideoPosition(
                    VideoPlayingScreen.FULLSCREEN
                )
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityVideoFullscreenBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // A missing extra gives 0, which counts as no article.
        articleId = intent.getIntExtra("com.mirelia.articleId", 0)

        hideSystemUI()
        binding.btnBack.setOnClickListener { onBackPressed() }

        lifecycleScope.launch(Dispatchers.IO) {
            playerManager.bindAction(
                VideoAction.SetViewAndUrl(
                    url = null,
                    playerView = binding.videoView,
                    videoPlayingScreen = VideoPlayingScreen.FULLSCREEN
                )
            )
        }

        // Controls hide after 2 seconds, and the listener below hides and shows btnBack along with
        // them.
        binding.videoView.controllerShowTimeoutMs = 2000
        binding.videoView.setControllerVisibilityListener(
            StyledPlayerView.ControllerVisibilityListener { visibility ->
                when (visibility) {
                    View.GONE -> binding.btnBack.visibility = View.GONE
                    View.VISIBLE -> binding.btnBack.visibility = View.VISIBLE
                }
            }
        )
    }

    private fun hideSystemUI() {
        // Content draws behind the bars. When hidden, the bars come back briefly on a swipe.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        val controller = WindowInsetsControllerCompat(
            window,
            binding.clVideoFullscreen
        )
        controller.hide(WindowInsetsCompat.Type.systemBars())
        controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
    }

    // Reopens the article when it is not the one currently visible or nothing lies beneath this activity
    @Suppress("DEPRECATION")
    override fun onBackPressed() {
        // && binds tighter than ||, so this means: valid id and (the visible article differs or
        // this is the task root). Example: articleId 5 and visible article 3 opens article 5.
        if ((articleId != null && articleId != 0) &&
            (playerManager.videoState.value as VideoState).currentlyVisibleArticleId != articleId ||
            ((articleId != null && articleId != 0) && isTaskRoot)
        ) {
            val intent = Intent(applicationContext, ArticleActivity::class.java)
            intent.putExtra("com.mirelia.articleId", articleId as Serializable?)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent)
        }
        // Runs in every case, so the activity closes whether or not the article was started.
        super.onBackPressed()
    }
}
