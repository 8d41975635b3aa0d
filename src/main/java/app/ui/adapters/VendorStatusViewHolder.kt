/*
 * Exposes three views of a vendor row's binding. VendorStatusBinder fills the title and status
 * texts and takes its Context from parentSwitch to resolve the asterisk string.
 */
package app.ui.adapters

import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.binding.VendorViewBinding

/**
 * Holds one vendor row: its name, its on/off label and the container of the switch.
 */
class VendorStatusViewHolder(itemBinding: VendorViewBinding): RecyclerView.ViewHolder(itemBinding.root) {
    val titleView: TextView = itemBinding.tvGroupName
    val statusTextView: TextView = itemBinding.tvGroupSwitch
    val parentSwitch: LinearLayout = itemBinding.parentSwitch
}
