/*
 * Wraps the Play Billing client to run purchases, read owned purchases and product prices, and
 * report purchases to a data-lake tracker and to stored purchase records. setup creates the client
 * and must run before any query, since every billing call goes through billingClient. A purchase
 * starts in purchaseGoogle, which listens on onPurchasedUpdatedPublisher before it launches the
 * billing flow; onPurchasesUpdated records tracking data and then pushes each update into that
 * subject, where the matching result is mapped to an IabResponse. Queries run once per product
 * type ("inapp" and "subs") and their results are merged, while prefRepo keeps prices and
 * PurchaseData between runs.
 */
package com.mirelia.core.manager

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.mirelia.core.local.PrefRepo
import com.mirelia.core.model.deepsea.PurchaseData
import com.mirelia.core.model.iab.ConsumeError
import com.mirelia.core.model.iab.NoPlayServicesError
import com.mirelia.core.model.iab.Product
import com.mirelia.core.model.iab.ProductValidTime
import com.mirelia.core.model.patron.datalake.DatalakePurchaseBody
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.gson.Gson
import com.selvivex.pianoabohublibandroid.init.PianoAbohubApi
import dagger.hilt.android.qualifiers.ApplicationContext
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.zipWith
import io.reactivex.subjects.PublishSubject
import kotlinx.coroutines.rx2.rxCompletable
import org.threeten.bp.Instant
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId
import org.threeten.bp.ZoneOffset
import org.threeten.bp.format.DateTimeFormatter
import timber.log.Timber
import kotlin.collections.first
import kotlin.collections.firstOrNull

/**
 * Acts as its own PurchasesUpdatedListener, so billing results for flows started here arrive in
 * onPurchasesUpdated on this same instance.
 */
class IabManagerImpl(
        @ApplicationContext private val context: Context,
        internal val pianoAbohubApi: PianoAbohubApi,
        internal val prefRepo: PrefRepo,
        internal val gson: Gson,
        internal val dataLakeManager: DataLakeManager
) :
        IabManager,
        PurchasesUpdatedListener {
    /**
     * Stays null until setup runs; the query helpers use ?. and skip the call while it is null, so
     * their Singles never emit in that state.
     */
    internal var billingClient: BillingClient? = null
    /**
     * Limits the Play Services error dialog to one showing for the lifetime of this instance.
     */
    private var hasShownPlayServicesDialog = false

    /**
     * A PublishSubject does not replay, so a subscriber only sees purchase updates that arrive
     * after it subscribes.
     */
    private val onPurchasedUpdatedPublisher: PublishSubject<Pair<BillingResult, List<Purchase>>> = PublishSubject.create()

    /**
     * Keyed by product id and read by onPurchasesUpdated for the purchase's first product; first
     * holds a price text that is reduced to digits and dots and parsed as orderValue, and second
     * is sent as the currency. The map is cleared completely after each tracked purchase.
     */
    internal val dataLakePurchaseTrackingUtil = mutableMapOf<String, Pair<String, String>>()

    /**
     * Every call builds a new client and overwrites the previous reference; callback receives true
     * only when setup finishes with OK.
     */
    override fun setup(callback: (Boolean) -> Unit) {
        billingClient = BillingClient.newBuilder(context)
            .setListener(this)
            .enablePendingPurchases()
            .build()

        billingClient?.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                // Runs before the result is checked, so the renewal check is started even when
                // setup failed.
                checkPurchaseRenewedAndTrack()
                Timber.d("startSetupFinished, result.isFailure=%s", (billingResult.responseCode != BillingClient.BillingResponseCode.OK).toString())
                // Any non-zero response ends the connection; the callback still runs afterwards
                // and reports false.
                if (billingResult.responseCode != 0) {
                    dispose()
                }
                callback(billingResult.responseCode == BillingClient.BillingResponseCode.OK)
            }

            // Only logs: no reconnect is attempted, and later calls go to the disconnected client.
            override fun onBillingServiceDisconnected() {
                Timber.d("startSetupFinished, BillingService disconnected")
            }
        })
    }

    /**
     * Ends the connection but keeps the reference, so billingClient is not null afterwards.
     */
    override fun dispose() {
        billingClient?.endConnection()
    }

    /**
     * Emits the IabResponse mapped from the first purchase update that passes purchaseGoogleFilter
     * for this product. A failure in either the update stream or the launch step fails the Single.
     */
    override fun purchaseGoogle(activity: Activity, product: Product, writeToPiano: Boolean) =
            Single
                    .create<IabResponse> { se ->
                        val disposable = CompositeDisposable()

                        // Disposing the returned Single clears both inner subscriptions, the
                        // listener and the launch.
                        se.setCancellable { disposable.clear() }
                        if (playServicesAvailable(activity)) {
                            // Subscribed before purchaseItemOrSub starts the flow, because the
                            // subject would drop an update that arrived before this subscription;
                            // take(1) ends listening after the first match.
                            onPurchasedUpdatedPublisher
                                .filter(purchaseGoogleFilter(product))
                                .take(1)
                                .flatMapSingle(purchaseGoogleMapper(this, activity, product, writeToPiano))
                                .subscribe(
                                    { se.onSuccess(it) },
                                    { se.onError(it) }
                                )
                                .addTo(disposable)

                            // Only errors from starting the flow are forwarded; its completion is
                            // ignored because the result comes through the subject.
                            purchaseItemOrSub(activity, product.sku)
                                .subscribe({}, { se.onError(it) }).addTo(disposable)
                        } else {
                            // The error is emitted without touching the billing client;
                            // playServicesAvailable may have shown a dialog first.
                            se.onError(NoPlayServicesError)
                        }
                    }

    /**
     * Looks up product details for the one sku and hands them to purchaseItemOrSubDetails along
     * with the activity and emitter; lookup errors go to purchaseItemOrSubError.
     */
    private fun purchaseItemOrSub(activity: Activity, sku: String) = Completable
            .create { ce ->
                val disposable = querySkuDetails(listOf(sku))
                        .subscribe(
                                purchaseItemOrSubDetails(this, activity, ce),
                                purchaseItemOrSubError(ce)
                        )

                ce.setCancellable { disposable.dispose() }
            }

    /**
     * Reads the owned purchases of both types and applies hasAccessToSkuFilter for the sku.
     */
    override fun hasAccessToSku(sku: String): Single<Boolean> = queryInventory()
            .map(hasAccessToSkuFilter(sku))

    /**
     * Queries details under both product types for the single sku before applying
     * priceForSkuMapper.
     */
    override fun getPriceForSku(product: Product) = querySkuDetails(listOf(product.sku))
            .map(priceForSkuMapper())

    /**
     * Runs four price lookups in parallel; if any of them fails, the zip fails and nothing is
     * stored.
     */
    override fun fetchAndStoreProductPrices(): Single<Map<String, String>> = Single.zip(
            getPriceForSku(Product.POCKET),
            getPriceForSku(Product.POCKET_ANNUALLY),
            getPriceForSku(Product.PAID_CONTENT),
            getPriceForSku(Product.DAY_PASS)) { pocketEntry, pocketAnnuallyEntry, paidContentEntry, dayPassEntry ->
        mapOf(
            Product.POCKET.name to pocketEntry,
            Product.POCKET_ANNUALLY.name to pocketAnnuallyEntry,
            Product.PAID_CONTENT.name to paidContentEntry,
            Product.DAY_PASS.name to dayPassEntry
        ).apply {
            // Storing happens inside apply, so prefRepo is updated as a side effect before the
            // same map is emitted.
            prefRepo.purchasePrices = this
        }
    }

    override fun getPriceAndCurrencyForSku(product: Product) = querySkuDetails(listOf(product.sku))
        .map(priceAndCurrencyMapper())

    /**
     * defer postpones the whole chain, including the login and confirmation check, until
     * subscription time instead of when this method is called.
     */
    override fun checkSubscriptionRenewal(purchases: List<Purchase>, sendToPiano: Boolean) = Completable
        .defer {
            // Emits true only when sendToPiano is set, the user is logged in and the stored Piano
            // user is confirmed; a null pianoUser counts as not confirmed.
            Single
                .create<Boolean> { se ->
                    se.onSuccess(
                            if (sendToPiano && pianoAbohubApi.isUserLoggedIn() &&
                                    (prefRepo.pianoUser?.confirmed == true)
                            ) true else false
                    )
                }
                .flatMap(checkSubscriptionRenewalMapper(this, purchases))
                .map(checkSubscriptionRenewalList(this))
                .flatMapCompletable(checkSubscriptionRenewalCompletable())
        }

    /**
     * Turns the callback query into a Single that emits the raw result and list without checking
     * the response code.
     */
    private fun queryPurchasesAsyncSingle(productType: String): Single<Pair<BillingResult, List<Purchase>>> {
        return Single.create<Pair<BillingResult, List<Purchase>>> { purchaseEmitter ->
            billingClient?.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder()
                    .setProductType(productType)
                    .build()
            ) { billingResult, purchaseList ->
                purchaseEmitter.onSuccess(billingResult to purchaseList)
            }
        }
    }

    /**
     * Fire-and-forget: the subscription is not kept, and errors from any step are passed to
     * checkPurchaseRenewedError.
     */
    override fun checkPurchaseRenewedAndTrack() {
        // Both types are queried and zipped, so the flattened stream starts only after both
        // answers have arrived.
        queryPurchasesAsyncSingle("inapp")
            .zipWith(queryPurchasesAsyncSingle("subs")) { t1, t2 -> t1 to t2 }
            .flatMapPublisher(checkPurchaseRenewedFlatten())
            .flatMapMaybe {
                // Matches on the first product id only; a purchase without a stored PurchaseData
                // record is dropped.
                val activePurchaseData = prefRepo.purchaseData.firstOrNull { purchaseData -> purchaseData.sku == it.products.first() }
                // The right-hand side is the current time in epoch milliseconds, so only records
                // with createdAt in the past continue.
                if (activePurchaseData != null && activePurchaseData.createdAt < LocalDateTime.now().atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()) {
                    // Finds the first Product whose sku equals the purchase's first product;
                    // purchases with no such enum entry are dropped.
                    var productEntry: Product? = null
                    for (product in Product.values()) {
                        if (product.sku == it.products.first()) {
                            productEntry = product
                            break
                        }
                    }
                    if (productEntry != null) {
                        Maybe.just(Triple(it, productEntry, activePurchaseData))
                    } else {
                        Maybe.empty()
                    }
                } else {
                    Maybe.empty()
                }
            }
            .flatMapCompletable { (purchase, product, purchaseData) ->
                getPriceAndCurrencyForSku(product)
                    .flatMapCompletable(checkPurchaseRenewedCompletable(purchaseData, product, purchase,
                        this@IabManagerImpl))
            }
            .subscribe({}, { throwable -> checkPurchaseRenewedError(throwable) })
    }

    /**
     * Merges the inapp and subs query results through queryInventoryFlatten; the Single waits
     * until both callbacks have answered.
     */
    override fun queryInventory() = queryPurchasesAsyncSingle("inapp")
        .zipWith(queryPurchasesAsyncSingle("subs")) { t1, t2 -> t1 to t2 }
        .map(queryInventoryFlatten())

    /**
     * Builds one request that lists every sku under the same product type. Any non-OK response
     * becomes an error that carries the debug message.
     */
    private fun queryProductDetailsAsyncSingle(productType: String, skuList: List<String>): Single<List<ProductDetails>> {
        return Single.create<List<ProductDetails>> { se ->
            val queryProductDetailsParams =
                QueryProductDetailsParams.newBuilder()
                    .setProductList(
                        skuList.map {
                            QueryProductDetailsParams.Product.newBuilder()
                                .setProductType(productType)
                                .setProductId(it)
                                .build()
                        }
                    )
                    .build()


            billingClient?.queryProductDetailsAsync(queryProductDetailsParams) { billingResultSubs, skuDetailsListSubs ->
                if (billingResultSubs.responseCode != BillingClient.BillingResponseCode.OK) {
                    se.onError(Throwable("queryProductDetailsAsync Request failed: ${billingResultSubs.debugMessage}"))
                } else {
                    se.onSuccess(skuDetailsListSubs)
                }
            }
        }
    }

    /**
     * Asks once as "subs" and once as "inapp" for the same skus and joins the lists, subs first; a
     * failure of either query fails the result. With no argument, every Product sku is queried.
     */
    private fun querySkuDetails(skuList: List<String> = Product.values().map { it.sku }): Single<List<ProductDetails>> {
        return queryProductDetailsAsyncSingle("subs", skuList)
            .zipWith(queryProductDetailsAsyncSingle("inapp", skuList)) { t1, t2 -> t1 + t2 }
    }

    /**
     * Choosing the branch happens when this method is called, so an unknown skuType throws right
     * away instead of being emitted as a Single error.
     */
    @SuppressLint("CheckResult")
    internal fun handlePurchase(activity: Activity, purchase: Purchase, product: Product, writeToPiano: Boolean) =
        when (product.skuType) {
            // INAPP always passes false for writeToPiano, so items handled here go through the
            // consume-only branch of handleItem.
            BillingClient.ProductType.INAPP -> handleItem(purchase, product, false)
            BillingClient.ProductType.SUBS -> handleSubscription(purchase, product, writeToPiano)
            else -> throw NoWhenBranchMatchedException("type was not inapp nor subs")
        }

    /**
     * An acknowledged purchase returns AlreadyOwned. Otherwise it is acknowledged,
     * handleSubscriptionDisposable1 runs on success, and the two subscribe handlers receive the
     * result or the error.
     */
    private fun handleSubscription(purchase: Purchase, product: Product, writeToPiano: Boolean) = Single
            .create<IabResponse> { se ->
                if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                    if (purchase.isAcknowledged) {
                        se.onSuccess(IabResponse.AlreadyOwned)
                    } else {
                        val disposable = acknowledge(purchase = purchase)
                                .doOnSuccess(handleSubscriptionDisposable1(this, writeToPiano, se, product, purchase))
                                .subscribe(
                                        handleSubscriptionDisposable2(se),
                                        handleSubscriptionDisposable3(se)
                                )

                        se.setCancellable {
                            disposable.dispose()
                        }
                    }
                }
            }

    /**
     * An acknowledged purchase returns AlreadyOwned. Otherwise, items for which isConsumableItem
     * is false are acknowledged, and the rest are consumed, with or without reporting to Piano
     * first.
     */
    private fun handleItem(purchase: Purchase, product: Product, writeToPiano: Boolean) = Single
            .create<IabResponse> { se ->
                if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                    if (purchase.isAcknowledged) {
                        se.onSuccess(IabResponse.AlreadyOwned)
                    } else {

                        // isConsumableItem is true whenever Product.getBySku finds the sku.
                        if (!isConsumableItem(product.sku)) {
                            val disposable = acknowledge(purchase = purchase)
                                .doOnSuccess(handleItemDisposable1(se))
                                .doOnError(handleItemDisposable2(se))
                                .subscribe()

                            se.setCancellable {
                                disposable.dispose()
                            }
                        } else {
                            // Same three-part condition as in checkSubscriptionRenewal: the flag,
                            // a logged-in user and a confirmed Piano user.
                            if (writeToPiano &&
                                pianoAbohubApi.isUserLoggedIn() &&
                                prefRepo.pianoUser?.confirmed == true
                            ) {
                                Timber.d("purchaseGoogle -> consume -> ecPurchaseCallObservable")
                                // consume purchase, send to piano.io and post new inventory if successful
                                val disposable = rxCompletable {
                                    // The Piano purchase is recorded before consuming; each later
                                    // step has its own onErrorResumeNext handler, and the fresh
                                    // inventory is passed to handleItemDisposable7.
                                    handleItemEcPurchase(this@IabManagerImpl, product, purchase)
                                }
                                    .onErrorResumeNext(handleItemDisposable4())
                                    .andThen(consume(purchase = purchase))
                                    .onErrorResumeNext(handleItemDisposable5())
                                    .andThen(queryInventory())
                                    .onErrorResumeNext(handleItemDisposable6())
                                    .flatMapCompletable(handleItemDisposable7(this))
                                    .subscribe(
                                        { se.onSuccess(IabResponse.Success) },
                                        handleItemDisposable9(se))
                                // Disposing the response disposes the whole chain, including the
                                // coroutine-backed first step.
                                se.setCancellable { disposable.dispose() }
                            } else {
                                // not sent to piano, only consume purchase
                                se.onSuccess(IabResponse.Success)
                                // Success has already been emitted, so the consume result never
                                // reaches the caller; errors go only to handleItemDisposable10.
                                val disposable = consume(purchase = purchase)
                                    .doOnError(handleItemDisposable10())
                                    .subscribe()
                                se.setCancellable { disposable.dispose() }
                            }
                        }
                    }
                }
            }

    private fun isConsumableItem(sku: String) = Product.getBySku(sku) != null

    /**
     * Completes when the consume response is OK; any other code fails with the billing debug
     * message.
     */
    private fun consume(purchase: Purchase) = Completable
            .create { ce ->
                val consumeParams = ConsumeParams.newBuilder()
                    .setPurchaseToken(purchase.purchaseToken)
                    .build()

                val consumeResponseListener = ConsumeResponseListener { billingResult, purchaseToken ->
                    if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                        ce.onComplete()
                    } else {
                        ce.onError(Throwable(billingResult.debugMessage))
                    }
                }

                // If billingClient is null, the !! throws inside create, and Completable.create
                // passes that exception to onError.
                billingClient!!.consumeAsync(consumeParams, consumeResponseListener)
            }

    /**
     * OK maps to Success and ITEM_ALREADY_OWNED to AlreadyOwned; every other code fails with
     * ConsumeError. Purchases that are already acknowledged return AlreadyOwned without a billing
     * call.
     */
    private fun acknowledge(purchase: Purchase) = Single
        .create<IabResponse> { se ->
            if (!purchase.isAcknowledged) {
                val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                    .setPurchaseToken(purchase.purchaseToken)
                    .build()


                billingClient?.acknowledgePurchase(acknowledgePurchaseParams) {
                    when (it.responseCode) {
                        BillingClient.BillingResponseCode.OK -> se.onSuccess(IabResponse.Success)
                        BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> se.onSuccess(IabResponse.AlreadyOwned)
                        else -> se.onError(ConsumeError)
                    }
                }
            } else {
                se.onSuccess(IabResponse.AlreadyOwned)
            }
        }

    /**
     * Only the first purchase of an update is tracked, and only when a tracking entry exists for
     * its first product; the update is always forwarded to the subject at the end, even when
     * purchases is null.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        purchases?.firstOrNull()?.let { purchase ->
            dataLakePurchaseTrackingUtil[purchase.products.first()]?.run {
                // The purchase time is converted to a UTC date-time, while previousPurchaseDate is
                // the device's local wall-clock time.
                val currentPurchaseDate =
                    LocalDateTime.ofInstant(Instant.ofEpochMilli(purchase.purchaseTime), ZoneId.of("UTC"))
                val previousPurchaseDate =
                    LocalDateTime.now()
                // Every date below is shifted to UTC offset before formatting, so the pattern
                // letter X prints "Z".
                val formatter =
                    DateTimeFormatter.ofPattern("uuuu-MM-dd'T'HH:mm:ssX")

                val product = Product.values().firstOrNull { product -> product.sku == purchase.products.first() }
                // One validity period is added to the purchase time; for example, a Month product
                // bought at time T gets a contractDate of T plus one month. Products with no
                // matching enum entry or an unknown validTime get null, and the start date is used
                // instead.
                val nextPurchaseDate = when(product?.validTime) {
                    ProductValidTime.YEAR -> currentPurchaseDate.plusYears(1)
                    ProductValidTime.Month -> currentPurchaseDate.plusMonths(1)
                    ProductValidTime.DAY -> currentPurchaseDate.plusDays(1)
                    else -> null
                }
                // The same period is added to the current time to give subscriptionEnd, which
                // falls back to the current time when no period is known.
                val previousNextPurchaseDate = when(product?.validTime) {
                    ProductValidTime.YEAR -> previousPurchaseDate.plusYears(1)
                    ProductValidTime.Month -> previousPurchaseDate.plusMonths(1)
                    ProductValidTime.DAY -> previousPurchaseDate.plusDays(1)
                    else -> null
                }

                // For example, a first of "$12.50" keeps only digits and dots, giving "12.50" and
                // an orderValue of 12.5.
                val purchaseDataModel = DatalakePurchaseBody(
                    subscriptionToken = purchase.purchaseToken,
                    subscriptionRef = purchase.products.first(),
                    orderValue = first.replace("[^\\d.]".toRegex(), "").toDouble(),
                    currency = second,
                    subscriptionStart = currentPurchaseDate.atOffset(ZoneOffset.UTC).format(formatter),
                    purchaseDate = previousPurchaseDate.atOffset(ZoneOffset.UTC).format(formatter),
                    contractDate = nextPurchaseDate?.atOffset(ZoneOffset.UTC)?.format(formatter) ?: currentPurchaseDate.atOffset(ZoneOffset.UTC).format(formatter),
                    subscriptionEnd = previousNextPurchaseDate?.atOffset(ZoneOffset.UTC)?.format(formatter) ?: previousPurchaseDate.atOffset(ZoneOffset.UTC).format(formatter),
                    tmdGeneratedId = dataLakeManager.getMobileAnonymousId(),
                    loginUserId = prefRepo.pianoUser?.uid,
                )
                dataLakeManager.trackPurchase(purchaseDataModel)
                // Clears every entry, not just the one for this product, so each recorded price is
                // used for at most one tracked purchase.
                dataLakePurchaseTrackingUtil.clear()
                // Replaces the stored record that has the same purchase token, so a token is never
                // stored twice.
                prefRepo.purchaseData.toMutableList().run {
                    removeIf {
                        it.purchaseToken == purchase.purchaseToken
                    }
                    // Stores the next renewal time in epoch milliseconds, or the purchase time
                    // when no period applies.
                    val pTime = if (nextPurchaseDate != null) {nextPurchaseDate.atZone(ZoneId.of("UTC")).toInstant().toEpochMilli()} else purchase.purchaseTime
                    add(PurchaseData(purchase.products.first(), purchase.purchaseToken, purchase.purchaseTime, pTime))
                    prefRepo.purchaseData = this
                }
            }
        }
        // Emitted after tracking, so subscribers in purchaseGoogle see the update only once the
        // stored records have been replaced.
        onPurchasedUpdatedPublisher.onNext(Pair(billingResult, purchases ?: emptyList()))
    }


    /**
     * Checks with the application context but needs the activity to show the resolution dialog;
     * any result other than SUCCESS returns false, whether or not a dialog was shown.
     */
    private fun playServicesAvailable(activity: Activity): Boolean {
        val result = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context)
        if (result != ConnectionResult.SUCCESS) {
            if (!hasShownPlayServicesDialog) {
                // getErrorDialog may return null, in which case nothing is shown, but the flag is
                // still set.
                GoogleApiAvailability.getInstance().getErrorDialog(activity, result, 1234)?.show()
                hasShownPlayServicesDialog = true
            }
            return false
        }

        return true
    }
}
