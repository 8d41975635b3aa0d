/*
 * Shows the first images of a gallery as tappable thumbnails and opens the full gallery at the
 * tapped image. getItemCount caps how many rows exist, and onBindViewHolder loads each thumbnail
 * with Picasso and sets the tap handler.
 */
package com.mirelia.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.mirelia.R
import com.mirelia.activities.GalleryActivity
import com.mirelia.core.model.deepsea.Gallery
import com.mirelia.core.model.deepsea.Image
import com.mirelia.views.FixedAspectRatioImageView
import com.squareup.picasso.Picasso

class InlineDiashowAdapter(val id: Int?, val previewItemLimit: Int?, val items: Array<Image>?) : RecyclerView.Adapter<InlineDiashowAdapter.InlineDiashowHolder>() {
	
	override fun getItemCount(): Int {
		// The count is the smaller of the image count and the limit, with null read as 0: 8 images
		// and limit 5 give 5, 3 images give 3, and a null limit gives 0.
		return if ((items?.size ?: 0) >= (previewItemLimit ?: 0)) {
			previewItemLimit ?: 0
		} else {
			items?.size ?: 0
		}
	}
	
	override fun onBindViewHolder(holder: InlineDiashowHolder, position: Int) {
		val context = holder.itemView.context
		
		val item = items?.get(position)
		
		Picasso.get()
			.load(item?.image?.small)
			.placeholder(R.drawable.image_placeholder)
			.fit()
			.centerCrop()
			.into(holder.mImage)
		
		holder.itemView.setOnClickListener {
			// The gallery receives all images, not only the previewed ones, and the holder's
			// position at tap time.
			context!!.startActivity(
				GalleryActivity.createWithGallery(
					context,
					Gallery(items = items?.toList() ?: listOf()),
					holder.bindingAdapterPosition,
					false
				)
			)
		}
	}
	
	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InlineDiashowHolder {
		val itemView = LayoutInflater.from(parent.context).inflate(R.layout.module_inline_diashow_item, parent, false)
		return InlineDiashowHolder(itemView)
	}
	
	class InlineDiashowHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
		val mImage: FixedAspectRatioImageView = itemView.findViewById(R.id.inline_diashow_rv_item)
	}
}
