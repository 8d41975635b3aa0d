/*
 * Fills the picassoEpaper and trackingManager fields of an EpaperMySectionFragment. injectMembers
 * resolves each provider and writes the value straight into the fragment through a static helper.
 * Those fields must therefore be visible to this package, and they are set only when injection
 * runs, not at construction.
 */
package com.mirelia.epaper.mysection;

import com.mirelia.core.manager.TrackingManager;
import com.squareup.picasso.Picasso;

import dagger.MembersInjector;

import javax.inject.Named;
import javax.inject.Provider;

public final class EpaperMySectionFragment_MembersInjector implements MembersInjector<EpaperMySectionFragment> {
  private final Provider<Picasso> picassoEpaperProvider;

  private final Provider<TrackingManager> trackingManagerProvider;

  public EpaperMySectionFragment_MembersInjector(Provider<Picasso> picassoEpaperProvider,
      Provider<TrackingManager> trackingManagerProvider) {
    this.picassoEpaperProvider = picassoEpaperProvider;
    this.trackingManagerProvider = trackingManagerProvider;
  }

  public static MembersInjector<EpaperMySectionFragment> create(
      Provider<Picasso> picassoEpaperProvider, Provider<TrackingManager> trackingManagerProvider) {
    return new EpaperMySectionFragment_MembersInjector(picassoEpaperProvider, trackingManagerProvider);
  }

  @Override
  public void injectMembers(EpaperMySectionFragment instance) {
    // Picasso is assigned before the tracking manager. Both fields stay null until this method has
    // run for the instance.
    injectPicassoEpaper(instance, picassoEpaperProvider.get());
    injectTrackingManager(instance, trackingManagerProvider.get());
  }

  /**
   * The picasso_epaper qualifier selects which Picasso binding feeds this field when the graph
   * holds more than one.
   */
  @Named("picasso_epaper")
  public static void injectPicassoEpaper(EpaperMySectionFragment instance, Picasso picassoEpaper) {
    instance.picassoEpaper = picassoEpaper;
  }

  public static void injectTrackingManager(EpaperMySectionFragment instance,
      TrackingManager trackingManager) {
    instance.trackingManager = trackingManager;
  }
}
