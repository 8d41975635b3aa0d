/*
 * Fills ARScannerActivity's two injected fields, trackingManager and selmemexManager, from
 * providers held since construction. create is a static factory equivalent to the constructor.
 * Each injectMembers call asks both providers for a value and passes each to a static setter. The
 * setters assign the package-private fields directly, which works because this class shares their
 * package, and they can also be called alone with a ready instance.
 */
package com.mirelia.activities;

import com.mirelia.core.manager.SelmemexManager;
import com.mirelia.core.manager.TrackingManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ARScannerActivity_MembersInjector implements MembersInjector<ARScannerActivity> {
  private final Provider<TrackingManager> trackingManagerProvider;

  private final Provider<SelmemexManager> selmemexManagerProvider;

  public ARScannerActivity_MembersInjector(Provider<TrackingManager> trackingManagerProvider,
      Provider<SelmemexManager> selmemexManagerProvider) {
    this.trackingManagerProvider = trackingManagerProvider;
    this.selmemexManagerProvider = selmemexManagerProvider;
  }

  public static MembersInjector<ARScannerActivity> create(
      Provider<TrackingManager> trackingManagerProvider,
      Provider<SelmemexManager> selmemexManagerProvider) {
    return new ARScannerActivity_MembersInjector(trackingManagerProvider, selmemexManagerProvider);
  }

  @Override
  public void injectMembers(ARScannerActivity instance) {
    // The tracking manager is set before the selmemex manager. Whether get() yields a new or
    // shared object is up to the provider.
    injectTrackingManager(instance, trackingManagerProvider.get());
    injectSelmemexManager(instance, selmemexManagerProvider.get());
  }

  public static void injectTrackingManager(ARScannerActivity instance,
      TrackingManager trackingManager) {
    instance.trackingManager = trackingManager;
  }

  public static void injectSelmemexManager(ARScannerActivity instance,
      SelmemexManager selmemexManager) {
    instance.selmemexManager = selmemexManager;
  }
}
