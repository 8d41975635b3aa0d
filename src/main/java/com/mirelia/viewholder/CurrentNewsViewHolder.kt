/*
 * Binds one current-news row. The image is shown only for the image layout when an image is
 * present. The premium icon is picked for the current night mode. Layout template "4" starts an
 * animated live icon. The title is built with spans sized from those icons' intrinsic widths, so
 * both icon drawables must be set before the title is built. A tap opens the article with the
 * row's adapter position and the caller's article-list and resort suppliers.
 */
package com.mirelia.viewholder

import android.annotation.SuppressLint
import android.content.res.Configuration
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import com.mirelia.R
import com.mirelia.core.local.PrefRepo
import com.mirelia.core.model.deepsea.CurrentNews
import com.mirelia.core.model.deepsea.IContentItem
import com.mirelia.core.model.deepsea.isLocked
import com.mirelia.util.BaseUtils
import com.mirelia.util.TextHelpers
import com.mirelia.util.startArticle
import com.squareup.picasso.Picasso

/**
 * Views are looked up once per holder and rebound on every call, so each branch sets visibility
 * both ways for recycled rows.
 */
class CurrentNewsViewHolder(
    itemView: View,
    private val prefRepo: PrefRepo
) : RecyclerView.ViewHolder(itemView) {

    val tvTime = itemView.findViewById<TextView>(R.id.tvTime)
    val title = itemView.findViewById<TextView>(R.id.tvTitle)
    val ivImage = itemView.findViewById<ImageView>(R.id.ivImage)
    val premiumIcon = itemView.findViewById<ImageView>(R.id.ivPremiumIcon)
    val liveIcon = itemView.findViewById<ImageView>(R.id.ivLiveIcon)

    @SuppressLint("SetTextI18n")
    fun onBindViewHolder(
        article: CurrentNews,
        contentItem: IContentItem,
        getAllArticles: () -> List<Any>,
        firstResort: () -> Int
    ) {
        // Both conditions must hold. The image layout with a null image still falls to the GONE
        // branch.
        if (article.metadata?.positionLayout == "LAYOUT_AKTUELLES_WITH_IMAGE" && article.image != null) {
            ivImage.visibility = View.VISIBLE
            // fit() sizes the image to the view's measured bounds and centerCrop fills them,
            // cropping the overflow. The placeholder shows while loading.
            Picasso.get()
                .load(article.image?.webUrl)
                .placeholder(R.drawable.image_placeholder)
                .fit()
                .centerCrop()
                .into(ivImage)
        } else {
            ivImage.visibility = View.GONE
        }
        // Set before the title is built because this drawable's intrinsic width is passed to
        // addSpanToTitle below, even when the icon ends up hidden.
        premiumIcon.setImageResource(
            if (Configuration.UI_MODE_NIGHT_YES == BaseUtils.isDarkmode(itemView.context)) {
                R.drawable.ic_premium_new_white
            } else {
                R.drawable.ic_premium_new_compact
            }
        )
        // Only layout template "4" shows the live icon. The same comparison is passed again as a
        // flag to addSpanToTitle.
        if ("4" == contentItem.layoutTemplate) {
            liveIcon.visibility = View.VISIBLE
            val liveDrawable =
                AnimatedVectorDrawableCompat.create(
                    itemView.context,
                    R.drawable.ic_live_red
                )
            liveIcon.setImageDrawable(liveDrawable)
            // create may return null, so the start call is null-safe. The animation restarts on
            // every bind.
            liveDrawable?.start()
            // Locked live items get a 2.5dp left padding on the premium icon. For example, at
            // density 2.0 this is 5.0f, which toInt makes 5 px; at density 1.5 it is 3.75f, which
            // truncates to 3 px.
            if (contentItem.isLocked) {
                val paddingSize = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    2.5f,
                    itemView.context.resources.displayMetrics
                ).toInt()
                premiumIcon.setPadding(paddingSize, 0, 0, 0)
            }
        } else {
            liveIcon.visibility = View.GONE
        }
        // A missing drawable counts as width 0, and a null title becomes an empty string before
        // the spans are applied.
        TextHelpers.setTextOrGone(
            title, BaseUtils.addSpanToTitle(
                contentItem.isLocked,
                contentItem.layoutTemplate == "4",
                premiumIcon.drawable?.intrinsicWidth ?: 0,
                liveIcon.drawable?.intrinsicWidth ?: 0,
                contentItem.title ?: "",
                0
            )
        )
        premiumIcon.visibility = if (contentItem.isLocked) View.VISIBLE else View.GONE
        // The lambda yields 6 only for the image layout and null otherwise. An empty result hides
        // the time view.
        val relativeTime = TextHelpers.getCurrentNewsRelativeTime(article.date, {
            if (article.metadata?.positionLayout == "LAYOUT_AKTUELLES_WITH_IMAGE") 6 else null
        })
        if (relativeTime.isEmpty()) {
            tvTime.visibility = View.GONE
        } else {
            tvTime.visibility = View.VISIBLE
            tvTime.text = relativeTime
        }
        // absoluteAdapterPosition is read when the row is tapped, not when it is bound, so it
        // reflects the row's position at tap time.
        itemView.setOnClickListener {
            article.startArticle(
                prefRepo,
                id = article.id,
                position = absoluteAdapterPosition,
                context = itemView.context,
                getAllArticles = getAllArticles,
                firstResort = firstResort
            )
        }
    }
}
