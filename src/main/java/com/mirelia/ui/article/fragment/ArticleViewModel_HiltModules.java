/*
 * Registers ArticleViewModel through two modules keyed by one string: KeyModule adds the class's
 * fully qualified name to a string set, and BindsModule maps that same name to the ViewModel
 * instance.
 */
package com.mirelia.ui.article.fragment;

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
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Must stay equal to the StringKey below, or the set entry and map entry no longer match.
      return "com.mirelia.ui.article.fragment.ArticleViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.mirelia.ui.article.fragment.ArticleViewModel")
    public abstract ViewModel binds(ArticleViewModel vm);
  }
}
