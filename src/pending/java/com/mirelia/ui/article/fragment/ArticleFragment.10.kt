package com.mirelia.ui.article.fragment

import android.graphics.PorterDuff
import android.net.Uri
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.toColorInt
import androidx.core.net.toUri
import androidx.lifecycle.lifecycleScope
import at.florianschuster.control.bind
import com.mirelia.R
import com.mirelia.core.model.deepsea.ContentItem
import com.mirelia.util.MusicServiceConnection
import com.mirelia.util.playFromPodcast
import com.masoudss.lib.SeekBarOnProgressChanged
import com.masoudss.lib.WaveformSeekBar
import com.masoudss.lib.utils.Utils
import com.masoudss.lib.utils.WaveGravity
import dagger.hilt.android.AndroidEntryPoint
import kotlin.random.Random
import kotlinx.coroutines.flow.launchIn

@AndroidEntryPoint
class ArticleFragment : Hilt_ArticleFragment() {

    private var btnPlayPodcast: ImageButton? = null
    private var ivBack: ImageView? = null
    private var ivForward: ImageView? = null
    private var progress: ProgressBar? = null
    private var title: TextView? = null
    private var tvDuration: TextView? = null
    private var tvPosition: TextView? = null
    private var waveformSeekBar: WaveformSeekBar? = null

    private fun addInlinePodcast(
        podcast: ContentItem.Podcast?,
        interactionContainer: ViewGroup?
    ) {
        // A null podcast adds nothing to the container.
        podcast?.let {
            fun getNowPlayingUri(): Uri? {
                return msc.nowPlaying.value?.let { nowPlaying ->
                    try {
                        nowPlaying.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI).toUri()
                    } catch (e: Exception) {
                        // A missing or unreadable media URI falls back to a parsed Uri instead of
                        // throwing, so the URL comparisons below still run.
                        Uri.parse("")
                    }
                }
            }

            // The layout is inflated without attaching it, so it can be fully set up before it is
            // added to the container at the end.
            val audioLayout = activity?.layoutInflater?.inflate(R.layout.module_podcast, interactionContainer, false)

            val playerButton = audioLayout?.findViewById<ImageView>(R.id.btnPlayPodcast)
            val seekBar = audioLayout?.findViewById<WaveformSeekBar>(R.id.waveformSeekBar)
            val tvPosition = audioLayout?.findViewById<TextView>(R.id.tvPosition)
            val tvDuration = audioLayout?.findViewById<TextView>(R.id.tvDuration)
            val forward = audioLayout?.findViewById<ImageView>(R.id.ivForward)
            val backward = audioLayout?.findViewById<ImageView>(R.id.ivBack)
            val title = audioLayout?.findViewById<TextView>(R.id.tvTitle)
            val shareHolder = audioLayout?.findViewById<LinearLayout>(R.id.llShareIconHolder)

            // The click listeners read this captured variable when tapped, so they see the latest
            // position written by the status flow, not the value at setup.
            var currentVoicePos = 0L
            val mediaUrl = it.episode?.media?.mp3
            val duration = it.episode?.duration ?: 0L
            val playerColor = it.color?.toColorInt()

            title?.text = it.episode?.title ?: ""
            playerColor?.let { color ->
                playerButton?.setColorFilter(color)
                tvPosition?.setTextColor(color)
            }
            // The waveform is not taken from the audio. It is 1000 random heights from 0 to 999,
            // drawn anew each time the module is inflated.
            var randomVoice = (1..1000).map {
                Random.nextInt(
                    0,
                    1000
                )
            }.toIntArray()

            // The duration is in seconds: 125 is shown as "02:05".
            tvDuration?.text = String.format("%02d", duration / 60) + ":" + String.format(
                "%02d",
                duration % 60
            )
            backward?.setImageResource(R.drawable.ic_back_button_grey)
            seekBar?.apply {
                progress = 0F
                maxProgress = 100F
                waveWidth = Utils.dp(context, 4)
                waveGap = Utils.dp(context, 3)
                waveMinHeight = Utils.dp(context, 7)
                setWaveCornerRadius(Utils.dp(context, 4))
                waveGravity = WaveGravity.CENTER
                waveBackgroundColor = ContextCompat.getColor(context, R.color.podcastgrey)
                waveProgressColor = (playerColor ?: ContextCompat.getColor(
                    context,
                    R.color.podcastcolor
                ))
                setSampleFrom(randomVoice)
            }

            // The holder is cleared first so only icons for the connections present in this
            // podcast remain.
            shareHolder?.let { holder ->
                //remove all icons
                holder.removeAllViews()
                //add icons depending on entries
                it.connections?.let { integers ->
                    integers.deezer?.let {
                        addShareIcon(holder, it, R.drawable.ic_deezer, 16, playerColor)
                    }
                    integers.itunes?.let {
                        addShareIcon(holder, it, R.drawable.ic_itunes, 8, playerColor)
                    }
                    integers.spotify?.let {
                        addShareIcon(holder, it, R.drawable.ic_spotify, 8, playerColor)
                    }
                }
            }

            shareHolder?.viewTreeObserver?.addOnGlobalLayoutListener(
                InlinePodcastLayoutListener(
                    forward, shareHolder
                )
            )


            backward?.setOnClickListener {
                seekBackward(msc, mediaUrl, currentVoicePos, it)
            }

            forward?.setOnClickListener {
                seekForward(msc, mediaUrl, currentVoicePos, it)
            }


            // Pause or resume only act when this episode is the one loaded. In any other case,
            // including stopped or unknown state, this podcast is started from the beginning.
            playerButton?.setOnClickListener { _ ->
                if (msc.playbackState.value?.state == PlaybackStateCompat.STATE_PLAYING || msc.playbackState.value?.state == PlaybackStateCompat.STATE_BUFFERING) {
                    if (mediaUrl == getNowPlayingUri().toString()) {
                        msc.transportControls.pause()
                    } else {
                        msc.playFromPodcast(it)
                    }
                } else if (msc.playbackState.value?.state == PlaybackStateCompat.STATE_PAUSED) {
                    if (mediaUrl == getNowPlayingUri().toString()) {
                        msc.transportControls.play()
                    } else {
                        msc.playFromPodcast(it)
                    }
                } else {
                    msc.playFromPodcast(it)
                }
            }

            seekBar?.onProgressChanged = object : SeekBarOnProgressChanged {
                override fun onProgressChanged(
                    waveformSeekBar: WaveformSeekBar,
                    progress: Float,
                    fromUser: Boolean
                ) {
                    // Only user drags seek, so the flow's own setProgress calls do not loop back
                    // into seekTo.
                    if (fromUser) {
                        // Dragging the bar of an episode that is not loaded does nothing.
                        if (getNowPlayingUri().toString() == mediaUrl) {
                            it.episode?.let { episode ->
                                val duration = episode.duration / 100 * progress.toLong() * 1000
                                msc.transportControls.seekTo(duration)
                            }
                        }
                    }
                }
            }

            // Each emission pairs a media URL with a position in milliseconds. Only emissions for
            // this module's URL update its controls.
            msc.podcastStatusFlow.bind {
                val url = it?.first
                val pos = it?.second

                // True while playing or buffering, which selects the pause icon.
                val isPaused =
                    msc.playbackState.value != null && (msc.playbackState.value?.state == PlaybackStateCompat.STATE_BUFFERING || msc.playbackState.value?.state == PlaybackStateCompat.STATE_PLAYING)

                if (url == mediaUrl && pos != null) {
                    // switch on the right play button
                    currentVoicePos = pos
                    if (isPaused) {
                        playerButton?.setImageResource(R.drawable.ic_pause_podcast)
                    } else {
                        playerButton?.setImageResource(R.drawable.ic_play_podcast)
                    }
                    // The position in ms is set against the duration in s times 1000. Position
                    // 30000 with a duration of 600 gives 30000 / 600000 * 100 = 5.
                    seekBar?.setProgress((pos.toFloat() / (duration * 1000.0F)) * 100.0F)
                    // A position of 65000 ms is shown as "01:05".
                    tvPosition?.text = "${String.format("%02d", pos / 1000 / 60)}:${
                        String.format(
                            "%02d",
                            pos / 1000 % 60
                        )
                    }"
                    if (playerColor == null) {
                        forward?.setColorFilter(
                            ContextCompat.getColor(
                                requireContext(),
                                R.color.podcastcolor
                            ), PorterDuff.Mode.MULTIPLY
                        )
                    } else {
                        forward?.setColorFilter(
                            playerColor
                        )
                    }

                    // Back is tinted as active only once at least 10 s have played, matching the
                    // guard in seekBackward.
                    if (pos >= 10000) {
                        if (playerColor == null) {
                            backward?.setColorFilter(
                                ContextCompat.getColor(
                                    requireContext(),
                                    R.color.podcastcolor
                                ), PorterDuff.Mode.MULTIPLY
                            )
                        } else {
                            backward?.setColorFilter(
                                playerColor
                            )
                        }
                    } else {
                        backward?.setColorFilter(
                            ContextCompat.getColor(
                                requireContext(),
                                R.color.podcastgrey
                            ), PorterDuff.Mode.MULTIPLY
                        )
                    }
                } else {
                    tvPosition?.text = "00:00"
                    seekBar?.setProgress(0F)
                    playerButton?.setImageResource(R.drawable.ic_play_podcast)
                    forward?.setColorFilter(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.podcastgrey
                        ), PorterDuff.Mode.SRC_IN
                    )
                    backward?.setColorFilter(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.podcastgrey
                        ), PorterDuff.Mode.SRC_IN
                    )
                }


                // The player colour is applied again after each update, so the button keeps the
                // podcast tint whichever icon was set.
                playerColor?.let { color ->
                    playerButton?.setColorFilter(color)
                }
            }.launchIn(lifecycleScope)
            interactionContainer?.addView(audioLayout)

        }

    }

    companion object {
        /**
         * Seeks back 10 s, but only when this module's URL is the one now playing. Below 10000 ms
         * it does nothing, so the target is never negative.
         */
        private fun seekBackward(
            msc: MusicServiceConnection,
            mediaUrl: String?,
            pos: Long,
            v: View
        ) {
            val result = msc.nowPlaying.value?.let {
                try {
                    it.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI).toUri()
                } catch (e: Exception) {
                    Uri.parse("")
                }
            }
            // The fallback Uri keeps this comparison from throwing when the metadata has no usable
            // URI.
            if (result.toString() == mediaUrl) {
                if (pos >= 10000) {
                    msc.transportControls.seekTo(pos - 10000)
                }
            }
        }
    }
}
