/*
 * Base adapter for expandable lists whose groups are Category objects; it can copy each group's
 * expanded flag, by group position, into the shared ExpandedStateHolder array.
 */
package mobilesdk.ui.adapter

import com.selmemex.mobilesdk.model.Category
import com.selmemex.mobilesdk.ui.expandablelist.model.ExpandableGroup
import mobilesdk.ui.expandablelist.ExpandableChildViewHolder
import mobilesdk.ui.expandablelist.ExpandableGroupViewHolder
import mobilesdk.ui.expandablelist.ExpandableListAdapter2

abstract class ExpandableCategoryAdapter<GVH : ExpandableGroupViewHolder, CVH : ExpandableChildViewHolder> :
    ExpandableListAdapter2<GVH, CVH> {

    constructor(groups: List<ExpandableGroup<*>>) : super(groups)

    // Copies each category's expanded flag into the shared expanded-state array
    fun saveExpandedStates() {
        // A new array is made on every call, so its length always matches the current group count.
        ExpandedStateHolder.expandedStates = BooleanArray(this.groups.size)
        for (i in this.groups.indices) {
            // Every group must be a Category, or this cast throws ClassCastException.
            ExpandedStateHolder.expandedStates[i] = (groups[i] as Category).isExpanded
        }
    }
}
