/*
 * Declares the method used to inject the fields of a MoreFragment.
 */
package com.mirelia.fragment;

public interface MoreFragment_GeneratedInjector {
  void injectMoreFragment(MoreFragment moreFragment);
}
