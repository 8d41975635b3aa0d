/*
 * Gives a HotFragment its TrackingManager and SafePatronApi. injectMembers reads both providers
 * and writes the fields through two public static setters, which other code can also call
 * directly.
 */
package com.mirelia.fragment;

import com.mirelia.core.manager.TrackingManager;
import com.mirelia.core.remote.SafePatronApi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HotFragment_MembersInjector implements MembersInjector<HotFragment> {
  private final Provider<TrackingManager> trackingManagerProvider;

  private final Provider<SafePatronApi> patronApiProvider;

  public HotFragment_MembersInjector(Provider<TrackingManager> trackingManagerProvider,
      Provider<SafePatronApi> patronApiProvider) {
    this.trackingManagerProvider = trackingManagerProvider;
    this.patronApiProvider = patronApiProvider;
  }

  public static MembersInjector<HotFragment> create(
      Provider<TrackingManager> trackingManagerProvider,
      Provider<SafePatronApi> patronApiProvider) {
    return new HotFragment_MembersInjector(trackingManagerProvider, patronApiProvider);
  }

  /**
   * Each call reads both providers again, so calling it twice may replace the fields with fresh
   * objects when the bindings are unscoped.
   */
  @Override
  public void injectMembers(HotFragment instance) {
    injectTrackingManager(instance, trackingManagerProvider.get());
    injectPatronApi(instance, patronApiProvider.get());
  }

  public static void injectTrackingManager(HotFragment instance,
      TrackingManager trackingManager) {
    instance.trackingManager = trackingManager;
  }

  /**
   * Writes the field directly with no check, so a null argument leaves patronApi null.
   */
  public static void injectPatronApi(HotFragment instance, SafePatronApi patronApi) {
    instance.patronApi = patronApi;
  }
}
