/*
 * Creates BookmarkedArticleWorker objects by combining two per-call arguments, a Context and
 * WorkerParameters, with a BookmarkStorage and a SafePatronApi taken from providers. It implements
 * no Factory interface, because its get needs those runtime arguments.
 */
package com.mirelia.core.bookmark;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.mirelia.core.local.content.BookmarkStorage;
import com.mirelia.core.remote.SafePatronApi;

import javax.inject.Provider;

public final class BookmarkedArticleWorker_Factory {
  private final Provider<BookmarkStorage> bookmarkStorageProvider;

  private final Provider<SafePatronApi> patronApiProvider;

  public BookmarkedArticleWorker_Factory(Provider<BookmarkStorage> bookmarkStorageProvider,
      Provider<SafePatronApi> patronApiProvider) {
    this.bookmarkStorageProvider = bookmarkStorageProvider;
    this.patronApiProvider = patronApiProvider;
  }

  /**
   * Queries both providers on every call, so each worker receives whatever they return at that
   * moment, along with the caller's context and parameters.
   */
  public BookmarkedArticleWorker get(Context appContext, WorkerParameters workerParams) {
    return newInstance(appContext, workerParams, bookmarkStorageProvider.get(), patronApiProvider.get());
  }

  public static BookmarkedArticleWorker_Factory create(
      Provider<BookmarkStorage> bookmarkStorageProvider, Provider<SafePatronApi> patronApiProvider) {
    return new BookmarkedArticleWorker_Factory(bookmarkStorageProvider, patronApiProvider);
  }

  public static BookmarkedArticleWorker newInstance(Context appContext,
      WorkerParameters workerParams, BookmarkStorage bookmarkStorage, SafePatronApi patronApi) {
    return new BookmarkedArticleWorker(appContext, workerParams, bookmarkStorage, patronApi);
  }
}
