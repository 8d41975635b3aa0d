/*
 * Fills a RecyclerView with the packages of one content item, each row showing a kicker, an
 * optional image and a title with an icon span. The adapter reads item.packages at bind time,
 * limits the count by metadata.showpackagelinks, and can size each row from the width of a
 * RecyclerView passed in. SublinkViewholder draws each row. It colours the kicker and icon by the
 * dark-mode value, loads the image with Picasso, and sets a click that posts an OpenArticleEvent
 * on the default EventBus.
 */
package com.mirelia.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView

import com.mirelia.R
import com.mirelia.core.event.OpenArticleEvent
import com.mirelia.core.model.deepsea.ContentItem
import com.mirelia.core.model.deepsea.IContentItem
import com.mirelia.util.BaseUtils
import com.mirelia.util.BaseUtils.Companion.addSpanToTitle
import com.mirelia.util.TextHelpers.Companion.setTextOrGone
import com.squareup.picasso.Picasso

import de.greenrobot.event.EventBus

/**
 * recyclerView is optional. When it is null, rows keep the width from the inflated layout.
 * paddingToIcon is handed unchanged to every bind.
 */
class LongreadSlaveAdapter(val item: IContentItem, val paddingToIcon: Int, val recyclerView: RecyclerView? = null) :
    RecyclerView.Adapter<LongreadSlaveAdapter.SublinkViewholder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SublinkViewholder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.headlines_item_sublink_v2, parent, false)
        return LongreadSlaveAdapter.SublinkViewholder(view)
    }

    override fun onBindViewHolder(holder: SublinkViewholder, position: Int) {
        item.packages?.get(position)?.let {
            // The width is read at bind time, so before the list has been measured measuredWidth
            // is 0 and rows get width 0. Integer division runs first, so 1083 px gives 216 × 4 =
            // 864.
            recyclerView?.let { recyclerView ->
                // each item takes four fifths of the list width
                holder.itemView.layoutParams.width =
                    (recyclerView.measuredWidth / 5) * 4
                // Changing layoutParams.width alone does not start a new measure pass, so the row
                // asks for layout.
                holder.itemView.requestLayout()
            }
            holder.setData(it, holder.itemView.context, paddingToIcon)
        }
    }

    override fun getItemCount(): Int {
        // Yields the smaller of showpackagelinks and packages.size. A limit of 3 with 5 packages
        // shows 3; a limit of 7 with 5 packages shows 5. A limit equal to the size takes the size
        // branch. Null packages, or a null limit, gives 0.
        return if (item.packages != null) if (item.metadata?.showpackagelinks != null) if (item.metadata?.showpackagelinks!! < item.packages?.size!!) item.metadata?.showpackagelinks
            ?: 0 else item.packages!!.size else 0 else 0
    }

    class SublinkViewholder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val sublink = itemView.findViewById<View>(R.id.sublink) as TextView
        val image = itemView.findViewById<View>(R.id.imageView) as ImageView
        val kicker = itemView.findViewById<View>(R.id.tvKicker) as TextView
        val subicon = itemView.findViewById<View>(R.id.ivPremiumIcon) as ImageView

        /**
         * A dark-mode value other than 0x10 or 0x20 leaves the kicker text, colour, background and
         * icon tint as an earlier bind set them.
         */
        fun setData(param: ContentItem, context: Context, paddingToIcon: Int) {
            when (BaseUtils.isDarkmode(context)) {
                0x10 -> { //Day
                    kicker.setTextColor(BaseUtils.getItemColor(context, param.channels))
                    kicker.visibility = View.VISIBLE
                    kicker.text = param.kicker ?: ""
                    kicker.setBackgroundResource(R.drawable.kicker_background)
                    subicon.setColorFilter(
                        ResourcesCompat.getColor(
                            context.resources,
                            R.color.black,
                            null
                        )
                    )
                }
                0x20 -> { //Night
                    kicker.setTextColor(ContextCompat.getColor(context, R.color.white))
                    kicker.visibility = View.VISIBLE
                    kicker.text = param.kicker ?: ""
                    kicker.setBackgroundResource(R.drawable.kicker_background)
                    // In night mode the text is white and the channel colour tints the kicker
                    // background instead. Day mode puts the channel colour on the text.
                    kicker.background.setTint(BaseUtils.getItemColor(context, param.channels))
                    subicon.setColorFilter(
                        ResourcesCompat.getColor(
                            context.resources,
                            R.color.white,
                            null
                        )
                    )
                }
            }
            // The title is fixed at exactly two lines tall, whatever its length.
            sublink.setLines(2)
            if (param.image?.webUrl == null) {
                image.visibility = View.GONE
            } else {
                image.visibility = View.VISIBLE
                // fit() waits for the ImageView's size and centerCrop() fills it. The placeholder
                // shows until loading ends.
                Picasso.get().load(param.image?.webUrl).placeholder(R.drawable.image_placeholder).fit().centerCrop()
                    .into(image)
            }

            // The icon width comes from the subicon drawable, or 0 when it has none. A quarter of
            // paddingToIcon is passed as the gap, so 40 gives 10.
            sublink.setTextOrGone(
                addSpanToTitle(
                    true,
                    subicon.drawable?.intrinsicWidth ?: 0,
                    param.title ?: "",
                    paddingToIcon / 4
                )
            )

            // The listener is replaced on each bind and captures this bind's param, so a recycled
            // row opens the package it shows now.
            itemView.setOnClickListener {
                val climbEvent = OpenArticleEvent(param.id)
                climbEvent.contentItems = arrayOf(
                    ContentItem(
                        id = param.id, typeId = param.typeId, title = param.title
                    )
                ) // minimal item carrying only id, type and title
                EventBus.getDefault().post(climbEvent)
            }
        }
    }
}
