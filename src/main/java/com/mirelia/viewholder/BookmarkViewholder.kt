package com.mirelia.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.mirelia.R
import com.mirelia.views.parallax.AbstractRecyclerViewHolder

/**
 * ViewHolder for displaying bookmarked articles.
 *
 * This ViewHolder holds the UI elements that display
 * a bookmarked article.
 *
 * @param itemView The inflated view for a single bookmark item
 *
 */
class BookmarkViewholder(itemView: View): AbstractRecyclerViewHolder(itemView) {
    /**
     * The views are looked up once in the constructor and are reused whenever the holder is
     * recycled, so the adapter must reset every field on each bind.
     */
    var card: ConstraintLayout = itemView.findViewById(R.id.clCard)
    var title: TextView = itemView.findViewById(R.id.tvTitle)
    var kicker: TextView = itemView.findViewById(R.id.tvKicker)
    var time: TextView = itemView.findViewById(R.id.tvTime)
    /**
     * The premium icon is held here, but showing or hiding it for each article is left to the
     * binding code.
     */
    var ivPremiumIcon: ImageView = itemView.findViewById(R.id.ivPremiumIcon)
}
