/*
 * Supplies AppBuildInfo for Dagger from the AppModule alone, with no other dependencies. get()
 * goes straight to the static helper, which calls the module's provide method and throws if it
 * returns null.
 */
package com.mirelia.modules;

import com.mirelia.core.model.AppBuildInfo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideAppBuildInfo$diePresseNew_v7_0_4_b591_prodReleaseFactory implements Factory<AppBuildInfo> {
  private final AppModule module;

  public AppModule_ProvideAppBuildInfo$diePresseNew_v7_0_4_b591_prodReleaseFactory(
      AppModule module) {
    this.module = module;
  }

  @Override
  public AppBuildInfo get() {
    // Calls the module again on each get(); nothing is cached here.
    return provideAppBuildInfo$diePresseNew_v7_0_4_b591_prodRelease(module);
  }

  public static AppModule_ProvideAppBuildInfo$diePresseNew_v7_0_4_b591_prodReleaseFactory create(
      AppModule module) {
    return new AppModule_ProvideAppBuildInfo$diePresseNew_v7_0_4_b591_prodReleaseFactory(module);
  }

  public static AppBuildInfo provideAppBuildInfo$diePresseNew_v7_0_4_b591_prodRelease(
      AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideAppBuildInfo$diePresseNew_v7_0_4_b591_prodRelease());
  }
}
