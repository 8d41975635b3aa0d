/*
 * Names three plain constants: Article, Gallery and SwipeArticle.
 */
package com.mirelia.adapter

enum class OpenArticle {
    Article,
    Gallery,
    SwipeArticle
}
