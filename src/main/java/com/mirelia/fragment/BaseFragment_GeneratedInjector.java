/*
 * Declares the single method through which a BaseFragment receives its injected dependencies.
 */
package com.mirelia.fragment;

public interface BaseFragment_GeneratedInjector {
  void injectBaseFragment(BaseFragment baseFragment);
}
