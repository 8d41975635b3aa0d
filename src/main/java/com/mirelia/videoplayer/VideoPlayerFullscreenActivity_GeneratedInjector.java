/*
 * Declares one method through which a VideoPlayerFullscreenActivity receives its injected
 * dependencies.
 */
package com.mirelia.videoplayer;

public interface VideoPlayerFullscreenActivity_GeneratedInjector {
  void injectVideoPlayerFullscreenActivity(VideoPlayerFullscreenActivity videoPlayerFullscreenActivity);
}
