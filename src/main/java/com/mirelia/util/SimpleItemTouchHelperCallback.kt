package com.mirelia.util

import android.view.View
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Swipe-to-remove for the saved-article lists: a row swiped to either side is handed to the
 * [ItemTouchHelperAdapter] with its view and position; rows are not dragged.
 */
class SimpleItemTouchHelperCallback(private val adapter: ItemTouchHelperAdapter) : ItemTouchHelper.Callback() {

    /** An adapter whose rows can be swiped away. */
    interface ItemTouchHelperAdapter {
        fun onItemDismiss(view: View?, adapterPosition: Int?)
    }

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int =
        makeMovementFlags(0, ItemTouchHelper.START or ItemTouchHelper.END)

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean = false

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        adapter.onItemDismiss(viewHolder.itemView, viewHolder.bindingAdapterPosition)
    }
}
