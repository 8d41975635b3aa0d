/*
 * Adds LicenseActivity's member injection on top of BaseActivity and takes its component from the
 * manager BaseActivity exposes. Because inject() is overridden, both BaseActivity's context
 * listener and the one added here call this method when the context becomes available.
 */
package com.mirelia.activities;

import android.content.Context;
import androidx.activity.contextaware.OnContextAvailableListener;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base of LicenseActivity (written by hand in the shape of Hilt's generated code: no annotation processor runs in this build).
 */
public abstract class Hilt_LicenseActivity extends BaseActivity {
  private boolean injected = false;

  Hilt_LicenseActivity() {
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
      // Uses a flag that belongs only to this class: the first listener call injects and the
      // second finds the flag set.
      injected = true;
      ((LicenseActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectLicenseActivity(UnsafeCasts.<LicenseActivity>unsafeCast(this));
    }
  }
}
