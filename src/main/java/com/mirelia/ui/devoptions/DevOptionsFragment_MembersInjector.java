/*
 * Sets the one injected field of a DevOptionsFragment. injectMembers asks the stored provider for
 * a TrackingManager and passes it to the static setter, which assigns the field directly.
 */
package com.mirelia.ui.devoptions;

import com.mirelia.core.manager.TrackingManager;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DevOptionsFragment_MembersInjector implements MembersInjector<DevOptionsFragment> {
  private final Provider<TrackingManager> trackingManagerProvider;

  public DevOptionsFragment_MembersInjector(Provider<TrackingManager> trackingManagerProvider) {
    this.trackingManagerProvider = trackingManagerProvider;
  }

  public static MembersInjector<DevOptionsFragment> create(
      Provider<TrackingManager> trackingManagerProvider) {
    return new DevOptionsFragment_MembersInjector(trackingManagerProvider);
  }

  @Override
  public void injectMembers(DevOptionsFragment instance) {
    // A fresh get() runs on every injection, so each fragment receives what the provider's scope
    // yields at that moment.
    injectTrackingManager(instance, trackingManagerProvider.get());
  }

  public static void injectTrackingManager(DevOptionsFragment instance,
      TrackingManager trackingManager) {
    // Needs trackingManager on the fragment to be non-private and visible in this package.
    instance.trackingManager = trackingManager;
  }
}
