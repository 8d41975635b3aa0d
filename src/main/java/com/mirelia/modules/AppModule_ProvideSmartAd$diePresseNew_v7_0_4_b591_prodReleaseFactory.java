/*
 * Builds the SmartAd binding from four dependencies: Context, AppBuildInfo, AccessManager and
 * PrefRepo. The constructor and create only record the providers. get() reads each provider once,
 * in that order, and passes the results with the module to the static method. That method calls
 * AppModule's SmartAd method and converts a null result into a NullPointerException. AccessManager
 * and PrefRepo are also inputs to the GiftManager factory in this package, so changes to how those
 * two are provided affect both.
 */
package com.mirelia.modules;

import android.content.Context;

import com.mirelia.base.ui.smartad.SmartAd;
import com.mirelia.core.local.PrefRepo;
import com.mirelia.core.manager.AccessManager;
import com.mirelia.core.model.AppBuildInfo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideSmartAd$diePresseNew_v7_0_4_b591_prodReleaseFactory implements Factory<SmartAd> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  private final Provider<AppBuildInfo> appBuildInfoProvider;

  private final Provider<AccessManager> accessManagerProvider;

  private final Provider<PrefRepo> prefRepoProvider;

  public AppModule_ProvideSmartAd$diePresseNew_v7_0_4_b591_prodReleaseFactory(AppModule module,
      Provider<Context> contextProvider, Provider<AppBuildInfo> appBuildInfoProvider,
      Provider<AccessManager> accessManagerProvider, Provider<PrefRepo> prefRepoProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.appBuildInfoProvider = appBuildInfoProvider;
    this.accessManagerProvider = accessManagerProvider;
    this.prefRepoProvider = prefRepoProvider;
  }

  @Override
  public SmartAd get() {
    // All four provider calls run before the module method, so if any of them throws, the
    // exception surfaces here and no SmartAd is requested from the module.
    return provideSmartAd$diePresseNew_v7_0_4_b591_prodRelease(module, contextProvider.get(), appBuildInfoProvider.get(), accessManagerProvider.get(), prefRepoProvider.get());
  }

  public static AppModule_ProvideSmartAd$diePresseNew_v7_0_4_b591_prodReleaseFactory create(
      AppModule module, Provider<Context> contextProvider,
      Provider<AppBuildInfo> appBuildInfoProvider,
      Provider<AccessManager> accessManagerProvider, Provider<PrefRepo> prefRepoProvider) {
    return new AppModule_ProvideSmartAd$diePresseNew_v7_0_4_b591_prodReleaseFactory(module, contextProvider, appBuildInfoProvider, accessManagerProvider, prefRepoProvider);
  }

  public static SmartAd provideSmartAd$diePresseNew_v7_0_4_b591_prodRelease(AppModule instance,
      Context context, AppBuildInfo appBuildInfo, AccessManager accessManager, PrefRepo prefRepo) {
    return Preconditions.checkNotNullFromProvides(instance.provideSmartAd$diePresseNew_v7_0_4_b591_prodRelease(context, appBuildInfo, accessManager, prefRepo));
  }
}
