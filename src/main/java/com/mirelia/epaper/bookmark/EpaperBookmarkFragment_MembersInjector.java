/*
 * Assigns a TrackingManager from a Dagger Provider to the trackingManager field of an
 * EpaperBookmarkFragment when the fragment is injected.
 */
package com.mirelia.epaper.bookmark;

import com.mirelia.core.manager.TrackingManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EpaperBookmarkFragment_MembersInjector implements MembersInjector<EpaperBookmarkFragment> {
  private final Provider<TrackingManager> trackingManagerProvider;

  public EpaperBookmarkFragment_MembersInjector(Provider<TrackingManager> trackingManagerProvider) {
    this.trackingManagerProvider = trackingManagerProvider;
  }

  public static MembersInjector<EpaperBookmarkFragment> create(
      Provider<TrackingManager> trackingManagerProvider) {
    return new EpaperBookmarkFragment_MembersInjector(trackingManagerProvider);
  }

  @Override
  public void injectMembers(EpaperBookmarkFragment instance) {
    // A value is fetched on every injection, so whether fragments share one TrackingManager
    // depends on that binding's scope.
    injectTrackingManager(instance, trackingManagerProvider.get());
  }

  /**
   * Writes the field directly, so the field cannot be private. Callers can also use this to set a
   * TrackingManager without a provider.
   */
  public static void injectTrackingManager(EpaperBookmarkFragment instance,
      TrackingManager trackingManager) {
    instance.trackingManager = trackingManager;
  }
}
