/*
 * Declares the method through which a Dagger component injects a TabFragment.
 */
package com.mirelia.fragment;

public interface TabFragment_GeneratedInjector {
  void injectTabFragment(TabFragment tabFragment);
}
