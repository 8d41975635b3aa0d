/*
 * Declares the one method that injects dependencies into a given PushFragment.
 */
package com.mirelia.ui.push;

public interface PushFragment_GeneratedInjector {
  void injectPushFragment(PushFragment pushFragment);
}
