/*
 * Exposes KeyModule.provide as a stateless Factory<String>. create returns one shared instance
 * kept in a nested holder class, and both get and the static provide return the key string after a
 * non-null check.
 */
package com.mirelia.epaper.main;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EpaperFragmentViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static EpaperFragmentViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(EpaperFragmentViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The JVM initializes this holder once, on first access from create, so the single instance is
   * built lazily and never rebuilt.
   */
  private static final class InstanceHolder {
    private static final EpaperFragmentViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new EpaperFragmentViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
