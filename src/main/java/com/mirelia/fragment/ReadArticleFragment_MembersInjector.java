/*
 * Supplies a ReadArticleFragment with a TrackingManager and a ContentStorage. injectMembers takes
 * both from their providers and writes them through public static setters.
 */
package com.mirelia.fragment;

import com.mirelia.core.local.content.ContentStorage;
import com.mirelia.core.manager.TrackingManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReadArticleFragment_MembersInjector implements MembersInjector<ReadArticleFragment> {
  private final Provider<TrackingManager> trackingManagerProvider;

  private final Provider<ContentStorage> contentStorageProvider;

  /**
   * Holds the two providers unresolved until injectMembers runs.
   */
  public ReadArticleFragment_MembersInjector(Provider<TrackingManager> trackingManagerProvider,
      Provider<ContentStorage> contentStorageProvider) {
    this.trackingManagerProvider = trackingManagerProvider;
    this.contentStorageProvider = contentStorageProvider;
  }

  public static MembersInjector<ReadArticleFragment> create(
      Provider<TrackingManager> trackingManagerProvider,
      Provider<ContentStorage> contentStorageProvider) {
    return new ReadArticleFragment_MembersInjector(trackingManagerProvider, contentStorageProvider);
  }

  /**
   * Asks both providers again on each call. If contentStorageProvider throws, trackingManager has
   * already been assigned.
   */
  @Override
  public void injectMembers(ReadArticleFragment instance) {
    injectTrackingManager(instance, trackingManagerProvider.get());
    injectContentStorage(instance, contentStorageProvider.get());
  }

  public static void injectTrackingManager(ReadArticleFragment instance,
      TrackingManager trackingManager) {
    instance.trackingManager = trackingManager;
  }

  /**
   * Writes contentStorage directly, so the field must be visible to this package. Any value,
   * including null, is accepted.
   */
  public static void injectContentStorage(ReadArticleFragment instance,
      ContentStorage contentStorage) {
    instance.contentStorage = contentStorage;
  }
}
