/*
 * Decodes a TC string core segment lazily: each property reads its field from the bit buffer on
 * every access, and nothing is cached. Header fields sit at fixed offsets. The publisher offsets
 * form a chain of getters, each recomputed from the fields before it: the vendor section end, the
 * 16-bit custom count, the custom encoding flag, the custom purposes and then the restrictions.
 * Range-encoded sections are measured through VendorIdEncoding and Encoder2, so every later offset
 * depends on what those return.
 */
package tcstring.v2

import app.consent2.Encoder2
import app.consent2.VendorIdEncoding
import com.selmemex.mobilesdk.tcstring.core.PublisherRestrictionEntry
import com.selmemex.mobilesdk.util.Instant
import consent.tcstring.BitWriter

/**
 * The only state is bits, so each read of a property that depends on offsets, such as
 * publisherRestrictions, repeats the whole chain of offset computations.
 */
class CoreSegmentDecoder(private val bits: BitWriter) : CoreSegment {

    /**
     * The publisher section begins after a 16-bit count field that follows the vendor section.
     */
    private val publisherSectionStart: Int
        get() = this.vendorSectionEnd + 16

    // The vendor section starts at bit 230; its length depends on the encoding type
    private val vendorSectionEnd: Int
        get() {
            // For range encoding the section length is recomputed from the decoded vendor ids,
            // because the header count at bit 213 is only a bit-field length in that case.
            val rangeCount = if (this.isVendorRangeEncoded) {
                val vendors = this.vendorConsents
                val defaultConsent = VendorIdEncoding.toRanges(vendors)

                Encoder2.coerceMaxId(vendors, defaultConsent)
            } else {
                this.vendorRangeCount
            }

            // Offset 230 is the first bit after the vendor count and the encoding flag at 229.
            return 230 + rangeCount
        }

    private val restrictionsStart: Int
        get() {
            // Same length rule as the vendor section, measured from the bit after the publisher
            // encoding flag.
            val pubCustomCount = (if (this.isPublisherCustomRangeEncoded) {
                val purposes = this.publisherCustomPurposes
                val defaultConsent = VendorIdEncoding.toRanges(purposes)

                Encoder2.coerceMaxId(purposes, defaultConsent)
            } else {
                this.publisherCustomCount
            }) + this.publisherCustomStart

            // The result is the absolute offset of the 12-bit restriction entry count.
            return pubCustomCount
        }

    /**
     * Example: a 500-bit vendor bit field ends the vendor section at 730, the custom count fills
     * bits 730 to 745, the encoding flag sits at 746 and custom purposes start at 747.
     */
    private val publisherCustomStart: Int
        get() = this.publisherSectionStart + 1

    /**
     * Bits 213 to 228 hold the count that bounds a bit-field vendor section.
     */
    val vendorRangeCount: Int
        get() = bits.getInt(213, 16)

    /**
     * True selects range encoding for vendors, false selects a bit field.
     */
    val isVendorRangeEncoded: Boolean
        get() = bits.getBit(229)

    /**
     * Read at the vendor section end, so its position depends on the vendor encoding and content.
     */
    val publisherCustomCount: Int
        get() = bits.getInt(this.vendorSectionEnd, 16)

    val isPublisherCustomRangeEncoded: Boolean
        get() = bits.getBit(this.publisherSectionStart)

    override fun toByteArray(): ByteArray = bits.toByteArray()

    /**
     * Timestamps come first: created is 36 bits from bit 6 and updated is 36 bits from bit 42, so
     * cmpId starts at 78.
     */
    override val cmpId: Int
        get() = bits.getInt(78, 12)

    override val cmpVersion: Int
        get() = bits.getInt(90, 12)

    override val consentScreen: Int
        get() = bits.getInt(102, 6)

    /**
     * Two six-bit characters occupy bits 108 to 119.
     */
    override val consentLanguage: String
        get() = bits.getSixBitString(108, 12).toLowerCase()

    override val vendorListVersion: Int
        get() = bits.getInt(120, 12)

    override val tcfPolicyVersion: Int
        get() = bits.getInt(132, 6)

    override val created: Instant
        get() = bits.getInstantFromEpoch(6, 36)

    override val updated: Instant
        get() = bits.getInstantFromEpoch(42, 36)

    override val publisherCountryCode: String
        get() = bits.getSixBitString(201, 12).toUpperCase()

    override val isServiceSpecific: Boolean
        get() = bits.getBit(138)

    override val isUseNonStandardStacks: Boolean
        get() = bits.getBit(139)

    /**
     * Bits 152 to 175 map to purposes 1 to 24, for example bit 154 set gives purpose 3.
     */
    override val purposesConsent: Set<Int>
        get() = (152 until 176).filter { bits.getBit(it) }.map { it + 1 - 152 }.toSet()

    override val publisherCustomPurposes: Set<Int>
        get() {
            val start = this.publisherCustomStart

            // In a bit field, offsets are taken relative to start, so the first custom bit gives
            // id 1; the bit count itself is read at vendorSectionEnd.
            return if (this.isPublisherCustomRangeEncoded) {
                VendorIdEncoding.readRangeEncoded(start, bits)
            } else {
                (start until (start + this.publisherCustomCount)).filter { bits.getBit(it) }.map { it + 1 - start }.toSet()
            }
        }

    /**
     * Every restriction offset depends on the vendor and custom purpose lengths being decoded
     * first. Bounds are checked against the whole byte length, so trailing padding bits count as
     * readable.
     */
    override val publisherRestrictions: Set<PublisherRestrictionEntry> get() {
        val entries = HashSet<PublisherRestrictionEntry>()
        var startOffset = this.restrictionsStart
        val bitLength = bits.toByteArray().size * 8
        // A 12-bit entry count; zero gives an empty set.
        val numEntries = bits.getInt(startOffset, 12)
        startOffset += 12
        repeat(numEntries) {
            // Each entry header is 6 purpose bits, 2 type bits and 12 range count bits, which is
            // 20 bits.
            require(startOffset + 20 <= bitLength) { "Publisher restriction entries exceed TC string length" }
            val purpose = bits.getInt(startOffset, 6)
            startOffset += 6
            val type = bits.getInt(startOffset, 2)
            startOffset += 2
            val numRanges = bits.getInt(startOffset, 12)
            startOffset += 12
            // Each entry gets a fresh set, so entries never share vendor ids.
            val vendors: MutableSet<Int> = mutableSetOf()

            repeat(numRanges) {
                // Each entry is either a single vendor id or an inclusive start..end range
                require(startOffset + 17 <= bitLength) { "Publisher restriction ranges exceed TC string length" }
                // getBit(startOffset++) reads the flag and advances by one bit, so a single id
                // takes 17 bits and a range takes 33.
                val isRange = bits.getBit(startOffset++)
                val startVendorId = bits.getInt(startOffset, 16)

                startOffset += 16

                if (isRange) {
                    require(startOffset + 16 <= bitLength) { "Publisher restriction ranges exceed TC string length" }
                    val endVendorId = bits.getInt(startOffset, 16)

                    (startVendorId..endVendorId).forEach { vendors.add(it) }

                    startOffset += 16
                } else {
                    vendors.add(startVendorId)
                }
            }

            // Duplicate entries collapse in the HashSet if PublisherRestrictionEntry defines
            // equality.
            entries.add(PublisherRestrictionEntry(purpose, type, vendors))
        }
        return entries
    }

    override val purposesLiTransparency: Set<Int>
        get() = (176 until 200).filter { bits.getBit(it) }.map { it + 1 - 176 }.toSet()

    /**
     * Bit 200 lies between the legitimate interest bits 176 to 199 and the country code at 201.
     */
    override val isPurposeOneTreatment: Boolean
        get() = bits.getBit(200)

    /**
     * Example: a bit-field count of 4 with bits 230 and 232 set gives vendors 1 and 3.
     */
    override val vendorConsents: Set<Int>
        get() = if (this.isVendorRangeEncoded) {
            // Range entries start right after the encoding flag at bit 229.
            VendorIdEncoding.readRangeEncoded(230, bits)
        } else {
            (230 until (230 + this.vendorRangeCount))
                .filter { bits.getBit(it) }
                .map { it + 1 - 230 }
                .toSet()
        }

    /**
     * Bits 140 to 151 map to special features 1 to 12.
     */
    override val specialFeatureOptIns: Set<Int>
        get() = (140 until 152).filter { bits.getBit(it) }.map { it + 1 - 140 }.toSet()
}
