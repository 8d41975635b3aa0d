/*
 * Binds a details row, showing the category as its title and the description below it, and hides
 * each one when it is null or empty.
 */
package com.mirelia.ui.push.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.mirelia.core.model.ui.push.TopicDetails
import com.mirelia.databinding.ViewholderPushDetailsBinding

class PushDetailsViewholder(private val binding: ViewholderPushDetailsBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun onBind(topicDetails: TopicDetails) {
        if (topicDetails.category.isNullOrEmpty()) {
            binding.title.visibility = View.GONE
        } else {
            // VISIBLE is set explicitly because a recycled holder may still be GONE from an
            // earlier binding.
            binding.title.visibility = View.VISIBLE
            binding.title.text = topicDetails.category
        }
        if (topicDetails.description.isNullOrEmpty()) {
            binding.description.visibility = View.GONE
        } else {
            binding.description.visibility = View.VISIBLE
            binding.description.text = topicDetails.description
        }
    }
}
