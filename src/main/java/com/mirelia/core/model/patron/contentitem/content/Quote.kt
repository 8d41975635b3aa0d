/*
 * Serializable quote model of three optional strings; the attribution field reads the quote_attrib
 * key.
 */
package com.mirelia.core.model.patron.contentitem.content

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Quote(
    val quote: String? = null,
    val quotee: String? = null,
    @SerialName("quote_attrib")
    val quoteeAttribute: String? = null,
)
