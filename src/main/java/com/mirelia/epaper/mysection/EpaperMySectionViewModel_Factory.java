/*
 * Builds EpaperMySectionViewModel instances from a Context and a CueEpaperManager. The constructor
 * and create only store the two providers. get resolves both, context first, and passes them to
 * newInstance, which calls the view model's constructor.
 */
package com.mirelia.epaper.mysection;

import android.content.Context;

import com.mirelia.epaper.CueEpaperManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EpaperMySectionViewModel_Factory implements Factory<EpaperMySectionViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<CueEpaperManager> cueEpaperManagerProvider;

  public EpaperMySectionViewModel_Factory(Provider<Context> contextProvider,
      Provider<CueEpaperManager> cueEpaperManagerProvider) {
    this.contextProvider = contextProvider;
    this.cueEpaperManagerProvider = cueEpaperManagerProvider;
  }

  @Override
  public EpaperMySectionViewModel get() {
    // Providers are read here rather than at factory construction, so each view model receives
    // whatever the bindings yield when it is created.
    return newInstance(contextProvider.get(), cueEpaperManagerProvider.get());
  }

  public static EpaperMySectionViewModel_Factory create(Provider<Context> contextProvider,
      Provider<CueEpaperManager> cueEpaperManagerProvider) {
    return new EpaperMySectionViewModel_Factory(contextProvider, cueEpaperManagerProvider);
  }

  public static EpaperMySectionViewModel newInstance(Context context,
      CueEpaperManager cueEpaperManager) {
    return new EpaperMySectionViewModel(context, cueEpaperManager);
  }
}
