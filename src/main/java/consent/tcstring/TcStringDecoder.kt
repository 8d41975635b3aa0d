/*
 * Turns a dot-separated consent string back into TcStringData. decode splits the string and passes
 * each part to parseSegment, which Base64url-decodes it and picks a decoder from the leading 3-bit
 * type; decode then places the results by position and type. The first part must yield a core
 * segment, later parts fill the optional slots, and parts that yield nothing usable are dropped.
 * Failures that are detected are logged and give null.
 */
package consent.tcstring

import android.util.Base64
import app.consent2.logWarning
import tcstring.publisher.PublisherSegmentDecoder
import tcstring.segment.TcSegment
import tcstring.segment.TcSegmentDecoder
import tcstring.publisher.PublisherSegment
import tcstring.v2.CoreSegment
import tcstring.v2.CoreSegmentDecoder

class TcStringDecoder {
    private fun decodeBase64(segment: String): ByteArray? {
        var bytes: ByteArray? = null
        try {
            // These flags match the ones TcStringEncoder uses, so its output decodes here; any
            // exception is logged and leaves bytes null.
            bytes = Base64.decode(segment, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
        } catch (e: IllegalArgumentException) {
            logWarning(
                this,
                "Invalid base64 string while decoding TC string."
            )
        } catch (e: Exception) {
            logWarning(
                this,
                "Unknown error occurred while decoding TC string."
            )
        }

        return bytes
    }

    @Suppress("CascadeIf")
    private fun parseSegment(segment: String): Any? {
        val bytes = decodeBase64(segment)
        // Null or zero-length bytes give null, which decode treats as a missing core at index 0
        // and ignores at later positions.
        if (bytes == null || bytes.isEmpty()) return null

        val bitWriter = BitWriter(bytes)

        val segmentType = readSegmentType(bitWriter)

        // Type 0 means core; 1 or 2 means a vendor segment; every other value, 3 to 7, goes to the
        // publisher decoder.
        return if (segmentType == ConsentSegmentType.DEFAULT.ordinal) {
            // The core has no separate type field: its version fills bits 0..5, so the type read
            // above is just the version's leading three bits.
            val version = readVersion(bitWriter)

            if(version != 2) {
                logWarning(
                    this,
                    "Consent string decoding error. Version not supported."
                )
                return null
            }

            CoreSegmentDecoder(bitWriter)
        } else if (segmentType == ConsentSegmentType.DISCLOSED_VENDORS.ordinal || segmentType == ConsentSegmentType.ALLOWED_VENDORS.ordinal) {
            TcSegmentDecoder(bitWriter)
        } else PublisherSegmentDecoder(bitWriter)
    }

    fun decode(tcString: String): TcStringData? {
        if (tcString.isEmpty()) {
            logWarning(
                this,
                "Null or empty consent string passed as an argument."
            )
            return null
        }

        val segments = tcString.split(".")

        // One core plus at most disclosed, allowed and publisher segments makes four parts.
        if (segments.size > 4) {
            logWarning(
                this,
                "Consent string decoding error. Invalid segments size."
            )
            return null
        }

        //core segment
        var coreSegment: CoreSegment? = null

        //optional segments
        var allowedVendorSegment: TcSegment? = null
        var disclosedVendorSegment: TcSegment? = null

        //optional publisher segment
        var publisherSegment: PublisherSegment? = null

        // forEachIndexed is inline, so a return inside the lambda leaves decode itself and not
        // just this iteration.
        segments.forEachIndexed { index, segment ->
            val parsedSegment = parseSegment(segment)

            // The string is non-empty here and split always yields at least one part, so index 0
            // either sets coreSegment or returns; that is why the !! below holds.
            if (index == 0) {
                if (parsedSegment is CoreSegmentDecoder) {
                    coreSegment = parsedSegment
                } else {
                    logWarning(this, "Consent string decoding error. Null or empty consent bytes passed as an argument.")
                    return null
                }
            }
            else if (parsedSegment is TcSegmentDecoder) {
                //is disclosed
                if (parsedSegment.segmentType == ConsentSegmentType.DISCLOSED_VENDORS.ordinal) {
                    // A later segment of the same type replaces an earlier one; a core-type part
                    // after index 0 matches neither branch and is dropped.
                    disclosedVendorSegment = parsedSegment
                }
                //is allowed
                else {
                    allowedVendorSegment = parsedSegment
                }
            } else if (parsedSegment is PublisherSegmentDecoder) {
                publisherSegment = parsedSegment
            }
        }

        return TcStringData(
            coreSegment!!,
            allowedVendorSegment,
            disclosedVendorSegment,
            publisherSegment
        )
    }

    private fun readSegmentType(bitWriter: BitWriter): Int {
        return bitWriter.readBits(0, 3)
    }

    /**
     * Reads from bit 0 like readSegmentType, because the core starts with its version.
     */
    private fun readVersion(bitWriter: BitWriter): Int {
        return bitWriter.readBits(0, 6)
    }
}
