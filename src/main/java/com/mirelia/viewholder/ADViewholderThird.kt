package com.mirelia.viewholder

import android.view.View
import com.mirelia.base.ui.smartad.SmartAd

/**
 * ViewHolder for the third advertisement position in a RecyclerView list.
 *
 * Extends [ADViewHolder] and inherits all of its ad management functionality.
 *
 * @param itemView The view of the ad item
 * @param smartAd The Smart Ad Server SDK wrapper managing ad loading and display
 */
class ADViewholderThird(itemView: View, smartAd: SmartAd) : ADViewHolder(itemView, smartAd)
