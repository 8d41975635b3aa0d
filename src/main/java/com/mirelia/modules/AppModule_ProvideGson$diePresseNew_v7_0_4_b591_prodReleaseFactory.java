/*
 * Supplies Gson to Dagger by asking AppModule for it on each get(); the class holds no other state
 * and needs no other dependency.
 */
package com.mirelia.modules;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideGson$diePresseNew_v7_0_4_b591_prodReleaseFactory implements Factory<Gson> {
  private final AppModule module;

  public AppModule_ProvideGson$diePresseNew_v7_0_4_b591_prodReleaseFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Gson get() {
    return provideGson$diePresseNew_v7_0_4_b591_prodRelease(module);
  }

  public static AppModule_ProvideGson$diePresseNew_v7_0_4_b591_prodReleaseFactory create(
      AppModule module) {
    return new AppModule_ProvideGson$diePresseNew_v7_0_4_b591_prodReleaseFactory(module);
  }

  public static Gson provideGson$diePresseNew_v7_0_4_b591_prodRelease(AppModule instance) {
    // A null Gson from the module makes checkNotNullFromProvides throw NullPointerException
    // instead of returning null.
    return Preconditions.checkNotNullFromProvides(instance.provideGson$diePresseNew_v7_0_4_b591_prodRelease());
  }
}
