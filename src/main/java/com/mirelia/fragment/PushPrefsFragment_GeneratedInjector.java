/*
 * Declares a single method that takes a PushPrefsFragment to inject.
 */
package com.mirelia.fragment;

public interface PushPrefsFragment_GeneratedInjector {
  void injectPushPrefsFragment(PushPrefsFragment pushPrefsFragment);
}
