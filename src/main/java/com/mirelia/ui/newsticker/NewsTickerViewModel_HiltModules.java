/*
 * Registers NewsTickerViewModel with Hilt through two Dagger modules. BindsModule puts the
 * injected instance into a map of ViewModel keyed by its class name, and KeyModule adds that same
 * name to a set of strings.
 */
package com.mirelia.ui.newsticker;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class NewsTickerViewModel_HiltModules {
  private NewsTickerViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.mirelia.ui.newsticker.NewsTickerViewModel")
    public abstract ViewModel binds(NewsTickerViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
       // This must stay identical to the StringKey in BindsModule, because both name the same view
       // model.
       return "com.mirelia.ui.newsticker.NewsTickerViewModel";
    }
  }
}
