/*
 * Opens a video screen from intent extras and chooses how to play the video from its source type.
 * getIntent packs the values. onCreate reads them back, fills or hides the three text views, loads
 * the cover image, and then takes one of three branches: no key, a YouTube source, or any other
 * source. The web view held in a field is destroyed in onDestroy.
 */
package com.mirelia.activities

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.TextView
import com.google.android.youtube.player.YouTubeIntents
import com.mirelia.R
import com.mirelia.core.manager.AccessManager
import com.mirelia.core.model.deepsea.VideoAttributes
import com.selvivex.pianoabohublibandroid.init.PianoAbohubApi
import com.squareup.picasso.Picasso
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * One video of an article or a teaser: cover, title, date and lead; a YouTube video opens in the
 * YouTube app, every other source plays in a web view.
 */
@AndroidEntryPoint
class VideoActivity : Hilt_VideoActivity() {

    companion object {

        /**
         * Intent extra keys; only the video key is needed to play.
         */
        val VIDEO_ID = "com.mirelia.video.id"

        val VIDEO_KEY = "com.mirelia.video.key"

        val SOURCE_TYPE = "com.mirelia.video.sourceTypeId"

        val TITLE = "com.mirelia.video.title"

        val LEAD = "com.mirelia.video.lead"

        val DATE = "com.mirelia.video.date"

        val IMAGE = "com.mirelia.video.image"

        /**
         * Every argument is nullable and is stored as given, so a caller can pass only some of the
         * values and the screen hides what is missing.
         */
        fun getIntent(
            context: Context,
            videoId: Int?,
            videoKey: String?,
            sourceTypeId: Int?,
            title: String?,
            lead: String?,
            date: String?,
            imageUrl: String?
        ): Intent = Intent(context, VideoActivity::class.java).apply {
            putExtra(VIDEO_ID, videoId)
            putExtra(VIDEO_KEY, videoKey)
            putExtra(SOURCE_TYPE, sourceTypeId)
            putExtra(TITLE, title)
            putExtra(LEAD, lead)
            putExtra(DATE, date)
            putExtra(IMAGE, imageUrl)
        }
    }

    @Inject
    lateinit var accessManager: AccessManager

    @Inject
    lateinit var pianoAbohubApi: PianoAbohubApi

    /**
     * Nullable and assigned in onCreate, so the playback branches and onDestroy reach these views
     * through safe calls.
     */
    var videoCover: ImageView? = null

    var videoWebView: WebView? = null

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video)

        // Both casts fail if activity_video lacks either view or gives it another type.
        videoCover = findViewById<View>(R.id.videoCover) as ImageView
        videoWebView = findViewById<View>(R.id.videoWebView) as WebView
        // Each text that is missing or empty hides its view instead of leaving blank space.
        setText(R.id.videoTitle, intent.getStringExtra(TITLE))
        setText(R.id.videoDate, intent.getStringExtra(DATE))
        setText(R.id.videoLead, intent.getStringExtra(LEAD))

        val videoKey = intent.getStringExtra(VIDEO_KEY)
        // getIntExtra has no null: a missing source type reads as 0, which no source uses.
        val sourceTypeId = intent.getIntExtra(SOURCE_TYPE, 0)

        Picasso.get()
            .load(intent.getStringExtra(IMAGE))
            .placeholder(R.drawable.image_placeholder)
            .into(videoCover)

        // Without a key, the lead is replaced by the not-loaded message, and this branch leaves
        // the visibility of the cover and the web view unchanged.
        if (videoKey == null) {
            setText(R.id.videoLead, getString(R.string.videos_not_loaded))
        } else if (sourceTypeId == VideoAttributes.YOUTUBE) {
            videoWebView?.visibility = View.GONE
            // Playback starts only when the user taps the cover, and the key captured here is
            // already known to be non-null.
            videoCover?.setOnClickListener {
                startActivity(YouTubeIntents.createPlayVideoIntentWithOptions(this, videoKey, true, true))
            }
        } else {
            videoCover?.visibility = View.GONE
            videoWebView?.apply {
                visibility = View.VISIBLE
                // A plain WebViewClient makes links in the player page load inside this web view
                // instead of being handed to another app.
                webViewClient = WebViewClient()
                webChromeClient = WebChromeClient()
                settings.javaScriptEnabled = true
                // Same players as the article's video module; sources other than APA and Vimeo use JWP.
                loadUrl(
                    getString(
                        when (sourceTypeId) {
                            // Each URL resource is a format string that receives the key. For
                            // example, a missing source type gives 0, which falls to the else
                            // case, so the JWP URL is filled with the key.
                            VideoAttributes.APA_VIDEO -> com.mirelia.core.R.string.apa_video_url
                            VideoAttributes.VIMEO -> com.mirelia.core.R.string.vimeo_video_url
                            else -> com.mirelia.core.R.string.jwp_video_url
                        },
                        videoKey
                    )
                )
            }
        }
    }

    /**
     * The cast assumes that every id passed in is a TextView in activity_video.
     */
    private fun setText(id: Int, text: String?) {
        val view = findViewById<View>(id) as TextView
        // Empty texts hide their view, as in the picture screen.
        if (text.isNullOrEmpty()) {
            view.visibility = View.GONE
        } else {
            view.visibility = View.VISIBLE
            view.text = text
        }
    }

    override fun onDestroy() {
        // Releases the web view before the activity finishes tearing down. The safe call skips
        // this if onCreate never assigned the field.
        videoWebView?.destroy()
        super.onDestroy()
    }
}
