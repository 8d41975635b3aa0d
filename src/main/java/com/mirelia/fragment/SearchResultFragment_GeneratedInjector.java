/*
 * Declares one method that injects the dependencies of a SearchResultFragment.
 */
package com.mirelia.fragment;

public interface SearchResultFragment_GeneratedInjector {
  void injectSearchResultFragment(SearchResultFragment searchResultFragment);
}
