/*
 * Converts between sets of vendor IDs and their range-encoded form. readRangeEncoded reads a bit
 * field starting at an offset. toRanges groups consecutive IDs into single or range sections for
 * encoding. isMaxVendorIdDifferent compares a set's largest ID with a given value.
 */
package app.consent2

import consent.tcstring.BitWriter
import vendor.encoding.SectionEncoder
import vendor.encoding.SingleVendorSection
import vendor.encoding.VendorRangeSection

/**
 * Decoder/encoder for vendor ID sections.
 */
class VendorIdEncoding {
    companion object {
        /** Decodes the vendor IDs. */
        fun readRangeEncoded(offset: Int, bits: BitWriter): Set<Int> {
            // A 12-bit entry count comes first. Each entry is a flag bit, a 16-bit start ID and,
            // when the flag is set, a 16-bit end ID; flag 1, start 5, end 7 adds 5, 6 and 7 and
            // uses 33 bits.
            val numEntries = bits.readBits(offset, 12)
            var position = offset + 12

            val ids = mutableSetOf<Int>()

            for (i in 1..numEntries) {
                val rangeFlag = bits.readBit(position)
                position++
                val startId = bits.readBits(position, 16)
                position += 16
                if (rangeFlag) {
                    val endId = bits.readBits(position, 16)
                    position += 16
                    for (v in startId..endId) {
                        ids.add(v)
                    }
                } else {
                    ids.add(startId)
                }
            }

            return ids
        }

        /** Splits vendor IDs into sections. */
        fun toRanges(vendorIds: Set<Int>): List<SectionEncoder> {
            // Runs are found in the set's iteration order: 1, 2, 3, 7 gives a range 1–3 and a
            // single 7, while an empty set gives no sections.
            val ints = vendorIds.toList()
            val ranges = mutableListOf<SectionEncoder>()
            if (ints.isNotEmpty()) {
                var head = 0
                for (i in 1 until ints.size) {
                    if (ints[i - 1] + 1 != ints[i]) {
                        val startValue = ints[head]
                        val endValue = ints[i - 1]
                        if (startValue == endValue) {
                            ranges.add(SingleVendorSection(startValue))
                        } else {
                            ranges.add(VendorRangeSection(startValue, endValue))
                        }

                        head = i
                    }
                }

                // Closes the last run, which the loop itself never emits.
                val startValue = ints[head]
                val endValue = ints[ints.size - 1]
                if (startValue == endValue) {
                    ranges.add(SingleVendorSection(startValue))
                } else {
                    ranges.add(VendorRangeSection(startValue, endValue))
                }
            }

            return ranges
        }

        /** Whether the max vendor ID is different. */
        fun isMaxVendorIdDifferent(vendors: Set<Int>, vendorBits: Int): Boolean {
            // An empty set counts as a maximum of 0.
            return (vendors.maxOrNull() ?: 0) != vendorBits
        }
    }
}
