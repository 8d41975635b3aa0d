/*
 * Registers DevOptionsViewModel with Hilt through two Dagger modules. BindsModule puts the view
 * model into the ViewModel map, keyed by its fully qualified class name. KeyModule contributes
 * that same name to a set of strings.
 */
package com.mirelia.ui.devoptions;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class DevOptionsViewModel_HiltModules {
  private DevOptionsViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.mirelia.ui.devoptions.DevOptionsViewModel")
    public abstract ViewModel binds(DevOptionsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Has to stay identical to the @StringKey on binds, so the map and set entries line up for
      // this view model.
      return "com.mirelia.ui.devoptions.DevOptionsViewModel";
    }
  }
}
