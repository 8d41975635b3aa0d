/*
 * Delivers a VendorList or an Error; both parameters are nullable.
 */
package com.selmemex.mobilesdk.lrcallbacks

import com.selmemex.mobilesdk.Error
import com.selmemex.mobilesdk.model.VendorList

fun interface LRGlobalVendorListCallback {
    operator fun invoke(vendorList: VendorList?, error: Error?)
}
