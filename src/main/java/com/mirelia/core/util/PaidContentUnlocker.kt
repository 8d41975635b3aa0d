package com.mirelia.core.util

import com.mirelia.core.model.AttachmentData
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject

/**
 * Shared lock state for paid articles that are unlocked by nearby beacons.
 */
interface PaidContentUnlocker {
    /**
     * The global state of whether a paid article is locked, unlocked or relocked. To inquire the
     * state, see [lockChangedObservable].
     */
    val lock: LockState

    /**
     * Holds the [BehaviorSubject] so we get the current state on request
     */
    val lockSubject: BehaviorSubject<LockState>


    /**
     * Flag to differentiate between state of searching or having beacons lost and being found.
     * this is important to start/stop the timer to allow for timeout after a connection is lost
     * and to keep subsequent beacons "warmed up" revealing contents before they are actually
     * displayed to the user so they get revealed seamlessly without needing to wait for network
     * calls and ui progress (if internet connection is bad)
     */
    var isSearchingForBeacons: Boolean

    /**
     * Observe whether a paid article is [UNLOCKED], [LOCKED] or [RELOCKED]
     *
     * (Observation implies its fine enough. DO NOT: You generally
     * won't to tell whether it's locked, but not relocked (merge states). MESSES UP FRAGMENTED UNLOCK)
     *
     * Use lock if you are *not* in an Observable context (e.g. in onCreate)
     */
    val lockChangedObservable: Flowable<LockState>
        get() = lockSubject.toFlowable(BackpressureStrategy.BUFFER)


    /**
     * Disposable of the timer started after a beacon is found. Dispose it before starting another.
     */
    var timerAfterFoundDisposable: Disposable?

    enum class LockState {
        // RELOCKED is kept apart from LOCKED. Merging them breaks the fragmented unlock flow.
        LOCKED, UNLOCKED, RELOCKED
    }

    /**
     * @param data beacon that is searched for, beacon that was found, etc.
     * @param resetCallack callback to reset article ui (show beacon dialog to connect etc.)
     */
    fun onBeaconFoundOrSignalChanged(data: AttachmentData, resetCallack: () -> Unit)

    /**
     * Renew last known beacon timestamp, starts anew and holds for another interval of [BEACON_TIMEOUT]
     */
    fun renewLockTimestamp()

    /**
     * Open a web-view displaying paid content which was unlocked with a beacon
     *
     * Parameters to get beacon "key":
     *      data.extras["PARAM_KEY_PAYWALL_KEY"]
     */
    fun showExitWebView(data: AttachmentData)

    /**
     * The timer values are private to the interface companion, so only code inside the interface
     * can read them.
     */
    companion object {
        /**
         * After how much time after lost beacon should we lock the subscribed articles again?
         */
        private const val MINUTES_TILL_RELOCK_AFTER_LOST = 20

        /**
         * Timeout after relocking to start searching and unlocking again for new connections
         */
        private const val MINUTES_AFTER_FOUND = 1L

        /**
         * In milliseconds (miliseconds*1000 (seconds)*60 (minutes) = **X min**)
         */
        private const val BEACON_TIMEOUT: Long = 1_000L * 60 * MINUTES_TILL_RELOCK_AFTER_LOST
    }
}
