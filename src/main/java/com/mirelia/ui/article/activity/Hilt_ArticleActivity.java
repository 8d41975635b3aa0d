/*
 * Base for ArticleActivity that injects the activity's fields once its context becomes available.
 * The constructor registers a listener for that moment. inject then reaches the activity's
 * component through GeneratedComponentManagerHolder, casts it to the ArticleActivity injector, and
 * runs that injector on this activity.
 */
package com.mirelia.ui.article.activity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.mirelia.activities.BaseActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_ArticleActivity extends BaseActivity {
  private boolean injected = false;

  Hilt_ArticleActivity() {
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
    // The flag makes every call after the first do nothing, whether it comes from the listener or
    // from a direct call.
    if (!injected) {
      injected = true;
      ((ArticleActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectArticleActivity((ArticleActivity) UnsafeCasts.unsafeCast(this));
    }
  }
}
