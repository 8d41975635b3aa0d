/*
 * Builds a SafePatronApi from a RemoteModule and seven dependencies, including context, both
 * interceptors, PianoAbohubApi, content and bookmark storage, and BookmarkService. Six of them are
 * read from their providers when get() runs. BookmarkService is passed to the module only as a
 * Lazy wrapper, so it is not obtained while the API is built. The static provide method makes the
 * one call into the module and rejects a null result.
 */
package com.mirelia.modules;

import android.content.Context;

import com.mirelia.core.bookmark.BookmarkService;
import com.mirelia.core.local.content.BookmarkStorage;
import com.mirelia.core.local.content.ContentStorage;
import com.mirelia.core.remote.SafePatronApi;
import com.mirelia.core.remote.network.PresseInterceptor;
import com.selvivex.pianoabohublibandroid.init.PianoAbohubApi;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.logging.HttpLoggingInterceptor;

public final class RemoteModule_ProvidePatronApi$diePresseNew_v7_0_4_b591_prodReleaseFactory implements Factory<SafePatronApi> {
  private final RemoteModule module;

  private final Provider<Context> contextProvider;

  private final Provider<PresseInterceptor> presseInterceptorProvider;

  private final Provider<HttpLoggingInterceptor> loggingInterceptorProvider;

  private final Provider<PianoAbohubApi> pianoAbohubApiProvider;

  private final Provider<ContentStorage> contentStorageProvider;

  private final Provider<BookmarkStorage> bookmarkStorageProvider;

  /**
   * The only provider not read directly in get(); it is wrapped with DoubleCheck.lazy instead, so
   * its value is requested only when the module code calls get() on the Lazy.
   */
  private final Provider<BookmarkService> bookmarkServiceProvider;

  public RemoteModule_ProvidePatronApi$diePresseNew_v7_0_4_b591_prodReleaseFactory(RemoteModule module, Provider<Context> contextProvider,
      Provider<PresseInterceptor> presseInterceptorProvider,
      Provider<HttpLoggingInterceptor> loggingInterceptorProvider,
      Provider<PianoAbohubApi> pianoAbohubApiProvider,
      Provider<ContentStorage> contentStorageProvider,
      Provider<BookmarkStorage> bookmarkStorageProvider,
      Provider<BookmarkService> bookmarkServiceProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.presseInterceptorProvider = presseInterceptorProvider;
    this.loggingInterceptorProvider = loggingInterceptorProvider;
    this.pianoAbohubApiProvider = pianoAbohubApiProvider;
    this.contentStorageProvider = contentStorageProvider;
    this.bookmarkStorageProvider = bookmarkStorageProvider;
    this.bookmarkServiceProvider = bookmarkServiceProvider;
  }

  @Override
  public SafePatronApi get() {
    // DoubleCheck.lazy asks bookmarkServiceProvider for a value on the first Lazy.get() and
    // returns that same cached value on later calls. A new Lazy is made on every factory get(), so
    // two SafePatronApi instances built by this factory do not share one cache.
    return providePatronApi$diePresseNew_v7_0_4_b591_prodRelease(module, contextProvider.get(), presseInterceptorProvider.get(), loggingInterceptorProvider.get(), pianoAbohubApiProvider.get(), contentStorageProvider.get(), bookmarkStorageProvider.get(), DoubleCheck.lazy(bookmarkServiceProvider));
  }

  public static RemoteModule_ProvidePatronApi$diePresseNew_v7_0_4_b591_prodReleaseFactory create(RemoteModule module, Provider<Context> contextProvider,
      Provider<PresseInterceptor> presseInterceptorProvider,
      Provider<HttpLoggingInterceptor> loggingInterceptorProvider,
      Provider<PianoAbohubApi> pianoAbohubApiProvider,
      Provider<ContentStorage> contentStorageProvider,
      Provider<BookmarkStorage> bookmarkStorageProvider,
      Provider<BookmarkService> bookmarkServiceProvider) {
    return new RemoteModule_ProvidePatronApi$diePresseNew_v7_0_4_b591_prodReleaseFactory(module, contextProvider, presseInterceptorProvider, loggingInterceptorProvider, pianoAbohubApiProvider, contentStorageProvider, bookmarkStorageProvider, bookmarkServiceProvider);
  }

  /**
   * Takes BookmarkService as Lazy<BookmarkService>, unlike the other parameters, which arrive
   * already resolved.
   */
  public static SafePatronApi providePatronApi$diePresseNew_v7_0_4_b591_prodRelease(RemoteModule instance, Context context,
      PresseInterceptor presseInterceptor, HttpLoggingInterceptor loggingInterceptor,
      PianoAbohubApi pianoAbohubApi, ContentStorage contentStorage,
      BookmarkStorage bookmarkStorage, Lazy<BookmarkService> bookmarkService) {
    // A null result from the module raises a NullPointerException, so a returned SafePatronApi is
    // never null.
    return Preconditions.checkNotNullFromProvides(instance.providePatronApi$diePresseNew_v7_0_4_b591_prodRelease(context, presseInterceptor, loggingInterceptor, pianoAbohubApi, contentStorage, bookmarkStorage, bookmarkService));
  }
}
