/*
 * Callbacks a ressort fragment uses to set the bottom-nav selection, action bar title and custom
 * app bar, and to fetch the toolbar.
 */
package com.mirelia.base.ui.listener

import androidx.appcompat.widget.Toolbar

interface RessortFragmentListener {
    fun setBottomNavItemSelected(childItemName: String?)
    fun setActionbarTitle(ressortTitle: String?)
    fun showCustomAppBar(show: Boolean, title: String?, showMenu: Boolean)
    fun getToolbar(): Toolbar?
}
