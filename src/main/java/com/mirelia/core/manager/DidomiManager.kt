/*
 * Wraps the Didomi consent SDK singleton. initialize starts the SDK once, publishes readiness
 * through isInitializedStateFlow and forwards SDK consent changes into consentChangedFlow. Most
 * suspend queries first wait in completeWhenDidomiInitialized and then read didomi.userStatus,
 * while several plain methods defer their work with didomi.onReady. giveConsent merges extra
 * vendor and purpose IDs into the current status and emits a change, which purposeFlow turns into
 * a fresh purpose map that initialize collects to send a Firebase click event.
 */
package com.mirelia.core.manager

import android.app.Application
import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import com.mirelia.core.util.DidomiData
import dagger.Lazy
import io.didomi.sdk.Didomi
import io.didomi.sdk.DidomiInitializeParameters
import io.didomi.sdk.events.ConsentChangedEvent
import io.didomi.sdk.events.EventListener
import io.didomi.sdk.models.UserStatus
import io.reactivex.annotations.CheckReturnValue
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import timber.log.Timber

@Singleton
class DidomiManager @Inject constructor(
    private val trackingManager: Lazy<TrackingManager>,
) {
    private val didomi: Didomi = Didomi.getInstance()
    /**
     * compareAndSet lets only the first initialize call proceed, even when several run at once; it
     * is reset on failure so a later call can try again.
     */
    private val hasStartedInitializing: AtomicBoolean = AtomicBoolean(false)
    /**
     * Becomes true only inside the onReady callback and is never set back, so waiters in
     * completeWhenDidomiInitialized resume once.
     */
    private val _isInitialized = MutableStateFlow(false)
    val isInitializedStateFlow: StateFlow<Boolean> = _isInitialized.asStateFlow()

    fun initialize(application: Application) {
        // The coroutine stays suspended in the final collect, because purposeFlow is built on a
        // shared flow that never completes, so it keeps tracking consent changes indefinitely.
        CoroutineScope(Dispatchers.Main).launch {
            if (!hasStartedInitializing.compareAndSet(false, true)) {
                return@launch
            }

            runCatching {
                Didomi.getInstance().initialize(
                    application, DidomiInitializeParameters(
                        apiKey = "YOUR_DIDOMI_API_KEY",
                        noticeId = "YOUR_DIDOMI_NOTICE_ID",
                    )
                )

                // The listener is registered and readiness flagged only once the SDK reports
                // ready, so consent events are forwarded only after initialization.
                didomi.onReady {
                    didomi.addEventListener(object : EventListener() {
                        override fun consentChanged(event: ConsentChangedEvent) {
                            super.consentChanged(event)
                            // With no collector the event is dropped; with collectors and all 10
                            // buffer slots full, tryEmit returns false and the event is lost,
                            // since tryEmit cannot suspend.
                            _consentChangedFlow.tryEmit(Unit)
                        }
                    })
                    _isInitialized.tryEmit(true)
                }
                // On an SDK error only a log is written; readiness stays false, so queries waiting
                // in completeWhenDidomiInitialized keep waiting.
                didomi.onError { Timber.tag("Didomi").e("Didomi SDK failed to initialize"); }

                // wait until initialize
                completeWhenDidomiInitialized()

                // track consent status
                purposeFlow.collect { (purposeMap, isFirebaseTrackingEnabled) ->
                    val trackingCategoryValue = when {
                        // Example: all purposes false gives notset, all true gives true, a mix
                        // gives false; an empty map matches none first and gives notset.
                        purposeMap.values.none { it } -> "notset"
                        purposeMap.values.all { it } -> "true"
                        else -> "false"
                    }
                    // Dagger Lazy defers creating TrackingManager until the first consent change
                    // is tracked.
                    trackingManager.get()
                        .trackFirebaseClickEvent(ClickEvent.ConsentChange(trackingCategoryValue))

                }
            }
                .onSuccess { Timber.d("Didomi initialized successfully") }
                .onFailure { error ->
                    Timber.e(error,"Error initializing Didomi")
                    hasStartedInitializing.set(false)
                }
        }
    }

    /**
     * Cold flow: each collection checks both vendors anew through isVendorAllowed, which waits for
     * the SDK, then emits one value and completes. The second vendor is checked only if the first
     * is allowed.
     */
    @CheckReturnValue
    fun isFirebaseTrackingEnabled(): Flow<Boolean> = flow {
        val isFirebaseTrackingEnabled = isVendorAllowed("c:googleana-4TXnJigR")
                && isVendorAllowed("c:firebase-TWMKGCgD")
        emit(isFirebaseTrackingEnabled)
    }

    fun showPrivacyManager(activity: FragmentActivity) {
        didomi.onReady {
            didomi.forceShowNotice(activity)
        }
    }

    fun setupUI(activity: FragmentActivity) {
        didomi.onReady {
            didomi.setupUI(activity)
        }
    }

    /**
     * Reads userStatus directly, without waiting for the SDK. Same rule as isVendorAllowed: the
     * vendor must appear in some enabled vendor set and each of its purposes in
     * allEnabledPurposes; when getVendor or its purposeIds is null, vendor presence alone decides.
     */
    fun isPresseVendorAllowed(): Boolean {
        var isVendorAllowed = allEnabledVendors(didomi.userStatus).contains("c:mirelia-pZgaF3UE")

        if (isVendorAllowed) {
            // The vendor only counts as allowed if all of its purposes are enabled as well
            val enablePurposes = allEnabledPurposes(didomi.userStatus)
            didomi.getVendor("c:mirelia-pZgaF3UE")?.purposeIds?.let { purposes ->
                for (purposeId in purposes) {
                    if (!enablePurposes.contains(purposeId)) {
                        isVendorAllowed = false
                        break
                    }
                }
            }
        }

        return isVendorAllowed
    }

    /**
     * Checks if a vendor and purposes are allowed by the user (consent).
     * @return flow emitting whether both are allowed
     */
    suspend fun isPurposesForVendorAllowed(vendorId: String, purposeId: List<String>): Flow<Boolean> = flow {
        completeWhenDidomiInitialized()
        Timber.d("isVendorAllowed($vendorId)")
        // Stricter than isVendorAllowed: only the explicit consent sets count, not legitimate
        // interest, global or essential entries; an empty purposeId list passes containsAll,
        // leaving the vendor check alone.
        val isVendorAllowed = didomi.userStatus.vendors.consent.enabled.contains(vendorId)
        val isPurposeAllowed = didomi.userStatus.purposes.consent.enabled.containsAll(purposeId)
        emit(isVendorAllowed && isPurposeAllowed)
    }

    private suspend fun completeWhenDidomiInitialized(): Boolean {
        // Suspends until the state flow holds true and returns at once if it already does; the
        // result is always true, and it never returns if initialization never succeeds.
        return isInitializedStateFlow.filter { it }.first()
    }

    private suspend fun isVendorAllowed(vendorId: String): Boolean {
        // suspendCoroutine is not cancellable, so the caller stays suspended until the onReady
        // callback resumes it with the computed result.
        return suspendCoroutine { continuation ->
            Didomi.getInstance().onReady {
                var isVendorAllowed: Boolean = allEnabledVendors(didomi.userStatus).contains(vendorId)

                if (isVendorAllowed) {
                    // The vendor only counts as allowed if all of its purposes are enabled as well
                    val enablePurposes = allEnabledPurposes(didomi.userStatus)
                    // Example: a vendor with purposes p1 and p2 is allowed when the enabled
                    // purposes are p1, p2 and p3, but not when only p1 is enabled.
                    didomi.getVendor(vendorId)?.purposeIds?.let { purposes ->
                        for (purposeId in purposes) {
                            if (!enablePurposes.contains(purposeId)) {
                                isVendorAllowed = false
                                break
                            }
                        }
                    }
                }

                continuation.resume(isVendorAllowed)
            }
        }
    }

    /**
     * No replay and 10 buffer slots: a collector receives only events sent after it subscribes, so
     * a change made before purposeFlow is collected produces no tracking.
     */
    private val _consentChangedFlow = MutableSharedFlow<Unit>(0, 10, BufferOverflow.SUSPEND)
    val consentChangedFlow: Flow<Unit>
        get() = _consentChangedFlow.asSharedFlow()

    @OptIn(ExperimentalCoroutinesApi::class)
    val purposeFlow: Flow<Pair<Map<DidomiData.Purpose, Boolean>, Boolean>>
        get() = consentChangedFlow.transformLatest {
            emitAll(getPurposesAndGoogleAnalyticsAllowed())
        }

    suspend fun getPurposesAndGoogleAnalyticsAllowed(): Flow<Pair<Map<DidomiData.Purpose, Boolean>, Boolean>> =
        flow {
            completeWhenDidomiInitialized()
            // isFirebaseTrackingEnabled emits once, so one pair is emitted; every
            // DidomiData.Purpose entry gets a key, true when its id is among allEnabledPurposes.
            isFirebaseTrackingEnabled().collect { isFirebaseTrackingEnabled ->
                val isPurposeEnabledMap = mutableMapOf<DidomiData.Purpose, Boolean>().apply {
                    DidomiData.Purpose.entries.forEach { purpose ->
                        val isEnabled = allEnabledPurposes(didomi.userStatus).contains(purpose.id)
                        put(purpose, isEnabled)
                    }
                }
                emit(Pair(isPurposeEnabledMap, isFirebaseTrackingEnabled))
            }
        }

    suspend fun isAnyPurposeAllowed(): Flow<Boolean> = flow {
        completeWhenDidomiInitialized()
        Timber.d("isAnyPurposeAllowed()")
        // Only explicit purpose consent counts; essential or legitimate-interest purposes alone
        // give false.
        emit(didomi.userStatus.purposes.consent.enabled.isNotEmpty())
    }

    fun setConsentForWebView(webView: WebView) {
        didomi.onReady {
            // Runs the SDK's consent script in the page once the SDK is ready; the callback only
            // logs.
            webView.evaluateJavascript(didomi.getJavaScriptForWebView()) {
                Timber.tag("didomi").d("shared consent with webview")
            }
        }
    }

    /**
     * Adds the given IDs to the enabled consent sets and removes them from the disabled ones,
     * keeping legitimate-interest sets as they are; a null argument leaves its sets unchanged.
     * Example: enabled {p1}, disabled {p2} and purposeIds [p2] give enabled {p1, p2} and an empty
     * disabled set.
     */
    fun giveConsent(
        vendorId: String? = null,
        purposeIds: List<String>? = null
    ) {
        didomi.onReady {
            val userStatus = didomi.userStatus
            val enabledPurposes = userStatus.purposes.consent.enabled.toMutableSet()
                .apply { addAll(purposeIds.orEmpty()) }
            val disabledPurposes = userStatus.purposes.consent.disabled.toMutableSet()
                .apply { removeAll(purposeIds.orEmpty()) }

            val enabledLegitimatesInterest =
                userStatus.purposes.legitimateInterest.enabled
            val disabledLegitimatesInterest =
                userStatus.purposes.legitimateInterest.disabled

            val enabledVendors = userStatus.vendors.consent.enabled.toMutableSet()
                .apply { vendorId?.let { add(it) } }
            val disabledVendors = userStatus.vendors.consent.disabled.toMutableSet()
                .apply { vendorId?.let { remove(it) } }

            val enabledLegitimateVendor = userStatus.vendors.legitimateInterest.enabled
            val disabledLegitimateVendor = userStatus.vendors.legitimateInterest.disabled

            didomi.setUserStatus(
                enabledPurposes,
                disabledPurposes,
                enabledLegitimatesInterest,
                disabledLegitimatesInterest,
                enabledVendors,
                disabledVendors,
                enabledLegitimateVendor,
                disabledLegitimateVendor
            )

            // Notifies consentChangedFlow directly so purposeFlow recomputes; the same tryEmit
            // drop rules as in the SDK listener apply.
            _consentChangedFlow.tryEmit(Unit)
        }
    }

    /**
     * Consent counts as known when the vendor and every purpose appear in the global enabled or
     * disabled sets, whichever way the user chose; null arguments give false, and an empty
     * purposeIds list passes.
     */
    suspend fun isConsentKnown(vendorId: String? = null, purposeIds: List<String>? = null) : Flow<Boolean> = flow {
        completeWhenDidomiInitialized()
        val globalVendors = didomi.userStatus.vendors.global.enabled.toMutableSet().apply {
            addAll(didomi.userStatus.vendors.global.disabled)
        }
        val globalPurposes = didomi.userStatus.purposes.global.enabled.toMutableSet().apply {
            addAll(didomi.userStatus.purposes.global.disabled)
        }

        emit(vendorId != null && purposeIds != null
                && globalVendors.contains(vendorId) && globalPurposes.containsAll(purposeIds))
    }

    suspend fun isAllConsentAccepted() : Flow<Boolean> = flow {
        completeWhenDidomiInitialized()
        // True when each vendor and purpose seen in any set is also in some enabled set; an ID
        // both enabled and disabled counts as accepted, and an empty status gives true.
        val isAllVendorsEnabled = allEnabledVendors(didomi.userStatus).containsAll(allVendors(didomi.userStatus))
        val isAllPurposesEnabled = allEnabledPurposes(didomi.userStatus).containsAll(allPurposes(didomi.userStatus))

        emit(isAllVendorsEnabled && isAllPurposesEnabled)
    }

    /**
     * Union of all enabled vendor sets; a vendor enabled in any one of them counts as enabled.
     */
    private fun allEnabledVendors(userStatus: UserStatus) = mutableSetOf<String>().apply {
        addAll(userStatus.vendors.consent.enabled)
        addAll(userStatus.vendors.globalConsent.enabled)
        addAll(userStatus.vendors.legitimateInterest.enabled)
        addAll(userStatus.vendors.global.enabled)
        addAll(userStatus.vendors.globalLegitimateInterest.enabled)
    }

    private fun allVendors(userStatus: UserStatus) = mutableSetOf<String>().apply {
        addAll(allEnabledVendors(userStatus))
        addAll(userStatus.vendors.consent.disabled)
        addAll(userStatus.vendors.globalConsent.disabled)
        addAll(userStatus.vendors.legitimateInterest.disabled)
        addAll(userStatus.vendors.global.disabled)
        addAll(userStatus.vendors.globalLegitimateInterest.disabled)
    }

    private fun allEnabledPurposes(userStatus: UserStatus) = mutableSetOf<String>().apply {
        addAll(userStatus.purposes.consent.enabled)
        // Essential purposes are included, so they always count as enabled.
        addAll(userStatus.purposes.essential)
        addAll(userStatus.purposes.legitimateInterest.enabled)
        addAll(userStatus.purposes.global.enabled)
    }

    private fun allPurposes(userStatus: UserStatus) = mutableSetOf<String>().apply {
        addAll(allEnabledPurposes(userStatus))
        addAll(userStatus.purposes.consent.disabled)
        addAll(userStatus.purposes.legitimateInterest.disabled)
        addAll(userStatus.purposes.global.disabled)
    }
}
