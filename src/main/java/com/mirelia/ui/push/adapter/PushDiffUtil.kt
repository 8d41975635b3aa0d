/*
 * Tells DiffUtil how the adapter's old and new item lists and subscription lists differ, so the
 * adapter can dispatch precise updates instead of redrawing everything.
 */
package com.mirelia.ui.push.adapter

import androidx.recyclerview.widget.DiffUtil
import com.mirelia.core.model.ui.push.PushItem

class PushDiffUtil(
    private val newPushItems: List<PushItem>,
    private val oldPushItems: List<PushItem>,
    private val oldSubscriptions: List<String>,
    private val newSubscriptions: List<String>
) : DiffUtil.Callback() {
    override fun getOldListSize(): Int {
        return oldPushItems.size
    }

    override fun getNewListSize(): Int {
        return newPushItems.size
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Identity here is plain equality, so an item whose data changed is treated as a removal
        // plus an insertion, not as a change.
        return oldPushItems[oldItemPosition] == newPushItems[newItemPosition]
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val itemEquals = oldPushItems[oldItemPosition] == newPushItems[newItemPosition]
        if (!itemEquals) {
            return false
        }
        // Equal items still differ when their subscription state changed
        val oldIsSubscribed =
            (oldPushItems[oldItemPosition] as? PushItem.PushTopic)?.topic?.id?.let { oldSubscriptions.contains(it) }
                ?: false
        val newIsSubscribed =
            (newPushItems[newItemPosition] as? PushItem.PushTopic)?.topic?.id?.let { newSubscriptions.contains(it) }
                ?: false
        // Non-topic items give false on both sides and so count as unchanged. For example, topic
        // "a" in the old subscriptions but not the new gives true against false, so its row is
        // rebound.
        return oldIsSubscribed == newIsSubscribed
    }
}
