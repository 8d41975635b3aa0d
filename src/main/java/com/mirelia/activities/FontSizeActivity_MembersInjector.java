/*
 * Sets the trackingManager field of a FontSizeActivity from one Dagger provider, fetched each time
 * injectMembers runs.
 */
package com.mirelia.activities;

import com.mirelia.core.manager.TrackingManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FontSizeActivity_MembersInjector implements MembersInjector<FontSizeActivity> {
  private final Provider<TrackingManager> trackingManagerProvider;

  public FontSizeActivity_MembersInjector(Provider<TrackingManager> trackingManagerProvider) {
    this.trackingManagerProvider = trackingManagerProvider;
  }

  public static MembersInjector<FontSizeActivity> create(
      Provider<TrackingManager> trackingManagerProvider) {
    return new FontSizeActivity_MembersInjector(trackingManagerProvider);
  }

  /**
   * get is called on every injection, so each activity receives whatever the provider yields at
   * that moment; a null is assigned unchanged.
   */
  @Override
  public void injectMembers(FontSizeActivity instance) {
    injectTrackingManager(instance, trackingManagerProvider.get());
  }

  public static void injectTrackingManager(FontSizeActivity instance,
      TrackingManager trackingManager) {
    instance.trackingManager = trackingManager;
  }
}
