/*
 * Holds a vendor list fetched over the network next to a cached copy, and narrows and localizes
 * that list according to a configuration. refreshVendorList fetches the remote list, and when
 * nothing arrives it fills an empty cache from the database or a bundled file. syncVendorList and
 * applyConfiguration both work on the list held from the last refresh, so they are meant to run
 * after it. applyConfiguration edits that remote list off the caller's dispatcher, then makes it
 * the cache and saves it, while applyConfigurationAsync applies the same edits to the cached list
 * in place. Every edit replaces list properties on the shared VendorList and Vendor objects, so
 * anyone already holding them sees the change.
 */
package app.consent

import com.selmemex.mobilesdk.model.Vendor
import com.selmemex.mobilesdk.model.VendorList
import com.selmemex.mobilesdk.model.configuration.Configuration
import com.selmemex.mobilesdk.model.configuration.PublisherConfiguration
import com.selmemex.mobilesdk.model.Translation
import com.selmemex.mobilesdk.tcstring.core.PublisherRestrictionEntry
import app.consent2.logFine
import app.consent2.logWarning
import consent.PrivacyRepository
import consent.VendorChangeDetector
import consent2.ConsentStorage
import consent2.ContextPreferences
import consent3.DisclosureApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class VendorListRepository(
    private val networkProvider: DisclosureApi,
    lrDbManager: PrivacyRepository?,
    private val vendorListStorage: ContextPreferences?
) {


    private val dbManager: PrivacyRepository? = lrDbManager

    /**
     * Overwritten by every refresh, so a failed fetch sets it back to null even when an earlier
     * fetch succeeded.
     */
    private var remoteVendorList: VendorList? = null
    /**
     * The list readers see; it is replaced only by the offline load when it is empty, or by
     * applyConfiguration.
     */
    private var cachedVendorList: VendorList? = null

    fun getCachedVendorList(): VendorList? {
        return cachedVendorList
    }

    fun findVendor(vendorId: Int): Vendor? {
       // Linear search by id that returns null when nothing is cached or the id is absent.
       return cachedVendorList?.vendorsList?.find { v -> v.id == vendorId }
    }

    /**
     * Returns true only when the fetch produced a list. On false the offline load runs only if the
     * cache is empty, so an already cached list is kept in preference to stored data.
     */
    suspend fun refreshVendorList(): Boolean {
        remoteVendorList = networkProvider.fetchVendorList();
        if (remoteVendorList == null) {
            if (cachedVendorList == null) {
                cachedVendorList = loadOfflineVendorList()
            }
            return false
        }
        return true
    }

    suspend fun syncVendorList(consentStorage: ConsentStorage?, config: Configuration?) {
        try {
            // The stored list is the baseline that the freshly fetched list is compared against.
            val dbManagerVendorList = this.dbManager?.loadVendorList()
            val vendorChangeDetector = VendorChangeDetector()
            vendorChangeDetector.detectVendorChanges(dbManagerVendorList, remoteVendorList!!, consentStorage, config)


        } catch (e: Exception) {
            logWarning(this, "GVL compare failed with: ${e.message}")
        }
    }

    suspend fun applyConfiguration(
        configuration: Configuration?,
        translations: Map<String, VendorList>?
    ) {
        // Restrictions, filtering and translations all finish before the cache is swapped below,
        // so the cache never holds a half-edited list.
        withContext(Dispatchers.Default) {
            applyConsentConfiguration(remoteVendorList, configuration)
            applyTranslations(remoteVendorList, translations)
        }
        // With no remote list held, the previous cache stays in place.
        cachedVendorList = remoteVendorList ?: cachedVendorList
        dbManager?.saveVendorList(remoteVendorList!!)
    }


    suspend fun applyConfigurationAsync(
        configuration: Configuration?,
        translations: Map<String, VendorList>?
    ) {
        // Edits the cached list in place and does not save it to the database.
        withContext(Dispatchers.Default) {
            applyConsentConfiguration(cachedVendorList, configuration)
            applyTranslations(cachedVendorList, translations)
        }
    }

    private suspend fun loadOfflineVendorList(): VendorList? {
        logFine(this, "Getting offline GVL...")
        // Stored data wins whenever the database exists and is not empty. Otherwise the bundled
        // "vendor-list.json" is read through vendorListStorage, and the result is null if that
        // storage is absent.
        return if(dbManager == null || dbManager.isVendorListEmpty()) {
            logFine(this, "Getting offline GVL from fallback file.")
            val fallbackList = vendorListStorage?.loadFromFile("vendor-list.json")
            fallbackList?.parseVendorList()
            fallbackList
        } else {
            logFine(this, "Getting offline GVL from DB.")
            dbManager.loadVendorList()
        }
    }

    private fun applyConsentConfiguration(
        vendorList: VendorList?,
        configuration: Configuration?
    ) {
        // Restrictions run before vendor filtering, so the purpose lists that vendors end up with
        // after restrictions decide which purpose definitions survive in filterVendors.
        val pubRestrictions = configuration?.consentDataConfig?.publisherRestrictions
        if (!pubRestrictions.isNullOrEmpty()) {
            applyPublisherRestrictions(vendorList, pubRestrictions)
        }

        val configuredVendors = configuration?.consentDataConfig?.vendors
        if (!configuredVendors.isNullOrEmpty()) {
            filterVendors(vendorList, configuredVendors, configuration?.consentDataConfig?.publisher)
        }

        // A missing or empty stack configuration clears every stack rather than keeping all of
        // them.
        val configuredStacks = configuration?.disclosure?.stacks
        if (!configuredStacks.isNullOrEmpty()) {
            filterStacks(vendorList, configuredStacks)
        } else {
            vendorList?.stacksList = ArrayList()
        }
    }

    private fun filterVendors(
        gvl: VendorList?,
        configuredVendors: Set<Int>?,
        publisher: PublisherConfiguration?
    ) {
        // Only vendors whose id appears in the configured set are kept.
        if (!configuredVendors.isNullOrEmpty() && gvl != null) {
           gvl.vendorsList = gvl.vendorsList?.filter(){v ->configuredVendors.contains(v.id) }
        }

        val vendors = gvl?.vendorsList

        // Collects the distinct ids the remaining vendors use. For example, vendors with purposes
        // [1,2] and [2,3] give [1,2,3].
        var availableFeatures = vendors?.flatMap { v -> v.features ?: emptyList() }?.distinct()
        var availablePurposes = vendors?.flatMap { v -> v.purposes ?: emptyList() }?.distinct()
        var availableLegIntPurposes = vendors?.flatMap { v -> v.legIntPurposes ?: emptyList() }?.distinct()
        val availableSpecialFeatures = vendors?.flatMap { v -> v.specialFeatures?: emptyList() }?.distinct()
        var availableSpecialPurposes = vendors?.flatMap { v -> v.specialPurposes?: emptyList() }?.distinct()

        // Publisher ids are added only when the publisher is enabled, and special features are
        // never extended this way.
        if (publisher?.enabled == true) {
            availableFeatures = availableFeatures?.union(publisher.features ?: emptyList())?.toList()
            availablePurposes = availablePurposes?.union(publisher.purposes ?: emptyList())?.toList()
            availableLegIntPurposes = availableLegIntPurposes?.union(publisher.legIntPurposes ?: emptyList())?.toList()
            availableSpecialPurposes = availableSpecialPurposes?.union(publisher.specialPurposes ?: emptyList())?.toList()
        }

        if (gvl != null) {
            // A null availability list makes the elvis yield false, so that case removes every
            // definition of the kind.
            gvl.featuresList = gvl.featuresList?.filter(){
            f -> availableFeatures?.contains(f.id) ?: false
            }
            gvl.purposesList = gvl.purposesList?.filter(){
                    // A purpose is kept if any remaining vendor uses it either by consent or by
                    // legitimate interest.
                    p -> (availablePurposes?.contains(p.id) ?: false) ||
                        (availableLegIntPurposes?.contains(p.id) ?: false)
            }
            gvl.specialFeaturesList = gvl.specialFeaturesList?.filter(){
                sf -> (availableSpecialFeatures?.contains(sf.id) ?: false)
            }
            gvl.specialPurposesList = gvl.specialPurposesList?.filter(){
                sp -> (availableSpecialPurposes?.contains(sp.id) ?: false)
            }
        }
    }

    private fun filterStacks(gvl: VendorList?, configuredStacks: List<Int>) {
        if (gvl != null) {
            // Stacks whose id is not configured are dropped, and a null stack list stays null.
            gvl.stacksList = gvl.stacksList?.filter(){
                s -> configuredStacks.contains(s.id)
            }
        }
    }

    private fun applyPublisherRestrictions(
        gvl: VendorList?,
        pubRestrictions: Set<PublisherRestrictionEntry?>
    ) {
        for (restriction in pubRestrictions) {
            if (restriction == null) {
                continue
            }

            val vendorIds = restriction.vendors
            val purposeId = restriction.purposeId

            // A restriction without vendor ids is skipped, as is every restriction when no list is
            // given.
            if (vendorIds == null || gvl == null) {
                continue
            }

            val vendors = gvl.vendorsList ?: continue
            val vendorsToChange = ArrayList<Vendor>()

            for (v in vendors) {
                // A listed vendor is picked when it declares the purpose flexible, or for type 0
                // regardless of flexibility. For example, vendor 5 with flexiblePurposes [2] is
                // picked for purpose 2 under any type, but not for purpose 3 unless the type is 0.
                if (vendorIds.contains(v.id)
                    && ((v.flexiblePurposes?.contains(purposeId) == true )
                            || restriction.restrictionType == 0)
                ) {
                    vendorsToChange.add(v)
                }
            }

            for (v in vendorsToChange) {
                // Types other than 0, 1 and 2 leave the picked vendors unchanged.
                when (restriction.restrictionType) {
                    // purpose removed from both consent and legitimate interest
                    0 -> {
                        v.purposes = v.purposes?.filter(){
                            p -> p != purposeId
                        }
                        v.legIntPurposes = v.legIntPurposes?.filter(){
                            p -> p != purposeId
                        }
                    }

                    // purpose moved from legitimate interest to consent
                    1 -> {
                        v.legIntPurposes = v.legIntPurposes?.filter(){
                            p -> p != purposeId
                        }
                        // union keeps the existing order and adds no duplicate. For example, [1,3]
                        // plus purpose 2 gives [1,3,2], and [1,3] plus purpose 3 stays [1,3].
                        v.purposes = v.purposes?.union(setOf(purposeId!!))
                            ?.toList()
                    }

                    // purpose moved from consent to legitimate interest
                    2 -> {
                        v.purposes = v.purposes?.filter(){
                            p -> p != purposeId
                        }
                        // Mirrors type 1: the purpose leaves consent and is appended once to
                        // legitimate interest, and a null legIntPurposes list stays null.
                        v.legIntPurposes = v.legIntPurposes?.union(setOf(purposeId!!))?.toList()
                    }
                }
            }
        }
    }

    private fun applyTranslations(gvl: VendorList?, translations: Map<String, VendorList>?) {
        if (gvl == null || translations == null) {
            return
        }

        // Each language key writes one entry into every item's languageMap, and a later run with
        // the same key overwrites it.
        for (langIso in translations.keys) {
            val translationList: VendorList? = translations.getValue(langIso)

            gvl.purposesList?.let { pl ->
                for (j in pl.indices) {
                    // Missing maps are created here, so each item can take the entry for every
                    // language.
                    if (gvl.purposesList?.get(j)?.languageMap == null) {
                        gvl.purposesList?.get(j)?.languageMap =  LinkedHashMap()
                    }
                    val langMap = gvl.purposesList?.get(j)?.languageMap
                    if ( langMap != null) {
                        // When the translation lacks the item or its fields, empty strings are
                        // stored, so the language key still exists for that item with blank text.
                        val trP = translationList?.purposesList?.find { l -> l.id == gvl.purposesList?.get(j)?.id }
                        langMap[langIso] = Translation(
                            trP?.name ?: "", trP?.description ?: "", trP?.descriptionLegal ?: ""
                        )
                    }
                }
            }

            // Special purposes, features and special features below follow the same steps against
            // the matching list of the translation.
            gvl.specialPurposesList?.let { pl ->
                for (j in pl.indices) {
                    if (gvl.specialPurposesList?.get(j)?.languageMap == null) {
                        gvl.specialPurposesList?.get(j)?.languageMap =  LinkedHashMap()
                    }
                    val langMap = gvl.specialPurposesList?.get(j)?.languageMap
                    if ( langMap != null) {
                        val trP = translationList?.specialPurposesList?.find { l -> l.id == gvl.specialPurposesList?.get(j)?.id }
                        langMap[langIso] = Translation(
                            trP?.name ?: "", trP?.description ?: "", trP?.descriptionLegal ?: ""
                        )
                    }
                }
            }

            gvl.featuresList?.let { pl ->
                for (j in pl.indices) {
                    if (gvl.featuresList?.get(j)?.languageMap == null) {
                        gvl.featuresList?.get(j)?.languageMap =  LinkedHashMap()
                    }
                    val langMap = gvl.featuresList?.get(j)?.languageMap
                    if ( langMap != null) {
                        val trP = translationList?.featuresList?.find { l -> l.id == gvl.featuresList?.get(j)?.id }
                        langMap[langIso] = Translation(
                            trP?.name ?: "", trP?.description ?: "", trP?.descriptionLegal ?: ""
                        )
                    }
                }
            }

            gvl.specialFeaturesList?.let { pl ->
                for (j in pl.indices) {
                    if (gvl.specialFeaturesList?.get(j)?.languageMap == null) {
                        gvl.specialFeaturesList?.get(j)?.languageMap =  LinkedHashMap()
                    }
                    val langMap = gvl.specialFeaturesList?.get(j)?.languageMap
                    if ( langMap != null) {
                        val trP = translationList?.specialFeaturesList?.find { l -> l.id == gvl.specialFeaturesList?.get(j)?.id }
                        langMap[langIso] = Translation(
                            trP?.name ?: "", trP?.description ?: "", trP?.descriptionLegal ?: ""
                        )
                    }
                }
            }

            // Stacks receive an empty legal description, since only name and description are
            // copied for them.
            gvl.stacksList?.let { pl ->
                for (j in pl.indices) {
                    if (gvl.stacksList?.get(j)?.languageMap == null) {
                        gvl.stacksList?.get(j)?.languageMap =  LinkedHashMap()
                    }
                    val langMap = gvl.stacksList?.get(j)?.languageMap
                    if ( langMap != null) {
                        val trP = translationList?.stacksList?.find() { l -> l.id == gvl.stacksList?.get(j)?.id }
                        langMap[langIso] = Translation(
                            trP?.name ?: "", trP?.description ?: "", ""
                        )
                    }
                }
            }
        }
    }
}
