/*
 * Produces a SafeEpaperApi from a RemoteModule and three injected values: an
 * HttpLoggingInterceptor, a PresseInterceptor and a Gson instance. Storing the providers does not
 * resolve them; get() reads all three each time it is called and passes them through the static
 * provide method to the module.
 */
package com.mirelia.modules;

import com.mirelia.core.remote.network.PresseInterceptor;
import com.mirelia.epaper.data.SafeEpaperApi;
import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.logging.HttpLoggingInterceptor;

public final class RemoteModule_ProvideEpaperApi$diePresseNew_v7_0_4_b591_prodReleaseFactory implements Factory<SafeEpaperApi> {
  private final RemoteModule module;

  private final Provider<HttpLoggingInterceptor> loggingInterceptorProvider;

  private final Provider<PresseInterceptor> presseInterceptorProvider;

  private final Provider<Gson> gsonProvider;

  public RemoteModule_ProvideEpaperApi$diePresseNew_v7_0_4_b591_prodReleaseFactory(RemoteModule module,
      Provider<HttpLoggingInterceptor> loggingInterceptorProvider,
      Provider<PresseInterceptor> presseInterceptorProvider, Provider<Gson> gsonProvider) {
    this.module = module;
    this.loggingInterceptorProvider = loggingInterceptorProvider;
    this.presseInterceptorProvider = presseInterceptorProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public SafeEpaperApi get() {
    // Providers are read left to right as logging interceptor, PresseInterceptor and then Gson; an
    // exception from an earlier provider stops the later ones from being read.
    return provideEpaperApi$diePresseNew_v7_0_4_b591_prodRelease(module, loggingInterceptorProvider.get(), presseInterceptorProvider.get(), gsonProvider.get());
  }

  public static RemoteModule_ProvideEpaperApi$diePresseNew_v7_0_4_b591_prodReleaseFactory create(RemoteModule module,
      Provider<HttpLoggingInterceptor> loggingInterceptorProvider,
      Provider<PresseInterceptor> presseInterceptorProvider, Provider<Gson> gsonProvider) {
    return new RemoteModule_ProvideEpaperApi$diePresseNew_v7_0_4_b591_prodReleaseFactory(module, loggingInterceptorProvider, presseInterceptorProvider, gsonProvider);
  }

  public static SafeEpaperApi provideEpaperApi$diePresseNew_v7_0_4_b591_prodRelease(RemoteModule instance,
      HttpLoggingInterceptor loggingInterceptor, PresseInterceptor presseInterceptor, Gson gson) {
    // Returns the module's SafeEpaperApi unchanged unless it is null, in which case a
    // NullPointerException is thrown.
    return Preconditions.checkNotNullFromProvides(instance.provideEpaperApi$diePresseNew_v7_0_4_b591_prodRelease(loggingInterceptor, presseInterceptor, gson));
  }
}
