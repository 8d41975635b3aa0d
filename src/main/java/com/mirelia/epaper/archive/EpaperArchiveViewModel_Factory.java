/*
 * Builds EpaperArchiveViewModel instances for Dagger from six dependency providers. The
 * constructor only stores the providers. Nothing is resolved until get(), which takes one value
 * from each provider and passes them to newInstance in the view model's constructor order. create
 * is the static way to build the factory during wiring. newInstance lets a caller that already
 * holds all six dependencies build the view model without providers.
 */
package com.mirelia.epaper.archive;

import com.mirelia.core.bookmark.BookmarkService;
import com.mirelia.core.manager.AccessManager;
import com.mirelia.core.manager.UserDataManager;
import com.mirelia.epaper.CueEpaperManager;
import com.mirelia.epaper.data.SafeEpaperApi;
import com.selvivex.pianoabohublibandroid.init.PianoAbohubApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EpaperArchiveViewModel_Factory implements Factory<EpaperArchiveViewModel> {
  /**
   * Each provider is kept for the factory's lifetime and is queried again on every get() call.
   */
  private final Provider<SafeEpaperApi> epaperRepoProvider;

  private final Provider<CueEpaperManager> cueEpaperManagerProvider;

  private final Provider<AccessManager> accessManagerProvider;

  private final Provider<PianoAbohubApi> pianoAbohubApiProvider;

  private final Provider<UserDataManager> userDataManagerProvider;

  private final Provider<BookmarkService> bookmarkServiceProvider;

  public EpaperArchiveViewModel_Factory(Provider<SafeEpaperApi> epaperRepoProvider,
      Provider<CueEpaperManager> cueEpaperManagerProvider,
      Provider<AccessManager> accessManagerProvider,
      Provider<PianoAbohubApi> pianoAbohubApiProvider,
      Provider<UserDataManager> userDataManagerProvider,
      Provider<BookmarkService> bookmarkServiceProvider) {
    this.epaperRepoProvider = epaperRepoProvider;
    this.cueEpaperManagerProvider = cueEpaperManagerProvider;
    this.accessManagerProvider = accessManagerProvider;
    this.pianoAbohubApiProvider = pianoAbohubApiProvider;
    this.userDataManagerProvider = userDataManagerProvider;
    this.bookmarkServiceProvider = bookmarkServiceProvider;
  }

  @Override
  public EpaperArchiveViewModel get() {
    // Every call builds a new view model. Java evaluates the six get() calls left to right, so if
    // a provider throws, the later providers are never queried and no view model is created.
    return newInstance(epaperRepoProvider.get(), cueEpaperManagerProvider.get(), accessManagerProvider.get(), pianoAbohubApiProvider.get(), userDataManagerProvider.get(), bookmarkServiceProvider.get());
  }

  /**
   * Does the same as the constructor. It returns a new factory on each call and caches nothing.
   */
  public static EpaperArchiveViewModel_Factory create(
      Provider<SafeEpaperApi> epaperRepoProvider,
      Provider<CueEpaperManager> cueEpaperManagerProvider,
      Provider<AccessManager> accessManagerProvider,
      Provider<PianoAbohubApi> pianoAbohubApiProvider,
      Provider<UserDataManager> userDataManagerProvider,
      Provider<BookmarkService> bookmarkServiceProvider) {
    return new EpaperArchiveViewModel_Factory(epaperRepoProvider, cueEpaperManagerProvider, accessManagerProvider, pianoAbohubApiProvider, userDataManagerProvider, bookmarkServiceProvider);
  }

  /**
   * Values are passed by position to the EpaperArchiveViewModel constructor, so this parameter
   * order must match it. The six types all differ, so a mismatch fails to compile rather than
   * swapping values.
   */
  public static EpaperArchiveViewModel newInstance(SafeEpaperApi epaperRepo,
      CueEpaperManager cueEpaperManager, AccessManager accessManager,
      PianoAbohubApi pianoAbohubApi, UserDataManager userDataManager,
      BookmarkService bookmarkService) {
    return new EpaperArchiveViewModel(epaperRepo, cueEpaperManager, accessManager, pianoAbohubApi, userDataManager, bookmarkService);
  }
}
