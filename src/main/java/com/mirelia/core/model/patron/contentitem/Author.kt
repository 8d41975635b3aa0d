/*
 * Holds author details for kotlinx serialization; every field may be absent, and canBeFollowed
 * then defaults to false.
 */
package com.mirelia.core.model.patron.contentitem

import kotlinx.serialization.Serializable

@Serializable
data class Author(
    val name: String? = null,
    val image: String? = null,
    val authorId: String? = null,
    val email: String? = null,
    val description: String? = null,
    val canBeFollowed: Boolean = false
)
