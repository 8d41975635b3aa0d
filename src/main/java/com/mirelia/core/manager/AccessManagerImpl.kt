/*
 * Decides premium, e-paper and subscription access by combining three sources: per-SKU booleans
 * cached in a private SharedPreferences file, the Piano account state and an active day pass.
 * updateAccesses rebuilds that cache from the billing inventory and then refreshes Piano data. The
 * has* checks read the cache synchronously, so they reflect only the last completed refresh or
 * grant.
 */
package com.mirelia.core.manager

import android.content.Context
import android.content.SharedPreferences
import androidx.annotation.VisibleForTesting
import com.mirelia.core.model.iab.AccessType
import com.mirelia.core.model.iab.Product
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.selvivex.pianoabohublibandroid.init.PianoAbohubApi
import dagger.hilt.android.qualifiers.ApplicationContext
import io.reactivex.Completable
import io.reactivex.Single
import kotlinx.coroutines.rx2.rxSingle
import timber.log.Timber

class AccessManagerImpl(
    @ApplicationContext context: Context,
    private val iabManager: IabManager,
    private val pianoAbohubApi: PianoAbohubApi,
    private val dayPassManager: DayPassManager
) : AccessManager {

    /**
     * One boolean per SKU string; a SKU with no entry reads as no access.
     */
    private val accessPrefs: SharedPreferences = context.getSharedPreferences("AccessManagerStorage", 0)

    /**
     * The login check inside andThen runs when this Completable is built, not when it is
     * subscribed, so logging in between those two points does not trigger the Piano refresh.
     */
    override fun updateAccesses(): Completable {
        return iabManager.queryInventory()
            .map { purchases ->
                clearAllLocalAccesses()
                purchases.forEach {
                    saveAccess(it.products.first())
                }
                purchases
            }
            .flatMapCompletable { iabManager.checkSubscriptionRenewal(it, true) }
            .andThen(
                if (pianoAbohubApi.isUserLoggedIn()) {
                    rxSingle {
                        // Piano failures go to Crashlytics through this callback.
                        pianoAbohubApi.updateAllAccessData {
                            FirebaseCrashlytics.getInstance().recordException(it)
                        }
                    }.ignoreElement()
                } else {
                    Completable.complete()
                }
            )
    }

    override fun checkAccessForSingleEpaper(sku: String): Single<Boolean> {
        return iabManager.hasAccessToSku(sku).onErrorResumeNext { e ->
            Timber.e(e, "error in checkAccessForSingleEpaper(%s)", sku)
            // On a billing error, the answer falls back to the cached flag from the last refresh.
            Single.just(hasSkuAccess(sku))
        }
    }

    override fun allowAccessForGivenSku(sku: String) {
        saveAccess(sku)
    }

    override fun hasPremiumAccess(): Boolean {
        val loggedIn = pianoAbohubApi.isUserLoggedIn()
        val hasPianoPremiumAccess = if (loggedIn) pianoAbohubApi.hasPremiumAccess() else false

        // Example: a logged-out user with no cached SKU and an active day pass still gets true,
        // because the day pass is consulted only when Piano and the SKUs both give false.
        var hasPremiumAccess =
            hasPianoPremiumAccess || Product.values().filter { it.accessType == AccessType.Premium || it.accessType == AccessType.Both }
                .any { hasSkuAccess(it.sku) }

        if (!hasPremiumAccess) {
            hasPremiumAccess = dayPassManager.isActive()
        }

        return hasPremiumAccess
    }

    override fun hasEPaperAccess(): Boolean {
        val loggedIn = pianoAbohubApi.isUserLoggedIn()
        val hasPianoEpaperAccess = if (loggedIn) pianoAbohubApi.hasEpaperAccess() else false

        // E-paper counts only Both-type SKUs, and the day pass is not consulted.
        val hasEPaperAccess =
            hasPianoEpaperAccess || Product.values().filter { it.accessType == AccessType.Both }
                .any { hasSkuAccess(it.sku) }

        return hasEPaperAccess
    }

    override fun hasSubscription(): SubscriptionAccessType {

        val playStoreAccess = Product.values()
            .filter { it.accessType == AccessType.Premium || it.accessType == AccessType.Both }
            .any { hasSkuAccess(it.sku) }

        // Play Store wins over Piano, so a user with both reports PLAYSTORE.
        if (playStoreAccess) {
            return SubscriptionAccessType.PLAYSTORE
        } else {
            return if (pianoAbohubApi.hasPremiumAccess() || pianoAbohubApi.hasEpaperAccess())
                SubscriptionAccessType.PIANO
            else
                SubscriptionAccessType.NONE
        }

    }

    @VisibleForTesting
    fun hasSkuAccess(sku: String) = accessPrefs.getBoolean(sku, false)

    private fun saveAccess(sku: String) =
        accessPrefs.edit().putBoolean(sku, true).apply()

    private fun removeAccess(sku: String) =
        accessPrefs.edit().putBoolean(sku, false).apply()

    private fun clearAllLocalAccesses() = accessPrefs.edit().clear().apply()

    companion object {
        const val PIANO_TOKEN_KEY = "_ta_pianoToken"
    }

}
