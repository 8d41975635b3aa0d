/*
 * Provides a DayPassManager for Dagger by handing a Context from its Provider to the AppModule.
 * get() resolves the Context and delegates to the static helper. The helper calls the module's
 * provide method and throws through Preconditions.checkNotNullFromProvides rather than return
 * null.
 */
package com.mirelia.modules;

import android.content.Context;

import com.mirelia.core.manager.DayPassManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideDayPassManager$diePresseNew_v7_0_4_b591_prodReleaseFactory implements Factory<DayPassManager> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public AppModule_ProvideDayPassManager$diePresseNew_v7_0_4_b591_prodReleaseFactory(
      AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public DayPassManager get() {
    // Each get() calls the module afresh; a single shared DayPassManager must come from scoping
    // outside this class.
    return provideDayPassManager$diePresseNew_v7_0_4_b591_prodRelease(module, contextProvider.get());
  }

  public static AppModule_ProvideDayPassManager$diePresseNew_v7_0_4_b591_prodReleaseFactory create(
      AppModule module, Provider<Context> contextProvider) {
    return new AppModule_ProvideDayPassManager$diePresseNew_v7_0_4_b591_prodReleaseFactory(module, contextProvider);
  }

  public static DayPassManager provideDayPassManager$diePresseNew_v7_0_4_b591_prodRelease(
      AppModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideDayPassManager$diePresseNew_v7_0_4_b591_prodRelease(context));
  }
}
