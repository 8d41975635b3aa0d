/*
 * Segment error type, also derived from ConsentRuntimeException and unchecked.
 */
package consent.tcstring

class InvalidSegmentException(message: String) : ConsentRuntimeException(message)
