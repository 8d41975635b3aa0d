/*
 * Distinguishes the two kinds of shareable content, articles and page crops.
 */
package com.valtalia.enews.sharing

enum class SharingContentType {
    ARTICLE, PAGE_CROP
}
