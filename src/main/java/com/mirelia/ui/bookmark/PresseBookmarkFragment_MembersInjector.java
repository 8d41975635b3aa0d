/*
 * Fills four fields of a PresseBookmarkFragment from Dagger providers. The constructor, or the
 * static create, stores one provider per dependency. injectMembers then asks each provider for an
 * instance and hands it to a static setter that writes straight into the fragment's field. The
 * fields are set in a fixed order: prefRepo, trackingManager, bookmarkService, pianoAbohubApi. The
 * static setters can also be called on their own to set one field without the providers.
 */
package com.mirelia.ui.bookmark;

import com.mirelia.core.bookmark.BookmarkService;
import com.mirelia.core.local.PrefRepo;
import com.mirelia.core.manager.TrackingManager;
import com.selvivex.pianoabohublibandroid.init.PianoAbohubApi;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PresseBookmarkFragment_MembersInjector implements MembersInjector<PresseBookmarkFragment> {
  // The providers are held rather than resolved here, so building this injector obtains no
  // dependencies; they are fetched only when injectMembers runs.
  private final Provider<PrefRepo> prefRepoProvider;

  private final Provider<TrackingManager> trackingManagerProvider;

  private final Provider<BookmarkService> bookmarkServiceProvider;

  private final Provider<PianoAbohubApi> pianoAbohubApiProvider;

  public PresseBookmarkFragment_MembersInjector(Provider<PrefRepo> prefRepoProvider,
      Provider<TrackingManager> trackingManagerProvider,
      Provider<BookmarkService> bookmarkServiceProvider,
      Provider<PianoAbohubApi> pianoAbohubApiProvider) {
    this.prefRepoProvider = prefRepoProvider;
    this.trackingManagerProvider = trackingManagerProvider;
    this.bookmarkServiceProvider = bookmarkServiceProvider;
    this.pianoAbohubApiProvider = pianoAbohubApiProvider;
  }

  public static MembersInjector<PresseBookmarkFragment> create(
      Provider<PrefRepo> prefRepoProvider, Provider<TrackingManager> trackingManagerProvider,
      Provider<BookmarkService> bookmarkServiceProvider,
      Provider<PianoAbohubApi> pianoAbohubApiProvider) {
    return new PresseBookmarkFragment_MembersInjector(prefRepoProvider, trackingManagerProvider, bookmarkServiceProvider, pianoAbohubApiProvider);
  }

  @Override
  public void injectMembers(PresseBookmarkFragment instance) {
    // Each get() runs at injection time, so every fragment injected gets whatever the provider's
    // scope yields then. If one provider throws, the fields after it stay unset.
    injectPrefRepo(instance, prefRepoProvider.get());
    injectTrackingManager(instance, trackingManagerProvider.get());
    injectBookmarkService(instance, bookmarkServiceProvider.get());
    injectPianoAbohubApi(instance, pianoAbohubApiProvider.get());
  }

  // Assigns the field directly with no null check, so prefRepo on the fragment must stay
  // non-private and visible in this package.
  public static void injectPrefRepo(PresseBookmarkFragment instance, PrefRepo prefRepo) {
    instance.prefRepo = prefRepo;
  }

  public static void injectTrackingManager(PresseBookmarkFragment instance,
      TrackingManager trackingManager) {
    instance.trackingManager = trackingManager;
  }

  public static void injectBookmarkService(PresseBookmarkFragment instance,
      BookmarkService bookmarkService) {
    instance.bookmarkService = bookmarkService;
  }

  public static void injectPianoAbohubApi(PresseBookmarkFragment instance,
      PianoAbohubApi pianoAbohubApi) {
    instance.pianoAbohubApi = pianoAbohubApi;
  }
}
