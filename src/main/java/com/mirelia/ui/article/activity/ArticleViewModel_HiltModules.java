/*
 * Groups two Dagger modules for ArticleViewModel. BindsModule adds the view model to a map of
 * ViewModel bindings under its fully qualified class name, and KeyModule adds that same name to a
 * set of strings. Both modules use the identical string, so a name taken from the set finds its
 * entry in the map.
 */
package com.mirelia.ui.article.activity;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ArticleViewModel_HiltModules {
  private ArticleViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.mirelia.ui.article.activity.ArticleViewModel")
    public abstract ViewModel binds(ArticleViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.mirelia.ui.article.activity.ArticleViewModel";
    }
  }
}
