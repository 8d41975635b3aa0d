/*
 * Replaces Hilt_BaseFragment's inject(), so the onAttach calls inherited from Hilt_BaseFragment
 * run HotFragment's injector, which also fills the fields BaseFragment declares. This class keeps
 * its own injected flag, separate from the base's, which stays false.
 */
package com.mirelia.fragment;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base of HotFragment (written by hand in the shape of Hilt's generated code: no annotation processor runs in this build).
 */
public abstract class Hilt_HotFragment extends BaseFragment {
  private boolean injected = false;

  Hilt_HotFragment() {
    super();
  }

  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((HotFragment_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectHotFragment(UnsafeCasts.<HotFragment>unsafeCast(this));
    }
  }
}
