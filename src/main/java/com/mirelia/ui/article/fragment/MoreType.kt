/*
 * Declares two constants, More and Recommended, as MoreType values.
 */
package com.mirelia.ui.article.fragment

enum class MoreType {
    More, Recommended
}
