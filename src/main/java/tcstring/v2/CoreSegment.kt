/*
 * A read-only view of a TCF v2 core segment: its header fields, its purpose, feature and vendor id
 * sets, its publisher restrictions, and the raw bytes.
 */
package tcstring.v2

import com.selmemex.mobilesdk.tcstring.core.PublisherRestrictionEntry
import com.selmemex.mobilesdk.util.Instant

/**
 * Segment wrapper class that contains fixed fields for every TC String.
 *
 * This class interface describes common fields for all TC Strings.
 */
interface CoreSegment {

    /** Raw bits of the TC String as bytes. */
    fun toByteArray(): ByteArray

    /**
     * Identity of the consent management platform that last wrote the string, read as a 12-bit
     * field.
     */
    val cmpId: Int
    /**
     * In CoreSegmentDecoder these four values are unsigned integers read as 12, 6, 12 and 6 bits.
     */
    val cmpVersion: Int
    val consentScreen: Int
    val consentLanguage: String
    val vendorListVersion: Int
    val tcfPolicyVersion: Int

    val created: Instant
    val updated: Instant

    /**
     * CoreSegmentDecoder returns this upper-cased and consentLanguage lower-cased, both as two
     * six-bit characters.
     */
    val publisherCountryCode: String
    val isServiceSpecific: Boolean

    /**
     * Purpose sets hold 1-based ids, so bit offset zero of each bit field maps to id 1.
     */
    val purposesConsent: Set<Int>
    val purposesLiTransparency: Set<Int>
    val specialFeatureOptIns: Set<Int>

    /**
     * Holds the same ids whether the vendor section is bit-field or range encoded.
     */
    val vendorConsents: Set<Int>

    /** Publisher restrictions segment */
    val publisherRestrictions: Set<PublisherRestrictionEntry>
    /**
     * Publisher custom purpose ids are 1-based, like the purpose sets above.
     */
    val publisherCustomPurposes: Set<Int>

    val isUseNonStandardStacks: Boolean
    val isPurposeOneTreatment: Boolean
}
