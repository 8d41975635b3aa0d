/*
 * Catalogs each purchasable product with its store SKU, term id, access type, billing type and
 * validity period, and finds a product by its SKU through a lookup map built from all entries.
 */
package com.mirelia.core.iab

import com.android.billingclient.api.BillingClient
import com.mirelia.core.iab.AccessType.*
import com.mirelia.core.iab.ProductValidTime.*

enum class Product(var sku: String, val termId : String? = null ,val accessType: AccessType, val skuType: String? = BillingClient.SkuType.SUBS, val validTime : ProductValidTime? = ProductValidTime.NONE) {
    // Naming validTime skips skuType, so these entries keep the subscription default.
    POCKET_ANNUALLY("com.mirelia.pocket.annual2022", "TMPECUPX3FT0", Both, validTime = ProductValidTime.YEAR),
    PAID_CONTENT("com.mirelia.digital2021", "TMEFAYKU3JHV", Premium, validTime = Month ),
    POCKET("com.mirelia.pocket2021", "TMJPZQX051N7", Both, validTime = Month),
    DAY_PASS("premium_tagespass_neu","TMWQMMSBPX5K", Premium, "inapp", DAY),

    // Test products
    DIGITAL_TEST_POCKET("",null, Both),
    PRINT_TEST_POCKET("", null, Both),
    TEST_ABO("", null, Premium),

    // outdated
    PAID_CONTENT_OLD("com.mirelia.digital","TM6IOR7NTXE5" , Premium, validTime = Month),
    POCKET_OLD("com.mirelia.pocket", "TM2QDQ1TE4BP", Both, validTime = Month),

    // in app products
    SINGLE_EPAPER("", null, SingleEpaper, "inapp");

    companion object {
        /**
         * The map is built once, so later changes to the mutable sku are not seen; entries sharing
         * an SKU collapse, and associateBy keeps the last one declared.
         */
        private val skuMap = values().associateBy { it.sku }
        /**
         * Returns null for an SKU no entry has.
         */
        fun getBySku(sku: String) = skuMap[sku]
    }
}
