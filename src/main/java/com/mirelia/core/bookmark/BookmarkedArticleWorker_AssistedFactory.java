package com.mirelia.core.bookmark;

import androidx.hilt.work.WorkerAssistedFactory;

import dagger.assisted.AssistedFactory;

/**
* An assisted factory for creating instances of {@link BookmarkedArticleWorker}. It is bound into
* the worker factory map by {@link BookmarkedArticleWorker_HiltModule}.
*/
@AssistedFactory
public interface BookmarkedArticleWorker_AssistedFactory extends WorkerAssistedFactory<BookmarkedArticleWorker> {}
