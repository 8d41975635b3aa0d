/*
 * Holds one provider. Each injectMembers call takes a value from it and hands that value to a
 * static setter, which assigns LicenseActivity's selmemexManager. create is a static shortcut for
 * the constructor.
 */
package com.mirelia.activities;

import com.mirelia.core.manager.SelmemexManager;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects LicenseActivity's single selmemexManager field from its provider.
 */
public final class LicenseActivity_MembersInjector implements MembersInjector<LicenseActivity> {
  private final Provider<SelmemexManager> selmemexManagerProvider;

  public LicenseActivity_MembersInjector(Provider<SelmemexManager> selmemexManagerProvider) {
    this.selmemexManagerProvider = selmemexManagerProvider;
  }

  public static MembersInjector<LicenseActivity> create(
      Provider<SelmemexManager> selmemexManagerProvider) {
    return new LicenseActivity_MembersInjector(selmemexManagerProvider);
  }

  @Override
  public void injectMembers(LicenseActivity instance) {
    // get() is called once per injection, so each instance receives whatever object the provider
    // returns at that moment.
    injectSelmemexManager(instance, selmemexManagerProvider.get());
  }

  public static void injectSelmemexManager(LicenseActivity instance,
      SelmemexManager selmemexManager) {
    instance.selmemexManager = selmemexManager;
  }
}
