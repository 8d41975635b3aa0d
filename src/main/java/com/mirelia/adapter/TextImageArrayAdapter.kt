/*
 * Feeds a navigation menu list. Entries named "divider" become a bare View whose background is the
 * entry's icon, sized to the divider_height dimension. Every other entry uses the standard
 * ArrayAdapter row with its icon set as the left compound drawable of text1. Reporting two view
 * types keeps the two kinds of rows in separate recycling pools.
 */
package com.mirelia.adapter

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.ArrayAdapter
import android.widget.TextView
import com.mirelia.R
import com.mirelia.core.model.NavMenuItem

class TextImageArrayAdapter(context: Activity, layoutRes : Int, private val navMenu: ArrayList<NavMenuItem>) : ArrayAdapter<NavMenuItem>(context, layoutRes, android.R.id.text1,navMenu) {

    override fun getView(position : Int, convertView : View?, parent: ViewGroup): View {
        val item = navMenu[position]
        if ( getItemViewType(position) == 0 ) {
            // The divider row ignores convertView and builds a new view on every call.
            val view  = View(parent.context)
            // Throws if a divider entry has no menuIcon.
            view.setBackgroundResource(item.menuIcon!!)
            view.layoutParams = AbsListView.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, parent.context.resources.getDimensionPixelSize(R.dimen.divider_height))
            return view
        } else {
            val view = super.getView(position, convertView, parent)
            val icon: Int = navMenu[position].menuIcon!!
            val text = view.findViewById<TextView>(android.R.id.text1)
            text.setCompoundDrawablesWithIntrinsicBounds(icon,0,0,0)
            return view
        }
    }

    override fun getViewTypeCount(): Int {
        return 2
    }

    override fun getItemViewType(position: Int): Int {
        // An exact match on the name "divider" selects type 0; every other name is type 1.
        return if (navMenu[position].menuName == "divider") 0
        else 1
    }

}
