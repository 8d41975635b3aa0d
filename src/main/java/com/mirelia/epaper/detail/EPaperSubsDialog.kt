/*
 * Shows a bottom sheet that offers a monthly and an annual e-paper subscription, plus a login link
 * for users who are not logged in. It fetches both prices from the billing manager and writes them
 * into the buttons. A button click maps to a product, starts a Google purchase and reports the
 * outcome through the shared interaction flow before the dialog dismisses itself. Price and
 * purchase calls are Rx singles held in one CompositeDisposable that is cleared in onDestroy,
 * while the click listeners run as flows in the lifecycle scope.
 */
package com.mirelia.epaper.detail

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import at.florianschuster.control.bind
import com.mirelia.core.manager.ClickEvent
import com.mirelia.core.manager.IabManager
import com.mirelia.core.manager.IabResponse
import com.mirelia.core.manager.TrackingManager
import com.mirelia.core.model.iab.Product
import com.mirelia.epaper.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.selvivex.pianoabohublibandroid.init.PianoAbohubApi
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.launchIn
import reactivecircus.flowbinding.android.view.clicks
import timber.log.Timber

@AndroidEntryPoint
class EPaperSubsDialog(): Hilt_EPaperSubsDialog(){

    /**
     * Events reported to the host: PriceNotAvailable when a price lookup fails, and BuyResponse
     * after a purchase attempt, carrying null when the purchase errored.
     */
    sealed class SubscriptionPageInteractionType {
        object PriceNotAvailable : SubscriptionPageInteractionType()
        data class BuyResponse(val response: IabResponse?): SubscriptionPageInteractionType()
    }

    companion object {
        fun create() = EPaperSubsDialog()
    }


    /**
     * replay = 1 keeps the last event, so a collector that subscribes after the dialog has already
     * emitted and dismissed itself still receives the outcome.
     */
    private val interactionChannel = MutableSharedFlow<SubscriptionPageInteractionType>(replay = 1)
    val interaction: SharedFlow<SubscriptionPageInteractionType> get() = interactionChannel

    @Inject lateinit var trackingManager: TrackingManager
    @Inject lateinit var iabManager: IabManager
    @Inject lateinit var pianoAbohubApi: PianoAbohubApi

    /**
     * Assigned in onCreateView, and the price callbacks write into these, so they must be set
     * before setPriceString runs.
     */
    lateinit var btnBuyMonthly: Button
    lateinit var btnBuyAnnually: Button

    private lateinit var loginText: TextView

    private val disposable = CompositeDisposable()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view: View = inflater.inflate(R.layout.fragment_e_paper_detail, container, false)
        btnBuyMonthly = view.findViewById(R.id.btnBuyFirst)
        btnBuyAnnually = view.findViewById(R.id.btnBuySecond)
        loginText = view.findViewById(R.id.tv_already_subscriber)

        view.findViewById<TextView>(R.id.head_text).text = getString(R.string.purchase_epaper_subs_title)
        // Prices are requested only after the buttons are bound, because the success callback sets
        // their text.
        setPriceString(Product.POCKET, R.string.purchase_epaper_button_monthly)
        setPriceString(Product.POCKET_ANNUALLY, R.string.purchase_epaper_button_annually)
        // The login link and its title are both shown only when no user is logged in, and both are
        // hidden otherwise.
        val isUserLoggedIn = pianoAbohubApi.isUserLoggedIn()
        loginText.visibility = if (!isUserLoggedIn) View.VISIBLE else View.GONE
        val alreadySubscriberTitle = view.findViewById<View>(R.id.tv_already_subscriber_title)
        alreadySubscriberTitle.visibility = if (isUserLoggedIn) View.GONE else View.VISIBLE
        return view
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The cast relies on the base dialog being a BottomSheetDialog and throws
        // ClassCastException otherwise. Skipping the collapsed state makes the sheet open fully
        // and hide directly when swiped down.
        val bottomSheetDialog = dialog as BottomSheetDialog
        bottomSheetDialog.behavior.skipCollapsed = true
        bottomSheetDialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED

        return dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Clicks are collected as flows in lifecycleScope, so they stop when the fragment's
        // lifecycle ends; login starts the external login flow and then closes the dialog.
        loginText.clicks().bind {
            pianoAbohubApi.startPianoLoginFlow(requireActivity())
            dismiss()
        }.launchIn(lifecycleScope)
        btnBuyMonthly.clicks().bind {
            buySubscription(AboType.Monthly)
        }.launchIn(lifecycleScope)

        btnBuyAnnually.clicks().bind {
            buySubscription(AboType.Annually)
        }.launchIn(lifecycleScope)

    }

    /**
     * Fetches the price for the product and formats it into the button string named by stringId;
     * only the two button string IDs are handled, and any other ID is ignored.
     */
    private fun setPriceString(product: Product, stringId: Int) {
        val single = iabManager.getPriceForSku(product)
            .subscribeOn(Schedulers.io())
        single.subscribe(
            {
                val euroSymbol = "€"
                // Inserts a space after the euro sign, so "€9.99" becomes "€ 9.99"; a price
                // without the sign passes through unchanged.
                val priceString = it.replace(euroSymbol, "$euroSymbol ")
                when (stringId) {
                    R.string.purchase_epaper_button_monthly -> btnBuyMonthly.text =
                        getString(R.string.purchase_epaper_button_monthly, priceString)
                    R.string.purchase_epaper_button_annually -> btnBuyAnnually.text =
                        getString(R.string.purchase_epaper_button_annually, priceString)
                }
            },
            {
                // A failure for either of the two products closes the whole dialog.
                interactionChannel.tryEmit(SubscriptionPageInteractionType.PriceNotAvailable)
                dismiss()
            }
        ).addTo(disposable)
    }

    /**
     * Records a paid-button click, maps the AboType to its product and starts a Google purchase on
     * the current activity.
     */
    fun buySubscription(type: AboType) {
        trackingManager.trackFirebaseClickEvent(ClickEvent.PaidButtonClickPremiumEpaper(null))
        val product = when (type) {
            AboType.Monthly -> Product.POCKET
            AboType.Annually -> Product.POCKET_ANNUALLY
        }
        val single: Single<IabResponse> = iabManager.purchaseGoogle(requireActivity(), product, true)
            .subscribeOn(Schedulers.io())
        // Success and error each emit a single BuyResponse and dismiss; on error the exception is
        // logged and the response is null.
        single.subscribe(
            {
                interactionChannel.tryEmit(SubscriptionPageInteractionType.BuyResponse(it))
                dismiss()
            },
            {
                Timber.e(it)
                interactionChannel.tryEmit(SubscriptionPageInteractionType.BuyResponse(null))
                dismiss()
            }
        ).addTo(disposable)
    }

    override fun onDestroy() {
        // clear() cancels pending price and purchase subscriptions, so their callbacks no longer
        // touch the dialog after it is destroyed.
        disposable.clear()
        super.onDestroy()
    }
}
