/*
 * Builds PresseInterceptor instances for Dagger from a CoreBaseUtils and a StageHelper. get asks
 * each provider for an instance on every call, so whether interceptors share those objects depends
 * on how the providers are scoped. newInstance builds one directly from the given values without
 * any providers, and create wraps the two providers in a new factory.
 */
package com.mirelia.core.remote.network;

import com.mirelia.core.util.CoreBaseUtils;
import com.mirelia.core.util.StageHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PresseInterceptor_Factory implements Factory<PresseInterceptor> {
  private final Provider<CoreBaseUtils> coreBaseUtilsProvider;

  private final Provider<StageHelper> stageHelperProvider;

  public PresseInterceptor_Factory(Provider<CoreBaseUtils> coreBaseUtilsProvider,
      Provider<StageHelper> stageHelperProvider) {
    this.coreBaseUtilsProvider = coreBaseUtilsProvider;
    this.stageHelperProvider = stageHelperProvider;
  }

  @Override
  public PresseInterceptor get() {
    return newInstance(coreBaseUtilsProvider.get(), stageHelperProvider.get());
  }

  public static PresseInterceptor_Factory create(
      Provider<CoreBaseUtils> coreBaseUtilsProvider, Provider<StageHelper> stageHelperProvider) {
    return new PresseInterceptor_Factory(coreBaseUtilsProvider, stageHelperProvider);
  }

  public static PresseInterceptor newInstance(CoreBaseUtils coreBaseUtils,
      StageHelper stageHelper) {
    return new PresseInterceptor(coreBaseUtils, stageHelper);
  }
}
