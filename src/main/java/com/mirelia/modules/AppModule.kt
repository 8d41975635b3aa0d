/*
 * Hilt module in the singleton component that tells the graph how to build the app's shared
 * services. Every provider here is @Singleton, so each type is created once per application, and
 * that one instance goes to every consumer. Providers take their dependencies as parameters, which
 * Dagger resolves from this module or from the DataModule bindings. Construction therefore follows
 * the dependency graph, not declaration order: AccessManager needs IabManager and DayPassManager,
 * and TrackingManager in turn needs AccessManager. Fixed configuration such as build info, base
 * URLs and the Piano app id is passed as literal constructor arguments.
 */
package com.mirelia.modules

import android.content.ComponentName
import android.content.Context
import android.content.SharedPreferences

import androidx.preference.PreferenceManager

import com.mirelia.base.ui.smartad.SmartAd
import com.mirelia.core.bookmark.BookmarkService
import com.mirelia.core.local.ObjectBox
import com.mirelia.core.local.PrefRepo
import com.mirelia.core.local.content.BookmarkStorage
import com.mirelia.core.local.content.ContentStorage
import com.mirelia.core.manager.AccessManager
import com.mirelia.core.manager.AccessManagerImpl
import com.mirelia.core.manager.ArticleTimer
import com.mirelia.core.manager.ArticleTimerImpl
import com.mirelia.core.manager.DataLakeManager
import com.mirelia.core.manager.DayPassManager
import com.mirelia.core.manager.DidomiManager
import com.mirelia.core.manager.GiftManager
import com.mirelia.core.manager.GiftManagerImpl
import com.mirelia.core.manager.IabManager
import com.mirelia.core.manager.IabManagerImpl
import com.mirelia.core.manager.PresseNotificationManager
import com.mirelia.core.manager.TrackingManager
import com.mirelia.core.manager.TrackingManagerImpl
import com.mirelia.core.model.AppBuildInfo
import com.mirelia.core.model.BuildFlavor
import com.mirelia.core.remote.SafeAssetsApi
import com.mirelia.core.remote.SafePatronApi
import com.mirelia.core.util.CoreBaseUtils
import com.mirelia.core.util.StageHelper
import com.mirelia.epaper.CueEpaperManager
import com.mirelia.epaper.EpaperInterstitialHandler
import com.mirelia.ui.article.activity.ArticleReadTimer
import com.mirelia.ui.article.activity.ArticleReadTimerImpl
import com.mirelia.util.LocalDateAdapter
import com.mirelia.util.MusicServiceConnection
import com.mirelia.util.Onboarding
import com.mirelia.util.PodcastService
import com.mirelia.util.ZonedDateTimeAdapter
import com.mirelia.videoplayer.VideoManager
import com.google.gson.Gson
import com.selvivex.pianoabohublibandroid.init.PianoAbohubApi
import com.selvivex.pianoabohublibandroid.init.PianoAbohubApiImpl
import com.selvivex.pianoabohublibandroid.model.setup.PianoAboHubSetup

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

import javax.inject.Singleton

import org.threeten.bp.LocalDate
import org.threeten.bp.ZonedDateTime

@Module
@InstallIn(SingletonComponent::class)
class AppModule {

    /**
     * The ComponentName is built from the application context and PodcastService, so the
     * connection targets that service class in this app's own package.
     */
    @Provides
    @Singleton
    internal fun provideMusicService(@ApplicationContext context: Context) = MusicServiceConnection(
        context,
        ComponentName(context, PodcastService::class.java)
    )

    /**
     * PianoAboHubSetup takes the app id followed by two API base URLs, and as a singleton these
     * values hold for the whole process.
     */
    @Provides
    @Singleton
    internal fun providePianoAbohubApi(@ApplicationContext context: Context): PianoAbohubApi = PianoAbohubApiImpl(
        context, PianoAboHubSetup("YOUR_PIANO_APP_ID", "https://api.piano.io/api/v3/",
            "https://abohub.example/api/v1/")
    )

    /**
     * Dagger matches these parameters by type, so their order is free, but the GiftManagerImpl
     * call must keep its own order, where prefRepo comes before pianoAbohubApi.
     */
    @Provides
    @Singleton
    internal fun provideGiftManager(
        accessManager: AccessManager,
        safePatronApi: SafePatronApi,
        pianoAbohubApi: PianoAbohubApi,
        prefRepo: PrefRepo,
        dayPassManager: DayPassManager
    ): GiftManager =
        GiftManagerImpl(accessManager, safePatronApi, prefRepo, pianoAbohubApi, dayPassManager)

    /**
     * The constructor takes context first and patronApi second, which differs from the parameter
     * order above.
     */
    @Provides
    @Singleton
    internal fun provideBookmarkService(
        pianoAbohubApi: PianoAbohubApi,
        prefRepo: PrefRepo,
        @ApplicationContext context: Context,
        bookmarkStorage: BookmarkStorage,
        patronApi: SafePatronApi
    ): BookmarkService {
        return BookmarkService(
            context,
            patronApi,
            pianoAbohubApi,
            prefRepo,
            bookmarkStorage
        )
    }

    /**
     * TrackingManager sits downstream of AccessManager, DayPassManager and ContentStorage, while
     * ArticleTimer and CueEpaperManager depend on it. Making any of its own dependencies require
     * TrackingManager would form a cycle that Dagger rejects at compile time.
     */
    @Provides
    @Singleton
    internal fun provideTrackingManager(
        @ApplicationContext context: Context,
        pianoAbohubApi: PianoAbohubApi,
        didomiManager: DidomiManager,
        prefRepo: PrefRepo,
        dataLakeManager: DataLakeManager,
        dayPassManager: DayPassManager,
        accessManager: AccessManager,
        appBuildInfo: AppBuildInfo,
        contentStorage: ContentStorage
    ): TrackingManager =
        TrackingManagerImpl(
            context,
            pianoAbohubApi,
            didomiManager,
            prefRepo,
            dataLakeManager,
            dayPassManager,
            accessManager,
            appBuildInfo,
            contentStorage
        )

    @Provides
    @Singleton
    internal fun provideArticleTimer(trackingManager: TrackingManager): ArticleTimer =
        ArticleTimerImpl(trackingManager)


    /**
     * Needs only ContentStorage, unlike ArticleTimer above, which is built on TrackingManager.
     */
    @Provides
    @Singleton
    internal fun provideArticleReadTimer(
        contentStorage: ContentStorage
    ): ArticleReadTimer =
        ArticleReadTimerImpl(contentStorage)

    /**
     * Starts from a default Gson and adds threetenbp LocalDate and ZonedDateTime adapters.
     * nullSafe turns JSON null into a null field and writes a null value as JSON null without
     * calling the adapter. The built instance is shared, for example with IabManagerImpl.
     */
    @Provides
    @Singleton
    internal fun provideGson(): Gson {
        val gb = Gson().newBuilder()
        gb.registerTypeAdapter(LocalDate::class.java, LocalDateAdapter().nullSafe())
        gb.registerTypeAdapter(ZonedDateTime::class.java, ZonedDateTimeAdapter().nullSafe())
        return gb.create()
    }

    @Provides
    @Singleton
    internal fun provideNotificationManager(@ApplicationContext context: Context): PresseNotificationManager {
        return PresseNotificationManager(context)
    }

    @Provides
    @Singleton
    internal fun provideIabManager(
        @ApplicationContext context: Context,
        pianoAbohubApi: PianoAbohubApi,
        prefRepo: PrefRepo,
        gson: Gson,
        dataLakeManager: DataLakeManager
    ): IabManager =
        IabManagerImpl(
            context,
            pianoAbohubApi,
            prefRepo,
            gson,
            dataLakeManager
        )

    /**
     * The single AccessManager instance reaches GiftManager, TrackingManager, CueEpaperManager and
     * SmartAd, so all of them see the same access state object.
     */
    @Provides
    @Singleton
    internal fun provideAccessManager(
        @ApplicationContext context: Context,
        iabManager: IabManager,
        pianoAbohubApi: PianoAbohubApi,
        dayPassManager: DayPassManager
    ): AccessManager =
        AccessManagerImpl(
            context,
            iabManager,
            pianoAbohubApi,
            dayPassManager
        )

    /**
     * Shared by GiftManager, TrackingManager and AccessManager, so all three hold one
     * DayPassManager.
     */
    @Provides
    @Singleton
    internal fun provideDayPassManager(
        @ApplicationContext context: Context
    ): DayPassManager =
        DayPassManager(context)

    /**
     * Arguments are positional: a Boolean false, the strings "release" and "prod" (the latter
     * parsed by BuildFlavor.fromString), an integer code, a version string and a base URL.
     * CoreBaseUtils, SmartAd and TrackingManager receive these literals whatever the actual build.
     */
    @Provides
    @Singleton
    internal fun provideAppBuildInfo(): AppBuildInfo {
        return AppBuildInfo(
            false,
            "release",
            BuildFlavor.fromString("prod"),
            591,
            "7.0.4",
            "https://patron.example/api/"
        )
    }

    /**
     * Receives the same AppBuildInfo singleton plus a fixed e-paper service base URL.
     */
    @Provides
    @Singleton
    internal fun provideCoreBaseUtils(
        @ApplicationContext context: Context,
        appBuildInfo: AppBuildInfo
    ): CoreBaseUtils =
        CoreBaseUtils(
            context,
            appBuildInfo,
            "https://epaper.example/ccidist-ws/"
        )

    @Provides
    @Singleton
    internal fun provideStageHelper(@ApplicationContext context: Context): StageHelper =
        StageHelper(context)

    /**
     * Returns the default shared preferences of the application context, the same store that
     * androidx preference screens use.
     */
    @Provides
    @Singleton
    internal fun provideSharedPrefs(@ApplicationContext context: Context): SharedPreferences =
        PreferenceManager.getDefaultSharedPreferences(context)

    @Provides
    @Singleton
    internal fun provideObjectBox(@ApplicationContext context: Context): ObjectBox =
        ObjectBox(context)

    @Provides
    @Singleton
    internal fun provideVideoManager() =
        VideoManager()

    @Provides
    @Singleton
    internal fun provideCueEpaperManager(
        trackingManager: TrackingManager,
        accessManager: AccessManager,
        coreBaseUtils: CoreBaseUtils
    ): CueEpaperManager =
        CueEpaperManager(trackingManager, accessManager, coreBaseUtils)

    /**
     * Needs SmartAd, which is provided further down; declaration order inside a module has no
     * effect on resolution.
     */
    @Provides
    @Singleton
    internal fun provideEpaperInterstitialHandler(
        @ApplicationContext context: Context,
        assetsApi: SafeAssetsApi,
        prefRepo: PrefRepo,
        smartAd: SmartAd
    ): EpaperInterstitialHandler =
        EpaperInterstitialHandler(context, assetsApi, prefRepo, smartAd)

    @Provides
    @Singleton
    internal fun provideSmartAd(
        @ApplicationContext context: Context,
        appBuildInfo: AppBuildInfo,
        accessManager: AccessManager,
        prefRepo: PrefRepo
    ): SmartAd {
        return SmartAd(context, appBuildInfo, accessManager, prefRepo)
    }

    @Provides
    @Singleton
    internal fun provideOnboarding() : Onboarding {
        return Onboarding()
    }
}
