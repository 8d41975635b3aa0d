/*
 * Maps a logged-in flag to a Completable. When the flag is true, the abo status is refreshed
 * through the API; otherwise the Completable completes at once.
 */
package com.mirelia.fragment

import com.selvivex.pianoabohublibandroid.init.PianoAbohubApi
import io.reactivex.Completable
import io.reactivex.CompletableSource
import kotlinx.coroutines.rx2.rxCompletable

class RefreshAboStatusAndUpdateAccess(
    private val pianoAbohubApi: PianoAbohubApi,
) : (Boolean) -> CompletableSource {

    override operator fun invoke(isLoggedIn: Boolean): CompletableSource = if (isLoggedIn) {
        rxCompletable {
            // The callback passed here is empty, so its result is not used.
            pianoAbohubApi.refreshAboStatus { }
        }

    } else {
        // Logged-out users skip the refresh entirely.
        Completable.complete()
    }
}
