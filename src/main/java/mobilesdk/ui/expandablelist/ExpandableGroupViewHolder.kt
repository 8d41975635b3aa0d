/*
 * A group row passes each click on its view, with its current adapter position, to a callback that
 * the adapter installs; subclasses override the expand and collapse hooks.
 */
package mobilesdk.ui.expandablelist

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * The row of a group: a click opens or closes the group.
 */
abstract class ExpandableGroupViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    internal var onGroupClick: ((Int) -> Unit)? = null

    init {
        itemView.setOnClickListener { onGroupClick?.invoke(bindingAdapterPosition) }
    }

    open fun onGroupExpanded() {}

    open fun onGroupCollapsed() {}
}
