/*
 * Keeps one provider and, on each injectMembers call, takes a value from it and gives it to a
 * static setter, which assigns PictureActivity's selmemexManager. create just calls the
 * constructor.
 */
package com.mirelia.activities;

import com.mirelia.core.manager.SelmemexManager;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects PictureActivity's single selmemexManager field from its provider.
 */
public final class PictureActivity_MembersInjector implements MembersInjector<PictureActivity> {
  private final Provider<SelmemexManager> selmemexManagerProvider;

  public PictureActivity_MembersInjector(Provider<SelmemexManager> selmemexManagerProvider) {
    this.selmemexManagerProvider = selmemexManagerProvider;
  }

  public static MembersInjector<PictureActivity> create(
      Provider<SelmemexManager> selmemexManagerProvider) {
    return new PictureActivity_MembersInjector(selmemexManagerProvider);
  }

  @Override
  public void injectMembers(PictureActivity instance) {
    // One get() call is made per injected instance, and the provider decides whether the object is
    // shared.
    injectSelmemexManager(instance, selmemexManagerProvider.get());
  }

  public static void injectSelmemexManager(PictureActivity instance,
      SelmemexManager selmemexManager) {
    instance.selmemexManager = selmemexManager;
  }
}
