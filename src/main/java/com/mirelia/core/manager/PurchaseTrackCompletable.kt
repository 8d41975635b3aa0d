/*
 * Records a purchase with price data in the data lake and refreshes the locally stored purchase
 * data. It is a function from a (price, currency) pair to a Completable. The work runs only when
 * the Completable is subscribed. Dates come from the stored validUntil and the current time, each
 * pushed forward by one period of the product's valid time. Any stored entry for the same sku is
 * replaced by one new entry.
 */
package com.mirelia.core.manager

import com.android.billingclient.api.Purchase
import com.mirelia.core.model.deepsea.PurchaseData
import com.mirelia.core.model.iab.Product
import com.mirelia.core.model.iab.ProductValidTime
import com.mirelia.core.model.patron.datalake.DatalakePurchaseBody
import io.reactivex.Completable
import io.reactivex.CompletableSource
import org.threeten.bp.Instant
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId
import org.threeten.bp.ZoneOffset
import org.threeten.bp.format.DateTimeFormatter

internal class PurchaseTrackCompletable(
    private val data: PurchaseData,
    private val product: Product,
    private val purchase: Purchase,
    private val impl: IabManagerImpl
) : (Pair<String, String>) -> CompletableSource {
    override fun invoke(pair: Pair<String, String>): CompletableSource = Completable.fromAction {
        val (price, currency) = pair
        // Stored epoch millis are read as UTC wall-clock time.
        val validUntil = LocalDateTime.ofInstant(
            Instant.ofEpochMilli(data.validUntil),
            ZoneId.of("UTC")
        )
        // The current time is taken in the system default zone.
        val validSince = LocalDateTime.now()
        val dateFormatter = DateTimeFormatter.ofPattern("uuuu-MM-dd'T'HH:mm:ssX")

        // DAY, Month and YEAR add one period; any other valid time gives null, and later steps
        // fall back to the unshifted value.
        val newValidUntil = when (product.validTime) {
            ProductValidTime.DAY -> validUntil.plusDays(1)
            ProductValidTime.Month -> validUntil.plusMonths(1)
            ProductValidTime.YEAR -> validUntil.plusYears(1)
            else -> null
        }

        val newValidSince = when (product.validTime) {
            ProductValidTime.DAY -> validSince.plusDays(1)
            ProductValidTime.Month -> validSince.plusMonths(1)
            ProductValidTime.YEAR -> validSince.plusYears(1)
            else -> null
        }

        val token = purchase.purchaseToken
        val subsRef = purchase.products.first()
        // Strips all but digits and dots, so "€4.99" gives 4.99; input with no digits throws
        // NumberFormatException, which fails the Completable.
        val parsedPrice = price.replace("[^\\d.]".toRegex(), "").toDouble()
        // subscriptionStart and purchaseDate use the unshifted times; contractDate and
        // subscriptionEnd use the shifted ones.
        val subscriptionStart = validUntil.atOffset(ZoneOffset.UTC).format(dateFormatter)
        val purchaseDate = validSince.atOffset(ZoneOffset.UTC).format(dateFormatter)
        val contractDate = newValidUntil?.atOffset(ZoneOffset.UTC)?.format(dateFormatter) ?: validUntil.atOffset(
            ZoneOffset.UTC).format(dateFormatter)
        val subscriptionEnd = newValidSince?.atOffset(ZoneOffset.UTC)?.format(dateFormatter) ?: validSince.atOffset(
            ZoneOffset.UTC).format(dateFormatter)

        impl.dataLakeManager.trackPurchase(
            DatalakePurchaseBody(
                subscriptionToken = token,
                subscriptionRef = subsRef,
                orderValue = parsedPrice,
                currency = currency,
                subscriptionStart = subscriptionStart,
                purchaseDate = purchaseDate,
                contractDate = contractDate,
                subscriptionEnd = subscriptionEnd,
                tmdGeneratedId = impl.dataLakeManager.getMobileAnonymousId(),
                loginUserId = impl.prefRepo.pianoUser?.uid
            )
        )
        // Removing the matching entries first keeps one entry per sku after the add.
        val purchases = impl.prefRepo.purchaseData
            .filterNot(ProductMatchesPurchase(purchase))
            .toMutableList()

        purchases.add(
            PurchaseData(
            purchase.products.first(),
            purchase.purchaseToken,
            validUntil.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli(),
            newValidUntil?.atZone(ZoneId.of("UTC"))?.toInstant()?.toEpochMilli() ?: purchase.purchaseTime
        )
        )

        // The whole list is written back, replacing the stored value.
        impl.prefRepo.purchaseData = purchases
    }
}
