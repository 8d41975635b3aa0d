/*
 * Builds TrackingManagerImpl from nine providers: Context, PianoAbohubApi, DidomiManager,
 * PrefRepo, DataLakeManager, DayPassManager, AccessManager, AppBuildInfo and ContentStorage. get()
 * resolves all nine eagerly, left to right, and newInstance calls the constructor with them in the
 * same order, so each call yields a new object whose collaborators all exist before it is
 * constructed.
 */
package com.mirelia.core.manager;

import android.content.Context;

import com.mirelia.core.local.PrefRepo;
import com.mirelia.core.local.content.ContentStorage;
import com.mirelia.core.model.AppBuildInfo;
import com.selvivex.pianoabohublibandroid.init.PianoAbohubApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TrackingManagerImpl_Factory implements Factory<TrackingManagerImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<PianoAbohubApi> pianoAbohubApiProvider;

  /**
   * Requested eagerly here, whereas DidomiManager_Factory and SelmemexManager_Factory take
   * TrackingManager only through a Lazy, so building those two never needs a TrackingManager at
   * construction time.
   */
  private final Provider<DidomiManager> didomiManagerProvider;

  private final Provider<PrefRepo> prefRepoProvider;

  private final Provider<DataLakeManager> dataLakeManagerProvider;

  private final Provider<DayPassManager> dayPassManagerProvider;

  private final Provider<AccessManager> accessManagerProvider;

  /**
   * AppBuildInfo comes from the model package rather than from a manager or storage, yet it is
   * supplied like the rest, with no laziness.
   */
  private final Provider<AppBuildInfo> appBuildInfoProvider;

  private final Provider<ContentStorage> contentStorageProvider;

  /**
   * Stores the nine providers without calling them; nothing is resolved until get() runs.
   */
  public TrackingManagerImpl_Factory(Provider<Context> contextProvider,
      Provider<PianoAbohubApi> pianoAbohubApiProvider,
      Provider<DidomiManager> didomiManagerProvider, Provider<PrefRepo> prefRepoProvider,
      Provider<DataLakeManager> dataLakeManagerProvider,
      Provider<DayPassManager> dayPassManagerProvider,
      Provider<AccessManager> accessManagerProvider, Provider<AppBuildInfo> appBuildInfoProvider,
      Provider<ContentStorage> contentStorageProvider) {
    this.contextProvider = contextProvider;
    this.pianoAbohubApiProvider = pianoAbohubApiProvider;
    this.didomiManagerProvider = didomiManagerProvider;
    this.prefRepoProvider = prefRepoProvider;
    this.dataLakeManagerProvider = dataLakeManagerProvider;
    this.dayPassManagerProvider = dayPassManagerProvider;
    this.accessManagerProvider = accessManagerProvider;
    this.appBuildInfoProvider = appBuildInfoProvider;
    this.contentStorageProvider = contentStorageProvider;
  }

  @Override
  public TrackingManagerImpl get() {
    // Argument evaluation is left to right, so a failure in an early provider stops the rest from
    // being queried and no TrackingManagerImpl is created.
    return newInstance(contextProvider.get(), pianoAbohubApiProvider.get(), didomiManagerProvider.get(), prefRepoProvider.get(), dataLakeManagerProvider.get(), dayPassManagerProvider.get(), accessManagerProvider.get(), appBuildInfoProvider.get(), contentStorageProvider.get());
  }

  public static TrackingManagerImpl_Factory create(Provider<Context> contextProvider,
      Provider<PianoAbohubApi> pianoAbohubApiProvider,
      Provider<DidomiManager> didomiManagerProvider, Provider<PrefRepo> prefRepoProvider,
      Provider<DataLakeManager> dataLakeManagerProvider,
      Provider<DayPassManager> dayPassManagerProvider,
      Provider<AccessManager> accessManagerProvider, Provider<AppBuildInfo> appBuildInfoProvider,
      Provider<ContentStorage> contentStorageProvider) {
    return new TrackingManagerImpl_Factory(contextProvider, pianoAbohubApiProvider, didomiManagerProvider, prefRepoProvider, dataLakeManagerProvider, dayPassManagerProvider, accessManagerProvider, appBuildInfoProvider, contentStorageProvider);
  }

  /**
   * Keep this order identical to the TrackingManagerImpl constructor; get() passes values purely
   * by position.
   */
  public static TrackingManagerImpl newInstance(Context context, PianoAbohubApi pianoAbohubApi,
      DidomiManager didomiManager, PrefRepo prefRepo, DataLakeManager dataLakeManager,
      DayPassManager dayPassManager, AccessManager accessManager, AppBuildInfo appBuildInfo,
      ContentStorage contentStorage) {
    return new TrackingManagerImpl(context, pianoAbohubApi, didomiManager, prefRepo, dataLakeManager, dayPassManager, accessManager, appBuildInfo, contentStorage);
  }
}
