/*
 * Fills the tracking and notification manager fields of a PresseFirebaseMessagingService from two
 * Dagger providers. The constructor or create only stores the providers. injectMembers then calls
 * get on each, tracking manager first, and passes the values to the static setters. Those setters
 * write the fields directly, so the fields must stay visible to this package.
 */
package com.mirelia.push;

import com.mirelia.core.manager.PresseNotificationManager;
import com.mirelia.core.manager.TrackingManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PresseFirebaseMessagingService_MembersInjector implements MembersInjector<PresseFirebaseMessagingService> {
  private final Provider<TrackingManager> trackingManagerProvider;

  private final Provider<PresseNotificationManager> presseNotificationManagerProvider;

  public PresseFirebaseMessagingService_MembersInjector(
      Provider<TrackingManager> trackingManagerProvider,
      Provider<PresseNotificationManager> presseNotificationManagerProvider) {
    this.trackingManagerProvider = trackingManagerProvider;
    this.presseNotificationManagerProvider = presseNotificationManagerProvider;
  }

  public static MembersInjector<PresseFirebaseMessagingService> create(
      Provider<TrackingManager> trackingManagerProvider,
      Provider<PresseNotificationManager> presseNotificationManagerProvider) {
    return new PresseFirebaseMessagingService_MembersInjector(trackingManagerProvider, presseNotificationManagerProvider);
  }

  @Override
  public void injectMembers(PresseFirebaseMessagingService instance) {
    // Each provider is asked for a value on every injection, so two injected services get the same
    // manager only if that provider returns a shared instance.
    injectTrackingManager(instance, trackingManagerProvider.get());
    injectPresseNotificationManager(instance, presseNotificationManagerProvider.get());
  }

  /**
   * Because it is static, it can set the field with a manager obtained elsewhere, without building
   * an injector or a provider.
   */
  public static void injectTrackingManager(PresseFirebaseMessagingService instance,
      TrackingManager trackingManager) {
    instance.trackingManager = trackingManager;
  }

  public static void injectPresseNotificationManager(PresseFirebaseMessagingService instance,
      PresseNotificationManager presseNotificationManager) {
    instance.presseNotificationManager = presseNotificationManager;
  }
}
