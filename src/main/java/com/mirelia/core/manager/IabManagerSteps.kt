/*
 * Builds the small functions and step objects that the purchase, inventory and renewal chains plug
 * into RxJava operators and billing callbacks. Billing updates arrive as pairs of a BillingResult
 * and its purchases. Queries for both product types return a pair of such pairs. The helpers
 * filter, flatten and map these into IabResponse values or completion signals. A helper that
 * returns a bare object hands out the same shared instance on every call, while the others build a
 * new object around their arguments.
 */
package com.mirelia.core.manager

import android.app.Activity
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.mirelia.core.model.deepsea.PurchaseData
import com.mirelia.core.model.iab.AnyError
import com.mirelia.core.model.iab.Product
import io.reactivex.CompletableEmitter
import io.reactivex.Single
import io.reactivex.SingleSource
import org.reactivestreams.Publisher

// The steps of IabManagerImpl's purchase flows under the names it calls them by; most hand out the
// step classes beside this file.

private typealias PurchasesOfBothTypes = Pair<Pair<BillingResult, List<Purchase>>, Pair<BillingResult, List<Purchase>>>

/**
 * An update of the purchase flow concerns the product when it failed (so the waiting purchase
 * gets its error) or when it holds a purchase of the product.
 */
internal fun purchaseGoogleFilter(product: Product): (Pair<BillingResult, List<Purchase>>) -> Boolean = { (billingResult, purchases) ->
    billingResult.responseCode != BillingClient.BillingResponseCode.OK ||
        purchases.any { it.products.first() == product.sku }
}

/**
 * A successful update hands the product's purchase on to be acknowledged or consumed; a failed one
 * becomes the purchase's error.
 */
internal fun purchaseGoogleMapper(
    impl: IabManagerImpl,
    activity: Activity,
    product: Product,
    writeToPiano: Boolean
): (Pair<BillingResult, List<Purchase>>) -> SingleSource<IabResponse> = { (billingResult, purchases) ->
    if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
        // Only the first product id of each purchase is compared with the sku. This relies on
        // purchaseGoogleFilter having run first: an OK update without a matching purchase makes
        // first throw.
        impl.handlePurchase(activity, purchases.first { it.products.first() == product.sku }, product, writeToPiano)
    } else {
        // Play's debug message becomes the error text, so a user cancel also ends the purchase
        // with an error.
        Single.error(AnyError(Throwable(billingResult.debugMessage)))
    }
}

/**
 * Starts Play's purchase flow for the product the details describe (a subscription with its first
 * offer); the flow's result arrives through onPurchasesUpdated.
 */
internal fun purchaseItemOrSubDetails(
    impl: IabManagerImpl,
    activity: Activity,
    emitter: CompletableEmitter
): (List<ProductDetails>) -> Unit = { productDetailsList ->
    val productDetails = productDetailsList.firstOrNull()
    if (productDetails == null) {
        // An empty details list means no product details came back for the id, so the waiting
        // Completable fails.
        emitter.onError(RuntimeException("Sku konnte nicht gefunden werden"))
    } else {
        // In-app products have no subscription offers, so only subscriptions get an offer token,
        // and always the one of their first offer.
        val params = BillingFlowParams.ProductDetailsParams.newBuilder()
            .setProductDetails(productDetails)
            .apply { productDetails.subscriptionOfferDetails?.firstOrNull()?.let { setOfferToken(it.offerToken) } }
            .build()
        // With no billing client the result stays null, and the check below turns that into an
        // error with no message.
        val billingResult = impl.billingClient?.launchBillingFlow(
            activity,
            BillingFlowParams.newBuilder().setProductDetailsParamsList(listOf(params)).build()
        )
        if (billingResult?.responseCode == BillingClient.BillingResponseCode.OK) {
            // Completion only signals that the flow was launched, not that anything was bought.
            emitter.onComplete()
        } else {
            emitter.onError(AnyError(Throwable(billingResult?.debugMessage)))
        }
    }
}

internal fun purchaseItemOrSubError(emitter: CompletableEmitter): (Throwable) -> Unit = { emitter.onError(it) }

internal fun hasAccessToSkuFilter(sku: String) = HasAccessToSkuFilter(sku)

internal fun priceForSkuMapper() = PriceForSku

internal fun priceAndCurrencyMapper() = PriceAndCurrencyForSku

/**
 * The step object is used as a function from Boolean to the purchases, hence the cast.
 */
@Suppress("UNCHECKED_CAST")
internal fun checkSubscriptionRenewalMapper(impl: IabManagerImpl, purchases: List<Purchase>) =
    PianoSyncFilter(impl, purchases) as (Boolean) -> SingleSource<List<Purchase>>

internal fun checkSubscriptionRenewalList(impl: IabManagerImpl): (List<Purchase>) -> List<io.reactivex.Completable> = PurchasesToRenewalCompletables(impl)

internal fun checkSubscriptionRenewalCompletable(): (List<io.reactivex.Completable>) -> io.reactivex.CompletableSource = MergeCompletables

/**
 * Ignores both BillingResults and emits the in-app purchases first, then the subscriptions, as one
 * stream.
 */
internal fun checkPurchaseRenewedFlatten(): (PurchasesOfBothTypes) -> Publisher<out Purchase> = { (inapp, subs) ->
    PurchasesToFlowable(inapp.second + subs.second)
}

internal fun checkPurchaseRenewedCompletable(data: PurchaseData, product: Product, purchase: Purchase, impl: IabManagerImpl) =
    PurchaseTrackCompletable(data, product, purchase, impl)

internal fun checkPurchaseRenewedError(throwable: Throwable) = PurchaseTrackingErrorLogger(throwable)

/**
 * The in-app and subscription pairs go to PurchaseListZipper whole, and its result is cast to a
 * purchase list.
 */
@Suppress("UNCHECKED_CAST")
internal fun queryInventoryFlatten(): (PurchasesOfBothTypes) -> List<Purchase> = { (inapp, subs) ->
    PurchaseListZipper<Any, Any, Any>().apply(inapp, subs) as List<Purchase>
}

/**
 * Builds a new step object for each purchase, carrying the emitter that ends that purchase's
 * Single.
 */
internal fun handleSubscriptionDisposable1(
    impl: IabManagerImpl,
    writeToPiano: Boolean,
    emitter: io.reactivex.SingleEmitter<IabResponse>,
    product: Product,
    purchase: Purchase
) = SubscriptionDisposable(impl, writeToPiano, emitter, product, purchase)

internal fun handleSubscriptionDisposable2(emitter: io.reactivex.SingleEmitter<IabResponse>) = SubscriptionSuccessCallback(emitter)

internal fun handleSubscriptionDisposable3(emitter: io.reactivex.SingleEmitter<IabResponse>) = SubscriptionErrorCallback(emitter)

internal fun handleItemDisposable1(emitter: io.reactivex.SingleEmitter<IabResponse>) = EmitSuccess(emitter)

internal fun handleItemDisposable2(emitter: io.reactivex.SingleEmitter<IabResponse>) = EmitAcknowledgeError(emitter)

/**
 * Builds the call object and invokes it at once, so it runs inside the caller's coroutine and
 * suspends it until it is done.
 */
internal suspend fun handleItemEcPurchase(impl: IabManagerImpl, product: Product, purchase: Purchase) =
    PurchaseAboCall(impl, product, purchase)()

internal fun handleItemDisposable4() = AbohubPurchaseErrorToCompletable

internal fun handleItemDisposable5() = ConsumeErrorToCompletable

internal fun handleItemDisposable6() = ErrorToPurchasesSingle

internal fun handleItemDisposable7(impl: IabManagerImpl) = CheckRenewalSource(impl)

internal fun handleItemDisposable9(emitter: io.reactivex.SingleEmitter<IabResponse>) = EmitError(emitter)

internal fun handleItemDisposable10() = IgnoreError
