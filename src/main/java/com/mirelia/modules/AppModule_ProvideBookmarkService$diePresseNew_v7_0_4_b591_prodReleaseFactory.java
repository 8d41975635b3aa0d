/*
 * Builds a BookmarkService for Dagger from five dependencies: PianoAbohubApi, PrefRepo, Context,
 * BookmarkStorage and SafePatronApi, each held as a Provider. get() resolves them in that order
 * and hands them to the static helper. The helper forwards them in the same order to the
 * AppModule's provide method and throws through Preconditions.checkNotNullFromProvides if that
 * method returns null.
 */
package com.mirelia.modules;

import android.content.Context;

import com.mirelia.core.bookmark.BookmarkService;
import com.mirelia.core.local.PrefRepo;
import com.mirelia.core.local.content.BookmarkStorage;
import com.mirelia.core.remote.SafePatronApi;
import com.selvivex.pianoabohublibandroid.init.PianoAbohubApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideBookmarkService$diePresseNew_v7_0_4_b591_prodReleaseFactory implements Factory<BookmarkService> {
  private final AppModule module;

  private final Provider<PianoAbohubApi> pianoAbohubApiProvider;

  private final Provider<PrefRepo> prefRepoProvider;

  private final Provider<Context> contextProvider;

  private final Provider<BookmarkStorage> bookmarkStorageProvider;

  private final Provider<SafePatronApi> patronApiProvider;

  public AppModule_ProvideBookmarkService$diePresseNew_v7_0_4_b591_prodReleaseFactory(
      AppModule module, Provider<PianoAbohubApi> pianoAbohubApiProvider,
      Provider<PrefRepo> prefRepoProvider, Provider<Context> contextProvider,
      Provider<BookmarkStorage> bookmarkStorageProvider,
      Provider<SafePatronApi> patronApiProvider) {
    this.module = module;
    this.pianoAbohubApiProvider = pianoAbohubApiProvider;
    this.prefRepoProvider = prefRepoProvider;
    this.contextProvider = contextProvider;
    this.bookmarkStorageProvider = bookmarkStorageProvider;
    this.patronApiProvider = patronApiProvider;
  }

  @Override
  public BookmarkService get() {
    // The lookups run left to right before the module is called, so if any of them throws, no
    // BookmarkService is built.
    return provideBookmarkService$diePresseNew_v7_0_4_b591_prodRelease(module, pianoAbohubApiProvider.get(), prefRepoProvider.get(), contextProvider.get(), bookmarkStorageProvider.get(), patronApiProvider.get());
  }

  /**
   * Arguments are positional and go straight to the constructor in the same order.
   */
  public static AppModule_ProvideBookmarkService$diePresseNew_v7_0_4_b591_prodReleaseFactory create(
      AppModule module, Provider<PianoAbohubApi> pianoAbohubApiProvider,
      Provider<PrefRepo> prefRepoProvider, Provider<Context> contextProvider,
      Provider<BookmarkStorage> bookmarkStorageProvider,
      Provider<SafePatronApi> patronApiProvider) {
    return new AppModule_ProvideBookmarkService$diePresseNew_v7_0_4_b591_prodReleaseFactory(module, pianoAbohubApiProvider, prefRepoProvider, contextProvider, bookmarkStorageProvider, patronApiProvider);
  }

  /**
   * Static, so callers holding ready instances can build the service without Providers; a null
   * result from the module call becomes an exception.
   */
  public static BookmarkService provideBookmarkService$diePresseNew_v7_0_4_b591_prodRelease(
      AppModule instance, PianoAbohubApi pianoAbohubApi, PrefRepo prefRepo, Context context,
      BookmarkStorage bookmarkStorage, SafePatronApi patronApi) {
    return Preconditions.checkNotNullFromProvides(instance.provideBookmarkService$diePresseNew_v7_0_4_b591_prodRelease(pianoAbohubApi, prefRepo, context, bookmarkStorage, patronApi));
  }
}
