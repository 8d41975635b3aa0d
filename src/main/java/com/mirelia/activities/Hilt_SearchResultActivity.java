/*
 * Injects a SearchResultActivity's dependencies exactly once, as soon as the activity's context
 * becomes available. It does this by registering a listener in the constructor that calls inject.
 */
package com.mirelia.activities;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_SearchResultActivity extends BaseActivity {
  private boolean injected = false;

  Hilt_SearchResultActivity() {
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
    // The flag turns later calls into no-ops. The casts throw ClassCastException unless this is a
    // SearchResultActivity whose component implements SearchResultActivity_GeneratedInjector.
    if (!injected) {
      injected = true;
      ((SearchResultActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectSearchResultActivity(UnsafeCasts.<SearchResultActivity>unsafeCast(this));
    }
  }
}
