/*
 * Exposes the SDK's public consent API as a singleton object whose methods forward to the shared
 * ConsentManager2.instance. It keeps no state of its own, so each call acts on whatever that
 * instance holds at the moment of the call. Completion, configuration, vendor-list and sync
 * callbacks are passed straight through, and asynchronous results arrive through them rather than
 * as return values. The internal helpers serve the SDK's own screens: each one builds an action
 * object for a consent screen and invokes it at once.
 */
package com.selmemex.mobilesdk

import com.selmemex.mobilesdk.ui.activity.AcceptAllAction
import com.selmemex.mobilesdk.ui.activity.ConsentSaveAction
import com.selmemex.mobilesdk.ui.activity.DenyAllAction
import com.selmemex.mobilesdk.ui.activity.ParentHomeScreen
import android.content.Context
import app.consent.ConsentManager2
import com.selmemex.mobilesdk.events.LRPrivacyManagerCallback
import com.selmemex.mobilesdk.lrcallbacks.LRCompletionHandlerCallback
import com.selmemex.mobilesdk.lrcallbacks.LRConfigurationCallback
import com.selmemex.mobilesdk.lrcallbacks.LRGlobalVendorListCallback
import com.selmemex.mobilesdk.lrcallbacks.LRPLSyncCallback
import com.selmemex.mobilesdk.model.ConsentData
import com.selmemex.mobilesdk.model.ConsentRatesEvent
import com.selmemex.mobilesdk.model.VendorConsent
import com.selmemex.mobilesdk.model.VendorData
import com.selmemex.mobilesdk.model.configuration.PublisherConfiguration
import java.net.MalformedURLException
import java.net.URL
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Because this is a Kotlin object, every caller shares the same instance, and
 * ConsentManager2.instance is looked up anew on each call rather than being cached.
 */
object LRPrivacyManager {

    /** Accept all from the SDK's screens (the given consent screen). */
    internal fun acceptAllCoroutine(consentScreenId: Int) = AcceptAllAction(consentScreenId)()

    /** Deny all from the SDK's screens (the given consent screen). */
    internal fun denyAllCoroutine(consentScreenId: Int) = DenyAllAction(consentScreenId)()

    /** Saves the choices made on the SDK's screens. */
    internal fun setConsentCoroutine(consentData: ConsentData, consentScreenId: Int, screen: ParentHomeScreen) =
        ConsentSaveAction(consentData, consentScreenId, screen)()

    /**
     * Accepting everything is expressed as giveConsent with null consent data, so it takes the
     * same path as giveConsent below, with consent screen 1 as the default.
     */
    fun acceptAll(
        callback: LRCompletionHandlerCallback,
        consentScreenId: Int = 1
    ) {
        ConsentManager2.instance.giveConsent(callback, null, consentScreenId)
    }

    /**
     * A null result from the manager becomes an empty list, so callers never have to handle null;
     * an empty vendor list is passed on unchanged.
     */
    fun checkConsent(vendors: List<VendorData>): List<VendorConsent> {
       return ConsentManager2.instance.getVendorConsents(vendors) ?: emptyList()
    }

    /**
     * Delegates to persistConsentState on the manager.
     */
    fun clearSharedPreference() {
        ConsentManager2.instance.persistConsentState()
    }

    fun configure(lrConfiguration: LRPrivacyManagerConfig) {
        ConsentManager2.instance.configure(lrConfiguration)
    }

    fun currentIdentity(): Any? {
        return ConsentManager2.instance.getUserIdentifier()
    }

    fun currentLocale(): String {
        return ConsentManager2.instance.getResolvedLanguage()
    }

    /**
     * Passes null as the first argument and true as the third, so callers can supply only the sync
     * callback.
     */
    fun doSync(lrPLSyncCallback: LRPLSyncCallback) {
        ConsentManager2.instance.syncCrossDevice(null, lrPLSyncCallback, true)
    }

    /**
     * The declared MalformedURLException exists for Java callers, since Kotlin has no checked
     * exceptions; the returned URL may be null.
     */
    @Throws(MalformedURLException::class)
    fun generateCookieSharingURL(url: URL): URL? {
        return ConsentManager2.instance.appendConsentParams(url)
    }

    fun getACString(): String? {
        return ConsentManager2.instance.getAddtlConsent()
    }

    fun getAuditId(): String? {
        return ConsentManager2.instance.getAuditId()
    }

    fun getCmpSdkVersion(): String? {
        return ConsentManager2.instance.getVersionName()
    }

    fun getConfiguration(callback: LRConfigurationCallback) {
        ConsentManager2.instance.getConfiguration(callback)
    }

    fun getConsentData(): ConsentData? {
        return ConsentManager2.instance.getConsentData()
    }

    fun getConsentType(): ConsentRatesEvent {
        return ConsentManager2.instance.getConsentRatesEvent()
    }


    fun getCookies(): List<String> {
        return ConsentManager2.instance.getConsentQueryParams()
    }

    fun getGlobalVendorList(callback: LRGlobalVendorListCallback) {
        ConsentManager2.instance.getGlobalVendorList(callback)
    }

    fun getIABTCString(): String? {
        return ConsentManager2.instance.getTcfConsentString()
    }

    fun getLRTCString(): String? {
        return ConsentManager2.instance.getLrConsentString()
    }

    fun getPlConfigAdditionalData(): HashMap<String, Any?>? {
        return ConsentManager2.instance.getAdditionalData()
    }

    fun getPublisherTcConfiguration(): PublisherConfiguration? {
        return ConsentManager2.instance.getPublisherConfiguration()
    }

    fun getPurposeOneTreatment(): Boolean {
        return ConsentManager2.instance.isPurposeOneTreatment()
    }

    /**
     * With consentData set to null this call does the same as acceptAll; the screen id defaults to
     * 1 here as well.
     */
    fun giveConsent(
        callback: LRCompletionHandlerCallback,
        consentData: ConsentData?,
        consentScreenId: Int = 1
    ) {
        ConsentManager2.instance.giveConsent(callback, consentData, consentScreenId)
    }

    fun initialize(context: Context, lrCompletionHandlerCallback: LRCompletionHandlerCallback) {
        ConsentManager2.instance.initialize(context, lrCompletionHandlerCallback)
    }

    fun persistSharedPreference() {
        ConsentManager2.instance.persistSharedPreference()
    }

    /**
     * Always passes true as the second argument to showPrivacyManagerView.
     */
    fun presentUserInterface(callback: LRCompletionHandlerCallback) {
        ConsentManager2.instance.showPrivacyManagerView(callback, true)
    }

    fun removeConsentStringUpdateCallback() {
        ConsentManager2.instance.resetConsentCallbacks()
    }

    fun removeLRPrivacyManagerCallback() {
        ConsentManager2.instance.clearPrivacyCallback()
    }

    fun resetAuditId() {
        ConsentManager2.instance.regenerateAuidId()
    }


    /**
     * Delegates to clearConsentData on the manager.
     */
    fun restoreSharedPreference() {
        ConsentManager2.instance.clearConsentData()
    }

    /**
     * The screen id defaults to 1, matching acceptAll and giveConsent.
     */
    fun revokeAll(
        callback: LRCompletionHandlerCallback,
        consentScreenId: Int = 1
    ) {
        ConsentManager2.instance.revokeAll(callback, consentScreenId)
    }

    fun setConsentStringUpdateCallback(consentUpdateCallback: LRConsentStringUpdateCallback) {
        ConsentManager2.instance.setConsentStringCallback(consentUpdateCallback)
    }

    fun setLRPrivacyManagerCallback(callback: LRPrivacyManagerCallback) {
        ConsentManager2.instance.setPrivacyManagerCallback(callback)
    }

    fun setLanguage(code: String) {
        ConsentManager2.instance.setLanguageCode(code)
    }

    fun setPlConfigAdditionalData(additionalData: HashMap<String, Any?>) {
        ConsentManager2.instance.setAdditionalData(additionalData)
    }

    /**
     * The call runs in a coroutine on the main dispatcher, so this method returns before
     * identifyUser has run, and a caller on the main thread sees the update only after its current
     * work finishes.
     */
    fun setPlConfigIdentifyingValue(userIdentifier: Any) {
        CoroutineScope(Dispatchers.Main).launch {
            ConsentManager2.instance.identifyUser(userIdentifier, true)
        }
    }
}
