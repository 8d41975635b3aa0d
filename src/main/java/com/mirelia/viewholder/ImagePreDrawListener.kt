/*
 * On every pre-draw of a headline row, this asks Picasso to load the image URL into the holder's
 * image, fitted and center-cropped with a placeholder. The creator shares a counter and a
 * reference to this listener so that it can unregister itself after enough draws.
 */
package com.mirelia.viewholder

import android.content.Context
import android.view.ViewTreeObserver
import com.mirelia.R
import com.mirelia.util.BaseUtils
import com.squareup.picasso.Picasso
import kotlin.jvm.internal.Ref

class ImagePreDrawListener(private val context: Context,
                           private val imgUrl: String,
                           private val holder: HeadlinesViewHolder,
                           private val imageCallback: HolderImageCallback,
                           private val doThrice: Ref.IntRef,
                           private val observer: Ref.ObjectRef<ViewTreeObserver.OnPreDrawListener>) : ViewTreeObserver.OnPreDrawListener {

    override fun onPreDraw(): Boolean {
        if (BaseUtils.isTablet(context)) {
            // TODO: should provide an other size accordingly to tablet size
            Picasso.get()
                .load(imgUrl)
                .placeholder(R.drawable.image_placeholder)
                .fit()
                .centerCrop()
                .into(holder.mIvImage, imageCallback)
        } else {
            Picasso.get()
                .load(imgUrl)
                .placeholder(R.drawable.image_placeholder)
                .fit().centerCrop()
                .into(holder.mIvImage, imageCallback)
        }

        /* remove the pre-draw listener after more than 10 draws and reset the counter */
        if (++doThrice.element > 10) {
            // Counting from 0, the eleventh call raises the counter to 11 and removes the listener
            // held in observer; resetting to 0 lets the shared counter start over if it is reused.
            holder.itemView.viewTreeObserver.removeOnPreDrawListener(observer.element)
            doThrice.element = 0
        }

        return true
    }
}
