/*
 * Adds the worker's assisted factory to a Dagger map of worker factories, keyed by the worker's
 * fully qualified class name, so the factory can be looked up by that class name.
 */
package com.mirelia.push;

import androidx.hilt.work.WorkerAssistedFactory;
import androidx.work.ListenableWorker;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
public interface PushNotificationBookmarkWorker_HiltModule {
  @Binds
  @IntoMap
  @StringKey("com.mirelia.push.PushNotificationBookmarkWorker")
  WorkerAssistedFactory<? extends ListenableWorker> bind(PushNotificationBookmarkWorker_AssistedFactory workAssistedFactory);
}
