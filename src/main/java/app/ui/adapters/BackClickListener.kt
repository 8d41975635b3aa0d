/*
 * Callback contract for a back action and two boolean consent-state changes.
 */
package app.ui.adapters

interface BackClickListener {
    fun onBackClick()
    fun onConsentStateChanged(hasConsent: Boolean)
    fun onLegIntStateChanged(hasConsent: Boolean)
}
