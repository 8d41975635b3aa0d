package tcstring.publisher

/**
 * Data representation of a published segment
 *
 * @property pubPurposes set of standard purpose IDs for consent set by publisher
 * @property pubPurposesLI set of standard purpose IDs for disclosed Legitimate Interest set by publisher
 * @property numOfCustomPurposes number of custom purposes
 * @property pubCustomPurposes custom purpose IDs corresponding to consent
 * @property pubCustomPurposesLI custom purpose IDs corresponding to disclosed legitimate interest
 */
data class PublisherTCEntry(
        val pubPurposes: Set<Int>,
        val pubPurposesLI: Set<Int>,
        val numOfCustomPurposes: Int,
        val pubCustomPurposes: Set<Int>,
        val pubCustomPurposesLI: Set<Int>
)
