/*
 * Registers PresseBookmarkViewModel with Hilt through two Dagger modules. BindsModule adds the
 * view model to a map of ViewModel bindings, keyed by its fully qualified class name. KeyModule
 * adds that same name to a set of strings.
 */
package com.mirelia.ui.bookmark;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class PresseBookmarkViewModel_HiltModules {
  private PresseBookmarkViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.mirelia.ui.bookmark.PresseBookmarkViewModel")
    public abstract ViewModel binds(PresseBookmarkViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Must equal the @StringKey on binds above, or the set entry and the map entry would not
      // refer to the same view model.
      return "com.mirelia.ui.bookmark.PresseBookmarkViewModel";
    }
  }
}
