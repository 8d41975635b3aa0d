/*
 * Yields an Onboarding object by calling AppModule's onboarding method each time get() runs; it
 * needs no dependency besides the module.
 */
package com.mirelia.modules;

import com.mirelia.util.Onboarding;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideOnboarding$diePresseNew_v7_0_4_b591_prodReleaseFactory implements Factory<Onboarding> {
  private final AppModule module;

  public AppModule_ProvideOnboarding$diePresseNew_v7_0_4_b591_prodReleaseFactory(
      AppModule module) {
    this.module = module;
  }

  @Override
  public Onboarding get() {
    return provideOnboarding$diePresseNew_v7_0_4_b591_prodRelease(module);
  }

  public static AppModule_ProvideOnboarding$diePresseNew_v7_0_4_b591_prodReleaseFactory create(
      AppModule module) {
    return new AppModule_ProvideOnboarding$diePresseNew_v7_0_4_b591_prodReleaseFactory(module);
  }

  public static Onboarding provideOnboarding$diePresseNew_v7_0_4_b591_prodRelease(
      AppModule instance) {
    // A null return from the module is turned into a NullPointerException here, so injection sites
    // never receive null.
    return Preconditions.checkNotNullFromProvides(instance.provideOnboarding$diePresseNew_v7_0_4_b591_prodRelease());
  }
}
