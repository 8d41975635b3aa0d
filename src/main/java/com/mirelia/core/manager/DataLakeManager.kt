/*
 * Queues analytics events, consent snapshots and purchases in three JSON files under the app's
 * files directory, then posts them to the Datalake through the patron API. Each public entry point
 * first appends an item through a LocalStore and then calls the matching upload method. The upload
 * method reads a snapshot of the stored items and posts it on the shared global scope. Items are
 * removed from the file only when the server answers 200 or 204. Consent changes arrive from the
 * DidomiManager flow, and article tracking is only recorded while at least one consent purpose is
 * allowed.
 */
package com.mirelia.core.manager

import android.content.Context
import com.mirelia.core.local.PrefRepo
import com.mirelia.core.model.patron.datalake.DatalakeArticleTrackingBody
import com.mirelia.core.model.patron.datalake.DatalakeConsentBody
import com.mirelia.core.model.patron.datalake.DatalakePurchaseBody
import com.mirelia.core.remote.SafePatronApi
import com.mirelia.core.remote.network.NetworkResult
import com.mirelia.core.util.DidomiData
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.selvivex.pianoabohublibandroid.init.PianoAbohubApi
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter
import timber.log.Timber

/**
 * [DataLakeManager] is a central handler for all Datalake (analytics) handling.
 *
 * It facilitates the communication with the Datalake
 */
@Singleton
class DataLakeManager @Inject constructor(
    gson: Gson,
    @ApplicationContext context: Context,
    private val didomiManager: DidomiManager,
    private val patronApi: SafePatronApi,
    private val prefRepo: PrefRepo,
    private val pianoAbohubApi: PianoAbohubApi,
) {
    /**
     * GlobalScope ties no coroutine here to a lifecycle, so uploads keep running after the caller
     * that started them is gone.
     */
    private val scope = GlobalScope

    init {
        // Subscribes once at construction, so every consent emission is stored as a new consent
        // event and triggers an upload for as long as the process lives.
        didomiManager.purposeFlow
            .onEach { (purposes, allowed) ->
                onConsentUpdate(purposes, allowed)
            }.launchIn(scope)
    }

    /**
     * Each store has its own guard, so at most one upload per store is in flight; uploads for
     * different stores can run in parallel.
     */
    private val isCurrentlyUploadingTracking = AtomicBoolean(false)
    private val isCurrentlyUploadingConsent = AtomicBoolean(false)
    private val isCurrentlyUploadingPurchase = AtomicBoolean(false)

    /**
     * The three stores use separate files, so a corrupt file only drops the items of its own kind.
     */
    private val trackingStore = LocalStore(gson, File(context.filesDir, "events.json"))
    private val consentStore = LocalStore(gson, File(context.filesDir, "consent.json"))
    private val purchaseStore = LocalStore(gson, File(context.filesDir, "purchase.json"))

    /**
     * Exposes the same global scope, so work launched by callers is also tied to no lifecycle.
     */
    fun getScope(): CoroutineScope = scope

    fun forceConsentUpload() {
        scope.launch {
            val purposeConsent = didomiManager.getPurposesAndGoogleAnalyticsAllowed()
            // Every value the flow emits is recorded and uploaded, not just the current one.
            purposeConsent.collect { (purposes, allowed) ->
                onConsentUpdate(purposes, allowed)
            }
        }
    }

    /**
     * Tracks an event for the respective article
     *
     * @param articleId ID of the article the event occured for
     * @param event Type of the event that occured
     */
    fun track(articleId: Int, event: DatalakeArticleTrackingBody.EventType) {
        scope.launch {
            // Each time the flow emits true, one more event is stored; emissions of false store
            // nothing.
            didomiManager.isAnyPurposeAllowed().collect { isAllowed ->
                if (isAllowed) {
                    Timber.d("track(articleId: %s, event: %s)", articleId, event)
                    val trackingEvent = DatalakeArticleTrackingBody.TrackingEvent(articleId, ZonedDateTime.now().format(DateTimeFormatter.ISO_OFFSET_DATE_TIME), event)
                    // The event is persisted before the upload starts, so it survives a failed or
                    // skipped upload and is sent on a later call.
                    trackingStore.storeLocally(trackingEvent)
                    startUploadingTracking()
                }
            }
        }
    }

    /**
     * Starts uploading all locally stored tracking items to the Datalake
     *
     * Upon successful upload, all locally stored items which have been uploaded will be removed
     */
    fun startUploadingTracking() {
        Timber.d("startUploadingTracking()")
        // A call made while an upload is running returns at once; items stored meanwhile wait for
        // the next call to this method.
        if (isCurrentlyUploadingTracking.compareAndSet(false, true)) {
            // The snapshot is read on the calling thread before the coroutine starts; only these
            // items are later removed, so items added during the request stay queued.
            val locals = trackingStore.getLocallyStored<DatalakeArticleTrackingBody.TrackingEvent>()
            Timber.d("locals: %s", locals)
            if (locals.isNotEmpty()) {
                scope.launch {
                    val datalakeResponse = patronApi.postDatalakeArticleTracking(
                        DatalakeArticleTrackingBody(getMobileAnonymousId(), pianoId = prefRepo.pianoUser?.uid ?: null,locals.map {
                            // Each stored event is rebuilt with its event type passed through
                            // fromString of its own name before sending.
                            DatalakeArticleTrackingBody.TrackingEvent(
                                it.articleId,
                                it.clickedAt,
                                DatalakeArticleTrackingBody.EventType.fromString(
                                    it.eventType.name
                                )
                            )
                        }
                        )
                    )
                    // Any NetworkResult other than Success counts as a failure; the items stay in
                    // the file for the next attempt.
                    if (datalakeResponse is NetworkResult.Success) {
                        val response = datalakeResponse.data

                        if (response.isSuccessful) {
                            when (response.code()) {
                                // Only 200 and 204 clear the items; any other 2xx code, such as
                                // 201, leaves them stored to be sent again.
                                HttpURLConnection.HTTP_OK, HttpURLConnection.HTTP_NO_CONTENT -> {
                                    trackingStore.removeUploaded(locals)
                                }
                                else -> {
                                    Timber.e("Error uploading, responded ${response.code()}")
                                }
                            }
                            // Every exit path clears the guard; if one were missed, tracking
                            // uploads would stop until the process restarts.
                            isCurrentlyUploadingTracking.set(false)
                        } else {
                            Timber.e("Error uploading: ${response.message()}")
                            isCurrentlyUploadingTracking.set(false)
                        }
                    } else {
                        Timber.e("Error uploading: Tracking}")
                        isCurrentlyUploadingTracking.set(false)
                    }
                }
            } else {
                // The guard is cleared at once when nothing is queued, so the next call can try
                // again.
                isCurrentlyUploadingTracking.set(false)
            }
        }
    }

    /**
     * Starts uploading all locally stored changed consent items to the Datalake.
     *
     * Upon successful upload, all locally stored items which have been uploaded will be removed
     */
    fun startUploadingConsent() {
        Timber.d("startUploadingConsent()")
        // Same single-flight guard as the tracking upload, applied to the consent store.
        if (isCurrentlyUploadingConsent.compareAndSet(false, true)) {
            val locals = consentStore.getLocallyStored<DatalakeConsentBody.DatalakeConsentChangedEvent>()
            Timber.d("locals: %s", locals)
            if (locals.isNotEmpty()) {
                scope.launch {
                    // All queued consent snapshots are sent in one body, together with the
                    // anonymous id and the Piano user id, if any.
                    val datalakeResponse = patronApi.postDatalakeConsent(DatalakeConsentBody(getMobileAnonymousId(),
                        pianoId = prefRepo.pianoUser?.uid ?: null,locals
                    ))
                    if (datalakeResponse is NetworkResult.Success) {
                        val response = datalakeResponse.data

                        if (response.isSuccessful) {
                            when (response.code()) {
                                HttpURLConnection.HTTP_OK, HttpURLConnection.HTTP_NO_CONTENT -> {
                                    consentStore.removeUploaded(locals)
                                }
                                else -> {
                                    Timber.e("Error uploading, responded ${response.code()}")
                                }
                            }
                            isCurrentlyUploadingConsent.set(false)
                        } else {
                            Timber.e(RuntimeException(response.message()), "Error uploading: ${response.message()}")
                            isCurrentlyUploadingConsent.set(false)
                        }
                    } else {
                        // On failure, the error log includes the anonymous id and the queued
                        // consent events.
                        Timber.e(RuntimeException("Error uploading: ${getMobileAnonymousId()} : $locals"), "Error uploading: ${getMobileAnonymousId()} : $locals")
                        isCurrentlyUploadingConsent.set(false)
                    }
                }
            } else {
                isCurrentlyUploadingConsent.set(false)
            }
        }
    }

    private fun requirePurpose(purposeConsent: Map<DidomiData.Purpose, Boolean>, purpose: DidomiData.Purpose): Boolean {
        // getValue throws NoSuchElementException when the map lacks the purpose, so a missing
        // purpose aborts the whole consent update.
        return requireNotNull(purposeConsent.getValue(purpose)) { "purposeConsent.getValue(Purpose.${purpose.name})" }
    }

    /**
     * Callback when the consent state has changed for any item
     *
     * @param purposeConsent Consent mapped against their [DidomiData.Purpose] type
     * @param googleAnalyticsAllowed can google analytics be used
     */
    private fun onConsentUpdate(purposeConsent: Map<DidomiData.Purpose, Boolean>, googleAnalyticsAllowed: Boolean) {
        Timber.d("onConsentUpdate(purposeConsent: %s, googleAnalyticsAllowed: %s)", purposeConsent, googleAnalyticsAllowed)
        // Appends a full snapshot instead of overwriting, so the file keeps every change made
        // since the last successful upload.
        consentStore.storeLocally(
            DatalakeConsentBody.DatalakeConsentChangedEvent(
                faktorPurpose1 = requirePurpose(purposeConsent, DidomiData.Purpose.STORE_AND_OR_ACCESS_INFORMATION_ON_A_DEVICE),
                faktorPurpose2 = requirePurpose(purposeConsent, DidomiData.Purpose.SELECT_BASIC_ADS),
                faktorPurpose3 = requirePurpose(purposeConsent, DidomiData.Purpose.CREATE_A_PERSONALISED_ADS_PROFILE),
                faktorPurpose4 = requirePurpose(purposeConsent, DidomiData.Purpose.SELECT_PERSONALISED_ADS),
                faktorPurpose5 = requirePurpose(purposeConsent, DidomiData.Purpose.CREATE_A_PERSONALISED_CONTENT_PROFILE),
                faktorPurpose6 = requirePurpose(purposeConsent, DidomiData.Purpose.SELECT_PERSONALISED_CONTENT),
                faktorPurpose7 = requirePurpose(purposeConsent, DidomiData.Purpose.MEASURE_AD_PERFORMANCE),
                faktorPurpose8 = requirePurpose(purposeConsent, DidomiData.Purpose.MEASURE_CONTENT_PERFORMANCE),
                faktorPurpose9 = requirePurpose(purposeConsent, DidomiData.Purpose.APPLY_MARKET_RESEARCH_TO_GENERATE_AUDIENCE_INSIGHTS),
                faktorPurpose10 = requirePurpose(purposeConsent, DidomiData.Purpose.DEVELOP_AND_IMPROVE_PRODUCTS),
                faktorPurpose25 = requirePurpose(purposeConsent, DidomiData.Purpose.STRICTLY_NECESSARY_COOKIES),
                faktorPurpose26 = requirePurpose(purposeConsent, DidomiData.Purpose.FUNCTIONAL),
                faktorPurpose27 = requirePurpose(purposeConsent, DidomiData.Purpose.ANALYTICS),
                faktorPurpose28 = requirePurpose(purposeConsent, DidomiData.Purpose.ADVERTISING),
                faktorPurpose29 = requirePurpose(purposeConsent, DidomiData.Purpose.SOCIAL_MEDIA),
                faktorPurpose30 = requirePurpose(purposeConsent, DidomiData.Purpose.DIRECT_MARKETING),
                faktorPurpose31 = requirePurpose(purposeConsent, DidomiData.Purpose.DATA_SHARING),
                faktorVendorGA = googleAnalyticsAllowed,
                faktorOrganizationMireLia = didomiManager.isPresseVendorAllowed(),
                modifiedAt = ZonedDateTime.now()
                    .format(DateTimeFormatter.ISO_OFFSET_DATE_TIME)
            )
        )
        // The upload runs only after the snapshot is written, so the new change is part of the
        // items read for upload.
        startUploadingConsent()
    }

    /**
     * Returns the stored id when it is non-blank; for null or blank it creates a random UUID and
     * saves it, so later calls return that same value.
     */
    fun getMobileAnonymousId(): String {
        return (prefRepo.anonymID?.takeIf { it.isNotBlank() } ?: UUID.randomUUID().toString()
            .also { prefRepo.anonymID = it })
    }

    /**
     * The purchase is saved before the upload, so a failed request leaves it queued for a later
     * call.
     */
    fun trackPurchase(purchaseBody: DatalakePurchaseBody){
        purchaseStore.storeLocally(purchaseBody)
        startPurchaseUploading()
    }

    fun startPurchaseUploading(){
        if (isCurrentlyUploadingPurchase.compareAndSet(false, true)) {
            val locals = purchaseStore.getLocallyStored<DatalakePurchaseBody>()
            Timber.d("locals: %s", locals)
            if (locals.isNotEmpty()) {
                scope.launch {
                    // Purchases are posted one per request, and each is removed on its own; a
                    // failed item stays while the others can still be cleared.
                    for (item in locals) {
                        val datalakeResponse = patronApi.postDatalakePurchase(item)
                        if (datalakeResponse is NetworkResult.Success) {
                            val response = datalakeResponse.data

                            if (response.isSuccessful) {
                                when (response.code()) {
                                    HttpURLConnection.HTTP_OK, HttpURLConnection.HTTP_NO_CONTENT -> {
                                        purchaseStore.removeUploaded(listOf(item))
                                    }
                                    else -> {
                                        Timber.e("Error uploading, responded ${response.code()}")
                                    }
                                }
                                isCurrentlyUploadingPurchase.set(false)
                            } else {
                                Timber.e("Error uploading: ${response.message()}")
                                isCurrentlyUploadingPurchase.set(false)
                            }
                        } else {
                            Timber.e("Error uploading: Tracking}")
                            isCurrentlyUploadingPurchase.set(false)
                        }
                    }

                }
            } else {
                isCurrentlyUploadingPurchase.set(false)
            }
        }
    }

    /**
     * Keeps a JSON array of items in cacheFile; calls to storeLocally and removeUploaded on the
     * same instance share its monitor lock. Example: a file holding [a, b] becomes [a, b, c] after
     * storeLocally(c), and then [c] after removeUploaded([a, b]).
     */
    class LocalStore(val gson: Gson, val cacheFile: File) {
        /**
         * Inline and reified, so the TypeToken in getLocallyStored receives the concrete element
         * type from the call site.
         */
        inline fun <reified T> storeLocally(item: T) {
            synchronized(this) {
                val itemList = try {
                    getLocallyStored<T>().toMutableList().apply {
                        add(item)
                    }.toList()
                } catch (exception: Throwable) {
                    Timber.e(exception, "Could not get locally stored items")

                    listOf(item)
                }

                // FileOutputStream truncates the file, so the whole list is rewritten on every
                // call.
                FileOutputStream(cacheFile).writer(Charsets.UTF_8).use {
                    gson.toJson(
                        itemList,
                        it
                    )
                }
            }
        }

        /**
         * Unlike the other two methods, this method takes no lock itself; the upload methods call
         * it outside the store's lock.
         */
        inline fun <reified T> getLocallyStored(): List<T> {
            return if (cacheFile.exists()) {
                try {
                    // Gson returns null for an empty file, which the elvis turns into an empty
                    // list; this is the state right after createNewFile.
                    gson.fromJson<List<T>>(FileInputStream(cacheFile).reader(Charsets.UTF_8), object : TypeToken<List<T>>() {}.type)
                        ?: emptyList()
                } catch (throwable: Throwable) {
                    Timber.e(throwable)
                    // Unparseable content is deleted, so every item queued in it is lost and the
                    // store starts over empty.
                    try {
                        cacheFile.delete()
                    } catch (exception: Exception) {
                    }
                    emptyList()
                }
            } else {
                // A missing file is created empty, so later reads take the parse branch and get an
                // empty list.
                cacheFile.createNewFile()
                emptyList()
            }
        }

        inline fun <reified T> removeUploaded(uploaded: List<T>) {
            synchronized(this) {
                try {
                    // Matching uses equals and removes every copy, so a queued duplicate equal to
                    // an uploaded item is removed as well.
                    val itemList = getLocallyStored<T>().filter { it !in uploaded }

                    FileOutputStream(cacheFile).writer(Charsets.UTF_8).use {
                        gson.toJson(itemList, it)
                    }
                } catch (exception: Throwable) {
                    // When rewriting fails, the uploaded items stay in the file and are sent again
                    // on the next upload.
                    Timber.e(exception, "Could not remove locally stored items")
                }
            }
        }
    }
}
