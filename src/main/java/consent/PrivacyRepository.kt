/*
 * Keeps a vendor list and its purposes, features, special features, special purposes and stacks in
 * a local database, and holds and uploads audit logs. Loading reads the first vendor list row and
 * then fills its child lists from separate tables, translating entries when language is not "en".
 * Saving clears each table and then writes the matching list from the given vendor list. Uploading
 * reads every stored audit log, deletes each one and hands it to an uploader that gets this
 * repository and the combined preferences.
 */
package consent

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import app.audit.AuditLogUploader
import com.selmemex.mobilesdk.database.LRPrivacyManagerDatabase
import com.selmemex.mobilesdk.model.Disclosure
import com.selmemex.mobilesdk.model.Feature
import com.selmemex.mobilesdk.model.LogData
import com.selmemex.mobilesdk.model.Purpose
import com.selmemex.mobilesdk.model.SpecialFeature
import com.selmemex.mobilesdk.model.SpecialPurpose
import com.selmemex.mobilesdk.model.Stack
import com.selmemex.mobilesdk.model.VendorList
import app.consent2.logFine
import app.consent2.logSevere
import app.consent.ConsentManager2
import network.LrClient
import consent2.ConsentStorage

class PrivacyRepository(private val context: Context) {

    /**
     * Any value other than "en" makes every child-list loader map entries through getTranslated,
     * while "en" returns them as stored.
     */
    private var language = "en"

    // DAO accessors: h audit logs, i disclosures, j features, k purposes,
    // l special features, m special purposes, n stacks, o vendors, p vendor list
    private val database: LRPrivacyManagerDatabase? = LRPrivacyManagerDatabase.a(context)
    private val preferences: ConsentStorage

    init {
        val std: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
        val ctx = ConsentManager2.instance.getContext()
        // The second store comes from ConsentManager2's context and is null when that context is
        // null; ConsentStorage receives it as is.
        val sec: SharedPreferences? = ctx?.applicationContext?.getSharedPreferences(
            "com.selmemex.mobilesdk.preferences",
            0
        )
        preferences = ConsentStorage(std, sec)
    }

    private suspend fun loadStacks(): MutableList<Stack> {
        val list = database!!.n().getStacks()
        return when (language != "en") {
            // Stacks are returned as a MutableList, so both branches copy into a mutable list.
            true -> list.map { it.getTranslated(language) }.toMutableList()
            false -> list.toMutableList()
        }
    }

    private suspend fun loadVendors() = database!!.o().getVendors()

    suspend fun loadVendorIds() = database!!.o().getVendorIds().toSet()

    /**
     * Uses only the first stored vendor list row and yields null when none is stored.
     */
    suspend fun loadVersion() = database!!.p().getVendorLists().firstOrNull()?.vendorListVersion

    suspend fun loadVendorList(): VendorList? {
        // Returns null before any other table is read when no vendor list row exists.
        val vendorList =
            database!!.p().getVendorLists().firstOrNull() ?: return null

        // Each child list is replaced by the current contents of its own table, so lists held on
        // the stored row are overwritten.
        vendorList.vendorsList = loadVendors()
        vendorList.featuresList = loadFeatures()
        vendorList.purposesList = loadPurposes()
        vendorList.specialFeaturesList = loadSpecialFeatures()
        vendorList.specialPurposesList = loadSpecialPurposes()
        vendorList.stacksList = loadStacks()

        return vendorList
    }

    suspend fun isVendorListEmpty() = database!!.p().getVendorLists().isEmpty()

    private suspend fun loadFeatures(): List<Feature> {
        val list = database!!.j().getFeatures()
        return when (language != "en") {
            true -> list.map { it.getTranslated(language) }
            false -> list
        }
    }

    private suspend fun loadPurposes(): List<Purpose> {
        val list = database!!.k().getPurposes()
        return when (language != "en") {
            true -> list.map { it.getTranslated(language) }
            false -> list
        }
    }

    private suspend fun loadSpecialFeatures(): List<SpecialFeature> {
        val list = database!!.l().getSpecialFeatures()
        return when (language != "en") {
            true -> list.map { it.getTranslated(language) }
            false -> list
        }
    }

    private suspend fun loadSpecialPurposes(): List<SpecialPurpose> {
        val list = database!!.m().getSpecialPurposes()
        return when (language != "en") {
            true -> list.map { it.getTranslated(language) }
            false -> list
        }
    }

    suspend fun saveVendorList(vendorList: VendorList) = storeVendorList(vendorList)

    suspend fun insertLog(log: LogData) {
        // The !! after the safe call throws when the database is null instead of skipping the
        // insert.
        database?.h()!!.insertAuditLog(log)
    }

    suspend fun loadDisclosures(vendorId: Int): List<Disclosure>? {
        // Yields null when no disclosure record is stored for this vendor id.
        return database?.i()!!.getVendorDisclosure(vendorId)?.content
    }

    suspend fun loadAuditLogs() = database?.h()!!.getAuditLogs()

    suspend fun saveDisclosures(vendorId: Int, disclosures: List<Disclosure>) {
        database?.i()!!
            .saveDisclosures(vendorId, disclosures)
    }

    private suspend fun removeLog(log: LogData) {
        database?.h()?.deleteAuditLog(log)
    }

    suspend fun uploadLogs() {
        val auditLogsList = loadAuditLogs()

        // With no stored logs, no uploader or client is created.
        if (auditLogsList.isEmpty()) {
            return
        }

        sendLogs(auditLogsList)
    }

    private suspend fun sendLogs(auditLogsList: List<LogData>) {
        auditLogsList.forEach {
            try {
                // The stored log is removed before its upload is attempted
                removeLog(it)
                logFine(this, "Log deleted.")
                // A new uploader and client are made for each log, with no configuration, vendor
                // list or event origin.
                AuditLogUploader(
                    it,
                    this.preferences,
                    configuration = null,
                    databaseManager = this,
                    vendorList = null,
                    eventOrigin = null
                ).uploadLog(LrClient("https://collector.example/kinesis/streams/"))
            } catch (exception: Exception) {
                // An exception from deletion or upload is logged here and the loop goes on with
                // the next log.
                logSevere(this, "Deleting log failed. $exception")
            }
        }
    }

    private suspend fun storeVendorList(vendorList: VendorList) {
        logFine(this, "Starting vendor list storing to database...")

        // Tables are cleared and then saved in the order vendor list, purposes, features, special
        // purposes, special features, vendors, stacks, so each table ends up holding only the new
        // list's entries.
        val vendorListDao = database?.p()
        vendorListDao?.clearVendorList()
        vendorListDao?.saveVendorList(vendorList)

        val purposeDao = database?.k()
        purposeDao?.clearPurposes()
        // A null child list is saved as an empty list, so the table stays empty after clearing, as
        // in each step below.
        purposeDao?.savePurposes(vendorList.purposesList ?: listOf())

        val featureDao = database?.j()
        featureDao?.clearFeatures()
        featureDao?.saveFeatures(vendorList.featuresList ?: listOf())

        val specialPurposeDao = database?.m()
        specialPurposeDao?.clearSpecialPurposes()
        specialPurposeDao?.saveSpecialPurposes(vendorList.specialPurposesList ?: listOf())

        val specialFeatureDao = database?.l()
        specialFeatureDao?.clearSpecialFeatures()
        specialFeatureDao
            ?.saveSpecialFeatures(vendorList.specialFeaturesList ?: listOf())

        val vendorDao = database?.o()
        vendorDao?.clearVendors()
        vendorDao?.saveVendors(vendorList.vendorsList ?: listOf())

        val stackDao = database?.n()
        stackDao?.clearStacks()
        stackDao?.saveStacks(vendorList.stacksList ?: listOf())

        logFine(this, "Storing vendor list to database finished.")
    }
}
