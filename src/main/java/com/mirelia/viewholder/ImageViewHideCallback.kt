/*
 * Picasso callback hiding the given ImageView when loading fails; on success it does nothing.
 */
package com.mirelia.viewholder

import android.view.View
import android.widget.ImageView
import com.squareup.picasso.Callback

class ImageViewHideCallback(private val image: ImageView) : Callback {
    override fun onSuccess() {
    }

    override fun onError(e: Exception) {
        image.visibility = View.GONE
    }
}
