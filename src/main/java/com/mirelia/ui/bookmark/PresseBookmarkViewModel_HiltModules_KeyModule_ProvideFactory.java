/*
 * Supplies the PresseBookmarkViewModel key string to Dagger as a Factory<String>. create always
 * returns one shared instance held in a nested holder class. Both get and provide delegate to
 * KeyModule.provide.
 */
package com.mirelia.ui.bookmark;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PresseBookmarkViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static PresseBookmarkViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws if KeyModule.provide returns null, because Dagger does not allow null results from
    // @Provides methods.
    return Preconditions.checkNotNullFromProvides(PresseBookmarkViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * Initialized on the first call to create, and only once, by the JVM's class initialization.
   */
  private static final class InstanceHolder {
    private static final PresseBookmarkViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PresseBookmarkViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
