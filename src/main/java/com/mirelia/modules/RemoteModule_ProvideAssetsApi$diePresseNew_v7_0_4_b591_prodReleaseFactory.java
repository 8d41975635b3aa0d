/*
 * Produces a SafeAssetsApi from a RemoteModule using two injected values, an
 * HttpLoggingInterceptor and a Gson instance. get() reads both providers and passes them to the
 * static provide method, which calls the module and rejects a null result. The factory stores no
 * instance, so each get() calls the module again.
 */
package com.mirelia.modules;

import com.mirelia.core.remote.SafeAssetsApi;
import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.logging.HttpLoggingInterceptor;

public final class RemoteModule_ProvideAssetsApi$diePresseNew_v7_0_4_b591_prodReleaseFactory implements Factory<SafeAssetsApi> {
  private final RemoteModule module;

  private final Provider<HttpLoggingInterceptor> loggingInterceptorProvider;

  private final Provider<Gson> gsonProvider;

  public RemoteModule_ProvideAssetsApi$diePresseNew_v7_0_4_b591_prodReleaseFactory(RemoteModule module,
      Provider<HttpLoggingInterceptor> loggingInterceptorProvider, Provider<Gson> gsonProvider) {
    this.module = module;
    this.loggingInterceptorProvider = loggingInterceptorProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public SafeAssetsApi get() {
    // The interceptor provider is read before the Gson provider, matching the order of the module
    // method's parameters.
    return provideAssetsApi$diePresseNew_v7_0_4_b591_prodRelease(module, loggingInterceptorProvider.get(), gsonProvider.get());
  }

  public static RemoteModule_ProvideAssetsApi$diePresseNew_v7_0_4_b591_prodReleaseFactory create(RemoteModule module,
      Provider<HttpLoggingInterceptor> loggingInterceptorProvider, Provider<Gson> gsonProvider) {
    return new RemoteModule_ProvideAssetsApi$diePresseNew_v7_0_4_b591_prodReleaseFactory(module, loggingInterceptorProvider, gsonProvider);
  }

  public static SafeAssetsApi provideAssetsApi$diePresseNew_v7_0_4_b591_prodRelease(RemoteModule instance,
      HttpLoggingInterceptor loggingInterceptor, Gson gson) {
    // Throws a NullPointerException if the module returns null, so callers can rely on a non-null
    // SafeAssetsApi.
    return Preconditions.checkNotNullFromProvides(instance.provideAssetsApi$diePresseNew_v7_0_4_b591_prodRelease(loggingInterceptor, gson));
  }
}
