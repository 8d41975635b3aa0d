/*
 * Holds a view that only adds spacing, with no binding logic.
 */
package com.mirelia.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

internal class SpacingViewholder(itemView: View) : RecyclerView.ViewHolder(itemView)
