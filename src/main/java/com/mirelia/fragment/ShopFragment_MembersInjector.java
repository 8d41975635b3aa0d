/*
 * Fills the two injectable fields of a ShopFragment for Dagger. The constructor keeps one Provider
 * per dependency. injectMembers asks each Provider for a value and hands it to a static setter
 * that writes the field directly. The setters can also be called on their own with a ready value,
 * without any Provider.
 */
package com.mirelia.fragment;

import com.mirelia.core.manager.DidomiManager;
import com.mirelia.core.util.CoreBaseUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ShopFragment_MembersInjector implements MembersInjector<ShopFragment> {
  private final Provider<DidomiManager> didomiManagerProvider;

  private final Provider<CoreBaseUtils> coreBaseUtilsProvider;

  public ShopFragment_MembersInjector(Provider<DidomiManager> didomiManagerProvider,
      Provider<CoreBaseUtils> coreBaseUtilsProvider) {
    this.didomiManagerProvider = didomiManagerProvider;
    this.coreBaseUtilsProvider = coreBaseUtilsProvider;
  }

  public static MembersInjector<ShopFragment> create(
      Provider<DidomiManager> didomiManagerProvider,
      Provider<CoreBaseUtils> coreBaseUtilsProvider) {
    return new ShopFragment_MembersInjector(didomiManagerProvider, coreBaseUtilsProvider);
  }

  @Override
  public void injectMembers(ShopFragment instance) {
    // Each injection calls get() again, so whether fragments share one instance depends on how
    // that Provider is bound.
    injectDidomiManager(instance, didomiManagerProvider.get());
    injectCoreBaseUtils(instance, coreBaseUtilsProvider.get());
  }

  public static void injectDidomiManager(ShopFragment instance, DidomiManager didomiManager) {
    instance.didomiManager = didomiManager;
  }

  public static void injectCoreBaseUtils(ShopFragment instance, CoreBaseUtils coreBaseUtils) {
    instance.coreBaseUtils = coreBaseUtils;
  }
}
