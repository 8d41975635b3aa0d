/*
 * Shows a RecyclerView list of push topics with subscription switches, detail blocks and dividers,
 * and picks one of three holders by the item's kind. Callers supply items through setTopicDetails,
 * which inserts dividers first, and subscribed topic ids through setSubscriptions. Both setters
 * build a DiffUtil diff against the current fields and dispatch it before they overwrite those
 * fields. A topic row learns whether it is subscribed from the subscriptions list, and it reports
 * switch flips through the callback stored by setOnSubscribeChangeListener.
 */
package com.mirelia.ui.push.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.mirelia.core.model.ui.push.PushItem
import com.mirelia.databinding.ViewholderPushDetailsBinding
import com.mirelia.databinding.ViewholderPushDividerBinding
import com.mirelia.databinding.ViewholderPushtopicBinding

class PushAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holds the display list, with Divider items already inserted, and every adapter callback
     * indexes its positions into this list.
     */
    private var pushItems: List<PushItem> = emptyList()
    /**
     * Holds the topic ids that count as subscribed, and a topic row's switch is on when its id
     * appears here.
     */
    private var subscriptions: List<String> = emptyList()

    /**
     * This starts as a no-op. Holders capture the value current at bind time, so a listener set
     * later reaches only rows bound after it.
     */
    private var onClick: (String) -> Unit = {}

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater: LayoutInflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            DETAILS -> {
                PushDetailsViewholder(
                    ViewholderPushDetailsBinding.inflate(layoutInflater, parent, false)
                )
            }

            DIVIDER -> {
                PushDividerViewholder(
                    ViewholderPushDividerBinding.inflate(layoutInflater, parent, false)
                )
            }

            else -> {
                PushTopicViewholder(
                    ViewholderPushtopicBinding.inflate(layoutInflater, parent, false)
                )
            }
        }
    }

    override fun getItemCount(): Int {
        return pushItems.size
    }

    /**
     * Divider holders need no binding. A topic position is cast to PushTopic, so getItemViewType
     * must return TOPIC only for PushTopic items.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is PushTopicViewholder -> {
                val topic = pushItems[position] as PushItem.PushTopic
                holder.onBind(topic.topic, subscriptions.contains(topic.topic.id), onClick)
            }

            is PushDetailsViewholder -> {
                val details = pushItems[position] as PushItem.PushDetails
                holder.onBind(details.topicDetails)
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        return when {
            pushItems[position] is PushItem.PushDetails -> DETAILS
            pushItems[position] is PushItem.Divider -> DIVIDER
            else -> TOPIC
        }
    }

    fun setOnSubscribeChangeListener(onClick: (String) -> Unit) {
        this.onClick = onClick
    }

    fun setSubscriptions(subscriptions: List<String>) {
        // The diff has to run before the field is assigned, because calculateAndApplyDiff takes
        // the current field as its old value. Items are the same on both sides, so only topic rows
        // whose subscription changed are updated.
        calculateAndApplyDiff(newSubscriptions = subscriptions)
        this.subscriptions = subscriptions
    }

    fun setTopicDetails(pushItems: List<PushItem>) {
        val data = addDivider(pushItems)
        // The same ordering applies here: the old list comes from the field and the new one is the
        // list with dividers inserted.
        calculateAndApplyDiff(oldPushItems = this.pushItems, newPushItems = data)
        this.pushItems = data
    }

    // Inserts a divider wherever a details item directly follows a topic item
    private fun addDivider(pushItems: List<PushItem>): List<PushItem> {
        val data = mutableListOf<PushItem>()
        // For example, [Topic A, Details X, Details Y, Topic B] becomes [Topic A, Divider, Details
        // X, Details Y, Topic B]. A details item at index 0, or one that follows another details
        // item, gets no divider.
        for (i in pushItems.indices) {
            if (i > 0 && pushItems[i - 1] is PushItem.PushTopic && pushItems[i] is PushItem.PushDetails) {
                data.add(PushItem.Divider)
            }
            data.add(pushItems[i])
        }
        return data
    }

    /**
     * Any argument left out falls back to the current field, so that side compares equal in old
     * and new.
     */
    private fun calculateAndApplyDiff(
        oldPushItems: List<PushItem> = pushItems,
        newPushItems: List<PushItem> = pushItems,
        oldSubscriptions: List<String> = subscriptions,
        newSubscriptions: List<String> = subscriptions
    ) {
        val result = DiffUtil.calculateDiff(
            PushDiffUtil(newPushItems, oldPushItems, oldSubscriptions, newSubscriptions)
        )
        result.dispatchUpdatesTo(this)
    }

    private class PushDividerViewholder(binding: ViewholderPushDividerBinding) :
        RecyclerView.ViewHolder(binding.root)

    companion object {
        private const val TOPIC = 0
        private const val DETAILS = 1
        private const val DIVIDER = 2
    }
}
