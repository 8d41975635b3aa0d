/*
 * Fills one publisher row of the vendor list. Visibility of the name, switch and always-on label
 * comes from the item's custom, locked and claimsConsent flags, texts come from ConsentHelper's
 * localization, and colors and icons come from its UI config. Clicks go to a PublisherListener:
 * the consent-all text toggles a captured flag and reports it, while the switch and the row report
 * their own events. The localized part is skipped when no localization is loaded, colors are
 * skipped when no UI config is loaded, and fonts are applied in every case.
 */
package app.ui.adapters

import android.content.Context
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import app.consent.ConsentHelper
import app.style.ViewStyles
import com.selmemex.mobilesdk.R
import com.selmemex.mobilesdk.model.VendorAdapterItem

/**
 * Binds data to group section items
 */
fun bindPublisher(
    holder: GroupViewHolder,
    publisherListener: PublisherListener,
    vendorAdapterItem: VendorAdapterItem,
    ctx: Context,
    position: Int,
    regularFontName: String
) {
    ConsentHelper.langLocalization?.let {

        // initial visibility states
        val showPublisherName = if (vendorAdapterItem.isCustom == true) View.VISIBLE else View.GONE
        // The switch shows only for a custom, unlocked item whose claimsConsent is not false, so a
        // null claimsConsent still gets a switch.
        val showPublisherSwitch =
            if (vendorAdapterItem.isCustom == true && vendorAdapterItem.isLocked != true && vendorAdapterItem.claimsConsent != false) {
                View.VISIBLE
            } else {
                View.GONE
            }
        // Needs isLocked == true while the switch needs isLocked != true, so the always-on label
        // and the switch are never visible together.
        val showAlwaysOnText =
            if (vendorAdapterItem.isCustom == true && vendorAdapterItem.isLocked == true) {
                View.VISIBLE
            } else {
                View.GONE
            }
        // A missing vendor list yields -1, so the third-party header is hidden both when there is
        // no list and when the list is empty.
        val vendorsCount = ConsentHelper.vendorList?.vendorsList?.size ?: -1
        // we don't want to show third party vendors section in case we don't have any third party vendors
        val showThirdPartySection = if (vendorsCount > 0) View.VISIBLE else View.GONE
        with(holder) {
            publisherNameText.visibility = showPublisherName
            publisherSwitchText.visibility = showPublisherSwitch
            thirdPartyText.visibility = showThirdPartySection
            consentSwitch.visibility = showPublisherSwitch
            alwaysOnText.text = it.alwaysOn
            alwaysOnText.contentDescription = it.alwaysOn
            alwaysOnText.visibility = showAlwaysOnText
        }

        // SET GIVE CONSENTS TO ALL TEXT VIEW
        var isSwitchOn = ConsentHelper.isAllVendorsAllowed()
        // The revoke text is shown when all vendors are already allowed, otherwise the give text.
        ViewStyles.setHtmlText(
            holder.consentAllText,
            if (isSwitchOn) it.revokeConsentToAll else it.giveConsentToAll
        )

        // isSwitchOn is read once at bind time and captured here, so each tap flips this local
        // copy, not ConsentHelper's state. It is only read again on the next bind. The label is
        // updated before the listener gets the new value.
        holder.consentAllText.setOnClickListener { _ ->
            isSwitchOn = !isSwitchOn
            ViewStyles.setHtmlText(
                holder.consentAllText,
                if (isSwitchOn) it.revokeConsentToAll else it.giveConsentToAll
            )

            /**
             * called when user clicks/toggles change all switch
             */
            publisherListener.onConsentClick(isSwitchOn)

        }

        holder.publisherSwitchText.text = ""

        // triggered on publisher's switch click
        holder.consentSwitch.setOnClickListener {
            publisherListener.onPublisherSwitchClick()
        }
        // Returning true only for ACTION_MOVE consumes drags, so the switch cannot be slid. Down
        // and up still pass through, so a tap reaches the click listener above.
        holder.consentSwitch.setOnTouchListener { _, event ->
            event != null && event.actionMasked == MotionEvent.ACTION_MOVE
        }

        // A null isTurned shows the switch as off.
        holder.consentSwitch.isChecked = vendorAdapterItem.isTurned ?: false
        holder.consentSwitch.contentDescription = it.accessibilityBooleanConsent ?: ""

        ViewStyles.applySwitchStyle(
            holder.consentSwitch,
            ViewStyles.isNightMode(ctx),
            ctx
        )

        holder.publisherNameText.text =
            ConsentHelper.configuration?.consentDataConfig?.publisher?.name

        // The position reported is the one passed at bind time, not one read when the click
        // happens.
        holder.publisherLayout.setOnClickListener {

            /**
             * called when user clicks on publisher section
             * @param position holds position of the element where click happened
             */
            publisherListener.onPublisherClick(position)
        }
        holder.thirdPartyText.text = it.thirdPartyVendors
    }

    ConsentHelper.uiConfig?.let {
        // SET TEXTS COLORS
        ViewStyles.applyTextColor(
           holder. consentAllText,
            it.accentFontColor
        )

        ViewStyles.applyTextColorSafe(
            holder.publisherNameText,
            it.paragraphFontColor
        )
        ViewStyles.applyRippleColor(
           holder.publisherLayout,
            it.paragraphFontColor
        )
        ViewStyles.applyIconsById(
           holder. publisherNameText,
            0, 0
        )
        ViewStyles.applyTextColorSafe(
           holder. thirdPartyText,
            it.tabTitleFontColor
        )

        // Puts the arrow drawable at the end of the switch text view, whose text was cleared
        // above, and passes the paragraph color along with it.
        ViewStyles.applyEndIcon(
           holder. publisherSwitchText,
            ContextCompat.getDrawable(
               holder. publisherLayout.context,
                R.drawable.lr_privacy_manager_ic_arrow_right
            ),
           it.paragraphFontColor
        )
    }

    ViewStyles.applyCustomFont(
       holder. consentAllText,
        regularFontName
    )
    ViewStyles.applyCustomFont(
       holder. publisherNameText,
        regularFontName
    )
    ViewStyles.applyCustomFont(
       holder. publisherSwitchText,
        regularFontName
    )
    ViewStyles.applyCustomFont(
       holder. thirdPartyText,
        regularFontName
    )


}
