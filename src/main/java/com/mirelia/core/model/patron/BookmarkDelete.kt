/*
 * Serializes a list of string bookmark ids as one object under the key ids.
 */
package com.mirelia.core.model.patron

import kotlinx.serialization.Serializable

@Serializable
data class BookmarkDelete(
    val ids: List<String>
)
