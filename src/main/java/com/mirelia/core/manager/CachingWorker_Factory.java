/*
 * Builds CachingWorker objects by combining two values known only at run time, a Context and
 * WorkerParameters, with four dependencies taken from providers: ContentStorage, SafePatronApi,
 * PrefRepo and PresseNotificationManager. It does not implement Factory because its get needs
 * those runtime arguments, which CachingWorker_AssistedFactory_Impl passes in.
 */
package com.mirelia.core.manager;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.mirelia.core.local.PrefRepo;
import com.mirelia.core.local.content.ContentStorage;
import com.mirelia.core.remote.SafePatronApi;

import javax.inject.Provider;

public final class CachingWorker_Factory {
  private final Provider<ContentStorage> contentStorageProvider;

  private final Provider<SafePatronApi> patronApiProvider;

  private final Provider<PrefRepo> prefRepoProvider;

  private final Provider<PresseNotificationManager> presseNotificationManagerProvider;

  public CachingWorker_Factory(Provider<ContentStorage> contentStorageProvider,
      Provider<SafePatronApi> patronApiProvider, Provider<PrefRepo> prefRepoProvider,
      Provider<PresseNotificationManager> presseNotificationManagerProvider) {
    this.contentStorageProvider = contentStorageProvider;
    this.patronApiProvider = patronApiProvider;
    this.prefRepoProvider = prefRepoProvider;
    this.presseNotificationManagerProvider = presseNotificationManagerProvider;
  }

  public CachingWorker get(Context context, WorkerParameters params) {
    // All four providers are queried on every call, in field order, and a new CachingWorker is
    // constructed each time.
    return newInstance(context, params, contentStorageProvider.get(), patronApiProvider.get(), prefRepoProvider.get(), presseNotificationManagerProvider.get());
  }

  public static CachingWorker_Factory create(Provider<ContentStorage> contentStorageProvider,
      Provider<SafePatronApi> patronApiProvider, Provider<PrefRepo> prefRepoProvider,
      Provider<PresseNotificationManager> presseNotificationManagerProvider) {
    return new CachingWorker_Factory(contentStorageProvider, patronApiProvider, prefRepoProvider, presseNotificationManagerProvider);
  }

  /**
   * The two runtime arguments lead the parameter list, matching the CachingWorker constructor;
   * keep this order in step with it, since get() passes values by position.
   */
  public static CachingWorker newInstance(Context context, WorkerParameters params,
      ContentStorage contentStorage, SafePatronApi patronApi, PrefRepo prefRepo,
      PresseNotificationManager presseNotificationManager) {
    return new CachingWorker(context, params, contentStorage, patronApi, prefRepo, presseNotificationManager);
  }
}
