/*
 * Builds the rows of a two-level expandable section list shown in a dialog.
 * SimpleExpandableListAdapter fills each row's text from the map data, and this adapter then
 * restyles the row. A group row is matched by its displayed title, ignoring case, against the
 * channel list; a child row is matched against the sub-sections of all channels combined. A match
 * sets the text color, the color strip, the size and the font. The stored group and child
 * selection decide which single row gets the highlight background, and tapping a group title
 * reports its position to the dialog and closes it.
 */
package com.mirelia.adapter

import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.SimpleExpandableListAdapter
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.mirelia.R
import com.mirelia.core.model.deepsea.Channel
import com.mirelia.epaper.util.BaseUtils
import com.mirelia.fragment.RessortDialog

/**
 * The two selection positions are compared with row positions each time a row is bound, so
 * changing them only shows once the rows are bound again.
 */
class RessortAdapter(context: Context, groupData: List<Map<String, *>>, groupLayout: Int, groupFrom: Array<String>, groupTo: IntArray, childData: List<List<Map<String, *>>>, childLayout: Int, childFrom: Array<String>, childTo: IntArray, dialog: RessortDialog, var mGroupSelection: Int?, var mChildSelection: Int?, private val channels: List<Channel> = emptyList()) : SimpleExpandableListAdapter(context, groupData, groupLayout, groupFrom, groupTo, childData, childLayout, childFrom, childTo) {

    /**
     * When this is null, tapping a group title does nothing.
     */
    var mDialog: RessortDialog? = dialog

    override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup?): View {
        val groupView = super.getGroupView(groupPosition, isExpanded, convertView, parent)

        val expandIndicatorView = groupView.findViewById<ImageView>(R.id.expand_indicator)

        val colorIndicatorView = groupView.findViewById<View>(R.id.vColorIndicator)

        // A group is highlighted only when no child is selected, so the parent of a selected child
        // keeps the plain background. Both branches set a color so that a reused convertView drops
        // its old highlight.
        if (mGroupSelection != null && groupPosition == mGroupSelection && mChildSelection == null) {
            groupView.setBackgroundColor(ContextCompat.getColor(groupView.context, R.color.dialog_ressort_selected))
        } else {
            groupView.setBackgroundColor(ContextCompat.getColor(groupView.context, R.color.background_sections))
        }

        val titleView = groupView.findViewById<TextView>(android.R.id.text1)

        // The first channel whose name equals the title, ignoring case, is used; channels with a
        // null name never match.
        val channel = channels.find { it.name?.equals(titleView.text.toString(), ignoreCase = true) == true }
        if (channel != null) {
            // In dark mode the title keeps the fixed dialog text color, while the strip below
            // still takes the channel color.
            val darkMode = if (BaseUtils.isDarkmode(titleView.context) == Configuration.UI_MODE_NIGHT_YES) true else false
            if (darkMode) {
                titleView.setTextColor(ContextCompat.getColor(groupView.context, R.color.dialog_ressort_text))
            }
            else {
                titleView.setTextColor(channel.color?.let { Color.parseColor(it) } ?: ContextCompat.getColor(groupView.context, R.color.dialog_ressort_text))
            }
            colorIndicatorView.setBackground(ColorDrawable(channel.color?.let { Color.parseColor(it) } ?: ContextCompat.getColor(titleView.context, R.color.background_sections)))
            colorIndicatorView.visibility = View.VISIBLE
            // Main channels are drawn at 19sp and all others at 18sp.
            if (channel.isMain) {
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19f)
            }
            else {
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
            }
        } else {
            // Size, color and strip are all reset here because a reused view may still carry the
            // styling of a matched channel.
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
            titleView.setTextColor(ContextCompat.getColor(groupView.context, R.color.dialog_ressort_text))
            colorIndicatorView.visibility = View.GONE
        }

        // A group with no children hides the arrow; otherwise the icon follows the expanded state.
        if (getChildrenCount(groupPosition) < 1) {
            expandIndicatorView.visibility = View.GONE
        } else {
            if (isExpanded) {
                expandIndicatorView.setImageResource(R.drawable.ic_close_line)
            } else {
                expandIndicatorView.setImageResource(R.drawable.ic_open_line)
            }

            expandIndicatorView.visibility = View.VISIBLE
        }

        // The listener sits on the title view rather than the whole row. It reports the group
        // position first and then dismisses the dialog.
        titleView.setOnClickListener({
            mDialog?.let {
                it.ressortClicked(groupPosition)
                it.dismiss()
            }
        })

        return groupView
    }

    override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?, parent: ViewGroup?): View {
        val childView = super.getChildView(groupPosition, childPosition, isLastChild, convertView, parent)

        // A child is highlighted only when both its group and its child position equal the stored
        // selection.
        if (mGroupSelection != null && groupPosition == mGroupSelection && mChildSelection != null && childPosition == mChildSelection) {
            childView.setBackgroundColor(ContextCompat.getColor(childView.context, R.color.dialog_ressort_selected))
        } else {
            childView.setBackgroundColor(ContextCompat.getColor(childView.context, R.color.background_sections))
        }

        val titleView = childView.findViewById<TextView>(android.R.id.text1)

        val colorIndicatorView = childView.findViewById<View>(R.id.vColorIndicator)

        // All sub-sections of every channel are merged into one list, rebuilt on each child bind.
        // Because matching is by name across this list, if two groups both hold a sub-section
        // named "Sport", the first channel's entry supplies the styling for both.
        val resorts = mutableListOf<Channel>()
        channels.forEach {
            val childResorts = it.ressorts ?: mutableListOf()
            resorts.addAll(childResorts)
        }

        val channel = resorts.find { it.name?.equals(titleView.text.toString(), ignoreCase = true) == true }
        if (channel != null) {
            titleView.setTextColor(channel.color?.let { Color.parseColor(it) } ?: ContextCompat.getColor(childView.context, R.color.dialog_ressort_text))
            // The strip takes the color of the channel at this group position, not the matched
            // entry's color, so every child shows its parent's color. This needs the channel list
            // order to line up with the group positions.
            colorIndicatorView.setBackground(ColorDrawable(channels[groupPosition].color?.let { Color.parseColor(it) } ?: ContextCompat.getColor(titleView.context, R.color.background_sections)))

            // Main sub-sections use the bold font at 16sp and the others the medium font at 15sp;
            // rows with no match fall back to the regular font at 15sp.
            if (channel.isMain) {
                titleView.setTypeface(titleView.context.resources.getFont(R.font.mabry_bold_pro), Typeface.BOLD)
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            }
            else {
                titleView.setTypeface(titleView.context.resources.getFont(R.font.mabry_medium_pro), Typeface.NORMAL)
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
            }
        } else {
            titleView.setTypeface(titleView.context.resources.getFont(R.font.mabry_regular_pro), Typeface.NORMAL)
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
            titleView.setTextColor(ContextCompat.getColor(childView.context, R.color.dialog_ressort_text))
        }

        return childView
    }
}
