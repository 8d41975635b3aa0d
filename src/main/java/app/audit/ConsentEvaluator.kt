package app.audit

import app.consent.ConfigurationFetcher
import com.selmemex.mobilesdk.model.ConsentRatesEvent
import com.selmemex.mobilesdk.model.VendorList
import consent.tcstring.TcStringDecoder
import consent2.ConsentStorage

object ConsentEvaluator {

    /**
     * Evaluate consent for a standard TCF string (and optional custom TCF string).
     * This version handles both main vendor/purpose consents and publisher (custom) consents.
     *
     * @param consentString The encoded TCF consent string (may contain vendor/purpose consents).
     * @param customConsentString The custom TCF consent string for publisher-specific purposes/vendors.
     * @param gvl VendorList
     * @param configuration ConfigurationFetcher providing the publisher configuration
     * @param gdprApplies 0 = GDPR does not apply
     * @param shouldCheckGdprApplies whether gdprApplies is taken into account
     * @return ConsentRatesEvent indicating FULL_CONSENT, PARTIAL_CONSENT, NO_CONSENT, etc.
     */
    fun evaluateConsent(
        consentString: String,
        customConsentString: String,
        gvl: VendorList?,
        configuration: ConfigurationFetcher?,
        gdprApplies: Int?,
        shouldCheckGdprApplies: Boolean?
    ): ConsentRatesEvent {

        // If gdpr check is checked on
        if (shouldCheckGdprApplies == true && gdprApplies == 0) {
            // This is checked before the strings, so an empty string still yields GDPR_NOT_APPLIED
            // when the check is on and gdprApplies is 0. A null flag counts as off.
            return ConsentRatesEvent.GDPR_NOT_APPLIED
        }

        // Return Unknown if consent strings are empty
        if (consentString.isEmpty() || customConsentString.isEmpty()) {
            // Both strings are required. A single empty one returns UNKNOWN even when the other
            // holds consents.
            return ConsentRatesEvent.UNKNOWN
        }

        // Decode main consent strings
        val consentData = TcStringDecoder().decode(consentString)
        val customConsentData = TcStringDecoder().decode(customConsentString)

        // check gvl
        if (gvl == null) return ConsentRatesEvent.UNKNOWN

        // check vendorList from gvl
        val vendorList = gvl.vendorsList

        // Check if any vendor or purpose consents were given; also includes custom TC for publisher.
        val hasConsents =  (
                        consentData?.coreSegment?.vendorConsents?.isNotEmpty() == true
                || customConsentData?.coreSegment?.vendorConsents?.isNotEmpty() == true
                || consentData?.coreSegment?.purposesConsent.isNullOrEmpty() == false
                || customConsentData?.coreSegment?.purposesConsent.isNullOrEmpty() == false
                || consentData?.coreSegment?.publisherCustomPurposes?.isNotEmpty() == true
                || customConsentData?.coreSegment?.publisherCustomPurposes?.isNotEmpty() == true
                || (vendorList?.flatMap {it.legIntPurposes ?: emptyList()}?.isNotEmpty() == true
                    && consentData?.coreSegment?.purposesLiTransparency?.union(
                        customConsentData?.coreSegment?.purposesLiTransparency ?: emptySet()
                )?.isNotEmpty() == true)
                || consentData?.publisherTC?.purposeConsents?.isNotEmpty() == true
                || customConsentData?.publisherTC?.purposeConsents?.isNotEmpty() == true
                || consentData?.publisherTC?.purposeLiTransparencies?.isNotEmpty() == true
                || customConsentData?.publisherTC?.customPurposeLiTransparencies?.isNotEmpty() == true)

        // NO_CONSENT only when every consent and transparency set is empty. A single bit in either
        // string moves the result to FULL or PARTIAL.
        if (!hasConsents) return ConsentRatesEvent.NO_CONSENT

        // Extract vendorIds with purpose
        val vendorListWithPurposeIds: MutableSet<Int?> =
            vendorList?.filter { it.purposes?.isNotEmpty() == true }?.map { it.id }
                ?.toMutableSet() ?: mutableSetOf()

        // Extract vendorIds with legintpurpose or specialpurpose
        val vendorListWithLegIntPurposesOrSpecialPurposesIds: MutableSet<Int?> = vendorList?.filter {
            it.legIntPurposes?.isNotEmpty() == true || it.specialPurposes?.isNotEmpty() == true}
            ?.map { it.id }?.toMutableSet() ?: mutableSetOf()

        // Extract purposeIds from gvl
        val purposeIds: MutableSet<Int?> =
            vendorList?.flatMap { it.purposes ?: emptyList() }?.distinct()?.toMutableSet()
                ?: mutableSetOf()

        // Extract liPurposeIds from gvl
        val liPurposeIds: MutableSet<Int?> =
            vendorList?.flatMap { it.legIntPurposes ?: emptyList() }?.distinct()?.toMutableSet()
                ?: mutableSetOf()

        // Extract publisher purposes and legintpurposes from configuration
        val pubPurposeIds: MutableSet<Int> = if (configuration?.configuration?.consentDataConfig?.publisher?.enabled == true) {
            // Config values are converted with toInt(), so they compare against the decoded
            // publisher ids.
            configuration.configuration?.consentDataConfig?.publisher?.purposes?.map { it.toInt() }?.toMutableSet()
                ?: mutableSetOf()
        } else {
            mutableSetOf()
        }

        val pubLiPurposeIds: MutableSet<Int> = if (configuration?.configuration?.consentDataConfig?.publisher?.enabled == true) {
            configuration.configuration?.consentDataConfig?.publisher?.legIntPurposes?.map { it.toInt() }?.toMutableSet()
                ?: mutableSetOf()
        } else {
            mutableSetOf()
        }

        val purposesConsentsList = consentData?.coreSegment?.purposesConsent ?: mutableSetOf()

        // Custom-string purpose ids are shifted by 24 before the union, so custom purpose 1
        // becomes 25 and stays apart from main-string purpose 1.
        val allPurposesConsent = purposesConsentsList.union(
            customConsentData?.coreSegment?.purposesConsent?.map{ it + 24 } ?: emptySet()
        )

        val liPurposesConsentsList = consentData?.coreSegment?.purposesLiTransparency ?: mutableSetOf()

        val allLiPurposesConsent = liPurposesConsentsList.union(
            customConsentData?.coreSegment?.purposesLiTransparency?.map{ it + 24 } ?: emptySet()
        )

        val vendorsConsentsList = consentData?.coreSegment?.vendorConsents ?: mutableSetOf()

        // Custom-string vendor ids are shifted by 10000 before the union, so custom vendor 5
        // becomes 10005 and can't merge with main-string vendor 5. Such shifted ids only match GVL
        // ids that are also that high.
        val allVendorIdsConsent = vendorsConsentsList.union(
            customConsentData?.coreSegment?.vendorConsents?.map{ it + 10000 } ?: emptySet()
        )

        val vendorsLiConsentsList = consentData?.coreSegment?.publisherCustomPurposes ?: mutableSetOf()
        val allVendorLiIdsConsent = vendorsLiConsentsList.union(
            customConsentData?.coreSegment?.publisherCustomPurposes?.map{ it + 10000 } ?: emptySet()
        )
        val pubPurposeConsentsList = consentData?.publisherTC?.purposeConsents ?: mutableSetOf()

        val allPubPurposeIdsConsent = pubPurposeConsentsList.union(
            customConsentData?.publisherTC?.purposeConsents?.map{ it + 24 } ?: emptySet()
        )

        val pubPurposeLisConsentList = consentData?.publisherTC?.purposeLiTransparencies ?: mutableSetOf()

        val allPubLiPurposeIdsConsent = pubPurposeLisConsentList.union(
            customConsentData?.publisherTC?.purposeLiTransparencies?.map{ it + 24 } ?: emptySet()
        )

        // Derive status for one purpose/vendor category
        val instanceOne = vendorListWithPurposeIds.containsAll(allVendorIdsConsent)
                && allVendorIdsConsent.containsAll(vendorListWithPurposeIds)
        // This compares the vendor legitimate-interest sets (the core segment's
        // publisherCustomPurposes field) against GVL vendors that declare legitimate-interest or
        // special purposes. Both directions must match.
        val instanceTwo = vendorListWithLegIntPurposesOrSpecialPurposesIds.containsAll(allVendorLiIdsConsent)
                && allVendorLiIdsConsent.containsAll(vendorListWithLegIntPurposesOrSpecialPurposesIds)
        // Unlike the vendor checks, this is one-way. Extra consented purposes, including shifted
        // custom ones, don't stop FULL_CONSENT; only a GVL purpose with no consent does.
        val instanceThree = allPurposesConsent.containsAll(purposeIds)
        // Also one-way: every legitimate-interest purpose some GVL vendor declares must appear in
        // the combined transparency set.
        val instanceFour = allLiPurposesConsent.containsAll(liPurposeIds)
        // When publisher config is disabled or absent, pubPurposeIds is empty. FULL_CONSENT then
        // needs no publisher purpose consents in either string.
        val instanceFive = pubPurposeIds.containsAll(allPubPurposeIdsConsent)
                && allPubPurposeIdsConsent.containsAll(pubPurposeIds)
        // Same exact two-way match, for publisher legitimate-interest purposes against the
        // publisherTC transparencies.
        val instanceSix = pubLiPurposeIds.containsAll(allPubLiPurposeIdsConsent)
                && allPubLiPurposeIdsConsent.containsAll(pubLiPurposeIds)

        // Derive status from all checked entities
        return if(instanceOne && instanceTwo && instanceThree && instanceFour && instanceFive && instanceSix) ConsentRatesEvent.FULL_CONSENT else ConsentRatesEvent.PARTIAL_CONSENT
    }

    /**
     * Apply consent choices to shared preferences.
     *
     * @param consentType ConsentRatesEvent result of evaluation
     * @param sharedPreferences ConsentStorage to store choices
     */
    fun applyConsentPreferences(
        consentType: ConsentRatesEvent,
        sharedPreferences: ConsentStorage?
    ) {
        // UNKNOWN and GDPR_NOT_APPLIED leave stored choices unchanged. A null storage makes every
        // branch a no-op.
        when (consentType) {
            // Partial consent is stored the same as full: accepted, not denied.
            ConsentRatesEvent.FULL_CONSENT, ConsentRatesEvent.PARTIAL_CONSENT -> {
                sharedPreferences?.apply {
                    setConsentAccepted(true)
                    setConsentDeny(false)
                }
            }
            // The deny flag is set before the accept flag is cleared, the reverse of the accepting
            // branch.
            ConsentRatesEvent.NO_CONSENT -> {
                sharedPreferences?.apply {
                    setConsentDeny(true)
                    setConsentAccepted(false)
                }
            }
            else -> {}
        }
    }
}
