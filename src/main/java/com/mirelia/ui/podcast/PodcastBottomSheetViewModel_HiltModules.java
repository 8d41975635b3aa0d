/*
 * Registers PodcastBottomSheetViewModel with Hilt through two Dagger modules. BindsModule adds the
 * instance to a ViewModel map under its class name, and KeyModule contributes that name to a
 * string set.
 */
package com.mirelia.ui.podcast;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class PodcastBottomSheetViewModel_HiltModules {
  private PodcastBottomSheetViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.mirelia.ui.podcast.PodcastBottomSheetViewModel")
    public abstract ViewModel binds(PodcastBottomSheetViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
       // This must equal the StringKey used in BindsModule, since both refer to the same view
       // model.
       return "com.mirelia.ui.podcast.PodcastBottomSheetViewModel";
    }
  }
}
