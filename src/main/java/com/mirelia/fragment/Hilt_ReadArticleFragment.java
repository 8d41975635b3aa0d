/*
 * Hooks ReadArticleFragment into Hilt through the inherited inject hook: the first call casts this
 * to a component holder, takes its component and passes the fragment to ReadArticleFragment's
 * injector.
 */
package com.mirelia.fragment;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base of ReadArticleFragment (written by hand in the shape of Hilt's generated code: no annotation processor runs in this build).
 */
public abstract class Hilt_ReadArticleFragment extends BaseFragment {
  private boolean injected = false;

  Hilt_ReadArticleFragment() {
    super();
  }

  @Override
  protected void inject() {
    if (!injected) {
      // Set before injecting, so a repeated call never injects twice.
      injected = true;
      ((ReadArticleFragment_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectReadArticleFragment(UnsafeCasts.<ReadArticleFragment>unsafeCast(this));
    }
  }
}
