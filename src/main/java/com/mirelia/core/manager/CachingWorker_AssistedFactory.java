/*
 * Declares the factory that builds CachingWorker objects from a Context and WorkerParameters.
 */
package com.mirelia.core.manager;

import androidx.hilt.work.WorkerAssistedFactory;

import dagger.assisted.AssistedFactory;

@AssistedFactory
public interface CachingWorker_AssistedFactory extends WorkerAssistedFactory<CachingWorker> {
}
