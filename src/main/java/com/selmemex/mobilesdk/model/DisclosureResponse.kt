/*
 * Wraps the disclosure list, where both the list and its entries may be null.
 */
package com.selmemex.mobilesdk.model

import kotlinx.serialization.Serializable

@Serializable
data class DisclosureResponse(val disclosures: List<Disclosure?>?)
