/*
 * Shows one time label: it reads the list element at this holder's adapter position, which must be
 * a String or the cast throws.
 */
package com.mirelia.viewholder

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.mirelia.R

class TimeViewHolder(itemView: View) :
    RecyclerView.ViewHolder(itemView) {
    val mTimeTextView: TextView = itemView.findViewById(R.id.timeTextView)

    fun onBindViewHolder(getAllArticles: () -> List<Any>) {
        mTimeTextView.text = getAllArticles()[position] as String
    }
}
