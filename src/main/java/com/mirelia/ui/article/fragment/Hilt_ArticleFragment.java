/*
 * Hooks ArticleFragment into Hilt through the inherited inject hook: the first call casts this to
 * a component holder, takes its component and hands the fragment to ArticleFragment's injector.
 */
package com.mirelia.ui.article.fragment;

import com.mirelia.fragment.BaseFragment;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base of ArticleFragment (written by hand in the shape of Hilt's generated code: no annotation processor runs in this build).
 */
public abstract class Hilt_ArticleFragment extends BaseFragment {
  private boolean injected = false;

  Hilt_ArticleFragment() {
    super();
  }

  @Override
  protected void inject() {
    if (!injected) {
      // Set before injecting, so repeated calls never inject twice.
      injected = true;
      ((ArticleFragment_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectArticleFragment(UnsafeCasts.<ArticleFragment>unsafeCast(this));
    }
  }
}
