/*
 * Serializable author page holding paging metadata, the author and content results; every field
 * defaults to null, so absent keys still decode.
 */
package com.mirelia.core.model.patron

import com.mirelia.core.model.patron.contentitem.Author
import kotlinx.serialization.Serializable

@Serializable
data class AuthorPage(
    val meta: PagingMeta? = null,
    val author: Author? = null,
    val results: List<ContentItem>? = null
)
