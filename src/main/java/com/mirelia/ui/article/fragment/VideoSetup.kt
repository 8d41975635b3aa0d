/*
 * Fills an inline video view from the video attributes when invoked. YouTube videos get a
 * thumbnail loaded with Picasso and click handlers that open the YouTube app. APA, Vimeo and JWP
 * videos are loaded into a JavaScript-enabled WebView. Any other type, including a null video,
 * makes the fragment add a fallback text to the container instead.
 */
package com.mirelia.ui.article.fragment

import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.Toast
import com.mirelia.R
import com.mirelia.core.model.deepsea.VideoAttributes
import com.google.android.youtube.player.YouTubeIntents
import com.squareup.picasso.Picasso
import timber.log.Timber

internal class VideoSetup(
    private val video: VideoAttributes?,
    private val view: View,
    private val fragment: ArticleFragment,
    private val state: ArticleViewModel.State,
    private val container: ViewGroup?
) : () -> Unit {
    override fun invoke() {
        if (video?.sourceTypeId == VideoAttributes.YOUTUBE) {
            try {
                val thumbnail = view.findViewById<ImageView>(R.id.yt_thumbnail)
                val play = view.findViewById<ImageView>(R.id.yt_play)

                // The thumbnail comes from the YouTube image URL built from the video key, and the
                // placeholder also serves as the error image.
                Picasso.get()
                    .load("https://img.youtube.com/vi/${video.videoKey}/0.jpg")
                    .placeholder(R.drawable.no_thumbnail)
                    .error(R.drawable.no_thumbnail)
                    .centerCrop()
                    .fit()
                    .into(thumbnail)

                // The whole view and the play icon both start the same intent; if starting it
                // throws, for instance when the YouTube app is missing, a toast is shown.
                view.setOnClickListener {
                    try {
                        fragment.startActivity(
                            YouTubeIntents.createPlayVideoIntentWithOptions(
                                fragment.activity,
                                video.videoKey,
                                true,
                                false
                            )
                        )
                    } catch (e: Exception) {
                        Toast.makeText(
                            fragment.activity,
                            R.string.youtube_not_installed,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }

                play.setOnClickListener {
                    try {
                        fragment.startActivity(
                            YouTubeIntents.createPlayVideoIntentWithOptions(
                                fragment.activity,
                                video.videoKey,
                                true,
                                false
                            )
                        )
                    } catch (e: Exception) {
                        Toast.makeText(
                            fragment.activity,
                            R.string.youtube_not_installed,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }


                // The view becomes visible only after setup succeeds; an exception above is logged
                // and leaves the visibility unchanged.
                view.visibility = View.VISIBLE
            } catch (e: Exception) {
                Timber.e(e, "Youtube inline video error")
            }
        } else if (video?.sourceTypeId == VideoAttributes.APA_VIDEO
            || video?.sourceTypeId == VideoAttributes.VIMEO
            || video?.sourceTypeId == VideoAttributes.JWP
        ) {
            val webView = view.findViewById<WebView>(R.id.videoWebView)
            webView.webViewClient = object : WebViewClient() {
                override fun shouldOverrideUrlLoading(
                    view: WebView?,
                    request: WebResourceRequest?
                ): Boolean {
                    // Returning false keeps every navigation inside this WebView rather than
                    // handing it to another app.
                    return false
                }
            }

            // Enable JavaScript in WebView
            webView.settings.javaScriptEnabled = true
            webView.settings.mediaPlaybackRequiresUserGesture = true // Autoplay prevention
            webView.webChromeClient = WebChromeClient()
            // Unlike the YouTube branch, visibility is set here before the URL is chosen and
            // loaded.
            view.visibility = View.VISIBLE

            // An explicit video URL takes priority; otherwise a per-type URL template is filled
            // with the video key, and JWP falls to the else branch.
            val baseUrl = video.url
                ?: fragment.getString(
                    when (video.sourceTypeId) {
                        VideoAttributes.APA_VIDEO -> com.mirelia.core.R.string.apa_video_url
                        VideoAttributes.VIMEO -> com.mirelia.core.R.string.vimeo_video_url
                        else -> com.mirelia.core.R.string.jwp_video_url
                    },
                    video.videoKey
                )

            // Load the video page into the WebView
            webView.loadUrl(baseUrl)
        } else {
            // Covers both unknown source types and a null video, since every comparison above
            // fails for null.
            fragment.addText(
                "Video kann nicht angezeigt werden. Videotyp nicht unterst\u00fczt.",
                state,
                container
            )
        }
    }
}
