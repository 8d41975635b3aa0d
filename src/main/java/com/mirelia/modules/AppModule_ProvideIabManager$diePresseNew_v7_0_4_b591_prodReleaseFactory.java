/*
 * Creates an IabManager for Dagger from five dependencies: the Android Context, the Piano API
 * client, the preference repository, Gson and the data-lake manager. The providers are stored at
 * construction and resolved only inside get(), each once per call and in that parameter order,
 * before the module's IabManager method runs. The static method lets a caller that already holds
 * the five objects build the manager without providers. It also turns a null result from the
 * module into a NullPointerException.
 */
package com.mirelia.modules;

import android.content.Context;

import com.mirelia.core.local.PrefRepo;
import com.mirelia.core.manager.DataLakeManager;
import com.mirelia.core.manager.IabManager;
import com.google.gson.Gson;
import com.selvivex.pianoabohublibandroid.init.PianoAbohubApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideIabManager$diePresseNew_v7_0_4_b591_prodReleaseFactory implements Factory<IabManager> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  private final Provider<PianoAbohubApi> pianoAbohubApiProvider;

  private final Provider<PrefRepo> prefRepoProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<DataLakeManager> dataLakeManagerProvider;

  public AppModule_ProvideIabManager$diePresseNew_v7_0_4_b591_prodReleaseFactory(AppModule module,
      Provider<Context> contextProvider, Provider<PianoAbohubApi> pianoAbohubApiProvider,
      Provider<PrefRepo> prefRepoProvider, Provider<Gson> gsonProvider,
      Provider<DataLakeManager> dataLakeManagerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.pianoAbohubApiProvider = pianoAbohubApiProvider;
    this.prefRepoProvider = prefRepoProvider;
    this.gsonProvider = gsonProvider;
    this.dataLakeManagerProvider = dataLakeManagerProvider;
  }

  @Override
  public IabManager get() {
    // Each dependency is fetched from its provider on every call and nothing is cached in this
    // factory, so any reuse across calls comes from the providers or the component.
    return provideIabManager$diePresseNew_v7_0_4_b591_prodRelease(module, contextProvider.get(), pianoAbohubApiProvider.get(), prefRepoProvider.get(), gsonProvider.get(), dataLakeManagerProvider.get());
  }

  /**
   * Equivalent to calling the constructor; it is the static entry point and adds no checks of its
   * own.
   */
  public static AppModule_ProvideIabManager$diePresseNew_v7_0_4_b591_prodReleaseFactory create(
      AppModule module, Provider<Context> contextProvider,
      Provider<PianoAbohubApi> pianoAbohubApiProvider, Provider<PrefRepo> prefRepoProvider,
      Provider<Gson> gsonProvider, Provider<DataLakeManager> dataLakeManagerProvider) {
    return new AppModule_ProvideIabManager$diePresseNew_v7_0_4_b591_prodReleaseFactory(module, contextProvider, pianoAbohubApiProvider, prefRepoProvider, gsonProvider, dataLakeManagerProvider);
  }

  public static IabManager provideIabManager$diePresseNew_v7_0_4_b591_prodRelease(AppModule instance,
      Context context, PianoAbohubApi paiAbohubApi, PrefRepo prefRepo, Gson gson,
      DataLakeManager dataLakeManager) {
    return Preconditions.checkNotNullFromProvides(instance.provideIabManager$diePresseNew_v7_0_4_b591_prodRelease(context, paiAbohubApi, prefRepo, gson, dataLakeManager));
  }
}
