/*
 * Wraps an inflated purchase row, looking up its head text and button once at construction. Taps
 * on the row and on the button go through one handler. That handler first sends a paid-button
 * engagement click event and only then calls the caller's listener. setDisabled only restyles the
 * views and leaves the listeners in place.
 */
package com.mirelia.util

import android.content.res.ColorStateList
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.core.view.ViewCompat
import com.mirelia.R
import com.mirelia.core.manager.ClickEvent
import com.mirelia.core.manager.TrackingManager
import com.mirelia.core.model.deepsea.IContentItem

class PurchaseItem(val item: View) {
	val headText: TextView = item.findViewById(R.id.head_text)
	val button: Button = item.findViewById(R.id.button)

	fun setOnClickListener(contentItem: IContentItem?, trackingManager: TrackingManager, listener: () -> Unit) {
		item.setOnClickListener { onClick(trackingManager, contentItem, listener) }
		button.setOnClickListener { onClick(trackingManager, contentItem, listener) }
	}

	private fun onClick(trackingManager: TrackingManager, contentItem: IContentItem?, listener: () -> Unit) {
		// The event label joins the non-empty texts of head and button with " - ", so "Abo" and
		// "Kaufen" give "Abo - Kaufen", while an empty head text leaves just "Kaufen".
		trackingManager.trackFirebaseClickEvent(
				ClickEvent.PaidButtonEngagement(
						listOfNotNull(headText.text, button.text).filter { it.isNotEmpty() }.joinToString(" - "),
						contentItem
				)
		)
		listener()
	}

	fun setDisabled() {
		headText.alpha = 0.5f
		headText.setTextColor(headText.resources.getColor(R.color.button_blue_disabled))
		ViewCompat.setBackgroundTintList(
				button,
				ColorStateList.valueOf(button.resources.getColor(R.color.channel_header_underline))
		)
	}

}
