/*
 * Each injectMembers call reads one value from the stored provider and passes it to a static
 * setter, which writes MapActivity's selmemexManager. The setter can also be called on its own,
 * and create simply wraps the constructor.
 */
package com.mirelia.activities;

import com.mirelia.core.manager.SelmemexManager;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects MapActivity's single selmemexManager field from its provider.
 */
public final class MapActivity_MembersInjector implements MembersInjector<MapActivity> {
  private final Provider<SelmemexManager> selmemexManagerProvider;

  public MapActivity_MembersInjector(Provider<SelmemexManager> selmemexManagerProvider) {
    this.selmemexManagerProvider = selmemexManagerProvider;
  }

  public static MembersInjector<MapActivity> create(
      Provider<SelmemexManager> selmemexManagerProvider) {
    return new MapActivity_MembersInjector(selmemexManagerProvider);
  }

  @Override
  public void injectMembers(MapActivity instance) {
    // The provider is asked again on every call, so injecting two activities calls get() twice.
    injectSelmemexManager(instance, selmemexManagerProvider.get());
  }

  public static void injectSelmemexManager(MapActivity instance,
      SelmemexManager selmemexManager) {
    instance.selmemexManager = selmemexManager;
  }
}
