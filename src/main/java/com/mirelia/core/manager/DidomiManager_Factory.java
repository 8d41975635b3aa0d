/*
 * Creates DidomiManager objects whose only dependency, TrackingManager, is handed over as a Lazy,
 * so building a DidomiManager does not create or fetch a TrackingManager at that moment.
 */
package com.mirelia.core.manager;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class DidomiManager_Factory implements Factory<DidomiManager> {
  private final Provider<TrackingManager> trackingManagerProvider;

  public DidomiManager_Factory(Provider<TrackingManager> trackingManagerProvider) {
    this.trackingManagerProvider = trackingManagerProvider;
  }

  @Override
  public DidomiManager get() {
    // Each call wraps the provider anew; the first get() on that wrapper resolves TrackingManager
    // and caches it for that one DidomiManager.
    return newInstance(DoubleCheck.lazy(trackingManagerProvider));
  }

  public static DidomiManager_Factory create(Provider<TrackingManager> trackingManagerProvider) {
    return new DidomiManager_Factory(trackingManagerProvider);
  }

  public static DidomiManager newInstance(Lazy<TrackingManager> trackingManager) {
    return new DidomiManager(trackingManager);
  }
}
