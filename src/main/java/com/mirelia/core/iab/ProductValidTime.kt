/*
 * Enumerates how long a product stays valid; NONE is the default Product uses.
 */
package com.mirelia.core.iab

enum class ProductValidTime {
    YEAR, Month, DAY, NONE
}
