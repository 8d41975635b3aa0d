/*
 * Filters Play purchases down to those Piano still needs to sync, wrapped as a Single for use in
 * an Rx chain. It is a function object: it holds the manager and the purchase list, and takes the
 * sync flag as input. When syncing, it fetches fresh access data from Piano inside a
 * coroutine-backed Single. It then keeps only subscription purchases whose access type is not yet
 * fully covered by the granted access keys.
 */
package com.mirelia.core.manager

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.mirelia.core.model.iab.AccessType
import com.mirelia.core.model.iab.Product
import com.mirelia.core.model.iab.digitalAccessList
import com.mirelia.core.model.iab.epaperAccessList
import io.reactivex.Single
import io.reactivex.SingleSource
import kotlinx.coroutines.rx2.rxSingle

internal class PianoSyncFilter(
    private val manager: IabManagerImpl,
    private val purchases: List<Purchase>,
) :
    (Boolean) -> @JvmSuppressWildcards SingleSource<out @JvmSuppressWildcards List<Purchase>> {
    override fun invoke(syncWithPiano: Boolean): SingleSource<out List<Purchase>> = if (!syncWithPiano) {
        // With syncing off, the result is an empty list, so nothing is passed on for sync.
        Single.just(emptyList())
    } else {
        rxSingle {
            // The result maps access keys to a granted flag; errors during the refresh go to
            // SyncErrorReporter.
            val prodList = manager.pianoAbohubApi.updateAllAccessData(SyncErrorReporter)
            // Keep subscriptions whose access is not (fully) granted yet according to Piano
            purchases.filter {
                // Only the first product id of a purchase is looked up, so further products in the
                // same purchase are ignored.
                val product = Product.getBySku(it.products.first())

                product?.let {
                    // In-app products and products without a termId are never kept.
                    if (it.skuType == BillingClient.SkuType.INAPP || it.termId == null) return@let false
                    // Keeps only keys whose flag is true; for example, {a=true, b=false} gives
                    // [a].
                    val accessList = prodList.filter(Map.Entry<String, Boolean>::value)
                        .keys
                        .toList()
                    when (it.accessType) {
                        AccessType.Premium -> !(digitalAccessList hasAccessInList accessList)
                        AccessType.Both -> !(digitalAccessList hasAccessInList accessList) ||
                            !(epaperAccessList hasAccessInList accessList)
                        // Single-epaper purchases are always dropped here.
                        AccessType.SingleEpaper -> false
                    }
                } == true
            }
        }
    }
}
