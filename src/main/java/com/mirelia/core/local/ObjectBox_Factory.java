/*
 * Supplies ObjectBox instances for injection: get() pulls a Context from the stored provider and
 * hands it to newInstance, which calls the ObjectBox constructor, so each get() call builds a new
 * ObjectBox.
 */
package com.mirelia.core.local;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ObjectBox_Factory implements Factory<ObjectBox> {
  private final Provider<Context> contextProvider;

  public ObjectBox_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ObjectBox get() {
    return newInstance(contextProvider.get());
  }

  public static ObjectBox_Factory create(Provider<Context> contextProvider) {
    return new ObjectBox_Factory(contextProvider);
  }

  public static ObjectBox newInstance(Context context) {
    return new ObjectBox(context);
  }
}
