/*
 * Binds a comments menu item to a badge layout that shows the comment count. Init hides the item
 * when the comment info is missing or disabled, or lacks commenting or answering. It inflates
 * menu_badge as the action view only once, copies the item's icon into it and shows the count,
 * which is 0 without info. When an activity is given, a tap is passed to onOptionsItemSelected and
 * a long press toasts the title or a notice that comments are disabled.
 */
package com.mirelia.util

import android.app.Activity
import android.view.MenuItem
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.mirelia.R
import com.mirelia.core.model.deepsea.ContentItem

class BadgeHelper {
    companion object {
        fun init(
            activity: Activity?,
            menuItem: MenuItem?,
            commentInfo: ContentItem.CommentInfo?,
            mayReadComments: Boolean? = null) {

            if (menuItem == null) return

            val clickDrawable = menuItem.icon
            val countText = commentInfo?.count ?: 0
            // Comments count as disabled when the info is null, its disabled flag is set, or
            // either enable flag is false; for example, enableCommenting true with enableAnswering
            // false still hides the item.
            val commentsDisabled = (commentInfo == null) || (commentInfo.disabled or !(commentInfo.enableCommenting and commentInfo.enableAnswering))

            if (menuItem.actionView == null) {
                menuItem.setActionView(R.layout.menu_badge)
            }

            menuItem.isVisible = !commentsDisabled
            val badgeLayout = menuItem.actionView as FrameLayout
            val textView = badgeLayout.findViewById<TextView>(R.id.menu_badge_count)
            val imageView = badgeLayout.findViewById<ImageView>(R.id.menu_badge_icon)
            if (clickDrawable != null) {
                imageView.setImageDrawable(clickDrawable)
            }
            if (activity != null) {
                badgeLayout.setOnClickListener { activity.onOptionsItemSelected(menuItem) }
                badgeLayout.setOnLongClickListener {
                    if (!commentsDisabled) {
                        Toast.makeText(activity, menuItem.title, Toast.LENGTH_SHORT).show()
                    } else {
                        Toast.makeText(activity, "Kommentare sind deaktiviert", Toast.LENGTH_SHORT).show()
                    }
                    true
                }
            }
            textView.text = countText.toString()
        }
    }

}
