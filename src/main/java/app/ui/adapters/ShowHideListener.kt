/*
 * Callback reporting a show or hide request for a list identified by an integer.
 */
package app.ui.adapters

interface ShowHideListener {
    fun onShowHideList(sectionList: Int)
}
