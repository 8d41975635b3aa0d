/*
 * Open generic group holding a title and a fixed child list; itemCount is the size of that list.
 */
package com.selmemex.mobilesdk.ui.expandablelist.model

/**
 * A group of an expandable list: its title and the child items shown when it is expanded.
 */
open class ExpandableGroup<T>(
    val title: String?,
    val items: List<T>
) {
    val itemCount: Int
        get() = items.size
}
