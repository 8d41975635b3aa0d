/*
 * Exposes KeyModule.provide as a stateless Factory<String>. create always returns one shared
 * instance from a nested holder, and get and provide both return the key string after a non-null
 * check.
 */
package com.mirelia.epaper.overview;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EpaperOverviewViewmodel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static EpaperOverviewViewmodel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(EpaperOverviewViewmodel_HiltModules.KeyModule.provide());
  }

  /**
   * The JVM initializes this holder once, on first access through create, so the single instance
   * is built lazily and then reused.
   */
  private static final class InstanceHolder {
    private static final EpaperOverviewViewmodel_HiltModules_KeyModule_ProvideFactory INSTANCE = new EpaperOverviewViewmodel_HiltModules_KeyModule_ProvideFactory();
  }
}
