/*
 * Builds PrefRepoImpl objects from three providers: get() resolves Gson, Context and
 * SharedPreferences in that order and passes them to newInstance, which calls the constructor
 * directly.
 */
package com.mirelia.core.local;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PrefRepoImpl_Factory implements Factory<PrefRepoImpl> {
  private final Provider<Gson> gsonProvider;

  private final Provider<Context> contextProvider;

  private final Provider<SharedPreferences> prefsProvider;

  public PrefRepoImpl_Factory(Provider<Gson> gsonProvider, Provider<Context> contextProvider,
      Provider<SharedPreferences> prefsProvider) {
    this.gsonProvider = gsonProvider;
    this.contextProvider = contextProvider;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public PrefRepoImpl get() {
    // Every call asks all three providers again and constructs a fresh PrefRepoImpl; whether the
    // dependencies themselves are shared depends on how those providers were bound.
    return newInstance(gsonProvider.get(), contextProvider.get(), prefsProvider.get());
  }

  public static PrefRepoImpl_Factory create(Provider<Gson> gsonProvider,
      Provider<Context> contextProvider, Provider<SharedPreferences> prefsProvider) {
    return new PrefRepoImpl_Factory(gsonProvider, contextProvider, prefsProvider);
  }

  public static PrefRepoImpl newInstance(Gson gson, Context context, SharedPreferences prefs) {
    return new PrefRepoImpl(gson, context, prefs);
  }
}
