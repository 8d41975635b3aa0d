/*
 * Turns a purchase list into a Flowable that emits each purchase in list order.
 */
package com.mirelia.core.manager

import com.android.billingclient.api.Purchase
import io.reactivex.Flowable
import org.reactivestreams.Publisher

internal object PurchasesToFlowable : (List<Purchase>) -> Publisher<out Purchase> {
    override fun invoke(it: List<Purchase>): Publisher<out Purchase> = Flowable.fromIterable(it)
}
