/*
 * Binds one podcast item into a list row and connects its play, seek, share, streaming-link and
 * waveform controls to a MusicServiceConnection. initPodcast runs at bind time. It stores
 * mediaUrl, duration (in seconds) and an optional parsed colour on the holder, fills texts and
 * icons, and installs listeners that read msc.nowPlaying and msc.playbackState only when tapped.
 * updatePodcastStatus takes playback updates and shows them only when their url equals the stored
 * mediaUrl; otherwise it resets the row to a stopped look. The seek listeners compare
 * holder.mediaUrl with the now-playing URI, which the private getUri extension reads from the
 * media metadata, so they act only on the episode loaded in the player.
 */
package com.mirelia.viewholder

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.PictureDrawable
import android.net.Uri
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.Guideline
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.caverock.androidsvg.SVG
import com.mirelia.PresseApplication
import com.mirelia.R
import com.mirelia.adapter.PodcastSlaveAdapter
import com.mirelia.core.event.ShareEvent
import com.mirelia.core.local.PrefRepo
import com.mirelia.core.model.deepsea.IContentItem
import com.mirelia.core.model.deepsea.isSponsored
import com.mirelia.util.BaseUtils
import com.mirelia.util.MusicServiceConnection
import com.mirelia.util.TextHelpers
import com.mirelia.util.isOutSideOfView
import com.mirelia.util.playFromPodcast
import com.mirelia.util.startContentItem
import com.mirelia.views.parallax.AbstractRecyclerViewHolder
import com.masoudss.lib.SeekBarOnProgressChanged
import com.masoudss.lib.WaveformSeekBar
import com.masoudss.lib.utils.Utils
import com.masoudss.lib.utils.WaveGravity
import com.squareup.picasso.Picasso

import de.greenrobot.event.EventBus

import kotlin.random.Random

/**
 * Row holder for a podcast item. isFullPage turns off the image and guideline handling and the
 * layout check that can hide the seek buttons.
 */
class PodcastViewholder(
    itemView: View,
    val isFullPage: Boolean,
    private val prefRepo: PrefRepo
) : AbstractRecyclerViewHolder(itemView) {
    val ivPodcastIcon: ImageView = itemView.findViewById(R.id.ivPodcastIcon)
    /**
     * The safe cast yields null when the view is missing or is not an ImageView, so every later
     * use goes through ?.
     */
    val ivPodcastIconWithoutImage: ImageView? = itemView.findViewById<View>(R.id.ivPodcastIconNoImage) as? ImageView

    /**
     * These views may be absent from the inflated layout, so each is nullable and accessed with ?.
     */
    val guidelinePodcast: Guideline? = itemView.findViewById(R.id.guidelinePodcast)
    val mTvTitle: TextView = itemView.findViewById(R.id.tvTitle)
    val mTvLead: TextView? = itemView.findViewById(R.id.tvLead)
    val shareIconHolder: LinearLayout? = itemView.findViewById(R.id.llShareIconHolder)
    val mBtnShare: ImageView? = itemView.findViewById(R.id.btnShare)
    val mPastTime: TextView? = itemView.findViewById(R.id.tvTime)
    val mSlaveList: RecyclerView? = itemView.findViewById(R.id.rvForPackage)
    val podcastDuration: TextView? = itemView.findViewById(R.id.tvDuration)
    val podcastPosition: TextView? = itemView.findViewById(R.id.tvPosition)
    val btnPlay: ImageView? = itemView.findViewById(R.id.btnPlayPodcast)
    val waveBar: WaveformSeekBar? = itemView.findViewById(R.id.waveformSeekBar)
    val btnBack: ImageView? = itemView.findViewById(R.id.ivBack)
    val btnForward: ImageView? = itemView.findViewById(R.id.ivForward)
    val tvCooperation: TextView? = itemView.findViewById(R.id.tvCooperation)
    /**
     * Episode length in seconds, while position is in milliseconds, hence the *1000 in the
     * progress maths.
     */
    var duration: Long = 0
    /**
     * Parsed podcast colour. When it is null, the code falls back to resource colours for tints.
     */
    var color: Int? = null
    /**
     * The mp3 URL of this row's episode. It is the key compared with the player's now-playing URI
     * everywhere.
     */
    var mediaUrl: String? = null
    /**
     * Last playback position in ms, updated only while this row's episode matches. The back and
     * forward buttons seek relative to it.
     */
    var position: Long = 0
    /**
     * 1000 random samples in 0..999, made once per holder instance. The wave shape is decorative,
     * not taken from the audio, and stays the same across rebinds of the same holder.
     */
    val waveBarData = (1..1000).map { Random.nextInt(0, 1000) }.toIntArray()

    fun hideButtons() {
        mBtnShare?.visibility = View.GONE
    }

    fun showButtons() {
        mBtnShare?.visibility = View.VISIBLE
    }

    /**
     * position is in ms. A url other than mediaUrl means another episode is playing, so this row
     * shows its idle state.
     */
    fun updatePodcastStatus(url: String, position: Long, isPlaying: Boolean) {
        if (url == mediaUrl) {
            this.position = position
            if (isPlaying) {
                btnPlay?.setImageResource(R.drawable.ic_pause_podcast)
            } else {
                btnPlay?.setImageResource(R.drawable.ic_play_podcast)
            }

            // Percentage for a 0..100 bar, e.g. duration 300 s and position 150000 ms give 150000
            // / 300000 * 100 = 50.
            val progress = position / (duration * 1000f) * 100
            waveBar?.setProgress(progress)

            // Formats as mm:ss with minutes not wrapped at 60, e.g. 3725000 ms gives 62:05.
            podcastPosition?.text = "${String.format("%02d", position / 1000 / 60)}:${String.format("%02d", position / 1000 % 60)}"

            // With no podcast colour, the forward button gets the resource colour with MULTIPLY;
            // otherwise it gets the colour with the default mode of setColorFilter(int).
            if (color == null) {
                btnForward?.setColorFilter(ContextCompat.getColor(itemView.context, R.color.podcastcolor), android.graphics.PorterDuff.Mode.MULTIPLY)
            } else {
                color?.let {
                    btnForward?.setColorFilter(color as Int)
                }
            }
            // The back button looks active only from 10 s on, the same threshold its click
            // listener requires.
            if (position >= 10000L) {
                if (color == null) {
                    btnBack?.setColorFilter(ContextCompat.getColor(btnBack.context, R.color.podcastcolor), android.graphics.PorterDuff.Mode.MULTIPLY)
                } else {
                    color?.let {
                        btnBack?.setColorFilter(color as Int)
                    }
                }
            } else {
                btnBack?.setColorFilter(ContextCompat.getColor(btnBack.context, R.color.podcastgrey), android.graphics.PorterDuff.Mode.MULTIPLY)
            }
        } else {
            // Non-matching rows are reset each time, so only the playing episode's row shows
            // progress.
            podcastPosition?.text = "00:00"
            waveBar?.setProgress(0f)
            btnPlay?.setImageResource(R.drawable.ic_play_podcast)
            btnForward?.setColorFilter(ContextCompat.getColor(btnForward.context, R.color.podcastgrey), android.graphics.PorterDuff.Mode.SRC_IN)
            btnBack?.setColorFilter(ContextCompat.getColor(btnBack.context, R.color.podcastgrey), android.graphics.PorterDuff.Mode.SRC_IN)
        }

        // The play button keeps the podcast colour whether or not this row matches.
        color?.let { c ->
            btnPlay?.setColorFilter(c as Int)
        }
    }

    /**
     * Reads color, isFullPage, itemView, btnForward and btnBack from this instance while writing
     * most views through holder. position is the adapter position passed on to startContentItem,
     * not the playback position.
     */
    fun initPodcast(
        ctx: Context,
        position: Int,
        contentItem: IContentItem,
        holder: PodcastViewholder,
        msc: MusicServiceConnection,
        getAllArticles: () -> List<Any>,
        firstResort: () -> Int
    ) {
        // An unparsable colour string makes Color.parseColor throw IllegalArgumentException, which
        // aborts the bind.
        if (contentItem.podcast?.color != null) {
            color = Color.parseColor(contentItem.podcast?.color)
        }
        holder.color?.let { color ->
            holder.btnPlay?.setColorFilter(color)
            holder.podcastPosition?.setTextColor(color)
        }

        // Null when the episode has no mp3. A null mediaUrl never equals the now-playing string,
        // so seeks stay inactive.
        holder.mediaUrl = contentItem.podcast?.episode?.media?.mp3
        holder.duration = contentItem.podcast?.episode?.duration ?: 0
        holder.mTvTitle.text = contentItem.title
        TextHelpers.setTextOrGone(holder.mTvLead, contentItem.lead)

        holder.mPastTime?.text = contentItem.date?.let { TextHelpers.getPastTime(it) }
        // A null date leaves the text empty, which counts as blank, so the time label is hidden.
        holder.mPastTime?.visibility = if (holder.mPastTime?.text?.isBlank() == true) View.GONE else View.VISIBLE
        holder.mBtnShare?.setImageResource(R.drawable.ic_share)

        // Without a podcast colour, the share icon is tinted only in dark mode; in light mode it
        // keeps its drawable colour.
        holder.color?.let { color ->
            holder.mBtnShare?.setColorFilter(color)
        } ?: run {
            if (BaseUtils.isDarkmode(ctx) == Configuration.UI_MODE_NIGHT_YES) {
                holder.mBtnShare?.setColorFilter(ContextCompat.getColor(ctx, R.color.podcastcolor))
            }
        }

        // Duration seconds as mm:ss, e.g. 3725 s gives 62:05.
        holder.podcastDuration?.text = "${
            String.format(
                "%02d",
                contentItem.podcast?.episode?.duration?.div(60)
            )
        }:${String.format("%02d", contentItem.podcast?.episode?.duration?.rem(60))}"

        holder.btnBack?.setImageResource(R.drawable.ic_back_button_grey)

        holder.btnBack?.setOnClickListener {
            // If nothing is loaded, the left side becomes the string "null", which matches no real
            // URL. The 10 s guard keeps the seek target at zero or above.
            if (msc.nowPlaying.value?.getUri().toString() == holder.mediaUrl && holder.position >= 10000L) {
                msc.transportControls?.seekTo(holder.position - 10000L)
            }
        }

        // Jumps 30 s ahead of the last reported position, but only for the episode that is loaded.
        holder.btnForward?.setOnClickListener {
            if (msc.nowPlaying.value?.getUri().toString() == holder.mediaUrl) {
                msc.transportControls?.seekTo(holder.position + 30000L)
            }
        }

        // Playing or buffering the same episode pauses it; paused on the same episode resumes it;
        // any other episode, or any other state (including none), starts this podcast.
        holder.btnPlay?.setOnClickListener {
            val playbackState = msc.playbackState.value?.state
            when (playbackState) {
                PlaybackStateCompat.STATE_PLAYING, PlaybackStateCompat.STATE_BUFFERING -> {
                    val mediaId = contentItem.podcast?.episode?.media?.mp3
                    if (mediaId == msc.nowPlaying.value?.getUri().toString()) {
                        msc.transportControls.pause()
                    } else {
                        contentItem.podcast?.let {
                            msc.playFromPodcast(it, isSponsored = contentItem.isSponsored())
                        }
                    }
                }
                PlaybackStateCompat.STATE_PAUSED -> {
                    val mediaId = contentItem.podcast?.episode?.media?.mp3
                    if (mediaId == msc.nowPlaying.value?.getUri().toString()) {
                        msc.transportControls.play()
                    } else {
                        contentItem.podcast?.let {
                            msc.playFromPodcast(it, isSponsored = contentItem.isSponsored())
                        }
                    }
                }
                else -> {
                    contentItem.podcast?.let {
                        msc.playFromPodcast(it, isSponsored = contentItem.isSponsored())
                    }
                }
            }
        }

        // Sharing is handled elsewhere by whoever subscribes to ShareEvent on the default bus.
        holder.mBtnShare?.setOnClickListener {
            EventBus.getDefault().post(ShareEvent(contentItem.id, ShareEvent.Type.System, contentItem))
        }

        // In list mode, a missing image hides the picture and moves the guideline 30 dp in pixels,
        // e.g. density 2.0 gives 60 px, or 0 if resources are unavailable.
        if (!holder.isFullPage) {
            if (contentItem.image?.webUrl == null) {
                holder.mIvImage?.visibility = View.GONE
                holder.ivPodcastIcon.visibility = View.GONE
                holder.guidelinePodcast?.setGuidelineBegin(PresseApplication.resources?.displayMetrics?.density?.times(30)?.toInt() ?: 0)
                holder.ivPodcastIconWithoutImage?.visibility = View.VISIBLE
            } else {
                holder.mIvImage?.visibility = View.VISIBLE
                holder.ivPodcastIcon.visibility = View.VISIBLE
                holder.guidelinePodcast?.setGuidelineBegin(0)
                holder.ivPodcastIconWithoutImage?.visibility = View.GONE
                if (BaseUtils.isFastDevice(ctx)) {
                    Picasso.get()
                        .load(contentItem.image?.webUrl)
                        .placeholder(R.drawable.image_placeholder)
                        .fit()
                        .centerCrop()
                        .into(holder.mIvImage)
                } else {
                    Picasso.get()
                        .load(contentItem.image?.webUrl)
                        .placeholder(R.drawable.image_placeholder)
                        .fit()
                        .centerCrop()
                        .into(holder.mIvImage)
                }
            }
        }

        // Tapping the row opens the item. isFullPage tells startContentItem whether the podcast
        // page is the source.
        holder.itemView.setOnClickListener {
            contentItem.startContentItem(
                prefRepo = prefRepo,
                position = position,
                ctx = ctx,
                getAllArticles = getAllArticles,
                firstResort = firstResort,
                isPodcastPage = isFullPage
            )
        }

        // Clears icons from an earlier bind so a recycled row does not collect duplicates.
        holder.shareIconHolder?.removeAllViews()

        // One icon is added per available link, in the order Deezer, iTunes, Spotify. Margins are
        // raw pixels.
        contentItem.podcast?.connections?.deezer?.let { deezer ->
            val imageView = ImageView(ctx)
            imageView.isClickable = true
            imageView.isFocusable = true

            imageView.setImageResource(R.drawable.ic_deezer)

            color?.let { color ->
                imageView.setColorFilter(color)
            }

            imageView.setOnClickListener {
                // The link is read again from contentItem at click time and opened with
                // ACTION_VIEW.
                val link = contentItem.podcast?.connections?.deezer
                val browserIntent: Intent = Intent(Intent.ACTION_VIEW, Uri.parse(link))
                ctx.startActivity(browserIntent)
            }

            holder.shareIconHolder?.addView(imageView)
            // Layout params exist only after addView, which is why margins are set after
            // attaching.
            val params = imageView.layoutParams as LinearLayout.LayoutParams?
            params?.setMargins(16, 0, 16, 0)
        }

        contentItem.podcast?.connections?.itunes?.let { itunes ->
            val imageView = ImageView(ctx)
            imageView.isClickable = true
            imageView.isFocusable = true

            imageView.setImageResource(R.drawable.ic_itunes)

            color?.let { color ->
                imageView.setColorFilter(color)
            }

            imageView.setOnClickListener {
                val link = contentItem.podcast?.connections?.itunes
                val browserIntent: Intent = Intent(Intent.ACTION_VIEW, Uri.parse(link))
                ctx.startActivity(browserIntent)
            }

            holder.shareIconHolder?.addView(imageView)
            val params = imageView.layoutParams as LinearLayout.LayoutParams?
            params?.setMargins(8, 0, 8, 0)
        }

        contentItem.podcast?.connections?.spotify?.let { spotify ->
            val imageView = ImageView(ctx)
            imageView.isClickable = true
            imageView.isFocusable = true

            imageView.setImageResource(R.drawable.ic_spotify)

            color?.let { color ->
                imageView.setColorFilter(color)
            }

            imageView.setOnClickListener {
                val link = contentItem.podcast?.connections?.spotify
                val browserIntent: Intent = Intent(Intent.ACTION_VIEW, Uri.parse(link))
                ctx.startActivity(browserIntent)
            }

            holder.shareIconHolder?.addView(imageView)
            val params = imageView.layoutParams as LinearLayout.LayoutParams?
            params?.setMargins(8, 0, 8, 0)
        }

        // Icon priority: inline SVG logo, then cover URL, then premium icon for sponsored items,
        // then the default icon. The one SVG drawable is shared by both image views.
        if (contentItem.podcast?.logo != null) {
            val svg = SVG.getFromString(contentItem.podcast?.logo)
            val drawable = PictureDrawable(svg.renderToPicture())
            holder.ivPodcastIconWithoutImage?.setImageDrawable(drawable)
            holder.ivPodcastIcon.setImageDrawable(drawable)
        } else if (contentItem.podcast?.coverUrl != null) {
            holder.ivPodcastIconWithoutImage?.let { iv ->
                Picasso.get()
                    .load(contentItem.podcast?.coverUrl)
                    .placeholder(R.drawable.image_placeholder)
                    .into(iv)
            }
            Picasso.get()
                .load(contentItem.podcast?.coverUrl)
                .placeholder(R.drawable.image_placeholder)
                .into(holder.ivPodcastIcon)
        } else if (contentItem.isSponsored()) {
            holder.ivPodcastIconWithoutImage?.setImageResource(R.drawable.ic_podcast_premium)
            holder.ivPodcastIcon.setImageResource(R.drawable.ic_podcast_premium)
        } else {
            holder.ivPodcastIconWithoutImage?.setImageResource(R.drawable.ic_podcast)
            holder.ivPodcastIcon.setImageResource(R.drawable.ic_podcast)
        }

        // A horizontal list driven by PodcastSlaveAdapter for this item.
        holder.mSlaveList?.let { recycler ->
            recycler.visibility = View.VISIBLE
            recycler.layoutManager = LinearLayoutManager(ctx, LinearLayoutManager.HORIZONTAL, false)

            recycler.adapter = PodcastSlaveAdapter(contentItem)
            recycler.isEnabled = true
        }

        holder.waveBar?.let {
            it.progress = 0f
            it.maxProgress = 100f
            it.waveWidth = Utils.dp(ctx, 4)
            it.waveGap = Utils.dp(ctx, 3)
            it.waveMinHeight = Utils.dp(ctx, 7)
            it.waveCornerRadius = Utils.dp(ctx, 4)
            it.waveGravity = WaveGravity.CENTER
            it.waveBackgroundColor = ContextCompat.getColor(ctx, R.color.podcastgrey)
            // Progress colour: podcast colour if set, otherwise premium or normal podcast colour
            // depending on sponsorship.
            it.waveProgressColor = color
                ?: ContextCompat.getColor(ctx, if (contentItem.isSponsored()) R.color.podcastcolorpremium else R.color.podcastcolor)
            it.setSampleFrom(holder.waveBarData)
        }

        holder.mSlaveList?.visibility = View.VISIBLE

        holder.mSlaveList?.layoutManager = LinearLayoutManager(ctx, LinearLayoutManager.HORIZONTAL, false)

        holder.mSlaveList?.adapter = PodcastSlaveAdapter(contentItem)
        holder.mSlaveList?.isEnabled = true

        holder.waveBar?.progress = 0f
        holder.waveBar?.maxProgress = 100f
        holder.waveBar?.waveWidth = Utils.dp(ctx, 4)
        holder.waveBar?.waveGap = Utils.dp(ctx, 3)
        holder.waveBar?.waveMinHeight = Utils.dp(ctx, 7)
        holder.waveBar?.waveCornerRadius = Utils.dp(ctx, 4)
        holder.waveBar?.waveGravity = WaveGravity.CENTER
        holder.waveBar?.waveBackgroundColor = ContextCompat.getColor(ctx, R.color.podcastgrey)

        holder.waveBar?.waveProgressColor = color
            ?: ContextCompat.getColor(ctx, if (contentItem.isSponsored()) R.color.podcastcolorpremium else R.color.podcastcolor)
        holder.waveBar?.setSampleFrom(holder.waveBarData)

        // Only user drags seek, and only on the loaded episode. The target is duration * 1000 *
        // progress / 100 ms, e.g. 300 s at 25 gives 75000 ms.
        holder.waveBar?.onProgressChanged = object : SeekBarOnProgressChanged {
            override fun onProgressChanged(waveformSeekBar: WaveformSeekBar, progress: Float, fromUser: Boolean) {
                if (fromUser) {
                    if (msc.nowPlaying.value?.getUri().toString() == holder.mediaUrl) {
                        val pos = contentItem.podcast?.episode?.duration?.let { (it * 1000 * progress / 100).toLong() }
                        if (pos != null) {
                            msc.transportControls?.seekTo((pos))
                        }
                    }
                }
            }
        }

        // In list mode, after the first layout, the listener removes itself so the check runs once
        // per bind.
        if (!isFullPage) {
            btnForward?.let {
                it.viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        it.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                        // When isOutSideOfView reports the forward button outside itemView with an
                        // 8 dp value, both seek buttons are made invisible and unclickable. Alpha
                        // 0 keeps their layout space, unlike GONE.
                        if (btnForward.isOutSideOfView(itemView, Utils.dp(btnForward.context, 8))) {
                            btnBack?.alpha = 0f
                            btnBack?.isClickable = false
                            btnForward.alpha = 0f
                            btnForward.isClickable = false
                        } else {
                            btnBack?.alpha = 1f
                            btnBack?.isClickable = true
                            btnForward.alpha = 1f
                            btnForward.isClickable = true
                        }
                    }
                })
            }
        }

        // The cooperation label follows the item's isCooperation flag on every bind.
        tvCooperation?.visibility = if (contentItem.isCooperation) View.VISIBLE else View.GONE
    }
}

// URI of the playing item; a missing or unparsable value gives an empty URI.
private fun MediaMetadataCompat.getUri(): Uri =
    try {
        // getString returns null when the key is missing; the resulting exception is caught below.
        Uri.parse(getString("android.media.metadata.MEDIA_URI"))
    } catch (e: Exception) {
        Uri.parse("")
    }
