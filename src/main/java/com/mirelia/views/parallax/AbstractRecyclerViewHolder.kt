/*
 * Provides a base view holder that pans an item's ivImage, when one is present, by the parallax
 * value its list reports, drawing the image through a matrix scaled to the view width.
 */
package com.mirelia.views.parallax

import android.graphics.Matrix
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.mirelia.R
import com.mirelia.views.FixedAspectRatioImageView

abstract class AbstractRecyclerViewHolder(itemView: View) :
    RecyclerView.ViewHolder(itemView), ParallaxAware  {
    @JvmField
    var mIvImage: FixedAspectRatioImageView? = itemView.findViewById<View>(R.id.ivImage) as? FixedAspectRatioImageView
    protected var doParallaxerize:Boolean = true;

    override fun setVerticalParallax(verticalParallax: Float) {
        // Halved so that the image moves half as far; with doParallaxerize false the image stays
        // centered.
        val parallax = if (doParallaxerize) verticalParallax / 2 else 0F;
        val matrix = Matrix()
        val imageView = mIvImage ?: return
        val d = imageView.drawable ?: return
        val viewH: Int
        val scale: Float
        scale = (imageView.width / d.intrinsicWidth.toFloat())
        viewH = imageView.height
        val scaledViewH = (d.intrinsicHeight * scale).toInt()
        val offscreenY = ((viewH - scaledViewH) / 2)
        matrix.setScale(scale, scale)
        // Example: a view 300 high, a scaled image 400 high and a parallax of 0.25 give offscreenY
        // −50, plus 0.25 × 100 = 25, for a translation of −25.
        matrix.postTranslate(0f, offscreenY + (0 + parallax * (scaledViewH - viewH)).toInt().toFloat())
        imageView.imageMatrix = matrix
        imageView.invalidate()
    }
}
