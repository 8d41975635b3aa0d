/*
 * Holds the vendor list as decoded, with entries in maps keyed by id strings. parseVendorList
 * copies those entries into plain lists, which are what the screens read. The list fields and id
 * are transient, so they never travel through JSON.
 */
package com.selmemex.mobilesdk.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * The global vendor list as served (IAB TCF v2: maps keyed by id) and as stored (the lists).
 */
@Serializable
class VendorList {
    var gvlSpecificationVersion: Int? = null
    var vendorListVersion: Int? = null
    var tcfPolicyVersion: Int? = null
    var lastUpdated: String? = null
    /**
     * Never decoded or encoded, so it stays null until code sets it.
     */
    @Transient
    var id: Int? = null

    var purposes: Map<String, Purpose>? = null
    var specialPurposes: Map<String, SpecialPurpose>? = null
    var features: Map<String, Feature>? = null
    var specialFeatures: Map<String, SpecialFeature>? = null
    var stacks: Map<String, Stack>? = null
    var vendors: Map<String, Vendor>? = null

    /**
     * The lists are lost on every serialization round trip. Rebuild them with parseVendorList
     * after decoding.
     */
    @Transient
    var purposesList: List<Purpose>? = null
    @Transient
    var specialPurposesList: List<SpecialPurpose>? = null
    @Transient
    var featuresList: List<Feature>? = null
    @Transient
    var specialFeaturesList: List<SpecialFeature>? = null
    @Transient
    var stacksList: List<Stack>? = null
    @Transient
    var vendorsList: List<Vendor>? = null

    /**
     * Fills the lists from the maps the server sends.
     */
    fun parseVendorList() {
        // A null map keeps the existing list instead of clearing it. Lists follow the map's
        // iteration order and are not sorted by id.
        purposesList = purposes?.values?.toList() ?: purposesList
        specialPurposesList = specialPurposes?.values?.toList() ?: specialPurposesList
        featuresList = features?.values?.toList() ?: featuresList
        specialFeaturesList = specialFeatures?.values?.toList() ?: specialFeaturesList
        stacksList = stacks?.values?.toList() ?: stacksList
        vendorsList = vendors?.values?.toList() ?: vendorsList
    }
}
