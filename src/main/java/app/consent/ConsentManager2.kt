/*
 * Holds the process-wide consent state and drives startup. initialize stores the application
 * context and builds the storage, repository and network objects once in optimizeObject.
 * setupStorage then launches a main-thread coroutine that loads the configuration, refreshes and
 * configures the vendor list, decides GDPR applicability and finally marks the object ready in
 * initHeadlessCmp. configure must run before initialize, because optimizeObject reads the app id
 * from the stored configuration with a non-null assertion. Events pass through dispatchEvent,
 * which forwards them to the registered callback on the main thread and updates the status strings
 * that the getters return, while consent changes are handed to LRConsentManager together with the
 * two ConsentManager instances.
 */
package app.consent

import android.content.Context
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.preference.PreferenceManager
import com.selmemex.mobilesdk.Error
import com.selmemex.mobilesdk.LRBackgroundObserver
import com.selmemex.mobilesdk.LRConsentStringUpdateCallback
import com.selmemex.mobilesdk.LRPrivacyManagerConfig
import com.selmemex.mobilesdk.events.LREvent
import com.selmemex.mobilesdk.events.LRPrivacyManagerCallback
import com.selmemex.mobilesdk.lrcallbacks.LRCompletionHandlerCallback
import com.selmemex.mobilesdk.lrcallbacks.LRConfigurationCallback
import com.selmemex.mobilesdk.lrcallbacks.LRGlobalVendorListCallback
import com.selmemex.mobilesdk.lrcallbacks.LRPLSyncCallback
import com.selmemex.mobilesdk.model.ConsentData
import com.selmemex.mobilesdk.model.ConsentRatesEvent
import com.selmemex.mobilesdk.model.Disclosure
import com.selmemex.mobilesdk.model.EventOrigin
import com.selmemex.mobilesdk.model.Geolocation
import com.selmemex.mobilesdk.model.VendorConsent
import com.selmemex.mobilesdk.model.VendorData
import com.selmemex.mobilesdk.model.configuration.PublisherConfiguration
import com.selmemex.plsdkandroid.LRPreferenceLink
import com.selmemex.plsdkandroid.util.PLSynchronizationStatus
import java.net.MalformedURLException
import java.net.URL
import java.util.Calendar
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.ExperimentalSerializationApi
import app.consent2.ConsentConstants as ConsentKeysUtil
import app.consent2.ConsentMapper
import app.consent2.AndroidLogHandler
import app.consent2.logFine
import app.consent2.logInfo
import app.consent2.logSevere
import app.consent2.logWarning
import consent2.ConfigurationStore
import consent2.ConsentStorage
import consent2.ContextPreferences
import consent.PrivacyRepository
import consent.tcstring.ConsentStringException
import consent.tcstring.TcStringDecoder
import consent.tcstring.TcStringEncoder
import app.audit.ConsentEvaluator
import app.audit.DauUploader
import app.translations.TranslationRepository
import usprivacy.ConsentDataProcessor
import usprivacy.UsPrivacyStorage
import network.LrClient
import geo.GeoLocationApi
import time.Clock
import consent3.DisclosureApi
import consent3.DisclosureLocalSource
import consent3.DisclosureRepository

/**
 * A singleton, so every caller shares these fields. Most fields stay null until initialize has
 * run, which is why many members use safe calls, while the consent actions assert non-null only
 * after checking isInitialized.
 */
object ConsentManager2 {

    private const val SDK_VERSION = "1.1.14"

    /**
     * Returns the object itself, so callers that go through instance and callers that use the
     * object name reach the same state.
     */
    val instance: ConsentManager2
        get() = this

    private var appContext: Context? = null
    /**
     * Set to true only in initHeadlessCmp, at the end of the startup coroutine. The consent,
     * revoke and getter methods refuse to act until then.
     */
    private var isInitialized: Boolean = false

    private var lrCompletionHandlerCallback: LRCompletionHandlerCallback? = null
    internal var privacyManagerCallback: LRPrivacyManagerCallback? = null
    private var lrConsentStringUpdateCallback: LRConsentStringUpdateCallback? = null

    private var lrtConsentApi: TranslationRepository? = null
    private var gvlApi: VendorListRepository? = null
    private var disclosureRepository: DisclosureRepository? = null
    private var cmpDataProvider: ConfigurationFetcher? = null
    private var lrtCmpStorage: PrivacyRepository? = null
    private var consentStorage: ConsentStorage? = null
    private var localStorage: ContextPreferences? = null
    /**
     * Built with customVendorsConsent false, while consentManagerAlt below gets true and otherwise
     * the same arguments. createConsentManagers builds or rebuilds both together.
     */
    internal var consentManager: ConsentManager? = null
    private var consentManagerAlt: ConsentManager? = null
    private var usPrivacyManager: ConsentDataProcessor? = null

    internal var lrPrivacyManagerConfig: LRPrivacyManagerConfig? = null
    private var isSyncing = false
    /**
     * Coarse lifecycle state (STUB, LOADING, LOADED or ERROR), set by dispatchEvent and
     * reportError and handed to DetailsModal when the view is shown.
     */
    private var status = UiStatus.STUB.name
    /**
     * uiStatus follows the consent view (VISIBLE, HIDDEN, DISABLED) and eventStatus the last TC or
     * UI event. Both stay null until such an event is dispatched.
     */
    private var uiStatus: String? = null
    private var eventStatus: String? = null
    internal var timestampMillis: Long? = null
    private var canShowPrivacyMessage: Boolean? = null
    /**
     * Set through setLanguageCode. getResolvedLanguage accepts it only if the configuration
     * supports it.
     */
    private var languageCode: String? = null
    private var dataJob: Job? = null
    internal var apiKey: String? = null

    /**
     * Registered with the process lifecycle in registerObserver. showPrivacyManagerView reads its
     * foreground and activity flags to decide whether the view may be shown.
     */
    private val lrObserver = LRBackgroundObserver()

    /**
     * Order matters: the context must be stored before optimizeObject, which asserts it non-null,
     * and setupStorage needs the objects that optimizeObject creates. Success is reported later
     * through the stored callback from initHeadlessCmp, not when this method returns.
     */
    fun initialize(context: Context, lrCompletionHandlerCallback: LRCompletionHandlerCallback) {
        logInfo(this, "SelmeMex SDK is initializing...")
        dispatchEvent(LREvent.LOADING)
        // The application context is kept instead of the one passed in, because this object lives
        // as long as the process.
        appContext = context.applicationContext
        this.lrCompletionHandlerCallback = lrCompletionHandlerCallback

        optimizeObject()
        setupStorage()
        registerObserver()
    }

    fun configure(lrConfiguration: LRPrivacyManagerConfig) {
        AndroidLogHandler.install()
        lrPrivacyManagerConfig = lrConfiguration
        dispatchEvent(LREvent.STUB)
        logInfo(this, "SelmeMex SDK configured successfully.")
    }

    /**
     * The callback is notified later on the main thread, while the status fields change before
     * this method returns. A getter called right after dispatchEvent therefore already sees the
     * new status even though the callback has not yet run.
     */
    fun dispatchEvent(event: LREvent) {
        CoroutineScope(Dispatchers.Main).launch {
            privacyManagerCallback?.onEventOccurred(event)
        }
        // TC_LOADED, CMP_UI_SHOWN and USER_ACTION_COMPLETE also run a notifier on the main thread.
        // STUB, LOADING and LOADED change only status, and DISABLED only uiStatus. Any other event
        // reaches the callback alone.
        when (event) {
            LREvent.TC_LOADED -> {
                eventStatus = EventStatus.TC_LOADED.name
                CoroutineScope(Dispatchers.Main).launch {
                    EventStatusNotifierA()()
                }
            }
            LREvent.CMP_UI_SHOWN -> {
                uiStatus = UiStatus.VISIBLE.name
                eventStatus = EventStatus.CMP_UI_SHOWN.name
                CoroutineScope(Dispatchers.Main).launch {
                    EventStatusNotifierB()()
                }
            }
            LREvent.USER_ACTION_COMPLETE -> {
                uiStatus = UiStatus.HIDDEN.name
                eventStatus = EventStatus.USER_ACTION_COMPLETE.name
                CoroutineScope(Dispatchers.Main).launch {
                    EventStatusNotifierC()()
                }
            }
            LREvent.STUB -> status = UiStatus.STUB.name
            LREvent.LOADING -> status = UiStatus.LOADING.name
            LREvent.LOADED -> status = UiStatus.LOADED.name
            LREvent.DISABLED -> uiStatus = UiStatus.DISABLED.name
            else -> {}
        }
    }

    /**
     * Writes the GDPR-applies flag. When allCountries is true, GDPR applies. When it is false, the
     * device location is looked up and checked against the geo-targeting list. When allCountries
     * is missing, nothing is written and any earlier flag stays as it was.
     */
    private suspend fun isGdprConfigEnabled() {
        canShowPrivacyMessage = cmpDataProvider?.configuration?.geoTargeting?.allCountries
        logFine(
            this,
            "GDPR applies from configuration(allCountries): $canShowPrivacyMessage",
        )
        if (canShowPrivacyMessage == null) {
            return
        }
        if (true == canShowPrivacyMessage) {
            setGdprApplies(true)
        } else {
            // A lookup that returns null falls through to the run branch, so GDPR is applied
            // rather than left unset.
            GeoLocationApi(LrClient("https://geo.privacymanager.io")).fetchLocation()?.let {
                logFine(this, "Your country and region is: $it")
                getGdprApplicableFlag(it)
            } ?: run {
                setGdprApplies(true)
            }
        }
    }

    /**
     * Creates each dependency only while its field is still null, so a second initialize reuses
     * the existing objects. Creation follows the dependencies: storage first, then the
     * repositories that take lrtCmpStorage and localStorage, then the vendor list before the
     * disclosure repository that wraps it, and last the consent managers that use them all.
     */
    private fun optimizeObject() {
        if (consentStorage == null) {
            // appContext!! throws if this runs before initialize has stored the context.
            val defaultPreferences = PreferenceManager.getDefaultSharedPreferences(appContext!!)
            val preferenceName = appContext?.applicationContext?.getSharedPreferences(
                "com.selmemex.mobilesdk.preferences",
                Context.MODE_PRIVATE,
            )
            consentStorage = ConsentStorage(defaultPreferences, preferenceName)
        }
        if (lrtCmpStorage == null) {
            lrtCmpStorage = PrivacyRepository(appContext!!)
        }
        if (localStorage == null) {
            localStorage = ContextPreferences(appContext!!)
        }
        if (lrtConsentApi == null) {
            val baseUrl = LrClient("https://vendors.privacymanager.io/")
            lrtConsentApi = TranslationRepository(baseUrl, localStorage)
        }
        if (gvlApi == null) {
            val baseUrl = LrClient("https://vendors.privacymanager.io/")
            gvlApi = VendorListRepository(
                DisclosureApi(baseUrl),
                lrtCmpStorage,
                localStorage,
            )
        }
        if (disclosureRepository == null) {
            disclosureRepository = DisclosureRepository(
                DisclosureLocalSource(),
                lrtCmpStorage,
                gvlApi,
            )
        }
        if (cmpDataProvider == null) {
            // The configuration URL embeds the app id, and lrPrivacyManagerConfig!! throws unless
            // configure ran first. Because the fetcher is built only once, a later configure call
            // does not rebuild this URL.
            val baseUrl = "https://gdpr-wrapper.privacymanager.io/gdpr/${lrPrivacyManagerConfig!!.appId}/"
            cmpDataProvider = ConfigurationFetcher(
                LrClient(baseUrl),
                consentStorage,
                ConfigurationStore(appContext!!),
                lrPrivacyManagerConfig!!,
            )
        }
        createConsentManagers()
    }

    /**
     * With force false, each manager is built only if it is missing. persistConsentState passes
     * true so that all three are created anew after storage is cleared. Both ConsentManager
     * instances receive the callback current at build time, which is why setConsentStringCallback
     * also pushes a new callback into the existing ones.
     */
    private fun createConsentManagers(force: Boolean = false) {
        if (force || consentManager == null) {
            consentManager = ConsentManager(
                customVendorsConsent = false,
                lrConsentStringUpdateCallback,
                lrtCmpStorage,
                gvlApi,
                consentStorage,
                cmpDataProvider,
                TcStringEncoder(),
                TcStringDecoder(),
            )
        }
        if (force || consentManagerAlt == null) {
            consentManagerAlt = ConsentManager(
                customVendorsConsent = true,
                lrConsentStringUpdateCallback,
                lrtCmpStorage,
                gvlApi,
                consentStorage,
                cmpDataProvider,
                TcStringEncoder(),
                TcStringDecoder(),
            )
        }
        if (force || usPrivacyManager == null) {
            usPrivacyManager = ConsentDataProcessor(
                gvlApi,
                consentStorage,
                cmpDataProvider,
                UsPrivacyStorage(),
            )
        }
    }

    private fun registerObserver() {
        // Removing before adding keeps a single registration when initialize runs more than once.
        ProcessLifecycleOwner.get().lifecycle.removeObserver(lrObserver)
        ProcessLifecycleOwner.get().lifecycle.addObserver(lrObserver)
    }

    /**
     * Runs on the default dispatcher and uploads only when isDailyActiveUserDue finds no stored
     * day or a stored day of year that differs from today's.
     */
    private fun startDailyActiveUsersUpload() {
        CoroutineScope(Dispatchers.Default).launch {
            if (isDailyActiveUserDue()) {
                uploadDailyActiveUsers()
            }
        }
    }

    /**
     * Repeats the startup loading steps without dispatching LOADED or calling the completion
     * callback, then decides again whether the UI should reappear. The steps run one after another
     * in a single coroutine because the vendor-list setup reads the configuration loaded just
     * before it. When loadConfiguration throws, the later steps do not run.
     */
    fun updateDataSilently() {
        logFine(this, "Updating data silently...")
        CoroutineScope(Dispatchers.Main).launch {
            loadConfiguration()
            applyVendorListConfiguration(fetchGlobalVendorList())
            resurfaceUi(checkShouldResurfaceUi())
            lrtCmpStorage?.uploadLogs()
            startDailyActiveUsersUpload()
        }
    }

    /**
     * A failed fetch is tolerated while the last recorded validation time is less than a week old.
     * Otherwise, or when no time is recorded, an error is reported and thrown. Example: validated
     * three days ago and the fetch fails, so doesRequireRenewingUserConsent is false and loading
     * continues. Whenever no exception is thrown, the validation time is set to now.
     */
    private suspend fun loadConfiguration() {
        consentStorage?.setConfigurationUpdated(false)
        // Checked before any network call, so a missing or empty app id fails without a fetch.
        if (lrPrivacyManagerConfig?.appId.isNullOrEmpty()) {
            reportError(Error("No appId provided!"))
            throw IllegalArgumentException("No appId provided!")
        }
        logFine(this, "Fetching configuration...")
        val isFetched = cmpDataProvider?.fetchConfiguration() ?: false
        if (!isFetched && doesRequireRenewingUserConsent()) {
            reportError(Error("Failed to validate. Provide valid appId!"))
            throw IllegalArgumentException("Failed to validate. Provide valid appId!")
        }
        // Debug logging follows the configuration's logging flag. It is off when no configuration
        // is present.
        AndroidLogHandler.setDebugLogging(cmpDataProvider?.configuration?.logging == true)
        logFine(this, "Fetching configuration successfully finished")
        consentStorage?.setAppIdTime(Clock.currentDate().time.toString())
    }

    /**
     * Returns null when gvlApi was never built. applyVendorListConfiguration treats that the same
     * as a failed fetch.
     */
    private suspend fun fetchGlobalVendorList(): Boolean? {
        logFine(this, "Fetching global vendor list...")
        consentStorage?.setGvlUpdated(false)
        return gvlApi?.refreshVendorList()
    }

    /**
     * Applies the configuration (vendors, stacks, publisher restrictions) and the translations to
     * the vendor list: to the fetched one, which is then kept, or, after a failed fetch with nothing
     * stored, to the offline one.
     */
    private suspend fun applyVendorListConfiguration(vendorListFetched: Boolean?) {
        val configuration = cmpDataProvider?.configuration
        // Only a successful refresh (true) takes the sync branch; false and null both take the
        // offline branch.
        if (vendorListFetched != true) {
            if (lrtCmpStorage?.isVendorListEmpty() == true) {
                lrtConsentApi?.loadTranslations(configuration, getResolvedLanguage())
                gvlApi?.applyConfigurationAsync(configuration, translatedVendorLists())
            }
        } else {
            gvlApi?.syncVendorList(consentStorage, configuration)
            // The configuration is applied only when the translations load. Otherwise the synced
            // list is left without it in this pass.
            if (lrtConsentApi?.loadTranslations(configuration, getResolvedLanguage()) == true) {
                gvlApi?.applyConfiguration(configuration, translatedVendorLists())
            }
        }
    }

    /**
     * Drops languages whose list is null, so the map holds only loaded translations. Example: {en:
     * list, de: null} becomes {en: list}. The result is null when the translation repository or
     * its lists are missing.
     */
    private fun translatedVendorLists(): Map<String, com.selmemex.mobilesdk.model.VendorList>? =
        lrtConsentApi?.vendorLists?.mapNotNull { (language, list) -> list?.let { language to it } }?.toMap()

    /**
     * Stores a new audit id and then tells the callback. regenerateAuidId runs the same steps.
     */
    private fun generateAuidId() {
        AuditIdGenerator().generateAuditId(consentStorage)
        dispatchEvent(LREvent.AUDIT_ID_CHANGED)
        logFine(this, "Audit id generated.")
    }

    /**
     * Nothing is dispatched while no privacy callback is set. TC_LOADED is sent only when a TC
     * string is stored and the UI is not about to be resurfaced. LOADED follows whenever a
     * callback exists.
     */
    private fun notifyLoadedEvents(shouldResurfaceUi: Boolean) {
        privacyManagerCallback?.let {
            if (consentStorage?.tcString != null) {
                if (!shouldResurfaceUi) {
                    dispatchEvent(LREvent.TC_LOADED)
                }
            }
            dispatchEvent(LREvent.LOADED)
        }
    }

    /**
     * When resurfacing is due, the view is shown directly only if the configuration neither
     * suppresses the UI nor turns off the automatic consent wall or the notice. In those cases
     * SHOULD_PRESENT_CONSENT_WALL is dispatched so the app can present the wall itself. Without a
     * configuration none of the three checks match, so the view is shown. When resurfacing is not
     * due, DISABLED is dispatched.
     */
    private fun resurfaceUi(shouldResurfaceUi: Boolean) {
        logFine(this, "UI should be resurfaced value: $shouldResurfaceUi")
        if (shouldResurfaceUi) {
            logFine(
                this,
                "Suppress UI: ${cmpDataProvider?.configuration?.suppressUserInterface}",
            )
            logFine(
                this,
                "Automatically display consent wall: ${cmpDataProvider?.configuration?.automaticallyDisplayConsentWall}",
            )
            if (cmpDataProvider?.configuration?.suppressUserInterface == true ||
                cmpDataProvider?.configuration?.automaticallyDisplayConsentWall == false ||
                cmpDataProvider?.configuration?.displayNotice == false
            ) {
                dispatchEvent(LREvent.SHOULD_PRESENT_CONSENT_WALL)
            } else {
                // The result of this automatic display is discarded.
                showPrivacyManagerView(object : LRCompletionHandlerCallback {
                    override fun invoke(success: Boolean, error: Error?) {}
                })
            }
        } else {
            dispatchEvent(LREvent.DISABLED)
        }
    }

    private fun isUserInterfaceSuppressed(): Boolean {
        return cmpDataProvider?.configuration?.suppressUserInterface == true
    }

    private fun checkShouldResurfaceUi(): Boolean {
        // consentStorage!! throws if this runs before optimizeObject has built the storage.
        return RedisplayPolicy.shouldShow(cmpDataProvider?.configuration, consentStorage!!)
    }

    /**
     * True when no validation time is stored or when the stored time is more than a week before
     * now. Example: stored 1000000000000 and now 1000700000000 give a difference of 700000000,
     * which exceeds 604800000, so the result is true.
     */
    private fun doesRequireRenewingUserConsent(): Boolean {
        val appIdTime = consentStorage!!.appIdTime
        return if (appIdTime.isNullOrEmpty().not()) {
            // one week in milliseconds
            Clock.currentDate().time - appIdTime!!.toLong() > 604800000L
        } else {
            true
        }
    }

    /**
     * Does nothing without a context. On the main thread, a suppressing configuration dispatches
     * SUPPRESS and returns. Otherwise the view opens only when the observer reports the app in the
     * foreground with an activity set. A null foreground flag is logged as the app not running. In
     * the foreground without an activity, nothing is shown or logged. The callback goes to
     * DetailsModal and is not invoked here.
     */
    fun showPrivacyManagerView(callback: LRCompletionHandlerCallback, shouldDoSync: Boolean = false) {
        if (appContext != null) {
            CoroutineScope(Dispatchers.Main).launch {
                if (isUserInterfaceSuppressed()) {
                    logFine(this@ConsentManager2, "Privacy manager view suppressed.")
                    dispatchEvent(LREvent.SUPPRESS)
                    return@launch
                }
                lrObserver.isAppInForeground?.let { isAppInForeground ->
                    if (isAppInForeground) {
                        if (lrObserver.isActivitySet) {
                            logFine(this@ConsentManager2, "Showing privacy manager view.")
                            dispatchEvent(LREvent.PRESENT_CONSENT_WALL)
                            DetailsModal(
                                status,
                                localStorage,
                                cmpDataProvider,
                                vendorListProvider = gvlApi,
                                lrPrivacyManagerConfig,
                                callback,
                                shouldDoSync,
                            ).show()
                        }
                    } else {
                        logWarning(this@ConsentManager2, "App is not in foreground. Privacy manager view will not show.")
                    }
                } ?: run {
                    logWarning(this@ConsentManager2, "App is not running. Privacy manager view will not show.")
                }
            }
        }
    }

    /**
     * Returns without writing when either the country list or includeSelection is missing.
     * includeSelection true means the list names the countries where GDPR applies, and false means
     * it names the countries exempt from it. Example: list [DE, FR] and user in FR gives true when
     * including and false when excluding.
     */
    private fun getGdprApplicableFlag(geolocation: Geolocation) {
        val countries = cmpDataProvider?.configuration?.geoTargeting?.countries ?: return
        val includeSelection = cmpDataProvider?.configuration?.geoTargeting?.includeSelection ?: return
        val userCountryFoundInGeoTargetingList = countries.contains(geolocation.country)
        val shouldAppGdpr = if (includeSelection) {
            userCountryFoundInGeoTargetingList
        } else {
            !userCountryFoundInGeoTargetingList
        }
        setGdprApplies(shouldAppGdpr)
    }

    private fun setGdprApplies(gdprShouldApply: Boolean) {
        logFine(this, "GDPR applies is $gdprShouldApply")
        if (true == gdprShouldApply) {
            consentStorage?.setGdprApplies(1)
        } else {
            consentStorage?.setGdprApplies(0)
        }
    }

    fun getVersionName(): String {
        return SDK_VERSION
    }

    fun getInitialized(): Boolean {
        return isInitialized
    }

    /**
     * Starts the background work of startup. The daily upload and the log retry run on their own,
     * an audit id is created if none is stored, and then one main-thread coroutine runs the
     * dependent steps in order.
     */
    @ExperimentalSerializationApi
    private fun setupStorage() {
        startDailyActiveUsersUpload()
        // Audit logs kept after a failed upload are sent again.
        CoroutineScope(Dispatchers.Main).launch { lrtCmpStorage?.uploadLogs() }
        // An id is created only when none is stored, so an existing audit id survives restarts.
        if (consentStorage?.auditId.isNullOrEmpty()) {
            generateAuidId()
        }

        val singleThreadDispatcher = Dispatchers.Main
        // The configuration comes first, because the vendor-list setup, the preference-link check
        // and geo targeting all read it. initHeadlessCmp runs last, after the GDPR flag is stored.
        // If an earlier step throws, it never runs, isInitialized stays false and the completion
        // callback is not invoked from here.
        CoroutineScope(singleThreadDispatcher).launch {
            loadConfiguration()
            applyVendorListConfiguration(fetchGlobalVendorList())
            // The preference link is initialized only when it is enabled and has an API key. That
            // call suspends until the library reports back.
            cmpDataProvider?.configuration?.preferenceLink?.takeIf { it.enabled == true }?.apiKey?.let { initializePreferenceLink(it) }
            isGdprConfigEnabled()
            initHeadlessCmp()
        }
    }

    /**
     * Stored for managers built later and also set on the two existing managers.
     */
    fun setConsentStringCallback(consentUpdateCallback: LRConsentStringUpdateCallback) {
        lrConsentStringUpdateCallback = consentUpdateCallback
        consentManager?.setConsentUpdateCallback(consentUpdateCallback)
        consentManagerAlt?.setConsentUpdateCallback(lrConsentStringUpdateCallback)
    }

    /**
     * Fails through the callback until startup has finished. LRConsentManager does the work on the
     * main thread, and its SUPPRESS hook dispatches through this object. The non-null assertions
     * rely on startup having built those objects.
     */
    fun giveConsent(
        callback: LRCompletionHandlerCallback,
        consentData: ConsentData?,
        consentScreenId: Int?,
    ) {
        if (!isInitialized) {
            callback.invoke(false, Error("Not able to give consent, until SDK is ready."))
            return
        }

        CoroutineScope(Dispatchers.Main).launch {
            LRConsentManager(
                context = appContext!!,
                isResetAllConsentRequest = false,
                lrPrivacyManagerConfig = lrPrivacyManagerConfig!!,
                completionCallback = callback,
                giveConsentPureCoroutine = null,
                dispatchEventPureCallback = {
                    dispatchEvent(LREvent.SUPPRESS)
                },
                consentStorage = consentStorage!!,
                consentManager = consentManager!!,
                consentManagerAlt = consentManagerAlt!!,
                cmpDataProvider = cmpDataProvider,
                localStorage = localStorage!!,
                consentData = consentData,
                consentScreenId = consentScreenId,
                eventOrigin = null,
            ).execute()
        }
    }

    /**
     * Same flow as giveConsent, except that the event origin is passed on.
     */
    fun giveConsentWithOrigin(
        callback: LRCompletionHandlerCallback,
        consentData: ConsentData?,
        consentScreenId: Int?,
        eventOrigin: EventOrigin,
    ) {
        if (!isInitialized) {
            callback.invoke(false, Error("Not able to give consent, until SDK is ready."))
            return
        }

        CoroutineScope(Dispatchers.Main).launch {
            LRConsentManager(
                context = appContext!!,
                isResetAllConsentRequest = false,
                lrPrivacyManagerConfig = lrPrivacyManagerConfig!!,
                completionCallback = callback,
                giveConsentPureCoroutine = null,
                dispatchEventPureCallback = {
                    dispatchEvent(LREvent.SUPPRESS)
                },
                consentStorage = consentStorage!!,
                consentManager = consentManager!!,
                consentManagerAlt = consentManagerAlt!!,
                cmpDataProvider = cmpDataProvider,
                localStorage = localStorage!!,
                consentData = consentData,
                consentScreenId = consentScreenId,
                eventOrigin = eventOrigin,
            ).execute()
        }
    }

    /**
     * Overload without consent data, so null is passed on.
     */
    fun giveConsentWithOrigin(
        callback: LRCompletionHandlerCallback,
        consentScreenId: Int?,
        eventOrigin: EventOrigin,
    ) {
        giveConsentWithOrigin(callback, null, consentScreenId, eventOrigin)
    }

    /**
     * Same flow as giveConsent, with isResetAllConsentRequest true and no consent data.
     */
    fun revokeAll(callback: LRCompletionHandlerCallback, consentScreenId: Int?) {
        if (!isInitialized) {
            callback.invoke(false, Error("Not able to revoke all, until SDK is ready."))
            return
        }
        CoroutineScope(Dispatchers.Main).launch {
            LRConsentManager(
                context = appContext!!,
                isResetAllConsentRequest = true,
                lrPrivacyManagerConfig = lrPrivacyManagerConfig!!,
                completionCallback = callback,
                giveConsentPureCoroutine = null,
                dispatchEventPureCallback = {
                    dispatchEvent(LREvent.SUPPRESS)
                },
                consentStorage = consentStorage!!,
                consentManager = consentManager!!,
                consentManagerAlt = consentManagerAlt!!,
                cmpDataProvider = cmpDataProvider,
                localStorage = localStorage!!,
                consentData = null,
                consentScreenId = consentScreenId,
                eventOrigin = null,
            ).execute()
        }
    }

    /**
     * Same as revokeAll, with the event origin passed on.
     */
    fun revokeAllWithOrigin(
        callback: LRCompletionHandlerCallback,
        consentScreenId: Int?,
        eventOrigin: EventOrigin,
    ) {
        if (!isInitialized) {
            callback.invoke(false, Error("Not able to revoke all, until SDK is ready."))
            return
        }
        CoroutineScope(Dispatchers.Main).launch {
            LRConsentManager(
                context = appContext!!,
                isResetAllConsentRequest = true,
                lrPrivacyManagerConfig = lrPrivacyManagerConfig!!,
                completionCallback = callback,
                giveConsentPureCoroutine = null,
                dispatchEventPureCallback = {
                    dispatchEvent(LREvent.SUPPRESS)
                },
                consentStorage = consentStorage!!,
                consentManager = consentManager!!,
                consentManagerAlt = consentManagerAlt!!,
                cmpDataProvider = cmpDataProvider,
                localStorage = localStorage!!,
                consentData = null,
                consentScreenId = consentScreenId,
                eventOrigin = eventOrigin,
            ).execute()
        }
    }

    fun reset() {
        consentStorage?.reset()
    }

    /** Keeps a copy of the stored consent values (restored by [clearConsentData]). */
    fun persistSharedPreference() {
        consentStorage?.loadAll()
    }

    /** Writes back the consent values kept by [persistSharedPreference]. */
    fun clearConsentData() {
        consentStorage?.flushPending()
    }

    /**
     * Stored in milliseconds since the epoch. getConsentQueryParams divides it by 1000 to get
     * seconds.
     */
    fun updateUserInteractionTime() {
        consentStorage?.setLastUserInteractionTime(Clock.currentDate().time)
    }

    /**
     * status becomes ERROR at once, while the callback hears of the error later on the main
     * thread.
     */
    private fun reportError(error: Error) {
        CoroutineScope(Dispatchers.Main).launch {
            privacyManagerCallback?.onErrorOccurred(error)
        }
        status = UiStatus.ERROR.name
    }

    /**
     * Before startup finishes, the error goes both to the privacy callback and to the given
     * callback. After that, the result can still be null when no configuration is loaded, and no
     * error is given then.
     */
    fun getConfiguration(callback: LRConfigurationCallback) {
        if (!isInitialized) {
            reportError(Error("Configuration can not be fetched until SDK is ready."))
            callback.invoke(
                null,
                Error("Configuration can not be fetched until SDK is ready."),
            )
            return
        }
        callback.invoke(cmpDataProvider?.configuration, null)
    }

    fun getGlobalVendorList(callback: LRGlobalVendorListCallback) {
        if (!isInitialized) {
            reportError(Error("Error while fetching global vendor list. SDK not ready yet."))
            callback.invoke(
                null,
                Error("Error while fetching global vendor list. SDK not ready yet."),
            )
            return
        }
        callback.invoke(gvlApi?.getCachedVendorList(), null)
    }

    /**
     * Marks the object ready before notifying, so handlers that react to LOADED by calling
     * giveConsent or the getters find it initialized. Whether to resurface is computed once and
     * used both for the events and for the UI.
     */
    private fun initHeadlessCmp() {
        isInitialized = true
        val shouldResurfaceUi = checkShouldResurfaceUi()
        notifyLoadedEvents(shouldResurfaceUi)
        resurfaceUi(shouldResurfaceUi)
        lrCompletionHandlerCallback?.invoke(true, null)
    }

    fun clearPrivacyCallback() {
        privacyManagerCallback = null
    }

    /**
     * Clears the stored callback and sets null on both managers.
     */
    fun resetConsentCallbacks() {
        lrConsentStringUpdateCallback = null
        consentManager?.setConsentUpdateCallback(null)
        consentManagerAlt?.setConsentUpdateCallback(lrConsentStringUpdateCallback)
    }

    fun regenerateAuidId() {
        generateAuidId()
    }

    /**
     * Accepts only String, Int or Long ids; null or any other type is logged and ignored. The
     * configuration always takes the new value, but storage is written only in the cases described
     * below.
     */
    suspend fun identifyUser(userIdentifier: Any?, calledFromApi: Boolean = false) {
        if (userIdentifier == null) {
            logSevere(this, "Unable to identify user, please add user id value.")
            return
        }
        val idType = when (userIdentifier) {
            is String -> "String"
            is Int -> "Int"
            is Long -> "Long"
            else -> {
                logSevere(
                    this,
                    "Unable to identify user - invalid ID type, please add user with String or Number ID.",
                )
                return
            }
        }
        val storedIdentifier = consentStorage?.loadUserId()
        lrPrivacyManagerConfig?.plConfiguration?.identifyingValue = userIdentifier
        // The stored id is replaced only when it is an empty string or differs from the new id.
        // When nothing is stored yet (null), the id is saved too, and the configuration also
        // receives the value above.
        if ((storedIdentifier is String && storedIdentifier.isEmpty()) ||
            (storedIdentifier == null || storedIdentifier != userIdentifier)
        ) {
            // Written on the IO dispatcher. The id is stored as text with its type name, so 42
            // becomes "42" with "Int".
            withContext(Dispatchers.IO) {
                consentStorage?.saveUserId(userIdentifier.toString(), idType)
            }
            // resurfaceUi(false) dispatches DISABLED, so after a changed id a call not made from
            // the API marks the UI as disabled.
            resurfaceUi(calledFromApi && checkShouldResurfaceUi())
        }
    }

    @Throws(MalformedURLException::class)
    fun appendConsentParams(url: URL): URL {
        val link = StringBuilder()
        val originalUrl = url.toString()
        getConsentQueryParams().forEachIndexed { index, params ->
            link.append(params)
            if (index < getConsentQueryParams().size - 1) {
                link.append('&')
            }
        }
        val queryParams = url.query
        return when (queryParams.isNullOrEmpty()) {
            true -> {
                URL("$originalUrl?$link")
            }

            else -> {
                URL("$originalUrl&$link")
            }
        }
    }

    /**
     * Adds one entry for each cookie name whose stored value is not null, as the name's value
     * string followed directly by the stored value. The last-shown time is divided by 1000.0,
     * giving seconds as a Double. The daily-active-users entry is a Boolean, true when the stored
     * day equals today's day of year. A Boolean is never null, so that entry is always present.
     */
    fun getConsentQueryParams(): List<String> {
        val cookies = mutableListOf<String>()
        ConsentKeysUtil.CookieName.values().forEach {
            when (it) {
                ConsentKeysUtil.CookieName.IABTCF_TCString -> {
                    (consentStorage?.tcString)
                }

                ConsentKeysUtil.CookieName.LR_TCString -> {
                    (consentStorage?.sdkTcString)
                }

                ConsentKeysUtil.CookieName.IABTCF_AddtlConsent -> {
                    (consentStorage?.addtlConsent)
                }

                ConsentKeysUtil.CookieName.LR_lastShownTime -> {
                    consentStorage?.lastUserInteractionTime?.div(1000.0)
                }

                ConsentKeysUtil.CookieName.LR_auditId -> {
                    (consentStorage?.auditId)
                }

                ConsentKeysUtil.CookieName.LR_daily_active_users -> {
                    (consentStorage?.dailyActiveUsers) == Calendar.getInstance().get(Calendar.DAY_OF_YEAR)
                }

                ConsentKeysUtil.CookieName.LR_TCF_configVersion -> {
                    (consentStorage?.tcfConfigVersion)
                }
            }?.run {
                // Here it is the enum constant and this is the stored value. The two are joined
                // without a separator.
                cookies.add(it.value + this)
            }
        }
        return cookies
    }

    fun getTcfConsentString(): String? {
        return consentStorage?.tcString
    }

    fun getLrConsentString(): String? {
        return consentStorage?.sdkTcString
    }

    fun getAuditId(): String? {
        return consentStorage?.auditId
    }

    /**
     * -1 means no upload day is stored. Otherwise the upload is due when the stored day of year
     * differs from today's. Example: stored 45 and today 46 gives due, while stored 46 gives not
     * due. Without storage, null differs from today, so the result is due.
     */
    fun isDailyActiveUserDue(): Boolean {
        return if (consentStorage?.dailyActiveUsers == -1) {
            true
        } else {
            val currentDate = Calendar.getInstance().get(Calendar.DAY_OF_YEAR)
            !(consentStorage?.dailyActiveUsers == currentDate)
        }
    }

    /**
     * Uses the cached vendor list, which is null when none was loaded.
     */
    suspend fun uploadDailyActiveUsers() {
        val vendorList = gvlApi?.getCachedVendorList()
        DauUploader(consentStorage, cmpDataProvider, lrtCmpStorage, vendorList).upload(
            LrClient("https://gdpr-mobile-dau-prod.privacymanager.io/kinesis/streams/"),
            consentStorage,
        )
    }

    /**
     * Built from the TC strings of both managers and the current configuration.
     */
    fun getConsentData(): ConsentData? {
        return ConsentMapper.buildConsentData(
            consentManager?.tcString,
            consentManagerAlt?.tcString,
            cmpDataProvider?.configuration,
        )
    }

    /**
     * Returns null when mapping throws; the error is only logged.
     */
    fun getVendorConsents(vendors: List<VendorData>): List<VendorConsent>? {
        var vendorConsents: List<VendorConsent>? = null
        try {
            vendorConsents = ConsentMapper.checkVendorConsents(
                vendors,
                consentManager?.tcString,
                consentManagerAlt?.tcString,
                cmpDataProvider?.configuration,
                gvlApi?.getCachedVendorList(),
            )
        } catch (e: Exception) {
            logSevere(
                this,
                "Not able to retrieve consent data for vendors, error occurred ${e.localizedMessage}.",
            )
        }
        return vendorConsents
    }

    /**
     * Missing TC strings are passed on as empty strings.
     */
    fun getConsentRatesEvent(): ConsentRatesEvent {
        val vendorList = gvlApi?.getCachedVendorList()
        val tcString = consentStorage?.tcString ?: ""
        val selmeMexTcString = consentStorage?.sdkTcString ?: ""
        return ConsentEvaluator.evaluateConsent(
            tcString,
            selmeMexTcString,
            vendorList,
            cmpDataProvider,
            consentStorage?.gdprApplies,
            true,
        )
    }

    fun getUserIdentifier(): Any? {
        return consentStorage?.loadUserId()
    }

    fun getLanguage(): String {
        return getResolvedLanguage()
    }

    /**
     * Uses languageCode when the supported locales contain it or its first two characters.
     * Otherwise it uses the configured default locale, or "en" if there is none. Example: "de-AT"
     * with supported ["de"] returns "de-AT", the full code and not "de". A code shorter than two
     * characters, such as "x", returns the default.
     */
    fun getResolvedLanguage(): String {
        val defaultLocale = cmpDataProvider?.configuration?.defaultLocale

        return if (languageCode.isNullOrBlank() || languageCode!!.length < 2) {
            defaultLocale ?: "en"
        } else {
            val value = if (cmpDataProvider?.configuration?.supportedLocales
                    ?.contains(languageCode!!) == true || cmpDataProvider?.configuration?.supportedLocales
                    ?.contains(languageCode!!.substring(0, 2)) == true
            ) {
                languageCode ?: "en"
            } else {
                logWarning(this, "Provided language($languageCode) not supported, falling back to default language.")
                defaultLocale ?: "en"
            }
            value
        }
    }

    @ExperimentalSerializationApi
    suspend fun initializePreferenceLink(key: String): Boolean = suspendCoroutine { continuation ->
        appContext?.let { context ->
            try {
                LRPreferenceLink.initialize(context) { initialized ->
                    if (initialized) {
                        apiKey = key
                    }
                    continuation.resume(initialized)
                }
            } catch (e: Exception) {
                logSevere(this, "PL SDK initialization failed with an error:" + e.localizedMessage)
                throw ConsentStringException("PL SDK initialization failed with an error:" + e.localizedMessage)
            }
        }
    }

    @ExperimentalSerializationApi
    suspend fun syncPreferenceLink(lrPLSyncCallback: LRPLSyncCallback): LRPLSyncCallback =
        suspendCoroutine { continuation ->
            syncCrossDevice(continuation, lrPLSyncCallback)
        }

    @ExperimentalSerializationApi
    fun syncCrossDevice(
        continuation: Continuation<LRPLSyncCallback>?,
        lrPLSyncCallback: LRPLSyncCallback,
        isForHeadless: Boolean = false,
    ) {
        val isEnabled = cmpDataProvider?.configuration?.preferenceLink?.enabled == true
        if (isEnabled) {
            logFine(this, "Syncing data for user started...")
            if (apiKey.isNullOrEmpty()) {
                logSevere(this, "API KEY should not be null or empty")
                lrPLSyncCallback.invoke(
                    null,
                    PLSynchronizationStatus.FAILURE,
                    Error("API KEY should not be null or empty"),
                )
                continuation?.resume(lrPLSyncCallback) // Reporting back to caller of suspendCoroutine with data
                return
            }
            val identifyingValue = lrPrivacyManagerConfig?.plConfiguration?.identifyingValue
            if (identifyingValue == null) {
                logSevere(this, "Identifying value should not be null or empty")
                lrPLSyncCallback.invoke(
                    null,
                    PLSynchronizationStatus.FAILURE,
                    Error("Identifying value should not be null or empty"),
                )
                continuation?.resume(lrPLSyncCallback)
                return
            }
            val fieldName = cmpDataProvider?.configuration?.preferenceLink?.identifyingField
            if (fieldName.isNullOrEmpty()) {
                logSevere(this, "Identifying field should not be null or empty")
                lrPLSyncCallback.invoke(
                    null,
                    PLSynchronizationStatus.FAILURE,
                    Error("Identifying field should not be null or empty"),
                )
                continuation?.resume(lrPLSyncCallback)
                return
            }
            CoroutineScope(Dispatchers.Main).launch {
                SyncWithPreferenceLinkTask(
                    lrPLSyncCallback, continuation, fieldName,
                    isForHeadless
                )()
            }
        } else {
            logWarning(
                this,
                "Cross device consent sync is not enabled! If you want to enable it change the settings in console.",
            )
            lrPLSyncCallback.invoke(
                null,
                PLSynchronizationStatus.FAILURE,
                Error("Cross device consent sync is not enabled! If you want to enable it change the settings in console."),
            )
            continuation?.resume(lrPLSyncCallback)
        }
    }

    suspend fun getDisclosures(vendorId: Int): List<Disclosure>? {
        return disclosureRepository?.getDisclosures(vendorId)
    }

    fun getPublisherConfiguration(): PublisherConfiguration? {
        return cmpDataProvider?.configuration?.consentDataConfig?.publisher
    }

    fun getStatus(): String {
        return status
    }

    fun getSyncing(): Boolean {
        return isSyncing
    }

    fun setSyncing(syncing: Boolean) {
        isSyncing = syncing
    }

    fun getUiStatus(): String? {
        return uiStatus
    }

    fun getEventStatus(): String? {
        return eventStatus
    }

    fun getDataJob(): Job? {
        return dataJob
    }

    fun setDataJob(job: Job) {
        dataJob = job
    }

    fun getContext(): Context? {
        return appContext
    }

    fun getAddtlConsent(): String? {
        return consentStorage?.addtlConsent
    }

    fun getAdditionalData(): HashMap<String, Any?>? {
        return lrPrivacyManagerConfig?.plConfiguration?.additionalData
    }

    fun setAdditionalData(additionalData: HashMap<String, Any?>) {
        lrPrivacyManagerConfig?.plConfiguration?.additionalData = additionalData
    }

    fun setPrivacyManagerCallback(callback: LRPrivacyManagerCallback) {
        privacyManagerCallback = callback
    }

    fun setLanguageCode(code: String) {
        languageCode = code
    }

    /**
     * A missing interaction time counts as 0. ConsentMapper.hasRecentInteraction makes the
     * judgment from that time and both TC strings.
     */
    fun isConsentValid(): Boolean {
        val lastInteractionTime = consentStorage?.lastUserInteractionTime ?: 0L
        val legacyTcString = consentStorage?.tcString
        val selmeMexTcString = consentStorage?.sdkTcString
        return ConsentMapper.hasRecentInteraction(
                lastInteractionTime, legacyTcString, selmeMexTcString
        )
    }

    /**
     * All IAB and SelmeMex keys are cleared except the GDPR-applies flag, the appId time and the
     * audit id. This keeps geo applicability, the weekly validation window and the audit identity.
     */
    fun persistConsentState() {
        consentStorage?.clearPublisherRestrictions()
        consentStorage?.removeKeys(
            (ConsentKeysUtil.IabTcfKey.values().filterNot {
                it in listOf(
                    ConsentKeysUtil.IabTcfKey.IABTCF_GDPR_APPLIES_KEY
                )
            }.map { it.value } + ConsentKeysUtil.SelmeMexKey.values().filterNot {
                it in listOf(
                    ConsentKeysUtil.SelmeMexKey.APP_ID_TIME,
                    ConsentKeysUtil.SelmeMexKey.LIVE_RAMP_AUDIT_ID_KEY
                )
            }.map { it.value }).toSet()
        )
        consentStorage?.clearUserData()
        // Once the keys are removed, base TCF values are written again so storage does not stay
        // empty. Publisher country and purpose one treatment are fixed here and are not read from
        // the configuration.
        consentStorage?.initialize(
            cmpId = cmpDataProvider?.configuration?.cmpId,
            cmpVersion = ConsentKeysUtil.sdkPatchVersion,
            tcfPolicyVersion = gvlApi?.getCachedVendorList()?.tcfPolicyVersion,
            publisherCC = "AA",
            purposeOneTreatment = 0
        )
        // Version 0 is written when no configuration is loaded.
        consentStorage?.setTcfConfigVersion(cmpDataProvider?.configuration?.configurationVersion ?: 0)
        // With force, all three managers become new instances created after the clear.
        createConsentManagers(true)
    }

    /**
     * False when the configuration or its consent data is missing.
     */
    fun isPurposeOneTreatment(): Boolean { return cmpDataProvider?.configuration?.consentDataConfig?.purposeOneTreatment ?: false }

}
