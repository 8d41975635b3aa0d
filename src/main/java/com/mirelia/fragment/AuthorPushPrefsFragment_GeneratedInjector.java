/*
 * Declares the one hook that fills an AuthorPushPrefsFragment's injected fields.
 */
package com.mirelia.fragment;

public interface AuthorPushPrefsFragment_GeneratedInjector {
  void injectAuthorPushPrefsFragment(AuthorPushPrefsFragment authorPushPrefsFragment);
}
