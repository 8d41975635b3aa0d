/*
 * Fills a GroupStatusViewHolder row from a VendorAdapterItem: the name, an on, off or always-on
 * label from ConsentHelper's localization, and the paragraph font colour and custom font on both
 * texts. It also tints the switch label's end drawable. All styling is read from ConsentHelper's
 * shared uiConfig at bind time.
 */
package app.ui.adapters

import android.graphics.Color
import androidx.core.graphics.drawable.DrawableCompat
import app.consent.ConsentHelper
import app.style.ViewStyles
import com.selmemex.mobilesdk.model.VendorAdapterItem

/**
 * Binds data to group section items
 */
fun bindGroup(
    holder :GroupStatusViewHolder,
    vendor: VendorAdapterItem,
    position: Int,
    regularFontName: String?,
    state: Boolean
    ) {
    with(holder) {

        groupNameText.text = vendor.name
        ViewStyles.applyTextColorSafe(
            groupNameText,
            ConsentHelper.uiConfig?.paragraphFontColor
        )
        // A null regularFontName is passed to applyCustomFont unchanged.
        ViewStyles.applyCustomFont(groupNameText, regularFontName)

        // used to show info's switch states
        if (vendor.isLocked == true) {
            // Locked vendors always show the alwaysOn label whatever state is. state only matters
            // when isLocked is false or null.
            groupSwitchText.text = ConsentHelper.langLocalization?.alwaysOn
        } else {
            // A missing localization leaves the label text null, which a TextView shows as empty.
            groupSwitchText.text = if (state) {
                ConsentHelper.langLocalization?.on
            } else {
                ConsentHelper.langLocalization?.off
            }
        }
        ViewStyles.applyTextColorSafe(
            groupSwitchText,
            ConsentHelper.uiConfig?.paragraphFontColor
        )
        ViewStyles.applyCustomFont(groupSwitchText, regularFontName)

        // tint the end drawable with the paragraph font color
        if (groupSwitchText.compoundDrawables.isNotEmpty()) {
            // Index 2 is the right drawable in left, top, right, bottom order. Tinting is skipped
            // for a null or blank color because parseColor throws on it.
            groupSwitchText.compoundDrawables[2]?.let { endDrawable ->
                if (!ConsentHelper.uiConfig?.paragraphFontColor.isNullOrBlank()) {
                    DrawableCompat.setTint(
                        DrawableCompat.wrap(endDrawable),
                        Color.parseColor(
                            ConsentHelper.uiConfig?.paragraphFontColor

                        )
                    )
                }
            }
        }
    }
}
