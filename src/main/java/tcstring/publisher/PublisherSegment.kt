package tcstring.publisher

/**
 * Interface representing all information found in a TC String's publisher segment
 *
 */
interface PublisherSegment {

    /**
     * Entirety of segment as a byte array representation
     *
     * @return Bits of segment as bytes
     */
    fun toByteArray(): ByteArray

    /**
     * Set of published consents for purpose IDs
     *
     * @return Set of purposes for consent
     */
    val purposeConsents: Set<Int>

    /**
     * Set of published Legitimate Interest disclosures for purpose IDs
     *
     * @return Set of purposes for published disclosure of Legitimate Interest
     */
    val purposeLiTransparencies: Set<Int>

    /**
     * Custom purpose Ids for which the user has given consent
     *
     * @return Custom purpose IDs for the set of custom purposes having consent
     */
    val customPurposeConsents: Set<Int>

    /**
     * Custom purpose Ids for which the user has disclosed Legitimate Interest based processing
     *
     * @return Custom purposes IDs for the set of custom purposes having published disclosure based on Legitimate Interest
     */
    val customPurposeLiTransparencies: Set<Int>
}
