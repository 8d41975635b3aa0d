/*
 * Injects NewsTickerFragment's fields by overriding BaseFragment's inject hook; the injected flag
 * limits this to one run per instance, even if the hook fires again.
 */
package com.mirelia.ui.newsticker;

import com.mirelia.fragment.BaseFragment;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base of NewsTickerFragment (written by hand in the shape of Hilt's generated code: no annotation processor runs in this build).
 */
public abstract class Hilt_NewsTickerFragment extends BaseFragment {
  private boolean injected = false;

  Hilt_NewsTickerFragment() {
    super();
  }

  @Override
  protected void inject() {
    // The cast of this to GeneratedComponentManagerHolder only succeeds if the runtime object
    // implements that interface.
    if (!injected) {
      injected = true;
      ((NewsTickerFragment_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectNewsTickerFragment(UnsafeCasts.<NewsTickerFragment>unsafeCast(this));
    }
  }
}
