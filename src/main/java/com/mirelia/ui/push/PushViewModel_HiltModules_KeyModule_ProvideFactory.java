/*
 * Provides the PushViewModel key string as a Dagger factory. It calls KeyModule.provide and throws
 * if that returns null.
 */
package com.mirelia.ui.push;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PushViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static PushViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The factory is stateless, so one instance is shared. InstanceHolder creates it when first
    // accessed.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(PushViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final PushViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PushViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
