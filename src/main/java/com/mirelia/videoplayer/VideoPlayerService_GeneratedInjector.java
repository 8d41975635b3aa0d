/*
 * Declares one method through which a VideoPlayerService receives its injected dependencies.
 */
package com.mirelia.videoplayer;

public interface VideoPlayerService_GeneratedInjector {
  void injectVideoPlayerService(VideoPlayerService videoPlayerService);
}
