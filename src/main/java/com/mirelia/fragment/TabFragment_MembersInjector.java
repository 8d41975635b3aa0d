/*
 * Sets the single patronApi field of a TabFragment for Dagger. injectMembers pulls one
 * SafePatronApi from the stored Provider and passes it to the static setter. The setter writes the
 * field directly and can also be called with a value already in hand.
 */
package com.mirelia.fragment;

import com.mirelia.core.remote.SafePatronApi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TabFragment_MembersInjector implements MembersInjector<TabFragment> {
  private final Provider<SafePatronApi> patronApiProvider;

  public TabFragment_MembersInjector(Provider<SafePatronApi> patronApiProvider) {
    this.patronApiProvider = patronApiProvider;
  }

  public static MembersInjector<TabFragment> create(Provider<SafePatronApi> patronApiProvider) {
    return new TabFragment_MembersInjector(patronApiProvider);
  }

  @Override
  public void injectMembers(TabFragment instance) {
    injectPatronApi(instance, patronApiProvider.get());
  }

  public static void injectPatronApi(TabFragment instance, SafePatronApi patronApi) {
    instance.patronApi = patronApi;
  }
}
