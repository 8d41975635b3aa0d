/*
 * Builds PushViewModel objects from four providers: an Android Context, a SafePatronApi, a
 * PrefRepo and a TrackingManager. get resolves all four on every call and passes them to
 * newInstance, which invokes the constructor, so each call yields a new view model.
 */
package com.mirelia.ui.push;

import android.content.Context;

import com.mirelia.core.local.PrefRepo;
import com.mirelia.core.manager.TrackingManager;
import com.mirelia.core.remote.SafePatronApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PushViewModel_Factory implements Factory<PushViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<SafePatronApi> patronApiProvider;

  private final Provider<PrefRepo> prefRepoProvider;

  private final Provider<TrackingManager> trackingManagerProvider;

  public PushViewModel_Factory(Provider<Context> contextProvider,
      Provider<SafePatronApi> patronApiProvider, Provider<PrefRepo> prefRepoProvider,
      Provider<TrackingManager> trackingManagerProvider) {
    this.contextProvider = contextProvider;
    this.patronApiProvider = patronApiProvider;
    this.prefRepoProvider = prefRepoProvider;
    this.trackingManagerProvider = trackingManagerProvider;
  }

  @Override
  public PushViewModel get() {
    // Java evaluates these arguments left to right, so the providers are resolved in the order
    // context, API, preferences, tracking. If any provider throws, no view model is built.
    return newInstance(contextProvider.get(), patronApiProvider.get(), prefRepoProvider.get(), trackingManagerProvider.get());
  }

  public static PushViewModel_Factory create(Provider<Context> contextProvider,
      Provider<SafePatronApi> patronApiProvider, Provider<PrefRepo> prefRepoProvider,
      Provider<TrackingManager> trackingManagerProvider) {
    // Only stores the four providers. Nothing is resolved until get is called.
    return new PushViewModel_Factory(contextProvider, patronApiProvider, prefRepoProvider, trackingManagerProvider);
  }

  /**
   * The parameter order must match the PushViewModel constructor exactly, because the values are
   * passed through positionally.
   */
  public static PushViewModel newInstance(Context context, SafePatronApi patronApi,
      PrefRepo prefRepo, TrackingManager trackingManager) {
    return new PushViewModel(context, patronApi, prefRepo, trackingManager);
  }
}
