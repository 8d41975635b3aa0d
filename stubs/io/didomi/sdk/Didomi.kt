// Stand-in for the Didomi consent SDK (io.didomi.sdk:android), not served by any registry. It keeps the user's
// consent and legitimate-interest choices per purpose and vendor (in SharedPreferences) and answers from them.
// The purposes and vendors are read from the local configuration file in the app's assets (by default
// didomi_config.json: app.customPurposes[].id, app.essentialPurposes[], app.vendors.custom[] with id, purposeIds
// and legIntPurposeIds); without one nothing is configured and no notice is needed. The notice and the
// preferences are one plain dialog: agree to all, or disagree to all.
package io.didomi.sdk

import android.app.AlertDialog
import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import androidx.fragment.app.FragmentActivity
import io.didomi.sdk.events.ConsentChangedEvent
import io.didomi.sdk.events.EventListener
import io.didomi.sdk.models.UserStatus
import org.json.JSONArray
import org.json.JSONObject
import java.io.FileNotFoundException

class Didomi private constructor() {
    private var prefs: SharedPreferences? = null
    private var purposeIds: Set<String> = emptySet()
    private var essentialPurposeIds: Set<String> = emptySet()
    private var vendors: Map<String, Vendor> = emptyMap()
    private var ready = false
    private var failed = false
    private val readyCallbacks = mutableListOf<() -> Unit>()
    private val errorCallbacks = mutableListOf<() -> Unit>()
    private val eventListeners = mutableListOf<EventListener>()

    /**
     * Runs on the calling thread, so the ready or error callbacks fire before this returns. The
     * SDK initializes in the background and calls onReady later.
     */
    fun initialize(application: Application, parameters: DidomiInitializeParameters) {
        try {
            readConfiguration(application, parameters.localConfigurationPath)
            prefs = application.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        } catch (e: Exception) {
            failed = true
            errorCallbacks.toList().forEach { it() }
            errorCallbacks.clear()
            throw e
        }
        ready = true
        readyCallbacks.toList().forEach { it() }
        readyCallbacks.clear()
    }

    private fun readConfiguration(context: Context, path: String) {
        val text = try {
            context.assets.open(path).bufferedReader().use { it.readText() }
        } catch (e: FileNotFoundException) {
            return
        }
        val app = JSONObject(text).optJSONObject("app") ?: return
        // Only custom vendors are read here. Vendors configured under app.vendors.iab, which the
        // SDK takes from the IAB vendor list, stay unknown.
        val configuredVendors = app.optJSONObject("vendors")?.optJSONArray("custom")
        val vendorList = (0 until (configuredVendors?.length() ?: 0)).map { i ->
            val vendor = configuredVendors!!.getJSONObject(i)
            Vendor(
                id = vendor.getString("id"),
                purposeIds = vendor.optJSONArray("purposeIds").strings(),
                legIntPurposeIds = vendor.optJSONArray("legIntPurposeIds").strings(),
            )
        }
        vendors = vendorList.associateBy { it.id }
        essentialPurposeIds = app.optJSONArray("essentialPurposes").strings()
        val customPurposes = app.optJSONArray("customPurposes")
        purposeIds = (0 until (customPurposes?.length() ?: 0))
            .map { customPurposes!!.getJSONObject(it).getString("id") }.toSet() +
            vendorList.flatMap { it.purposeIds + it.legIntPurposeIds } - essentialPurposeIds
    }

    private fun JSONArray?.strings(): Set<String> =
        if (this == null) emptySet() else (0 until length()).map { getString(it) }.toSet()

    fun onReady(callback: () -> Unit) {
        if (ready) callback() else readyCallbacks.add(callback)
    }

    fun onError(callback: () -> Unit) {
        if (failed) callback() else errorCallbacks.add(callback)
    }

    fun addEventListener(listener: EventListener) {
        eventListeners.add(listener)
    }

    private fun stored(key: String): Set<String> = prefs?.getStringSet(key, null).orEmpty()

    val userStatus: UserStatus
        get() {
            val purposeConsent = UserStatus.Ids(stored(PURPOSES_CONSENT_ENABLED), stored(PURPOSES_CONSENT_DISABLED))
            val purposeLegInt = UserStatus.Ids(stored(PURPOSES_LI_ENABLED), stored(PURPOSES_LI_DISABLED))
            val vendorConsent = UserStatus.Ids(stored(VENDORS_CONSENT_ENABLED), stored(VENDORS_CONSENT_DISABLED))
            val vendorLegInt = UserStatus.Ids(stored(VENDORS_LI_ENABLED), stored(VENDORS_LI_DISABLED))
            val globalConsent = withPurposes(vendorConsent, purposeConsent.enabled + essentialPurposeIds) { it.purposeIds }
            val globalLegInt = withPurposes(vendorLegInt, purposeLegInt.enabled + essentialPurposeIds) { it.legIntPurposeIds }
            return UserStatus(
                purposes = UserStatus.Purposes(
                    global = across(purposeConsent, purposeLegInt),
                    consent = purposeConsent,
                    legitimateInterest = purposeLegInt,
                    essential = essentialPurposeIds,
                ),
                vendors = UserStatus.Vendors(
                    global = across(globalConsent, globalLegInt),
                    globalConsent = globalConsent,
                    globalLegitimateInterest = globalLegInt,
                    consent = vendorConsent,
                    legitimateInterest = vendorLegInt,
                ),
            )
        }

    /** Vendors enabled on a basis stay enabled only when the purposes they need on it are enabled too. */
    private fun withPurposes(ids: UserStatus.Ids, enabledPurposes: Set<String>, needs: (Vendor) -> Set<String>): UserStatus.Ids {
        val enabled = ids.enabled.filter { id -> enabledPurposes.containsAll(vendors[id]?.let(needs).orEmpty()) }.toSet()
        return UserStatus.Ids(enabled, ids.disabled + (ids.enabled - enabled))
    }

    private fun across(first: UserStatus.Ids, second: UserStatus.Ids): UserStatus.Ids {
        val disabled = first.disabled + second.disabled
        return UserStatus.Ids(first.enabled + second.enabled - disabled, disabled)
    }

    fun getVendor(vendorId: String): Vendor? = vendors[vendorId]

    fun setUserStatus(
        enabledConsentPurposeIds: Set<String>,
        disabledConsentPurposeIds: Set<String>,
        enabledLIPurposeIds: Set<String>,
        disabledLIPurposeIds: Set<String>,
        enabledConsentVendorIds: Set<String>,
        disabledConsentVendorIds: Set<String>,
        enabledLIVendorIds: Set<String>,
        disabledLIVendorIds: Set<String>,
    ): Boolean {
        val before = userStatusValues()
        checkNotNull(prefs) { "Didomi.initialize must be called first" }.edit()
            .putStringSet(PURPOSES_CONSENT_ENABLED, enabledConsentPurposeIds.toSet())
            .putStringSet(PURPOSES_CONSENT_DISABLED, disabledConsentPurposeIds.toSet())
            .putStringSet(PURPOSES_LI_ENABLED, enabledLIPurposeIds.toSet())
            .putStringSet(PURPOSES_LI_DISABLED, disabledLIPurposeIds.toSet())
            .putStringSet(VENDORS_CONSENT_ENABLED, enabledConsentVendorIds.toSet())
            .putStringSet(VENDORS_CONSENT_DISABLED, disabledConsentVendorIds.toSet())
            .putStringSet(VENDORS_LI_ENABLED, enabledLIVendorIds.toSet())
            .putStringSet(VENDORS_LI_DISABLED, disabledLIVendorIds.toSet())
            .putBoolean(CHOICE_MADE, true)
            .apply()
        return before != userStatusValues()
    }

    private fun userStatusValues() = KEYS.map { stored(it) }

    /** The notice is needed while something is configured and the user has made no choice yet. */
    private fun shouldConsentBeCollected(): Boolean =
        (purposeIds.isNotEmpty() || vendors.isNotEmpty()) && prefs?.getBoolean(CHOICE_MADE, false) != true

    fun setupUI(activity: FragmentActivity) {
        if (shouldConsentBeCollected()) forceShowNotice(activity)
    }

    fun forceShowNotice(activity: FragmentActivity) {
        AlertDialog.Builder(activity)
            .setTitle("Privacy")
            .setMessage("We and our partners use your data for the purposes of this app. Do you agree?")
            .setCancelable(false)
            .setPositiveButton("Agree to all") { _, _ -> chooseForAll(true) }
            .setNegativeButton("Disagree to all") { _, _ -> chooseForAll(false) }
            .show()
    }

    private fun chooseForAll(agree: Boolean) {
        val status = userStatus
        val allPurposes = purposeIds + status.purposes.consent.enabled + status.purposes.consent.disabled
        val liPurposes = vendors.values.flatMap { it.legIntPurposeIds }.toSet() +
            status.purposes.legitimateInterest.enabled + status.purposes.legitimateInterest.disabled
        val allVendors = vendors.keys + status.vendors.consent.enabled + status.vendors.consent.disabled
        val liVendors = vendors.values.filter { it.legIntPurposeIds.isNotEmpty() }.map { it.id }.toSet() +
            status.vendors.legitimateInterest.enabled + status.vendors.legitimateInterest.disabled
        val none = emptySet<String>()
        setUserStatus(
            if (agree) allPurposes else none, if (agree) none else allPurposes,
            if (agree) liPurposes else none, if (agree) none else liPurposes,
            if (agree) allVendors else none, if (agree) none else allVendors,
            if (agree) liVendors else none, if (agree) none else liVendors,
        )
        val event = ConsentChangedEvent()
        eventListeners.toList().forEach { it.consentChanged(event) }
    }

    /** JavaScript that hands the user's choices to the page of a web view, as window.didomiUserStatus. */
    fun getJavaScriptForWebView(): String {
        val status = userStatus
        fun ids(ids: UserStatus.Ids) = JSONObject()
            .put("enabled", JSONArray(ids.enabled.sorted()))
            .put("disabled", JSONArray(ids.disabled.sorted()))
        val json = JSONObject()
            .put("purposes", JSONObject()
                .put("consent", ids(status.purposes.consent))
                .put("legitimate_interest", ids(status.purposes.legitimateInterest))
                .put("essential", JSONArray(status.purposes.essential.sorted())))
            .put("vendors", JSONObject()
                .put("consent", ids(status.vendors.consent))
                .put("legitimate_interest", ids(status.vendors.legitimateInterest)))
        return "window.didomiUserStatus = $json;"
    }

    companion object {
        private const val PREFS_NAME = "io.didomi.sdk.choices"
        private const val PURPOSES_CONSENT_ENABLED = "purposes_consent_enabled"
        private const val PURPOSES_CONSENT_DISABLED = "purposes_consent_disabled"
        private const val PURPOSES_LI_ENABLED = "purposes_li_enabled"
        private const val PURPOSES_LI_DISABLED = "purposes_li_disabled"
        private const val VENDORS_CONSENT_ENABLED = "vendors_consent_enabled"
        private const val VENDORS_CONSENT_DISABLED = "vendors_consent_disabled"
        private const val VENDORS_LI_ENABLED = "vendors_li_enabled"
        private const val VENDORS_LI_DISABLED = "vendors_li_disabled"
        private const val CHOICE_MADE = "choice_made"
        private val KEYS = listOf(
            PURPOSES_CONSENT_ENABLED, PURPOSES_CONSENT_DISABLED, PURPOSES_LI_ENABLED, PURPOSES_LI_DISABLED,
            VENDORS_CONSENT_ENABLED, VENDORS_CONSENT_DISABLED, VENDORS_LI_ENABLED, VENDORS_LI_DISABLED,
        )

        private val instance = Didomi()

        @JvmStatic
        fun getInstance(): Didomi = instance
    }
}
