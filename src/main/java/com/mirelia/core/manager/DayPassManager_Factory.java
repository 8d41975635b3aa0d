/*
 * Provides DayPassManager objects built from a single Context: get() fetches the Context from the
 * stored provider and newInstance calls the constructor with it, yielding a new manager on every
 * call.
 */
package com.mirelia.core.manager;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DayPassManager_Factory implements Factory<DayPassManager> {
  private final Provider<Context> contextProvider;

  public DayPassManager_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DayPassManager get() {
    return newInstance(contextProvider.get());
  }

  public static DayPassManager_Factory create(Provider<Context> contextProvider) {
    return new DayPassManager_Factory(contextProvider);
  }

  public static DayPassManager newInstance(Context context) {
    return new DayPassManager(context);
  }
}
