/*
 * Gives the messaging service Hilt field injection: onCreate builds the ServiceComponentManager on
 * demand, takes its component and passes this object to PresseFirebaseMessagingService's injector
 * once.
 */
package com.mirelia.push;

import com.google.firebase.messaging.FirebaseMessagingService;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base of PresseFirebaseMessagingService (written by hand in the shape of Hilt's generated code: no annotation processor runs in this build).
 */
public abstract class Hilt_PresseFirebaseMessagingService extends FirebaseMessagingService implements GeneratedComponentManagerHolder {
  private volatile ServiceComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  Hilt_PresseFirebaseMessagingService() {
    super();
  }

  @Override
  public void onCreate() {
    // Injecting before super.onCreate means the injected fields are set before the superclass's
    // onCreate and any later callback runs.
    inject();
    super.onCreate();
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  protected ServiceComponentManager createComponentManager() {
    return new ServiceComponentManager(this);
  }

  @Override
  public final ServiceComponentManager componentManager() {
    // Double-checked with a volatile field: only a caller that finds it null takes the lock, and
    // only one manager is ever built.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected void inject() {
    if (!injected) {
      // Set before injecting, so a second call does nothing.
      injected = true;
      ((PresseFirebaseMessagingService_GeneratedInjector) this.generatedComponent()).injectPresseFirebaseMessagingService(UnsafeCasts.<PresseFirebaseMessagingService>unsafeCast(this));
    }
  }
}
