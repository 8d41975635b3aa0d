/*
 * Holds the group-name text view of a partners row; it can be read from outside but only set
 * inside.
 */
package app.ui.adapters

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.binding.OurPartnersBinding

class GroupNameViewHolder(itemBinding: OurPartnersBinding) : RecyclerView.ViewHolder(itemBinding.root) {
    var groupNameText: TextView = itemBinding.tvGroupName
        private set
}
