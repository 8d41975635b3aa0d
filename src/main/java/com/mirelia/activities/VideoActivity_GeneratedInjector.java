/*
 * Declares the single hook that fills the injected fields of a VideoActivity.
 */
package com.mirelia.activities;

public interface VideoActivity_GeneratedInjector {
  void injectVideoActivity(VideoActivity videoActivity);
}
