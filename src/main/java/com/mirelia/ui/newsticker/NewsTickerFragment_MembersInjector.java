/*
 * Fills the trackingManager field of an already-created NewsTickerFragment. injectMembers asks the
 * stored provider for a TrackingManager on each call and passes it to the static setter, which
 * other generated code can also call directly.
 */
package com.mirelia.ui.newsticker;

import com.mirelia.core.manager.TrackingManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NewsTickerFragment_MembersInjector implements MembersInjector<NewsTickerFragment> {
  private final Provider<TrackingManager> trackingManagerProvider;

  public NewsTickerFragment_MembersInjector(
      Provider<TrackingManager> trackingManagerProvider) {
    this.trackingManagerProvider = trackingManagerProvider;
  }

  public static MembersInjector<NewsTickerFragment> create(
      Provider<TrackingManager> trackingManagerProvider) {
    return new NewsTickerFragment_MembersInjector(trackingManagerProvider);
  }

  @Override
  public void injectMembers(NewsTickerFragment instance) {
    injectTrackingManager(instance, trackingManagerProvider.get());
  }

  public static void injectTrackingManager(NewsTickerFragment instance,
      TrackingManager trackingManager) {
    // This is a plain field write, so the field cannot be private, and a second injection
    // overwrites the first value.
    instance.trackingManager = trackingManager;
  }
}
