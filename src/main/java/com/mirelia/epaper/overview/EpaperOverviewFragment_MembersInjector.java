/*
 * Injects three fields into an EpaperOverviewFragment: the Picasso qualified as picasso_epaper, a
 * CoreBaseUtils and a TrackingManager. injectMembers resolves each provider in that order and
 * assigns each value through a static helper that writes the field directly. The fields therefore
 * need package visibility, and they hold null until injection has run. Each helper sets exactly
 * one field, so a single field can be assigned without touching the others.
 */
package com.mirelia.epaper.overview;

import com.mirelia.core.manager.TrackingManager;
import com.mirelia.core.util.CoreBaseUtils;
import com.squareup.picasso.Picasso;

import dagger.MembersInjector;

import javax.inject.Named;
import javax.inject.Provider;

public final class EpaperOverviewFragment_MembersInjector implements MembersInjector<EpaperOverviewFragment> {
  private final Provider<Picasso> picassoEpaperProvider;

  private final Provider<CoreBaseUtils> coreBaseUtilsProvider;

  private final Provider<TrackingManager> trackingManagerProvider;

  public EpaperOverviewFragment_MembersInjector(Provider<Picasso> picassoEpaperProvider,
      Provider<CoreBaseUtils> coreBaseUtilsProvider,
      Provider<TrackingManager> trackingManagerProvider) {
    this.picassoEpaperProvider = picassoEpaperProvider;
    this.coreBaseUtilsProvider = coreBaseUtilsProvider;
    this.trackingManagerProvider = trackingManagerProvider;
  }

  public static MembersInjector<EpaperOverviewFragment> create(
      Provider<Picasso> picassoEpaperProvider, Provider<CoreBaseUtils> coreBaseUtilsProvider,
      Provider<TrackingManager> trackingManagerProvider) {
    return new EpaperOverviewFragment_MembersInjector(picassoEpaperProvider, coreBaseUtilsProvider, trackingManagerProvider);
  }

  @Override
  public void injectMembers(EpaperOverviewFragment instance) {
    // Every provider is resolved again on each injectMembers call, so injecting the same fragment
    // twice overwrites all three fields with fresh lookups.
    injectPicassoEpaper(instance, picassoEpaperProvider.get());
    injectCoreBaseUtils(instance, coreBaseUtilsProvider.get());
    injectTrackingManager(instance, trackingManagerProvider.get());
  }

  /**
   * The qualifier ties this field to the Picasso binding named picasso_epaper rather than to any
   * other Picasso in the graph.
   */
  @Named("picasso_epaper")
  public static void injectPicassoEpaper(EpaperOverviewFragment instance, Picasso picassoEpaper) {
    instance.picassoEpaper = picassoEpaper;
  }

  public static void injectCoreBaseUtils(EpaperOverviewFragment instance,
      CoreBaseUtils coreBaseUtils) {
    instance.coreBaseUtils = coreBaseUtils;
  }

  public static void injectTrackingManager(EpaperOverviewFragment instance,
      TrackingManager trackingManager) {
    instance.trackingManager = trackingManager;
  }
}
