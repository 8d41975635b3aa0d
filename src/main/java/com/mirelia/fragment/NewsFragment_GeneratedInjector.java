/*
 * Declares one method that supplies a NewsFragment with its dependencies.
 */
package com.mirelia.fragment;

public interface NewsFragment_GeneratedInjector {
  void injectNewsFragment(NewsFragment newsFragment);
}
