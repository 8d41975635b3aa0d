/*
 * Exposes KeyModule.provide as a stateless Factory<String>. create always hands back one shared
 * instance from a nested holder, and get and provide both return the key string after a non-null
 * check.
 */
package com.mirelia.epaper.mysection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EpaperMySectionViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static EpaperMySectionViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(EpaperMySectionViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * Class initialization of this holder runs once, on first access, which keeps the single
   * instance lazy.
   */
  private static final class InstanceHolder {
    private static final EpaperMySectionViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new EpaperMySectionViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
