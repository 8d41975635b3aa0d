/*
 * Supplies CoreBaseUtils for Dagger by calling the AppModule with a Context and an AppBuildInfo,
 * each obtained from its own Provider. get() resolves the Context first, then the AppBuildInfo.
 * The static helper passes both to the module and throws if the module returns null.
 */
package com.mirelia.modules;

import android.content.Context;

import com.mirelia.core.model.AppBuildInfo;
import com.mirelia.core.util.CoreBaseUtils;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideCoreBaseUtils$diePresseNew_v7_0_4_b591_prodReleaseFactory implements Factory<CoreBaseUtils> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  private final Provider<AppBuildInfo> appBuildInfoProvider;

  public AppModule_ProvideCoreBaseUtils$diePresseNew_v7_0_4_b591_prodReleaseFactory(
      AppModule module, Provider<Context> contextProvider,
      Provider<AppBuildInfo> appBuildInfoProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.appBuildInfoProvider = appBuildInfoProvider;
  }

  @Override
  public CoreBaseUtils get() {
    // Both Providers are consulted on every get(). This factory holds no instance of its own, so
    // repeated calls rebuild the utilities unless scoping is added around it.
    return provideCoreBaseUtils$diePresseNew_v7_0_4_b591_prodRelease(module, contextProvider.get(), appBuildInfoProvider.get());
  }

  public static AppModule_ProvideCoreBaseUtils$diePresseNew_v7_0_4_b591_prodReleaseFactory create(
      AppModule module, Provider<Context> contextProvider,
      Provider<AppBuildInfo> appBuildInfoProvider) {
    return new AppModule_ProvideCoreBaseUtils$diePresseNew_v7_0_4_b591_prodReleaseFactory(module, contextProvider, appBuildInfoProvider);
  }

  public static CoreBaseUtils provideCoreBaseUtils$diePresseNew_v7_0_4_b591_prodRelease(
      AppModule instance, Context context, AppBuildInfo appBuildInfo) {
    return Preconditions.checkNotNullFromProvides(instance.provideCoreBaseUtils$diePresseNew_v7_0_4_b591_prodRelease(context, appBuildInfo));
  }
}
