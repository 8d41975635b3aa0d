/*
 * Registers EpaperFragmentViewModel with Hilt's ViewModel lookup under its fully qualified class
 * name. BindsModule puts the instance into a String-keyed ViewModel map, and KeyModule adds the
 * same name to a set of keys.
 */
package com.mirelia.epaper.main;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class EpaperFragmentViewModel_HiltModules {
  private EpaperFragmentViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.mirelia.epaper.main.EpaperFragmentViewModel")
    public abstract ViewModel binds(EpaperFragmentViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Must equal the StringKey string above character for character, or the set entry and the
      // map entry name different classes.
      return "com.mirelia.epaper.main.EpaperFragmentViewModel";
    }
  }
}
