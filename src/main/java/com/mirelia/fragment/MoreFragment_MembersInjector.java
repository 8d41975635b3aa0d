/*
 * Injects ten fields of a MoreFragment, from PianoAbohubApi through CueEpaperManager, using
 * providers captured at construction. Nothing is resolved until injectMembers runs. It then calls
 * each provider once, in declaration order, and hands the value to a public static setter that
 * assigns the fragment's field directly. Because the setters are static, other code can set a
 * single field without holding this injector's ten providers.
 */
package com.mirelia.fragment;

import com.mirelia.core.bookmark.BookmarkService;
import com.mirelia.core.local.PrefRepo;
import com.mirelia.core.manager.AccessManager;
import com.mirelia.core.manager.DataLakeManager;
import com.mirelia.core.manager.DidomiManager;
import com.mirelia.core.manager.TrackingManager;
import com.mirelia.core.manager.UserDataManager;
import com.mirelia.core.remote.SafePatronApi;
import com.mirelia.epaper.CueEpaperManager;
import com.selvivex.pianoabohublibandroid.init.PianoAbohubApi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MoreFragment_MembersInjector implements MembersInjector<MoreFragment> {
  private final Provider<PianoAbohubApi> pianoAbohubApiProvider;

  private final Provider<DidomiManager> didomiManagerProvider;

  private final Provider<TrackingManager> trackingManagerProvider;

  private final Provider<PrefRepo> prefRepoProvider;

  private final Provider<DataLakeManager> dataLakeManagerProvider;

  private final Provider<AccessManager> accessManagerProvider;

  private final Provider<UserDataManager> userDataManagerProvider;

  private final Provider<BookmarkService> bookmarkServiceProvider;

  private final Provider<SafePatronApi> patronApiProvider;

  private final Provider<CueEpaperManager> cueEpaperManagerProvider;

  /**
   * Each of the ten parameters has a different Provider type, so passing arguments in the wrong
   * order fails to compile rather than wiring the wrong service.
   */
  public MoreFragment_MembersInjector(Provider<PianoAbohubApi> pianoAbohubApiProvider,
      Provider<DidomiManager> didomiManagerProvider,
      Provider<TrackingManager> trackingManagerProvider, Provider<PrefRepo> prefRepoProvider,
      Provider<DataLakeManager> dataLakeManagerProvider,
      Provider<AccessManager> accessManagerProvider,
      Provider<UserDataManager> userDataManagerProvider,
      Provider<BookmarkService> bookmarkServiceProvider,
      Provider<SafePatronApi> patronApiProvider,
      Provider<CueEpaperManager> cueEpaperManagerProvider) {
    this.pianoAbohubApiProvider = pianoAbohubApiProvider;
    this.didomiManagerProvider = didomiManagerProvider;
    this.trackingManagerProvider = trackingManagerProvider;
    this.prefRepoProvider = prefRepoProvider;
    this.dataLakeManagerProvider = dataLakeManagerProvider;
    this.accessManagerProvider = accessManagerProvider;
    this.userDataManagerProvider = userDataManagerProvider;
    this.bookmarkServiceProvider = bookmarkServiceProvider;
    this.patronApiProvider = patronApiProvider;
    this.cueEpaperManagerProvider = cueEpaperManagerProvider;
  }

  /**
   * Builds the same injector as the constructor, and only stores the providers, so no service is
   * obtained at this point.
   */
  public static MembersInjector<MoreFragment> create(
      Provider<PianoAbohubApi> pianoAbohubApiProvider,
      Provider<DidomiManager> didomiManagerProvider,
      Provider<TrackingManager> trackingManagerProvider, Provider<PrefRepo> prefRepoProvider,
      Provider<DataLakeManager> dataLakeManagerProvider,
      Provider<AccessManager> accessManagerProvider,
      Provider<UserDataManager> userDataManagerProvider,
      Provider<BookmarkService> bookmarkServiceProvider,
      Provider<SafePatronApi> patronApiProvider,
      Provider<CueEpaperManager> cueEpaperManagerProvider) {
    return new MoreFragment_MembersInjector(pianoAbohubApiProvider, didomiManagerProvider, trackingManagerProvider, prefRepoProvider, dataLakeManagerProvider, accessManagerProvider, userDataManagerProvider, bookmarkServiceProvider, patronApiProvider, cueEpaperManagerProvider);
  }

  /**
   * Makes ten get() calls per invocation, and no field depends on another. If the fifth provider
   * (DataLakeManager) throws, the first four fields are already set and the last six keep their
   * previous values.
   */
  @Override
  public void injectMembers(MoreFragment instance) {
    injectPianoAbohubApi(instance, pianoAbohubApiProvider.get());
    injectDidomiManager(instance, didomiManagerProvider.get());
    injectTrackingManager(instance, trackingManagerProvider.get());
    injectPrefRepo(instance, prefRepoProvider.get());
    injectDataLakeManager(instance, dataLakeManagerProvider.get());
    injectAccessManager(instance, accessManagerProvider.get());
    injectUserDataManager(instance, userDataManagerProvider.get());
    injectBookmarkService(instance, bookmarkServiceProvider.get());
    injectPatronApi(instance, patronApiProvider.get());
    injectCueEpaperManager(instance, cueEpaperManagerProvider.get());
  }

  /**
   * Assigns without validation, so passing null sets the field to null.
   */
  public static void injectPianoAbohubApi(MoreFragment instance, PianoAbohubApi pianoAbohubApi) {
    instance.pianoAbohubApi = pianoAbohubApi;
  }

  public static void injectDidomiManager(MoreFragment instance, DidomiManager didomiManager) {
    instance.didomiManager = didomiManager;
  }

  public static void injectTrackingManager(MoreFragment instance,
      TrackingManager trackingManager) {
    instance.trackingManager = trackingManager;
  }

  public static void injectPrefRepo(MoreFragment instance, PrefRepo prefRepo) {
    instance.prefRepo = prefRepo;
  }

  /**
   * Like the other setters here it can be called on its own, for example to swap dataLakeManager
   * for a fake in a test.
   */
  public static void injectDataLakeManager(MoreFragment instance, DataLakeManager dataLakeManager) {
    instance.dataLakeManager = dataLakeManager;
  }

  public static void injectAccessManager(MoreFragment instance, AccessManager accessManager) {
    instance.accessManager = accessManager;
  }

  public static void injectUserDataManager(MoreFragment instance,
      UserDataManager userDataManager) {
    instance.userDataManager = userDataManager;
  }

  public static void injectBookmarkService(MoreFragment instance,
      BookmarkService bookmarkService) {
    instance.bookmarkService = bookmarkService;
  }

  /**
   * Has the same shape as the patronApi setters of other fragment injectors, but its parameter
   * type restricts it to a MoreFragment or one of its subtypes.
   */
  public static void injectPatronApi(MoreFragment instance, SafePatronApi patronApi) {
    instance.patronApi = patronApi;
  }

  /**
   * This is the last step of injectMembers, so cueEpaperManager is left unset if any earlier
   * provider throws.
   */
  public static void injectCueEpaperManager(MoreFragment instance,
      CueEpaperManager cueEpaperManager) {
    instance.cueEpaperManager = cueEpaperManager;
  }
}
