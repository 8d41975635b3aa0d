/*
 * Binds one search result card: the title with an optional premium-icon span, the kicker, the
 * date, the premium icon, click handling and the teaser image. A null item still binds, giving an
 * empty title, a hidden premium icon and a hidden image, and clicks then pass a null id.
 */
package com.mirelia.viewholder

import android.content.res.Configuration
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.mirelia.PresseApplication
import com.mirelia.R
import com.mirelia.core.model.deepsea.IContentItem
import com.mirelia.core.model.deepsea.isLocked
import com.mirelia.util.BaseUtils
import com.mirelia.util.TextHelpers
import com.mirelia.util.setKickerTextAndColors
import com.mirelia.views.parallax.AbstractRecyclerViewHolder
import com.squareup.picasso.Picasso

class SearchResultViewHolder(itemView: View) : AbstractRecyclerViewHolder(itemView) {

    private val mTvTitle: TextView = itemView.findViewById(R.id.tvTitle)
    private val mTvKicker: TextView = itemView.findViewById(R.id.tvKicker)
    private val mTvDate: TextView = itemView.findViewById(R.id.tvDate)
    private val mCardContent: FrameLayout = itemView.findViewById(R.id.card_content)
    private val mImageFrame: RelativeLayout = itemView.findViewById(R.id.image_frame)
    private val mIvPremiumIcon: ImageView = itemView.findViewById(R.id.ivPremiumIcon)

    fun onBind(item: IContentItem?, startArticle: (Int?) -> Unit) {
        val context = itemView.context

        // The span width is the premium icon's intrinsic width, or 0 when it has no drawable;
        // PresseApplication.resources must already be set, since the !! throws otherwise.
        TextHelpers.setTextOrGone(mTvTitle, BaseUtils.addSpanToTitle(item?.isLocked(), mIvPremiumIcon.drawable?.intrinsicWidth?: 0, item?.title ?: "", PresseApplication.resources!!.getDimensionPixelSize(R.dimen.quarterPadding)))
        mTvKicker.setKickerTextAndColors(item)
        mTvDate.text = TextHelpers.formatVideoDate(item?.date)
        mIvPremiumIcon.visibility = if (item?.isLocked() == true) View.VISIBLE else View.GONE

        // The card body and the image frame both open the same article through startArticle.
        this.mCardContent.setOnClickListener {
           startArticle(item?.id)
        }

        this.mImageFrame.setOnClickListener {
            startArticle(item?.id)
        }

        val webUrl = item?.image?.webUrl

        if (webUrl != null) {
            val isLandscape = context?.resources?.configuration?.orientation == Configuration.ORIENTATION_LANDSCAPE
            // Landscape gets img_loading_235_100 as the placeholder; portrait, or no context, gets
            // img_loading_34to10.
            val placeholder = if (isLandscape) R.drawable.img_loading_235_100 else R.drawable.img_loading_34to10

            Picasso.get()
                    .load(webUrl)
                    .placeholder(placeholder)
                    .into(this.mIvImage)

            this.mIvImage?.visibility = View.VISIBLE
        } else {
            // mIvImage comes from AbstractRecyclerViewHolder and may be null, so both branches use
            // a safe call.
            this.mIvImage?.visibility = View.GONE
        }
    }
}
