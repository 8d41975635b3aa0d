/*
 * Wires five collaborators into a SearchResultFragment, including the MusicServiceConnection
 * stored in its msc field. The constructor or create captures the providers, and they are only
 * resolved in injectMembers. That method passes each value to a public static setter that assigns
 * the field directly. Other code can call a single setter, such as injectMsc, to replace one field
 * without rerunning the whole pass.
 */
package com.mirelia.fragment;

import com.mirelia.core.local.PrefRepo;
import com.mirelia.core.manager.TrackingManager;
import com.mirelia.core.remote.SafePatronApi;
import com.mirelia.core.util.CoreBaseUtils;
import com.mirelia.util.MusicServiceConnection;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchResultFragment_MembersInjector implements MembersInjector<SearchResultFragment> {
  private final Provider<TrackingManager> trackingManagerProvider;

  private final Provider<SafePatronApi> patronApiProvider;

  private final Provider<PrefRepo> prefRepoProvider;

  private final Provider<CoreBaseUtils> coreBaseUtilsProvider;

  /**
   * This is the only provider whose field name differs from its type name, and it feeds the
   * fragment's msc field.
   */
  private final Provider<MusicServiceConnection> mscProvider;

  public SearchResultFragment_MembersInjector(Provider<TrackingManager> trackingManagerProvider,
      Provider<SafePatronApi> patronApiProvider, Provider<PrefRepo> prefRepoProvider,
      Provider<CoreBaseUtils> coreBaseUtilsProvider,
      Provider<MusicServiceConnection> mscProvider) {
    this.trackingManagerProvider = trackingManagerProvider;
    this.patronApiProvider = patronApiProvider;
    this.prefRepoProvider = prefRepoProvider;
    this.coreBaseUtilsProvider = coreBaseUtilsProvider;
    this.mscProvider = mscProvider;
  }

  public static MembersInjector<SearchResultFragment> create(
      Provider<TrackingManager> trackingManagerProvider,
      Provider<SafePatronApi> patronApiProvider, Provider<PrefRepo> prefRepoProvider,
      Provider<CoreBaseUtils> coreBaseUtilsProvider,
      Provider<MusicServiceConnection> mscProvider) {
    return new SearchResultFragment_MembersInjector(trackingManagerProvider, patronApiProvider, prefRepoProvider, coreBaseUtilsProvider, mscProvider);
  }

  /**
   * msc is assigned last. If any earlier provider throws, the fragment has no
   * MusicServiceConnection, and only the fields before the failing provider are set.
   */
  @Override
  public void injectMembers(SearchResultFragment instance) {
    injectTrackingManager(instance, trackingManagerProvider.get());
    injectPatronApi(instance, patronApiProvider.get());
    injectPrefRepo(instance, prefRepoProvider.get());
    injectCoreBaseUtils(instance, coreBaseUtilsProvider.get());
    injectMsc(instance, mscProvider.get());
  }

  public static void injectTrackingManager(SearchResultFragment instance,
      TrackingManager trackingManager) {
    instance.trackingManager = trackingManager;
  }

  public static void injectPatronApi(SearchResultFragment instance, SafePatronApi patronApi) {
    instance.patronApi = patronApi;
  }

  public static void injectPrefRepo(SearchResultFragment instance, PrefRepo prefRepo) {
    instance.prefRepo = prefRepo;
  }

  public static void injectCoreBaseUtils(SearchResultFragment instance,
      CoreBaseUtils coreBaseUtils) {
    instance.coreBaseUtils = coreBaseUtils;
  }

  /**
   * Writes msc with no checks, so calling it after injectMembers overrides the value that pass
   * stored.
   */
  public static void injectMsc(SearchResultFragment instance, MusicServiceConnection msc) {
    instance.msc = msc;
  }
}
