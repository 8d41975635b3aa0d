/*
 * Declares the one method that injects dependencies into a given PodcastBottomSheetPlayer.
 */
package com.mirelia.ui.podcast;

public interface PodcastBottomSheetPlayer_GeneratedInjector {
  void injectPodcastBottomSheetPlayer(PodcastBottomSheetPlayer podcastBottomSheetPlayer);
}
