/*
 * Sort directions for issue queries, each paired with a lowercase order string.
 */
package com.mirelia.epaper.data

enum class EpaperApiSortOrder(val order: String) {
    ASC(order = "asc"),
    DESC(order = "desc"),
}
