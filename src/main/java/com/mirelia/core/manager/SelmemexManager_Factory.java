/*
 * Constructs SelmemexManager from a deferred TrackingManager plus a Context and a Gson; get()
 * wraps the TrackingManager provider in a caching Lazy, resolves the other two providers
 * immediately, then calls the constructor through newInstance.
 */
package com.mirelia.core.manager;

import android.content.Context;

import com.google.gson.Gson;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a SelmemexManager; TrackingManager is lazy, Context and Gson eager.
 */
public final class SelmemexManager_Factory implements Factory<SelmemexManager> {
  private final Provider<TrackingManager> trackingManagerProvider;

  private final Provider<Context> contextProvider;

  private final Provider<Gson> gsonProvider;

  public SelmemexManager_Factory(Provider<TrackingManager> trackingManagerProvider,
      Provider<Context> contextProvider, Provider<Gson> gsonProvider) {
    this.trackingManagerProvider = trackingManagerProvider;
    this.contextProvider = contextProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public SelmemexManager get() {
    // DoubleCheck.lazy makes the first Lazy.get() fetch from trackingManagerProvider and return
    // that same object afterwards, with locking around concurrent first calls.
    return newInstance(DoubleCheck.lazy(trackingManagerProvider), contextProvider.get(), gsonProvider.get());
  }

  public static SelmemexManager_Factory create(Provider<TrackingManager> trackingManagerProvider,
      Provider<Context> contextProvider, Provider<Gson> gsonProvider) {
    return new SelmemexManager_Factory(trackingManagerProvider, contextProvider, gsonProvider);
  }

  /**
   * Parameter order matches the SelmemexManager constructor, with the Lazy first.
   */
  public static SelmemexManager newInstance(Lazy<TrackingManager> trackingManager,
      Context context, Gson gson) {
    return new SelmemexManager(trackingManager, context, gson);
  }
}
