/*
 * Hands Dagger a MusicServiceConnection by resolving the Context provider inside get() and passing
 * that Context to AppModule's music-service method. Nothing is resolved at construction. The
 * static method can also be called with an existing Context, and it throws NullPointerException if
 * the module returns null.
 */
package com.mirelia.modules;

import android.content.Context;

import com.mirelia.util.MusicServiceConnection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideMusicService$diePresseNew_v7_0_4_b591_prodReleaseFactory implements Factory<MusicServiceConnection> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public AppModule_ProvideMusicService$diePresseNew_v7_0_4_b591_prodReleaseFactory(
      AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public MusicServiceConnection get() {
    // Each call asks the module again, so this factory by itself does not make the connection a
    // single shared instance.
    return provideMusicService$diePresseNew_v7_0_4_b591_prodRelease(module, contextProvider.get());
  }

  public static AppModule_ProvideMusicService$diePresseNew_v7_0_4_b591_prodReleaseFactory create(
      AppModule module, Provider<Context> contextProvider) {
    return new AppModule_ProvideMusicService$diePresseNew_v7_0_4_b591_prodReleaseFactory(module, contextProvider);
  }

  public static MusicServiceConnection provideMusicService$diePresseNew_v7_0_4_b591_prodRelease(
      AppModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideMusicService$diePresseNew_v7_0_4_b591_prodRelease(context));
  }
}
