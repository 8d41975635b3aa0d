/*
 * A single-method callback, so callers can pass a Kotlin lambda.
 */
package app.ui.adapters

/**
 * Told when the user opens or closes one of the lists of a vendors or purposes screen.
 */
fun interface ExpandListener {
    fun onShowHideList(listIndex: Int)
}
