/*
 * Sets the playerManager field of a VideoPlayerFullscreenActivity under Dagger's MembersInjector
 * contract. The instance keeps a VideoManager provider. injectMembers takes one value from it and
 * passes it to the static setter, which can also be called directly with a ready value.
 */
package com.mirelia.videoplayer;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VideoPlayerFullscreenActivity_MembersInjector implements MembersInjector<VideoPlayerFullscreenActivity> {
  private final Provider<VideoManager> playerManagerProvider;

  public VideoPlayerFullscreenActivity_MembersInjector(
      Provider<VideoManager> playerManagerProvider) {
    this.playerManagerProvider = playerManagerProvider;
  }

  public static MembersInjector<VideoPlayerFullscreenActivity> create(
      Provider<VideoManager> playerManagerProvider) {
    return new VideoPlayerFullscreenActivity_MembersInjector(playerManagerProvider);
  }

  @Override
  public void injectMembers(VideoPlayerFullscreenActivity instance) {
    injectPlayerManager(instance, playerManagerProvider.get());
  }

  public static void injectPlayerManager(VideoPlayerFullscreenActivity instance,
      VideoManager playerManager) {
    // The field is written directly, so playerManager must be visible to this package and cannot
    // be private.
    instance.playerManager = playerManager;
  }
}
