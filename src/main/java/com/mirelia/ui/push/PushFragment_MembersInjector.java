/*
 * Fills the trackingManager field of an already-constructed PushFragment. injectMembers resolves
 * the stored provider each time it runs and forwards the value to the static setter, which writes
 * the field.
 */
package com.mirelia.ui.push;

import com.mirelia.core.manager.TrackingManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PushFragment_MembersInjector implements MembersInjector<PushFragment> {
  private final Provider<TrackingManager> trackingManagerProvider;

  public PushFragment_MembersInjector(Provider<TrackingManager> trackingManagerProvider) {
    this.trackingManagerProvider = trackingManagerProvider;
  }

  public static MembersInjector<PushFragment> create(
      Provider<TrackingManager> trackingManagerProvider) {
    return new PushFragment_MembersInjector(trackingManagerProvider);
  }

  @Override
  public void injectMembers(PushFragment instance) {
    injectTrackingManager(instance, trackingManagerProvider.get());
  }

  public static void injectTrackingManager(PushFragment instance,
      TrackingManager trackingManager) {
    // The assignment reaches the field directly, so it must not be private, and injecting twice
    // keeps only the last value.
    instance.trackingManager = trackingManager;
  }
}
