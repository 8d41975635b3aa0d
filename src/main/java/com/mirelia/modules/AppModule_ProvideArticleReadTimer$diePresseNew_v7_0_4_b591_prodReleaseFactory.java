/*
 * Creates an ArticleReadTimer for Dagger by calling the AppModule's provide method with a
 * ContentStorage taken from its Provider. get() resolves the storage and delegates to the static
 * helper. The helper forwards the module and the storage to the provide method and throws via
 * Preconditions.checkNotNullFromProvides if it yields null.
 */
package com.mirelia.modules;

import com.mirelia.core.local.content.ContentStorage;
import com.mirelia.ui.article.activity.ArticleReadTimer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideArticleReadTimer$diePresseNew_v7_0_4_b591_prodReleaseFactory implements Factory<ArticleReadTimer> {
  private final AppModule module;

  private final Provider<ContentStorage> contentStorageProvider;

  public AppModule_ProvideArticleReadTimer$diePresseNew_v7_0_4_b591_prodReleaseFactory(
      AppModule module, Provider<ContentStorage> contentStorageProvider) {
    this.module = module;
    this.contentStorageProvider = contentStorageProvider;
  }

  @Override
  public ArticleReadTimer get() {
    // The ContentStorage Provider is queried on every get(), so each new timer gets whatever
    // storage instance that binding returns at the time.
    return provideArticleReadTimer$diePresseNew_v7_0_4_b591_prodRelease(module, contentStorageProvider.get());
  }

  public static AppModule_ProvideArticleReadTimer$diePresseNew_v7_0_4_b591_prodReleaseFactory create(
      AppModule module, Provider<ContentStorage> contentStorageProvider) {
    return new AppModule_ProvideArticleReadTimer$diePresseNew_v7_0_4_b591_prodReleaseFactory(module, contentStorageProvider);
  }

  public static ArticleReadTimer provideArticleReadTimer$diePresseNew_v7_0_4_b591_prodRelease(
      AppModule instance, ContentStorage contentStorage) {
    return Preconditions.checkNotNullFromProvides(instance.provideArticleReadTimer$diePresseNew_v7_0_4_b591_prodRelease(contentStorage));
  }
}
