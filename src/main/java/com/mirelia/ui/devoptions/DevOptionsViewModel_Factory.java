/*
 * Creates DevOptionsViewModel instances for Dagger from four providers. get resolves PrefRepo,
 * SmartAd, SafePatronApi and AuthorStorage in that order. newInstance forwards them unchanged to
 * the view model constructor. create only wraps the providers, so no dependency is fetched until
 * get is called.
 */
package com.mirelia.ui.devoptions;

import com.mirelia.base.ui.smartad.SmartAd;
import com.mirelia.core.local.PrefRepo;
import com.mirelia.core.local.content.AuthorStorage;
import com.mirelia.core.remote.SafePatronApi;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DevOptionsViewModel_Factory implements Factory<DevOptionsViewModel> {
  private final Provider<PrefRepo> prefRepoProvider;

  private final Provider<SmartAd> smartAdProvider;

  private final Provider<SafePatronApi> patronApiProvider;

  private final Provider<AuthorStorage> authorStorageProvider;

  public DevOptionsViewModel_Factory(Provider<PrefRepo> prefRepoProvider,
      Provider<SmartAd> smartAdProvider, Provider<SafePatronApi> patronApiProvider,
      Provider<AuthorStorage> authorStorageProvider) {
    this.prefRepoProvider = prefRepoProvider;
    this.smartAdProvider = smartAdProvider;
    this.patronApiProvider = patronApiProvider;
    this.authorStorageProvider = authorStorageProvider;
  }

  @Override
  public DevOptionsViewModel get() {
    // Runs on every request, so repeated get calls build separate view models. If any provider
    // throws, the providers after it are not reached and no view model is built.
    return newInstance(prefRepoProvider.get(), smartAdProvider.get(), patronApiProvider.get(), authorStorageProvider.get());
  }

  public static DevOptionsViewModel_Factory create(Provider<PrefRepo> prefRepoProvider,
      Provider<SmartAd> smartAdProvider, Provider<SafePatronApi> patronApiProvider,
      Provider<AuthorStorage> authorStorageProvider) {
    return new DevOptionsViewModel_Factory(prefRepoProvider, smartAdProvider, patronApiProvider, authorStorageProvider);
  }

  // Direct construction path for callers that already hold all four dependencies. The parameter
  // order mirrors the DevOptionsViewModel constructor and must change with it.
  public static DevOptionsViewModel newInstance(PrefRepo prefRepo, SmartAd smartAd,
      SafePatronApi patronApi, AuthorStorage authorStorage) {
    return new DevOptionsViewModel(prefRepo, smartAd, patronApi, authorStorage);
  }
}
