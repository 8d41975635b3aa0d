/*
 * Reads text aloud through the Android TextToSpeech engine and relays its progress events to one
 * IPlayerListener. setup must run first: it replaces any previous engine, applies the preferred
 * language from settings once the engine initializes, and registers this object as the utterance
 * progress listener. speak sends text under the caller's id as the utterance id, and splits it
 * into queued chunks when it exceeds the engine's input limit. The engine then calls onStart,
 * onDone and onError, which pass the utterance id on to the listener.
 */
package com.valtalia.enews.readoutloud

import android.content.Context
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import android.util.Log
import com.valtalia.enews.settings.CCISettingsManager
import java.util.Locale

class DefaultTTSPlayer: UtteranceProgressListener(), ITTSPlayer{
    lateinit var ttsPlayer: TextToSpeech
    lateinit var iPlayerListener: IPlayerListener

    override fun setup(
        context: Context,
        playerListener: IPlayerListener,
        setupListener: ISetupListener?
    ) {
        // Shutting down the old engine before replacing it keeps a second setup call from leaving
        // an earlier engine running.
        if (::ttsPlayer.isInitialized) {
            ttsPlayer.shutdown()
        }
        ttsPlayer = TextToSpeech(context) {
            // setLanguage runs once initialization has succeeded; its result is only logged.
            if(it == TextToSpeech.SUCCESS && !CCISettingsManager.INSTANCE.cciEmbedKitSettings.readoutLoudPreferredLanguage.isNullOrBlank()) {
                val result = ttsPlayer.setLanguage(Locale.forLanguageTag((CCISettingsManager.INSTANCE.cciEmbedKitSettings.readoutLoudPreferredLanguage)))
                if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                    Log.e("TTS", "The Language specified is not supported!")
                }
            }
            if(setupListener!=null)
                setupListener.onSetupFinish(it == TextToSpeech.SUCCESS)
        }

        // The progress listener is registered only after iPlayerListener is assigned, so the
        // events it forwards find the listener set.
        this.iPlayerListener = playerListener
        ttsPlayer.setOnUtteranceProgressListener(this)
    }

    override suspend fun speak(
        issueId: String,
        contentToSpeak: String,
        indexToPlay: String,
        locale: Locale?
    ) {
        // Before setup this does nothing, and issueId and locale are not used.
        if (::ttsPlayer.isInitialized) {
            if(contentToSpeak.length > TextToSpeech.getMaxSpeechInputLength()){
                speakLargeText(contentToSpeak, indexToPlay)
            }else{
                // QUEUE_FLUSH drops anything still playing or queued; indexToPlay becomes the
                // utterance id passed back through onStart and onDone.
                ttsPlayer.speak(contentToSpeak, TextToSpeech.QUEUE_FLUSH, null, indexToPlay)
            }
        }
    }

    // Splits text longer than the engine limit at spaces and queues the parts one after another.
    private fun speakLargeText(textForReading: String, indexToPlay: String) {
        // Each part ends at the first space at or after limit characters past the previous end;
        // e.g. a limit of 3900 and a length of 7900 gives 2 + 1 = 3 parts.
        val limit = TextToSpeech.getMaxSpeechInputLength() - 100
        val length = textForReading.length
        val parts = ArrayList<String>()

        var start = 0

        val partsCount = (length / limit).plus(if(length%limit==0)0 else 1)
        var end = textForReading.indexOf(" ", limit).let { if (it == -1) length else it }
        for (i in 1..partsCount) {
            parts.add(textForReading.substring(start, end))
            start = end

            val nextEndIndex = limit + end
            end = if(nextEndIndex<length) textForReading.indexOf(" ", nextEndIndex).let { if (it == -1) length else it } else length
        }

        for (index in parts.indices) {
            // Only the first part flushes the queue, and the utterance ids become
            // LargeText_<indexToPlay>_<n>.
            ttsPlayer.speak(
                parts[index],
                if (index == 0) TextToSpeech.QUEUE_FLUSH else TextToSpeech.QUEUE_ADD, null,
                "${"LargeText"}_${indexToPlay}_${index}"
            )
        }
    }

    override fun stop() {
        if (::ttsPlayer.isInitialized) {
            ttsPlayer.stop()
        }
    }

    override fun onDestroy() {
        stop()
        if (::ttsPlayer.isInitialized) {
            ttsPlayer.shutdown()
        }
    }

    override fun cancelAllExcept(contentId: String) {
        stop()
    }

    override val serviceName: String
        get() =  SERVICE_NAME

    override fun onStart(utteranceId: String) {
        if(::iPlayerListener.isInitialized)
            iPlayerListener.onStart(utteranceId)
    }

    override fun onDone(utteranceId: String) {
        if(::iPlayerListener.isInitialized)
            iPlayerListener.onDone(utteranceId)
    }

    override fun onError(utteranceId: String) {
        if(::iPlayerListener.isInitialized)
            iPlayerListener.onError(utteranceId, null)
    }

    companion object{
        const val SERVICE_NAME = "Default"
    }
}
