/*
 * Serializable holder for an HTML string paired with optional ConsentDetails.
 */
package com.mirelia.core.model.patron.contentitem.content

import com.mirelia.core.model.patron.contentitem.ConsentDetails
import kotlinx.serialization.Serializable

/**
 * Both fields default to null, so either may be missing when decoding.
 */
@Serializable
data class FreeHtml(

    val freeHtml: String? = null,
    val consent: ConsentDetails? = null,

) {

}
