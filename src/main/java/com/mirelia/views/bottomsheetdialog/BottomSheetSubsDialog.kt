/*
 * Shows a subscription sheet that opens fully expanded, fills three buy buttons with prices, and
 * starts a Google Play purchase or a login flow when tapped. Prices come from the billing
 * manager's fetch, falling back to prices stored in preferences when the fetch returns an empty
 * map or fails. Every purchase result emits a refresh effect on the shared interaction flow, may
 * show a snackbar on a caller-supplied view, and dismisses the sheet. Views are bound in
 * onCreateView, before onViewCreated wires their clicks into the lifecycle scope, and the price
 * and purchase subscriptions are disposed together in onDestroy.
 */
package com.mirelia.views.bottomsheetdialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import at.florianschuster.control.bind
import com.mirelia.R
import com.mirelia.core.local.PrefRepo
import com.mirelia.core.manager.IabManager
import com.mirelia.core.manager.IabResponse
import com.mirelia.core.model.iab.Product
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.snackbar.Snackbar
import com.selvivex.pianoabohublibandroid.init.PianoAbohubApi
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.launch
import reactivecircus.flowbinding.android.view.clicks
import timber.log.Timber

// The system recreates the sheet (after a rotation) through its no-argument constructor; such a sheet has no
// snackbar view.
@AndroidEntryPoint
class BottomSheetSubsDialog(private val getSnackBarView: () -> View? = { null }) : Hilt_BottomSheetSubsDialog() {

    @Inject
    lateinit var iabManager: IabManager

    @Inject
    lateinit var prefRepo: PrefRepo

    @Inject
    lateinit var pianoAbohubApi: PianoAbohubApi

    // Collects the price fetch and every purchase subscription so onDestroy can dispose them
    // together.
    private val disposable = CompositeDisposable()

    // Assigned in onCreateView; touching these before inflation throws because they are lateinit.
    lateinit var btnBuyMonthly: Button
    lateinit var btnBuyAnnually: Button
    lateinit var btnBuyMonthlyOnlyPremium: Button
    lateinit var loginText: TextView
    lateinit var ivClose: ImageView

    // With replay = 1, a collector that starts after a purchase finishes still receives the latest
    // effect.
    private val interactionChannel = MutableSharedFlow<SubscriptionBottomsheetEffect>(replay = 1)
    val interaction: SharedFlow<SubscriptionBottomsheetEffect> = interactionChannel

    companion object {
        /**
         * Passes the supplier through so snackbars can appear on a view that outlives the sheet.
         */
        fun create(getSnackBarView: () -> View?) = BottomSheetSubsDialog(getSnackBarView)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_subs_bottomsheet, container, false).also { view ->
            btnBuyMonthly = view.findViewById(R.id.btnBuyFirst)
            btnBuyAnnually = view.findViewById(R.id.btnBuySecond)
            btnBuyMonthlyOnlyPremium = view.findViewById(R.id.btnBuyOnlyPremium)
            loginText = view.findViewById(R.id.tv_already_subscriber)
            ivClose = view.findViewById(R.id.ivClose)

            ivClose.setOnClickListener { dismiss() }

            // Read once at inflation, so the login prompt and its title stay hidden or shown even
            // if the login state changes while the sheet is open.
            val isLoggedIn = pianoAbohubApi.isUserLoggedIn()
            loginText.isVisible = !isLoggedIn

            view.findViewById<View>(R.id.tv_already_subscriber_title)
                .isVisible = !isLoggedIn
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        super.onCreateDialog(savedInstanceState).also {
            (it as BottomSheetDialog).behavior.apply {
                skipCollapsed = true
                state = BottomSheetBehavior.STATE_EXPANDED
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Login runs against the hosting activity, and the sheet closes right away without waiting
        // for the flow's result.
        loginText.clicks().bind {
            pianoAbohubApi.startPianoLoginFlow(requireActivity())
            dismiss()
        }.launchIn(lifecycleScope)

        btnBuyMonthly.clicks()
            .bind { buySubscription(AboType.Monthly) }
            .launchIn(lifecycleScope)

        btnBuyAnnually.clicks()
            .bind { buySubscription(AboType.Annually) }
            .launchIn(lifecycleScope)

        btnBuyMonthlyOnlyPremium.clicks()
            .bind { buySubscription(AboType.MonthlyOnlyPremium) }
            .launchIn(lifecycleScope)

        iabManager.fetchAndStoreProductPrices()
            .subscribe(
                {
                    // An empty map is handled like a failure, so the buttons show the last stored
                    // prices instead.
                    val prices = if (it.isEmpty()) {
                        prefRepo.purchasePrices
                    } else {
                        it
                    }
                    setPriceString(Product.POCKET, prices, btnBuyMonthly)
                    setPriceString(Product.POCKET_ANNUALLY, prices, btnBuyAnnually)
                    setPriceString(Product.PAID_CONTENT, prices, btnBuyMonthlyOnlyPremium)
                },
                {
                    Timber.e(it, "Error fetch sku prices")
                    with(prefRepo.purchasePrices) {
                        setPriceString(Product.POCKET, this, btnBuyMonthly)
                        setPriceString(Product.POCKET_ANNUALLY, this, btnBuyAnnually)
                        setPriceString(Product.PAID_CONTENT, this, btnBuyMonthlyOnlyPremium)
                    }
                }
            ).addTo(disposable)
    }

    private fun setPriceString(product: Product, prices: Map<String, String>, button: Button) {
        // Prices are looked up by the enum's name, and a missing key leaves the button's layout
        // text unchanged; "€4.99" becomes "€ 4.99".
        prices[product.name]?.replace("€", "€ ")?.let {
            when (product) {
                Product.POCKET -> {
                    button.text = getString(R.string.buy_abo_bottomsheet_button_monthly, it)
                }
                Product.POCKET_ANNUALLY -> {
                    button.text = getString(R.string.buy_abo_bottomsheet_button_annually, it)
                }
                Product.PAID_CONTENT -> {
                    // PAID_CONTENT reuses the monthly label, and any other product would show the
                    // bare price.
                    button.text = getString(R.string.buy_abo_bottomsheet_button_monthly, it)
                }
                else -> button.text = it
            }
        }
    }

    // clear disposes every pending subscription, so a purchase still in flight delivers no result
    // afterwards.
    override fun onDestroy() {
        disposable.clear()
        super.onDestroy()
    }

    private fun buySubscription(type: AboType) {
        val product = when (type) {
            AboType.Monthly -> Product.POCKET
            AboType.Annually -> Product.POCKET_ANNUALLY
            AboType.MonthlyOnlyPremium -> Product.PAID_CONTENT
        }
        // subscribeOn only moves where the purchase call starts, and the result handler runs on
        // whatever thread the manager emits from.
        iabManager.purchaseGoogle(requireActivity(), product, true)
            .subscribeOn(Schedulers.io())
            .subscribe(
                {
                    handleIabResponse(it)
                },
                {
                    Timber.e(it)
                    // A thrown error is mapped to null so it takes the generic error snackbar.
                    handleIabResponse(null)
                }
            )
            .addTo(disposable)
    }

    // A null response shows the generic error message, any other non-success response shows the
    // already-bought message, and success shows none; the refresh effect and the dismiss happen in
    // every case.
    private fun handleIabResponse(iabResponse: IabResponse?) {
        lifecycleScope.launch(Dispatchers.IO) { interactionChannel.emit(SubscriptionBottomsheetEffect.RefreshDataAfterPurchase) }
        when {
            iabResponse == null -> makeSnackbar(R.string.buy_abo_bottomsheet_error)
            iabResponse != IabResponse.Success -> makeSnackbar(R.string.buy_abo_bottomsheet_already_bought)
        }

        dismiss()
    }

    // A sheet recreated through the no-argument constructor has no snackbar view, so its messages
    // are dropped silently.
    private fun makeSnackbar(text: Int) {
        getSnackBarView()?.let {
            Snackbar.make(it, text, Snackbar.LENGTH_LONG).show()
        }
    }

    // Collectors reload their data when this effect arrives, whether the purchase succeeded or
    // failed.
    sealed class SubscriptionBottomsheetEffect {
        object RefreshDataAfterPurchase : SubscriptionBottomsheetEffect()
    }
}
