/*
 * Serializable model holding one boolean flag, which decodes as true when absent.
 */
package com.mirelia.core.model.patron.contentitem.content

import kotlinx.serialization.Serializable

@Serializable
data class PremiumLimit(
    val limit: Boolean = true,
)
