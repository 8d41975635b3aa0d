/*
 * Produces the PresseNotificationManager binding: get() resolves the Context provider and then
 * calls the static method, which asks AppModule for the manager and rejects a null result with a
 * NullPointerException. Storing the provider rather than a Context defers the Context lookup until
 * the manager is requested.
 */
package com.mirelia.modules;

import android.content.Context;

import com.mirelia.core.manager.PresseNotificationManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideNotificationManager$diePresseNew_v7_0_4_b591_prodReleaseFactory implements Factory<PresseNotificationManager> {
  private final AppModule module;

  /**
   * Provider of the Context handed to the module; it is read once per get() call and its result is
   * not kept afterwards.
   */
  private final Provider<Context> contextProvider;

  public AppModule_ProvideNotificationManager$diePresseNew_v7_0_4_b591_prodReleaseFactory(
      AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public PresseNotificationManager get() {
    return provideNotificationManager$diePresseNew_v7_0_4_b591_prodRelease(module, contextProvider.get());
  }

  public static AppModule_ProvideNotificationManager$diePresseNew_v7_0_4_b591_prodReleaseFactory create(
      AppModule module, Provider<Context> contextProvider) {
    return new AppModule_ProvideNotificationManager$diePresseNew_v7_0_4_b591_prodReleaseFactory(module, contextProvider);
  }

  public static PresseNotificationManager provideNotificationManager$diePresseNew_v7_0_4_b591_prodRelease(
      AppModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideNotificationManager$diePresseNew_v7_0_4_b591_prodRelease(context));
  }
}
