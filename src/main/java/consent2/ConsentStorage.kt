/*
 * Reads and writes consent values in two SharedPreferences stores: a required default store that
 * holds the IAB TCF keys and several SDK keys, and an optional SDK store that holds the encrypted
 * user id, its IV and its type. Getters and setters all go through private helpers, which read a
 * missing int as -1 and a missing string as null, and which do nothing when handed the null SDK
 * store. Booleans and longs are kept as strings and parsed on read. loadAll copies matching
 * entries into two pending maps, and flushPending writes them back and empties them, so
 * flushPending writes nothing unless loadAll ran since the last flush.
 */
package consent2

import android.content.SharedPreferences
import android.util.Base64
import app.consent2.AliasDecryptor
import app.consent2.AliasEncryptor
import app.consent2.ConsentConstants
import app.consent2.ConsentConstants.IabTcfKey
import app.consent2.ConsentConstants.SelmeMexKey as SdkKey
import app.consent2.logSevere

/**
 * Maps and un-maps the MSDK's storage model to the TCFv2 specification.
 */
class ConsentStorage (defaultSharedPreferences: SharedPreferences, private val sdkSharedPreferences: SharedPreferences?) {

    /**
     * Never null, unlike the SDK store. That is why the read helpers take a non-null store and are
     * only ever called on the SDK store after a null check.
     */
    private val defaultPrefs = defaultSharedPreferences

    /**
     * Filled only by loadAll with String or Int values read from the default store. flushPending
     * writes them back and replaces this map.
     */
    private var pendingDefaults = HashMap<String, Any>()
    /**
     * Like pendingDefaults, but holds every entry of the SDK store.
     */
    private var pendingSdk = HashMap<String, Any>()

    val sdkTcString: String?
            get() = getString(defaultPrefs, SdkKey.LIVE_RAMP_TC_STRING_KEY.value)


    val policyVersion: Int
        get() = getInt(defaultPrefs, IabTcfKey.IABTCF_POLICY_VERSION_KEY.value)

    /**
     * getInt reports a missing key as -1, which is turned into null here. Note that a stored -1
     * also reads as null.
     */
    val useNonStandardStacks: Int?
            get() {
                val result = getInt(defaultPrefs, IabTcfKey.IABTCF_USE_NON_STANDARD_STACKS_KEY.value)
                return if (result == -1) null else result
            }

    val vendorConsents: String?
            get() = getString(defaultPrefs, IabTcfKey.IABTCF_VENDOR_CONSENTS_KEY.value)

    val vendorLegitimateInterests: String?
            get() {
                return getString(defaultPrefs, IabTcfKey.IABTCF_VENDOR_LEGITIMATE_INTERESTS_KEY.value)
            }

    /**
     * Restriction keys are the restriction prefix with an id appended by setPublisherRestriction,
     * so an exact-match removal such as removeKeys would miss them. Matching by prefix finds them
     * all.
     */
    fun clearPublisherRestrictions() {
        val removeThese: MutableList<String> = ArrayList<String>()
        // The keys to delete are gathered first and removed afterwards, so removal does not happen
        // while the key set is being iterated. Each removal applies its own edit.
        for (key in defaultPrefs.all.keys) {
            if (key.startsWith(IabTcfKey.IABTCF_PUBLISHER_RESTRICTIONS_KEY.value)) {
                removeThese.add(key)
            }
        }
        for (s in removeThese) {
            removeKey(defaultPrefs, s)
        }
    }

    /**
     * This clears only the SDK store, and it is a no-op when that store is null, because removeKey
     * skips a null store.
     */
    fun clearUserData() {
        removeKey(sdkSharedPreferences, "LR_iv")
        removeKey(sdkSharedPreferences, SdkKey.USER_ID.value)
        removeKey(sdkSharedPreferences, SdkKey.USER_ID_TYPE.value)
    }

    /**
     * Only String and Int values are written back, because those are the only types getStoredValue
     * returns. The pending values were read by loadAll, so flushing restores exactly what was
     * captured then.
     */
    fun flushPending() {
        var pd = pendingDefaults
        var iter: MutableIterator<MutableMap.MutableEntry<String, Any>> = pd.iterator()
        while (iter.hasNext()) {
            val entry = iter.next()
            if (entry.value is String)
                putString(defaultPrefs, entry.key, entry.value as String)
            if (entry.value is Int)
                putInt(defaultPrefs, entry.key, entry.value as Int)
        }
        pd = pendingSdk
        iter = pd.iterator()
        while (iter.hasNext()) {
            val entry = iter.next()
            if (entry.value is String)
                putString(sdkSharedPreferences, entry.key, entry.value as String)
            if (entry.value is Int)
                putInt(sdkSharedPreferences, entry.key, entry.value as Int)
        }
        // New empty maps are assigned so that a second flush without a fresh loadAll writes
        // nothing.
        this.pendingDefaults = HashMap<String, Any>()
        this.pendingSdk = HashMap<String, Any>()
    }

    /**
     * Initializes storage if no TC string has been stored yet.
     */
    fun initializeIfNoTcString(cmpId: Int?, cmpVersion: Int?, tcfPolicyVersion: Int?, publisherCC: String, purposeOneTreatment: Int) {
        // A key that is present but holds an empty string also counts as missing, so initialize
        // runs in that case too.
        if (tcString.isNullOrEmpty()) {
            initialize(cmpId, cmpVersion, tcfPolicyVersion, publisherCC, purposeOneTreatment)
        }
    }

    fun initialize(cmpId: Int?, cmpVersion: Int?, tcfPolicyVersion: Int?, publisherCC: String,
                   purposeOneTreatment: Int) {
        // Any null argument falls back to a default: 3 for the CMP id, the SDK patch version for
        // the CMP version, and 2 for the policy version. The publisher country code and
        // purpose-one treatment are always written as given.
        setCmpSdkId(cmpId ?: 3)
        setCmpSdkVersion(cmpVersion ?: ConsentConstants.instance.sdkPatchVersion)
        setPolicyVersion(tcfPolicyVersion ?: 2)
        setPublisherCc(publisherCC)
        setPurposeOneTreatment(purposeOneTreatment)
    }

    fun setGdprApplies(gdprApplies: Int) {
        putInt(defaultPrefs, IabTcfKey.IABTCF_GDPR_APPLIES_KEY.value, gdprApplies)
    }

    fun setPublisherConsent(publisherConsent: String) {
        putString(defaultPrefs, IabTcfKey.IABTCF_PUBLISHER_CONSENT_KEY.value, publisherConsent)
    }

    val cmpSdkId: Int
            get() = getInt(defaultPrefs, IabTcfKey.IABTCF_CMP_SDK_ID_KEY.value)

    val cmpSdkVersion: Int
            get() = getInt(defaultPrefs, IabTcfKey.IABTCF_CMP_SDK_VERSION_KEY.value)

    fun setPolicyVersion(tcfPolicyVersion: Int) {
        putInt(defaultPrefs, IabTcfKey.IABTCF_POLICY_VERSION_KEY.value, tcfPolicyVersion)
    }

    fun setUseNonStandardStacks(useNonStandardStack: Int) {
        putInt(
            defaultPrefs,
            IabTcfKey.IABTCF_USE_NON_STANDARD_STACKS_KEY.value,
            useNonStandardStack
        )
    }

    /**
     * Returns null when the key is absent, because getInt yields -1 for a missing key.
     */
    val gdprApplies: Int?
            get() {
                val result = getInt(defaultPrefs, IabTcfKey.IABTCF_GDPR_APPLIES_KEY.value)
                return if (result == -1) null else result
            }

    fun setPurposeLegitimateInterests(purposeLegitimateInterests: String) {
        putString(
            defaultPrefs,
            IabTcfKey.IABTCF_PURPOSE_LEGITIMATE_INTERESTS_KEY.value,
            purposeLegitimateInterests
        )
    }

    fun setSpecialFeaturesOptIns(specialFeaturesOptIns: String) {
        putString(
            defaultPrefs,
            IabTcfKey.IABTCF_SPECIAL_FEATURES_OPT_INS_KEY.value,
            specialFeaturesOptIns
        )
    }

    fun setTcString(tcString: String) {
        putString(defaultPrefs, IabTcfKey.IABTCF_TC_STRING_KEY.value, tcString)
    }

    fun setSdkTcString(tcString: String) {
        putString(defaultPrefs, SdkKey.LIVE_RAMP_TC_STRING_KEY.value, tcString)
    }

    fun setVendorConsents(vendorConsents: String) {
        putString(defaultPrefs, IabTcfKey.IABTCF_VENDOR_CONSENTS_KEY.value, vendorConsents)
    }

    fun setVendorLegitimateInterests(vendorLegitimateInterests: String) {
        putString(
            defaultPrefs,
            IabTcfKey.IABTCF_VENDOR_LEGITIMATE_INTERESTS_KEY.value,
            vendorLegitimateInterests
        )
    }

    /**
     * The time is stored as a decimal string and defaults to 0 when absent. For example, the
     * stored text "1700" reads back as 1700L.
     */
    val nextResurfaceTime: Long
            get() {
                val resurfaceTime = getString(defaultPrefs, SdkKey.NEXT_RESURFACE_TIME.value) ?: "0"
                return resurfaceTime.toLong()
            }

    val publisherConsent: String?
            get() {
                return getString(defaultPrefs, IabTcfKey.IABTCF_PUBLISHER_CONSENT_KEY.value)
            }

    val publisherCc: String?
            get() {
                return getString(defaultPrefs, IabTcfKey.IABTCF_PUBLISHER_CC_KEY.value)
            }

    val publisherCustomPurposesConsents: String?
            get() =getString(
                    defaultPrefs,
                    IabTcfKey.IABTCF_PUBLISHER_CUSTOM_PURPOSES_CONSENTS_KEY.value)

    val publisherCustomPurposesLegitimateInterests: String?
            get() {
                return getString(
                    defaultPrefs,
                    IabTcfKey.IABTCF_PUBLISHER_CUSTOM_PURPOSES_LEGITIMATE_INTERESTS_KEY.value
                )
            }

    val publisherLegitimateInterests: String?
            get() {
                return getString(
                    defaultPrefs,
                    IabTcfKey.IABTCF_PUBLISHER_LEGITIMATE_INTERESTS_KEY.value
                )
            }

    val purposeConsents: String?
            get() {
                return getString(defaultPrefs, IabTcfKey.IABTCF_PURPOSE_CONSENTS_KEY.value)
            }

    val purposeLegitimateInterests: String?
            get() {
                return getString(
                    defaultPrefs,
                    IabTcfKey.IABTCF_PURPOSE_LEGITIMATE_INTERESTS_KEY.value
                )
            }

    val purposeOneTreatment: Int
            get() {
                return getInt(defaultPrefs, IabTcfKey.IABTCF_PURPOSE_ONE_TREATMENT_KEY.value)
            }

    val specialFeaturesOptIns: String?
            get() {
                return getString(
                    defaultPrefs,
                    IabTcfKey.IABTCF_SPECIAL_FEATURES_OPT_INS_KEY.value
                )
            }

    val tcString: String?
            get() {
                return getString(defaultPrefs, IabTcfKey.IABTCF_TC_STRING_KEY.value)
            }

    val addtlConsent: String?
            get() {
                return getString(defaultPrefs, IabTcfKey.IABTCF_ADDTLCONSENT_KEY.value)
            }


    val auditId: String?
            get() {
                return getString(defaultPrefs, SdkKey.LIVE_RAMP_AUDIT_ID_KEY.value)
            }

    fun setPublisherCc(publisherCC: String) {
        putString(defaultPrefs, IabTcfKey.IABTCF_PUBLISHER_CC_KEY.value, publisherCC)
    }

    fun setPurposeOneTreatment(purposeOneTreatment: Int) {
        putInt(defaultPrefs, IabTcfKey.IABTCF_PURPOSE_ONE_TREATMENT_KEY.value,
            purposeOneTreatment
        )
    }

    fun setPublisherCustomPurposesLegitimateInterests(publisherCustomPurposesLegitimateInterests: String) {
        putString(
            defaultPrefs,
            IabTcfKey.IABTCF_PUBLISHER_CUSTOM_PURPOSES_LEGITIMATE_INTERESTS_KEY.value,
            publisherCustomPurposesLegitimateInterests
        )
    }

    fun setPublisherLegitimateInterests(publisherLegitimateInterests: String) {
        putString(
            defaultPrefs,
            IabTcfKey.IABTCF_PUBLISHER_LEGITIMATE_INTERESTS_KEY.value,
            publisherLegitimateInterests
        )
    }

    /**
     * Flags are stored as the text "true" or "false". A missing key reads as false, and any text
     * other than "true" (ignoring case) also reads as false.
     */
    val isConsentAccepted: kotlin.Boolean
            get() {
                return (getString(defaultPrefs, SdkKey.CONSENT_ACCEPT.value)
                    ?: "false").toBoolean()
            }

    val isGvlUpdated: kotlin.Boolean
        get() {
            return (getString(defaultPrefs, SdkKey.GVL_UPDATED.value) ?: "false").toBoolean()
        }

    val appIdTime: String?
        get() = getString(defaultPrefs, SdkKey.APP_ID_TIME.value)

    val dailyActiveUsers: Int
        get() {
            return getInt(
                defaultPrefs, "LR_daily_active_users")
        }

    /**
     * Stored as text by setLastUserInteractionTime and parsed back here, reading 0 when absent.
     */
    val lastUserInteractionTime: Long
            get() {
                val lastShownTime = getString(defaultPrefs,
                    SdkKey.LAST_USER_INTERACTION_TIME.value
                ) ?: "0"
                return lastShownTime.toLong()
            }

    /**
     * Although the type is nullable, getInt returns -1 rather than null when the key is absent.
     */
    val tcfConfigVersion: Int?
        get() {
            return getInt(
                defaultPrefs,
                SdkKey.LIVE_RAMP_TCF_CONFIG_VERSION.value
            )
        }

    fun setAppIdTime(appIdTime: String) {
        putString(defaultPrefs, SdkKey.APP_ID_TIME.value, appIdTime)
    }

    fun setDailyActiveUsers(dayOfYear: Int) {
        putInt(defaultPrefs, "LR_daily_active_users",
            dayOfYear
        )
    }

    fun setTcfConfigVersion(configVersion: Int) {
        putInt(defaultPrefs, SdkKey.LIVE_RAMP_TCF_CONFIG_VERSION.value,
            configVersion
        )
    }

    fun setPublisherCustomPurposesConsents(publisherCustomPurposesConsents: String) {
        putString(
            defaultPrefs,
            IabTcfKey.IABTCF_PUBLISHER_CUSTOM_PURPOSES_CONSENTS_KEY.value,
            publisherCustomPurposesConsents
        )
    }

    val isConfigurationUpdated: Boolean
        get(){
            return (getString(defaultPrefs, SdkKey.CONFIGURATION_UPDATED.value) ?: "false").toBoolean()
        }

    val isConsentDenied: kotlin.Boolean
            get() {
                return (getString(defaultPrefs, SdkKey.CONSENT_DENY.value)
                    ?: "false").toBoolean()
            }

    /**
     * The id is encrypted under a fixed alias. The IV from the same encryptor is stored next to
     * it, because loadUserId needs both to decrypt.
     */
    fun saveUserId(identifier: String, type: String) {
        val encryptor = AliasEncryptor()
        val encryptedValue: ByteArray
        // If encryption fails, the error is logged and the method returns before anything is
        // stored. The IV may already have been written, though, if only a later step failed.
        try {
            encryptedValue =
                    encryptor.encrypt("com.selmemex.mobilesdk.alias", identifier)
            // The IV is kept beside the encrypted id so that it can be decrypted later.
            if (sdkSharedPreferences != null) {
                putString(
                    sdkSharedPreferences, "LR_iv", Base64.encodeToString(
                        encryptor.iv,
                        Base64.NO_WRAP or Base64.NO_PADDING or Base64.URL_SAFE
                    )
                )
            }
        } catch (e:Exception) {
            logSevere(this, "Error occurred while saving user id: ${e.message}")
            return
        }
        // These Base64 flags must match the ones loadUserId decodes with, or decoding will not
        // reproduce the ciphertext.
        val encodedString =
            Base64.encodeToString(encryptedValue, Base64.NO_WRAP or Base64.NO_PADDING or Base64.URL_SAFE)
        if (sdkSharedPreferences != null) {
            putString(sdkSharedPreferences, SdkKey.USER_ID.value, encodedString)
        }
        if (sdkSharedPreferences != null) {
            putString(sdkSharedPreferences, SdkKey.USER_ID_TYPE.value, type)
        }
    }

    fun setGvlUpdated(isGvlUpdated: Boolean) {
        putString(defaultPrefs, SdkKey.GVL_UPDATED.value, "$isGvlUpdated")
    }

    fun setConsentAccepted(isConsentAccepted: Boolean) {
        putString(
            defaultPrefs,
            SdkKey.CONSENT_ACCEPT.value,
            java.lang.Boolean.toString(isConsentAccepted)
        )
    }

    private fun getString(sharedPreferences: SharedPreferences, key: String): String? {
        return sharedPreferences.getString(key, null)
    }

    // Values are stored either as strings or as ints.
    private fun getStoredValue(sharedPreferences: SharedPreferences, key: String): Any? {
        return try {
            getString(sharedPreferences, key)
        } catch (e: ClassCastException) {
            getInt(sharedPreferences, key)
        }
    }

    /**
     * When the SDK store is null, the id reads as "" and the method returns null. The stored type
     * text decides the result's class: "Int" and "Long" convert the decrypted string, and any
     * other type returns it as a String.
     */
    fun loadUserId() : Any? {
        val encryptedUserId = if (sdkSharedPreferences != null) getString(sdkSharedPreferences, SdkKey.USER_ID.value) else ""
        val userIdType = if (sdkSharedPreferences != null) getString(sdkSharedPreferences, SdkKey.USER_ID_TYPE.value) else ""

        return when {
            encryptedUserId.isNullOrEmpty() -> null
            else -> {
                // The ciphertext and the IV are decoded with the same URL-safe, unpadded,
                // unwrapped flags that saveUserId used when encoding them.
                val encryptedValue: ByteArray = Base64.decode(encryptedUserId, Base64.NO_WRAP or Base64.NO_PADDING or Base64.URL_SAFE)
                val decryptor = AliasDecryptor()
                val encodedString: String? = if (sdkSharedPreferences != null)  getString(sdkSharedPreferences, "LR_iv") else null
                // Any exception while decoding the IV or decrypting, including one caused by a
                // missing IV, gives null instead of propagating.
                val decryptedValue = try {
                        decryptor.decrypt("com.selmemex.mobilesdk.alias", encryptedValue, Base64.decode(encodedString, Base64.NO_WRAP or Base64.NO_PADDING or Base64.URL_SAFE))
                }   catch (e: Exception) {
                        null
                }
                when (userIdType) {
                    "Int" -> decryptedValue?.toInt()
                    "Long" -> decryptedValue?.toLong()
                    else -> decryptedValue
                }
            }
        }

    }

    fun setPurposeConsents(purposeConsents: String) {
        putString(defaultPrefs, IabTcfKey.IABTCF_PURPOSE_CONSENTS_KEY.value, purposeConsents)
    }

    fun setCmpSdkId(cmpId: Int) {
        putInt(defaultPrefs, IabTcfKey.IABTCF_CMP_SDK_ID_KEY.value, cmpId)
    }

    fun setAddtlConsent(addtlConsent: String) {
        putString(defaultPrefs, IabTcfKey.IABTCF_ADDTLCONSENT_KEY.value, addtlConsent)
    }

    /**
     * The key is the restriction prefix followed by the id. For example, id 7 writes under prefix
     * + "7", which clearPublisherRestrictions and loadAll later match by prefix.
     */
    fun setPublisherRestriction(publisherRestriction: String, id: Int) {
        putString(
            defaultPrefs,
            IabTcfKey.IABTCF_PUBLISHER_RESTRICTIONS_KEY.value + id,
            publisherRestriction
        )
    }

    fun setLastUserInteractionTime(lastShownTime: Long) {
        putString(
                defaultPrefs,
                SdkKey.LAST_USER_INTERACTION_TIME.value,
                lastShownTime.toString()
        )
    }

    fun setConfigurationUpdated(configurationUpdated: Boolean) {
        putString(
                defaultPrefs,
                SdkKey.CONFIGURATION_UPDATED.value,
                configurationUpdated.toString()
        )
    }

    fun setCmpSdkVersion(cmpVersion: Int) {
        putInt(defaultPrefs, IabTcfKey.IABTCF_CMP_SDK_VERSION_KEY.value,
            cmpVersion
        )
    }

    /**
     * apply() commits asynchronously, and each call opens its own editor, so a series of setters
     * is not written as one atomic edit. A null store makes this a no-op.
     */
    private fun putString(sharedPreferences: SharedPreferences?, key: String, value: String) {
        val editor = sharedPreferences?.edit()
        editor?.putString(key, value)?.apply()
    }

    fun setAuditId(auditId: String) {
        putString(defaultPrefs,
                SdkKey.LIVE_RAMP_AUDIT_ID_KEY.value,
                auditId)
    }

    fun setNextResurfaceTime(nextResurfaceTime: Long) {
        putString(defaultPrefs,
                SdkKey.NEXT_RESURFACE_TIME.value,
                nextResurfaceTime.toString()
        )
    }

    fun setConsentDeny(isConsentDenied: Boolean) {
        putString(defaultPrefs,
                SdkKey.CONSENT_DENY.value,
                isConsentDenied.toString())
    }

    private fun putInt(sharedPreferences: SharedPreferences?, key: String, value: Int) {
        val editor = sharedPreferences?.edit()
        editor?.putInt(key, value)?.apply()
    }

    /**
     * -1 is the marker for a missing key, so callers cannot tell a stored -1 apart from an absent
     * one.
     */
    private fun getInt(sharedPreferences: SharedPreferences, key: String) = sharedPreferences.getInt(key, -1)

    /**
     * Does nothing when the store is null.
     */
    private fun removeKey(sharedPreferences: SharedPreferences?, key: String) {
        val editor = sharedPreferences?.edit()
        editor?.remove(key)?.apply()
    }

    /**
     * Copies the known consent values of both stores into the pending maps.
     */
    fun loadAll() {
        // Within the first loop, any key that starts with the restriction prefix matches on every
        // iteration of the inner loop, so it is stored repeatedly with the same value. Exact keys
        // match only their own constant.
        val all = defaultPrefs.all
        for (entry in all.entries) {
            for (iabTcfKey in ConsentConstants.instance.iabTcfKeys) {
                if (entry.key.equals(iabTcfKey.value) || entry.key.startsWith(IabTcfKey.IABTCF_PUBLISHER_RESTRICTIONS_KEY.value)) {
                    pendingDefaults[entry.key] = getStoredValue(defaultPrefs, entry.key)!!
                }
            }
        }
        // SDK keys are read from the default store here. They go into pendingDefaults, so
        // flushPending writes them back to the default store.
        for (entry in all.entries) {
            for (sdkKey in ConsentConstants.instance.sdkKeys) {
                if (entry.key.equals(sdkKey.value)) {
                    pendingDefaults[entry.key] = getStoredValue(defaultPrefs, entry.key)!!
                }
            }
        }
        if (sdkSharedPreferences != null) {
            // Every entry of the SDK store is copied whatever its key, including the encrypted id,
            // its IV and its type.
            for (entry in sdkSharedPreferences.all.entries) {
                pendingSdk[entry.key] = getStoredValue(sdkSharedPreferences, entry.key)!!
            }
        }
    }

    /** Removes every IAB TCF and SDK key from both stores. */
    fun reset() {
        // The combined key list becomes a set before being passed on. removeKeys matches these
        // values exactly and only in the default store.
        removeKeys((ConsentConstants.instance.iabTcfKeys.map { it.value } + ConsentConstants.instance.sdkKeys.map { it.value }).toSet())
    }

    /**
     * Only the default store is scanned and changed. Keys are matched exactly, so keys that merely
     * start with a listed value stay in place.
     */
    fun removeKeys(keysToDelete: Set<String>) {
        val removeThese: MutableList<String> = ArrayList<String>()
        for (key in defaultPrefs.all.keys) {
            if (keysToDelete.contains(key)) {
                removeThese.add(key)
            }
        }
        for (s in removeThese) {
            removeKey(defaultPrefs, s)
        }
    }
}
