/*
 * Supplies the ObjectBox store for Dagger: the constructor keeps the module and a Context
 * provider, and get() resolves the Context and passes it to the static method. That method calls
 * AppModule's ObjectBox method and throws NullPointerException on a null result.
 */
package com.mirelia.modules;

import android.content.Context;

import com.mirelia.core.local.ObjectBox;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideObjectBox$diePresseNew_v7_0_4_b591_prodReleaseFactory implements Factory<ObjectBox> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public AppModule_ProvideObjectBox$diePresseNew_v7_0_4_b591_prodReleaseFactory(AppModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ObjectBox get() {
    // No instance is cached here, so reuse of one ObjectBox across calls depends on the module or
    // on scoping around this factory.
    return provideObjectBox$diePresseNew_v7_0_4_b591_prodRelease(module, contextProvider.get());
  }

  public static AppModule_ProvideObjectBox$diePresseNew_v7_0_4_b591_prodReleaseFactory create(
      AppModule module, Provider<Context> contextProvider) {
    return new AppModule_ProvideObjectBox$diePresseNew_v7_0_4_b591_prodReleaseFactory(module, contextProvider);
  }

  public static ObjectBox provideObjectBox$diePresseNew_v7_0_4_b591_prodRelease(AppModule instance,
      Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideObjectBox$diePresseNew_v7_0_4_b591_prodRelease(context));
  }
}
