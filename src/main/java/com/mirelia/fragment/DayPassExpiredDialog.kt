/*
 * Shows a full-width dialog, once a day pass has expired, that offers two Google Play purchases:
 * another day pass or a paid-content subscription. Each offer button first checks whether the user
 * is logged in but not known to be confirmed. If so, the purchase runs only after that
 * confirmation check. Otherwise, it starts right away. A successful purchase runs the callback
 * given to create and closes the dialog, while any other response or error shows a toast. The
 * callback is set only through create.
 */
package com.mirelia.fragment

import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.mirelia.R
import com.mirelia.core.local.PrefRepo
import com.mirelia.core.manager.ClickEvent
import com.mirelia.core.manager.IabManager
import com.mirelia.core.manager.IabResponse
import com.mirelia.core.manager.TrackingManager
import com.mirelia.core.manager.UserDataManager
import com.mirelia.core.model.iab.Product
import com.mirelia.util.PurchaseItem
import com.mirelia.util.continueIfUserIsConfirmedOrShowDialog
import com.selvivex.pianoabohublibandroid.init.PianoAbohubApi
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.disposables.CompositeDisposable
import timber.log.Timber
import javax.inject.Inject

@AndroidEntryPoint
class DayPassExpiredDialog : Hilt_DayPassExpiredDialog() {

    @Inject
    lateinit var pianoAbohubApi: PianoAbohubApi

    @Inject
    lateinit var iabManager: IabManager

    @Inject
    lateinit var userDataManager: UserDataManager

    @Inject
    lateinit var trackingManager: TrackingManager

    @Inject
    lateinit var prefRepo: PrefRepo

    /**
     * Stays null unless create sets it. It runs only after an IabResponse.Success, before the
     * dialog is dismissed.
     */
    private var callback: (() -> Unit)? = null
    val disposable = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        // Applied on every resume, when the dialog window exists, so the dialog fills the screen
        // width and wraps its content height.
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // Back presses and outside touches cannot close the dialog. It closes only through the two
        // dismiss views or a successful purchase.
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.dialog_day_pass_expired, container)

        val purchaseDayPass = PurchaseItem(view.findViewById(R.id.purchase_day_pass))
        val purchaseDigital = PurchaseItem(view.findViewById(R.id.purchase_subscription))

        // Html.fromHtml renders the markup in these string resources, so the text shows formatted
        // and not as raw tags.
        view.findViewById<TextView>(R.id.subtitle).text = Html.fromHtml(resources.getString(R.string.daypass_expired_dialog_subtitle))
        view.findViewById<TextView>(R.id.readon).text = Html.fromHtml(resources.getString(R.string.daypass_expired_dialog_readon))

        purchaseDayPass.headText.setText(R.string.purchase_daypass_title)
        purchaseDayPass.button.setText(R.string.purchase_daypass_button)
        purchaseDayPass.setOnClickListener(null, trackingManager) {
            // Declared as a local function so the same purchase flow can run directly or as the
            // continuation handed to the confirmation check.
            fun purchaseDayPass() {
                trackingManager.trackFirebaseClickEvent(ClickEvent.PaidButtonClickDayPass(null))
                // The click is tracked only once the purchase actually starts, which means after
                // any confirmation step.
                iabManager.purchaseGoogle(requireActivity(), Product.DAY_PASS, true).subscribe({
                    // Every response other than Success is reported to the user as an
                    // already-owned purchase. Failures on the error channel are logged and get a
                    // generic message instead.
                    if (it is IabResponse.Success) {
                        callback?.invoke()
                        // dismissAllowingStateLoss does not throw if the purchase result arrives
                        // after the fragment's state was saved.
                        dismissAllowingStateLoss()
                    } else {
                        Toast.makeText(
                            context,
                            "Kauf bereits vorhanden",
                            Toast.LENGTH_LONG
                        ).show()
                    }
                }, {
                    Timber.e(it)
                    Toast.makeText(
                        context,
                        "Leider ist ein Fehler aufgetreten",
                        Toast.LENGTH_LONG
                    ).show()
                })
            }

            // Logged-in users without a confirmed account must confirm before purchasing
            if (pianoAbohubApi.isUserLoggedIn() && prefRepo.pianoUser?.confirmed != true) {
                // If the fragment is detached, activity is null and the click does nothing. A
                // logged-in user whose stored pianoUser is null also takes this branch, because
                // null != true.
                activity?.let {
                    continueIfUserIsConfirmedOrShowDialog(it, userDataManager, R.string.dialog_confirm_purchase_error) { purchaseDayPass() }
                }
            } else {
                purchaseDayPass()
            }
        }

        purchaseDigital.headText.setText(R.string.purchase_digital_title)
        purchaseDigital.button.setText(R.string.purchase_digital_button)
        purchaseDigital.setOnClickListener(null, trackingManager) {
            fun purchaseSubscription() {
                trackingManager.trackFirebaseClickEvent(ClickEvent.PaidButtonClickPremium(null))
                iabManager.purchaseGoogle(requireActivity(), Product.PAID_CONTENT, true).subscribe({
                    if (it is IabResponse.Success) {
                        callback?.invoke()
                        dismissAllowingStateLoss()
                    } else {
                        Toast.makeText(
                            context,
                            "Abo bereits vorhanden",
                            Toast.LENGTH_LONG
                        ).show()
                    }
                }, {
                    Timber.e(it)
                    Toast.makeText(
                        context,
                        "Leider ist ein Fehler aufgetreten",
                        Toast.LENGTH_LONG
                    ).show()
                })
            }

            // Same confirmation rule as the day-pass button, guarding the subscription purchase.
            if (pianoAbohubApi.isUserLoggedIn() && prefRepo.pianoUser?.confirmed != true) {
                activity?.let {
                    continueIfUserIsConfirmedOrShowDialog(it, userDataManager, R.string.dialog_confirm_purchase_error) { purchaseSubscription() }
                }
            } else {
                purchaseSubscription()
            }
        }

        // This view and the close button only dismiss the dialog. They never invoke the callback.
        view.findViewById<View>(R.id.another_time).setOnClickListener {
            dismissAllowingStateLoss()
        }

        view.findViewById<ImageView>(R.id.button_close).setOnClickListener {
            dismissAllowingStateLoss()
        }

        return view
    }

    companion object {

        /**
         * Builds the dialog and stores the callback directly on the instance rather than in
         * fragment arguments.
         */
        fun create(onSubscriptionPurchasedCallback: () -> Unit): DayPassExpiredDialog {
            val dialog = DayPassExpiredDialog()
            dialog.callback = onSubscriptionPurchasedCallback
            return dialog
        }
    }

}
