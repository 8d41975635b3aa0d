/*
 * Sets the trackingManager and patronApi of a RessortDialog from two providers. injectMembers does
 * the full pass, and the two static setters set single fields.
 */
package com.mirelia.fragment;

import com.mirelia.core.manager.TrackingManager;
import com.mirelia.core.remote.SafePatronApi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RessortDialog_MembersInjector implements MembersInjector<RessortDialog> {
  private final Provider<TrackingManager> trackingManagerProvider;

  private final Provider<SafePatronApi> patronApiProvider;

  public RessortDialog_MembersInjector(Provider<TrackingManager> trackingManagerProvider,
      Provider<SafePatronApi> patronApiProvider) {
    this.trackingManagerProvider = trackingManagerProvider;
    this.patronApiProvider = patronApiProvider;
  }

  /**
   * Same as the constructor, and callers see only the MembersInjector interface.
   */
  public static MembersInjector<RessortDialog> create(
      Provider<TrackingManager> trackingManagerProvider,
      Provider<SafePatronApi> patronApiProvider) {
    return new RessortDialog_MembersInjector(trackingManagerProvider, patronApiProvider);
  }

  /**
   * Makes two get() calls per invocation, tracking first. A failure in the first call leaves both
   * fields unset.
   */
  @Override
  public void injectMembers(RessortDialog instance) {
    injectTrackingManager(instance, trackingManagerProvider.get());
    injectPatronApi(instance, patronApiProvider.get());
  }

  public static void injectTrackingManager(RessortDialog instance,
      TrackingManager trackingManager) {
    instance.trackingManager = trackingManager;
  }

  /**
   * Stores patronApi as given, with no check, so null is kept.
   */
  public static void injectPatronApi(RessortDialog instance, SafePatronApi patronApi) {
    instance.patronApi = patronApi;
  }
}
