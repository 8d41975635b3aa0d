package com.selmemex.mobilesdk.model

interface LRVendorDisclosuresCallback {
    operator fun invoke(disclosures: List<Disclosure>)
}
