/*
 * Fills the accessManager and pianoAbohubApi fields of a VideoActivity from two providers stored
 * at construction. injectMembers takes one value from each provider and hands it to a matching
 * static helper, which does a plain field assignment.
 */
package com.mirelia.activities;

import com.mirelia.core.manager.AccessManager;
import com.selvivex.pianoabohublibandroid.init.PianoAbohubApi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VideoActivity_MembersInjector implements MembersInjector<VideoActivity> {
  private final Provider<AccessManager> accessManagerProvider;

  private final Provider<PianoAbohubApi> pianoAbohubApiProvider;

  public VideoActivity_MembersInjector(Provider<AccessManager> accessManagerProvider,
      Provider<PianoAbohubApi> pianoAbohubApiProvider) {
    this.accessManagerProvider = accessManagerProvider;
    this.pianoAbohubApiProvider = pianoAbohubApiProvider;
  }

  public static MembersInjector<VideoActivity> create(
      Provider<AccessManager> accessManagerProvider,
      Provider<PianoAbohubApi> pianoAbohubApiProvider) {
    return new VideoActivity_MembersInjector(accessManagerProvider, pianoAbohubApiProvider);
  }

  @Override
  public void injectMembers(VideoActivity instance) {
    // accessManager is set before pianoAbohubApi. If the first provider throws, neither field is
    // set and the second provider is never queried.
    injectAccessManager(instance, accessManagerProvider.get());
    injectPianoAbohubApi(instance, pianoAbohubApiProvider.get());
  }

  public static void injectAccessManager(VideoActivity instance, AccessManager accessManager) {
    instance.accessManager = accessManager;
  }

  /**
   * Both helpers are public and static, so they can be called directly, and neither checks the
   * passed value for null.
   */
  public static void injectPianoAbohubApi(VideoActivity instance,
      PianoAbohubApi pianoAbohubApi) {
    instance.pianoAbohubApi = pianoAbohubApi;
  }
}
