/*
 * Writes the vendor and publisher-restriction sections of a TC string into a BitWriter and
 * predicts their widths. The writers chain by offset: each starts at the bit position it is given
 * and returns the position after its last bit, so one call's result is the next call's start.
 * sizeOfRestrictions and rangesSize count the same 12-bit headers that writeRanges emits. The
 * string helpers turn vendor sets into one character per vendor id.
 */
package app.consent2

import com.selmemex.mobilesdk.tcstring.core.PublisherRestrictionEntry
import consent.tcstring.BitWriter
import vendor.encoding.SectionEncoder

/**
 * Builds the bit-level pieces of a TC string; each writer takes a start bit offset and returns the
 * offset just past what it wrote.
 */
internal class Encoder2 {
    companion object {
         /**
          * A 12-bit count comes first and each range's encoding follows, e.g. three ranges at
          * offset 0 start the first range at bit 12.
          */
         fun writeRanges(bits: BitWriter, currentOffset: Int, ranges: List<SectionEncoder>): Int {
            // The entry count takes 12 bits, so more than 4095 ranges cannot be represented.
            bits.writeBits(currentOffset, 12, ranges.size) // NumEntries

            var currentPosition = currentOffset + 12

            // Each range writes at the position the previous one returned, so list order is the
            // order in the output.
            ranges.forEachIndexed { _, range ->
                currentPosition = range.write(bits, currentPosition)
            }

            return currentPosition
        }

         fun writeVendorBits(bits: BitWriter, currentOffset: Int, vendorsBitField: Set<Int>): Int {
            val maxId = vendorsBitField.maxOrNull() ?: 0

            // Bit i holds vendor i + 1; the field spans 1..maxId, so an empty set writes nothing
            // and returns the offset unchanged.
            for (i in 0 until maxId) {
                if (vendorsBitField.contains(i + 1)) {
                    // Absent ids are cleared rather than skipped, so bits left in this span by
                    // earlier writes are overwritten.
                    bits.setBit(i + currentOffset)
                } else {
                    bits.clearBit(i + currentOffset)
                }
            }

            // Field width equals the highest vendor id, e.g. ids {2, 5} at offset 10 set bits 11
            // and 14, clear 10, 12, 13 and return 15.
            return currentOffset + (vendorsBitField.maxOrNull()?:0)
        }

         // Overlays all strings; '_' means no restriction at that vendor position.
         fun mergeRestrictionStrings(restrictionStrings: List<String>): String {
            val longestString = restrictionStrings.maxByOrNull { it.length }
            // Merged length follows the longest input; an empty list gives an empty string.
            val mergedString =
                StringBuilder("_".repeat(longestString?.length ?: 0))

            // Later strings win where two place a non-'_' character at the same position.
            for (restrictionString in restrictionStrings) {
                for ((i, char) in restrictionString.withIndex()) {
                    if (char != '_') {
                        // Positions beyond a shorter string keep earlier characters or the '_'
                        // fill, e.g. "2_" and "_1_3" merge into "21_3".
                        mergedString.setCharAt(i, char)
                    }
                }
            }

            return mergedString.toString()
        }

         fun sizeOfRestrictions(pubRestrictions: Set<PublisherRestrictionEntry>?): Int {
            // Starts at 12 bits for the restriction count; each entry then adds 8 bits plus its
            // range section.
            var result = 12
            pubRestrictions?.forEach {
                // A null entry or null vendor set still counts as an entry with zero ranges,
                // costing 8 + 12 bits.
                val vendorIds = it?.vendors ?: setOf()
                val vendorRanges = VendorIdEncoding.toRanges(vendorIds)
                // e.g. a single entry whose ranges report sizes 17 and 33 adds 8 + 12 + 50 = 70,
                // so the result is 82.
                result += 8+ rangesSize(vendorRanges)
            }
            return result
        }

        private  fun rangesSize(ranges: List<SectionEncoder>): Int {
            // The 12 bits match the NumEntries field that writeRanges emits before the ranges.
            var result = 12
            ranges.forEach { result += it.size }
            return result
        }

         /**
          * e.g. ids {3, 900} whose rangesSize comes to 46 give 46, while a rangesSize above 900
          * would leave 900.
          */
         fun coerceMaxId(vendorBits: Set<Int>, vendorRanges: List<SectionEncoder>): Int {
            val maxId = vendorBits.maxOrNull() ?: 0
            // Caps the highest vendor id at the bit size of the range encoding of the same
            // vendors.
            return maxId.coerceAtMost(rangesSize(vendorRanges))
        }

         /**
          * Gives one '1' or '0' per id from 1 to maxId, e.g. maxId 4 and ids {2, 4} give "0101";
          * ids above maxId are left out.
          */
         fun toBitString(maxId: Int, ids: Set<Int>?): String {
            val builder = StringBuilder()

            for (i in 1..maxId) {
                // Throws if ids is null and maxId is at least 1; with maxId 0 or less the result
                // is empty and ids is never read.
                builder.append(if (ids!!.contains(i)) "1" else "0")
            }

            return builder.toString()
        }

         fun toRestrictionString(restriction: PublisherRestrictionEntry): String {
            val builder = StringBuilder()

            // Position i - 1 holds vendor i, e.g. vendors {1, 3} with type '2' give "2_2", ready
            // for mergeRestrictionStrings.
            for (i in 1..(restriction.vendors?.maxOrNull() ?: 0)) {
                // The !! holds because a null vendors makes the range above 1..0, which is empty.
                builder.append(if (restriction.vendors!!.contains(i)) restriction.restrictionType else "_")
            }

            return builder.toString()
        }

    }

}
