/*
 * Injects FontSizeActivity's own members, using the component manager that BaseActivity creates
 * and exposes through the holder interface. Both this constructor and BaseActivity's add a context
 * listener that calls inject(), and this override replaces BaseActivity's, so both callbacks end
 * up here.
 */
package com.mirelia.activities;

import android.content.Context;
import androidx.activity.contextaware.OnContextAvailableListener;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base of FontSizeActivity (written by hand in the shape of Hilt's generated code: no annotation processor runs in this build).
 */
public abstract class Hilt_FontSizeActivity extends BaseActivity {
  private boolean injected = false;

  Hilt_FontSizeActivity() {
    super();
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  @Override
  protected void inject() {
    if (!injected) {
      // This class has its own private flag, so the second of the two listener calls finds it set
      // and does nothing.
      injected = true;
      ((FontSizeActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectFontSizeActivity(UnsafeCasts.<FontSizeActivity>unsafeCast(this));
    }
  }
}
