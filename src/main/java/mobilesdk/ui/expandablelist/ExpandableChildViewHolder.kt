package mobilesdk.ui.expandablelist

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * The row of a child item of an open group.
 */
abstract class ExpandableChildViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
