/*
 * Serializable data model for a consent-change payload: one identity pair carrying a list of
 * consent events, each a set of boolean flags with a modification time.
 */
package com.mirelia.core.model.patron.datalake

import kotlinx.serialization.Serializable

/**
 * The field pianoId is nullable, so the generated serializer accepts null there, and the data list
 * may be empty.
 */
@Serializable
data class DatalakeConsentBody(
    val anonymId: String,
    val pianoId: String?,
    val data: List<DatalakeConsentChangedEvent>
) {
    /**
     * Purpose flags jump from 10 to 25, and modifiedAt stays an unparsed String.
     */
    @Serializable
    data class DatalakeConsentChangedEvent(
        val faktorPurpose1: Boolean,
        val faktorPurpose2: Boolean,
        val faktorPurpose3: Boolean,
        val faktorPurpose4: Boolean,
        val faktorPurpose5: Boolean,
        val faktorPurpose6: Boolean,
        val faktorPurpose7: Boolean,
        val faktorPurpose8: Boolean,
        val faktorPurpose9: Boolean,
        val faktorPurpose10: Boolean,
        val faktorPurpose25: Boolean,
        val faktorPurpose26: Boolean,
        val faktorPurpose27: Boolean,
        val faktorPurpose28: Boolean,
        val faktorPurpose29: Boolean,
        val faktorPurpose30: Boolean,
        val faktorPurpose31: Boolean,
        val faktorVendorGA: Boolean,
        val faktorOrganizationMireLia: Boolean,
        val modifiedAt: String
    )
}
