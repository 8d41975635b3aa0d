/*
 * Validity periods for Product entries; NONE is used by the entries with an empty sku.
 */
package com.mirelia.core.model.iab

enum class ProductValidTime {
    YEAR, Month, DAY, NONE
}
