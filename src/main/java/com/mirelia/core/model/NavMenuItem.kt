/*
 * Describes one navigation menu entry with optional title, icon and dark flag.
 */
package com.mirelia.core.model

class NavMenuItem(
    var title: String? = null,
    var menuName: String?,
    var menuIcon: Int?,
    var dark: Boolean? = false,
    var isShowActionButtons: Boolean = false
) {
    /**
     * Set after construction only, since it is not a constructor parameter.
     */
    var isCheckable = true

    override fun toString(): String {
        return menuName?.toString() ?: "None"
    }
}
