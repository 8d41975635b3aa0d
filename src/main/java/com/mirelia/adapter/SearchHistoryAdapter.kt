/*
 * Shows past search keywords in a RecyclerView, treating a null list as empty. Tapping a row posts
 * a ShowSearchResult event with that keyword on the default EventBus. remove changes the list
 * passed in by the caller and then redraws all rows.
 */
package com.mirelia.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.mirelia.R
import com.mirelia.core.event.ShowSearchResult
import de.greenrobot.event.EventBus
import java.util.ArrayList

class SearchHistoryAdapter(private val mItems: ArrayList<String>?) : RecyclerView.Adapter<SearchHistoryAdapter.SearchHistoryViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchHistoryViewHolder {
        return SearchHistoryViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.recycler_item_search_history, parent,false))
    }

    override fun onBindViewHolder(holder: SearchHistoryViewHolder, position: Int) {
        val item = mItems?.get(position)

        // The first row hides its divider, so lines appear only between rows.
        holder.divider.visibility = if (position == 0) View.GONE else View.VISIBLE

        holder.title.text = item

        holder.itemView.setOnClickListener {
            EventBus.getDefault().post(ShowSearchResult(item))
        }
    }

    override fun getItemCount(): Int {
        return mItems?.size ?: 0
    }

    /**
     * ArrayList.remove drops only the first equal keyword. notifyDataSetChanged rebinds every row,
     * which also gives the divider to whichever row is now first.
     */
    fun remove(keyword: String) {
        mItems?.remove(keyword)
        notifyDataSetChanged()
    }

    class SearchHistoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var divider: View = itemView.findViewById(R.id.divider)
        var title: TextView = itemView.findViewById(R.id.historyTitle)
    }
}
