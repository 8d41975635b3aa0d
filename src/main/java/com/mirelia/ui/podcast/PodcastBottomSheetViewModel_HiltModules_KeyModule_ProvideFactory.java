/*
 * Exposes the PodcastBottomSheetViewModel key string as a Dagger factory. It forwards to
 * KeyModule.provide and throws on a null result.
 */
package com.mirelia.ui.podcast;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PodcastBottomSheetViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static PodcastBottomSheetViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The factory holds no fields, so every caller receives the single instance that
    // InstanceHolder builds on first use.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(PodcastBottomSheetViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final PodcastBottomSheetViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PodcastBottomSheetViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
