/*
 * Builds EpaperFragmentViewModel instances. get pulls a CueEpaperManager from the stored provider
 * on every call and passes it to newInstance, which calls the view model's constructor directly.
 */
package com.mirelia.epaper.main;

import com.mirelia.epaper.CueEpaperManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EpaperFragmentViewModel_Factory implements Factory<EpaperFragmentViewModel> {
  private final Provider<CueEpaperManager> cueEpaperManagerProvider;

  public EpaperFragmentViewModel_Factory(Provider<CueEpaperManager> cueEpaperManagerProvider) {
    this.cueEpaperManagerProvider = cueEpaperManagerProvider;
  }

  @Override
  public EpaperFragmentViewModel get() {
    // The provider is resolved here rather than in the constructor, so the manager binding's own
    // scoping decides whether view models share one manager.
    return newInstance(cueEpaperManagerProvider.get());
  }

  public static EpaperFragmentViewModel_Factory create(
      Provider<CueEpaperManager> cueEpaperManagerProvider) {
    return new EpaperFragmentViewModel_Factory(cueEpaperManagerProvider);
  }

  public static EpaperFragmentViewModel newInstance(CueEpaperManager cueEpaperManager) {
    return new EpaperFragmentViewModel(cueEpaperManager);
  }
}
