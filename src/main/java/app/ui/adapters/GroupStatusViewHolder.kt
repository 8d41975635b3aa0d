/*
 * Caches the group name and switch label views of one row's binding, so bindGroup can fill them
 * without looking them up again.
 */
package app.ui.adapters

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.binding.VendorViewBinding

/**
 * groupNameText has a private setter; groupSwitchText is val and is never reassigned.
 */
class GroupStatusViewHolder(itemBinding: VendorViewBinding) : RecyclerView.ViewHolder(itemBinding.root) {
    var groupNameText: TextView = itemBinding.tvGroupName
        private set
    val groupSwitchText: TextView = itemBinding.tvGroupSwitch
}
