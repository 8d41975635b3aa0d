// Stand-in for the YouTube Android Player API (never published to a registry): the intent that plays a video in
// the YouTube app. Starting it fails with ActivityNotFoundException where that app is missing.
package com.google.android.youtube.player

import android.content.Context
import android.content.Intent
import android.net.Uri

object YouTubeIntents {
    private const val YOUTUBE_PACKAGE = "com.google.android.youtube"

    @JvmStatic
    fun createPlayVideoIntentWithOptions(context: Context?, videoId: String?, fullscreen: Boolean, finishOnEnd: Boolean): Intent =
        Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:$videoId"))
            .setPackage(YOUTUBE_PACKAGE)
            .putExtra("force_fullscreen", fullscreen)
            .putExtra("finish_on_ended", finishOnEnd)
}
