package vendor.encoding

import consent.tcstring.BitWriter

internal class SingleVendorSection(private val vendorId: Int) : SectionEncoder {
  /**
   * Writes one flag bit plus a 16-bit id, so size is 17 bits.
   */
  override fun write(buffer: BitWriter?, currentOffset: Int): Int {
    var offset = currentOffset
    // Range flag off: a single vendor id follows
    buffer!!.clearBit(offset++)
    buffer.writeInt(offset, 16, vendorId)
    return offset + 16
  }

  override val size: Int
    get() = 17
}
