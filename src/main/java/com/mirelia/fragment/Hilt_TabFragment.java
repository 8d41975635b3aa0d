/*
 * Hooks TabFragment into Hilt: the first inject call casts this to a component holder, which this
 * class does not itself declare, and passes the fragment to TabFragment's injector.
 */
package com.mirelia.fragment;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base of TabFragment (written by hand in the shape of Hilt's generated code: no annotation processor runs in this build).
 */
public abstract class Hilt_TabFragment extends BaseFragment {
  private boolean injected = false;

  Hilt_TabFragment() {
    super();
  }

  @Override
  protected void inject() {
    if (!injected) {
      // Set first, so later calls return without injecting.
      injected = true;
      ((TabFragment_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectTabFragment(UnsafeCasts.<TabFragment>unsafeCast(this));
    }
  }
}
