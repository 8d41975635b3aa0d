package tcstring.segment

/**
 * Segment wrapper class that contains fixed fields for every segment.
 *
 * This class interface describes common fields for all segments.
 */
interface TcSegment {

    /** Raw bits of the segment as bytes. */
    fun toByteArray(): ByteArray

    /**
     * 1-based ids decoded from the segment body, in either encoding.
     */
    val itemIds: Set<Int>
}
