/*
 * Extension functions that check a Piano user's access and run follow-up work after a Piano login
 * or a day pass purchase. The access checks block the calling thread on each suspend hasAccess
 * call until one id matches. The login and purchase chains move to the io scheduler and run their
 * steps in sequence. Each step starts only after the one before it completes, and the original
 * result is passed through unchanged.
 */
package com.mirelia.core.manager

import android.webkit.CookieManager
import com.mirelia.core.bookmark.BookmarkService
import com.mirelia.core.model.iab.digitalAccessList
import com.mirelia.core.model.iab.epaperAccessList
import com.mirelia.ui.webview.WebViewActivity
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.selvivex.pianoabohublibandroid.init.PianoAbohubApi
import com.selvivex.pianoabohublibandroid.model.piano.AuthResult
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.annotations.CheckReturnValue
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.rx2.rxCompletable

/**
 * Stops at the first id in digitalAccessList for which hasAccess returns true. An empty list
 * yields false.
 */
fun PianoAbohubApi.hasPremiumAccess(): Boolean {
    return digitalAccessList.any { id -> runBlocking { hasAccess(id) } }
}

/**
 * True when any element of the receiver also appears in owned. For example, listOf("a","b")
 * hasAccessInList listOf("b") is true.
 */
infix fun List<String>.hasAccessInList(owned: List<String>): Boolean {
    return any { owned.contains(it) }
}

fun PianoAbohubApi.hasEpaperAccess(): Boolean {
    return epaperAccessList.any { id -> runBlocking { hasAccess(id) } }
}

@CheckReturnValue
fun Observable<AuthResult>.actionsAfterPianoLogin(userDataManager: UserDataManager, pianoAbohubApi: PianoAbohubApi, accessManager: AccessManager, bookmarkService: BookmarkService): Observable<AuthResult> =
    observeOn(Schedulers.io())
        .flatMapSingle { authResult ->
            when (authResult) {
                is AuthResult.Success -> Completable.fromAction { runBlocking { userDataManager.loadUserData() } }
                    .andThen(rxCompletable {
                        // Failures passed to this callback are recorded in Crashlytics instead of
                        // ending the chain.
                        pianoAbohubApi.refreshAboStatus { FirebaseCrashlytics.getInstance().recordException(it) }
                    })
                    .andThen(accessManager.updateAccesses())
                    .andThen(bookmarkService.syncBookmarksCompletable())
                    // hand the Piano token to web views via cookie
                    .andThen(Completable.fromAction {
                        // Runs after bookmark sync, so the cookie is set only if every earlier
                        // step completed.
                        CookieManager.getInstance().setCookie(WebViewActivity.COOKIE_BASE_URL, "_ta_pianoToken=${pianoAbohubApi.accessToken}")
                        CookieManager.getInstance().flush()
                    })
                    .toSingleDefault(authResult)
                else -> Single.just(authResult)
            }
        }

@CheckReturnValue
fun Single<IabResponse>.actionsAfterDayPassPurchase(dayPassManager: DayPassManager, pianoAbohubApi: PianoAbohubApi, accessManager: AccessManager): Single<IabResponse> =
    observeOn(Schedulers.io())
        .flatMap { iabResponse -> Completable.fromAction { dayPassManager.purchased(DayPassManager.getDayPassExpiration()) }.toSingleDefault(iabResponse) }
        .flatMap { iabResponse ->
            if (pianoAbohubApi.isUserLoggedIn()) {
                // onErrorComplete drops errors from updateAccesses, but an error from
                // purchaseDayPass still fails the Single.
                rxCompletable { pianoAbohubApi.purchaseDayPass() }
                    .andThen(accessManager.updateAccesses().onErrorComplete())
                    .toSingleDefault(iabResponse)
            } else {
                // Logged-out users get no server-side day pass, but the first flatMap has already
                // recorded the purchase locally.
                Single.just(iabResponse)
            }
        }
