/*
 * Adapts the consent SDK's callbacks and the RxJava combiners for SelmemexManager. SDK callbacks
 * either complete a waiting Single through its emitter or write into the manager's shared state.
 * That state is the loaded-from-network flag, the initialization subject and the
 * started-initializing flag. The zippers and the flat map combine vendor and purpose answers into
 * the values the manager's chains emit.
 */
package com.mirelia.core.manager

import android.content.Context
import com.mirelia.core.util.SelmemexData
import com.selmemex.mobilesdk.Error
import com.selmemex.mobilesdk.LRPrivacyManager
import com.selmemex.mobilesdk.lrcallbacks.LRCompletionHandlerCallback
import com.selmemex.mobilesdk.lrcallbacks.LRConfigurationCallback
import com.selmemex.mobilesdk.lrcallbacks.LRGlobalVendorListCallback
import com.selmemex.mobilesdk.model.VendorList
import com.selmemex.mobilesdk.model.configuration.Configuration
import com.selmemex.mobilesdk.model.tcfcommands.TCData
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.SingleSource
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function
import timber.log.Timber

// The callbacks and combiners SelmemexManager hands to the consent SDK and to RxJava.

/**
 * Firebase tracking needs both of its vendors.
 */
internal class FirebaseTrackingZipper : BiFunction<Boolean, Boolean, Boolean> {
    override fun apply(first: Boolean, second: Boolean): Boolean = first && second
}

internal class PurposesAndFirebaseZipper :
    BiFunction<Map<SelmemexData.Purpose, Boolean>, Boolean, Pair<Map<SelmemexData.Purpose, Boolean>, Boolean>> {
    /**
     * Keeps both results together, so one subscriber gets the purpose map and the Firebase answer
     * at once.
     */
    override fun apply(purposes: Map<SelmemexData.Purpose, Boolean>, firebaseAllowed: Boolean) = purposes to firebaseAllowed
}

/**
 * A vendor the user allowed counts only if the configuration lists it among its vendors; a
 * configuration without a vendor list leaves the consent as it is.
 */
internal class VendorConfigurationFlatMap(private val vendorId: Int) : Function<Configuration, SingleSource<Boolean>> {
    /**
     * For example, vendors [3, 7] with vendorId 7 give true and [3] gives false. A null consent
     * config or vendor list gives true.
     */
    override fun apply(configuration: Configuration): SingleSource<Boolean> =
        Single.just(configuration.consentDataConfig?.vendors?.contains(vendorId) ?: true)
}

/**
 * Hands the configuration loaded from the network to the waiting Single and marks it loaded.
 */
internal class ConfigurationLoadCallback(
    private val manager: SelmemexManager,
    private val emitter: SingleEmitter<Configuration>
) : LRConfigurationCallback {
    /**
     * The flag is set before onSuccess, so anything reacting to the configuration already sees it
     * as loaded. A null configuration fails the Single with the SDK's message, or with the fixed
     * text when the error is null too.
     */
    override fun invoke(configuration: Configuration?, error: Error?) {
        if (configuration != null) {
            manager.hasConfigurationBeenLoadedFromNetwork = true
            emitter.onSuccess(configuration)
        } else {
            emitter.onError(RuntimeException(error?.message ?: "Selmemex configuration not loaded"))
        }
    }
}

internal object ConfigurationLoadFailure : (Throwable) -> Unit {
    /**
     * Only logs, so a failed load ends quietly wherever this serves as the error handler.
     */
    override fun invoke(e: Throwable) {
        Timber.tag("Selmemex").e(e, "Loading the configuration failed")
    }
}

/**
 * When the SDK could not initialize, the next initialize call may try again.
 */
internal class InitializeCompletionCallback(private val manager: SelmemexManager) : LRCompletionHandlerCallback {
    override fun invoke(success: Boolean, error: Error?) {
        Timber.tag("Selmemex").d("initialize finished, success: $success")
        if (success) {
            // Success leaves hasStartedInitializing untouched; only a failure clears it.
            manager.isInitializedSubject.onNext(true)
        } else {
            Timber.tag("Selmemex").e(error?.message)
            manager.hasStartedInitializing.set(false)
        }
    }
}

internal class TcDataCallback(private val manager: SelmemexManager) :
    com.selmemex.mobilesdk.lrcallbacks.tcfcommands.TcDataCallback {
    /**
     * A null TCData is dropped without a call. Otherwise the data goes on even when success is
     * false, and getData receives that flag.
     */
    override fun invoke(tcData: TCData?, success: Boolean) {
        if (tcData != null) manager.getData(tcData, success)
    }
}

internal class PresentUserInterfaceCallback(private val context: Context) : LRCompletionHandlerCallback {
    /**
     * Only logs the outcome; nothing waits on it and a failure is not passed on.
     */
    override fun invoke(success: Boolean, error: Error?) {
        Timber.tag("Selmemex").d("presentUserInterface finished, success: $success, error: ${error?.message}")
    }
}

/**
 * Consent is known for a vendor and purposes that the vendor list holds.
 */
internal class ConsentKnownCallback(
    private val emitter: SingleEmitter<Boolean>,
    private val vendorId: Int,
    private val purposeIds: List<Int?>
) : LRGlobalVendorListCallback {
    /**
     * The SDK error is ignored, and a null list or map gives false. An empty purposeIds passes, so
     * only the vendor decides. A null id is looked up under the key "null".
     */
    override fun invoke(vendorList: VendorList?, error: Error?) {
        val vendorKnown = vendorList?.vendors?.containsKey(vendorId.toString()) == true
        val purposesKnown = purposeIds.all { id -> vendorList?.purposes?.containsKey(id.toString()) == true }
        emitter.onSuccess(vendorKnown && purposesKnown)
    }
}

/**
 * All consent is accepted when every vendor and purpose of the vendor list is allowed.
 */
internal class AllConsentAcceptedCallback(private val emitter: SingleEmitter<Boolean>) : LRGlobalVendorListCallback {
    override fun invoke(vendorList: VendorList?, error: Error?) {
        val consentData = LRPrivacyManager.getConsentData()
        if (vendorList == null || consentData == null) {
            emitter.onSuccess(false)
            return
        }
        // Keys are strings and are parsed to Int before the lookup. For example, vendor keys "1"
        // and "2" with only vendor 1 allowed give false. An empty vendor and purpose list gives
        // true.
        val vendorsAccepted = vendorList.vendors.orEmpty().keys.all { consentData.vendorsAllowed.contains(it.toIntOrNull()) }
        val purposesAccepted = vendorList.purposes.orEmpty().keys.all { consentData.purposesAllowed.contains(it.toIntOrNull()) }
        emitter.onSuccess(vendorsAccepted && purposesAccepted)
    }
}
