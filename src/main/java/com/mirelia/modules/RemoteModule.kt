/*
 * Builds the singleton Retrofit services the app talks to, one OkHttp client per API family. All
 * of them share a single BASIC logging interceptor, and all but assets share the
 * PresseInterceptor. The Patron service adds a disk cache and the Piano token interceptor and
 * parses JSON with a lenient kotlinx Json; e-paper and assets use the injected Gson. Each raw
 * Retrofit interface is wrapped in its Safe class, so callers only see the wrappers.
 */
package com.mirelia.modules

import android.content.Context
import com.google.gson.Gson
import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import com.mirelia.BuildConfig
import com.mirelia.core.bookmark.BookmarkService
import com.mirelia.core.local.content.BookmarkStorage
import com.mirelia.core.local.content.ContentStorage
import com.mirelia.core.remote.SafeAssetsApi
import com.mirelia.core.remote.SafePatronApi
import com.mirelia.core.remote.network.AssetsApi
import com.mirelia.core.remote.network.PatronApi
import com.mirelia.core.remote.network.PresseInterceptor
import com.mirelia.core.util.CoreBaseUtils
import com.mirelia.core.util.StageHelper
import com.mirelia.epaper.data.EpaperApi
import com.mirelia.epaper.data.EpaperPatronApi
import com.mirelia.epaper.data.SafeEpaperApi
import com.selvivex.pianoabohublibandroid.init.PianoAbohubApi
import dagger.Lazy
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import kotlinx.serialization.json.Json
import okhttp3.Cache
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

/**
 * The HTTP clients of the Patron API, the e-paper server and the assets host. The hosts are the ones
 * [AppModule] names (AppBuildInfo's Patron URL, CoreBaseUtils' e-paper URL) and BuildConfig's assets URL.
 */
@Module
@InstallIn(SingletonComponent::class)
class RemoteModule {

    /**
     * BASIC logs request and response lines with sizes, not headers or bodies; one instance serves
     * all three clients.
     */
    @Provides
    @Singleton
    internal fun provideLoggingInterceptor(): HttpLoggingInterceptor =
        HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BASIC)

    @Provides
    @Singleton
    internal fun providePresseInterceptor(coreBaseUtils: CoreBaseUtils, stageHelper: StageHelper): PresseInterceptor =
        PresseInterceptor(coreBaseUtils, stageHelper)

    /** The interceptor serves cached answers when offline, so the client keeps an HTTP cache. */
    @Provides
    @Singleton
    internal fun providePatronApi(
        @ApplicationContext context: Context,
        presseInterceptor: PresseInterceptor,
        loggingInterceptor: HttpLoggingInterceptor,
        pianoAbohubApi: PianoAbohubApi,
        contentStorage: ContentStorage,
        bookmarkStorage: BookmarkStorage,
        bookmarkService: Lazy<BookmarkService>
    ): SafePatronApi {
        // Interceptors run in the order added: the token interceptor sees the request first, then
        // PresseInterceptor, then the logger, which logs the request as the two before it left it.
        val client = OkHttpClient.Builder()
            .cache(Cache(context.cacheDir.resolve("patron"), CACHE_SIZE))
            .addInterceptor(pianoAbohubApi.tokenInterceptor)
            .addInterceptor(presseInterceptor)
            .addInterceptor(loggingInterceptor)
            .build()
        // Retrofit tries converters in order, so String and primitive bodies go to the scalars
        // converter and everything else to the JSON converter.
        val api = Retrofit.Builder()
            .baseUrl(PATRON_URL)
            .client(client)
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
            .build()
            .create(PatronApi::class.java)
        // bookmarkService stays a dagger Lazy, so its instance is only created on the first get.
        return SafePatronApi(api, contentStorage, bookmarkStorage, bookmarkService)
    }

    @Provides
    @Singleton
    internal fun provideEpaperApi(
        loggingInterceptor: HttpLoggingInterceptor,
        presseInterceptor: PresseInterceptor,
        gson: Gson
    ): SafeEpaperApi {
        // No cache and no token interceptor here, unlike the Patron client; both e-paper services
        // below share this one client.
        val client = OkHttpClient.Builder().addInterceptor(presseInterceptor).addInterceptor(loggingInterceptor).build()
        // Each call builds a separate Retrofit over the shared client, so the two services can
        // have different base URLs.
        fun retrofit(url: String) = Retrofit.Builder().baseUrl(url).client(client)
            .addConverterFactory(GsonConverterFactory.create(gson)).build()
        // EpaperPatronApi talks to the Patron host, but through this client, without the Patron
        // cache or token interceptor.
        return SafeEpaperApi(
            retrofit(EPAPER_URL).create(EpaperApi::class.java),
            retrofit(PATRON_URL).create(EpaperPatronApi::class.java)
        )
    }

    /**
     * Assets get their own client with only the logger, so PresseInterceptor never sees asset
     * requests.
     */
    @Provides
    @Singleton
    internal fun provideAssetsApi(loggingInterceptor: HttpLoggingInterceptor, gson: Gson): SafeAssetsApi =
        SafeAssetsApi(
            Retrofit.Builder().baseUrl(BuildConfig.BASE_URL_ASSETS)
                .client(OkHttpClient.Builder().addInterceptor(loggingInterceptor).build())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build()
                .create(AssetsApi::class.java)
        )

    private companion object {
        const val PATRON_URL = "https://patron.example/api/"
        const val EPAPER_URL = "https://epaper.example/ccidist-ws/"
        // 20 * 1024 * 1024 = 20,971,520 bytes is the upper bound of the Patron disk cache; the L
        // keeps the product a Long.
        const val CACHE_SIZE = 20L * 1024 * 1024
        // ignoreUnknownKeys skips fields the models lack, coerceInputValues turns null or unknown
        // enum values for non-null fields with defaults into the default, and isLenient accepts
        // unquoted strings and keys.
        val json = Json { ignoreUnknownKeys = true; coerceInputValues = true; isLenient = true }
    }
}
