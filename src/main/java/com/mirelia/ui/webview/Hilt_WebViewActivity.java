/*
 * Arranges for a WebViewActivity to be injected as soon as a context is available. The constructor
 * registers a listener, and that listener calls inject(). inject() casts this activity to a
 * component holder, casts its component to WebViewActivity_GeneratedInjector and passes the
 * activity in. The injected flag turns every later inject() call into a no-op.
 */
package com.mirelia.ui.webview;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.mirelia.activities.BaseActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_WebViewActivity extends BaseActivity {
  private boolean injected = false;

  Hilt_WebViewActivity() {
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    this.addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        Hilt_WebViewActivity.this.inject();
      }
    });
  }

  @Override
  protected void inject() {
    // The flag is set before injection starts, so repeated calls inject only once. If the
    // injection throws, the flag stays true and no later call retries it.
    if (!injected) {
      injected = true;
      ((WebViewActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectWebViewActivity(UnsafeCasts.<WebViewActivity>unsafeCast(this));
    }
  }
}
