/*
 * Fills the msc field, of type MusicServiceConnection, on an already-created
 * PodcastBottomSheetPlayer. injectMembers resolves the provider on each call and passes the result
 * to the static setter.
 */
package com.mirelia.ui.podcast;

import com.mirelia.util.MusicServiceConnection;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PodcastBottomSheetPlayer_MembersInjector implements MembersInjector<PodcastBottomSheetPlayer> {
  private final Provider<MusicServiceConnection> mscProvider;

  public PodcastBottomSheetPlayer_MembersInjector(
      Provider<MusicServiceConnection> mscProvider) {
    this.mscProvider = mscProvider;
  }

  public static MembersInjector<PodcastBottomSheetPlayer> create(
      Provider<MusicServiceConnection> mscProvider) {
    return new PodcastBottomSheetPlayer_MembersInjector(mscProvider);
  }

  @Override
  public void injectMembers(PodcastBottomSheetPlayer instance) {
    injectMsc(instance, mscProvider.get());
  }

  public static void injectMsc(PodcastBottomSheetPlayer instance, MusicServiceConnection msc) {
    // This is a direct field write, so msc cannot be private, and repeated injection replaces the
    // earlier value.
    instance.msc = msc;
  }
}
