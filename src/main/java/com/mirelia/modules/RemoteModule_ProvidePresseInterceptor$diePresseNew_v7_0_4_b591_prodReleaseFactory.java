/*
 * Supplies the PresseInterceptor used by the epaper and patron factories, built by the
 * RemoteModule from a CoreBaseUtils and a StageHelper. get() reads both providers on every call
 * and passes them through the static provide method to the module, which builds the interceptor
 * each time because the factory stores no result.
 */
package com.mirelia.modules;

import com.mirelia.core.remote.network.PresseInterceptor;
import com.mirelia.core.util.CoreBaseUtils;
import com.mirelia.core.util.StageHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RemoteModule_ProvidePresseInterceptor$diePresseNew_v7_0_4_b591_prodReleaseFactory implements Factory<PresseInterceptor> {
  private final RemoteModule module;

  private final Provider<CoreBaseUtils> coreBaseUtilsProvider;

  private final Provider<StageHelper> stageHelperProvider;

  public RemoteModule_ProvidePresseInterceptor$diePresseNew_v7_0_4_b591_prodReleaseFactory(RemoteModule module,
      Provider<CoreBaseUtils> coreBaseUtilsProvider, Provider<StageHelper> stageHelperProvider) {
    this.module = module;
    this.coreBaseUtilsProvider = coreBaseUtilsProvider;
    this.stageHelperProvider = stageHelperProvider;
  }

  @Override
  public PresseInterceptor get() {
    // CoreBaseUtils is read before StageHelper, following the order of the module method's
    // parameters.
    return providePresseInterceptor$diePresseNew_v7_0_4_b591_prodRelease(module, coreBaseUtilsProvider.get(), stageHelperProvider.get());
  }

  public static RemoteModule_ProvidePresseInterceptor$diePresseNew_v7_0_4_b591_prodReleaseFactory create(RemoteModule module,
      Provider<CoreBaseUtils> coreBaseUtilsProvider, Provider<StageHelper> stageHelperProvider) {
    return new RemoteModule_ProvidePresseInterceptor$diePresseNew_v7_0_4_b591_prodReleaseFactory(module, coreBaseUtilsProvider, stageHelperProvider);
  }

  public static PresseInterceptor providePresseInterceptor$diePresseNew_v7_0_4_b591_prodRelease(RemoteModule instance,
      CoreBaseUtils coreBaseUtils, StageHelper stageHelper) {
    // checkNotNullFromProvides throws a NullPointerException when the module returns null and
    // otherwise returns the interceptor unchanged.
    return Preconditions.checkNotNullFromProvides(instance.providePresseInterceptor$diePresseNew_v7_0_4_b591_prodRelease(coreBaseUtils, stageHelper));
  }
}
