/*
 * Contract for refreshing and checking access rights: the refresh and the single-SKU check return
 * RxJava types, while the other checks answer synchronously.
 */
package com.mirelia.core.manager

import io.reactivex.Completable
import io.reactivex.Single

interface AccessManager {

    fun updateAccesses(): Completable

    fun allowAccessForGivenSku(sku: String)

    fun checkAccessForSingleEpaper(sku: String): Single<Boolean>

    fun hasPremiumAccess(): Boolean

    fun hasEPaperAccess(): Boolean

    fun hasSubscription(): SubscriptionAccessType

}
