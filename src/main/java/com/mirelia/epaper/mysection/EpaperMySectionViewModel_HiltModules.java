/*
 * Adds EpaperMySectionViewModel to Hilt's ViewModel lookup. BindsModule maps the fully qualified
 * class name to the bound instance in a String-keyed ViewModel map, and KeyModule adds that same
 * name to a set of keys.
 */
package com.mirelia.epaper.mysection;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class EpaperMySectionViewModel_HiltModules {
  private EpaperMySectionViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.mirelia.epaper.mysection.EpaperMySectionViewModel")
    public abstract ViewModel binds(EpaperMySectionViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Has to match the StringKey string exactly so both contributions name the same class.
      return "com.mirelia.epaper.mysection.EpaperMySectionViewModel";
    }
  }
}
