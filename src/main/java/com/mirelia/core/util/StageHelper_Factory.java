/*
 * Builds a StageHelper for Dagger from a Context provider. get creates a new StageHelper per call
 * from the provider's current Context, newInstance takes a Context directly, and create wraps a
 * provider.
 */
package com.mirelia.core.util;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StageHelper_Factory implements Factory<StageHelper> {
  private final Provider<Context> contextProvider;

  public StageHelper_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public StageHelper get() {
    return newInstance(contextProvider.get());
  }

  public static StageHelper_Factory create(Provider<Context> contextProvider) {
    return new StageHelper_Factory(contextProvider);
  }

  public static StageHelper newInstance(Context context) {
    return new StageHelper(context);
  }
}
