/*
 * Registers EpaperOverviewViewmodel with Hilt's ViewModel lookup. BindsModule maps its fully
 * qualified class name to the bound instance in a String-keyed ViewModel map, and KeyModule adds
 * the same name to a set of keys.
 */
package com.mirelia.epaper.overview;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class EpaperOverviewViewmodel_HiltModules {
  private EpaperOverviewViewmodel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.mirelia.epaper.overview.EpaperOverviewViewmodel")
    public abstract ViewModel binds(EpaperOverviewViewmodel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Must match the StringKey string exactly, including the lowercase m in Viewmodel, or the
      // two entries name different classes.
      return "com.mirelia.epaper.overview.EpaperOverviewViewmodel";
    }
  }
}
