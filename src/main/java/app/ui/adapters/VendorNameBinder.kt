/*
 * Writes a vendor's name into a partners row, colors it with the UI config's tab title color when
 * a config is loaded, and applies the regular font.
 */
package app.ui.adapters

import app.consent.ConsentHelper
import app.style.ViewStyles
import com.selmemex.mobilesdk.model.VendorAdapterItem

fun bindVendorName(holder:GroupNameViewHolder, vendor: VendorAdapterItem, regularFontName: String?){
    holder.groupNameText.text=vendor.name
    with(holder){
        ViewStyles.applyTextColorSafe(
            groupNameText,
            ConsentHelper.uiConfig?.tabTitleFontColor
        )
        ViewStyles.applyCustomFont(groupNameText,regularFontName)

    }

}
