/*
 * Lists the kinds of content block. Blocks of kind NONE are dropped during conversion, and each
 * other kind maps to an article type or flex module.
 */
package com.mirelia.core.wrapper.content

enum class ContentType {
    NONE,
    PARAGRAPH,
    TITLE,
    FREE_HTML,
    IMAGE,
    FACTBOX,
    INLINE_GALLERY,
    TABLE,
    QUOTE,
    VIDEO,
    SUB_HEAD,
    DOWNLOAD,
    PREMIUM_LIMIT,
    INTERVIEW,
    QUESTION,
    ANSWER,
    RELATION,
    SOCIAL_MEDIA_OEMBED,
    PODCAST
}
