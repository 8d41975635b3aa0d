/*
 * Declares the single hook that fills the injected fields of a SearchResultActivity.
 */
package com.mirelia.activities;

public interface SearchResultActivity_GeneratedInjector {
  void injectSearchResultActivity(SearchResultActivity searchResultActivity);
}
