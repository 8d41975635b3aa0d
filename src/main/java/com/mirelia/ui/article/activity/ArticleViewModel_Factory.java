/*
 * Creates ArticleViewModel instances for Dagger from eleven providers, including one for the
 * SavedStateHandle. create and the public constructor only store the providers; no dependency is
 * fetched until get runs. get calls each provider once, in the exact order of the constructor
 * parameters, and passes the results to newInstance, which is the only place that calls the
 * constructor. Each get therefore builds a new view model from whatever instances the providers
 * return at that moment.
 */
package com.mirelia.ui.article.activity;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import com.mirelia.core.bookmark.BookmarkService;
import com.mirelia.core.local.PrefRepo;
import com.mirelia.core.local.content.BookmarkStorage;
import com.mirelia.core.manager.ArticleTimer;
import com.mirelia.core.manager.DataLakeManager;
import com.mirelia.core.manager.GiftManager;
import com.mirelia.core.manager.TrackingManager;
import com.mirelia.core.remote.SafePatronApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ArticleViewModel_Factory implements Factory<ArticleViewModel> {
  /**
   * Holding providers rather than values defers every lookup until get, so building this factory
   * constructs none of the eleven dependencies.
   */
  private final Provider<Context> ctxProvider;

  private final Provider<TrackingManager> trackingManagerProvider;

  private final Provider<PrefRepo> prefRepoProvider;

  private final Provider<ArticleTimer> articleTimerProvider;

  private final Provider<ArticleReadTimer> articleReadTimerProvider;

  private final Provider<DataLakeManager> dataLakeManagerProvider;

  private final Provider<SafePatronApi> patronApiProvider;

  private final Provider<BookmarkService> bookmarkServiceProvider;

  private final Provider<GiftManager> giftManagerProvider;

  private final Provider<BookmarkStorage> bookmarkStorageProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public ArticleViewModel_Factory(Provider<Context> ctxProvider,
      Provider<TrackingManager> trackingManagerProvider, Provider<PrefRepo> prefRepoProvider,
      Provider<ArticleTimer> articleTimerProvider,
      Provider<ArticleReadTimer> articleReadTimerProvider,
      Provider<DataLakeManager> dataLakeManagerProvider, Provider<SafePatronApi> patronApiProvider,
      Provider<BookmarkService> bookmarkServiceProvider, Provider<GiftManager> giftManagerProvider,
      Provider<BookmarkStorage> bookmarkStorageProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.ctxProvider = ctxProvider;
    this.trackingManagerProvider = trackingManagerProvider;
    this.prefRepoProvider = prefRepoProvider;
    this.articleTimerProvider = articleTimerProvider;
    this.articleReadTimerProvider = articleReadTimerProvider;
    this.dataLakeManagerProvider = dataLakeManagerProvider;
    this.patronApiProvider = patronApiProvider;
    this.bookmarkServiceProvider = bookmarkServiceProvider;
    this.giftManagerProvider = giftManagerProvider;
    this.bookmarkStorageProvider = bookmarkStorageProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public ArticleViewModel get() {
    // The eleven get calls run in argument order. If any provider throws, no view model is created
    // and the exception reaches the caller. Example: with unscoped providers, two calls to get
    // produce two view models, and each view model receives its own instance of every dependency.
    return newInstance(ctxProvider.get(), trackingManagerProvider.get(), prefRepoProvider.get(), articleTimerProvider.get(), articleReadTimerProvider.get(), dataLakeManagerProvider.get(), patronApiProvider.get(), bookmarkServiceProvider.get(), giftManagerProvider.get(), bookmarkStorageProvider.get(), savedStateHandleProvider.get());
  }

  /**
   * Equivalent to the constructor. Adding or removing a dependency means changing this method, the
   * constructor, the fields, get and newInstance together.
   */
  public static ArticleViewModel_Factory create(Provider<Context> ctxProvider,
      Provider<TrackingManager> trackingManagerProvider, Provider<PrefRepo> prefRepoProvider,
      Provider<ArticleTimer> articleTimerProvider,
      Provider<ArticleReadTimer> articleReadTimerProvider,
      Provider<DataLakeManager> dataLakeManagerProvider, Provider<SafePatronApi> patronApiProvider,
      Provider<BookmarkService> bookmarkServiceProvider, Provider<GiftManager> giftManagerProvider,
      Provider<BookmarkStorage> bookmarkStorageProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new ArticleViewModel_Factory(ctxProvider, trackingManagerProvider, prefRepoProvider, articleTimerProvider, articleReadTimerProvider, dataLakeManagerProvider, patronApiProvider, bookmarkServiceProvider, giftManagerProvider, bookmarkStorageProvider, savedStateHandleProvider);
  }

  /**
   * Because it is static, a caller that already holds concrete dependencies can build the view
   * model without any providers. The argument order must stay in line with ArticleViewModel's
   * constructor.
   */
  public static ArticleViewModel newInstance(Context ctx, TrackingManager trackingManager,
      PrefRepo prefRepo, ArticleTimer articleTimer, ArticleReadTimer articleReadTimer,
      DataLakeManager dataLakeManager, SafePatronApi patronApi, BookmarkService bookmarkService,
      GiftManager giftManager, BookmarkStorage bookmarkStorage, SavedStateHandle savedStateHandle) {
    return new ArticleViewModel(ctx, trackingManager, prefRepo, articleTimer, articleReadTimer, dataLakeManager, patronApi, bookmarkService, giftManager, bookmarkStorage, savedStateHandle);
  }
}
