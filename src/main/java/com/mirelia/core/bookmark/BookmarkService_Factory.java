/*
 * Builds BookmarkService instances from five providers: a Context, SafePatronApi, PianoAbohubApi,
 * PrefRepo and BookmarkStorage. create wraps the providers in a factory. get takes one value from
 * each provider and passes them to newInstance, which calls the BookmarkService constructor.
 */
package com.mirelia.core.bookmark;

import android.content.Context;

import com.mirelia.core.local.PrefRepo;
import com.mirelia.core.local.content.BookmarkStorage;
import com.mirelia.core.remote.SafePatronApi;
import com.selvivex.pianoabohublibandroid.init.PianoAbohubApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BookmarkService_Factory implements Factory<BookmarkService> {
  private final Provider<Context> appContextProvider;

  private final Provider<SafePatronApi> safePatronApiProvider;

  private final Provider<PianoAbohubApi> pianoAbohubApiProvider;

  private final Provider<PrefRepo> prefRepoProvider;

  private final Provider<BookmarkStorage> bookmarkStorageProvider;

  public BookmarkService_Factory(Provider<Context> appContextProvider,
      Provider<SafePatronApi> safePatronApiProvider,
      Provider<PianoAbohubApi> pianoAbohubApiProvider, Provider<PrefRepo> prefRepoProvider,
      Provider<BookmarkStorage> bookmarkStorageProvider) {
    this.appContextProvider = appContextProvider;
    this.safePatronApiProvider = safePatronApiProvider;
    this.pianoAbohubApiProvider = pianoAbohubApiProvider;
    this.prefRepoProvider = prefRepoProvider;
    this.bookmarkStorageProvider = bookmarkStorageProvider;
  }

  /**
   * Each call queries every provider once, in constructor argument order, and builds a new
   * BookmarkService from the results. No service is cached in this class.
   */
  @Override
  public BookmarkService get() {
    return newInstance(appContextProvider.get(), safePatronApiProvider.get(), pianoAbohubApiProvider.get(), prefRepoProvider.get(), bookmarkStorageProvider.get());
  }

  /**
   * Works like the constructor and takes no values from the providers. They are queried only
   * later, when get is called.
   */
  public static BookmarkService_Factory create(Provider<Context> appContextProvider,
      Provider<SafePatronApi> safePatronApiProvider,
      Provider<PianoAbohubApi> pianoAbohubApiProvider, Provider<PrefRepo> prefRepoProvider,
      Provider<BookmarkStorage> bookmarkStorageProvider) {
    return new BookmarkService_Factory(appContextProvider, safePatronApiProvider, pianoAbohubApiProvider, prefRepoProvider, bookmarkStorageProvider);
  }

  /**
   * Lets callers that already hold all five dependencies skip the providers. The arguments go to
   * the BookmarkService constructor in the same order.
   */
  public static BookmarkService newInstance(Context appContext, SafePatronApi safePatronApi,
      PianoAbohubApi pianoAbohubApi, PrefRepo prefRepo, BookmarkStorage bookmarkStorage) {
    return new BookmarkService(appContext, safePatronApi, pianoAbohubApi, prefRepo, bookmarkStorage);
  }
}
