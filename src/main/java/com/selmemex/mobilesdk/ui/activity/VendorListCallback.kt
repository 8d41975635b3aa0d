/*
 * Counterpart to the configuration callback. A non-null vendor list marks the list loaded, is
 * stored in the consent helper, refreshes consent, and builds the screen's views only if the
 * configuration flag is already set. A null list only logs the error and leaves the flag false.
 */
package com.selmemex.mobilesdk.ui.activity

import app.consent.ConsentHelper
import app.consent2.logSevere
import com.selmemex.mobilesdk.Error
import com.selmemex.mobilesdk.lrcallbacks.LRGlobalVendorListCallback
import com.selmemex.mobilesdk.model.VendorList
import kotlin.jvm.internal.Ref

internal class VendorListCallback(
    private val vendorListLoaded: Ref.BooleanRef,
    private val configLoaded: Ref.BooleanRef,
    private val screen: ParentHomeScreen,
) : LRGlobalVendorListCallback {
    override fun invoke(
        globalVendorList: VendorList?,
        error: Error?,
    ) {
        if (globalVendorList != null) {
            vendorListLoaded.element = true
            ConsentHelper.setVendorList(globalVendorList)
            ConsentHelper.refreshConsent()

            if (configLoaded.element) {
                screen.setupViews()
            }
        } else {
            logSevere(this, "Get globalVendorList error: $error")
        }
    }
}
