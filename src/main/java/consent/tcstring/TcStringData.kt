/*
 * Holds the core segment and the three optional segments of one consent string, and exposes both
 * vendor segments under two names each.
 */
package consent.tcstring

import tcstring.publisher.PublisherSegment
import tcstring.segment.TcSegment
import tcstring.v2.CoreSegment

class TcStringData(
    val coreSegment: CoreSegment,
    val allowed: TcSegment?,
    val disclosed: TcSegment?,
    val publisherTC: PublisherSegment?
) {
    val allowedVendors: TcSegment?
        get() = allowed

    val disclosedVendors: TcSegment?
        get() = disclosed
}
