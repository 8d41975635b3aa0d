/*
 * Exposes the DevOptionsViewModel key string to Dagger as a Factory<String>. create always hands
 * back a single shared instance from a nested holder class. get and provide both delegate to
 * KeyModule.provide.
 */
package com.mirelia.ui.devoptions;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DevOptionsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static DevOptionsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws if the module method returns null, since Dagger forbids null @Provides results.
    return Preconditions.checkNotNullFromProvides(DevOptionsViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The JVM builds INSTANCE once, on the first call to create.
   */
  private static final class InstanceHolder {
    private static final DevOptionsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DevOptionsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
