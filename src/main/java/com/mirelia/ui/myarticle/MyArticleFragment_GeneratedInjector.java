/*
 * Declares the hook a Dagger component uses to fill a MyArticleFragment's fields.
 */
package com.mirelia.ui.myarticle;

public interface MyArticleFragment_GeneratedInjector {
  void injectMyArticleFragment(MyArticleFragment unused);
}
