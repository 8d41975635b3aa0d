/*
 * Sets the prefRepo field of a TabletRessortActivity from a PrefRepo provider, taking one value
 * from it on every injectMembers call.
 */
package com.mirelia.activities;

import com.mirelia.core.local.PrefRepo;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TabletRessortActivity_MembersInjector implements MembersInjector<TabletRessortActivity> {
  private final Provider<PrefRepo> prefRepoProvider;

  public TabletRessortActivity_MembersInjector(Provider<PrefRepo> prefRepoProvider) {
    this.prefRepoProvider = prefRepoProvider;
  }

  public static MembersInjector<TabletRessortActivity> create(
      Provider<PrefRepo> prefRepoProvider) {
    return new TabletRessortActivity_MembersInjector(prefRepoProvider);
  }

  @Override
  public void injectMembers(TabletRessortActivity instance) {
    injectPrefRepo(instance, prefRepoProvider.get());
  }

  /**
   * Callers that already hold a PrefRepo can use this without an injector instance. The field is
   * assigned directly, so it must be visible from this package.
   */
  public static void injectPrefRepo(TabletRessortActivity instance, PrefRepo prefRepo) {
    instance.prefRepo = prefRepo;
  }
}
