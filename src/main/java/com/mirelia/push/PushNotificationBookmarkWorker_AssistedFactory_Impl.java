/*
 * Implements the worker's assisted factory by forwarding each create call to
 * PushNotificationBookmarkWorker_Factory. That factory combines the run-time context and
 * parameters with provider-supplied services. The static create wraps one such instance in a
 * Provider that returns that same object every time.
 */
package com.mirelia.push;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class PushNotificationBookmarkWorker_AssistedFactory_Impl implements PushNotificationBookmarkWorker_AssistedFactory {
  private final PushNotificationBookmarkWorker_Factory delegateFactory;

  /**
   * It is package-private, so instances come from the static create below.
   */
  PushNotificationBookmarkWorker_AssistedFactory_Impl(
      PushNotificationBookmarkWorker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public PushNotificationBookmarkWorker create(Context context, WorkerParameters parameters) {
    return delegateFactory.get(context, parameters);
  }

  public static Provider<PushNotificationBookmarkWorker_AssistedFactory> create(
      PushNotificationBookmarkWorker_Factory delegateFactory) {
    return InstanceFactory.create(new PushNotificationBookmarkWorker_AssistedFactory_Impl(delegateFactory));
  }
}
