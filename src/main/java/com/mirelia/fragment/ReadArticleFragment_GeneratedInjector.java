/*
 * Single hook for injecting dependencies into a ReadArticleFragment.
 */
package com.mirelia.fragment;

public interface ReadArticleFragment_GeneratedInjector {
  void injectReadArticleFragment(ReadArticleFragment readArticleFragment);
}
