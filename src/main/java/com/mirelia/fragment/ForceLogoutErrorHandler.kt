/*
 * Rx error handler that turns a throwable into a Completable. The Completable force-logs out
 * through the API, deletes stored user data and then reports the error to Crashlytics.
 */
package com.mirelia.fragment

import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.reactivex.CompletableSource
import kotlinx.coroutines.rx2.rxCompletable

class ForceLogoutErrorHandler(
    private val fragment: MoreFragment
) : (Throwable) -> CompletableSource {


    override operator fun invoke(t: Throwable): CompletableSource = rxCompletable {
        fragment.pianoAbohubApi.forceLogout()
        fragment.userDataManager.deleteUserData()

        // Wrapping the error keeps the original throwable as the cause of the recorded exception.
        FirebaseCrashlytics.getInstance().recordException(Exception("Force logout triggered", t))
    }

}
