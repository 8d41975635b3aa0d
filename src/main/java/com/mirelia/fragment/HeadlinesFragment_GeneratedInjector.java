/*
 * Declares the one method that injects dependencies into a HeadlinesFragment.
 */
package com.mirelia.fragment;

public interface HeadlinesFragment_GeneratedInjector {
  void injectHeadlinesFragment(HeadlinesFragment headlinesFragment);
}
