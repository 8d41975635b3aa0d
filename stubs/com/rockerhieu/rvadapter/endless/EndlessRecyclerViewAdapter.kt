// Stand-in for rv-adapter-endless (com.rockerhieu:rv-adapter-endless), not served by any registry: wraps an
// adapter and, while more data may come, shows a loading row after its items; when that row is shown it asks
// the listener for more, once, until onDataReady says whether still more may come.
package com.rockerhieu.rvadapter.endless

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class EndlessRecyclerViewAdapter(
    context: Context?,
    wrapped: RecyclerView.Adapter<out RecyclerView.ViewHolder>,
    private val requestToLoadMoreListener: RequestToLoadMoreListener,
    private val pendingViewResId: Int = R.layout.item_loading,
    private var keepOnAppending: Boolean = true,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    fun interface RequestToLoadMoreListener {
        fun onLoadMoreRequested()
    }

    @Suppress("UNCHECKED_CAST")
    val wrappedAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder> =
        wrapped as RecyclerView.Adapter<RecyclerView.ViewHolder>

    private var dataPending = false

    init {
        wrappedAdapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() = notifyDataSetChanged()
            override fun onItemRangeChanged(positionStart: Int, itemCount: Int) =
                notifyItemRangeChanged(positionStart, itemCount)
            override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) =
                notifyItemRangeChanged(positionStart, itemCount, payload)
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) =
                notifyItemRangeInserted(positionStart, itemCount)
            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) =
                notifyItemRangeRemoved(positionStart, itemCount)
            override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
                for (i in 0 until itemCount) notifyItemMoved(fromPosition + i, toPosition + i)
            }
        })
    }

    /** Called when the asked-for data is in: [keepOnAppending] says whether more may still come. */
    fun onDataReady(keepOnAppending: Boolean) {
        dataPending = false
        setKeepOnAppending(keepOnAppending)
    }

    private fun setKeepOnAppending(keepOnAppending: Boolean) {
        if (this.keepOnAppending == keepOnAppending) {
            if (keepOnAppending) notifyItemChanged(wrappedAdapter.itemCount)
            return
        }
        this.keepOnAppending = keepOnAppending
        if (keepOnAppending) notifyItemInserted(wrappedAdapter.itemCount) else notifyItemRemoved(wrappedAdapter.itemCount)
    }

    private fun isPendingRow(position: Int) = keepOnAppending && position == wrappedAdapter.itemCount

    override fun getItemCount(): Int = wrappedAdapter.itemCount + if (keepOnAppending) 1 else 0

    override fun getItemViewType(position: Int): Int =
        if (isPendingRow(position)) TYPE_PENDING else wrappedAdapter.getItemViewType(position)

    override fun getItemId(position: Int): Long =
        if (isPendingRow(position)) RecyclerView.NO_ID else wrappedAdapter.getItemId(position)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == TYPE_PENDING) {
            object : RecyclerView.ViewHolder(
                LayoutInflater.from(parent.context).inflate(pendingViewResId, parent, false)
            ) {}
        } else {
            wrappedAdapter.onCreateViewHolder(parent, viewType)
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (isPendingRow(position)) {
            if (!dataPending) {
                dataPending = true
                requestToLoadMoreListener.onLoadMoreRequested()
            }
        } else {
            wrappedAdapter.onBindViewHolder(holder, position)
        }
    }

    private companion object {
        const val TYPE_PENDING = Int.MIN_VALUE + 0x454e44
    }
}
