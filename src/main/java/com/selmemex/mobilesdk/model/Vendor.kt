/*
 * Vendor is a serializable record of one vendor's declared purposes, features, policy link and
 * storage disclosures, plus derived flags that classify it by id range; getDisclosures looks up
 * the vendor's disclosures off the main thread and hands them to a callback on the main
 * dispatcher.
 */
package com.selmemex.mobilesdk.model

import app.consent.ConsentManager2
import app.consent2.logSevere
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.Serializable

@Serializable
data class Vendor(
    var id: Int,
    var name: String? = null,
    var purposes: List<Int>? = null,
    var legIntPurposes: List<Int>? = null,
    var flexiblePurposes: List<Int>? = null,
    var specialPurposes: List<Int>? = null,
    var features: List<Int>? = null,
    var specialFeatures: List<Int>? = null,
    var policyUrl: String? = null,
    var disclosures: List<com.selmemex.mobilesdk.model.Disclosure>? = null,
    var deviceStorageDisclosureUrl: String? = null,
    var usesNonCookieAccess: Boolean? = null,
    var usesCookies: Boolean? = null,
    var cookieRefresh: Boolean? = null,
    var cookieMaxAgeSeconds: Long? = null,
    var overflow: Overflow? = null
) {
    /**
     * The no-argument form fills name and policyUrl with empty strings and the six purpose and
     * feature lists with empty lists instead of null; the remaining fields stay null.
     */
    constructor() : this(
        0,
        "",
        emptyList(),
        emptyList(),
        emptyList(),
        emptyList(),
        emptyList(),
        emptyList(),
        "",
        null,
        null,
        null,
        null,
        null
    )

    // Custom vendors carry ids above 10000
    val isCustom: Boolean
        get() = id > 10000

    /**
     * Every id above 20000 is also above 10000, so such a vendor counts as custom too; for
     * example, id 20005 gives true for both flags.
     */
    val isFromATPList: Boolean
        get() = id > 20000

    /**
     * Only custom ids are shifted down: 10042 becomes 42, 20005 becomes 10005, and 500 stays 500.
     */
    val idForTCString: Int
        get() = if (isCustom) this.id - 10000 else this.id

    /**
     * The callback receives an empty list both when the lookup returns null and when it throws.
     */
    fun getDisclosures(callback: LRVendorDisclosuresCallback) {
        CoroutineScope(Dispatchers.Main).launch {
            try {
                // The lookup runs on the IO dispatcher, and the result comes back to the Main
                // dispatcher before the callback is invoked.
                val disclosures = withContext(Dispatchers.IO) {
                    ConsentManager2.instance.getDisclosures(id)
                }
                callback.invoke(disclosures ?: emptyList())
            } catch (e: Exception) {
                logSevere(this, e.localizedMessage)
                callback.invoke(emptyList())
            }
        }
    }
}
