/*
 * Provides SharedPreferences. The Context provider is stored at construction, resolved inside
 * get(), and passed through the static method to AppModule's preferences method; the static
 * method's null check throws NullPointerException if the module returns null.
 */
package com.mirelia.modules;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideSharedPrefs$diePresseNew_v7_0_4_b591_prodReleaseFactory implements Factory<SharedPreferences> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public AppModule_ProvideSharedPrefs$diePresseNew_v7_0_4_b591_prodReleaseFactory(
      AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPreferences get() {
    return provideSharedPrefs$diePresseNew_v7_0_4_b591_prodRelease(module, contextProvider.get());
  }

  public static AppModule_ProvideSharedPrefs$diePresseNew_v7_0_4_b591_prodReleaseFactory create(
      AppModule module, Provider<Context> contextProvider) {
    return new AppModule_ProvideSharedPrefs$diePresseNew_v7_0_4_b591_prodReleaseFactory(module, contextProvider);
  }

  public static SharedPreferences provideSharedPrefs$diePresseNew_v7_0_4_b591_prodRelease(
      AppModule instance, Context context) {
    // The static form can be called directly with a Context already in hand, which skips the
    // provider lookup that get() performs.
    return Preconditions.checkNotNullFromProvides(instance.provideSharedPrefs$diePresseNew_v7_0_4_b591_prodRelease(context));
  }
}
