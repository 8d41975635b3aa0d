/*
 * Builds PodcastBottomSheetViewModel objects from two providers. get resolves a
 * MusicServiceConnection and a PrefRepo on every call and passes both to newInstance, which calls
 * the constructor, so no two get calls share a view model.
 */
package com.mirelia.ui.podcast;

import com.mirelia.core.local.PrefRepo;
import com.mirelia.util.MusicServiceConnection;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PodcastBottomSheetViewModel_Factory implements Factory<PodcastBottomSheetViewModel> {
  private final Provider<MusicServiceConnection> mscProvider;

  private final Provider<PrefRepo> prefProvider;

  public PodcastBottomSheetViewModel_Factory(Provider<MusicServiceConnection> mscProvider,
      Provider<PrefRepo> prefProvider) {
    this.mscProvider = mscProvider;
    this.prefProvider = prefProvider;
  }

  @Override
  public PodcastBottomSheetViewModel get() {
    // Java evaluates arguments left to right, so the connection provider is queried before the
    // preference provider.
    return newInstance(mscProvider.get(), prefProvider.get());
  }

  public static PodcastBottomSheetViewModel_Factory create(
      Provider<MusicServiceConnection> mscProvider, Provider<PrefRepo> prefProvider) {
    return new PodcastBottomSheetViewModel_Factory(mscProvider, prefProvider);
  }

  /**
   * The argument order must match the view model constructor: connection first, then preferences.
   */
  public static PodcastBottomSheetViewModel newInstance(MusicServiceConnection msc,
      PrefRepo prefRepo) {
    return new PodcastBottomSheetViewModel(msc, prefRepo);
  }
}
