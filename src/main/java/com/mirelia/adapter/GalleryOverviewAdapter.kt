/*
 * Shows a list of Gallery items as rows with a title and an image loaded through Picasso. Tapping
 * a row posts a ShowGallery event for that item on the default EventBus. addData replaces the
 * whole list and forces a full rebind.
 */
package com.mirelia.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.mirelia.R
import com.mirelia.core.event.ShowGallery
import com.mirelia.core.model.deepsea.Gallery
import com.mirelia.util.TextHelpers
import com.mirelia.views.parallax.AbstractRecyclerViewHolder
import com.squareup.picasso.Picasso
import de.greenrobot.event.EventBus

class GalleryOverviewAdapter : RecyclerView.Adapter<GalleryOverviewAdapter.GalleryHolder>() {
    /**
     * Assigning this directly does not notify the adapter; addData does.
     */
    var objects: List<Gallery> = emptyList()

    override fun getItemCount(): Int {
        return objects.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GalleryHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.recycler_item_gallery, parent, false)

        return GalleryHolder(view)
    }

    override fun onBindViewHolder(holder: GalleryHolder, position: Int) {
        val gallery: Gallery = objects.get(position)
        val context: Context = holder.itemView.context

        // The listener is set again on every bind, so a recycled row always posts the gallery it
        // currently shows.
        holder.itemView.setOnClickListener { v: View? -> EventBus.getDefault().post(ShowGallery(gallery)) }

        TextHelpers.setTextOrGone(holder.mTitle, gallery.title as CharSequence?)

        val imageUrl = gallery.image?.webUrl
        // With a null or empty URL, any pending load is cancelled and only the placeholder is shown.
        if (TextUtils.isEmpty(imageUrl)) {
            Picasso.get()
                    .load(null as String?)
                    .placeholder(com.mirelia.epaper.R.drawable.image_placeholder)
                    .into(holder.mIvImage)
            // Returning here keeps the real load below from running with an empty URL.
            return
        }

        // Loading into the same ImageView replaces any earlier request for it, so a recycled row
        // does not show a stale image.
        Picasso.get()
                .load(imageUrl)
                .placeholder(com.mirelia.epaper.R.drawable.image_placeholder)
                .into(holder.mIvImage)
    }

    fun addData(data: List<Gallery>) {
        // The list is kept as given, and notifyDataSetChanged rebinds every visible row.
        this.objects = data
        notifyDataSetChanged()
    }

    /**
     * The title view is looked up once, when the holder is created; the image view comes from
     * AbstractRecyclerViewHolder.
     */
    open class GalleryHolder(itemView: View) : AbstractRecyclerViewHolder(itemView) {
        val mTitle: TextView
        init {
            mTitle = itemView.findViewById<View>(R.id.tv_title) as TextView
        }
    }
}
