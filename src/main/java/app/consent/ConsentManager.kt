/*
 * Builds, encodes, stores and reports consent records in one of two modes chosen by
 * customVendorsConsent: standard IDs, or custom IDs kept above fixed bases and shifted down before
 * encoding. The public calls updateConsent and applyConsentScreen first run buildTcData, which
 * takes IDs from the cached vendor list or from the caller's ConsentData. They then run
 * applyTcString, which encodes the record, keeps consentString and tcString in step, writes
 * storage and fires onConsentUpdated. The save helpers read that shared pair of fields, so both
 * are set before any save runs. reloadPreferences rewrites the stored per-field values from the
 * stored string without building a new record.
 */
package app.consent

import com.selmemex.mobilesdk.LRConsentStringUpdateCallback
import com.selmemex.mobilesdk.lrcallbacks.LRPLSyncCallback
import com.selmemex.mobilesdk.model.ConsentData
import com.selmemex.mobilesdk.model.EventOrigin
import com.selmemex.mobilesdk.model.VendorList
import com.selmemex.mobilesdk.util.Instant
import com.selmemex.plsdkandroid.util.PLSynchronizationStatus
import app.audit.AuditLogUploader
import app.consent2.ConsentConstants
import app.consent2.Encoder2
import app.consent2.logFine
import app.consent2.logInfo
import tcstring.v2.CoreSegment
import consent.PrivacyRepository
import consent.tcstring.TcStringBuilder
import consent.tcstring.TcStringData
import consent.tcstring.TcStringDecoder
import consent.tcstring.TcStringEncoder
import consent2.ConsentStorage
import network.LrClient
import tcstring.publisher.PublisherTCEntry
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Holds the current consent record for one mode; customVendorsConsent decides which stored string
 * is loaded, which ID ranges survive filtering, and whether updates go to the custom callback with
 * an audit upload. Every collaborator except encoder and decoder is nullable, and calls on a null
 * one are skipped through safe calls.
 */
internal class ConsentManager(
    private val customVendorsConsent:     Boolean,
    private var consentUpdateCallback:    LRConsentStringUpdateCallback?,
    private val databaseManager:          PrivacyRepository?,
    private val gvlProvider:              VendorListRepository?,
    private val sharedPreferences:        ConsentStorage?,
    private val configurationProvider:    ConfigurationFetcher?,
    private val encoder:                  TcStringEncoder,
    private val decoder:                  TcStringDecoder
) {

    /**
     * Encoded form of tcString; init, reloadPreferences and applyTcString set the two together, so
     * storage writes and callbacks see the same record.
     */
    private var consentString: String? = null
    /**
     * Decoded record, readable from outside but replaced only here; it stays null until a stored
     * string exists or a first update is applied.
     */
    var tcString: TcStringData? = null
        private set

    init {
        // Custom mode loads the separately stored SDK string and standard mode loads the regular
        // one, matching where saveConsentString writes each.
        consentString =
            if (customVendorsConsent) sharedPreferences?.sdkTcString
            else sharedPreferences?.tcString

        // With nothing stored, both fields stay null, so the save helpers that read them must only
        // run after applyTcString or a reload.
        consentString?.let {
            tcString = decoder.decode(it)
        }
    }

    // ── storage ----------------------------------------------------------------

    /** Persist the decoded TC data into SharedPreferences. */
    private fun savePreferences() {
        // ---- basic TC fields ------------------------------------------------
        sharedPreferences?.clearPublisherRestrictions()
        // Restrictions are cleared first because only the purposes present in the new record are
        // written below, and older per-purpose entries would otherwise remain.
        sharedPreferences?.setTcString(consentString!!)

        val coreSegment: CoreSegment? = tcString?.coreSegment

        val cmpId         = coreSegment?.cmpId
        val cmpVersion    = coreSegment?.cmpVersion
        val tcfPolicy     = coreSegment?.tcfPolicyVersion
        // A missing core segment falls back to "AA" for the country and 0 for the purpose-one
        // flag, while the CMP and policy fields are passed on as null.
        val pubCountry    = coreSegment?.publisherCountryCode ?: "AA"
        val purposeTreats = if (coreSegment?.isPurposeOneTreatment == true) 1 else 0

        sharedPreferences?.initialize(cmpId, cmpVersion, tcfPolicy, pubCountry, purposeTreats)

        val useNonStandardStacks = if (coreSegment?.isUseNonStandardStacks == true) 1 else 0
        sharedPreferences?.setUseNonStandardStacks(useNonStandardStacks)

        // ---- bit-strings & restrictions ------------------------------------
        sharedPreferences?.setVendorConsents(
            Encoder2.toBitString(
                coreSegment?.vendorConsents?.maxOrNull() ?: 0,
                coreSegment?.vendorConsents
            )
        )

        sharedPreferences?.setVendorLegitimateInterests(
            Encoder2.toBitString(
                coreSegment?.publisherCustomPurposes?.maxOrNull() ?: 0,
                coreSegment?.publisherCustomPurposes
            )
        )

        // Each bit string gets the largest ID of its set as its length argument, and 0 when the
        // set is null or empty; for example, consents {2, 5} pass 5.
        sharedPreferences?.setPurposeConsents(
            Encoder2.toBitString(
                coreSegment?.purposesConsent?.maxOrNull() ?: 0,
                coreSegment?.purposesConsent
            )
        )

        sharedPreferences?.setPurposeLegitimateInterests(
            Encoder2.toBitString(
                coreSegment?.purposesLiTransparency?.maxOrNull() ?: 0,
                coreSegment?.purposesLiTransparency
            )
        )

        sharedPreferences?.setSpecialFeaturesOptIns(
            Encoder2.toBitString(
                coreSegment?.specialFeatureOptIns?.maxOrNull() ?: 0,
                coreSegment?.specialFeatureOptIns
            )
        )

        // ---- publisher restrictions ----------------------------------------
        val restrictions = LinkedHashMap<Int?, MutableList<String>>()
        // Restrictions are grouped per purpose in first-seen order, and each entry is turned into
        // a string; an entry with no purpose ID is put under key 0.
        coreSegment?.publisherRestrictions?.forEach { entry ->
            val restriction = Encoder2.toRestrictionString(entry)
            if (restrictions.containsKey(entry.purposeId)) {
                restrictions[entry.purposeId]?.add(restriction)
            } else {
                restrictions[entry.purposeId ?: 0] = mutableListOf(restriction)
            }
        }
        // Writing happens only after grouping, so a purpose with several restriction entries gets
        // one merged value instead of the last entry overwriting the others.
        restrictions.forEach { (purposeId, list) ->
            val merged = Encoder2.mergeRestrictionStrings(list)
            sharedPreferences?.setPublisherRestriction(merged, purposeId ?: 0)
        }

        // ---- publisher-TC section ------------------------------------------
        val pubTC = tcString?.publisherTC
        // The publisher section uses the same sizing; when the record has no publisher section,
        // all four values are built from null with length 0.
        sharedPreferences?.setPublisherConsent(
            Encoder2.toBitString(
                pubTC?.purposeConsents?.maxOrNull() ?: 0,
                pubTC?.purposeConsents
            )
        )

        sharedPreferences?.setPublisherLegitimateInterests(
            Encoder2.toBitString(
                pubTC?.purposeLiTransparencies?.maxOrNull() ?: 0,
                pubTC?.purposeLiTransparencies
            )
        )

        sharedPreferences?.setPublisherCustomPurposesConsents(
            Encoder2.toBitString(
                pubTC?.customPurposeConsents?.maxOrNull() ?: 0,
                pubTC?.customPurposeConsents
            )
        )

        sharedPreferences?.setPublisherCustomPurposesLegitimateInterests(
            Encoder2.toBitString(
                pubTC?.customPurposeLiTransparencies?.maxOrNull() ?: 0,
                pubTC?.customPurposeLiTransparencies
            )
        )
    }

    /**
     * Stores the core segment's update time as epoch milliseconds; nothing is written when there
     * is no decoded record or no update time.
     */
    private fun saveLastUpdated() {
        tcString?.coreSegment?.updated?.let {
            sharedPreferences?.setLastUserInteractionTime(it.toEpochMilli())
        }
    }

    /**
     * Custom mode stores only the raw SDK string, while standard mode writes the string plus every
     * decoded field through savePreferences.
     */
    private fun saveConsentString() {
        if (customVendorsConsent) {
            sharedPreferences?.setSdkTcString(consentString!!)
        } else {
            savePreferences()
        }
    }

    /**
     * Falls back to version 0 when no configuration is loaded.
     */
    private fun saveConfigurationVersion() {
        sharedPreferences?.setTcfConfigVersion(
            configurationProvider?.configuration?.configurationVersion ?: 0
        )
    }

    // ── reload helpers ---------------------------------------------------------
    /** Re-builds shared-preferences cache from the stored TC string. */
    fun reloadPreferences() {
        logFine(this, "TCF recreating shared preference storage started...")

        // Returns before touching any state when no standard string is stored, so consentString
        // keeps its previous value; otherwise the string is decoded so savePreferences writes
        // fields that match it.
        consentString = sharedPreferences?.tcString ?: return
        consentString?.let { tcString = decoder.decode(it) }          // decode once

        savePreferences()
        saveLastUpdated()
        // After the rebuild, stored consent is marked as accepted and not denied.
        resetPreferences(true)

        logFine(this, "TCF recreating shared preference storage finished...")
    }

    // ── sync-job cancellation --------------------------------------------------
    private fun cancelSyncJob() {
        // The job from ConsentManager2 is cancelled only while it is still active and no standard
        // string is stored yet; applyTcString calls this before saving, so the check sees storage
        // as it was before the current update.
        ConsentManager2.instance.getDataJob()?.let {
            if (it.isActive && sharedPreferences?.tcString.isNullOrEmpty()) {
                it.cancel()
            }
        }
    }

    /* ---------- public entry points ---------- */

    suspend fun updateConsent(
        consentData:     ConsentData?,
        consentScreenId: Int?,
        eventOrigin:     EventOrigin
    ) {
        // Accept path: the caller's choices, if given, are filtered and used; with null
        // consentData, every ID from the cached vendor list is granted.
        val cs = buildTcData(consentData, consentScreenId, userGaveConsent = true)
        applyTcString(cs, eventOrigin)
    }

    suspend fun applyConsentScreen(consentScreenId: Int?, eventOrigin: EventOrigin) {
        // Deny path: with no consent data and userGaveConsent false, purposes, special features
        // and consent vendors come out empty, and leg-int sets are filled only when
        // handleLegIntOnAcceptAndDenyAll is explicitly false.
        val cs = buildTcData(null, consentScreenId, userGaveConsent = false)
        applyTcString(cs, eventOrigin)
    }

    /**
     * Register or replace the vendor-string callback.
     */
    fun setConsentUpdateCallback(callback: LRConsentStringUpdateCallback?) {
        // Passing null removes the callback; onConsentUpdated then still saves but notifies no
        // one.
        consentUpdateCallback = callback
    }

    /* ---------- shared pipeline ---------- */

    private suspend fun applyTcString(
        newTcStringData: TcStringData,
        origin:          EventOrigin
    ) {
        /* encode once, reuse everywhere */
        consentString = encoder.encode(newTcStringData)
        // Both fields are set before any save, because saveConsentString and savePreferences read
        // them instead of taking parameters.
        tcString      = newTcStringData                               // decoded obj

        // Order matters: the job check reads storage before this update is written, the config
        // version is stored before the string, and the callback runs last, after the new record
        // has been written.
        cancelSyncJob()
        saveConfigurationVersion()
        saveConsentString()
        onConsentUpdated(origin)
    }

    private suspend fun buildTcData(
        consentData:    ConsentData?,
        consentScreenId: Int?,
        userGaveConsent: Boolean
    ): TcStringData {

        // The vendor list is read once here and shared by the default-ID helpers and the filter.
        val gvl = gvlProvider?.getCachedVendorList()
        // When consentData is given, filterConsentData always returns non-null sets, so every
        // elvis below picks the caller's possibly empty choices; the all* defaults apply only when
        // consentData is null.
        val filteredConsent  = consentData?.let { filterConsentData(it, gvl) }
        val allPurposeIds    = getPurposeIdsFor(userGaveConsent, gvl)
        val allSpecialFeatures = getSpecialFeatureIds(userGaveConsent, gvl)
        val allPurposeLegInts  = getLegIntPurposeIds(userGaveConsent, gvl)
        val allVendors        = getVendorIds(userGaveConsent, forLegInts = false, gvl = gvl)
        val allVendorsLegInts = getVendorIds(userGaveConsent, forLegInts = true, gvl = gvl)

        val vendorListVersion = gvl?.vendorListVersion ?: 0
        val consentLanguage   = ConsentManager2.instance.getResolvedLanguage()
        // A blank or missing publisher country becomes "AA".
        val publisherCC       = configurationProvider?.configuration
            ?.consentDataConfig?.publisherCC
            .orEmpty()
            .ifEmpty { "AA" }

        val purposeOneTreatment =
            configurationProvider?.configuration
                ?.consentDataConfig?.purposeOneTreatment ?: false

        // Null entries are dropped and duplicates merged by the set; with no configured
        // restrictions the result is an empty set.
        val publisherRestrictions =
            configurationProvider?.configuration
                ?.consentDataConfig?.publisherRestrictions?.filterNotNull()?.toSet() ?: HashSet()

        // Defaults when nothing is configured: CMP ID 3, consent screen 1, vendor list version 0
        // and TCF policy version 2.
        val builder = TcStringBuilder()
            .setConsentRecordCreated(Instant.b()!!)
            .setConsentRecordUpdated(Instant.b()!!)
            .setCmpId(configurationProvider?.configuration?.cmpId ?: 3)
            .setCmpVersion(ConsentConstants.instance.sdkPatchVersion)
            .setConsentScreenId(consentScreenId ?: 1)
            .setConsentLanguage(consentLanguage)
            .setVendorListVersion(vendorListVersion)
            .setTcfPolicyVersion(gvlProvider?.getCachedVendorList()?.tcfPolicyVersion ?: 2)
            .setServiceSpecific(true)
            .setUseNonStandardStacks(false)
            .setSpecialFeaturesOptIn(
                filteredConsent?.specialFeaturesAllowed ?: allSpecialFeatures
            )
            .setPurposesConsent(
                filteredConsent?.purposesAllowed ?: allPurposeIds
            )
            .setPurposesLITransparency(
                filteredConsent?.purposesLegIntAllowed ?: allPurposeLegInts
            )
            .setPurposeOneTreatment(purposeOneTreatment)
            .setPublisherCountryCode(publisherCC)
            .setVendorsBitField(
                filteredConsent?.vendorsAllowed ?: allVendors
            )
            .setVendorLegIntsBitField(
                filteredConsent?.vendorLegIntAllowed ?: allVendorsLegInts
            )
            .setPublisherRestrictions(publisherRestrictions)

        // build the Publisher TC section
        val pubTC = buildPublisherEntry(consentData, userGaveConsent)
        // The publisher section is attached only when buildPublisherEntry returns an entry, that
        // is, when a publisher config exists and is not disabled.
        pubTC?.let { builder.setPublisherTC(it) }

        return builder.build()
    }

    // —––– Helper functions for buildTcData —–––
    private fun getPurposeIdsFor(userGaveConsent: Boolean, gvl: VendorList?): MutableSet<Int> {
        val allPurposes = mutableSetOf<Int>()
        // Deny returns an empty set, and so does accept when no vendor list is cached.
        if (!userGaveConsent) return allPurposes
        val vendors = gvl?.vendorsList ?: return mutableSetOf()

        val purposeIds = vendors
            .flatMap { it.purposes ?: emptyList() }

        // Custom mode keeps only IDs above 24 and shifts them down, so 27 becomes 3; standard mode
        // keeps every ID as it is.
        return if (customVendorsConsent) {
            purposeIds.filter { it > 24 }.map { it - 24 }.toMutableSet()
        } else {
            purposeIds.toMutableSet()
        }
    }

    private fun getSpecialFeatureIds(userGaveConsent: Boolean, gvl: VendorList?): MutableSet<Int> {
        val allSpecialFeatures = mutableSetOf<Int>()
        if (!userGaveConsent) return allSpecialFeatures
        val vendors = gvl?.vendorsList ?: return mutableSetOf()

        val specialFeatureIds = vendors
            .flatMap { it.specialFeatures ?: emptyList() }

        // Same scheme with a base of 12: special feature 14 becomes 2 in custom mode.
        return if (customVendorsConsent) {
            specialFeatureIds.filter { it > 12 }.map { it - 12 }.toMutableSet()
        } else {
            specialFeatureIds.toMutableSet()
        }
    }

    private fun getLegIntPurposeIds(userGaveConsent: Boolean, gvl: VendorList?): MutableSet<Int> {
        val allLegIntPurposes = mutableSetOf<Int>()
        // On deny, leg-int purposes are still filled only when handleLegIntOnAcceptAndDenyAll is
        // explicitly false; a true or missing flag leaves them empty like the other sets.
        if (!userGaveConsent &&
            configurationProvider?.configuration?.consentDataConfig?.handleLegIntOnAcceptAndDenyAll != false
        ) return allLegIntPurposes

        val vendors = gvl?.vendorsList ?: return mutableSetOf()

        val legIntPurposes = vendors
            .flatMap { it.legIntPurposes ?: emptyList() }

        return if (customVendorsConsent) {
            legIntPurposes.filter { it > 24 }.map { it - 24 }.toMutableSet()
        } else {
            legIntPurposes.toMutableSet()
        }
    }

    /** Custom vendors are kept above ID 10000; they are shifted down when [customVendorsConsent] is set. */
    private fun getVendorIds(userGaveConsent: Boolean, forLegInts: Boolean, gvl: VendorList?): MutableSet<Int> {
        val allVendors = mutableSetOf<Int>()
        // On deny, consent vendors are always empty, and leg-int vendors are filled only when
        // forLegInts is set and the flag is explicitly false, matching getLegIntPurposeIds.
        if (!userGaveConsent &&
            !(forLegInts && configurationProvider?.configuration?.consentDataConfig?.handleLegIntOnAcceptAndDenyAll == false)
        ) return allVendors
        val vendors = gvl?.vendorsList ?: return allVendors

        val vendorIds = vendors
            .asSequence()
            .filter { vendor ->
                if (forLegInts) {
                    // A vendor counts for leg-int if it declares leg-int or special purposes; for
                    // consent it needs at least one purpose.
                    !vendor.legIntPurposes.isNullOrEmpty() || !vendor.specialPurposes.isNullOrEmpty()
                } else {
                    !vendor.purposes.isNullOrEmpty()
                }
            }
            .map { it.id }
            .toList()

        // Custom mode keeps IDs above 10000 and shifts them, so 10042 becomes 42; standard mode
        // keeps IDs up to 10000.
        return if (customVendorsConsent) {
            vendorIds.filter { it > 10000 }
                .map { it - 10000 }
                .toMutableSet()
        } else {
            vendorIds.filter { it <= 10000 }
                .toMutableSet()
        }
    }

    private fun buildPublisherEntry(consentData: ConsentData?, userGaveConsent: Boolean) : PublisherTCEntry? {
        // A missing or explicitly disabled publisher config means no publisher section at all; a
        // null enabled flag counts as enabled.
        val publisherSegment = configurationProvider?.configuration
            ?.consentDataConfig?.publisher
            ?: return null
        if (publisherSegment.enabled == false) return null

        if (userGaveConsent) {
            // Evaluate transparency-consent gates ONCE
            val allowConsents = consentData == null || consentData.publisherTransparencyConsent?.givenConsent == true
            val allowLegInts  = consentData == null || consentData.publisherTransparencyConsent?.givenLegIntConsent == true

            // Inline helper that also strips the base-ID offset
            fun mapIds(all: List<Int>?, allow: Boolean): Set<Int> =
                if (!allow) emptySet()
                else all?.asSequence()
                    ?.filter { if (customVendorsConsent) it > 24 else it <= 24 }
                    ?.map { if (it > 24) it - 24 else it }
                    ?.toSet()
                    ?: emptySet()

            // With purposes [3, 26], standard mode yields {3} and custom mode yields {2}; a closed
            // gate gives an empty set.
            val publisherConsent   = mapIds(publisherSegment.purposes,       allowConsents)
            val publisherLegIntent = mapIds(publisherSegment.legIntPurposes, allowLegInts)

            // Only the two purpose sets are filled; the custom-purpose count is 0 and both custom
            // sets are empty.
            val publisherTCEntry = PublisherTCEntry(
                publisherConsent,
                publisherLegIntent,
                0,
                emptySet(),
                emptySet()
            )

            return if (customVendorsConsent) addLockedPurposes(publisherTCEntry) else publisherTCEntry
        }
        else {
            // Denied / deny-all
            val publisherTCEntry = PublisherTCEntry(
                emptySet(), emptySet(), 0,
                emptySet(), emptySet()
            )
            // In custom mode even deny-all gets the locked purposes added, so they stay set
            // whatever the user chose.
            return if (customVendorsConsent) addLockedPurposes(publisherTCEntry) else publisherTCEntry
        }
    }

    // -------------------------  helpers ----------------------------------------

    /** Appends locked-purpose IDs (consent + LI) to the supplied entry and returns it. */
    private fun addLockedPurposes(entry: PublisherTCEntry): PublisherTCEntry {

        // Locked purposes are matched against raw IDs before shifting: with lockedPurposes [26]
        // and purposes [3, 26], lockedConsent is {2}. IDs of 24 or below pass through unshifted,
        // and an empty or missing locked list adds nothing.
        val publisherSegment = configurationProvider?.configuration?.consentDataConfig?.publisher
        val lockedPurposes = publisherSegment?.lockedPurposes

        /** Helper: keep only purposes that are both in [source] and locked; strip base IDs. */
        fun mapLockedIds(source: List<Int>?): Set<Int> =
            if (lockedPurposes.isNullOrEmpty()) emptySet()
            else source
                ?.filter { it in lockedPurposes }
                ?.map { if (it > 24) it - 24 else it }
                ?.toSet()
                ?: emptySet()

        val lockedConsent = mapLockedIds(publisherSegment?.purposes)
        val lockedLIs     = mapLockedIds(publisherSegment?.legIntPurposes)

        // The union keeps the granted purposes and adds the locked ones, with duplicates
        // collapsing; the custom-purpose fields are again 0 and empty.
        return PublisherTCEntry(
            entry.pubPurposes union lockedConsent,
            entry.pubPurposesLI union lockedLIs,
            0,
            emptySet(),
            emptySet()
        )
    }

    private suspend fun filterConsentData(consentData: ConsentData, gvl: VendorList?) : ConsentData {
        // removeUnknownIds edits the caller's sets in place before conversion, so the passed
        // ConsentData is changed as well.
        removeUnknownIds(consentData, gvl)

        // Publisher-TC section is passed through unchanged.
        val publisherTransparency = consentData.publisherTransparencyConsent

        /** Helper: optionally remove custom IDs and shift-adjust the rest. */
        fun convert(ids: Set<Int>?, startId: Int, offset: Int): MutableSet<Int>? =
            ids?.let {
                // Custom mode keeps IDs above startId and subtracts offset; standard mode keeps
                // IDs in 1..startId, dropping 0 and negatives. For vendors {7, 10007}, standard
                // mode gives {7} and custom mode gives {7} from 10007.
                if (customVendorsConsent) it
                    .filter { id -> id > startId }
                    .map   { id -> id - offset }
                    .toMutableSet()
                else it
                    .filter { id -> id in 1..startId }
                    .toMutableSet()
            }

        /*  Convert each ID set once and bind to locals  */
        val filteredSpecialFeatures  = convert(consentData.specialFeaturesAllowed, 12, 12)

        val filteredPurposes         = convert(consentData.purposesAllowed, 24, 24)

        val filteredPurposesLegInt   = convert(consentData.purposesLegIntAllowed, 24, 24)

        val filteredVendors          = convert(consentData.vendorsAllowed, 10000, 10000)

        // A null input set stays null here and becomes an empty set in the result, which
        // buildTcData then uses instead of its defaults.
        val filteredVendorsLegInt    = convert(consentData.vendorLegIntAllowed, 10000, 10000)

        /*  Re-assemble from the converted sets  */
        return ConsentData(
            filteredSpecialFeatures ?: mutableSetOf(),
            filteredPurposes        ?: mutableSetOf(),
            filteredPurposesLegInt  ?: mutableSetOf(),
            filteredVendors         ?: mutableSetOf(),
            filteredVendorsLegInt   ?: mutableSetOf(),
            publisherTransparency
        )
    }

    private fun removeUnknownIds(consentData: ConsentData?, gvl: VendorList?) {
        // Pruning runs only when the configuration lists vendors; otherwise all IDs pass through.
        if(configurationProvider?.configuration?.consentDataConfig?.vendors.isNullOrEmpty()){
            return
        }
        // An ID is removed only when the vendor list is present and lacks it; if the list is null
        // the predicate yields null, not false, and nothing is removed.
        consentData?.vendorsAllowed?.removeAll { gvl?.vendorsList?.map { it.id }?.contains(it) == false }
        consentData?.vendorLegIntAllowed?.removeAll { gvl?.vendorsList?.map { it.id }?.contains(it) == false }
        consentData?.purposesAllowed?.removeAll { gvl?.purposesList?.map { it.id }?.contains(it) == false }
        consentData?.purposesLegIntAllowed?.removeAll { gvl?.purposesList?.map { it.id }?.contains(it) == false }
        consentData?.specialFeaturesAllowed?.removeAll { gvl?.specialFeaturesList?.map { it.id }?.contains(it) == false }
    }

    // ── consent-update callback -----------------------------------------------
    private suspend fun onConsentUpdated(eventOrigin: EventOrigin) {
        logInfo(this, "Consent is updated: $consentString")

        // Standard mode only notifies and returns, so the audit upload, daily-active-user check,
        // timestamp and flag updates below run only in custom mode.
        if (!customVendorsConsent) {
            consentUpdateCallback?.vendorStringUpdated(consentString!!)
            return
        }

        consentUpdateCallback?.customVendorStringUpdated(consentString!!)
        // Upload the audit log in the background.
        CoroutineScope(Dispatchers.IO).launch {
            // The upload runs in a new IO scope that this method does not wait for, so the steps
            // below go on while it runs and its errors are not returned here.
            val client = LrClient("https://events.example/kinesis/streams/")
            val vendorList = gvlProvider?.getCachedVendorList()
            val uploader = AuditLogUploader(
                logData = null,
                sharedPreferences = sharedPreferences,
                configuration = configurationProvider,
                databaseManager = databaseManager,
                vendorList  = vendorList,
                eventOrigin = eventOrigin
            )
            uploader.uploadLog(client)
        }
        // Unlike the upload, this suspends until the daily-active-user check and any upload
        // finish.
        flushPendingLogs();
        saveLastUpdated()
        // Clears the deny flag but leaves the accepted flag unchanged.
        resetPreferences(false)

        // The sync runs only when suppressUserInterface is explicitly false, and its result is
        // ignored.
        if (
            configurationProvider?.configuration?.suppressUserInterface == false
        ) {
            ConsentManager2.instance.syncPreferenceLink(object : LRPLSyncCallback {
                override fun invoke(
                    plSubjectData: com.selmemex.plsdkandroid.model.PLSubjectData?,
                    status: PLSynchronizationStatus,
                    error: com.selmemex.mobilesdk.Error?
                ) { /* no-op */ }
            })
        }
    }

    // ── misc ------------------------------------------------------------------
    /** Sends the daily active user event if it is due. */
    private suspend fun flushPendingLogs() {
        // The upload happens only when isDailyActiveUserDue reports true.
        ConsentManager2.instance.apply {
            if (isDailyActiveUserDue()) {
                uploadDailyActiveUsers()
            }
        }
    }

    private fun resetPreferences(userGaveConsent: Boolean) {
        // Deny is always cleared; accepted is set only when userGaveConsent is true and is never
        // reset to false here.
        sharedPreferences?.setConsentDeny(false)
        if (userGaveConsent) {
            sharedPreferences?.setConsentAccepted(true)
        }
    }

}
