/*
 * Rewraps a throwable as a failed Single of purchases, keeping the original error, so it passes on
 * where a purchase list is expected.
 */
package com.mirelia.core.manager

import com.android.billingclient.api.Purchase

import io.reactivex.Single
import io.reactivex.SingleSource

internal object ErrorToPurchasesSingle : (Throwable) -> SingleSource<out List<Purchase>> {
    override fun invoke(throwable: Throwable): SingleSource<out List<Purchase>> =
            Single.error(throwable)
}
