package com.selmemex.mobilesdk

/**
 * Told each time the IAB or the custom TC string changes.
 */
interface LRConsentStringUpdateCallback {
    fun vendorStringUpdated(consentString: String)
    fun customVendorStringUpdated(consentString: String)
}
