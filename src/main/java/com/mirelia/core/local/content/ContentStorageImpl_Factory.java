/*
 * Produces ContentStorageImpl objects: get() takes one ObjectBox from the stored provider and
 * passes it to newInstance, which calls the ContentStorageImpl constructor, giving a new storage
 * object per call.
 */
package com.mirelia.core.local.content;

import com.mirelia.core.local.ObjectBox;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContentStorageImpl_Factory implements Factory<ContentStorageImpl> {
  private final Provider<ObjectBox> objectBoxProvider;

  public ContentStorageImpl_Factory(Provider<ObjectBox> objectBoxProvider) {
    this.objectBoxProvider = objectBoxProvider;
  }

  @Override
  public ContentStorageImpl get() {
    return newInstance(objectBoxProvider.get());
  }

  public static ContentStorageImpl_Factory create(Provider<ObjectBox> objectBoxProvider) {
    return new ContentStorageImpl_Factory(objectBoxProvider);
  }

  public static ContentStorageImpl newInstance(ObjectBox objectBox) {
    return new ContentStorageImpl(objectBox);
  }
}
