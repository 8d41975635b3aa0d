/*
 * Registers RessortViewModel under its fully qualified class name. BindsModule puts the view model
 * into a map of ViewModel bindings keyed by that string, and KeyModule adds the same string to a
 * set of keys. The map key and the returned string must stay identical.
 */
package com.mirelia.ui.ressort;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class RessortViewModel_HiltModules {
  private RessortViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.mirelia.ui.ressort.RessortViewModel")
    public abstract ViewModel binds(RessortViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.mirelia.ui.ressort.RessortViewModel";
    }
  }
}
