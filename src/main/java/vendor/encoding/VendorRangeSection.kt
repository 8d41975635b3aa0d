/*
 * Writes one vendor range as a set flag bit, then 16-bit start and end ids, 33 bits in all.
 */
package vendor.encoding

import consent.tcstring.BitWriter

internal class VendorRangeSection(
  private val startVendorId: Int,
  private val endVendorId: Int
) : SectionEncoder {
  override fun write(buffer: BitWriter?, currentOffset: Int): Int {
    var offset = currentOffset
    // Range flag on: start and end vendor ids follow
    buffer!!.setBit(offset++)
    buffer.writeInt(offset, 16, startVendorId)
    buffer.writeInt(offset + 16, 16, endVendorId)
    // offset already includes the flag bit, so this is currentOffset plus 33.
    return offset + 32
  }

  override val size: Int
    get() = 33
}
