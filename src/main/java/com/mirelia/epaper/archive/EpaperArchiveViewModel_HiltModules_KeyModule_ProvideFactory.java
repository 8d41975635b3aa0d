/*
 * Supplies the view model's key string from KeyModule.provide to Dagger through one shared,
 * stateless factory instance.
 */
package com.mirelia.epaper.archive;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EpaperArchiveViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static EpaperArchiveViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // InstanceHolder is loaded only when first used, so the single instance is created lazily by
    // class initialization, which is thread-safe.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if provide returns null, but provide returns a string
    // literal.
    return Preconditions.checkNotNullFromProvides(EpaperArchiveViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final EpaperArchiveViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new EpaperArchiveViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
