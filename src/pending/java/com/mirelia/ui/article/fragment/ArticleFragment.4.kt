package com.mirelia.ui.article.fragment

import android.content.Intent
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.mirelia.R
import com.mirelia.activities.PictureActivity
import com.mirelia.core.model.deepsea.IContentItem
import com.mirelia.core.model.deepsea.isSponsored
import com.mirelia.views.FixedAspectRatioImageView
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.masoudss.lib.SeekBarOnProgressChanged
import com.masoudss.lib.WaveformSeekBar
import com.masoudss.lib.utils.Utils
import com.masoudss.lib.utils.WaveGravity
import com.squareup.picasso.Picasso
import dagger.hilt.android.AndroidEntryPoint
import kotlin.random.Random
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// This file is an excerpt of the ArticleFragment class. It holds the code that sets up
// the podcast waveform and play button, and that shows the article image, its caption
// and the video player. It uses these members declared elsewhere in the class:
//   val playerManager: VideoManager
//   val viewmodel: ArticleViewModel
@AndroidEntryPoint
class ArticleFragment : Fragment() {

    /**
     * Image Views
     */
    private var image: FixedAspectRatioImageView? = null
    private var imageText: TextView? = null
    private var flImage: FrameLayout? = null
    private var isTitleImageSet: Boolean = false
    private var videoView: StyledPlayerView? = null
    private var btnPlay: ImageView? = null

    /**
     * Podcast
     */
    private var btnPlayPodcast: ImageButton? = null
    private var progress: ProgressBar? = null
    private var waveformSeekBar: WaveformSeekBar? = null

    /**
     * Title
     */
    private var title: TextView? = null

    private fun setUpProgressBar(contentItem: IContentItem?) {

        // Progress runs 0 to 100, so positions sent on seek are on that scale.
        waveformSeekBar?.setProgress(0.0f)
        waveformSeekBar?.setMaxProgress(100.0f)
        waveformSeekBar?.setWaveWidth(Utils.dp(requireContext(), 6))
        waveformSeekBar?.setWaveGap(Utils.dp(requireContext(), 3))
        waveformSeekBar?.setWaveMinHeight(Utils.dp(requireContext(), 7))
        waveformSeekBar?.setWaveCornerRadius(Utils.dp(requireContext(), 4))
        waveformSeekBar?.setWaveGravity(WaveGravity.CENTER)
        waveformSeekBar?.setWaveBackgroundColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.podcastgrey
            )
        )
        // A podcast colour string wins over the fallbacks; Color.parseColor throws
        // IllegalArgumentException on a string it cannot parse. Sponsored is checked before
        // cooperation, so an item that is both gets the premium colour.
        waveformSeekBar?.setWaveProgressColor(
            contentItem?.podcast?.color?.let {
                Color.parseColor(it)
            } ?: ContextCompat.getColor(
                requireContext(),
                when {
                    contentItem?.isSponsored() == true -> {
                        R.color.podcastcolorpremium
                    }
                    contentItem?.isCooperation == true -> {
                        R.color.cooperation

                    }
                    else -> {
                        R.color.podcastcolor
                    }
                }
            )
        )
        // The waveform is not taken from the audio: 1000 random bars in 0..999 are drawn on every
        // call, so the shape changes each time this runs.
        waveformSeekBar?.setSampleFrom(
            (1..1000).map { Random.nextInt(0, 1000) }.toIntArray()
        )
        waveformSeekBar?.setOnProgressChanged(object : SeekBarOnProgressChanged {
            override fun onProgressChanged(
                waveformSeekBar: WaveformSeekBar,
                progress: Float,
                fromUser: Boolean
            ) {
                if (fromUser) {
                    // Only user drags are sent back, so progress updates pushed in from playback
                    // do not loop into seek actions. The float progress is truncated, e.g. 42.7
                    // becomes position 42.
                    viewmodel.dispatch(ArticleViewModel.Action.GoToPosition(progress.toLong()))
                }
            }
        })
    }

    private fun setPodcastPlaying(isPlaying: Boolean, podcastColor: Int?) {
        val playButtonDrawableId = when (isPlaying) {
            true -> R.drawable.ic_pause_podcast
            false -> R.drawable.ic_play_podcast
        }

        btnPlayPodcast?.let {
            it.setImageResource(playButtonDrawableId)
            // A null colour leaves any earlier tint in place rather than clearing it.
            podcastColor?.let { color ->
                it.setColorFilter(color)
            }
        }

    }
    /**
     * In the video layout the image slot only takes over while picture-in-picture is active;
     * otherwise the player view is shown and the image frame hidden. Outside that layout the title
     * image is used, and a podcast without an image hides both image and caption.
     */
    private fun updateImage(state: ArticleViewModel.State) {
        val contentItem = state.contentItem

        // The content item's image is preferred; the article image is used only when the content
        // item or its image is null.
        val image = contentItem?.image ?: state.article?.image

        if (state.layout == R.layout.fragment_article_videoplayer) {
            val video = contentItem?.videoJwp?.image ?: state.article?.videoJwp?.image
            playerManager.videoState.value.let { videoState ->
                if (videoState.pipActive) {
                    videoView?.visibility = View.GONE
                    flImage?.visibility = View.VISIBLE
                    Picasso.get().load(video)
                        .placeholder(R.drawable.image_placeholder)
                        .centerCrop()
                        .fit()
                        .into(this.image)
                    this.image?.setOnClickListener {
                        // Re-reads the video state at click time, since picture-in-picture or
                        // playback may have changed since this listener was set.
                        playerManager.videoState.value.let {
                            if (it.pipActive && it.isPlaying) {
                                lifecycleScope.launch(Dispatchers.IO) {
                                    updateImageInBackground(this@ArticleFragment)
                                }
                            }
                        }
                    }
                    btnPlay?.let {
                        val currentVideo = videoState.currentVideo
                        val contentItemVideo = contentItem?.videoJwp?.uri?.android
                        val articleVideo = state.article?.videoJwp?.uri?.android

                        // The play button is only shown when neither video is the one currently playing
                        if (!(currentVideo == contentItemVideo || currentVideo == articleVideo)) {
                            it.visibility = View.VISIBLE
                        } else {
                            it.visibility = View.GONE
                        }
                    }

                } else {
                    videoView?.visibility = View.VISIBLE
                    flImage?.visibility = View.GONE
                }
            }

        } else if (this.image != null && image != null) {
            // Set only when a title image is actually loaded here; the other branches leave it
            // unchanged.
            isTitleImageSet = true
            this.image?.visibility = View.VISIBLE
            Picasso.get().load(image.webUrl)
                .placeholder(R.drawable.image_placeholder)
                .centerCrop().fit()
                .into(this.image)
            this.image?.contentDescription = image.altText
            this.image?.setOnClickListener {
                val intent = Intent(context, PictureActivity::class.java)
                intent.putExtra(PictureActivity.URL, image.webUrlFull)
                intent.putExtra(
                    PictureActivity.TITLE,
                    image.title
                        .plus(if (image.source.isNullOrBlank()) "" else " [${image.source}]")
                )
                startActivity(intent)
            }

            if (!TextUtils.isEmpty(image.title)) {
                imageText?.let {
                    // With a source, the caption is "title source" and only the source part is
                    // grey; the span starts after the added space, e.g. title "Ab" gives text "Ab
                    // " and the span starts at 3.
                    it.text = image.source.takeUnless { it.isNullOrBlank() }?.let {
                        val text = image.title + " "
                        SpannableString(text + it).also { spannableString ->
                            spannableString.setSpan(
                                ForegroundColorSpan(
                                    this@ArticleFragment.resources.getColor(
                                        R.color.gray
                                    )
                                ),
                                text.length,
                                text.length + it.length,
                                Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                            )

                        }
                    } ?: image.title
                }
                imageText?.visibility = View.VISIBLE
            } else {
                imageText?.visibility = View.GONE
            }

        } else if (state.contentItem?.podcast != null) {
            this.image?.visibility = View.GONE
            imageText?.visibility = View.GONE
        }
    }
}
