/*
 * Holds a click event's name, category, action and label, with an optional content item; data
 * class equality compares all five.
 */
package com.mirelia.core.manager

import com.mirelia.core.model.deepsea.IContentItem

data class FirebaseClickEvent(
        val eventName: String,
        val eventCategory: String,
        val eventAction: String,
        val eventLabel: String,
        val contentItem: IContentItem?
)
