/*
 * Declares one method for injecting dependencies into an ArticleFragment instance.
 */
package com.mirelia.ui.article.fragment;

public interface ArticleFragment_GeneratedInjector {
  void injectArticleFragment(ArticleFragment articleFragment);
}
