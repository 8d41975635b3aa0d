/*
 * Fills two fields of a VideoPlayerService, playerManager and musicServiceConnection, under
 * Dagger's MembersInjector contract. Both providers are fixed at construction. injectMembers takes
 * one value from each, in that order, and hands each value to a static setter that can also be
 * called on its own with a ready value. The setters assign the fields directly, so both fields
 * must be reachable from this package.
 */
package com.mirelia.videoplayer;

import com.mirelia.util.MusicServiceConnection;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VideoPlayerService_MembersInjector implements MembersInjector<VideoPlayerService> {
  private final Provider<VideoManager> playerManagerProvider;

  private final Provider<MusicServiceConnection> musicServiceConnectionProvider;

  public VideoPlayerService_MembersInjector(Provider<VideoManager> playerManagerProvider,
      Provider<MusicServiceConnection> musicServiceConnectionProvider) {
    this.playerManagerProvider = playerManagerProvider;
    this.musicServiceConnectionProvider = musicServiceConnectionProvider;
  }

  public static MembersInjector<VideoPlayerService> create(
      Provider<VideoManager> playerManagerProvider,
      Provider<MusicServiceConnection> musicServiceConnectionProvider) {
    return new VideoPlayerService_MembersInjector(playerManagerProvider, musicServiceConnectionProvider);
  }

  @Override
  public void injectMembers(VideoPlayerService instance) {
    // The VideoManager is obtained and assigned before the MusicServiceConnection provider is
    // asked for a value.
    injectPlayerManager(instance, playerManagerProvider.get());
    injectMusicServiceConnection(instance, musicServiceConnectionProvider.get());
  }

  public static void injectPlayerManager(VideoPlayerService instance, VideoManager playerManager) {
    instance.playerManager = playerManager;
  }

  public static void injectMusicServiceConnection(VideoPlayerService instance,
      MusicServiceConnection musicServiceConnection) {
    instance.musicServiceConnection = musicServiceConnection;
  }
}
