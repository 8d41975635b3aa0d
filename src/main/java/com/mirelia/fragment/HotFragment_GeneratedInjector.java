/*
 * Single-method contract for injecting the dependencies of a HotFragment.
 */
package com.mirelia.fragment;

public interface HotFragment_GeneratedInjector {
  void injectHotFragment(HotFragment hotFragment);
}
