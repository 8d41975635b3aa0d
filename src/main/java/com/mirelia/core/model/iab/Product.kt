/*
 * Enum of in-app products, each pairing a store sku with a term id, access type, a "subs" or
 * "inapp" sku type and a validity period. getBySku resolves a sku through a map built once from
 * every entry when the companion object initializes. Lookups only see the sku values present at
 * that moment.
 */
package com.mirelia.core.model.iab

/**
 * This class contains information about all achievable in app purchased items.
 * @param sku is a [String] with the: abohub sku
 */
enum class Product(
        var sku: String,
        val termId: String?,
        val accessType: AccessType,
        val skuType: String,
        val validTime: ProductValidTime,
) {
    POCKET_ANNUALLY("com.mirelia.pocket.annual2022", "TMPECUPX3FT0", AccessType.Both, "subs", ProductValidTime.YEAR),
    PAID_CONTENT("com.mirelia.digital2021", "TMEFAYKU3JHV", AccessType.Premium, "subs", ProductValidTime.Month),
    POCKET("com.mirelia.pocket2021", "TMJPZQX051N7", AccessType.Both, "subs", ProductValidTime.Month),
    DAY_PASS("premium_tagespass_neu", "TMWQMMSBPX5K", AccessType.Premium, "inapp", ProductValidTime.DAY),
    /**
     * This and the other empty-sku entries have a null termId and ProductValidTime.NONE, and they
     * all share the same sku key.
     */
    DIGITAL_TEST_POCKET("", null, AccessType.Both, "subs", ProductValidTime.NONE),
    PRINT_TEST_POCKET("", null, AccessType.Both, "subs", ProductValidTime.NONE),
    TEST_ABO("", null, AccessType.Premium, "subs", ProductValidTime.NONE),
    PAID_CONTENT_OLD("com.mirelia.digital", "TM6IOR7NTXE5", AccessType.Premium, "subs", ProductValidTime.Month),
    POCKET_OLD("com.mirelia.pocket", "TM2QDQ1TE4BP", AccessType.Both, "subs", ProductValidTime.Month),
    SINGLE_EPAPER("", null, AccessType.SingleEpaper, "inapp", ProductValidTime.NONE)
    ;

    companion object {
        /**
         * associateBy keeps the last entry for each key, so a lookup of the shared empty sku
         * returns SINGLE_EPAPER; reassigning sku later does not update this map.
         */
        private val skuMap = values().associateBy { it.sku }

        /**
         * Returns null for any sku that has no entry in the map.
         */
        fun getBySku(sku: String): Product? {
           return skuMap[sku]
        }
    }
}
