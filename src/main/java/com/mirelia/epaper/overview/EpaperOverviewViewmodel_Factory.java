/*
 * Constructs EpaperOverviewViewmodel from eight dependencies: a Context, a SafeEpaperApi kept as
 * epaperRepo, a CueEpaperManager, an AccessManager, a PianoAbohubApi, a UserDataManager, a
 * BookmarkService and a CoreBaseUtils. The constructor and create only store one provider per
 * dependency, and nothing is resolved until get. get reads all eight providers in
 * constructor-parameter order and hands the values to newInstance, the one place that calls the
 * view model's constructor. Adding or reordering a dependency means changing the fields, both
 * parameter lists, get and newInstance together.
 */
package com.mirelia.epaper.overview;

import android.content.Context;

import com.mirelia.core.bookmark.BookmarkService;
import com.mirelia.core.manager.AccessManager;
import com.mirelia.core.manager.UserDataManager;
import com.mirelia.core.util.CoreBaseUtils;
import com.mirelia.epaper.CueEpaperManager;
import com.mirelia.epaper.data.SafeEpaperApi;
import com.selvivex.pianoabohublibandroid.init.PianoAbohubApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EpaperOverviewViewmodel_Factory implements Factory<EpaperOverviewViewmodel> {
  private final Provider<Context> contextProvider;

  /**
   * A SafeEpaperApi provider stored under the name epaperRepo, matching the view model's
   * constructor parameter name.
   */
  private final Provider<SafeEpaperApi> epaperRepoProvider;

  private final Provider<CueEpaperManager> cueEpaperManagerProvider;

  private final Provider<AccessManager> accessManagerProvider;

  private final Provider<PianoAbohubApi> pianoAbohubApiProvider;

  private final Provider<UserDataManager> userDataManagerProvider;

  private final Provider<BookmarkService> bookmarkServiceProvider;

  private final Provider<CoreBaseUtils> coreBaseUtilsProvider;

  public EpaperOverviewViewmodel_Factory(Provider<Context> contextProvider,
      Provider<SafeEpaperApi> epaperRepoProvider,
      Provider<CueEpaperManager> cueEpaperManagerProvider,
      Provider<AccessManager> accessManagerProvider,
      Provider<PianoAbohubApi> pianoAbohubApiProvider,
      Provider<UserDataManager> userDataManagerProvider,
      Provider<BookmarkService> bookmarkServiceProvider,
      Provider<CoreBaseUtils> coreBaseUtilsProvider) {
    this.contextProvider = contextProvider;
    this.epaperRepoProvider = epaperRepoProvider;
    this.cueEpaperManagerProvider = cueEpaperManagerProvider;
    this.accessManagerProvider = accessManagerProvider;
    this.pianoAbohubApiProvider = pianoAbohubApiProvider;
    this.userDataManagerProvider = userDataManagerProvider;
    this.bookmarkServiceProvider = bookmarkServiceProvider;
    this.coreBaseUtilsProvider = coreBaseUtilsProvider;
  }

  @Override
  public EpaperOverviewViewmodel get() {
    // All eight providers are resolved on every call, left to right. An exception from any of them
    // aborts creation before the view model's constructor runs.
    return newInstance(contextProvider.get(), epaperRepoProvider.get(), cueEpaperManagerProvider.get(), accessManagerProvider.get(), pianoAbohubApiProvider.get(), userDataManagerProvider.get(), bookmarkServiceProvider.get(), coreBaseUtilsProvider.get());
  }

  public static EpaperOverviewViewmodel_Factory create(Provider<Context> contextProvider,
      Provider<SafeEpaperApi> epaperRepoProvider,
      Provider<CueEpaperManager> cueEpaperManagerProvider,
      Provider<AccessManager> accessManagerProvider,
      Provider<PianoAbohubApi> pianoAbohubApiProvider,
      Provider<UserDataManager> userDataManagerProvider,
      Provider<BookmarkService> bookmarkServiceProvider,
      Provider<CoreBaseUtils> coreBaseUtilsProvider) {
    return new EpaperOverviewViewmodel_Factory(contextProvider, epaperRepoProvider, cueEpaperManagerProvider, accessManagerProvider, pianoAbohubApiProvider, userDataManagerProvider, bookmarkServiceProvider, coreBaseUtilsProvider);
  }

  /**
   * Being static, this lets a caller that already holds the eight values build the view model
   * without any providers.
   */
  public static EpaperOverviewViewmodel newInstance(Context context, SafeEpaperApi epaperRepo,
      CueEpaperManager cueEpaperManager, AccessManager accessManager,
      PianoAbohubApi pianoAbohubApi, UserDataManager userDataManager,
      BookmarkService bookmarkService, CoreBaseUtils coreBaseUtils) {
    return new EpaperOverviewViewmodel(context, epaperRepo, cueEpaperManager, accessManager, pianoAbohubApi, userDataManager, bookmarkService, coreBaseUtils);
  }
}
