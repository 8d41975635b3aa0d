/*
 * Adapter for a spinner of speed labels loaded from a string-array resource, falling back to an
 * empty list when the resources are unavailable. Construction attaches it to the spinner,
 * preselects a position and installs a listener. On later selections the listener takes the digits
 * and dots of the chosen label and passes the position and parsed speed to the callback. The
 * selected row's view is remembered so setColor can recolor it. Drop-down rows highlight
 * selectedIndex, which only setSelection changes.
 */
package com.mirelia.util

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.mirelia.PresseApplication
import com.mirelia.R

class HighlightedArrayAdapter(context: Context, layoutResource: Int, dropDownViewResource: Int, objects: Int, private val highlightColor: Int, internal val spinner: Spinner, position: Int, setPlaybackSpeedPosition:(position: Int, value: Float) -> Unit) : ArrayAdapter<String>(context, layoutResource, PresseApplication.resources?.getStringArray(objects) ?: arrayOf()) {

	var selectedIndex: Int = 0
	internal var selectedTextView: TextView? = null
	internal var color = highlightColor

	init {
		// The spinner reports the initial selection once; that event is ignored
		var first = true
		setDropDownViewResource(dropDownViewResource)
		spinner.adapter = this
		// This runs before the listener exists, so the spinner's first callback reports this
		// position and is skipped by the flag.
		setSelection(position)
		spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
			override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
				if (first) {
					first = false
				} else {
					val stringPlaybackValue = spinner.adapter.getItem(position)
					if (stringPlaybackValue is String) {
						// A label such as "1.5x" becomes "1.5" and then 1.5f; a label with no
						// digits leaves an empty string, which toFloat rejects.
						val stringWOChars = stringPlaybackValue.filter { it.isDigit() || it == '.' }
						setPlaybackSpeedPosition(position, stringWOChars.toFloat())
					}
				}
				// This runs for the skipped first event too, so the initially shown item also gets
				// the highlight color.
				if (view != null && view is TextView) {
					selectedTextView = view
					selectedTextView?.setTextColor(color)
				}
			}

			override fun onNothingSelected(parent: AdapterView<*>?) {
			}
		}
	}

	override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
		val view = super.getDropDownView(position, convertView, parent)

		if (position == selectedIndex) {
			(view as TextView).setBackgroundColor(color)
			view.setTextColor(ContextCompat.getColor(context, R.color.white))
		} else {
			// 32 is the night mode flag of the UI mode
			if (BaseUtils.isDarkmode(context) == 32) {
				(view as TextView).setTextColor(ContextCompat.getColor(context, R.color.white))
			} else {
				(view as TextView).setTextColor(ContextCompat.getColor(context, R.color.black))
			}
		}

		return view
	}

	fun setSelection(position: Int) {
		selectedIndex = position
		spinner.setSelection(position)
	}

	/**
	 * The shown item changes color at once, while drop-down rows pick up the new color when they
	 * are next bound.
	 */
	fun setColor(color: Int) {
		this.color = color
		selectedTextView?.setTextColor(color)
	}

}
