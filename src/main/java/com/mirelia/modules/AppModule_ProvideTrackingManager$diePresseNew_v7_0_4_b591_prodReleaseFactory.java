/*
 * Builds a TrackingManager on request by reading one value from each of nine injected providers
 * and passing them, together with the AppModule instance, to the module's provide method. The
 * constructor only stores references, so no dependency is resolved until get() runs. Both get()
 * and outside callers reach the module through the static provide method, so they share its null
 * check.
 */
package com.mirelia.modules;

import android.content.Context;

import com.mirelia.core.local.PrefRepo;
import com.mirelia.core.local.content.ContentStorage;
import com.mirelia.core.manager.AccessManager;
import com.mirelia.core.manager.DataLakeManager;
import com.mirelia.core.manager.DayPassManager;
import com.mirelia.core.manager.DidomiManager;
import com.mirelia.core.manager.TrackingManager;
import com.mirelia.core.model.AppBuildInfo;
import com.selvivex.pianoabohublibandroid.init.PianoAbohubApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideTrackingManager$diePresseNew_v7_0_4_b591_prodReleaseFactory implements Factory<TrackingManager> {
  /**
   * The module whose provide method builds the TrackingManager; it is stored by reference, so
   * every call reaches the same module object.
   */
  private final AppModule module;

  private final Provider<Context> contextProvider;

  private final Provider<PianoAbohubApi> pianoAbohubApiProvider;

  private final Provider<DidomiManager> didomiManagerProvider;

  private final Provider<PrefRepo> prefRepoProvider;

  private final Provider<DataLakeManager> dataLakeManagerProvider;

  private final Provider<DayPassManager> dayPassManagerProvider;

  private final Provider<AccessManager> accessManagerProvider;

  private final Provider<AppBuildInfo> appBuildInfoProvider;

  private final Provider<ContentStorage> contentStorageProvider;

  /**
   * Only assigns fields and calls no provider, so a missing or failing dependency surfaces at the
   * first get(), not here.
   */
  public AppModule_ProvideTrackingManager$diePresseNew_v7_0_4_b591_prodReleaseFactory(AppModule module, Provider<Context> contextProvider,
      Provider<PianoAbohubApi> pianoAbohubApiProvider,
      Provider<DidomiManager> didomiManagerProvider, Provider<PrefRepo> prefRepoProvider,
      Provider<DataLakeManager> dataLakeManagerProvider,
      Provider<DayPassManager> dayPassManagerProvider,
      Provider<AccessManager> accessManagerProvider,
      Provider<AppBuildInfo> appBuildInfoProvider,
      Provider<ContentStorage> contentStorageProvider) {
    this.module = module;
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
  public TrackingManager get() {
    // Each call reads every provider in argument order, from context through content storage, and
    // then calls the module again. The factory keeps no result, so repeated calls return whatever
    // the providers and the module produce each time.
    return provideTrackingManager$diePresseNew_v7_0_4_b591_prodRelease(module, contextProvider.get(), pianoAbohubApiProvider.get(), didomiManagerProvider.get(), prefRepoProvider.get(), dataLakeManagerProvider.get(), dayPassManagerProvider.get(), accessManagerProvider.get(), appBuildInfoProvider.get(), contentStorageProvider.get());
  }

  /**
   * Gives the same result as calling the constructor with the same arguments.
   */
  public static AppModule_ProvideTrackingManager$diePresseNew_v7_0_4_b591_prodReleaseFactory create(AppModule module, Provider<Context> contextProvider,
      Provider<PianoAbohubApi> pianoAbohubApiProvider,
      Provider<DidomiManager> didomiManagerProvider, Provider<PrefRepo> prefRepoProvider,
      Provider<DataLakeManager> dataLakeManagerProvider,
      Provider<DayPassManager> dayPassManagerProvider,
      Provider<AccessManager> accessManagerProvider,
      Provider<AppBuildInfo> appBuildInfoProvider,
      Provider<ContentStorage> contentStorageProvider) {
    return new AppModule_ProvideTrackingManager$diePresseNew_v7_0_4_b591_prodReleaseFactory(module, contextProvider, pianoAbohubApiProvider, didomiManagerProvider, prefRepoProvider, dataLakeManagerProvider, dayPassManagerProvider, accessManagerProvider, appBuildInfoProvider, contentStorageProvider);
  }

  public static TrackingManager provideTrackingManager$diePresseNew_v7_0_4_b591_prodRelease(AppModule instance, Context context,
      PianoAbohubApi pianoAbohubApi, DidomiManager didomiManager, PrefRepo prefRepo,
      DataLakeManager dataLakeManager, DayPassManager dayPassManager, AccessManager accessManager,
      AppBuildInfo appBuildInfo, ContentStorage contentStorage) {
    // checkNotNullFromProvides returns the module's result unchanged when it is non-null and
    // throws a NullPointerException when it is null, so this path never yields a null
    // TrackingManager.
    return Preconditions.checkNotNullFromProvides(instance.provideTrackingManager$diePresseNew_v7_0_4_b591_prodRelease(context, pianoAbohubApi, didomiManager, prefRepo, dataLakeManager, dayPassManager, accessManager, appBuildInfo, contentStorage));
  }
}
