/*
 * Answers a getTCData request. executeCommand builds a ConsentStorage and a PrivacyRepository from
 * the given Context, then checks the callback type, the stored GDPR flag and the requested ids. It
 * passes the result of getTcData to the callback together with a success flag. getTcData reads the
 * stored consent fields and, when gdprApplies is stored as 1, turns each bit string and the
 * decoded TC string into maps keyed by 1-based id. The three private parsers share one rule: a
 * filter array limits the output to those ids, and without one every known id is reported.
 */
package com.selmemex.mobilesdk.model.tcfcommands

import android.content.Context
import androidx.preference.PreferenceManager
import com.selmemex.mobilesdk.lrcallbacks.tcfcommands.TcDataCallback
import app.consent2.ConsentConstants
import app.consent2.logInfo
import app.consent2.logSevere
import consent.PrivacyRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.consent.ConsentManager2 as ConsentManager
import consent2.ConsentStorage
import consent.tcstring.TcStringDecoder

class TCDataHandler {

    /**
     * Turns a string of '0' and '1' characters into a map from 1-based position to whether that
     * character is '1'. For example, "101" with no filter gives {"1"=true,"2"=false,"3"=true}, and
     * with filter [3,5] gives {"3"=true,"5"=false}, because ids past the end of the string count
     * as false. Ids must be at least 1, and executeCommand rejects zero or negative ids before any
     * filter gets here.
     */
    private fun parseBinary(binaryString: String?, filteredIds: IntArray?): Map<String, Boolean> {
        return when {
            binaryString.isNullOrEmpty() -> emptyMap() // No data or empty binary, empty result
            // Any character other than '1' maps to false, so unexpected characters read as no
            // consent.
            filteredIds.isNullOrEmpty() -> binaryString.mapIndexed { index, char ->
                (index + 1).toString() to (char == '1')
            }.toMap() // No filtered IDs, process all characters
            else -> filteredIds.associate { id ->
                val isTrue = if (id <= binaryString.length) {
                    binaryString[id - 1] == '1'
                } else false
                id.toString() to isTrue
            }
        }
    }

    /**
     * Reports, for each vendor id, whether it appears in the allowed list (isAllowed true) or the
     * disclosed list of the decoded TC string. The keys come from the filter when one is given,
     * and otherwise from every vendor id the repository loads. A missing or empty vendor list
     * yields an empty map, even when a filter was given.
     */
    private suspend fun parseOOBData(
        isAllowed: Boolean,
        filteredIds: IntArray?,
        databaseManager: PrivacyRepository?,
        sharedPreferences: ConsentStorage?
    ): Map<String, Boolean> {
        val tcString = sharedPreferences?.tcString
        // The TC string is decoded on every call, so one getTcData request decodes it three times:
        // twice here and once in parsePublisherRestrictions.
        val tcModel = tcString?.let { TcStringDecoder().decode(it) }
        // Get allowed vendor IDs if requested, else get disclosed vendor IDs
        val vendorIds = if (isAllowed) {
            tcModel?.allowedVendors?.itemIds
        } else {
            tcModel?.disclosedVendors?.itemIds
        }

        val output = when {
            vendorIds.isNullOrEmpty() -> emptyMap()

            else -> when {
                !filteredIds.isNullOrEmpty() -> filteredIds.associate {
                    it.toString() to vendorIds.contains(it)
                }

                // Without a filter and without a repository there is no list of vendor ids to
                // report against.
                databaseManager == null -> emptyMap()

                else -> {
                    // Load all vendor IDs from the database
                    val allVendorIds = databaseManager.loadVendorIds() ?: return emptyMap()
                    // Repository ids are converted with toInt before the lookup. For example,
                    // repository ids 1, 2 and 3 with allowed vendors [2] give
                    // {"1"=false,"2"=true,"3"=false}.
                    allVendorIds.associate {
                        it.toInt().toString() to vendorIds.contains(it.toInt())
                    }
                }
            }
        }
        return output
    }

    /**
     * Builds a map from purpose id to a map from vendor id to restriction type. A missing type
     * becomes 3. If two restrictions share a purpose id, associate keeps only the last one. For
     * example, purpose 2 with type 1, vendors [10,20] and filter [20] gives {"2"={"20"=1}}. Only a
     * null filter disables filtering, and an empty array would drop every vendor.
     */
    private fun parsePublisherRestrictions(
        filteredIds: IntArray?,
        sharedPreferences: ConsentStorage?
    ): Map<String, Map<String, Int>> {
        val tcString = sharedPreferences?.tcString
        val tcModel = tcString?.let { TcStringDecoder().decode(it) }

        val restrictions = tcModel?.coreSegment?.publisherRestrictions
        return when {
            restrictions.isNullOrEmpty() -> emptyMap() // No publisher restrictions found
            else -> restrictions.associate { restriction ->
                val purposeId = restriction.purposeId.toString()

                // Safely handle null vendors
                val vendors = restriction.vendors?.map { it.toInt() } ?: emptyList()

                // Map vendor IDs to their restriction type, filtering if `filteredIds` is provided
                val vendorsAllowed = vendors
                    .filter { filteredIds == null || filteredIds.contains(it) }
                    .associate { vendorId ->
                        vendorId.toString() to (restriction.restrictionType ?: 3)
                    }

                purposeId to vendorsAllowed
            }
        }
    }

    /**
     * The callback and the ids arrive untyped and are checked here. With a null context, both the
     * storage and the repository are null. The GDPR check below is then skipped, and getTcData
     * returns a result with gdprApplies false.
     */
    suspend fun executeCommand(callback: Any?, ids: Any?, context: Context?) {
        val sharedPreferences = context?.let {
            // The second preferences file comes from the ConsentManager's own context, not from
            // the passed one, and is null when that manager has no context.
            ConsentStorage(
                PreferenceManager.getDefaultSharedPreferences(it.applicationContext),
                ConsentManager.instance.getContext()?.applicationContext?.getSharedPreferences(
                    "com.selmemex.mobilesdk.preferences",
                    Context.MODE_PRIVATE
                )
            )
        }

        val databaseManager = context?.let { PrivacyRepository(it.applicationContext) }
        // Log error if the callback is of an unexpected type.
        if (callback !is TcDataCallback) {
            // The callback type is checked first because every later outcome, success or failure,
            // is reported through that callback.
            logSevere(this, "__tcfapi: getTCFData unexpected callback type.")
            return
        }

        // An unknown GDPR state (-1) reports failure through the callback. A null context
        // skips this check, because the comparison is then false.
        if (sharedPreferences?.gdprApplies == -1) {
            callback(null, false)
            logSevere(this, "__tcfapi: GDPR applies is unknown.")
            return
        }

        // Ids of any type other than IntArray become null here, so they are treated like no ids
        // and produce an unfiltered result.
        val intArray = ids as? IntArray
        if (intArray.isNullOrEmpty()) {
            // If no ids are found, do a simple GetTcData call
            val data = getTcData(databaseManager, sharedPreferences)
            callback(data, true)
            logInfo(this, "__tcfapi: Sent callback for getTCFData.")
        } else {
            // If some ids are found, they are used for filtering
            if (intArray.none { it <= 0 }) {
                val data = getTcData(databaseManager, sharedPreferences, intArray)
                callback(data, true)
                logInfo(this, "__tcfapi: Sent callback for filtered getTCFData.")
            } else {
                // If ids are invalid, log error
                callback(null, false)
                logSevere(
                    this,
                    "__tcfapi: Invalid number found in getTCData parameters."
                )
            }
        }
    }

    /**
     * Returns a minimal result when GDPR does not apply. When it does, returns the full result, or
     * null if any step of parsing throws. The filter applies only to maps keyed by vendor id.
     */
    suspend fun getTcData(
        databaseManager: PrivacyRepository?, sharedPreferences: ConsentStorage?,
        filter: IntArray? = null
    ): TCData? {
        // Retrieve stored TC string and CMP SDK ID
        val tcString = sharedPreferences?.tcString
        val cmpId = sharedPreferences?.cmpSdkId
        // TCF policy version reported to callers
        val tcfPolicyVersion = 2
        // Retrieve Patch version
        val cmpVersion = ConsentConstants.instance.sdkPatchVersion
        // Check if GDPR applies
        val gdprApplies = sharedPreferences?.gdprApplies == 1
        if (!gdprApplies) {
            // If GDPR does not apply, return the TCData with gdprApplies set to false
            return TCData(
                tcfPolicyVersion = tcfPolicyVersion,
                cmpId = cmpId,
                cmpVersion = cmpVersion,
                gdprApplies = gdprApplies
            )
        } else {
            val eventStatus = ConsentManager.instance.getEventStatus()
            val cmpStatus = ConsentManager.instance.getStatus()
            // Every result in the GDPR branch reports isServiceSpecific as true.
            val isServiceSpecific = true
            val useNonStandardStacks = sharedPreferences?.useNonStandardStacks == 1
            val publisherCC = sharedPreferences?.publisherCc
            val purposeOneTreatment = sharedPreferences?.purposeOneTreatment == 1
            // This is a var because it is assigned inside the nested withContext blocks.
            // withContext returns only after its block completes, so the value is already set when
            // it is returned at the end.
            var tcData: TCData? = null
            withContext(Dispatchers.IO) {
                try {
                    // Parse Out of Band data for allowed and disclosed vendors
                    val allowedVendors =
                        parseOOBData(true, filter, databaseManager, sharedPreferences)
                    val disclosedVendors =
                        parseOOBData(false, filter, databaseManager, sharedPreferences)

                    val outOfBand = OutOfBand(
                        allowedVendors = allowedVendors, disclosedVendors = disclosedVendors
                    )

                    // Extract raw purpose consents and legitimate interests
                    withContext(Dispatchers.Default) {
                        // The purpose, special feature and publisher bit strings are passed a null
                        // filter, so their full length is always reported, whatever ids were
                        // requested.
                        val purpose = PairConsents(
                            consents = parseBinary(
                                binaryString = sharedPreferences?.purposeConsents, null
                            ), legitimateInterests = parseBinary(
                                binaryString = sharedPreferences?.purposeLegitimateInterests, null
                            )
                        )

                        // Extract raw vendor consents and legitimate interests
                        val vendor = PairConsents(
                            consents = parseBinary(
                                binaryString = sharedPreferences?.vendorConsents, filter
                            ), legitimateInterests = parseBinary(
                                binaryString = sharedPreferences?.vendorLegitimateInterests,
                                filter
                            )
                        )
                        val specialFeaturesOptIns =
                            parseBinary(sharedPreferences?.specialFeaturesOptIns, null)
                        val publisher = Publisher(
                            publisherConsents = parseBinary(
                                binaryString = sharedPreferences?.publisherConsent, null
                            ),
                            publisherLegitimateInterests = parseBinary(
                                binaryString = sharedPreferences?.publisherLegitimateInterests, null
                            ),
                            publisherCustomConsents = PairConsents(
                                consents = parseBinary(
                                    sharedPreferences?.publisherCustomPurposesConsents, null
                                ), legitimateInterests = parseBinary(
                                    sharedPreferences?.publisherCustomPurposesLegitimateInterests, null
                                )
                            ),
                            publisherRestrictions = parsePublisherRestrictions(
                                filteredIds = filter, sharedPreferences = sharedPreferences
                            )
                        )
                        // Construct the TCData object with all retrieved values
                        tcData = TCData(
                            tcString = tcString,
                            tcfPolicyVersion = tcfPolicyVersion,
                            cmpId = cmpId,
                            cmpVersion = cmpVersion,
                            gdprApplies = true,
                            eventStatus = eventStatus,
                            cmpStatus = cmpStatus,
                            isServiceSpecific = isServiceSpecific,
                            useNonStandardStacks = useNonStandardStacks,
                            publisherCC = publisherCC,
                            purposeOneTreatment = purposeOneTreatment,
                            outOfBand = outOfBand,
                            purpose = purpose,
                            vendor = vendor,
                            specialFeatureOptIns = specialFeaturesOptIns,
                            publisher = publisher,
                            publisherTC = "",
                            addtlConsent = sharedPreferences?.addtlConsent
                        )
                    }
                } catch (e: Exception) {
                    // Errors from decoding, from the repository or from map building all end here.
                    // tcData then stays null, and getTcData returns null.
                    logSevere(this, "Get TCData parsing error: ${e.localizedMessage}.")
                }
            }
            return tcData
        }
    }
}
