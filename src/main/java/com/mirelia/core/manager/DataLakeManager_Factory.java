/*
 * Constructs DataLakeManager instances from six dependencies: Gson, Context, DidomiManager,
 * SafePatronApi, PrefRepo and PianoAbohubApi. The constructor stores the providers unchanged, and
 * each get() call resolves all six eagerly in that order before handing them to newInstance, which
 * calls the constructor directly, so nothing here is deferred or cached.
 */
package com.mirelia.core.manager;

import android.content.Context;

import com.mirelia.core.local.PrefRepo;
import com.mirelia.core.remote.SafePatronApi;
import com.google.gson.Gson;
import com.selvivex.pianoabohublibandroid.init.PianoAbohubApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DataLakeManager_Factory implements Factory<DataLakeManager> {
  private final Provider<Gson> gsonProvider;

  private final Provider<Context> contextProvider;

  private final Provider<DidomiManager> didomiManagerProvider;

  private final Provider<SafePatronApi> patronApiProvider;

  private final Provider<PrefRepo> prefRepoProvider;

  private final Provider<PianoAbohubApi> pianoAbohubApiProvider;

  public DataLakeManager_Factory(Provider<Gson> gsonProvider, Provider<Context> contextProvider,
      Provider<DidomiManager> didomiManagerProvider, Provider<SafePatronApi> patronApiProvider,
      Provider<PrefRepo> prefRepoProvider, Provider<PianoAbohubApi> pianoAbohubApiProvider) {
    this.gsonProvider = gsonProvider;
    this.contextProvider = contextProvider;
    this.didomiManagerProvider = didomiManagerProvider;
    this.patronApiProvider = patronApiProvider;
    this.prefRepoProvider = prefRepoProvider;
    this.pianoAbohubApiProvider = pianoAbohubApiProvider;
  }

  @Override
  public DataLakeManager get() {
    // Java evaluates these arguments left to right, so if one provider throws, the later ones are
    // never queried and no DataLakeManager is built.
    return newInstance(gsonProvider.get(), contextProvider.get(), didomiManagerProvider.get(), patronApiProvider.get(), prefRepoProvider.get(), pianoAbohubApiProvider.get());
  }

  public static DataLakeManager_Factory create(Provider<Gson> gsonProvider,
      Provider<Context> contextProvider, Provider<DidomiManager> didomiManagerProvider,
      Provider<SafePatronApi> patronApiProvider, Provider<PrefRepo> prefRepoProvider,
      Provider<PianoAbohubApi> pianoAbohubApiProvider) {
    return new DataLakeManager_Factory(gsonProvider, contextProvider, didomiManagerProvider, patronApiProvider, prefRepoProvider, pianoAbohubApiProvider);
  }

  /**
   * Callers that already hold all six objects can construct directly and bypass the providers; the
   * parameter order mirrors the DataLakeManager constructor.
   */
  public static DataLakeManager newInstance(Gson gson, Context context,
      DidomiManager didomiManager, SafePatronApi patronApi, PrefRepo prefRepo,
      PianoAbohubApi pianoAbohubApi) {
    return new DataLakeManager(gson, context, didomiManager, patronApi, prefRepo, pianoAbohubApi);
  }
}
