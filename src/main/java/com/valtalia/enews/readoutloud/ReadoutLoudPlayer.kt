package com.valtalia.enews.readoutloud

import android.app.Activity
import android.content.Context
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.valtalia.enews.settings.CCISettingsManager
import com.valtalia.enews.util.CCIeNewsAndroidResourceManager
import com.valtalia.enews.util.ConnectionUtil
import com.valtalia.enews.util.DisplayUtil
import com.valtalia.lib.enews.R
import com.google.android.material.button.MaterialButton
import java.util.Locale
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * A [LifecycleObserver] singleton that reads out the content of a playlist through an [ITTSPlayer].
 * Implements [ContentStateListener] for being notified about updates of a content
 */
object ReadoutLoudPlayer : LifecycleObserver, ContentStateListener {

    private val TAG = this.javaClass.name

    private val helperJob: CompletableJob = SupervisorJob()
    private val helperScope = CoroutineScope(Dispatchers.IO + helperJob)

    // this field is set by [initialize]
    private lateinit var issueId: String

    // currentState is indicating State of if it is playing content at this moment or not.
    var currentState = State.NOT_INITIATED
        private set

    // playList is a [ReadoutLoudPlayList] instance holding the texts to read out
    lateinit var playList: ReadoutLoudPlayList

    // an [ITTSPlayer] implementation to call [speak] for playing content as a speech.
    private var ttsPlayer: ITTSPlayer? = null

    var contentStateListener: ContentStateListener? = this

    // receives the button click events of the player view
    var readoutPlayerEventListener: EventListener? = null

    private var popup: PopupWindow? = null

    // Following fields will be used by [play] and [updatePlayerView] functions, which will be called from both Main and IO Dispatchers
    // UI Views refs to change their status while playing, initialising the player, playing specific track index etc.
    private var teaserTextView: TextView? = null //readout_loud_article_title
    private var playButton: View? = null //img_readout_loud_play
    private var nowLoadingStateText = ""
    private var nowReadingStateText = ""
    private var loadingView: View? = null
    private var playThisButton: MaterialButton? = null
    private var mainView: View? = null

    /**
     * Sets up the [ITTSPlayer] if it is not initiated yet and replaces the current playlist
     * with a new [ReadoutLoudPlayList] for [textListToRead].
     */
    @JvmOverloads
    fun initialize(
        context: Context,
        issueId: String,
        ttsPlayer: ITTSPlayer,
        textListToRead: LinkedHashMap<String, ReadableText>,
        initialReadableTextIndex: Int = 0,
        iPlayListContentProvider: IPlayListContentProvider? = null
    ) {
        // The TTS player is set up only once per lifecycle. A second initialize call keeps the
        // existing player and ignores the ttsPlayer passed in, until destroy resets the state to
        // NOT_INITIATED.
        if (currentState == State.NOT_INITIATED) {
            this.ttsPlayer = ttsPlayer
            this.ttsPlayer?.let { setupPlayer(context, it) }
        }

        // The old playlist is released before it is replaced, so that its resources do not outlive
        // the new one.
        if (::playList.isInitialized) {
            playList.onDestroy()
        }

        this.issueId = issueId
        playList = ReadoutLoudPlayList(issueId, initialReadableTextIndex, textListToRead, iPlayListContentProvider)
    }

    /**
     * Called on [Lifecycle.Event.ON_DESTROY]; closes the player view, releases the [ttsPlayer]
     * and resets the playlist.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun destroy() {
        closePlayerView()

        if (currentState != State.NOT_INITIATED) {
            if (readoutPlayerEventListener != null) {
                readoutPlayerEventListener = null
            }

            ttsPlayer?.onDestroy()

            ttsPlayer = null
            currentState = State.NOT_INITIATED
        }

        // The index is reset before the playlist is released, so a later showReadoutLoudView that
        // reuses this playlist starts at the first item.
        if (::playList.isInitialized) {
            playList.playListIndex = 0
            playList.onDestroy()
        }
    }

    /**
     * [ReadoutLoudPlayer.play] method calls [ReadoutLoudPlayList.requestContentForIndex] and passes requested contendId and content String into
     * [ttsPlayer.speak] for obtaining content as speech
     * The content is requested and spoken inside an [async] block on [Dispatchers.Default] for the index that was chosen here.
     */
    fun play(utteranceIndexToPlay: Int) {

        // Both checks are needed before anything else: without setup there is no player to speak,
        // and an empty playlist would make the wrap-around below produce -1.
        if (currentState == State.NOT_INITIATED
            || playList.isNullOrEmpty()
        ) return

        // If no context is held, the offline check is skipped and playback is attempted anyway.
        CCIeNewsAndroidResourceManager.getInstance().contextWeakReference?.get()?.let { context ->
            // if internet is not available and offline reading is disabled, show a Toast message instead of playing
            if (ConnectionUtil.isDeviceOffline(context)
                && !CCISettingsManager.INSTANCE.getCCIEmbedKitSettings().readoutLoudOfflineEnabled
            ) {
                Toast.makeText(context, "Internet connection not available", Toast.LENGTH_LONG).show()
                return
            }
        }

        // Out-of-range indexes wrap around so the playlist is circular: with 5 items, index 5
        // plays item 0 and index -1 plays item 4. Only one step past either end is handled; an
        // index of 7 on 5 items still becomes 0, not 2.
        var indexToPlay = utteranceIndexToPlay
        if (indexToPlay > playList.getSize() - 1) {
            indexToPlay = 0
        } else if (indexToPlay < 0) {
            indexToPlay = playList.getSize() - 1
        }

        // Show loading progress while the content for the index is fetched
        currentState = State.LOADING_TRACK
        playList.playListIndex = indexToPlay

        updatePlayerView(currentState)
        // Fetching the content may block, so it runs off the main thread. The state is already
        // LOADING_TRACK, so if the content is not ready yet, onContentTextAvailable calls play
        // again for this index once its text arrives.
        helperScope.async(Dispatchers.Default) {
            val readoutLoudContentRequest = playList.requestContentForIndex(indexToPlay)
            var contents = readoutLoudContentRequest?.content
            // Empty or missing content speaks nothing and leaves the state at LOADING_TRACK. A
            // later onContentTextAvailable for this index is what resumes playback.
            if(!contents.isNullOrEmpty())
            {
                // cancel any other utterance than the one to play
                var contentId = playList.getContentIdForIndex(indexToPlay)
                // Other queued utterances are cancelled first, so that fast next/prev clicks do
                // not leave earlier items speaking after this one.
                ttsPlayer?.cancelAllExcept(contentId!!)
                ttsPlayer?.speak(issueId,contents,contentId!!,Locale.US)
            }
        }
    }

    /**
     * plays content in the next position of [ReadoutLoudPlayList.playListIndex]
     * If it is last index, then it will play the content of zero index, since playlist is circulable and user can run on it.
     */
    fun playNext() {
        // The listener is notified after play, so it receives the index that was actually chosen
        // after wrap-around.
        play(playList.playListIndex + 1)
        readoutPlayerEventListener?.onNextButtonClick(playList.playListIndex)
    }

        /**
         * plays content in the previous position of [ReadoutLoudPlayList.playListIndex]
         * If it is zero index, then it will play the content of last index, since playlist is circulable and user can run on it.
         */
    fun playPrev() {
        play(playList.playListIndex - 1)
        readoutPlayerEventListener?.onPrevButtonClick(playList.playListIndex)
    }

    /**
     * stops play button being pressed
     */
    fun stopPlaying() {

        ttsPlayer?.stop()

        currentState = State.STOPPED

        updatePlayerView(currentState, "")
    }

    /**
     * showReadoutLoudView shows a PopUpWindow / Dropdown with the View which is inflated by [R.layout.readout_loud_layout]
     * It is calling function [updatePlayerView] for updating UI
     */
    @JvmOverloads
    fun showReadoutLoudView(
        anchorView: View?,
        parentView: View,
        activity: Activity,
        initialPlayableIndex: Int = 0,
        currentReadableText: String = ""
    ) {
        val inflater =
            activity.layoutInflater.inflate(R.layout.readout_loud_layout, null).also { mainView = it }

        // This runs before loadingView is assigned further down. It still takes effect because the
        // launched block reads loadingView later, when it runs on the main thread.
        setPlayerInitialisationProgressVisibility((mainView))
        popup = PopupWindow(activity)

        popup?.apply {
            setWindowLayoutMode(
                DisplayUtil.getPixelFromDP(
                    activity.resources.displayMetrics,
                    350
                ), ViewGroup.LayoutParams.WRAP_CONTENT
            )
            contentView = inflater
            contentView.apply {
                setMinimumWidth(
                    DisplayUtil.getPixelFromDP(
                        activity.resources.displayMetrics,
                        350
                    )
                )
            }
            isOutsideTouchable = true
            isFocusable = true
            setBackgroundDrawable(activity.resources.getDrawable(R.drawable.round_border_background))
        }

        if (anchorView != null) {
            popup?.showAsDropDown(anchorView)
        } else {
            val tv = TypedValue()
            var actionbarSize = 0

            // calculate ActionBar height
            if (activity.theme.resolveAttribute(R.attr.actionBarSize, tv, true)) {
                actionbarSize = TypedValue.complexToDimensionPixelSize(
                    tv.data,
                    activity.resources.displayMetrics
                )
            }
            // Without an anchor, the popup is placed at the top right, just below the action bar
            // height resolved from the theme.
            actionbarSize += 3 // extra offset of 3 px below the ActionBar
            popup?.showAtLocation(parentView, Gravity.TOP or Gravity.RIGHT, 0, actionbarSize)
        }

        // Unlike play, this clamps to the ends and does not wrap: -2 becomes 0, and 9 on a 5-item
        // playlist becomes 4. On an empty playlist it yields -1.
        playList.playListIndex = when {
            initialPlayableIndex < 0 -> 0
            initialPlayableIndex > (playList.getSize() - 1) -> playList.getSize() - 1
            else -> initialPlayableIndex
        }



        playButton = (inflater.findViewById(R.id.img_readout_loud_play) as View?)?.apply {
            setOnClickListener {
                // Clicks are ignored until setup succeeds. Any state other than PLAYING, including
                // LOADING_TRACK, starts playback of the current index.
                if (currentState == State.NOT_INITIATED) return@setOnClickListener

                if (currentState == State.PLAYING) {
                    // if playing then stop speaking and notify the [readoutPlayerEventListener]
                    stopPlaying()
                    readoutPlayerEventListener?.onStopButtonClick(playList.playListIndex)
                } else {
                    play(playList.playListIndex)
                    readoutPlayerEventListener?.onPlayButtonClick(playList.playListIndex)
                }
            }
        }



        // Play this button provides the option for playing only the selected article.
        playThisButton = (inflater.findViewById(R.id.playThisArticleBtn) as MaterialButton?)?.apply {
            setOnClickListener {
                if (currentState == State.PLAYING) {
                    // if playing then stop speaking
                    stopPlaying()
                } else if (currentState == State.INITIATED ||
                    currentState == State.STOPPED ||
                    currentState == State.PAUSED
                ) {
                    // This always plays the index the view was opened with, not the current
                    // playlist index, even after next or prev was used.
                    play(initialPlayableIndex)
                }
                readoutPlayerEventListener?.onPlayThisReadableClicked(initialPlayableIndex)
            }
        }

        // Next / previous buttons
        (inflater.findViewById(R.id.img_readout_loud_next) as View?)?.apply {
            setOnClickListener {
                playNext()
            }
        }
        (inflater.findViewById(R.id.img_readout_loud_prev) as View?)?.apply {
            setOnClickListener {
                playPrev()
            }
        }
        teaserTextView = (inflater.findViewById(R.id.readout_loud_article_title) as TextView?)
        loadingView = inflater.findViewById(R.id.loading_view)

        nowLoadingStateText = activity.resources.getString(R.string.now_loading_readout_loud)
        nowReadingStateText = activity.resources.getString(R.string.now_reading_readout_loud)

        updatePlayerView(currentState, currentReadableText)

        // initialise player at the first time on run time
        if (currentState == State.NOT_INITIATED) {
            ttsPlayer?.let { setupPlayer(activity.applicationContext, it) }
        }
    }

    fun closePlayerView() {
        popup?.apply {
            if (isShowing) {
                dismiss()
            }
        }
        popup = null
    }

    /**
     * To keep loading progress of the player visible while the player is not initiated or initialising. otherwise gone.
     *
     */
    fun setPlayerInitialisationProgressVisibility(parent: View?) {
        // The parent argument is not used. Only the shared loadingView is updated, according to
        // the state at the time the block runs.
        helperScope.launch(Dispatchers.Main.immediate) {
            loadingView?.visibility =
                if (currentState == State.NOT_INITIATED || currentState == State.INITIALISING_PLAYER) View.VISIBLE else View.GONE
        }
    }

    /**
     * This is a common function for updating UI for both [showReadoutLoudView] and [play]
     *
     */
    fun updatePlayerView(currentStateToCheck: State, textToShow: String = "") {
        // Dispatchers.Main.immediate runs this at once when already on the main thread, and
        // otherwise posts it, because callers come from IO and TTS callback threads.
        helperScope.launch(Dispatchers.Main.immediate) {
            if (currentStateToCheck == State.INITIATED) {
                loadingView?.visibility = View.GONE
                playButton?.also {
                    it.isEnabled = true
                    it.background = it.context?.getDrawable(R.drawable.ic_play)
                }
                playThisButton?.isEnabled = true
            } else if (currentStateToCheck == State.LOADING_TRACK
                || currentState == State.INITIALISING_PLAYER
                || currentState == State.NOT_INITIATED
            ) {
                // Show loading progress and disable the play buttons while loading
                loadingView?.visibility = View.VISIBLE
                playButton?.also {
                    it.isEnabled = false

                    it.background =
                        it.context?.getDrawable(R.drawable.ic_play)
                }

                playThisButton?.isEnabled = false
            } else {
                // Enable the play buttons and hide the loading progress
                loadingView?.visibility = View.GONE
                playButton?.isEnabled = true
                playThisButton?.isEnabled = true
                if (currentStateToCheck == State.PLAYING) {
                    playButton?.also {
                        it.background =
                            it.context?.getDrawable(R.drawable.ic_stop)
                        // set change play button icon image from "play" to "stop"
                    }
                    playThisButton?.apply {
                        text = context?.getText(R.string.play_this_button_text_stop)
                        //set playThisArticleBtn text as stop
                    }
                }
                else {
                    playButton?.also {
                        it.background =
                            it.context?.getDrawable(R.drawable.ic_play)
                    }
                    playThisButton?.apply {
                        text = context?.getText(R.string.play_this_button_text_play)
                    }
                }
            }
            // show textToShow if it is not blank, otherwise the title of the current playlist item
            teaserTextView?.text = if (textToShow.isBlank())
                // The title lookup assumes playListIndex is in range. It is kept within range by
                // play and by showReadoutLoudView.
                if (!playList.isNullOrEmpty()) playList[playList.playListIndex].title else ""
            else textToShow
        }
    }

    /**
     * Setup [ITTSPlayer] by calling setup with a [com.valtalia.enews.readoutloud.IPlayerListener] implementation
     *
     * This updates [currentState] variable as [State.INITIATED] if setup is success [State.NOT_INITIATED] otherwise.
     */
    private fun setupPlayer(context: Context, ittsPlayer: ITTSPlayer) {
        // The state is set before setup, so that the view shows loading while the player prepares
        // and clicks on the play button are ignored.
        currentState = State.INITIALISING_PLAYER
        ittsPlayer.setup(context, object : IPlayerListener {
            override fun onStart(utteranceId: String) {
                currentState = State.PLAYING
                // Passing a single space here, which is blank, makes the teaser show the current
                // item's title.
                updatePlayerView(currentState, " ")
            }

            override fun onDone(utteranceId: String) {
                currentState = State.INITIATED
                updatePlayerView(currentState, "")
            }

            override fun onError(utteranceId: String, message: String?) {
                // After an error the player goes back to INITIATED, so it can play again. The
                // popup is closed on the main thread together with the toast.
                currentState = State.INITIATED
                Log.e(TAG, "Got error while playing : $utteranceId")
                helperScope.launch(Dispatchers.Main.immediate) {
                    if (message != null) {
                        Toast.makeText(
                            context, message,
                            Toast.LENGTH_SHORT
                        ).show()
                    } else {
                        Toast.makeText(
                            context, "Got error, please try again later.",
                            Toast.LENGTH_SHORT
                        ).show()
                    }

                    closePlayerView()
                }
            }
        }, object : ISetupListener {
            override fun onSetupFinish(isSuccess: Boolean) {

                // A failed setup returns the state to NOT_INITIATED, so a later initialize or show
                // call attempts setup again.
                currentState = if (isSuccess) State.INITIATED else State.NOT_INITIATED

                // Update the loading progress visibility for the new state

                setPlayerInitialisationProgressVisibility(mainView)
                helperScope.launch(Dispatchers.Main.immediate) {
                    updatePlayerView(currentState, "")
                }


                // After a failed setup the popup is kept open for 2 seconds, so that the loading
                // state is visible, and is then closed.
                if (currentState == State.NOT_INITIATED)
                // to close this view if player could not be initiated.
                    helperScope.launch(Dispatchers.Main.immediate) {
                        delay(2000)
                        closePlayerView()
                    }

            }
        })
    }

    /**
     * Called when the text of a content becomes available.
     * If the current playlist index is waiting for this content in [State.LOADING_TRACK], it is played.
     */
    override fun onContentTextAvailable(contentId: String) {
        with(playList) {
            // Content that is not in the current playlist is ignored, since the playlist may have
            // been replaced by initialize meanwhile.
            if (get(contentId) == null) // content is not part of the playlist
                return@onContentTextAvailable

            Log.d("Playlist",  "getIndex: ARA PlayListIndex : : ${playList.playListIndex}"+" - "+playList.getIndex(contentId))
            if (playListIndex == getIndex(contentId)
            ) {
                // Playback resumes only if this exact index is still waiting. This keeps a late
                // arrival from restarting a track that the user has stopped or moved away from.
                if (currentState == State.LOADING_TRACK)
                    play(playListIndex)
            }
        }
    }

    interface EventListener {
        fun onPlayButtonClick(playingIndex: Int)
        fun onPrevButtonClick(prevIndex: Int)
        fun onNextButtonClick(nextIndex: Int)
        fun onStopButtonClick(stoppedIndex: Int)
        fun onPlayThisReadableClicked(playingIndex: Int)
    }

    enum class State {
        NOT_INITIATED,
        INITIATED,
        INITIALISING_PLAYER,
        LOADING_TRACK,
        PLAYING,
        PAUSED,
        STOPPED
    }
}
