/*
 * Handles the result of a subscription purchase. Any response other than Success or AlreadyOwned
 * goes straight to the emitter; otherwise a follow-up chain is assembled from the manager's calls.
 * With a logged-in, confirmed user and writeToPiano set, the chain first records the purchase
 * through pianoAbohubApi.purchaseAbo, then queries the inventory and checks subscription renewal.
 * In every other case it starts directly at the inventory query.
 */
package com.mirelia.core.manager

import com.android.billingclient.api.Purchase
import com.mirelia.core.model.iab.AbohubPurchaseError
import com.mirelia.core.model.iab.CheckInventoryError
import com.mirelia.core.model.iab.Product
import com.selvivex.pianoabohublibandroid.model.abohub.PurchaseData
import com.selvivex.pianoabohublibandroid.model.abohub.PurchaseDetails
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.SingleEmitter
import kotlinx.coroutines.rx2.rxCompletable
import timber.log.Timber

internal class SubscriptionDisposable(
    private val manager: IabManagerImpl,
    private val writeToPiano: Boolean,
    private val emitter: SingleEmitter<IabResponse>,
    private val product: Product,
    private val purchase: Purchase,
) : Function1<IabResponse, Unit> {

    override fun invoke(response: IabResponse) {
        // Failures and other non-success responses end the flow here, so none of the Piano or
        // inventory steps below are assembled for them.
        if (response !is IabResponse.Success && response !is IabResponse.AlreadyOwned) {
            emitter.onSuccess(response)
            return
        }

        // Elvis binds tighter than &&, so this reads logged-in && (confirmed ?: false); a null
        // pianoUser or a null confirmed counts as unconfirmed.
        val hasEc = manager.pianoAbohubApi.isUserLoggedIn() && manager.prefRepo.pianoUser?.confirmed ?: false
        if (hasEc) {
            /**
             * If the user is logged in and confirmed, the purchase is written to Piano (when
             * requested) before the subscription status is checked via Google Play.
             */
            if (writeToPiano) {
                Timber.d("purchaseSubscription -> ecPurchaseCallObservable")
                // rxCompletable turns the suspending purchaseAbo call into a Completable, and any
                // failure from that call is replaced by AbohubPurchaseError.
                rxCompletable {
                    // A missing termId or orderId is sent as an empty string instead of stopping
                    // the call.
                    manager.pianoAbohubApi.purchaseAbo(
                        product.termId ?: "",
                        PurchaseDetails(
                            purchase.signature,
                            manager.gson.toJson(
                                PurchaseData(
                                    purchase.isAutoRenewing,
                                    purchase.packageName,
                                    purchase.products.first(),
                                    purchase.purchaseToken,
                                    purchase.orderId ?: ""
                                )
                            )
                        )
                    )
                }.onErrorResumeNext { Completable.error(AbohubPurchaseError) }
                    .andThen(manager.queryInventory())
                    .onErrorResumeNext { Single.error(it) }
                    .flatMapCompletable { manager.checkSubscriptionRenewal(it, true) }
                    .onErrorResumeNext { Completable.error(CheckInventoryError(it)) }
            } else {
                Timber.d("!writeToEC")
                // Same inventory and renewal steps as the Piano branch, minus the purchase write;
                // any error reaching the last step is wrapped in CheckInventoryError.
                manager.queryInventory()
                    .onErrorResumeNext { Single.error(it) }
                    .flatMapCompletable { manager.checkSubscriptionRenewal(it, true) }
                    .onErrorResumeNext { Completable.error(CheckInventoryError(it)) }
            }

        } else {
            /**
             * If no confirmed user is logged in, only the Google Play inventory is checked
             */
            manager.queryInventory()
                .onErrorResumeNext { Single.error(it) }
                .flatMapCompletable { manager.checkSubscriptionRenewal(it, true) }
                .onErrorResumeNext { Completable.error(CheckInventoryError(it)) }
        }
    }
}
