/*
 * Builds a RessortViewModel from six providers, one of which supplies a SavedStateHandle. get()
 * resolves every provider when it is called and passes the results to newInstance, which calls the
 * view model's constructor in a fixed argument order. The factory keeps no view model, so each
 * get() returns a new one.
 */
package com.mirelia.ui.ressort;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import com.mirelia.core.bookmark.BookmarkService;
import com.mirelia.core.local.PrefRepo;
import com.mirelia.core.manager.TrackingManager;
import com.mirelia.core.remote.SafePatronApi;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class RessortViewModel_Factory implements Factory<RessortViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<PrefRepo> prefRepoProvider;

  private final Provider<SafePatronApi> patronApiProvider;

  private final Provider<BookmarkService> bookmarkServiceProvider;

  private final Provider<TrackingManager> trackingManagerProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  // Only stores the providers; no dependency is created until get() runs.
  public RessortViewModel_Factory(Provider<Context> contextProvider,
      Provider<PrefRepo> prefRepoProvider, Provider<SafePatronApi> patronApiProvider,
      Provider<BookmarkService> bookmarkServiceProvider,
      Provider<TrackingManager> trackingManagerProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.contextProvider = contextProvider;
    this.prefRepoProvider = prefRepoProvider;
    this.patronApiProvider = patronApiProvider;
    this.bookmarkServiceProvider = bookmarkServiceProvider;
    this.trackingManagerProvider = trackingManagerProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  // Resolves all six providers in argument order on every call. Two calls therefore give two
  // distinct view models, which share a dependency only if its provider returns the same object
  // both times.
  @Override
  public RessortViewModel get() {
    return newInstance(contextProvider.get(), prefRepoProvider.get(), patronApiProvider.get(), bookmarkServiceProvider.get(), trackingManagerProvider.get(), savedStateHandleProvider.get());
  }

  // Returns a new factory on each call, unlike the key factory, which always hands out one shared
  // instance.
  public static RessortViewModel_Factory create(Provider<Context> contextProvider,
      Provider<PrefRepo> prefRepoProvider, Provider<SafePatronApi> patronApiProvider,
      Provider<BookmarkService> bookmarkServiceProvider,
      Provider<TrackingManager> trackingManagerProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new RessortViewModel_Factory(contextProvider, prefRepoProvider, patronApiProvider, bookmarkServiceProvider, trackingManagerProvider, savedStateHandleProvider);
  }

  // Builds the view model straight from objects already at hand, with no providers involved; get()
  // is a thin wrapper around it.
  public static RessortViewModel newInstance(Context context, PrefRepo prefRepo,
      SafePatronApi patronApi, BookmarkService bookmarkService, TrackingManager trackingManager,
      SavedStateHandle savedStateHandle) {
    return new RessortViewModel(context, prefRepo, patronApi, bookmarkService, trackingManager, savedStateHandle);
  }
}
