/*
 * Produces an ArticleTimer for Dagger through the AppModule, passing it the TrackingManager
 * obtained from a Provider. get() fetches that dependency and calls the static helper, which
 * invokes the module and throws instead of returning null.
 */
package com.mirelia.modules;

import com.mirelia.core.manager.ArticleTimer;
import com.mirelia.core.manager.TrackingManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideArticleTimer$diePresseNew_v7_0_4_b591_prodReleaseFactory implements Factory<ArticleTimer> {
  private final AppModule module;

  private final Provider<TrackingManager> trackingManagerProvider;

  public AppModule_ProvideArticleTimer$diePresseNew_v7_0_4_b591_prodReleaseFactory(
      AppModule module, Provider<TrackingManager> trackingManagerProvider) {
    this.module = module;
    this.trackingManagerProvider = trackingManagerProvider;
  }

  @Override
  public ArticleTimer get() {
    // Each call repeats both the Provider lookup and the module call, so the result is shared only
    // if something outside scopes this factory.
    return provideArticleTimer$diePresseNew_v7_0_4_b591_prodRelease(module, trackingManagerProvider.get());
  }

  public static AppModule_ProvideArticleTimer$diePresseNew_v7_0_4_b591_prodReleaseFactory create(
      AppModule module, Provider<TrackingManager> trackingManagerProvider) {
    return new AppModule_ProvideArticleTimer$diePresseNew_v7_0_4_b591_prodReleaseFactory(module, trackingManagerProvider);
  }

  /**
   * Can be called directly when a TrackingManager is already in hand.
   */
  public static ArticleTimer provideArticleTimer$diePresseNew_v7_0_4_b591_prodRelease(
      AppModule instance, TrackingManager trackingManager) {
    return Preconditions.checkNotNullFromProvides(instance.provideArticleTimer$diePresseNew_v7_0_4_b591_prodRelease(trackingManager));
  }
}
