/*
 * A dialog that asks the reader for access to content, with buttons for login, a single purchase
 * and cancel, and links to the privacy policy and the terms of service. The one-time price can
 * come from the constructor, from the "price" argument read in onCreate, or later through
 * accessDataProvider, and each path feeds the purchase button label. Login, buy and cancel clicks
 * are passed on to the InputCallback set through setInputCallback. The instance is retained across
 * recreation, and onDestroyView keeps the retained dialog from being dismissed along with its
 * view.
 */
package com.valtalia.enews.authentication

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import com.valtalia.enews.settings.CCISettingsManager
import com.valtalia.lib.enews.R

/**
 * The fragment to show appropriate Access Alert Dialog.
 */
open class CCIAccessDialogFragment : CCIPortraitLockedDialogFragment, ICancellableView {
    /**
     * While this is null, login, buy and cancel clicks are silently ignored because every call
     * goes through a safe call.
     */
    private var inputCallback: InputCallback? = null
    var coverImageUrl: String? = null
    var oneTimePrice: String? = null
    var subscriptionPrice: String? = null

    constructor(
        coverImageUrl: String? = null,
        oneTimePrice: String? = null,
        subscriptionPrice: String? = null
    ) : super() {
        this.coverImageUrl = coverImageUrl
        this.oneTimePrice = oneTimePrice
        this.subscriptionPrice = subscriptionPrice
    }

    /**
     * A constructor without parameter to comply with Android requirement.
     */
    constructor() : this(null, null, null)

    /**
     * Updates the single purchase button when price information arrives.
     */
    var accessDataProvider: AccessDataProvider? = object : AccessDataProvider {
        // A null oneTimePrice leaves the field and label unchanged. subscriptionPrice is ignored
        // here. If the view does not exist yet, only the field is set, and onViewCreated applies
        // it to the label later.
        override fun onPriceInfo(oneTimePrice: String?, subscriptionPrice: String?) {
            if (oneTimePrice != null) {
                this@CCIAccessDialogFragment.oneTimePrice = oneTimePrice
                view?.findViewById<Button>(R.id.btn_single_purchase)?.text =
                    resources.getString(R.string.text_single_purchase) + " " + oneTimePrice
            }
        }
    }

    interface InputCallback {
        fun onLoginButtonClicked()
        fun onBuyButtonClicked()
        fun onCancelButtonClicked()
    }

    interface AccessDataProvider {
        fun onPriceInfo(oneTimePrice: String? = null, subscriptionPrice: String? = null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // request a window without the title
        setStyle(DialogFragment.STYLE_NO_TITLE, 0)
        val args = arguments
        if (args != null) {
            coverImageUrl = args.getString("coverImageUrl")
            // When arguments are present they override the constructor values, and a missing key
            // sets the field to null.
            oneTimePrice = args.getString("price")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The fragment instance is kept across configuration changes, so prices and the callback
        // survive; onDestroyView depends on this flag.
        retainInstance = true
        val view = inflater.inflate(R.layout.access_dialog_layout, container, false)

        setupViews(view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The label is the resource string, a space, then the price, so a price of "2.99" gives
        // "<label text> 2.99".
        view.findViewById<Button>(R.id.btn_single_purchase)?.text =
            resources.getString(R.string.text_single_purchase) + " " + oneTimePrice
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The animation is set here because the dialog window exists only after the dialog has
        // been created.
        dialog?.window?.attributes?.windowAnimations = R.style.DialogAnimation
    }

    private fun setupViews(view: View) {
        // This lets long subscription text scroll inside its own TextView.
        view.findViewById<TextView>(R.id.txt_subscription_info).movementMethod = ScrollingMovementMethod()

        view.findViewById<View>(R.id.btn_privacy_policy).setOnClickListener {
            // The URL is read when the button is clicked, so changes to the settings after the
            // view is built are still used.
            val url = CCISettingsManager.INSTANCE.cciEmbedKitSettings.privacyUrl
            openUrl(url)
        }

        view.findViewById<View>(R.id.btn_terms_service).setOnClickListener {
            val url = CCISettingsManager.INSTANCE.cciEmbedKitSettings.termsAndConditionsUrl
            openUrl(url)
        }

        view.findViewById<View>(R.id.btn_cancel).setOnClickListener { onCancelClicked() }
        view.findViewById<View>(R.id.btn_login).setOnClickListener { onLoginClicked() }
        view.findViewById<View>(R.id.btn_single_purchase).setOnClickListener { onBuyClicked() }
    }

    /**
     * Open an external url for viewing
     */
    private fun openUrl(url: String) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(url)
        // This checks that some activity can handle the view intent before starting it, and shows
        // a toast instead when none can.
        if (intent.resolveActivity(requireActivity().packageManager) != null) {
            startActivity(intent)
        } else {
            Toast.makeText(context, getString(R.string.no_browser_to_open_url), Toast.LENGTH_SHORT).show()
        }
    }

    override fun onDestroyView() {
        // clear the dismiss message so the retained dialog is not dismissed when its view is destroyed
        val dialog = dialog
        if (dialog != null && retainInstance) {
            dialog.setDismissMessage(null)
        }

        super.onDestroyView()
    }

    fun setInputCallback(callback: InputCallback?) {
        inputCallback = callback
    }

    private fun onLoginClicked() {
        inputCallback?.onLoginButtonClicked()
    }

    private fun onBuyClicked() {
        inputCallback?.onBuyButtonClicked()
    }

    /**
     * Cancellation is reported to the callback as onCancelButtonClicked.
     */
    override fun notifyOnCancelListeners() {
        inputCallback?.onCancelButtonClicked()
    }

    override fun dismissView() {
        dismiss()
    }

    companion object {
        // TAG can be used for debugging the fragment
        val TAG: String = CCIAccessDialogFragment::class.java.name
    }
}
