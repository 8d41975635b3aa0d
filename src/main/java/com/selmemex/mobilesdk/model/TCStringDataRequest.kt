package com.selmemex.mobilesdk.model

import kotlinx.serialization.Serializable

/**
 * The decoded TC string as it is sent with an audit log.
 */
@Serializable
data class TCStringDataRequest(
    val core: CoreTCStringData?,
    val allowedVendors: OOBTCStringData?,
    val disclosedVendors: OOBTCStringData?,
    val publisherTCIAB: PublisherTCStringData?
)
