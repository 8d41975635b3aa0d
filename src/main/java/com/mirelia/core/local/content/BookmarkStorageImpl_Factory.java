/*
 * Assembles BookmarkStorageImpl from an ObjectBox, a ContentStorage and a SafePatronApi. The first
 * two are resolved eagerly when get() runs, while the patron API is passed as a Lazy, so no
 * SafePatronApi is obtained until the bookmark storage first asks for it.
 */
package com.mirelia.core.local.content;

import com.mirelia.core.local.ObjectBox;
import com.mirelia.core.remote.SafePatronApi;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class BookmarkStorageImpl_Factory implements Factory<BookmarkStorageImpl> {
  private final Provider<ObjectBox> objectBoxProvider;

  private final Provider<ContentStorage> contentStorageProvider;

  private final Provider<SafePatronApi> patronApiProvider;

  public BookmarkStorageImpl_Factory(Provider<ObjectBox> objectBoxProvider,
      Provider<ContentStorage> contentStorageProvider,
      Provider<SafePatronApi> patronApiProvider) {
    this.objectBoxProvider = objectBoxProvider;
    this.contentStorageProvider = contentStorageProvider;
    this.patronApiProvider = patronApiProvider;
  }

  @Override
  public BookmarkStorageImpl get() {
    // DoubleCheck.lazy wraps the provider so the first Lazy.get() call fetches the SafePatronApi
    // and later calls return that same cached object; each get() here makes a new Lazy wrapper for
    // the new storage.
    return newInstance(objectBoxProvider.get(), contentStorageProvider.get(), DoubleCheck.lazy(patronApiProvider));
  }

  public static BookmarkStorageImpl_Factory create(Provider<ObjectBox> objectBoxProvider,
      Provider<ContentStorage> contentStorageProvider,
      Provider<SafePatronApi> patronApiProvider) {
    return new BookmarkStorageImpl_Factory(objectBoxProvider, contentStorageProvider, patronApiProvider);
  }

  public static BookmarkStorageImpl newInstance(ObjectBox objectBox,
      ContentStorage contentStorage, Lazy<SafePatronApi> patronApi) {
    return new BookmarkStorageImpl(objectBox, contentStorage, patronApi);
  }
}
