/*
 * Bootstraps the app process: after Hilt injects the managers, onCreate starts SDKs, reconciles
 * push-topic subscriptions with stored preferences, syncs bookmarks, schedules tracking uploads
 * and sets the night mode. Some of this is fire-and-forget work on GlobalScope or RxJava. The
 * class observes the process lifecycle: going to the foreground refreshes user data and accesses
 * for logged-in users, and going to the background clears the subscriptions collected in
 * disposable. The companion object holds the application context in a static field and exposes
 * lazily built fonts and resources, push-topic helpers and the last closed article for code that
 * has no Context.
 */
package com.mirelia

import android.app.NotificationManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.res.Resources
import android.graphics.Typeface
import android.os.IBinder
import android.webkit.CookieManager
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.app.NotificationManagerCompat
import androidx.hilt.work.HiltWorkerFactory
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.preference.PreferenceManager
import androidx.startup.AppInitializer
import androidx.work.Configuration
import com.valtalia.enews.application.CCIApplication
import com.mirelia.core.bookmark.BookmarkService
import com.mirelia.core.local.ObjectBox
import com.mirelia.core.local.PrefRepo
import com.mirelia.core.manager.AccessManager
import com.mirelia.core.manager.DataLakeManager
import com.mirelia.core.manager.DidomiManager
import com.mirelia.core.manager.IabManager
import com.mirelia.core.manager.PresseNotificationManager
import com.mirelia.core.manager.TrackingManager
import com.mirelia.core.manager.UserDataManager
import com.mirelia.core.model.deepsea.IContentItem
import com.mirelia.core.remote.SafePatronApi
import com.mirelia.core.remote.network.NetworkResult
import com.mirelia.epaper.EpaperInterstitialHandler
import com.mirelia.epaper.EpaperSharingService
import com.mirelia.ui.webview.WebViewActivity
import com.mirelia.util.Log
import com.mirelia.videoplayer.VideoManager
import com.mirelia.videoplayer.VideoPlayerService
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.Gson
import com.jakewharton.threetenabp.AndroidThreeTen
import com.selvivex.pianoabohublibandroid.init.PianoAbohubApi
import dagger.hilt.android.HiltAndroidApp
import io.piano.android.composer.Composer
import io.piano.android.cxense.CxSdkInitializer
import io.piano.android.id.PianoId
import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.rxkotlin.addTo
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * The generated Hilt base class performs field injection during super.onCreate. Implementing
 * Configuration.Provider lets WorkManager build its workers through the Hilt worker factory.
 */
@HiltAndroidApp
open class PresseApplication : Hilt_PresseApplication(), LifecycleObserver, Configuration.Provider {

    @Inject lateinit var objectBox: ObjectBox
    @Inject lateinit var gson: Gson
    @Inject lateinit var playerManager: VideoManager
    @Inject lateinit var iabManager: IabManager
    @Inject lateinit var pianoAbohubApi: PianoAbohubApi
    @Inject lateinit var patronApi: SafePatronApi
    @Inject lateinit var epaperInterstitialHandler: EpaperInterstitialHandler
    @Inject lateinit var trackingManager: TrackingManager
    @Inject lateinit var dataLakeManager: DataLakeManager
    @Inject lateinit var userDataManager: UserDataManager
    @Inject lateinit var accessManager: AccessManager
    @Inject lateinit var didomiManager: DidomiManager
    @Inject lateinit var prefRepo: PrefRepo
    @Inject lateinit var workerFactory: HiltWorkerFactory
    @Inject lateinit var bookmarkService: BookmarkService
    @Inject lateinit var presseNotificationManager: PresseNotificationManager

    /**
     * Collects the subscriptions made in the iab setup callback, so going to the background
     * disposes them.
     */
    val disposable = CompositeDisposable()

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onMoveToForeground() {
        // Runs on every process ON_START, but only for logged-in users. Abo status and accesses
        // are refreshed only when loading user data returns Success; abo errors go to Crashlytics
        // and access errors are only logged.
        if (pianoAbohubApi.isUserLoggedIn()) {
            GlobalScope.launch {
                if (userDataManager.loadUserData() is NetworkResult.Success) {
                    pianoAbohubApi.refreshAboStatus { error ->
                        FirebaseCrashlytics.getInstance().recordException(error)
                    }
                    // This subscription is not added to disposable, so onMoveToBackground does not
                    // cancel it.
                    accessManager.updateAccesses()
                        .subscribe({}, {
                            Timber.e(it, "updateAccesses on foreground: onError")
                        })
                }
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onMoveToBackground() {
        // clear disposes the current subscriptions but leaves the composite usable, so later addTo
        // calls still work.
        disposable.clear()
    }

    fun isLoggedIn() = pianoAbohubApi.isUserLoggedIn()

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
    }

    override fun onCreate() {
        // Injection happens inside super.onCreate, so no @Inject field may be touched before this
        // call.
        super.onCreate()

        // Must come first, because the companion lazies, getString, Composer.init and
        // AppInitializer below all read appContext.
        appContext = this
        Log.setTAG("MireLia")

        // Runs once per process creation, not once per activity launch.
        prefRepo.increaseStartCount()

        // Routes the ON_START and ON_STOP events of the whole process to onMoveToForeground and
        // onMoveToBackground.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)

        AndroidThreeTen.init(this)

        PianoId.init("https://buy.tinypass.com", "PIANO_APP_ID")

        presseNotificationManager.setupChannels()

        getFirebaseToken()

        // Brings the breaking news topic in line with the stored preference on every start,
        // whatever subscription state was left from before.
        if (prefRepo.isSubscribedToBreakingNewsNotification) {
            subscribePush(PUSH_BREAKING_NEWS)
        } else {
            unsubscribePush(PUSH_BREAKING_NEWS)
        }

        // The topic list is fetched on IO, and subscriptions are toggled on Main. Each topic id
        // doubles as a default-preference key, and a missing key reads as false. So a topic the
        // user never enabled gets unsubscribed. A failed fetch changes nothing.
        GlobalScope.launch(Dispatchers.IO) {
            val result = patronApi.getTopics()
            if (result is NetworkResult.Success) {
                withContext(Dispatchers.Main) {
                    val prefs = PreferenceManager.getDefaultSharedPreferences(this@PresseApplication)
                    result.data.topics.forEach { topicDetails ->
                        topicDetails.topics.forEach { topic ->
                            if (prefs.getBoolean(topic.id, false)) subscribePush(topic.id)
                            else unsubscribePush(topic.id)
                        }
                    }
                }
            }
        }

        GlobalScope.launch(Dispatchers.IO) {
            // Logged-in users get a full bookmark sync; anonymous users only load the bookmarks
            // that are missing locally.
            if (isLoggedIn()) {
                bookmarkService.syncBookmarks()
            } else {
                bookmarkService.loadMissingBookmarks()
            }
        }

        setupOewa()

        // Uploads start 7.5 seconds after launch. onErrorComplete swallows any error, and the
        // subscription is not tracked, so it survives the app going to the background.
        Completable.timer(7500, TimeUnit.MILLISECONDS)
            .andThen(Completable.fromAction {
                dataLakeManager.startUploadingTracking()
                dataLakeManager.startUploadingConsent()
            })
            .onErrorComplete()
            .subscribe()

        if(isLoggedIn()){
            // Lets web views under WebViewActivity.COOKIE_BASE_URL see the Piano access token, but
            // only for a user who is already logged in at process start.
            CookieManager.getInstance().setCookie(WebViewActivity.COOKIE_BASE_URL, "_ta_pianoToken=${pianoAbohubApi.accessToken}")
        }

        setupDarkModePreference()

        // An anonymous CCIApplication subclass registers the epaper interstitial and sharing
        // handlers. init(this) then starts the epaper library with this application.
        val epaperSubscriber = object: CCIApplication() {
            override fun setupServiceHandlers() {
                this.addService(epaperInterstitialHandler)
                this.addService(EpaperSharingService())
            }
        }
        epaperSubscriber.init(this)


        iabManager.setup { success ->
            Timber.d("setup iab: $success")
            // Accesses are refreshed whether or not the setup succeeded.
            accessManager.updateAccesses()
                .subscribe({
                }) {
                    Timber.e(it, "BillingActivity.iab.setup: onError")
                }
                .addTo(disposable)
            // Prices are fetched when none are stored, or when the user lacks premium access. For
            // example, stored prices plus premium access skip the fetch, while stored prices
            // without premium still refetch.
            if (prefRepo.purchasePrices.isEmpty() || !accessManager.hasPremiumAccess()) {
                iabManager.fetchAndStoreProductPrices()
                    .subscribe({}, {
                        Timber.e(it, "Error fetch sku prices at appstart")
                    }).addTo(disposable)
            }
        }

        // Logs errors that RxJava would otherwise pass to the thread's uncaught-exception handler,
        // which could crash the app.
        RxJavaPlugins.setErrorHandler { Timber.e(it, "Rx-Error") }

        Composer.init(appContext, "PIANO_APP_ID", Composer.Endpoint.PRODUCTION)

        // Composer gets the user token right after init, so its requests are tied to the logged-in
        // user.
        if(pianoAbohubApi.isUserLoggedIn()) {
            Composer.getInstance().userToken(pianoAbohubApi.accessToken)
        }

        // Initialises the Cxense SDK explicitly through androidx.startup.
        AppInitializer.getInstance(
            appContext
        )
            .initializeComponent(CxSdkInitializer::class.java)

        startVideoService()

        // delete leftover article_ files from the files directory
        appContext.filesDir?.listFiles()?.filter { it.name.startsWith("article_") }?.forEach { it.delete() }

        didomiManager.initialize(this)

    }

    /**
     * Binding with BIND_AUTO_CREATE creates VideoPlayerService if needed and keeps it alive while
     * bound. The connection callbacks only log.
     */
    fun startVideoService(){

        val connection: ServiceConnection = object : ServiceConnection {
            override fun onServiceConnected(name: ComponentName, service: IBinder) {
                Timber.d("Video-Service connected")
            }

            override fun onServiceDisconnected(name: ComponentName) {
                Timber.d("Video-Service disconnected")
            }
        }
        val intent = Intent(this, VideoPlayerService::class.java)
        bindService(intent, connection, Context.BIND_AUTO_CREATE)
    }



    private fun setupDarkModePreference() {
        // Any stored value other than these three leaves the default night mode unchanged.
        when (prefRepo.darkModePreference) {
            "system" -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
            "on" -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
            "off" -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        }
    }

    private fun setupOewa() {}

    private fun getFirebaseToken(){
        val token = FirebaseMessaging.getInstance().token
        Log.d("FB token: $token")
    }

    companion object {

        const val PUSH_BREAKING_NEWS = "breakingnews"
        const val PUSH_EPAPER_TOPIC = "epaper-overview"
        const val KEY_OCTOPUS_ID = "octopusID"
        const val KEY_FIRST_START = "FIRST_START"

        /**
         * Set in onCreate; reading it before that throws UninitializedPropertyAccessException.
         */
        lateinit var appContext: Context

        /**
         * Written by articleClosed and never cleared here, so each holds the most recently closed
         * article until the next call.
         */
        var articleClosedID: Int? = null
        var articleClosedTitle: String? = null

        /**
         * Each font is loaded from assets once, on first access, and needs appContext to be set
         * already.
         */
        val mabry_bold: Typeface by lazy {
            Typeface.createFromAsset(appContext.assets, "fonts/mabry_bold_pro.otf")
        }

        val mabry_regular: Typeface by lazy {
            Typeface.createFromAsset(appContext.assets, "fonts/mabry_regular_pro.otf")
        }

        /**
         * Computed once from the isTabletSize resource and then cached, so it does not change
         * after a configuration change.
         */
        val isPresseSmartphone: Boolean by lazy {
            !resourcesObj.getBoolean(R.bool.isTabletSize)
        }

        val adDeviceString: String by lazy {
            if (isPresseSmartphone) "tab" else "phone"
        }

        val resourcesObj: Resources by lazy { appContext.resources }

        /**
         * A null id yields an empty string instead of a lookup, so getString(null) returns "".
         */
        fun getString(id: Int?): String = id?.let { appContext.getString(it) }.orEmpty()

        fun getResources(): Resources = appContext.resources

        // The property and getter forms their callers use.
        @get:JvmName("resourcesOrNull") val resources: Resources? get() = appContext.resources
        @JvmName("appContextOf") fun getAppContext(): Context = appContext

        /**
         * Both topic calls start a Firebase task and ignore its result.
         */
        fun unsubscribePush(key: String) {
            FirebaseMessaging.getInstance().unsubscribeFromTopic(key)
        }

        fun subscribePush(key: String) {
            FirebaseMessaging.getInstance().subscribeToTopic(key)
        }

        fun articleClosed(contentItem: IContentItem) {
            articleClosedID = contentItem.id
            articleClosedTitle = contentItem.title
        }

        /**
         * Returns true only when notifications are enabled for the app and the "breaking_news"
         * channel is not set to IMPORTANCE_NONE. If that channel does not exist, the safe call
         * gives null, null != IMPORTANCE_NONE, and the result is true.
         */
        fun areNotificationsEnabled(notificationManager: NotificationManagerCompat): Boolean {
            return if (notificationManager.areNotificationsEnabled()) {
                val channel = notificationManager.notificationChannels.firstOrNull {
                    it.id == "breaking_news"
                }
                channel?.importance != NotificationManager.IMPORTANCE_NONE
            } else {
                false
            }
        }

        /**
         * Returns the Class object of the reified type argument; for example, invoke<String>()
         * gives String::class.java.
         */
        inline fun <reified T> invoke(): Class<T> = T::class.java

    }


    /**
     * WorkManager reads this to create its workers through HiltWorkerFactory, which lets workers
     * receive injected dependencies.
     */
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder()
            .setWorkerFactory(workerFactory)
            .build()

}
