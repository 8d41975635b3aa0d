/*
 * Supplies a StageHelper for Dagger: get() resolves the Context provider and calls the static
 * method, which asks AppModule for the helper and throws NullPointerException if the module
 * returns null.
 */
package com.mirelia.modules;

import android.content.Context;

import com.mirelia.core.util.StageHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideStageHelper$diePresseNew_v7_0_4_b591_prodReleaseFactory implements Factory<StageHelper> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public AppModule_ProvideStageHelper$diePresseNew_v7_0_4_b591_prodReleaseFactory(AppModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public StageHelper get() {
    // Nothing is cached in this factory, so each call reaches the module again, and any sharing of
    // one StageHelper has to come from the module or from the surrounding scoping.
    return provideStageHelper$diePresseNew_v7_0_4_b591_prodRelease(module, contextProvider.get());
  }

  public static AppModule_ProvideStageHelper$diePresseNew_v7_0_4_b591_prodReleaseFactory create(
      AppModule module, Provider<Context> contextProvider) {
    return new AppModule_ProvideStageHelper$diePresseNew_v7_0_4_b591_prodReleaseFactory(module, contextProvider);
  }

  public static StageHelper provideStageHelper$diePresseNew_v7_0_4_b591_prodRelease(
      AppModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideStageHelper$diePresseNew_v7_0_4_b591_prodRelease(context));
  }
}
