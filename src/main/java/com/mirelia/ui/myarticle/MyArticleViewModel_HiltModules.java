/*
 * Registers MyArticleViewModel with Hilt using two Dagger modules. BindsModule adds the view model
 * to the ViewModel map under its fully qualified class name. KeyModule adds the same name to a
 * string set.
 */
package com.mirelia.ui.myarticle;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class MyArticleViewModel_HiltModules {
  private MyArticleViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.mirelia.ui.myarticle.MyArticleViewModel")
    public abstract ViewModel binds(MyArticleViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Must match the @StringKey on binds exactly, so both multibindings name the same view
      // model.
      return "com.mirelia.ui.myarticle.MyArticleViewModel";
    }
  }
}
