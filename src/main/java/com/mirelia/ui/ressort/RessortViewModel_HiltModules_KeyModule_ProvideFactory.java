/*
 * Supplies the RessortViewModel key string through the Factory interface. create() always returns
 * one shared instance held in the nested InstanceHolder class, which is initialized on first
 * access. provide() forwards to KeyModule.provide() and checks that the result is non-null before
 * returning it.
 */
package com.mirelia.ui.ressort;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class RessortViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static RessortViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(RessortViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final RessortViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new RessortViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
