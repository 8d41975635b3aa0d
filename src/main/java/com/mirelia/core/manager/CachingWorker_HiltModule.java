/*
 * Registers the CachingWorker assisted factory in a string-keyed map of worker factories, keyed by
 * the worker's fully qualified class name.
 */
package com.mirelia.core.manager;

import androidx.hilt.work.WorkerAssistedFactory;
import androidx.work.ListenableWorker;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
public interface CachingWorker_HiltModule {
  @Binds
  @IntoMap
  @StringKey("com.mirelia.core.manager.CachingWorker")
  WorkerAssistedFactory<? extends ListenableWorker> bind(CachingWorker_AssistedFactory factory);
}
