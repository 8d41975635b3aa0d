/*
 * Creates AuthorStorageImpl instances by resolving a Gson, a Context and a SharedPreferences from
 * the providers held since construction and passing them to the AuthorStorageImpl constructor
 * through newInstance.
 */
package com.mirelia.core.local.content;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthorStorageImpl_Factory implements Factory<AuthorStorageImpl> {
  private final Provider<Gson> gsonProvider;

  private final Provider<Context> contextProvider;

  private final Provider<SharedPreferences> prefsProvider;

  public AuthorStorageImpl_Factory(Provider<Gson> gsonProvider, Provider<Context> contextProvider,
      Provider<SharedPreferences> prefsProvider) {
    this.gsonProvider = gsonProvider;
    this.contextProvider = contextProvider;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public AuthorStorageImpl get() {
    return newInstance(gsonProvider.get(), contextProvider.get(), prefsProvider.get());
  }

  public static AuthorStorageImpl_Factory create(Provider<Gson> gsonProvider,
      Provider<Context> contextProvider, Provider<SharedPreferences> prefsProvider) {
    return new AuthorStorageImpl_Factory(gsonProvider, contextProvider, prefsProvider);
  }

  /**
   * Lets a caller that already holds the three dependencies construct an AuthorStorageImpl without
   * providers; argument order must match the AuthorStorageImpl constructor exactly, since get()
   * passes values by position.
   */
  public static AuthorStorageImpl newInstance(Gson gson, Context context,
      SharedPreferences prefs) {
    return new AuthorStorageImpl(gson, context, prefs);
  }
}
