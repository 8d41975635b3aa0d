/*
 * Gates a content container on consent held by DidomiManager. checkConsent clears the container,
 * adds a loading placeholder, then asks whether consent for the article's vendor is known and
 * granted. If it is granted, or the check is skipped, it clears the container again and calls
 * onSuccess. Otherwise it swaps the placeholder for a tappable overlay that opens a bottom sheet,
 * where the user can grant consent or open the privacy manager. After showing the overlay it
 * listens for consent changes and calls onSuccess once the relevant check turns true; all of this
 * runs in the supplied lifecycleScope.
 */
package com.mirelia.util

import android.content.Context
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.core.view.children
import androidx.fragment.app.FragmentActivity
import com.mirelia.R
import com.mirelia.core.manager.DidomiManager
import com.mirelia.core.model.deepsea.Article
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.transformLatest
import timber.log.Timber

class WebViewConsentUtil(
    private val didomiManager: DidomiManager,
    private val context: Context,
    private val activity: FragmentActivity,
    private val lifecycleScope: CoroutineScope
) {
    // For Consent
    companion object {
        /**
         * Tag set on the loading placeholder so the overlay step can find that view among the
         * container's children and remove it.
         */
        const val CONSENT_CHECK_RUNNING = "consentCheckRunning"
        const val CONSENT_OVERLAY_TAG = "consentOverlay"
    }

    /**
     * When container is null, the placeholder and overlay are still inflated but never attached,
     * so nothing is shown; onSuccess can still fire.
     */
    fun checkConsent(
        consentDetails: Article.ConsentDetails?,
        container: ViewGroup?,
        onSuccess: () -> Unit,
        clearContainer: () -> Unit
    ) {

        // clear container
        clearContainer()

        // add loading
        val consentLoadingView = LayoutInflater.from(context).inflate(
            R.layout.viewholder_consent_check_running, container, false
        ).also { it.tag = CONSENT_CHECK_RUNNING }.also {container?.addView(it)}

        // The collection below keeps running until lifecycleScope is cancelled, because the
        // DidomiManager flows may emit more than once.
        lifecycleScope.launch {
            // Check if consent is known
            val consentKnown: Flow<Boolean> = if (consentDetails == null) {
                // Null details count as unknown consent, so the check falls back to whether all
                // consent is accepted.
                flowOf(false)
            } else {
                didomiManager.isConsentKnown(consentDetails.vendorId, consentDetails.purposes ?: emptyList())
            }

            // Check if consent is given depending on consentKnown
            val combined: Flow<Pair<Boolean, Boolean>> = consentKnown
                .flatMapMerge { isKnown ->
                    val full: Flow<Boolean> = if (isKnown) {
                        // consentDetails cannot be null here: a null value yields flowOf(false)
                        // above, so isKnown is true only for non-null details.
                        didomiManager.isPurposesForVendorAllowed(consentDetails!!.vendorId, consentDetails.purposes ?: emptyList())
                    } else {
                        didomiManager.isAllConsentAccepted()
                    }
                    // Pairs each result with the known flag it came from, e.g. known=true and
                    // allowed=false gives (true, false), which later selects the texts for a known
                    // vendor.
                    full.map { isAll -> isKnown to isAll }
                }

            // Each emitted pair runs this body again, so a later emission can add another overlay
            // and start another change listener.
            combined.collect { (isConsentKnown, isConsentGiven) ->
                try {
                    // skipCheck=true bypasses consent entirely, even when the consent value is
                    // false.
                    if (consentDetails?.skipCheck == true || isConsentGiven) {
                        clearContainer()
                        onSuccess()
                        // Returning here skips the change listener, since content is already
                        // shown.
                        return@collect
                    } else {
                        // View inflation and container changes must run on the main thread,
                        // whatever dispatcher the scope uses.
                        withContext(Dispatchers.Main){
                            // create container
                            val consentOverlayContainer = LayoutInflater.from(context).inflate(
                                R.layout.view_consent_overlay, container, false
                            ).also { it.tag = CONSENT_OVERLAY_TAG }

                            // set text for overlay
                            val consentOverlayTextView = consentOverlayContainer.findViewById<TextView>(R.id.tvConsentOverlay)
                            // vendorName fills the string's format placeholder; a null name is
                            // formatted as the text "null".
                            val consentOverlayText = context.getString(
                                if (isConsentKnown) R.string.consent_overlay_text_known else R.string.consent_overlay_text_unknwon,
                                consentDetails?.vendorName
                            )
                            consentOverlayTextView.text = Html.fromHtml(consentOverlayText, Html.FROM_HTML_MODE_COMPACT)

                            // set on click listener for overlay
                            consentOverlayContainer.setOnClickListener {
                                showConsentDialog(consentDetails, isConsentKnown)
                            }

                            // replace container
                            container?.children?.forEach { if (it.tag == CONSENT_CHECK_RUNNING) {container.removeView(it)} }
                            // The placeholder is removed just before the overlay is added, so the
                            // container holds only the overlay.
                            container?.addView(consentOverlayContainer)
                        }
                    }
                } catch (e: Exception) {
                    // An error while building the overlay is logged, and the change listener is
                    // not started for this emission.
                    Timber.e(e, "Didomi error")
                    return@collect
                }

                // Look for changes to Consent
                try {
                    val consentChangedFlow = didomiManager.consentChangedFlow
                    // transformLatest restarts the check on each consent change and cancels the
                    // previous one; isConsentKnown stays as captured from the triggering pair.
                    // launchIn(this@launch) makes the listener a child of the outer launch
                    // coroutine.
                    consentChangedFlow
                        .transformLatest {
                            val flow = if(isConsentKnown) {
                                didomiManager.isPurposesForVendorAllowed(
                                    consentDetails!!.vendorId,
                                    consentDetails.purposes ?: emptyList()
                                )
                            }
                            else {
                                didomiManager.isAllConsentAccepted()
                            }
                            emitAll(flow)
                        }
                        .onEach { isAllAcceptedLatest ->
                            if (isAllAcceptedLatest) {
                                // Only a true result acts; false leaves the overlay in place.
                                withContext(Dispatchers.Main){
                                    clearContainer()
                                    onSuccess()
                                }
                            }
                        }
                        .catch { e -> Timber.e(e, "Didomi error") }
                        .launchIn(this@launch)
                } catch (e: Exception) {
                    Timber.e(e, "Didomi error")
                }
            }
        }
    }

    /**
     * Builds a bottom sheet whose texts and button action depend on isConsentKnown.
     */
    private fun showConsentDialog(
        consentDetails: Article.ConsentDetails?,
        isConsentKnown: Boolean
    ) {
        val consentBottomSheetDialog = LayoutInflater.from(context).inflate(
            R.layout.bottom_sheet_dialog_consent,
            null
        )

        // set text for dialog
        val consentMessageTextView = consentBottomSheetDialog.findViewById<TextView>(R.id.tvConsentMessage)
        // policyUrl is inserted into the message by String.format, and the result is parsed as
        // HTML so that it can render a link.
        consentMessageTextView.text = Html.fromHtml(
            String.format(
                consentMessageTextView.context.resources.getString(
                    if (isConsentKnown)
                        R.string.bottom_sheet_dialog_consent_message_known
                    else R.string.bottom_sheet_dialog_consent_message_unknown
                ),
                consentDetails?.policyUrl
            ),
            Html.FROM_HTML_MODE_COMPACT
        )
        // Without LinkMovementMethod, links in the HTML message would not respond to taps.
        consentMessageTextView.movementMethod = LinkMovementMethod()

        val dialog = BottomSheetDialog(context)
        dialog.setContentView(consentBottomSheetDialog)

        // Dismiss on background click
        consentBottomSheetDialog.setOnClickListener {
            // Tapping the sheet's root view, outside the button, closes the dialog.
            dialog.dismiss()
        }

        // Button
        val consentBtn = consentBottomSheetDialog.findViewById<Button>(R.id.btnConsent)
        consentBtn.text = consentBtn.context.getString(
            if (isConsentKnown)
                R.string.bottom_sheet_dialog_consent_known_button_text
            else R.string.bottom_sheet_dialog_consent_unknown_button_text
        )

        // set onClickListener
        consentBtn.setOnClickListener {
            if ( isConsentKnown ) {
                // The known case grants consent for this vendor and its purposes directly; the
                // unknown case opens the full privacy manager, which needs the activity. The
                // overlay clears only if the listener in checkConsent later sees a true result.
                didomiManager.giveConsent(
                    consentDetails?.vendorId,
                    consentDetails?.purposes
                )
            }
            else {
                didomiManager.showPrivacyManager(activity)
            }
            dialog.dismiss()
        }

        // show dialog
        dialog.show()
    }
}
