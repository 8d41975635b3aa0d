/*
 * Lays groups and the children of open groups out as one flat list: a position is found by walking
 * the groups in order, counting one row per group plus its itemCount when that group is open. Open
 * state is a private flag per group, all closed at start. Group holders get a click callback that
 * flips the group's flag and reports the children as an inserted or removed range. Subclasses
 * create and bind both kinds of row.
 */
package mobilesdk.ui.expandablelist

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.selmemex.mobilesdk.ui.expandablelist.model.ExpandableGroup

/**
 * A list of groups that open to show their child items: the groups and the children of the open
 * groups are laid out as one flat list.
 */
abstract class ExpandableListAdapter2<GVH : ExpandableGroupViewHolder, CVH : ExpandableChildViewHolder>(
    val groups: List<ExpandableGroup<*>>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val expanded = BooleanArray(groups.size)

    abstract fun onCreateGroupViewHolder(parent: ViewGroup?, viewType: Int): GVH

    abstract fun onCreateChildViewHolder(parent: ViewGroup?, viewType: Int): CVH

    abstract fun onBindGroupViewHolder(holder: GVH?, flatPosition: Int, group: ExpandableGroup<*>?)

    abstract fun onBindChildViewHolder(holder: CVH?, flatPosition: Int, group: ExpandableGroup<*>?, childIndex: Int)

    /** Group index and child index (-1 for the group row) of a flat position. */
    private fun unflatten(flatPosition: Int): Pair<Int, Int> {
        // Example: groups of 2 and 3 items with the first open give position 0 as group 0,
        // positions 1 and 2 as its children and position 3 as group 1; position 4 runs past every
        // row and throws.
        var position = flatPosition
        groups.forEachIndexed { index, group ->
            if (position == 0) return index to -1
            position--
            if (expanded[index]) {
                if (position < group.itemCount) return index to position
                position -= group.itemCount
            }
        }
        throw IndexOutOfBoundsException("No item at $flatPosition")
    }

    private fun flatPositionOf(groupIndex: Int): Int =
        (0 until groupIndex).sumOf { 1 + if (expanded[it]) groups[it].itemCount else 0 }

    override fun getItemCount(): Int =
        groups.indices.sumOf { 1 + if (expanded[it]) groups[it].itemCount else 0 }

    override fun getItemViewType(position: Int): Int =
        if (unflatten(position).second < 0) GROUP_VIEW_TYPE else CHILD_VIEW_TYPE

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == GROUP_VIEW_TYPE) {
            onCreateGroupViewHolder(parent, viewType).also { holder ->
                holder.onGroupClick = { flatPosition -> if (flatPosition >= 0) toggleGroup(flatPosition, holder) }
            }
        } else {
            onCreateChildViewHolder(parent, viewType)
        }

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val (groupIndex, childIndex) = unflatten(position)
        if (childIndex < 0) {
            onBindGroupViewHolder(holder as GVH, position, groups[groupIndex])
            // A recycled holder is told the state of the group it now shows, not the state of the
            // group it showed before.
            if (expanded[groupIndex]) holder.onGroupExpanded() else holder.onGroupCollapsed()
        } else {
            onBindChildViewHolder(holder as CVH, position, groups[groupIndex], childIndex)
        }
    }

    private fun toggleGroup(flatPosition: Int, holder: GVH) {
        val groupIndex = unflatten(flatPosition).first
        // start counts only the earlier groups, so it is the same whether this group's flag is
        // read before or after it flips.
        val start = flatPositionOf(groupIndex) + 1
        val count = groups[groupIndex].itemCount
        // The flag flips before the notify call, so getItemCount already matches the inserted or
        // removed range when RecyclerView asks for it.
        expanded[groupIndex] = !expanded[groupIndex]
        if (expanded[groupIndex]) {
            notifyItemRangeInserted(start, count)
            holder.onGroupExpanded()
        } else {
            notifyItemRangeRemoved(start, count)
            holder.onGroupCollapsed()
        }
    }

    companion object {
        const val GROUP_VIEW_TYPE = 2
        const val CHILD_VIEW_TYPE = 1
    }
}
