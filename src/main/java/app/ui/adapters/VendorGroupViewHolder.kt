/*
 * Caches one vendor row's views for bindVendor, which sets the name, an always-on label with an
 * end arrow, a consent switch, and row and switch click listeners.
 */
package app.ui.adapters

import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView

import app.binding.SwitchGroupVendorsBinding

internal class VendorGroupViewHolder (itemBinding: SwitchGroupVendorsBinding) : RecyclerView.ViewHolder(itemBinding.root) {
    val groupNameView: TextView = itemBinding.tvGroupName
    val groupSwitchLabelView: TextView = itemBinding.tvGroupSwitch
    val groupSwitch: SwitchCompat = itemBinding.swGroup
    val parentSwitchLayout: LinearLayout = itemBinding.parentSwitch
}
