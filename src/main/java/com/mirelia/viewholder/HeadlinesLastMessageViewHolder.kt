/*
 * Binds a live headline row: its title, an optional lead and an animated live icon, and it opens
 * the item on tap. onBindViewHolder sets the click handler, then initLastMessage fills the views.
 */
package com.mirelia.viewholder

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import com.mirelia.R
import com.mirelia.core.local.PrefRepo
import com.mirelia.core.model.deepsea.IContentItem
import com.mirelia.util.startContentItem
import com.mirelia.views.parallax.AbstractRecyclerViewHolder

open class HeadlinesLastMessageViewHolder(itemView: View, private val prefRepo: PrefRepo)
    : AbstractRecyclerViewHolder(itemView) {

    val mTvTitle = itemView.findViewById<View>(R.id.tvTitle) as TextView
    /**
     * Lead and live icon are always accessed with safe calls, so layouts without them still bind.
     */
    val mTvLead = itemView.findViewById<TextView>(R.id.tvLead)
    val mLiveIcon = itemView.findViewById<ImageView>(R.id.ivLiveIcon)

    fun onBindViewHolder(
        contentItem: IContentItem,
        recyclerAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>,
        getAllArticles: () -> List<Any>,
        firstResort: () -> Int)
    {
        val context = itemView.context
        // The adapter position is looked up when tapped, not at bind time, so it follows later
        // shifts of items; the article list and first ressort are passed as functions rather than
        // values.
        itemView.setOnClickListener {
            val position = recyclerAdapter.findRelativeAdapterPositionIn(recyclerAdapter, this@HeadlinesLastMessageViewHolder, this@HeadlinesLastMessageViewHolder.position)

            contentItem.startContentItem(prefRepo, position, context, getAllArticles, firstResort) }

        initLastMessage(context, contentItem, this)
    }

    private fun initLastMessage(ctx: Context, contentItem: IContentItem, holder: HeadlinesLastMessageViewHolder) {
        holder.mTvTitle.text = contentItem.title
        holder.mTvLead?.text = contentItem.lead
        // A new animated drawable is created and started on every bind; create can return null,
        // hence the safe calls.
        val d1 = AnimatedVectorDrawableCompat.create(ctx, R.drawable.ic_live)
        holder.mLiveIcon?.setImageDrawable(d1)
        d1?.start()

        // The lead is made visible on every bind and then hidden if the metadata says so, so a
        // recycled holder does not keep GONE from an earlier item; without metadata it is shown.
        holder.mTvLead?.visibility = View.VISIBLE
        contentItem.metadata?.let { if (!it.lead) holder.mTvLead?.visibility = View.GONE }
    }
}
