/*
 * True only if the first purchase whose first product equals sku is acknowledged; no match or an
 * empty list gives false.
 */
package com.mirelia.core.manager

import com.android.billingclient.api.Purchase

internal class HasAccessToSkuFilter(private val sku: String) : Function1<List<Purchase>, Boolean> {

    override fun invoke(purchases: List<Purchase>): Boolean {
        return purchases
            .firstOrNull { it.products.first() == sku }
            ?.isAcknowledged ?: false
    }
}
