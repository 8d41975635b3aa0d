package app.ui.adapters

import android.content.Context
import android.view.MotionEvent
import android.view.View

import androidx.core.content.ContextCompat

import com.selmemex.mobilesdk.R
import com.selmemex.mobilesdk.model.VendorAdapterItem

import app.consent.ConsentHelper

import app.style.applyCustomFont
import app.style.applyEndIcon
import app.style.applyRippleColor
import app.style.applySwitchStyle
import app.style.applyTextColorSafe
import app.style.isNightMode

/**
 * Performs UI binding for individual vendor items within collapsible sections
 */
internal fun bindVendor(holder: VendorGroupViewHolder, switchListener: SwitchListener, vendor: VendorAdapterItem, position: Int, ctx: Context, regularFontName: String) {

    // Append asterisk for non-custom vendors
    holder.groupNameView.text = if (vendor.isCustom == true) vendor.name else ctx.getString(R.string.asterisk, vendor.name)

    // Apply ripple color to full row click
    holder.parentSwitchLayout.applyRippleColor(ConsentHelper.uiConfig?.paragraphFontColor)

    // Show the switch only for unlocked vendors that claim consent
    holder.groupSwitch.visibility = if ((vendor.isLocked == false) && vendor.claimsConsent == true) View.VISIBLE else View.GONE

    // The label is cleared for unlocked or null-locked vendors so a recycled row never keeps a
    // stale always-on text.
    holder.groupSwitchLabelView.text = if (vendor.isLocked == true) ConsentHelper.langLocalization?.alwaysOn else ""
    holder.groupSwitch.isChecked = vendor.isTurned == true

    // Prevent switch movement during scrolling gestures
    holder.groupSwitch.setOnTouchListener { _, event -> (event != null && event.actionMasked == MotionEvent.ACTION_MOVE) }
    holder.groupSwitch.contentDescription = ConsentHelper.langLocalization?.accessibilityBooleanConsent.orEmpty()
    holder.groupSwitch.applySwitchStyle(isNightMode(ctx), ctx)

    holder.groupSwitchLabelView.applyTextColorSafe(ConsentHelper.uiConfig?.paragraphFontColor)
    holder.groupNameView.applyTextColorSafe(ConsentHelper.uiConfig?.paragraphFontColor)
    holder.groupSwitchLabelView.applyEndIcon(
        ContextCompat.getDrawable(holder.parentSwitchLayout.context, R.drawable.lr_privacy_manager_ic_arrow_right),
        ConsentHelper.uiConfig?.paragraphFontColor
    )

    // The row click opens vendor details, while a switch click only reports the position; the two
    // listeners are kept separate.
    holder.parentSwitchLayout.setOnClickListener { onVendorNameClick(switchListener, vendor, position) }
    holder.groupSwitch.setOnClickListener { onVendorSwitchClick(switchListener, position) }

    holder.groupNameView.applyCustomFont(regularFontName)
    holder.groupSwitchLabelView.applyCustomFont(regularFontName)
}

/**
 * Reports a tap on the vendor row; vendors without an id are reported as 9999
 */
private fun onVendorNameClick(switchListener: SwitchListener, vendor: VendorAdapterItem, position: Int) {
    // The fallback 9999 keeps the callback non-null when a vendor has no id.
    switchListener.onItemNameClicked(vendor.id ?: 9999, position)
}

/**
 * Reports a click on the vendor switch
 */
private fun onVendorSwitchClick(switchListener: SwitchListener, position: Int) { switchListener.onSwitchClicked(position) }
