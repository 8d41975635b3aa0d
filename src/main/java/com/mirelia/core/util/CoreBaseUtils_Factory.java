/*
 * Builds CoreBaseUtils instances for Dagger from a Context, an AppBuildInfo and a String named
 * epaperBaseUrl, each drawn from its own provider.
 */
package com.mirelia.core.util;

import android.content.Context;

import com.mirelia.core.model.AppBuildInfo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CoreBaseUtils_Factory implements Factory<CoreBaseUtils> {
  private final Provider<Context> contextProvider;

  private final Provider<AppBuildInfo> appBuildInfoProvider;

  private final Provider<String> epaperBaseUrlProvider;

  public CoreBaseUtils_Factory(Provider<Context> contextProvider,
      Provider<AppBuildInfo> appBuildInfoProvider, Provider<String> epaperBaseUrlProvider) {
    this.contextProvider = contextProvider;
    this.appBuildInfoProvider = appBuildInfoProvider;
    this.epaperBaseUrlProvider = epaperBaseUrlProvider;
  }

  @Override
  public CoreBaseUtils get() {
    // Each call pulls a value from all three providers in constructor order and makes a new
    // CoreBaseUtils, so whether results are shared depends on how the caller scopes this factory.
    return newInstance(contextProvider.get(), appBuildInfoProvider.get(), epaperBaseUrlProvider.get());
  }

  public static CoreBaseUtils_Factory create(Provider<Context> contextProvider,
      Provider<AppBuildInfo> appBuildInfoProvider, Provider<String> epaperBaseUrlProvider) {
    return new CoreBaseUtils_Factory(contextProvider, appBuildInfoProvider, epaperBaseUrlProvider);
  }

  /**
   * Skips the providers entirely; the arguments go to the constructor unchanged.
   */
  public static CoreBaseUtils newInstance(Context context, AppBuildInfo appBuildInfo,
      String epaperBaseUrl) {
    return new CoreBaseUtils(context, appBuildInfo, epaperBaseUrl);
  }
}
