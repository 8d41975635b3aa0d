/*
 * Injects a TrackingManager into a ProcessedRessortActivity by writing its trackingManager field
 * directly. create wraps a provider in an injector, and each injectMembers call takes one value
 * from that provider.
 */
package com.mirelia.activities;

import com.mirelia.core.manager.TrackingManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProcessedRessortActivity_MembersInjector implements MembersInjector<ProcessedRessortActivity> {
  private final Provider<TrackingManager> trackingManagerProvider;

  public ProcessedRessortActivity_MembersInjector(Provider<TrackingManager> trackingManagerProvider) {
    this.trackingManagerProvider = trackingManagerProvider;
  }

  public static MembersInjector<ProcessedRessortActivity> create(
      Provider<TrackingManager> trackingManagerProvider) {
    return new ProcessedRessortActivity_MembersInjector(trackingManagerProvider);
  }

  @Override
  public void injectMembers(ProcessedRessortActivity instance) {
    injectTrackingManager(instance, trackingManagerProvider.get());
  }

  /**
   * This helper is static, so callers can set the field without an injector instance. The direct
   * assignment means trackingManager cannot be private and must be reachable from this package.
   */
  public static void injectTrackingManager(ProcessedRessortActivity instance,
      TrackingManager trackingManager) {
    instance.trackingManager = trackingManager;
  }
}
