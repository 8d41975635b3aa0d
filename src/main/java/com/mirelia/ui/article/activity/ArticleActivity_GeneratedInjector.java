/*
 * Declares the method a Hilt component exposes to inject an ArticleActivity.
 */
package com.mirelia.ui.article.activity;

public interface ArticleActivity_GeneratedInjector {
  void injectArticleActivity(ArticleActivity articleActivity);
}
