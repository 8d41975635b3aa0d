/*
 * Builds PresseBookmarkViewModel instances for Dagger from three providers. get resolves a
 * BookmarkService, a PrefRepo and a PianoAbohubApi in that order. It passes them to newInstance,
 * which calls the view model constructor with the same argument order. The static create only
 * wraps the providers and resolves nothing itself.
 */
package com.mirelia.ui.bookmark;

import com.mirelia.core.bookmark.BookmarkService;
import com.mirelia.core.local.PrefRepo;
import com.selvivex.pianoabohublibandroid.init.PianoAbohubApi;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PresseBookmarkViewModel_Factory implements Factory<PresseBookmarkViewModel> {
  private final Provider<BookmarkService> bookmarkServiceProvider;

  private final Provider<PrefRepo> prefRepoProvider;

  private final Provider<PianoAbohubApi> pianoAbohubApiProvider;

  public PresseBookmarkViewModel_Factory(Provider<BookmarkService> bookmarkServiceProvider,
      Provider<PrefRepo> prefRepoProvider, Provider<PianoAbohubApi> pianoAbohubApiProvider) {
    this.bookmarkServiceProvider = bookmarkServiceProvider;
    this.prefRepoProvider = prefRepoProvider;
    this.pianoAbohubApiProvider = pianoAbohubApiProvider;
  }

  @Override
  public PresseBookmarkViewModel get() {
    // Resolves dependencies on every call, and nothing is cached here, so each get returns a new
    // view model. A provider that throws stops construction.
    return newInstance(bookmarkServiceProvider.get(), prefRepoProvider.get(), pianoAbohubApiProvider.get());
  }

  public static PresseBookmarkViewModel_Factory create(
      Provider<BookmarkService> bookmarkServiceProvider, Provider<PrefRepo> prefRepoProvider,
      Provider<PianoAbohubApi> pianoAbohubApiProvider) {
    return new PresseBookmarkViewModel_Factory(bookmarkServiceProvider, prefRepoProvider, pianoAbohubApiProvider);
  }

  // Usable when the three dependencies are already at hand. The argument order must keep matching
  // the view model constructor.
  public static PresseBookmarkViewModel newInstance(BookmarkService bookmarkService,
      PrefRepo prefRepo, PianoAbohubApi pianoAbohubApi) {
    return new PresseBookmarkViewModel(bookmarkService, prefRepo, pianoAbohubApi);
  }
}
