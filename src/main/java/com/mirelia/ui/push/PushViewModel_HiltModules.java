/*
 * Registers PushViewModel with Hilt through two Dagger modules. BindsModule maps its class name to
 * the injected instance in a ViewModel map, and KeyModule adds that name to a string set.
 */
package com.mirelia.ui.push;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class PushViewModel_HiltModules {
  private PushViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.mirelia.ui.push.PushViewModel")
    public abstract ViewModel binds(PushViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
       // This must match the StringKey in BindsModule, because both identify the same view model.
       return "com.mirelia.ui.push.PushViewModel";
    }
  }
}
