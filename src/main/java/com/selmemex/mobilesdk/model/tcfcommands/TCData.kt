/*
 * Answer shapes for getTCData. Every TCData field is optional and defaults to null, and the nested
 * classes hold boolean maps keyed by id strings.
 */
package com.selmemex.mobilesdk.model.tcfcommands

/**
 * The __tcfapi getTCData answer (IAB TCF v2 TCData).
 */
data class TCData(
    val tcString: String? = null,
    val tcfPolicyVersion: Int? = null,
    val cmpId: Int? = null,
    val cmpVersion: Int? = null,
    val gdprApplies: Boolean? = null,
    val eventStatus: String? = null,
    val cmpStatus: String? = null,
    val listenerId: Int? = null,
    val isServiceSpecific: Boolean? = null,
    val useNonStandardStacks: Boolean? = null,
    val publisherCC: String? = null,
    val purposeOneTreatment: Boolean? = null,
    val outOfBand: OutOfBand? = null,
    val purpose: PairConsents? = null,
    val vendor: PairConsents? = null,
    val specialFeatureOptIns: Map<String, Boolean>? = null,
    val publisher: Publisher? = null,
    val publisherTC: String? = null,
    val addtlConsent: String? = null
)

/**
 * Out-of-band allowed and disclosed vendor flags, keyed by vendor id as a string.
 */
data class OutOfBand(
    val allowedVendors: Map<String, Boolean>,
    val disclosedVendors: Map<String, Boolean>
)

/**
 * Consent and legitimate-interest flags keyed by id string. The same shape serves purposes,
 * vendors and publisher custom purposes.
 */
data class PairConsents(
    val consents: Map<String, Boolean>,
    val legitimateInterests: Map<String, Boolean>
)

/**
 * publisherRestrictions maps a purpose id to a map from vendor id to restriction type.
 */
data class Publisher(
    val publisherConsents: Map<String, Boolean>,
    val publisherLegitimateInterests: Map<String, Boolean>,
    val publisherCustomConsents: PairConsents,
    val publisherRestrictions: Map<String, Map<String, Int>>
)
