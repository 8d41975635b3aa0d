/*
 * Serializable search response pairing optional paging metadata with result items, both null when
 * their keys are absent.
 */
package com.mirelia.core.model.patron

import kotlinx.serialization.Serializable

@Serializable
data class Search(
    val meta: PagingMeta? = null,
    val results: List<ContentItem>? = null
)
