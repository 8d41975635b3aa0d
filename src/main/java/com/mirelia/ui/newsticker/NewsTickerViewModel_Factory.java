/*
 * Builds NewsTickerViewModel objects. get resolves a SafePatronApi from the stored provider and
 * hands it to newInstance, so each get call constructs a separate view model.
 */
package com.mirelia.ui.newsticker;

import com.mirelia.core.remote.SafePatronApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NewsTickerViewModel_Factory implements Factory<NewsTickerViewModel> {
  private final Provider<SafePatronApi> patronApiProvider;

  public NewsTickerViewModel_Factory(Provider<SafePatronApi> patronApiProvider) {
    this.patronApiProvider = patronApiProvider;
  }

  @Override
  public NewsTickerViewModel get() {
    return newInstance(patronApiProvider.get());
  }

  /**
   * Only wraps the provider. No SafePatronApi is resolved until get runs.
   */
  public static NewsTickerViewModel_Factory create(Provider<SafePatronApi> patronApiProvider) {
    return new NewsTickerViewModel_Factory(patronApiProvider);
  }

  public static NewsTickerViewModel newInstance(SafePatronApi patronApi) {
    return new NewsTickerViewModel(patronApi);
  }
}
