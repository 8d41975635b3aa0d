/*
 * Writes a bit section at an offset and returns the next offset.
 */
package vendor.encoding

import consent.tcstring.BitWriter

interface SectionEncoder {
  val size: Int
  fun write(buffer: BitWriter?, currentOffset: Int): Int
}
