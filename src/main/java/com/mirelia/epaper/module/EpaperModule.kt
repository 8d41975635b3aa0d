/*
 * Provides one app-wide Picasso instance, under the PICASSO_EPAPER name, that loads images through
 * its own OkHttp client. The client keeps a disk cache in a picasso_epaper folder under the app
 * cache directory. It runs the injected logging and press interceptors on each request, with
 * logging added first so it runs first.
 */
package com.mirelia.epaper.module

import android.content.Context
import com.mirelia.core.remote.network.PresseInterceptor
import com.squareup.picasso.OkHttp3Downloader
import com.squareup.picasso.Picasso
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import javax.inject.Named
import javax.inject.Singleton
import okhttp3.Cache
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

@Module
class EpaperModule {
    @Provides
    @Named(EpaperModule.PICASSO_EPAPER)
    @Singleton
    @JvmName("providePicassoEpaper\$epaper_release")
    internal fun providePicassoEpaper(
        @ApplicationContext context: Context,
        presseInterceptor: PresseInterceptor,
        loggingInterceptor: HttpLoggingInterceptor
    ): Picasso {
        // epaper cache
        val picassoEpaperCacheDir = File(context.cacheDir, PICASSO_EPAPER)
        if (!picassoEpaperCacheDir.exists()) {
            picassoEpaperCacheDir.mkdir()
        }
        // The cap works out as 10 * 1000 = 10,000, then times 1000L = 10,000,000 bytes, computed
        // as a Long.
        val cacheEpaper = Cache(picassoEpaperCacheDir, 10 * 1000 * 1000.toLong())
        val clientWithCacheEpaper = OkHttpClient()
            .newBuilder()
            .cache(cacheEpaper)
            .addInterceptor(loggingInterceptor)
            .addInterceptor(presseInterceptor)
            .build()

        return Picasso.Builder(context)
            .downloader(OkHttp3Downloader(clientWithCacheEpaper))
            .build()
    }

    companion object {
        const val PICASSO_EPAPER = "picasso_epaper"
    }
}
