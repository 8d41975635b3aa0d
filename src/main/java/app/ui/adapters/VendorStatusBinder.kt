/*
 * Fills a VendorStatusViewHolder row from a VendorAdapterItem, reading colours and localized
 * labels from ConsentHelper at bind time. The title shows the vendor name, wrapped in the asterisk
 * string resource unless the vendor is custom. The status label shows always-on for locked
 * vendors, nothing for status codes 97 and 99, and on or off from state otherwise. Both texts then
 * get the paragraph colour and font, and the status label's end drawable is tinted with that
 * colour.
 */
package app.ui.adapters

import android.graphics.Color
import androidx.core.graphics.drawable.DrawableCompat
import app.consent.ConsentHelper
import app.style.applyCustomFont
import app.style.applyTextColorSafe
import com.selmemex.mobilesdk.R
import com.selmemex.mobilesdk.model.VendorAdapterItem

/**
 * Holds no state; every bind reads ConsentHelper's current uiConfig and localization.
 */
object VendorStatusBinder {

    /**
     * Binds vendor title, switch label, and compound drawable tint/color for
     * [VendorStatusViewHolder].
     */
    fun bindVendor(
        holder: VendorStatusViewHolder,
        vendor: VendorAdapterItem,
        @Suppress("UNUSED_PARAMETER") position: Int,
        regularFontName: String?,
        state: Boolean,
        statusCode: Int?
    ) {
        // Only custom vendors show the bare name; all others get the asterisk string format.
        holder.titleView.text = if (vendor.isCustom == true)
            // A null isCustom counts as not custom, so that vendor takes the asterisk format.
            vendor.name
        else
            holder.parentSwitch.context.getString(R.string.asterisk, vendor.name)
        // A local alias of the ConsentHelper object that shortens the reads below; it takes no
        // copy of the object's state.
        val consentHelper = ConsentHelper
        holder.titleView.applyTextColorSafe(consentHelper.uiConfig?.paragraphFontColor)
        holder.titleView.applyCustomFont(regularFontName)
        // A locked vendor always shows the "always on" label, whatever the state or status code
        // is.
        if (vendor.isLocked == true)
            holder.statusTextView.text = consentHelper.langLocalization?.alwaysOn
        else
            holder.statusTextView.text = when (statusCode) {
                // these status codes show no on/off label
                97, 99 -> {
                    ""
                }
                else -> if (state) consentHelper.langLocalization?.on else consentHelper.langLocalization?.off
            }
        holder.statusTextView.applyTextColorSafe(consentHelper.uiConfig?.paragraphFontColor)
        holder.statusTextView.applyCustomFont(regularFontName)
        // Index 2 is the end (right) compound drawable; only that one is tinted.
        if (holder.statusTextView.compoundDrawables.isNotEmpty()) {
            val drawable = holder.statusTextView.compoundDrawables[2]
            drawable?.let {
                // Tinting is skipped for a null or blank color, but a malformed non-blank value
                // still reaches Color.parseColor, which throws IllegalArgumentException here.
                if (!consentHelper.uiConfig?.paragraphFontColor.isNullOrBlank()) {
                    val wrappedDrawable = DrawableCompat.wrap(drawable)
                    DrawableCompat.setTint(
                        wrappedDrawable,
                        Color.parseColor(consentHelper.uiConfig?.paragraphFontColor)
                    )
                }
            }
        }
    }
}
