/*
 * Hooks NewsFragment into Hilt: inject overrides an inherited hook and, on its first call, takes
 * the component from this object and hands the fragment to NewsFragment's injector.
 */
package com.mirelia.fragment;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base of NewsFragment (written by hand in the shape of Hilt's generated code: no annotation processor runs in this build).
 */
public abstract class Hilt_NewsFragment extends TabFragment {
  private boolean injected = false;

  Hilt_NewsFragment() {
    super();
  }

  @Override
  protected void inject() {
    if (!injected) {
      // The flag is set before the injector runs, so every later call returns without injecting.
      injected = true;
      ((NewsFragment_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectNewsFragment(UnsafeCasts.<NewsFragment>unsafeCast(this));
    }
  }
}
