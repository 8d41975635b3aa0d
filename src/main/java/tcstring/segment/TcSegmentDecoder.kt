/*
 * Decodes a segment header at fixed offsets. The flag at bit 19 chooses whether the ids starting
 * at bit 20 are read as ranges or as a bitfield.
 */
package tcstring.segment

import app.consent2.VendorIdEncoding
import consent.tcstring.BitWriter

class TcSegmentDecoder(private val bits: BitWriter) : TcSegment {

    override fun toByteArray(): ByteArray = bits.toByteArray()

    val segmentType: Int
        get() = bits.getInt(0, 3)

    val isRangeEncoded: Boolean
        get() = bits.getBit(19)

    val itemCount: Int
        get() = bits.getInt(3, 16)

    override val itemIds: Set<Int>
        get() = if (this.isRangeEncoded) {
            VendorIdEncoding.readRangeEncoded(20, bits)
        } else {
            (20 until (20 + this.itemCount))
                    .filter { bits.getBit(it) }
                    .map { it + 1 - 20 }
                    .toSet()
        }
}
