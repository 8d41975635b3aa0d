/*
 * Data for one expandable group: a named category with an icon, whose name and child descriptions
 * also go to the ExpandableGroup base; by default its lists are empty and its flags false.
 */
package com.selmemex.mobilesdk.model

import com.selmemex.mobilesdk.ui.expandablelist.model.ExpandableGroup

data class Category(
    val name: String,
    val iconResource: Int,
    val childItems: List<Description>,
    val noticeList : MutableList<ConsentNotice> = mutableListOf(),
    val isAudit: Boolean = false,
    val isExpanded : Boolean = false,
    val isStack: Boolean = false,
    val stackDetailsList : MutableList<Category> = mutableListOf()
    ): ExpandableGroup<Description>(name,childItems)
