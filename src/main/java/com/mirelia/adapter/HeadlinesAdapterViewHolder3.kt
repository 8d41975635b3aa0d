/*
 * Plain view holder that only wraps the given view and adds nothing.
 */
package com.mirelia.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class HeadlinesAdapterViewHolder3(view: View) : RecyclerView.ViewHolder(view)
