// Stand-in for the Smart AdServer display SDK (com.smartadserver.android:smart-display-sdk), not served by any
// registry: where an ad would be requested (site, page, format, targeting).
package com.smartadserver.android.library.model

data class SASAdPlacement(
    val siteId: Long,
    val pageName: String,
    val formatId: Long,
    val keywordTargeting: String?,
    val supplyChainObjectString: String?,
    val isMaster: Boolean,
)
