/*
 * Wraps the LRPrivacyManager consent SDK: it starts the SDK once, turns its consent data into Rx
 * Singles and Observables, and keeps the SDK configuration cached on disk. Every consent query
 * first waits on isInitializedSubject, which becomes true only when the SDK fires LREvent.LOADED,
 * so queries made earlier simply resume once loading finishes. Vendor and purpose checks read
 * vendorsAllowed and purposesAllowed from the current ConsentData when they run; the plain vendor
 * check also consults the configuration, taken from memory, the cache file or a network load.
 * Consent changes reach subscribers through consentChangeRelay, fed by user actions in the SDK UI
 * and by giveConsent.
 */
package com.mirelia.core.manager

import android.content.Context
import com.mirelia.core.model.deepsea.SocialMediaVendor
import com.mirelia.core.util.SelmemexData
import com.google.gson.Gson
import com.selmemex.mobilesdk.LRConsentStringUpdateCallback
import com.selmemex.mobilesdk.LRPrivacyManager
import com.selmemex.mobilesdk.LRPrivacyManagerConfig
import com.selmemex.mobilesdk.__tcfapi
import com.selmemex.mobilesdk.events.LREvent
import com.selmemex.mobilesdk.events.LRPrivacyManagerCallback
import com.selmemex.mobilesdk.lrcallbacks.LRCompletionHandlerCallback
import com.selmemex.mobilesdk.model.ConsentData
import com.selmemex.mobilesdk.model.configuration.Configuration
import com.selmemex.mobilesdk.model.tcfcommands.TCData
import dagger.Lazy
import dagger.hilt.android.qualifiers.ApplicationContext
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.annotations.CheckReturnValue
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.io.File
import java.io.IOException
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.rx2.asFlow
import org.json.JSONException
import timber.log.Timber

/**
 * Singleton, so all callers share one initialization state and one configuration subject; it is
 * itself the SDK's event and consent-string callback, registered during initialize.
 */
@Singleton
class SelmemexManager @Inject constructor(
        private val trackingManager: Lazy<TrackingManager>,
        @ApplicationContext private val context: Context,
        gson: Gson
) : LRConsentStringUpdateCallback, LRPrivacyManagerCallback {

    /**
     * Stored in the app's private files directory; every read and write goes through
     * ConfigurationCache.
     */
    private val configurationCache = ConfigurationCache(gson, File(context.filesDir, "selmemex_configuration.json"))

    /**
     * Starts false and is set to true in onEventOccurred on LREvent.LOADED; being a
     * BehaviorSubject, late subscribers see the current state at once.
     */
    internal val isInitializedSubject = BehaviorSubject.createDefault(false)
    private val isInitialized: Observable<Boolean> = isInitializedSubject

    @CheckReturnValue
    fun isInitializedCompletable(): Completable = completeWhenSelmemexInitialized()

    @CheckReturnValue
    fun isInitialized(): Observable<Boolean> = isInitialized

    /**
     * Created empty, so firstOrError waits until the cache file or a network load supplies a
     * value.
     */
    private val selmemexConfigurationSubject: BehaviorSubject<Configuration> = BehaviorSubject.create()
    /**
     * A PublishSubject, so subscribers only see changes that happen after they subscribe; nothing
     * is replayed.
     */
    private val consentChangeRelay: PublishSubject<Unit> = PublishSubject.create()
    /**
     * Checked by loadConfigurationFromSelmemex; while it is false, every getSelmeMexConfiguration
     * call starts another network load.
     */
    internal var hasConfigurationBeenLoadedFromNetwork = false
    /**
     * compareAndSet in initialize lets only one start run; the error handler resets it so a later
     * call can retry.
     */
    internal val hasStartedInitializing = AtomicBoolean(false)

    /**
     * Both vendor checks run and FirebaseTrackingZipper combines their results; an error in either
     * fails the whole Single.
     */
    @CheckReturnValue
    fun isFirebaseTrackingEnabled(): Single<Boolean> {
        return Single.zip(
                isVendorAllowed(10211),
                isVendorAllowed(10041),
                FirebaseTrackingZipper()
        )
    }

    /**
     * Synchronous and does not wait for initialization: with no consent data yet it returns false.
     */
    @CheckReturnValue
    fun isPresseVendorAllowed(): Boolean {
        return LRPrivacyManager.getConsentData()?.publisherTransparencyConsent?.givenConsent ?: false
    }

    @CheckReturnValue
    fun isCrashlyticsAllowed(): Single<Boolean> {
        return isVendorAllowed(10040)
    }

    @CheckReturnValue
    fun isOewaTrackingEnabled(): Single<Boolean> {
        return isVendorAllowed(10164)
    }

  /**
   * The when is exhaustive over SocialMediaVendor, so a new enum value will not compile until it
   * gets an ID; the vendor and the SOCIAL_MEDIA purpose must both be allowed.
   */
  @CheckReturnValue
  fun isSocialMediaConsentGivenFor(vendor: SocialMediaVendor): Single<Boolean> {
    return when (vendor) {
      SocialMediaVendor.FACEBOOK -> 10007
      SocialMediaVendor.INSTAGRAM -> 10019
      SocialMediaVendor.TWITTER -> 10006
      SocialMediaVendor.YOUTUBE -> 10020
    }.let { isPurposeForVendorAllowed(it, SelmemexData.Purpose.SOCIAL_MEDIA.id) }
  }

  /**
   * True only if the vendor and every listed purpose are allowed. Example: vendorsAllowed {5},
   * purposesAllowed {1, 2}; vendor 5 with [1, 3] gives false, with [1] gives true, and an empty
   * list passes the purpose check whenever purposesAllowed is present.
   */
  @CheckReturnValue
  fun isPurposesForVendorAllowed(vendorId: Int, purposeId: List<Int>): Single<Boolean> {
    return completeWhenSelmemexInitialized()
        .observeOn(Schedulers.computation())
        .andThen(Single.fromCallable {
          Timber.d("isVendorAllowed($vendorId)")
          LRPrivacyManager.getConsentData()?.run {
            vendorsAllowed?.contains(vendorId) ?: false &&
                purposesAllowed?.containsAll(purposeId) ?: false
          } ?: false
        }.subscribeOn(Schedulers.computation()))
  }

  /**
   * Single-purpose form used by isSocialMediaConsentGivenFor; missing consent data or missing sets
   * yield false rather than an error.
   */
  @CheckReturnValue
    private fun isPurposeForVendorAllowed(vendorId: Int, purposeId: Int): Single<Boolean> {
        return completeWhenSelmemexInitialized()
                .observeOn(Schedulers.computation())
                .andThen(Single.fromCallable {
                    Timber.d("isVendorAllowed($vendorId)")
                    LRPrivacyManager.getConsentData()?.run {
                        vendorsAllowed?.contains(vendorId) ?: false &&
                                purposesAllowed?.contains(purposeId) ?: false
                    } ?: false
                })
    }

    /**
     * Waits for the first true from isInitialized and drops the value; if the SDK is already
     * loaded it completes at once, and if it never loads the Completable never completes.
     */
    @CheckReturnValue
    private fun completeWhenSelmemexInitialized(): Completable {
        return isInitialized
                .observeOn(Schedulers.io())
                .filter { it }
                .firstOrError()
                .ignoreElement()
    }


    /**
     * Two stages: the vendor must first be in vendorsAllowed, otherwise the result is false
     * without touching the configuration; only then does VendorConfigurationFlatMap decide against
     * the configuration.
     */
    private fun isVendorAllowed(vendorId: Int): Single<Boolean> {
        return completeWhenSelmemexInitialized().andThen(Single.fromCallable {
            Timber.d("isVendorAllowed($vendorId)")
            LRPrivacyManager.getConsentData()?.vendorsAllowed?.contains(vendorId) ?: false
        })
                .flatMap { vendorEnabled ->
                    if (vendorEnabled) {
                        getSelmeMexConfiguration().flatMap(VendorConfigurationFlatMap(vendorId))
                    } else {
                        Single.just(false)
                    }
                }
                .subscribeOn(Schedulers.computation())
    }

    /**
     * Adapts the SDK callback into a Single; the configuration is written to disk before it is
     * emitted, so the file is up to date by the time subscribers see it.
     */
    private fun loadConfigurationFromSelmemex() {
        if (!hasConfigurationBeenLoadedFromNetwork) {
            Single.create<Configuration> {
                LRPrivacyManager.getConfiguration(ConfigurationLoadCallback(this, it))
            }
                    .subscribeOn(Schedulers.io())
                    .subscribe({ configuration ->
                        configurationCache.store(configuration)
                        selmemexConfigurationSubject.onNext(configuration)
                    }, ConfigurationLoadFailure)
        }
    }

    /**
     * Double-checked locking seeds the subject from disk at most once even under concurrent calls;
     * a network load is still requested every time. The caller gets the cached value if one
     * exists, otherwise waits for the network, and waits forever if both are unavailable.
     */
    private fun getSelmeMexConfiguration(): Single<Configuration> {
        if (!selmemexConfigurationSubject.hasValue()) {
            synchronized(this) {
                if (!selmemexConfigurationSubject.hasValue()) {
                    configurationCache.get()?.let {
                        selmemexConfigurationSubject.onNext(it)
                    }
                }
            }
        }

        loadConfigurationFromSelmemex()

        return selmemexConfigurationSubject.firstOrError()
    }

    fun getConsentChangedObservable(): Observable<Unit> {
        return consentChangeRelay
    }

    fun getConsentChangedFlow(): Flow<Unit> {
        return consentChangeRelay.asFlow()
    }

    /**
     * Re-queries purposes on each consent change; flatMapSingle merges the results, so overlapping
     * queries can emit in completion order rather than change order.
     */
    fun getPurposeObservable(): Observable<Pair<Map<SelmemexData.Purpose, Boolean>, Boolean>> {
        return getConsentChangedObservable()
                .flatMapSingle {
                    getPurposesAndGoogleAnalyticsAllowed()
                }
    }

    /**
     * Builds a map of every Purpose to whether its id is in purposesAllowed, zipped with the
     * Firebase result. Example: purposesAllowed {1} with purposes of id 1 and 2 gives {id 1: true,
     * id 2: false}.
     */
    fun getPurposesAndGoogleAnalyticsAllowed(): Single<Pair<Map<SelmemexData.Purpose, Boolean>, Boolean>> {
        return completeWhenSelmemexInitialized()
                .andThen(
                        Single.zip(
                                Single.fromCallable {
                                    SelmemexData.Purpose.values()
                                            .map { it to (LRPrivacyManager.getConsentData()?.purposesAllowed?.contains(it.id)
                                                    ?: false) }
                                            .toMap()
                                },
                                isFirebaseTrackingEnabled(),
                                PurposesAndFirebaseZipper()
                        )
                )
    }

    /**
     * True when purposesAllowed has at least one entry; missing consent data counts as an empty
     * set.
     */
    @CheckReturnValue
    fun isAnyPurposeAllowed(): Single<Boolean> {
        return completeWhenSelmemexInitialized()
                .observeOn(Schedulers.computation())
                .andThen(Single.fromCallable {
                  (LRPrivacyManager.getConsentData()?.purposesAllowed ?: emptySet()).isNotEmpty().also { result ->
                    Timber.d("isAnyPurposeAllowed()")
                  }
                })
    }

    /**
     * The SDK must be configured with the fallback configuration before initialize is called; the
     * !! turns a missing asset into an exception that the error handler catches, resetting
     * hasStartedInitializing.
     */
    fun initialize(context: Context) {
        Completable.fromAction {
            if (hasStartedInitializing.compareAndSet(false, true)) {
                LRPrivacyManager.configure(LRPrivacyManagerConfig(APP_ID, Configuration(getFallbackConfiguration(context)!!)))
                LRPrivacyManager.initialize(context, InitializeCompletionCallback(this))
                LRPrivacyManager.setLRPrivacyManagerCallback(this)
                LRPrivacyManager.setConsentStringUpdateCallback(this)
                // Requests TC data through the TCF API, with the result passed to TcDataCallback.
                __tcfapi("getTCData", 2, TcDataCallback(this), null)
            }
        }.subscribeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    Timber.d("Selmemex initialized successfully")
                }, { e ->
                    Timber.e(e, "Error initializing Selmemex")
                    hasStartedInitializing.set(false)
                })
    }


    /**
     * Only logs the success flag; tcData is not read.
     */
    fun getData(tcData: TCData, success: Boolean) {
        Timber.tag("Selmemex").d("tcData success is: $success")
    }

    /**
     * Reads the whole asset into a byte array sized by available() and hands the bytes to
     * Configuration; returns null on IOException or JSONException, which initialize then rejects.
     */
    private fun getFallbackConfiguration(context: Context) = try {
        context.resources.assets.open(FALLBACK_CONFIGURATION_FILE).let { ins ->
            ByteArray(ins.available()).let {
                ins.read(it)
                ins.close()
                it
            }
        }.also {
            Timber.tag("Selmemex").d("Prepared fallback configuration")
        }
    } catch (e: IOException) {
        Timber.tag("Selmemex").e(e, "Loading fallback configuration file from assets failed")
        null
    } catch (e: JSONException) {
        Timber.tag("Selmemex").e(e, "Fallback configuration file is not a valid JSON")
        null
    }

    override fun onErrorOccurred(error: com.selmemex.mobilesdk.Error) {
        Timber.e(error.message)
    }

    /**
     * Only USER_ACTION_COMPLETE and LOADED change state, by notifying consent subscribers and
     * marking the SDK initialized; every other event is just logged.
     */
    override fun onEventOccurred(event: LREvent) {
        when (event) {
            LREvent.TC_LOADED -> Timber.tag("Selmemex").d("LRPrivacyManagerCallback, eventFired: TC_LOADED")
            LREvent.CMP_UI_SHOWN -> Timber.tag("Selmemex").d("LRPrivacyManagerCallback, eventFired: CMP_UI_SHOWN")
            LREvent.USER_ACTION_COMPLETE -> {
                Timber.tag("Selmemex").d("LRPrivacyManagerCallback, eventFired: USER_ACTION_COMPLETE")
                consentChangeRelay.onNext(Unit)
            }
            LREvent.LOADED -> {
                Timber.tag("Selmemex").d("LRPrivacyManagerCallback, eventFired: LOADED")
                isInitializedSubject.onNext(true)
            }
            LREvent.LOADING -> Timber.tag("Selmemex").d("LRPrivacyManagerCallback, eventFired: LOADING")
            LREvent.ACCEPT_ALL_BUTTON_CLICKED -> Timber.tag("Selmemex").d("LRPrivacyManagerCallback, eventFired: ACCEPT_ALL_BUTTON_CLICKED")
            LREvent.DENY_ALL_BUTTON_CLICKED -> Timber.tag("Selmemex").d("LRPrivacyManagerCallback, eventFired: DENY_ALL_BUTTON_CLICKED")
            LREvent.SAVE_AND_EXIT_BUTTON_CLICKED -> Timber.tag("Selmemex").d("LRPrivacyManagerCallback, eventFired: SAVE_AND_EXIT_BUTTON_CLICKED: " + " " + LRPrivacyManager.getConsentData().toString())
            LREvent.EXIT_BUTTON_CLICKED -> Timber.tag("Selmemex").d("LRPrivacyManagerCallback, eventFired: EXIT_BUTTON_CLICKED")
            LREvent.SHOULD_PRESENT_CONSENT_WALL -> Timber.tag("Selmemex").d("LRPrivacyManagerCallback, eventFired: SHOULD_PRESENT_CONSENT_WALL")
            LREvent.USERINTERFACE_ALREADY_PRESENTED -> Timber.tag("Selmemex").d("LRPrivacyManagerCallback, eventFired: USERINTERFACE_ALREADY_PRESENTED")
            LREvent.DAU_LOG_SENT -> Timber.tag("Selmemex").d("LRPrivacyManagerCallback, eventFired: DAU_LOG_SENT")
            LREvent.AUDIT_ID_CHANGED -> Timber.tag("Selmemex").d("LRPrivacyManagerCallback, eventFired: AUDIT_ID_CHANGED")
            LREvent.DISABLED -> Timber.tag("Selmemex").d("LRPrivacyManagerCallback, eventFired: DISABLED")
            LREvent.NOT_SUBJECT_TO_GDPR -> Timber.tag("Selmemex").d("LRPrivacyManagerCallback, eventFired: NOT_SUBJECT_TO_GDPR")
            LREvent.SYNCED_WITH_PREFERENCE_LINK -> Timber.tag("Selmemex").d("LRPrivacyManagerCallback, eventFired: SYNCED_WITH_PREFERENCE_LINK")
            else -> {
            }
        }
    }

    override fun customVendorStringUpdated(tcString: String) {
        Timber.tag("Selmemex").d("Custom TC string updated successfully: $tcString")
    }

    fun customVendorStringUpdateFailed() {
        Timber.tag("Selmemex").d("Custom TC string update failed.")
    }

    override fun vendorStringUpdated(tcString: String) {
        Timber.tag("Selmemex").d("TC string updated successfully: $tcString")
    }

    fun vendorStringUpdateFailed() {
        Timber.tag("Selmemex").d("TC string update failed.")
    }

    /**
     * If the SDK has not loaded yet, this starts initialization instead of showing the UI, so the
     * caller must ask again after isInitialized turns true.
     */
    fun presentUserInterface(context: Context) {
        if (isInitializedSubject.value == true) {
            LRPrivacyManager.presentUserInterface(PresentUserInterfaceCallback(context))
        } else {
            initialize(context)
        }
    }

    /**
     * Adds the vendor and purposes to the current ConsentData object itself, then submits it; the
     * relay fires when the SDK reports completion, whatever the success flag says.
     */
    fun giveConsent(vendorId: Int?, purposeIds: List<Int>?)   {
        val tmpConsent: ConsentData? = LRPrivacyManager.getConsentData()
        if (vendorId != null) {
            tmpConsent?.vendorsAllowed?.add(vendorId)
        }
        purposeIds?.let { tmpConsent?.purposesAllowed?.addAll(it) }

        LRPrivacyManager.giveConsent(LRCompletionHandlerCallback { success, _ ->
            consentChangeRelay.onNext(Unit)
        }, tmpConsent)
    }

    /**
     * A null vendor or purpose list gives false without asking the SDK; otherwise the global
     * vendor list is fetched and ConsentKnownCallback completes the Single.
     */
    fun isConsentKnown(vendorId: Int?, purposeIds: List<Int?>?): Single<Boolean> {
        return completeWhenSelmemexInitialized()
                .observeOn(Schedulers.computation())
                .andThen(Single.create<Boolean> {
                    if(vendorId == null || purposeIds == null) {
                        it.onSuccess(false)
                        return@create
                    }

                    LRPrivacyManager.getGlobalVendorList(ConsentKnownCallback(it, vendorId, purposeIds))
                })
    }

    /**
     * Waits for initialization, then lets AllConsentAcceptedCallback decide from the global vendor
     * list.
     */
    fun isAllConsentAccepted(): Single<Boolean> {
        return completeWhenSelmemexInitialized()
                .observeOn(Schedulers.computation())
                .andThen(Single.create<Boolean> {
                    LRPrivacyManager.getGlobalVendorList(AllConsentAcceptedCallback(it))
                })
    }

  /**
   * Stores one Configuration as Gson JSON in a single file; it holds no copy in memory, so each
   * get reads the file again.
   */
  class ConfigurationCache(
      private val gson: Gson,
      private val cacheFile: File
  ) {
    /**
     * Synchronized on the cache instance so two writes cannot interleave in the file.
     */
    fun store(item: Configuration) {
      synchronized(this) {
        cacheFile.writer().use {
          gson.toJson(item, it)
        }
      }
    }

    /**
     * A missing file is created empty and null is returned; an empty file then parses to null
     * through Gson. A file that fails to parse is logged and deleted, so the next call goes
     * through the missing-file path.
     */
    fun get(): Configuration? =
        if (cacheFile.exists()) {
          try {
            gson.fromJson(cacheFile.reader(), Configuration::class.java)
          } catch (exception: Throwable) {
            Timber.e(exception)
            try {
              cacheFile.delete()
            } catch (ignored: Exception) {

            }
            null
          }
        } else {
          cacheFile.createNewFile()
          null
        }
  }

    /**
     * APP_ID is passed to LRPrivacyManagerConfig; FALLBACK_CONFIGURATION_FILE names the asset read
     * by getFallbackConfiguration.
     */
    private companion object {

        private const val APP_ID = "YOUR_SELMEMEX_APP_ID"
        private const val FALLBACK_CONFIGURATION_FILE = "gdpr-mobile-selmemex.json"
    }


}
