/*
 * Lists third-party libraries by title and, on tap, shows the license text of the chosen one in a
 * dialog. entries pairs each title with a raw resource id. onBindViewHolder shows the title and
 * reads the resource only when the row is tapped.
 */
package com.mirelia.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView

import com.mirelia.R

class LicenseAdapter : RecyclerView.Adapter<LicenseAdapter.LicenseHolder>() {
	
	/**
	 * Row order and count follow this array, and getItemCount returns its size.
	 */
	val entries = arrayOf<Pair<String, Int>>(
		Pair("Alex Sample - CircularReveal", R.raw.circular_reveal),
		Pair("Bolts", R.raw.bolts),
		Pair("Robin Example - PhotoView", R.raw.banes_photoview),
		Pair("Google - YouTubeAndroidPlayerApi", R.raw.youtubeandroidplayerapi),
		Pair("Greenrobot - EventBus", R.raw.eventbus_apache),
		Pair("Sam Placeholder - RVAdapterEndless", R.raw.rvadapterendless),
		Pair("Jordan Tester/Timehop - Sticky-Headers-Recyclerview", R.raw.sticky_headers_recyclerview),
		Pair("Sampleuser - PreferenceFragment", R.raw.preferencefragment_apache),
		Pair("Square - LeakCanary", R.raw.square_leakcanary),
		Pair("Square - OkHttp", R.raw.square_okhttp),
		Pair("Square - Picasso", R.raw.square_picasso),
		Pair("Square - Retrofit", R.raw.square_retrofit),
		Pair("Taylor Demo - RoundedImageView", R.raw.roundedimageview)
	)
	
	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LicenseHolder {
		val itemView = LayoutInflater.from(parent.context).inflate(R.layout.recycler_item_license, parent, false)
		return LicenseHolder(itemView)
	}
	
	override fun onBindViewHolder(holder: LicenseHolder, position: Int) {
		val context = holder.itemView.context
		
		holder.title.text = entries[position].first
		
		// The listener reads entries with the position captured when the row was bound.
		holder.itemView.setOnClickListener {
			if(context != null) {
				val builder = AlertDialog.Builder(context)
				val inputStream = context.resources?.openRawResource(entries[position].second)
				// The whole raw resource stream is read into the buffer. A null stream
				// gives an empty buffer.
				val bytes = inputStream?.use { it.readBytes() } ?: ByteArray(0)
				// The bytes are decoded as UTF-8, so the raw files must be in that encoding to
				// display correctly.
				builder.setMessage(String(bytes, Charsets.UTF_8))
				// With a null listener, the OK button only closes the dialog.
				builder.setPositiveButton(R.string.ok, null)
				builder.create().show()
			}
		}
	}
	
	override fun getItemCount(): Int = entries.size
	
	class LicenseHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
		var title: TextView = itemView.findViewById(R.id.title)
	}
	
}
