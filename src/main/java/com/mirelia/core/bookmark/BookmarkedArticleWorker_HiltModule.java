package com.mirelia.core.bookmark;

import androidx.hilt.work.WorkerAssistedFactory;
import androidx.work.ListenableWorker;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

/**
* Binds the assisted factory of {@link BookmarkedArticleWorker} into the map of worker factories,
* keyed by the worker's class name.
*/
@dagger.Module
public interface BookmarkedArticleWorker_HiltModule {
  /**
   * The key must match the worker's fully qualified class name, because the worker factory looks
   * workers up by that name; renaming the class without changing it breaks the lookup.
   */
  @Binds
  @IntoMap
  @StringKey("com.mirelia.core.bookmark.BookmarkedArticleWorker")
  WorkerAssistedFactory<? extends ListenableWorker> bind(
      BookmarkedArticleWorker_AssistedFactory Factory);
}
