/*
 * Fills four fields of a MyArticleFragment from Dagger providers. The constructor or create keeps
 * one provider per dependency. injectMembers then fetches an instance from each provider and
 * passes it to a static setter that assigns the fragment's field. The fields are set in the order
 * prefRepo, trackingManager, bookmarkService, pianoAbohubApi. The static setters also work alone
 * to set a single field.
 */
package com.mirelia.ui.myarticle;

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
public final class MyArticleFragment_MembersInjector implements MembersInjector<MyArticleFragment> {
  // The providers are only stored, so creating this injector fetches no dependency; each one is
  // resolved when injectMembers runs.
  private final Provider<PrefRepo> prefRepoProvider;

  private final Provider<TrackingManager> trackingManagerProvider;

  private final Provider<BookmarkService> bookmarkServiceProvider;

  private final Provider<PianoAbohubApi> pianoAbohubApiProvider;

  public MyArticleFragment_MembersInjector(Provider<PrefRepo> prefRepoProvider,
      Provider<TrackingManager> trackingManagerProvider,
      Provider<BookmarkService> bookmarkServiceProvider,
      Provider<PianoAbohubApi> pianoAbohubApiProvider) {
    this.prefRepoProvider = prefRepoProvider;
    this.trackingManagerProvider = trackingManagerProvider;
    this.bookmarkServiceProvider = bookmarkServiceProvider;
    this.pianoAbohubApiProvider = pianoAbohubApiProvider;
  }

  public static MembersInjector<MyArticleFragment> create(Provider<PrefRepo> prefRepoProvider,
      Provider<TrackingManager> trackingManagerProvider,
      Provider<BookmarkService> bookmarkServiceProvider,
      Provider<PianoAbohubApi> pianoAbohubApiProvider) {
    return new MyArticleFragment_MembersInjector(prefRepoProvider, trackingManagerProvider, bookmarkServiceProvider, pianoAbohubApiProvider);
  }

  @Override
  public void injectMembers(MyArticleFragment instance) {
    // Each get() runs per injection, so two fragments may share or not share an instance depending
    // on the provider's scope. If one get throws, the fields after it stay unset.
    injectPrefRepo(instance, prefRepoProvider.get());
    injectTrackingManager(instance, trackingManagerProvider.get());
    injectBookmarkService(instance, bookmarkServiceProvider.get());
    injectPianoAbohubApi(instance, pianoAbohubApiProvider.get());
  }

  // Writes the field directly without a null check, so prefRepo on the fragment must remain
  // non-private and visible in this package.
  public static void injectPrefRepo(MyArticleFragment instance, PrefRepo prefRepo) {
    instance.prefRepo = prefRepo;
  }

  public static void injectTrackingManager(MyArticleFragment instance,
      TrackingManager trackingManager) {
    instance.trackingManager = trackingManager;
  }

  public static void injectBookmarkService(MyArticleFragment instance,
      BookmarkService bookmarkService) {
    instance.bookmarkService = bookmarkService;
  }

  public static void injectPianoAbohubApi(MyArticleFragment instance,
      PianoAbohubApi pianoAbohubApi) {
    instance.pianoAbohubApi = pianoAbohubApi;
  }
}
