/*
 * Lists every package of one content item as a row with its title and a relative time, with no cap
 * on the count. Tapping a row posts an OpenArticleEvent on the default EventBus that carries the
 * whole package ContentItem.
 */
package com.mirelia.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.mirelia.R
import com.mirelia.core.event.OpenArticleEvent
import com.mirelia.core.model.deepsea.ContentItem
import com.mirelia.core.model.deepsea.IContentItem
import com.mirelia.util.TextHelpers
import com.mirelia.util.TextHelpers.Companion.setTextOrGone

import de.greenrobot.event.EventBus

class PodcastSlaveAdapter(val item: IContentItem) : RecyclerView.Adapter<PodcastSlaveAdapter.SublinkViewholder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SublinkViewholder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.headlines_item_podcast_subitem, parent, false)
        return PodcastSlaveAdapter.SublinkViewholder(view)
    }

    override fun onBindViewHolder(holder: SublinkViewholder, position: Int) {
        item.packages?.get(position)?.let {
            holder.setData(it)
        }
    }

    override fun getItemCount(): Int {
        return if (item.packages != null) item.packages!!.size else 0
    }

    class SublinkViewholder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val sublink = itemView.findViewById<View>(R.id.sublink) as TextView
        val textViewTime = itemView.findViewById<View>(R.id.textViewTime) as TextView

        /**
         * When the package has no date, the time text is set to null, which clears any text left
         * from a recycled row. The click listener is replaced on each bind, so it always opens the
         * package bound last.
         */
        fun setData(param: ContentItem) {
            sublink.setTextOrGone(param.title ?: "")
            textViewTime.text = param.date?.let { TextHelpers.getPastTimeFix(it) }

            itemView.setOnClickListener {
                val climbEvent = OpenArticleEvent(param.id, null, null, "")
                climbEvent.contentItems = arrayOf(param)
                EventBus.getDefault().post(climbEvent)
            }
        }
    }
}
