/*
 * Collects consent field values through chained setters and packs them into bit-level segments: a
 * required core segment and optional vendor and publisher segments. Each setter stores its value
 * and returns the same builder. build() first checks every required field and throws
 * UninitializedFieldException for the first missing one, and only then runs the private segment
 * writers, whose !! dereferences depend on those checks. Each writer sizes a byte array from its
 * bit count rounded up to whole bytes, fills a BitWriter at fixed or running offsets, and wraps it
 * in a segment decoder that TcStringData holds and TcStringEncoder turns into text.
 */
package consent.tcstring

import app.consent2.Encoder2
import app.consent2.VendorIdEncoding
import com.selmemex.mobilesdk.tcstring.core.PublisherRestrictionEntry
import com.selmemex.mobilesdk.util.Instant
import tcstring.publisher.PublisherSegmentDecoder
import tcstring.publisher.PublisherTCEntry
import tcstring.segment.TcSegmentDecoder
import tcstring.v2.CoreSegmentDecoder

class TcStringBuilder {

    /**
     * Fixed at 2 and written into the first 6 bits of the core segment; TcStringDecoder rejects
     * any other version when reading.
     */
    private val version: Int = 2
    /**
     * lateinit instead of nullable, so build() tests isInitialized for these two instants and the
     * language before the core writer reads them.
     */
    private lateinit var consentRecordCreated: Instant
    private lateinit var consentRecordLastUpdated: Instant
    /**
     * Nullable fields stay null until their setter runs; build() treats null as missing for each
     * of them except disclosedVendors, allowedVendors and publisherTC, whose null only leaves
     * their segment out.
     */
    private var cmpId: Int? = null
    private var cmpVersion: Int? = null
    private var consentScreenId: Int? = null
    private lateinit var consentLanguage: String
    private var vendorListVersion: Int? = null
    private var tcfPolicyVersion: Int? = null
    private var isServiceSpecific: Boolean? = null
    private var useNonStandardStacks: Boolean? = null

    private var specialFeaturesOptIn: MutableSet<Int>? = null
    private var purposesConsent: MutableSet<Int>? = null
    private var purposesLITransparency: MutableSet<Int>? = null
    private var purposeOneTreatment: Boolean? = null

    private var publisherCountryCode: String? = null

    /**
     * Stored in ascending id order by their setters, so the range conversion and bit writers see
     * ids from smallest to largest.
     */
    private var vendorsBitField: Set<Int>? = null
    private var vendorLegIntsBitField: Set<Int>? = null
    private var pubRestrictions: Set<PublisherRestrictionEntry>? = null

    private var disclosedVendors: Set<Int>? = null
    private var allowedVendors: Set<Int>? = null
    private var publisherTC: PublisherTCEntry? = null

    fun setConsentRecordCreated(consentRecordCreated: Instant): TcStringBuilder {
        this.consentRecordCreated = consentRecordCreated

        return this
    }

    fun setConsentRecordUpdated(consentRecordUpdated: Instant): TcStringBuilder {
        this.consentRecordLastUpdated = consentRecordUpdated

        return this
    }

    fun setConsentScreenId(consentScreenId: Int): TcStringBuilder {
        this.consentScreenId = consentScreenId

        return this
    }

    fun setTcfPolicyVersion(tcfPolicyVersion: Int): TcStringBuilder {
        this.tcfPolicyVersion = tcfPolicyVersion

        return this
    }

    fun setVendorListVersion(vendorListVersion: Int): TcStringBuilder {
        this.vendorListVersion = vendorListVersion

        return this
    }

    /**
     * sorted() gives an ascending list and toSet() keeps insertion order, so the stored set
     * iterates ascending; e.g. {9, 2, 5} is stored as 2, 5, 9.
     */
    fun setVendorLegIntsBitField(vendorsLegIntBitField: Set<Int>): TcStringBuilder {
        this.vendorLegIntsBitField = vendorsLegIntBitField.sorted().toSet()

        return this
    }

    fun setCmpId(cmpId: Int): TcStringBuilder {
        this.cmpId = cmpId

        return this
    }

    fun setCmpVersion(cmpVersion: Int): TcStringBuilder {
        this.cmpVersion = cmpVersion

        return this
    }

    fun setPurposesLITransparency(purposesLITransparency: Set<Int>): TcStringBuilder {
        // The cast keeps the caller's own set object, so changes the caller makes to it before
        // build() show up in the encoded bits.
        this.purposesLITransparency = purposesLITransparency as MutableSet<Int>

        return this
    }

    fun setUseNonStandardStacks(useNonStandardStacks: Boolean): TcStringBuilder {
        this.useNonStandardStacks = useNonStandardStacks

        return this
    }

    fun setVendorsBitField(vendorsBitField: Set<Int>): TcStringBuilder {
        this.vendorsBitField = vendorsBitField.sorted().toSet()

        return this
    }

    fun setConsentLanguage(consentLanguage: String): TcStringBuilder {
        this.consentLanguage = consentLanguage

        return this
    }

    fun setServiceSpecific(isServiceSpecific: Boolean): TcStringBuilder {
        this.isServiceSpecific = isServiceSpecific

        return this
    }

    fun setPurposeOneTreatment(purposeOneTreatment: Boolean): TcStringBuilder {
        this.purposeOneTreatment = purposeOneTreatment

        return this
    }

    fun setSpecialFeaturesOptIn(specialFeaturesOptIn: Set<Int>): TcStringBuilder {
        this.specialFeaturesOptIn = specialFeaturesOptIn as MutableSet<Int>

        return this
    }

    /**
     * Publisher segment layout: 3-bit type, 24 purpose consent bits, 24 legitimate-interest bits,
     * a 6-bit custom purpose count, then one consent bit and one legitimate-interest bit per
     * custom purpose.
     */
    private fun buildPublisherTcSegment(): PublisherSegmentDecoder {
        val publisherTc = publisherTC
        // 57 fixed bits plus two per custom purpose; with 3 custom purposes that is 63 bits, 7
        // full bytes plus one partial, so 8 bytes.
        val editedBits: Int = 57 + (publisherTc?.numOfCustomPurposes ?: 0) * 2
        val bytesSize: Int =  editedBits / 8 + if (editedBits % 8 == 0) 0 else 1
        val bitWriter = BitWriter(ByteArray(bytesSize))
        // PUBLISHER_TC has ordinal 3; TcStringDecoder sends every type other than 0, 1 or 2 to
        // PublisherSegmentDecoder.
        bitWriter.writeBits(0, 3, ConsentSegmentType.PUBLISHER_TC.ordinal)

        publisherTc?.pubPurposes?.let{
            // Purpose n goes to bit n + 2, so purposes 1..24 fill bits 3..26; when pubPurposes is
            // null these bits are not written here at all.
            for(i in 0 until 24) {
                if (it.contains(i + 1)) {
                    bitWriter.setBit(i + 3)
                } else bitWriter.clearBit(i + 3)
            }
        }

        publisherTc?.pubPurposesLI?.let{
            // Legitimate-interest flags follow in bits 27..50, purpose n at bit n + 26.
            for(i in 0 until 24) {
                if (it.contains(i + 1)) {
                    bitWriter.setBit(i + 3 + 24)
                } else bitWriter.clearBit(i + 3 + 24)
            }
        }

        // Count in bits 51..56; six bits hold values up to 63, and the same numOfCustomPurposes
        // drives the byte size above and both loops below.
        bitWriter.writeBits(51, 6, publisherTc?.numOfCustomPurposes ?: 0)

        // custom purpose bits are written one after another, starting right after the count
        var customPurposePosition = 57

        publisherTc?.pubCustomPurposes?.let {
            // Custom purpose n is set when the set contains n, for n from 1 to the count; ids
            // above the count are never looked up.
            for(i in 0 until (publisherTc?.numOfCustomPurposes ?: 0)) {
                if (it.contains(i + 1)) {
                    bitWriter.setBit(customPurposePosition++)
                } else bitWriter.clearBit(customPurposePosition++)
            }
        }


        publisherTc?.pubCustomPurposesLI?.let {
            // Continues from where the consent loop left customPurposePosition, so with 3 custom
            // purposes these flags land in bits 60..62.
            for(i in 0 until (publisherTc?.numOfCustomPurposes ?: 0)) {
                if (it.contains(i + 1)) {
                    bitWriter.setBit(customPurposePosition++)
                } else bitWriter.clearBit(customPurposePosition++)
            }
        }

        return PublisherSegmentDecoder(bitWriter)
    }

    fun setPublisherRestrictions(restrictions: Set<PublisherRestrictionEntry>): TcStringBuilder {
        this.pubRestrictions = restrictions
        return this
    }

    fun setPurposesConsent(purposesConsent: Set<Int>): TcStringBuilder {
        this.purposesConsent = purposesConsent as MutableSet<Int>

        return this
    }

    fun setPublisherTC(publisherTC: PublisherTCEntry): TcStringBuilder {
        this.publisherTC = publisherTC

        return this
    }

    fun setPublisherCountryCode(publisherCountryCode: String?): TcStringBuilder {
        this.publisherCountryCode = publisherCountryCode

        return this
    }

    /**
     * Core segment: fixed fields fill bits 0..229, then the vendor, legitimate-interest and
     * restriction sections follow, each starting at the position the previous writer returned.
     */
    private fun buildCoreSegment(): CoreSegmentDecoder {
        val vendorIdDecoder = VendorIdEncoding
        // Ranges are computed once and used both in sizing and, when range encoding is chosen, in
        // writing.
        val ranges = vendorIdDecoder.toRanges(vendorsBitField!!)
        val legIntRanges = vendorIdDecoder.toRanges(vendorLegIntsBitField!!)
        val encoder = Encoder2

        // The values coerceMaxId returns are counted as the bit lengths of the two vendor sections
        // in the size sum below.
        val editedVendorsBitFieldSize = encoder.coerceMaxId(vendorsBitField!!, ranges)
        val editedLegIntBitFieldSize = encoder.coerceMaxId(vendorLegIntsBitField!!, legIntRanges)

        // 230 covers the fixed fields, the 16-bit max vendor id and its encoding flag; 16 + 1 are
        // the legitimate-interest max id and flag. Example: a 40-bit vendor part, a 10-bit
        // legitimate-interest part and 20 restriction bits give 317 bits, 39 full bytes plus one,
        // so 40 bytes.
        val editedBits: Int = editedVendorsBitFieldSize + 230 + 16 + 1 + editedLegIntBitFieldSize + encoder.sizeOfRestrictions(pubRestrictions)
        val bytesSize: Int =  editedBits / 8 + if (editedBits % 8 == 0) 0 else 1

        val bitWriter = BitWriter(ByteArray(bytesSize))

        // Offsets are written as 6 plus a running sum so each field starts where the last ended:
        // created at 6..41, updated at 42..77, cmpId at 78..89, cmpVersion at 90..101, screen id
        // at 102..107.
        bitWriter.writeBits(0, 6, version)
        bitWriter.writeBits(6, 36, consentRecordCreated)
        bitWriter.writeBits(6 + 36, 36, consentRecordLastUpdated)
        bitWriter.writeBits(6 + 72, 12, cmpId!!)
        bitWriter.writeBits(6 + 84, 12, cmpVersion!!)
        bitWriter.writeBits(6 + 96, 6, consentScreenId!!)
        // The language string takes 12 bits at 108..119 through a String overload of writeBits;
        // vendorListVersion follows at 120..131 and the policy version at 132..137.
        bitWriter.writeBits(6 + 102, 12, consentLanguage)
        bitWriter.writeBits(6 + 114, 12, vendorListVersion!!)
        bitWriter.writeBits(6 + 126, 6, tcfPolicyVersion!!)

        // Single-bit flags at 138 and 139; the !! holds because build() has already rejected null.
        if(isServiceSpecific!!)
            bitWriter.setBit(6 + 132)
        else bitWriter.clearBit(6 + 132)

        if(useNonStandardStacks!!)
            bitWriter.setBit(6 + 133)
        else bitWriter.clearBit(6 + 133)

        // Special feature n maps to bit 139 + n, so 1..12 fill 140..151; ids outside 1..12 are
        // never looked up and are dropped.
        for(i in 0 until 12)
            if(specialFeaturesOptIn!!.contains(i + 1))
                bitWriter.setBit(6 + 134 + i)
            else bitWriter.clearBit(6 + 134 + i)

        // Purpose consents 1..24 go to bits 152..175, then legitimate-interest transparency 1..24
        // to 176..199 and the purpose-one flag to 200.
        for(i in 0 until 24)
            if(purposesConsent!!.contains(i + 1))
                bitWriter.setBit(6 + 146 + i)
            else bitWriter.clearBit(6 + 146 + i)

        for(i in 0 until 24)
            if(purposesLITransparency!!.contains(i + 1))
                bitWriter.setBit(6 + 170 + i)
            else bitWriter.clearBit(6 + 170 + i)

        if(purposeOneTreatment!!)
            bitWriter.setBit(6 + 194)
        else bitWriter.clearBit(6 + 194)

        // The country code at 201..212 ends the fixed part at 213, where the 16-bit max vendor id
        // starts.
        bitWriter.writeBits(6 + 195, 12, publisherCountryCode)

        // An empty vendor set gives 0 as the max id.
        val maxVendorId =
            vendorsBitField?.maxOrNull() ?: 0

        bitWriter.writeBits(
            213,
            16,
            maxVendorId
        )

        // Next free bit; each section writer returns the position just after what it wrote.
        var startingPosition: Int

        // 1 selects range encoding, anything else a plain bit field
        if (vendorIdDecoder.isMaxVendorIdDifferent(vendorsBitField!!, editedVendorsBitFieldSize))
        {
            bitWriter.setBit(229)
            startingPosition = encoder.writeRanges(bitWriter, 230, ranges)
        }
        else {
            bitWriter.clearBit(229)
            startingPosition = encoder.writeVendorBits(bitWriter, 230, vendorsBitField!!)
        }

        val legIntMaxVendorId =
            vendorLegIntsBitField?.maxOrNull() ?: 0

        // The legitimate-interest section starts right after the vendor section, whose length
        // depends on the encoding chosen above, so it cannot sit at a fixed offset.
        bitWriter.writeBits(
            startingPosition,
            16,
            legIntMaxVendorId
        )

        startingPosition += 16

        // Same choice as for vendors, with the flag at the current position and the data starting
        // one bit later.
        if (vendorIdDecoder.isMaxVendorIdDifferent(vendorLegIntsBitField!!, editedLegIntBitFieldSize)) {
            bitWriter.setBit(startingPosition)
            startingPosition = encoder.writeRanges(bitWriter, startingPosition + 1, legIntRanges)
        } else {
            bitWriter.clearBit(startingPosition)
            startingPosition = encoder.writeVendorBits(bitWriter, startingPosition + 1, vendorLegIntsBitField!!)
        }


        // A 12-bit count of restriction entries, then the entries themselves.
        bitWriter.writeBits(
            startingPosition,
            12,
            pubRestrictions?.size ?: 0
        )

        startingPosition += 12

        if(pubRestrictions != null)
            for (pubRestriction in pubRestrictions!!) {
                // Each entry is a 6-bit purpose id, a 2-bit restriction type, then its vendors as
                // ranges; entries follow the set's iteration order and a null entry writes zeros.
                bitWriter.writeBits(startingPosition, 6, pubRestriction?.purposeId ?: 0)
                startingPosition += 6

                bitWriter.writeBits(startingPosition, 2, pubRestriction?.restrictionType ?: 0)
                startingPosition += 2

                // Vendors are sorted before toRanges, just as the setters sort the vendor bit
                // fields; a null vendor set writes the ranges of an empty set.
                startingPosition = encoder.writeRanges(bitWriter, startingPosition, vendorIdDecoder.toRanges(pubRestriction?.vendors?.sorted()?.toSet() ?: emptySet()))
            }

        return CoreSegmentDecoder(bitWriter)
    }

    /**
     * Checks run in the order listed, so the exception names the first missing field; the core
     * segment is always built, and the other segments only when their source field is non-null.
     */
    fun build(): TcStringData {
        if (!this::consentRecordCreated.isInitialized) {
            throw UninitializedFieldException("ConsentRecordCreated is not initialized!")
        }

        if (!this::consentRecordLastUpdated.isInitialized) {
            throw UninitializedFieldException("ConsentRecordLastUpdated is not initialized!")
        }

        if (!this::consentLanguage.isInitialized) {
            throw UninitializedFieldException("ConsentLanguage is not initialized!")
        }

        if (cmpId == null) {
            throw UninitializedFieldException("cmpID is not initialized!")
        }

        if (cmpVersion == null) {
            throw UninitializedFieldException("cmpVersion is not initialized!")
        }

        if (consentScreenId == null) {
            throw UninitializedFieldException("consentScreenID is not initialized!")
        }

        if (vendorListVersion == null) {
            throw UninitializedFieldException("vendorListVersion is not initialized!")
        }

        if (tcfPolicyVersion == null) {
            throw UninitializedFieldException("tcfPolicyVersion is not initialized!")
        }

        if (useNonStandardStacks == null) {
            throw UninitializedFieldException("useNonStandardStacks is not initialized!")
        }

        if (specialFeaturesOptIn == null) {
            throw UninitializedFieldException("specialFeaturesOptIn is not initialized!")
        }

        if (purposesConsent == null) {
            throw UninitializedFieldException("purposesConsent is not initialized!")
        }

        if (purposesLITransparency == null) {
            throw UninitializedFieldException("purposesLITransparency is not initialized!")
        }

        if (isServiceSpecific == null) {
            throw UninitializedFieldException("isServiceSpecific is not initialized!")
        }

        if (purposeOneTreatment == null) {
            throw UninitializedFieldException("purposeOneTreatment is not initialized!")
        }

        // setPublisherCountryCode accepts null, but a null code is rejected here.
        if (publisherCountryCode == null) {
            throw UninitializedFieldException("publisherCountryCode is not initialized!")
        }

        if (vendorsBitField == null) {
            throw UninitializedFieldException("vendorsBitField is not initialized!")
        }

        if (vendorLegIntsBitField == null) {
            throw UninitializedFieldException("vendorLegIntsBitField is not initialized!")
        }

        // Must be set even when empty, because the core segment always writes the restriction
        // count.
        if (pubRestrictions == null) {
            throw UninitializedFieldException("pubRestrictions is not initialized!")
        }

        val coreSegment = buildCoreSegment()

        // Both vendor segments come from buildVendorSegment, with the flag choosing which set and
        // type code to use.
        val allowedVendorsSegment = if (allowedVendors != null) buildVendorSegment(false) else null
        val disclosedVendorsSegment = if (disclosedVendors != null) buildVendorSegment(true) else null

        val publisherSegment = if (publisherTC != null) buildPublisherTcSegment() else null

        return TcStringData(
            coreSegment,
            allowedVendorsSegment,
            disclosedVendorsSegment,
            publisherSegment
        )
    }

    /**
     * Vendor segment: type in bits 0..2 (ordinal 1 disclosed, 2 allowed), 16-bit max id in 3..18,
     * encoding flag at 19, vendor data from bit 20.
     */
    private fun buildVendorSegment(isDisclosed: Boolean): TcSegmentDecoder {
        val vendorIdDecoder = VendorIdEncoding
        val vendors = if (isDisclosed) disclosedVendors else allowedVendors
        val encoder = Encoder2

        val ranges = vendorIdDecoder.toRanges(vendors!!)
        val editedVendorsBitFieldSize = encoder.coerceMaxId(vendors, ranges)
        val vendorBitsStartingPosition = 20

        // The 20 header bits plus the coerced vendor length, rounded up; 5 vendor bits give 25
        // bits, so 4 bytes.
        val bitWriter = BitWriter(ByteArray((vendorBitsStartingPosition + editedVendorsBitFieldSize) / 8 + if ((vendorBitsStartingPosition + editedVendorsBitFieldSize) % 8 == 0) 0 else 1))

        bitWriter.writeBits(0, 3, if (isDisclosed) ConsentSegmentType.DISCLOSED_VENDORS.ordinal else ConsentSegmentType.ALLOWED_VENDORS.ordinal)
        bitWriter.writeBits(3, 16, (if (isDisclosed) disclosedVendors else allowedVendors)?.maxOrNull() ?: 0)

        // bit 19 marks range encoding
        if (vendorIdDecoder.isMaxVendorIdDifferent(vendors, editedVendorsBitFieldSize))
        {
            bitWriter.setBit(19)
            encoder.writeRanges(bitWriter, vendorBitsStartingPosition, ranges)
        }
        else {
            bitWriter.clearBit(19)
            encoder.writeVendorBits(bitWriter, vendorBitsStartingPosition, vendors)
        }

        return TcSegmentDecoder(bitWriter)
    }
}
