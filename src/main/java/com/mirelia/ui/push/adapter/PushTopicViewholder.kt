/*
 * Binds a topic row with its name, its optional description and a switch that shows whether the
 * topic is subscribed, and reports switch flips by topic id.
 */
package com.mirelia.ui.push.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.mirelia.core.model.patron.PushTopics
import com.mirelia.databinding.ViewholderPushtopicBinding

class PushTopicViewholder(private val binding: ViewholderPushtopicBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun onBind(topic: PushTopics.Topic, isSubscribed: Boolean, onClick: (String) -> Unit) {
        binding.topicTitle.text = topic.name

        // The previous listener is removed first, so that setting isChecked on a recycled holder
        // does not fire the callback of the topic it showed before.
        binding.topicSwitch.setOnCheckedChangeListener(null)
        binding.topicSwitch.isChecked = isSubscribed
        // Only report changes that differ from the bound subscription state
        binding.topicSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isSubscribed != isChecked) {
                onClick(topic.id)
            }
        }

        if (topic.description.isNullOrEmpty()) {
            binding.topicDescription.visibility = View.GONE
        } else {
            binding.topicDescription.visibility = View.VISIBLE
            binding.topicDescription.text = topic.description
        }
    }
}
