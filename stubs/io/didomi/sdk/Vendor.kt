// Stand-in for the Didomi consent SDK (io.didomi.sdk:android), not served by any registry: a configured vendor
// and the purposes it needs (by consent, and by legitimate interest).
package io.didomi.sdk

class Vendor(
    val id: String,
    val purposeIds: Set<String>,
    val legIntPurposeIds: Set<String>,
)
