/*
 * Builds MyArticleViewModel instances for Dagger from three providers. get resolves a
 * BookmarkService, a PrefRepo and a ContentStorage in that order and hands them to newInstance.
 * newInstance calls the view model constructor with the same order. create just wraps the
 * providers.
 */
package com.mirelia.ui.myarticle;

import com.mirelia.core.bookmark.BookmarkService;
import com.mirelia.core.local.PrefRepo;
import com.mirelia.core.local.content.ContentStorage;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MyArticleViewModel_Factory implements Factory<MyArticleViewModel> {
  private final Provider<BookmarkService> bookmarkServiceProvider;

  private final Provider<PrefRepo> prefRepoProvider;

  private final Provider<ContentStorage> contentStorageProvider;

  public MyArticleViewModel_Factory(Provider<BookmarkService> bookmarkServiceProvider,
      Provider<PrefRepo> prefRepoProvider, Provider<ContentStorage> contentStorageProvider) {
    this.bookmarkServiceProvider = bookmarkServiceProvider;
    this.prefRepoProvider = prefRepoProvider;
    this.contentStorageProvider = contentStorageProvider;
  }

  @Override
  public MyArticleViewModel get() {
    // Nothing is cached here, so every get resolves the dependencies again and returns a new view
    // model. A throwing provider stops construction.
    return newInstance(bookmarkServiceProvider.get(), prefRepoProvider.get(), contentStorageProvider.get());
  }

  public static MyArticleViewModel_Factory create(Provider<BookmarkService> bookmarkServiceProvider,
      Provider<PrefRepo> prefRepoProvider, Provider<ContentStorage> contentStorageProvider) {
    return new MyArticleViewModel_Factory(bookmarkServiceProvider, prefRepoProvider, contentStorageProvider);
  }

  // For callers that already hold the three dependencies. The parameter order must track the
  // MyArticleViewModel constructor.
  public static MyArticleViewModel newInstance(BookmarkService bookmarkService, PrefRepo prefRepo,
      ContentStorage contentStorage) {
    return new MyArticleViewModel(bookmarkService, prefRepo, contentStorage);
  }
}
