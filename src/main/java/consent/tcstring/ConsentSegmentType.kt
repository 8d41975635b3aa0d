/*
 * Segment kinds whose ordinals are the 3-bit type codes that segments carry.
 */
package consent.tcstring

enum class ConsentSegmentType {
    DEFAULT,
    DISCLOSED_VENDORS,
    ALLOWED_VENDORS,
    PUBLISHER_TC
}
