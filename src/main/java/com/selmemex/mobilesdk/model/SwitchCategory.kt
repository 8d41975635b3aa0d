/*
 * Holds one switchable row of a list, with its on/off state kept in the mutable isTurned.
 */
package com.selmemex.mobilesdk.model

/**
 * A row with a switch of the vendor details and disclosure lists: a purpose, feature or vendor
 * (listOf tells which list it belongs to) and whether it is switched on.
 */
class SwitchCategory(
    itemId: Int,
    val name: String?,
    iconName: Int,
    var isTurned: Boolean,
    isSwitch: Boolean,
    listOf: Int,
    val isLocked: Boolean = false
) {
    val id: Int = itemId
    val iconResource: Int = iconName
    val showSwitch: Boolean = isSwitch
    /**
     * type keeps the list code passed as listOf. Example: type 101 with id 30 is not custom, while
     * type 97 with id 30 is.
     */
    val type: Int = listOf

    /** Custom items carry ids above the IAB ranges (purposes above 24, vendors above 10000). */
    val isCustom: Boolean
        get() = if (type == 101 || type == 102) id > 10000 else id > 24
}
