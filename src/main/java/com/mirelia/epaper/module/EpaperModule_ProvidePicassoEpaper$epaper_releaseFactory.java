/*
 * Supplies the Picasso image loader used by epaper screens by delegating to EpaperModule. The
 * factory keeps a module instance plus providers for a Context, a PresseInterceptor and an
 * HttpLoggingInterceptor. Each get call resolves all three providers in that order and passes
 * them, with the module, to the static helper. The helper calls the module method and rejects a
 * null result. Whether repeated calls share one Picasso depends on that module method and on any
 * scoping around this factory.
 */
package com.mirelia.epaper.module;

import android.content.Context;

import com.mirelia.core.remote.network.PresseInterceptor;
import com.squareup.picasso.Picasso;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.logging.HttpLoggingInterceptor;

public final class EpaperModule_ProvidePicassoEpaper$epaper_releaseFactory implements Factory<Picasso> {
  private final EpaperModule module;

  private final Provider<Context> contextProvider;

  private final Provider<PresseInterceptor> presseInterceptorProvider;

  private final Provider<HttpLoggingInterceptor> loggingInterceptorProvider;

  public EpaperModule_ProvidePicassoEpaper$epaper_releaseFactory(EpaperModule module,
      Provider<Context> contextProvider, Provider<PresseInterceptor> presseInterceptorProvider,
      Provider<HttpLoggingInterceptor> loggingInterceptorProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.presseInterceptorProvider = presseInterceptorProvider;
    this.loggingInterceptorProvider = loggingInterceptorProvider;
  }

  @Override
  public Picasso get() {
    // All three providers are read again on each call, so a fresh interceptor binding yields a
    // fresh object per Picasso request.
    return providePicassoEpaper$epaper_release(module, contextProvider.get(), presseInterceptorProvider.get(), loggingInterceptorProvider.get());
  }

  public static EpaperModule_ProvidePicassoEpaper$epaper_releaseFactory create(
      EpaperModule module, Provider<Context> contextProvider,
      Provider<PresseInterceptor> presseInterceptorProvider,
      Provider<HttpLoggingInterceptor> loggingInterceptorProvider) {
    return new EpaperModule_ProvidePicassoEpaper$epaper_releaseFactory(module, contextProvider, presseInterceptorProvider, loggingInterceptorProvider);
  }

  public static Picasso providePicassoEpaper$epaper_release(EpaperModule instance,
      Context context, PresseInterceptor presseInterceptor,
      HttpLoggingInterceptor loggingInterceptor) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // null never reaches an injected field.
    return Preconditions.checkNotNullFromProvides(instance.providePicassoEpaper$epaper_release(context, presseInterceptor, loggingInterceptor));
  }
}
