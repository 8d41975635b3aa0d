/*
 * Supplies the HttpLoggingInterceptor that the other remote factories take as input, by calling
 * the RemoteModule method that needs no arguments. Each get() calls the module again, and the null
 * check turns a null result into a NullPointerException.
 */
package com.mirelia.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.logging.HttpLoggingInterceptor;

public final class RemoteModule_ProvideLoggingInterceptor$diePresseNew_v7_0_4_b591_prodReleaseFactory implements Factory<HttpLoggingInterceptor> {
  private final RemoteModule module;

  public RemoteModule_ProvideLoggingInterceptor$diePresseNew_v7_0_4_b591_prodReleaseFactory(RemoteModule module) {
    this.module = module;
  }

  @Override
  public HttpLoggingInterceptor get() {
    return provideLoggingInterceptor$diePresseNew_v7_0_4_b591_prodRelease(module);
  }

  public static RemoteModule_ProvideLoggingInterceptor$diePresseNew_v7_0_4_b591_prodReleaseFactory create(RemoteModule module) {
    return new RemoteModule_ProvideLoggingInterceptor$diePresseNew_v7_0_4_b591_prodReleaseFactory(module);
  }

  public static HttpLoggingInterceptor provideLoggingInterceptor$diePresseNew_v7_0_4_b591_prodRelease(RemoteModule instance) {
    // A non-null interceptor is passed through as it is.
    return Preconditions.checkNotNullFromProvides(instance.provideLoggingInterceptor$diePresseNew_v7_0_4_b591_prodRelease());
  }
}
