/*
 * Marks the Dagger assisted factory that builds a PushNotificationBookmarkWorker from the context
 * and worker parameters supplied at run time.
 */
package com.mirelia.push;

import androidx.hilt.work.WorkerAssistedFactory;

import dagger.assisted.AssistedFactory;

@AssistedFactory
public interface PushNotificationBookmarkWorker_AssistedFactory extends WorkerAssistedFactory<PushNotificationBookmarkWorker> {
}
