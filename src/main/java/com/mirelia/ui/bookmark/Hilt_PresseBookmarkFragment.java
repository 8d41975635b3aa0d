/*
 * Hooks PresseBookmarkFragment into Hilt: the first inject call casts this to a component holder,
 * which this class does not declare itself, and passes the fragment to PresseBookmarkFragment's
 * injector.
 */
package com.mirelia.ui.bookmark;

import com.mirelia.fragment.BaseFragment;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base of PresseBookmarkFragment (written by hand in the shape of Hilt's generated code: no annotation processor runs in this build).
 */
public abstract class Hilt_PresseBookmarkFragment extends BaseFragment {
  private boolean injected = false;

  Hilt_PresseBookmarkFragment() {
    super();
  }

  @Override
  protected void inject() {
    if (!injected) {
      // Set before injecting, so any later call returns at once.
      injected = true;
      ((PresseBookmarkFragment_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectPresseBookmarkFragment(UnsafeCasts.<PresseBookmarkFragment>unsafeCast(this));
    }
  }
}
