/*
 * Decides per vendor whether stored consent covers it, and converts decoded consent strings into
 * the request and consent models. checkVendorConsents first calls buildConsentData to merge the
 * iab and ip data into one ConsentData. It then matches each requested vendor against its entry in
 * gvl to choose which purposes and special features must be allowed. Every function sits in the
 * companion, keeps no state, and needs no particular call order. filterDisclosures and
 * hasRecentInteraction work on their own inputs and share nothing with the others.
 */
package app.consent2

import com.selmemex.mobilesdk.model.ConsentData
import com.selmemex.mobilesdk.model.CoreTCStringData
import com.selmemex.mobilesdk.model.Disclosure
import com.selmemex.mobilesdk.model.OOBTCStringData
import com.selmemex.mobilesdk.model.PublisherTCStringData
import com.selmemex.mobilesdk.model.TCStringDataRequest
import com.selmemex.mobilesdk.model.VendorConsent
import com.selmemex.mobilesdk.model.VendorData
import com.selmemex.mobilesdk.model.VendorList
import com.selmemex.mobilesdk.model.configuration.Configuration
import com.selmemex.mobilesdk.tcstring.publishertc.PublisherConsent
import consent.tcstring.TcStringData
import consent.tcstring.TcStringDecoder

class ConsentMapper {
    /**
     * The functions are internal and are called on the class name, without building an instance.
     */
    companion object Converter2 {
        /**
         * Convert a [TcStringData] to a [TCStringDataRequest]
         *
         * @param   tcStringData    the data to be converted
         *
         * @return  an instance of [TCStringDataRequest] containing all the user consents
         */
        internal fun toTCStringDataRequest(tcStringData: TcStringData) = TCStringDataRequest(
            core = CoreTCStringData(
                recordCreated = tcStringData.coreSegment.created.toEpochMilli(),
                recordUpdated = tcStringData.coreSegment.updated.toEpochMilli(),
                cmpId = tcStringData.coreSegment.cmpId,
                cmpVersion = tcStringData.coreSegment.cmpVersion,
                consentScreenId = tcStringData.coreSegment.consentScreen,
                consentLanguage = tcStringData.coreSegment.consentLanguage,
                vendorListVersion = tcStringData.coreSegment.vendorListVersion,
                tcfPolicy = tcStringData.coreSegment.tcfPolicyVersion,
                isServiceSpecific = tcStringData.coreSegment.isServiceSpecific,
                useNonStandardStacks = tcStringData.coreSegment.isUseNonStandardStacks,
                specialFeaturesAllowed = tcStringData.coreSegment.specialFeatureOptIns,
                purposesAllowed = tcStringData.coreSegment.purposesConsent,
                purposesLIAllowed = tcStringData.coreSegment.purposesLiTransparency,
                purposeOneTreatment = tcStringData.coreSegment.isPurposeOneTreatment,
                publisherCountryCode = tcStringData.coreSegment.publisherCountryCode,
                vendorsAllowed = tcStringData.coreSegment.vendorConsents,
                vendorLIAllowed = tcStringData.coreSegment.publisherCustomPurposes,
                restrictions = tcStringData.coreSegment.publisherRestrictions
            ),
            allowedVendors = OOBTCStringData(tcStringData.allowedVendors?.itemIds),
            disclosedVendors = OOBTCStringData(tcStringData.disclosedVendors?.itemIds),
            publisherTCIAB = PublisherTCStringData(
                purposeConsents = tcStringData.publisherTC?.purposeConsents,
                purposeLegitimateInterests = tcStringData.publisherTC?.purposeLiTransparencies,
                customPurposeConsents = tcStringData.publisherTC?.customPurposeConsents,
                customPurposeLegitimateInterests = tcStringData.publisherTC?.customPurposeLiTransparencies
            )
        )

        /**
         * Check the consent for a list of vendors
         *
         * @param   vendorsToCheck  the list of vendors that we want to verify
         * @param   iab the IAB consent data
         * @param   ip  the custom consent data
         *
         * @return  a list of [VendorConsent] holding true if the vendor has consent
         * and false if it does not.
         */
        internal fun checkVendorConsents(
            vendorsToCheck: List<VendorData>,
            iab: TcStringData?,
            ip: TcStringData?,
            configuration: Configuration?,
            gvl: VendorList?
        ): List<VendorConsent> {
            val consents = mutableListOf<VendorConsent>()
            // This is null only when both iab and ip are null, and then any vendor that needs a
            // purpose or feature gets false.
            val consentScope = buildConsentData(iab, ip, configuration)
            // Every branch below adds exactly one VendorConsent, so the result holds one entry per
            // input vendor, in input order, duplicates included.
            vendorsToCheck.forEach { vendor ->
                val v = gvl?.vendorsList?.find { v -> v.id == vendor.vendorId }
                // A null list counts as not empty because of the ?: false fallback, so the special
                // branch below runs only when both lists are present and empty.
                val vNoPurposes = vendor.purposesIds?.isEmpty() ?: false
                val vNoFeatures = vendor.specialFeaturesIds?.isEmpty() ?: false
                if (vNoPurposes && vNoFeatures) {
                    val vPurposes = v?.purposes
                    val vLegIntPurposes = v?.legIntPurposes
                    // Despite its name, this holds true when the vendor id is present in
                    // vendorsAllowed.
                    val vNoVendorConsent = consentScope?.vendorsAllowed?.contains(vendor.vendorId) ?: false
                    val vNoLegIntAllowed = consentScope?.vendorLegIntAllowed?.contains(vendor.vendorId) ?: false
                    // The case is chosen from gvl's lists. For example, purposes [1] with
                    // legIntPurposes null takes the vPurposes.isNullOrEmpty() test as false, so
                    // the result is vNoVendorConsent. A vendor missing from gvl has both lists
                    // null and gets false.
                    val vIsMissing = vPurposes.isNullOrEmpty() && vLegIntPurposes.isNullOrEmpty()
                    consents.add(
                        VendorConsent(
                            vendorId = vendor.vendorId,
                            consent = when {
                                vIsMissing -> false
                                vPurposes.isNullOrEmpty() -> vNoLegIntAllowed
                                vLegIntPurposes.isNullOrEmpty() -> vNoVendorConsent
                                else -> vNoVendorConsent && vNoLegIntAllowed
                            }
                        )
                    )
                    // This acts as continue, skipping the purpose and feature checks below for
                    // this vendor.
                    return@forEach
                }
                // check vendor purposes
                if (vendor.purposesIds == null || v == null || v.purposes?.union(v.legIntPurposes.orEmpty())?.containsAll(vendor.purposesIds) != false) {
                    // check vendor features
                    if ((vendor.specialFeaturesIds == null || vendor.specialFeaturesIds.isEmpty() || v?.specialFeatures?.containsAll(vendor.specialFeaturesIds) != false) && v != null) {
                        // Reached only when v exists and both checks above pass. A null purposes
                        // or specialFeatures list on v also passes, because the safe call yields
                        // null and null != false. The vendorPurposes line keeps v's consent
                        // purposes that the vendor requested, or all of them when purposesIds is
                        // null.
                        v.let {
                            // check for legitimate interest and vendor consent
                            val vendorPurposes = (vendor.purposesIds?.let { purposes -> it.purposes?.filter { purposeId -> purposes.contains(purposeId) }
                                ?.toMutableSet() } ?: it.purposes?.toMutableSet()).orEmpty()
                            // For example, with legIntPurposes [2, 7] and purposesIds [1, 2],
                            // legPurposes is {2}. With purposesIds null, it is {2, 7}.
                            val legPurposes = (vendor.purposesIds?.let { purposes -> it.legIntPurposes?.filter { purposeId -> purposes.contains(purposeId) }
                                ?.toMutableSet() } ?: it.legIntPurposes?.toMutableSet()).orEmpty()
                            // Only a null specialFeaturesIds falls back to v's features; an empty
                            // list stays empty and needs no feature opt-in.
                            val vFeatures = vendor.specialFeaturesIds ?: it.specialFeatures?.toMutableSet().orEmpty()
                            // Consent purposes need the vendor id in vendorsAllowed and every
                            // purpose in purposesAllowed. For example, purposes {1, 3} with
                            // purposesAllowed {1, 2} gives false.
                            val vAllow = if (vendorPurposes.isEmpty()) true else consentScope != null && consentScope.vendorsAllowed?.contains(vendor.vendorId) == true && consentScope.purposesAllowed.containsAll(vendorPurposes)
                            // With features {1} and no consent data, the == true test fails and
                            // the result is false.
                            val vFeaturesAllow = if (vFeatures.isEmpty()) true else consentScope?.specialFeaturesAllowed?.containsAll(vFeatures) == true
                            // Legitimate-interest purposes must all be in purposesLegIntAllowed,
                            // and the vendor id must also be in vendorLegIntAllowed.
                            val vLegInt = if (legPurposes.isEmpty()) true else consentScope != null && consentScope.purposesLegIntAllowed?.containsAll(legPurposes) == true && consentScope.vendorLegIntAllowed.contains(vendor.vendorId)
                            // The vendor is allowed only when the consent, feature and
                            // legitimate-interest checks all hold.
                            consents.add(VendorConsent(vendor.vendorId, vAllow && vLegInt && vFeaturesAllow))
                        }
                    } else consents.add(VendorConsent(vendor.vendorId, false))
                } else consents.add(VendorConsent(vendor.vendorId, false))
            }
            return consents
        }

        /**
         * Builds the consent data object from the internal Tc String
         *
         * @param iab The IAB TC string Data
         * @param ip The custom TC string data
         *
         * @return  an instance of [ConsentData] containing the allowed purposes, features and vendors.
         */
        internal fun buildConsentData(iab: TcStringData?, ip: TcStringData?, configuration: Configuration?): ConsentData? {
            // When only one string is given, the other contributes nothing to the sets.
            return if (iab == null && ip == null) null
            else {
                // The sets drop duplicate ids that appear in both strings.
                val purposesAllowed = mutableSetOf<Int>()
                val legIntAllowed = mutableSetOf<Int>()
                val vendorLegIntAllowed = mutableSetOf<Int>()
                val vendorsAllowed = mutableSetOf<Int>()
                val specialFeaturesAllowed = mutableSetOf<Int>()
                // iab ids are copied unshifted. vendorLegIntAllowed is filled from the core
                // segment's publisherCustomPurposes.
                iab?.let {
                    specialFeaturesAllowed.addAll(it.coreSegment.specialFeatureOptIns)
                    purposesAllowed.addAll(it.coreSegment.purposesConsent)
                    legIntAllowed.addAll(it.coreSegment.purposesLiTransparency)
                    vendorsAllowed.addAll(it.coreSegment.vendorConsents)
                    vendorLegIntAllowed.addAll(it.coreSegment.publisherCustomPurposes)
                }
                ip?.let {
                    // ip special features are shifted by 12, so opt-in 2 becomes 14.
                    specialFeaturesAllowed.addAll(it.coreSegment.specialFeatureOptIns.map { sfeats -> sfeats + 12 })
                    // ip purposes are shifted by 24, so purpose 3 becomes 27. Legitimate-interest
                    // purposes on the next line get the same shift.
                    purposesAllowed.addAll((it.coreSegment.purposesConsent).map { purp -> purp + 24 })
                    legIntAllowed.addAll((it.coreSegment.purposesLiTransparency).map { purp -> purp + 24 })
                    // ip vendors are shifted by 10_000, so vendor 5 becomes 10005.
                    // checkVendorConsents compares vendorId directly, so an ip vendor matches only
                    // if its id already carries this shift.
                    vendorsAllowed.addAll((it.coreSegment.vendorConsents).map { vend -> vend + 10_000 })
                    vendorLegIntAllowed.addAll((it.coreSegment.publisherCustomPurposes).map { purp -> purp + 10_000 })
                }
                // Only the emptiness of these two unions is used below, not their contents.
                val vendorConsentPurposes = (iab?.publisherTC?.purposeConsents.orEmpty()) union (ip?.publisherTC?.purposeConsents?.map { c -> c + 24 }).orEmpty()
                val vendorLegIntPurposes = (iab?.publisherTC?.purposeLiTransparencies.orEmpty()) union (ip?.publisherTC?.purposeLiTransparencies?.map { c -> c + 24 }).orEmpty()
                // This is true when there is any publisher purpose consent or locked purpose, and
                // the configuration lists publisher purposes. A null configuration makes the
                // second test false.
                val consentPurposes = (vendorConsentPurposes.isNotEmpty() || !configuration?.consentDataConfig?.publisher?.lockedPurposes.isNullOrEmpty())
                        && !configuration?.consentDataConfig?.publisher?.purposes.isNullOrEmpty()
                val legIntPurposes = (vendorLegIntPurposes.isNotEmpty() || !configuration?.consentDataConfig?.publisher?.lockedPurposes.isNullOrEmpty())
                        && !configuration?.consentDataConfig?.publisher?.legIntPurposes.isNullOrEmpty()
                // Publisher consent is attached only when enabled is exactly true; otherwise it
                // stays null.
                val purposes = if (configuration?.consentDataConfig?.publisher?.enabled == true)
                    PublisherConsent(consentPurposes, legIntPurposes) else null
                // Arguments are positional, so reordering the sets would silently swap their roles
                // in ConsentData.
                ConsentData(specialFeaturesAllowed, purposesAllowed, legIntAllowed, vendorsAllowed, vendorLegIntAllowed, purposes)
            }
        }

        /**
         * Filter the disclosures for mandatory fields
         *
         * @param disclosures The disclosures to be filtered
         *
         * @return  the filtered list
         */
        internal fun filterDisclosures(disclosures: List<Disclosure>?): List<Disclosure>? {
            // A null input gives null, and an empty list gives an empty list.
            if (disclosures == null) return null
            // An entry is dropped only when all four fields are null. Through the safe calls, a
            // null element is also dropped.
            return disclosures.filterNot {
                (it?.identifier == null
                        && it?.type == null
                        && it?.domain == null
                        && it?.purposes == null)
            }
        }

        /**
         * Checks whether either consent string was updated after the given interaction time.
         */
        internal fun hasRecentInteraction(interactionTime: Long, tcIabString: String?, tcMapString: String?): Boolean {
            // A null or empty string skips decoding and counts as absent. A new decoder is made
            // for each string.
            val free: TcStringData? = if (tcIabString.isNullOrEmpty()) null else TcStringDecoder().decode(tcIabString)
            val pro: TcStringData? = if (tcMapString.isNullOrEmpty()) null else TcStringDecoder().decode(tcMapString)
            // An absent string yields 0, so it cannot count as recent against a non-negative
            // interactionTime.
            val iabUpdateTime = free?.coreSegment?.updated?.toEpochMilli() ?: 0L
            val mapUpdateTime = pro?.coreSegment?.updated?.toEpochMilli() ?: 0L
            // The comparison is strict. With interactionTime 1000, an iab update at 1500 returns
            // true, but an update at 1000 does not.
            return iabUpdateTime > interactionTime || mapUpdateTime > interactionTime
        }
    }
}
