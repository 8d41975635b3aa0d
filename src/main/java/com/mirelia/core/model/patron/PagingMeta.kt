/*
 * Serializable paging details; each field defaults to null when absent from decoded input.
 */
package com.mirelia.core.model.patron

import kotlinx.serialization.Serializable

@Serializable
data class PagingMeta(
    val resultCount: Int? = null,
    val currentPage: Int? = null,
    val nextPage: Int? = null
)
