/*
 * Implements the CachingWorker assisted factory by forwarding the runtime Context and
 * WorkerParameters to a CachingWorker_Factory, which adds the injected dependencies; the static
 * create wraps one such implementation in a provider.
 */
package com.mirelia.core.manager;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class CachingWorker_AssistedFactory_Impl implements CachingWorker_AssistedFactory {
  private final CachingWorker_Factory delegateFactory;

  CachingWorker_AssistedFactory_Impl(CachingWorker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public CachingWorker create(Context context, WorkerParameters params) {
    return delegateFactory.get(context, params);
  }

  public static Provider<CachingWorker_AssistedFactory> create(
      CachingWorker_Factory delegateFactory) {
    // InstanceFactory returns this one instance from every get(), so all consumers share a single
    // implementation object.
    return InstanceFactory.create(new CachingWorker_AssistedFactory_Impl(delegateFactory));
  }
}
