/*
 * Decodes the publisher segment directly from its bits on every property access, with nothing
 * cached. Fixed 24-bit purpose fields come first, then a six-bit custom count that sizes and
 * positions both custom fields.
 */
package tcstring.publisher

import consent.tcstring.BitWriter

class PublisherSegmentDecoder(private val bits: BitWriter) : PublisherSegment {

    override fun toByteArray(): ByteArray = bits.toByteArray()

    /**
     * Bits 3 to 26 hold 24 flags, so bit 3 maps to purpose 1 and bit 26 to purpose 24.
     */
    override val purposeConsents: Set<Int> get() = (3 until 27).filter { bits.getBit(it) }.map { it + 1 - 3 }.toSet()

    override val purposeLiTransparencies: Set<Int> get() = (27 until 51).filter { bits.getBit(it) }.map { it + 1 - 27 }.toSet()

    override val customPurposeConsents: Set<Int> get() {
        val customPurposeStart = 57
        return (customPurposeStart until (customPurposeStart + this.customPurposeCount)).filter { bits.getBit(it) }.map { it + 1 - customPurposeStart }.toSet()
    }

    override val customPurposeLiTransparencies: Set<Int> get() {
        // The LI field starts right after the consent field, so a count of 3 puts consents at bits
        // 57 to 59 and LI at 60 to 62.
        val customPurposeStart = 57 + this.customPurposeCount
        return (customPurposeStart until (customPurposeStart + this.customPurposeCount)).filter { bits.getBit(it) }.map { it + 1 - customPurposeStart }.toSet()
    }

    val customPurposeCount: Int
        get() = bits.getInt(51, 6)

}
