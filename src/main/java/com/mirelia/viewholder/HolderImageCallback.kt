/*
 * Picasso callback that hides a headline holder's image when loading fails; success does nothing.
 */
package com.mirelia.viewholder

import android.view.View
import com.squareup.picasso.Callback

class HolderImageCallback(private val holder: HeadlinesViewHolder) : Callback {
    override fun onSuccess() {
    }

    override fun onError(e: Exception) {
        holder.mIvImage?.visibility = View.GONE
    }
}
