/*
 * Gives Dagger the MyArticleViewModel key string as a Factory<String>. create always returns one
 * shared instance from a nested holder class. get and provide both defer to KeyModule.provide.
 */
package com.mirelia.ui.myarticle;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MyArticleViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static MyArticleViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws if KeyModule.provide yields null, because Dagger rejects null @Provides results.
    return Preconditions.checkNotNullFromProvides(MyArticleViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The JVM creates INSTANCE once, when create first touches this class.
   */
  private static final class InstanceHolder {
    private static final MyArticleViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MyArticleViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
