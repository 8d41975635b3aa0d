/*
 * Receives start, done and error events keyed by the played content or utterance id.
 */
package com.valtalia.enews.readoutloud

interface IPlayerListener {
    fun onStart(playedContentId: String)

    fun onError(playedContentId: String, message: String?)

    fun onDone(playedContentId: String)
}
