/*
 * Single-method callback that receives a list of vendor disclosures, so it can be passed as a
 * Kotlin lambda.
 */
package com.selmemex.mobilesdk.model

fun interface LRVendorDisclosuresCallback {
    operator fun invoke(disclosures: List<Disclosure>)
}
