/*
 * Implements the assisted factory for BookmarkedArticleWorker. Each create call, with its Context
 * and WorkerParameters, is forwarded to a BookmarkedArticleWorker_Factory that supplies the
 * remaining dependencies.
 */
package com.mirelia.core.bookmark;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class BookmarkedArticleWorker_AssistedFactory_Impl implements BookmarkedArticleWorker_AssistedFactory {
  private final BookmarkedArticleWorker_Factory delegateFactory;

  BookmarkedArticleWorker_AssistedFactory_Impl(BookmarkedArticleWorker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public BookmarkedArticleWorker create(Context appContext, WorkerParameters workerParams) {
    return delegateFactory.get(appContext, workerParams);
  }

  /**
   * The constructor is package-private, so outside code gets this factory through this method. It
   * comes wrapped in a Provider from InstanceFactory that returns this one instance.
   */
  public static Provider<BookmarkedArticleWorker_AssistedFactory> create(
      BookmarkedArticleWorker_Factory delegateFactory) {
    return InstanceFactory.create(new BookmarkedArticleWorker_AssistedFactory_Impl(delegateFactory));
  }
}
