/*
 * Replaces the inherited protected inject(), so the superclass chain's call injects through
 * HeadlinesFragment's injector; as a Dagger members injector, it also fills inherited members. The
 * cast of this to GeneratedComponentManagerHolder requires that chain to implement the interface
 * and otherwise throws ClassCastException.
 */
package com.mirelia.fragment;

import com.mirelia.ui.ressort.RessortFragment;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base of HeadlinesFragment (written by hand in the shape of Hilt's generated code: no annotation processor runs in this build).
 */
public abstract class Hilt_HeadlinesFragment extends RessortFragment {
  private boolean injected = false;

  Hilt_HeadlinesFragment() {
    super();
  }

  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((HeadlinesFragment_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectHeadlinesFragment(UnsafeCasts.<HeadlinesFragment>unsafeCast(this));
    }
  }
}
