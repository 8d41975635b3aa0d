/*
 * Registers EpaperArchiveViewModel with Hilt's view model lookup through two Dagger modules.
 * BindsModule puts the view model into a map keyed by its class name, and KeyModule adds the same
 * name to a set of keys. The two strings must stay identical for a key to find its map entry.
 */
package com.mirelia.epaper.archive;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class EpaperArchiveViewModel_HiltModules {
  /**
   * The private constructors here and in both modules prevent instantiation, because every member
   * is static or abstract.
   */
  private EpaperArchiveViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.mirelia.epaper.archive.EpaperArchiveViewModel")
    public abstract ViewModel binds(EpaperArchiveViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.mirelia.epaper.archive.EpaperArchiveViewModel";
    }
  }
}
