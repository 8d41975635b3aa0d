/*
 * Turns a list of purchases into the renewal check of IabManagerImpl, always passing true as its
 * second argument.
 */
package com.mirelia.core.manager

import com.android.billingclient.api.Purchase

import io.reactivex.CompletableSource

internal class CheckRenewalSource(private val impl: IabManagerImpl) : (List<Purchase>) -> CompletableSource {
    override fun invoke(purchases: List<Purchase>): CompletableSource =
            impl.checkSubscriptionRenewal(purchases, true)
}
