/*
 * Runs background podcast playback as a media browser service: a media session is wired to an
 * ExoPlayer through a MediaSessionConnector, so controllers start an episode by sending a URI with
 * extras. The inner preparer reads those extras into the service's title, subtitle and icon
 * fields, builds session metadata, loads the URI into the player and starts it. A
 * PlayerNotificationManager, created on the first such request, reads the same fields through its
 * description adapter. Its listener moves the service into the foreground when the notification is
 * posted and out again when it is cancelled. Browsing clients only ever see the most recently
 * prepared episode.
 */
package com.mirelia.util

import android.app.Notification
import android.app.PendingIntent
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.PictureDrawable
import android.net.Uri
import android.os.Bundle
import android.os.ResultReceiver
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.core.app.NotificationCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.media.MediaBrowserServiceCompat
import com.caverock.androidsvg.SVG
import com.mirelia.R
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.MediaMetadata
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector
import com.google.android.exoplayer2.ui.PlayerNotificationManager

private const val LOG_TAG = "PodcastService"
const val NETWORK_FAILURE = "com.example.android.uamp.media.session.NETWORK_FAILURE"
private const val NOTIFICATION_CHANNEL_ID = "podcastplayer"
private const val NOTIFICATION_ID = 231234
/**
 * These keys and the values 1 (list) and 2 (grid) are sent to browsing clients as display hints in
 * the extras built by onGetRoot.
 */
private const val CONTENT_STYLE_SUPPORTED = "android.media.browse.CONTENT_STYLE_SUPPORTED"
private const val CONTENT_STYLE_BROWSABLE_HINT =
    "android.media.browse.CONTENT_STYLE_BROWSABLE_HINT"
private const val CONTENT_STYLE_PLAYABLE_HINT = "android.media.browse.CONTENT_STYLE_PLAYABLE_HINT"
private const val CONTENT_STYLE_LIST = 1
private const val CONTENT_STYLE_GRID = 2
/**
 * Root id that onGetRoot returns to every client.
 */
private const val MY_MEDIA_ROOT_ID = "/"
private const val MY_EMPTY_MEDIA_ROOT_ID = "@empty@"
/**
 * Set to true in the root extras returned by onGetRoot.
 */
const val MEDIA_SEARCH_SUPPORTED: String = "android.media.browse.SEARCH_SUPPORTED"

/**
 * The session, connector and player are set in onCreate, but the notification manager is set only
 * by addNotificationToPlayer, which is why that method checks isInitialized before using it.
 */
open class PodcastService : MediaBrowserServiceCompat() {

    private lateinit var mediaSession: MediaSessionCompat
    private lateinit var mediaSessionConnector: MediaSessionConnector
    private lateinit var player: ExoPlayer
    private lateinit var playerNotificationManager: PlayerNotificationManager // handles notification creation

    //to store notification content
    private var podcastTitle: String? = null
    private var podcastSubtitle: String? = null
    private var podcastUri: Uri? = null
    /**
     * Large notification icon; it keeps its old value when a new icon resource cannot be loaded.
     */
    private var currentLargeIcon: Bitmap? = null
    /**
     * The only item onLoadChildren serves; null until the first onPrepareFromUri.
     */
    private var currentMediaItem: MediaBrowserCompat.MediaItem? = null

    override fun onCreate() {
        super.onCreate()

        mediaSession = MediaSessionCompat(baseContext, "PodcastService")
        // Publishing the session token is what lets MediaBrowser clients connect to this session.
        sessionToken = mediaSession.sessionToken

        // This connects Mediasession actions with the SimpleExoPlayer instance
        mediaSessionConnector = MediaSessionConnector(mediaSession)
        // Prepare requests from controllers go to the inner preparer, which fills the notification
        // fields before playback starts.
        mediaSessionConnector.setPlaybackPreparer(PodcastPlaybackPreparer())
        player = SimpleExoPlayer.Builder(this).setSeekForwardIncrementMs(30000).setSeekBackIncrementMs(10000).build()
        mediaSessionConnector.setPlayer(player)
        mediaSessionConnector.setDispatchUnsupportedActionsEnabled(true)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)
        // START_STICKY asks the system to recreate the service after it has been killed.
        return START_STICKY
    }

    override fun onDestroy() {
        mediaSession.run {
            isActive = false
            release()
        }
        player.release()
    }

    /**
     * Every caller gets the same root "/", never null, whatever its package or uid; the extras ask
     * it to show browsable items as a grid, show playable items as a list and treat search as
     * supported.
     */
    override fun onGetRoot(clientPackageName: String, clientUid: Int, rootHints: Bundle?): BrowserRoot? {
        val extras = Bundle()
        extras.apply {
            putBoolean(CONTENT_STYLE_SUPPORTED, true)
            putInt(CONTENT_STYLE_BROWSABLE_HINT, CONTENT_STYLE_GRID)
            putInt(CONTENT_STYLE_PLAYABLE_HINT, CONTENT_STYLE_LIST)
            putBoolean(MEDIA_SEARCH_SUPPORTED,true)
        }

        return BrowserRoot(MY_MEDIA_ROOT_ID, extras)
    }

    override fun onLoadChildren(
        parentId: String,
        result: Result<MutableList<MediaBrowserCompat.MediaItem>>
    ) {
        // The parent id is ignored: every request, the root included, gets a one-element list
        // holding the last prepared episode, or an empty list before any episode has been
        // prepared.
        when (parentId) {
            else -> if (currentMediaItem != null) result.sendResult(mutableListOf(currentMediaItem!!))
                    else result.sendResult(mutableListOf())
        }
    }

    /**
     * Sets up the [PlayerNotificationManager] for the player.
     * The Service only starts a foreground service when the [PlayerNotificationManager] posts a notification.
     */
    private fun addNotificationToPlayer() {
        // On later calls the existing manager is invalidated, which makes it query the description
        // adapter again; the adapter reads the service fields at that moment, so it picks up the
        // new title, subtitle and icon.
        if (::playerNotificationManager.isInitialized) {
            playerNotificationManager.invalidate()
            return
        }

        val mediaDescriptionAdapter = object : PlayerNotificationManager.MediaDescriptionAdapter {

            override fun getCurrentContentTitle(player: Player): CharSequence {
                // An empty title is shown until an episode supplies one.
                return podcastTitle ?: ""
            }

            override fun createCurrentContentIntent(player: Player): PendingIntent? {
                return null //TODO: create content intent
            }

            override fun getCurrentContentText(player: Player): CharSequence? {
                return podcastSubtitle
            }

            //This method is called with an callback if the bitmap cannot be retrieves synchronously.
            override fun getCurrentLargeIcon(
                player: Player,
                callback: PlayerNotificationManager.BitmapCallback
            ): Bitmap? {

                // The cached icon is handed to the callback and also returned; when no icon is
                // cached, null is returned and the callback is not called.
                if (currentLargeIcon != null) callback.onBitmap(currentLargeIcon!!)

                return currentLargeIcon

            }

        }

        val notificationListener = object : PlayerNotificationManager.NotificationListener {

            override fun onNotificationCancelled(
                notificationId: Int,
                dismissedByUser: Boolean
            ) {

                super.onNotificationCancelled(notificationId, dismissedByUser)
                // Cancelling the notification stops the service and takes it out of the
                // foreground, removing the notification.
                stopSelf()
                stopForeground(true)
            }

            override fun onNotificationPosted(
                notificationId: Int,
                notification: Notification,
                ongoing: Boolean
            ) {

                super.onNotificationPosted(notificationId, notification, ongoing)
                // Each posted notification makes this a foreground service under that
                // notification.
                startForeground(notificationId, notification)
            }

        }

        // The channel id and notification id are fixed, so every episode reuses the same
        // notification.
        playerNotificationManager =
            PlayerNotificationManager.Builder(
                this,
                NOTIFICATION_ID,
                NOTIFICATION_CHANNEL_ID,
                mediaDescriptionAdapter
            )
                .setNotificationListener(notificationListener)
                .setChannelNameResourceId(R.string.podcastchannel)
                .build()

        playerNotificationManager.run {
            setPlayer(player)
            setMediaSessionToken(mediaSession.sessionToken)
            setPriority(NotificationCompat.PRIORITY_DEFAULT)
            setSmallIcon(com.mirelia.core.R.drawable.presse_push_icon_new)
            setColorized(true)
            // Fast-forward jumps 30000 ms (30 s) and rewind jumps 10000 ms (10 s): set on the player's builder.
            setUseChronometer(true)
            // The player only ever holds one item, so next and previous buttons are hidden while
            // stop is shown.
            setUseNextAction(false)
            setUsePreviousAction(false)
            setUseStopAction(true)
        }

    }

    /**
     * Used to handle the meta data regarding the media item.
     * Even though the colors are not required by the [MediaSessionCompat] itself, they will be used by the [PlayerNotificationManager] later in the code
     */
    private inner class PodcastPlaybackPreparer : MediaSessionConnector.PlaybackPreparer {
        //Get the meta data
        override fun onPrepareFromUri(uri: Uri, playWhenReady: Boolean, extras: Bundle?) {
            // These fields are written before addNotificationToPlayer runs below, because the
            // adapter reads them when the notification is built or invalidated; missing keys leave
            // title and subtitle null.
            podcastTitle = extras?.getString(PODCAST_TITLE_TAG)
            podcastSubtitle = extras?.getString(PODCAST_SUBTITLE_TAG)
            podcastUri = uri

            // Bundle.getLong and getBoolean return 0 and false for missing keys, so the values
            // after ?: apply only when extras itself is null.
            val podcastDuration = extras?.getLong(PODCAST_DURATION_TAG) ?: 0
            val podcastSponsored = extras?.getBoolean(PODCAST_ISSPONSORED_TAG) ?: false
            val podcastCoverUrl = extras?.getString(PODCAST_COVERURL_TAG) ?: ""
            // The label falls back to a string resource when extras is null or the key is missing,
            // since getString returns null in both cases.
            val podcastLabel = extras?.getString(PODCAST_LABEL_TAG) ?: getString(R.string.podcast_imagetext)
            // This is null only when extras is null; a bundle without the color key gives 0, and
            // that 0 is later passed to setColor.
            val podcastColor = extras?.getInt(PODCAST_COLOR_TAG)
            val podcastCoverImageSvg = extras?.getString(PODCAST_COVER_SVG)

            var podcastCoverImageBitmap: Bitmap? = null

            // Both images are only touched when extras is present; without extras the cover stays
            // null and the last large icon is kept.
            extras?.let {
                // An SVG string is rendered to a Picture and then turned into a bitmap; without
                // one, the cover bitmap stays null.
                podcastCoverImageBitmap = if (podcastCoverImageSvg != null) PictureDrawable(
                    SVG.getFromString(podcastCoverImageSvg).renderToPicture()
                ).toBitmap() else podcastCoverImageBitmap
                // The icon comes from a drawable resource id stored in the extras, defaulting to
                // ic_podcast; if the drawable cannot be loaded, the previous icon is kept.
                currentLargeIcon = ResourcesCompat.getDrawable(
                    resources,
                    it.getInt(PODCAST_BIGICON_TAG, R.drawable.ic_podcast),
                    null
                )?.toBitmap() ?: currentLargeIcon

            }

            // The player item needs only the URI; display data goes through the session metadata
            // built below.
            val mediaItem = MediaItem.Builder()
                .setUri(uri)
                .setMediaMetadata(
                    MediaMetadata.Builder()
                        .setIsPlayable(true)
                        .build()
                )
                .build()



            // The URI string serves as both media id and media URI. The sponsored flag is stored
            // as the text "true" or "false" under its own key. The color int goes into the
            // disc-number field as a long, so opaque black (-16777216 as an int) stays -16777216
            // after toLong.
            val mediaSessionMetadata =
                MediaMetadataCompat.Builder()
                    .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, uri.toString())
                    .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI, uri.toString())
                    .putString(MediaMetadataCompat.METADATA_KEY_TITLE, podcastTitle)
                    .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, podcastSubtitle)
                    .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, podcastDuration)
                    .putString(PODCAST_ISSPONSORED_TAG, podcastSponsored.toString())
                    .putString(MediaMetadataCompat.METADATA_KEY_ART_URI, podcastCoverUrl)
                    .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_DESCRIPTION, podcastLabel)
                    .putLong(MediaMetadataCompat.METADATA_KEY_DISC_NUMBER, podcastColor?.toLong() ?: 0)
                    .putBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART, podcastCoverImageBitmap)
                    .build()

            // Saved for onLoadChildren and built from the metadata's description, so browsers see
            // the same title and subtitle as the session.
            currentMediaItem = MediaBrowserCompat.MediaItem(mediaSessionMetadata.description, MediaBrowserCompat.MediaItem.FLAG_PLAYABLE)

            // The new item replaces any earlier one in the player, so only one episode is ever
            // loaded.
            player.setMediaItem(mediaItem)
            player.prepare()

            mediaSession.setMetadata(mediaSessionMetadata)
            // The provider returns this fixed metadata object, so the connector publishes it
            // instead of building metadata from the player.
            mediaSessionConnector.setMediaMetadataProvider() { mediaSessionMetadata }

            // Builds the PlayerNotificationManager on the first prepare-from-URI call and refreshes
            // it on later calls; foreground state begins only once it posts a notification.
            addNotificationToPlayer()
            player.play()

            // The color can only be set after addNotificationToPlayer, because the lateinit
            // manager does not exist before that method's first call.
            podcastColor?.let {
                playerNotificationManager.setColor(it)
            }
        }


        override fun getSupportedPrepareActions(): Long {
            // Play-from-URI is the only prepare action advertised to controllers.
            return PlaybackStateCompat.ACTION_PLAY_FROM_URI
        }

        override fun onPrepare(playWhenReady: Boolean) {
            // Prepares again whatever item the player already holds, using the caller's
            // play-when-ready choice.
            player.playWhenReady = playWhenReady
            player.prepare()
        }

        override fun onPrepareFromMediaId(mediaId: String, playWhenReady: Boolean, extras: Bundle?) {
            //TODO not implemented
        }

        override fun onPrepareFromSearch(
            query: String,
            playWhenReady: Boolean,
            extras: Bundle?
        ) {
            //TODO not implemented
        }

        override fun onCommand(
            player: Player,
            command: String,
            extras: Bundle?,
            cb: ResultReceiver?
        ): Boolean {
            // Returning false marks every custom command as unhandled.
            return false
        }
    }

    /**
     * Extras keys that callers put into the onPrepareFromUri bundle: PODCAST_BIGICON_TAG holds a
     * drawable resource id, PODCAST_COLOR_TAG a color int and PODCAST_DURATION_TAG a long.
     */
    companion object{
        const val PODCAST_TITLE_TAG = "podcastTitle"
        const val PODCAST_SUBTITLE_TAG = "podcastSubtitle"
        const val PODCAST_COVERURL_TAG = "podcastCoverUrl"
        const val PODCAST_ISSPONSORED_TAG = "podcastIsSponsored"
        const val PODCAST_COLOR_TAG = "podcastColor"
        const val PODCAST_LABEL_TAG = "podcastLabel"
        const val PODCAST_COVER_SVG = "podcastCoverSVG"
        const val PODCAST_DURATION_TAG = "podcastDuration"
        const val PODCAST_BIGICON_TAG = "podcastIconSource"
    }

}
