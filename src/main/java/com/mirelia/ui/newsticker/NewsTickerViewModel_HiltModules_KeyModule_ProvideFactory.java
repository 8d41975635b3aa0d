/*
 * Supplies the NewsTickerViewModel key string as a Dagger factory. It delegates to
 * KeyModule.provide and throws if that method returns null.
 */
package com.mirelia.ui.newsticker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NewsTickerViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static NewsTickerViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The factory keeps no state, so one shared instance is used. InstanceHolder creates it lazily
    // the first time this method runs.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(NewsTickerViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final NewsTickerViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new NewsTickerViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
