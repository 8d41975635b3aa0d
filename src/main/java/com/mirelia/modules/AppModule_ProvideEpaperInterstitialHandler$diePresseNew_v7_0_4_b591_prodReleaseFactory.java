/*
 * Builds an EpaperInterstitialHandler for Dagger from a Context, a SafeAssetsApi, a PrefRepo and a
 * SmartAd, each held behind a Provider. get() resolves them in that order and passes them through
 * the static helper to the AppModule's provide method. That method must not return null, because
 * Preconditions.checkNotNullFromProvides throws in that case.
 */
package com.mirelia.modules;

import android.content.Context;

import com.mirelia.base.ui.smartad.SmartAd;
import com.mirelia.core.local.PrefRepo;
import com.mirelia.core.remote.SafeAssetsApi;
import com.mirelia.epaper.EpaperInterstitialHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideEpaperInterstitialHandler$diePresseNew_v7_0_4_b591_prodReleaseFactory implements Factory<EpaperInterstitialHandler> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  private final Provider<SafeAssetsApi> assetsApiProvider;

  private final Provider<PrefRepo> prefRepoProvider;

  /**
   * Resolved only when get() is called, so building the factory does not create a SmartAd.
   */
  private final Provider<SmartAd> smartAdProvider;

  public AppModule_ProvideEpaperInterstitialHandler$diePresseNew_v7_0_4_b591_prodReleaseFactory(
      AppModule module, Provider<Context> contextProvider,
      Provider<SafeAssetsApi> assetsApiProvider, Provider<PrefRepo> prefRepoProvider,
      Provider<SmartAd> smartAdProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.assetsApiProvider = assetsApiProvider;
    this.prefRepoProvider = prefRepoProvider;
    this.smartAdProvider = smartAdProvider;
  }

  @Override
  public EpaperInterstitialHandler get() {
    // All four lookups run on each get(), and each call reaches the module again, so this factory
    // reuses nothing between calls.
    return provideEpaperInterstitialHandler$diePresseNew_v7_0_4_b591_prodRelease(module, contextProvider.get(), assetsApiProvider.get(), prefRepoProvider.get(), smartAdProvider.get());
  }

  public static AppModule_ProvideEpaperInterstitialHandler$diePresseNew_v7_0_4_b591_prodReleaseFactory create(
      AppModule module, Provider<Context> contextProvider,
      Provider<SafeAssetsApi> assetsApiProvider, Provider<PrefRepo> prefRepoProvider,
      Provider<SmartAd> smartAdProvider) {
    return new AppModule_ProvideEpaperInterstitialHandler$diePresseNew_v7_0_4_b591_prodReleaseFactory(module, contextProvider, assetsApiProvider, prefRepoProvider, smartAdProvider);
  }

  /**
   * Arguments follow the module method's order exactly; the helper adds only the null check.
   */
  public static EpaperInterstitialHandler provideEpaperInterstitialHandler$diePresseNew_v7_0_4_b591_prodRelease(
      AppModule instance, Context context, SafeAssetsApi assetsApi, PrefRepo prefRepo,
      SmartAd smartAd) {
    return Preconditions.checkNotNullFromProvides(instance.provideEpaperInterstitialHandler$diePresseNew_v7_0_4_b591_prodRelease(context, assetsApi, prefRepo, smartAd));
  }
}
