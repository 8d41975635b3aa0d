/*
 * Fills three fields of a SearchResultActivity. Two are set through static helpers of
 * BaseActivity_MembersInjector and trackingManager through this class's own helper. The three
 * providers are stored at construction, and each injectMembers call takes one value from each of
 * them.
 */
package com.mirelia.activities;

import com.mirelia.core.manager.TrackingManager;
import com.mirelia.core.util.CoreBaseUtils;
import com.selvivex.pianoabohublibandroid.init.PianoAbohubApi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchResultActivity_MembersInjector implements MembersInjector<SearchResultActivity> {
  private final Provider<PianoAbohubApi> pianoAbohubApiProvider;

  private final Provider<CoreBaseUtils> coreBaseUtilsProvider;

  private final Provider<TrackingManager> trackingManagerProvider;

  public SearchResultActivity_MembersInjector(Provider<PianoAbohubApi> pianoAbohubApiProvider,
      Provider<CoreBaseUtils> coreBaseUtilsProvider,
      Provider<TrackingManager> trackingManagerProvider) {
    this.pianoAbohubApiProvider = pianoAbohubApiProvider;
    this.coreBaseUtilsProvider = coreBaseUtilsProvider;
    this.trackingManagerProvider = trackingManagerProvider;
  }

  public static MembersInjector<SearchResultActivity> create(
      Provider<PianoAbohubApi> pianoAbohubApiProvider,
      Provider<CoreBaseUtils> coreBaseUtilsProvider,
      Provider<TrackingManager> trackingManagerProvider) {
    return new SearchResultActivity_MembersInjector(pianoAbohubApiProvider, coreBaseUtilsProvider, trackingManagerProvider);
  }

  @Override
  public void injectMembers(SearchResultActivity instance) {
    // The two fields set by the BaseActivity helpers are filled first and trackingManager last. If
    // a provider throws, injection stops and the later fields stay unset.
    BaseActivity_MembersInjector.injectPianoAbohubApi(instance, pianoAbohubApiProvider.get());
    BaseActivity_MembersInjector.injectCoreBaseUtils(instance, coreBaseUtilsProvider.get());
    injectTrackingManager(instance, trackingManagerProvider.get());
  }

  /**
   * The field is assigned directly, so trackingManager cannot be private.
   */
  public static void injectTrackingManager(SearchResultActivity instance,
      TrackingManager trackingManager) {
    instance.trackingManager = trackingManager;
  }
}
