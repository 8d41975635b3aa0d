/*
 * Binds a section header row: it sets the name and sticky colour, picks a background by sticky
 * colour, and makes the row post a ShowRessort event on the default EventBus when it has a path.
 * The see-all button is always hidden.
 */
package com.mirelia.viewholder

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.mirelia.R
import com.mirelia.core.event.ShowRessort
import com.mirelia.core.model.deepsea.HeadlinesRessort
import com.mirelia.util.setStickyHeaderColor
import de.greenrobot.event.EventBus

class RessortViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val mRessort: TextView = itemView.findViewById(R.id.ressort)
    val mTvSeeAll: Button = itemView.findViewById(R.id.tvSeeAll)


    /**
     * Hides or shows the label and the whole row together.
     */
    fun setVisibility(visibility: Int) {
        mRessort.visibility = visibility
        itemView.visibility = visibility
    }

    fun onBindViewHolder(ressort: HeadlinesRessort) {
        mRessort.text = ressort.name
        mRessort.setStickyHeaderColor(ressort.stickyColor)

        // Only the SLIDER sticky colour gets the brand_1000 background; every other value gets
        // brand_0_title.
        if (ressort.stickyColor == HeadlinesRessort.StickyColor.SLIDER) itemView.setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.brand_1000))
        else itemView.setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.brand_0_title))

        // Rows without a path get no listener, and an earlier one is cleared on rebind, so a
        // recycled row does not keep an old click.
        if (!ressort.ressortPath.isNullOrEmpty()) {
            itemView.setOnClickListener {
                ressort.ressortPath?.let {
                    // The path is passed as both the first and the third argument.
                    EventBus.getDefault().post(ShowRessort(it, ressort.name, it))
                }

            }
        } else {
            itemView.setOnClickListener(null)
        }
        mTvSeeAll.visibility = View.GONE
    }
}
