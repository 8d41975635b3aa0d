/*
 * Creates a CueEpaperManager for Dagger from a TrackingManager, an AccessManager and a
 * CoreBaseUtils, each kept as a Provider. get() pulls the three values in that order and passes
 * them to the static helper. The helper calls the AppModule's provide method and turns a null
 * result into an exception with Preconditions.checkNotNullFromProvides.
 */
package com.mirelia.modules;

import com.mirelia.core.manager.AccessManager;
import com.mirelia.core.manager.TrackingManager;
import com.mirelia.core.util.CoreBaseUtils;
import com.mirelia.epaper.CueEpaperManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideCueEpaperManager$diePresseNew_v7_0_4_b591_prodReleaseFactory implements Factory<CueEpaperManager> {
  private final AppModule module;

  private final Provider<TrackingManager> trackingManagerProvider;

  /**
   * Held as a Provider so the AccessManager is resolved only when get() runs, not when the factory
   * is built.
   */
  private final Provider<AccessManager> accessManagerProvider;

  private final Provider<CoreBaseUtils> coreBaseUtilsProvider;

  public AppModule_ProvideCueEpaperManager$diePresseNew_v7_0_4_b591_prodReleaseFactory(
      AppModule module, Provider<TrackingManager> trackingManagerProvider,
      Provider<AccessManager> accessManagerProvider,
      Provider<CoreBaseUtils> coreBaseUtilsProvider) {
    this.module = module;
    this.trackingManagerProvider = trackingManagerProvider;
    this.accessManagerProvider = accessManagerProvider;
    this.coreBaseUtilsProvider = coreBaseUtilsProvider;
  }

  @Override
  public CueEpaperManager get() {
    // Each get() triggers all three Provider lookups before the module runs; a failure in any of
    // them stops construction.
    return provideCueEpaperManager$diePresseNew_v7_0_4_b591_prodRelease(module, trackingManagerProvider.get(), accessManagerProvider.get(), coreBaseUtilsProvider.get());
  }

  public static AppModule_ProvideCueEpaperManager$diePresseNew_v7_0_4_b591_prodReleaseFactory create(
      AppModule module, Provider<TrackingManager> trackingManagerProvider,
      Provider<AccessManager> accessManagerProvider,
      Provider<CoreBaseUtils> coreBaseUtilsProvider) {
    return new AppModule_ProvideCueEpaperManager$diePresseNew_v7_0_4_b591_prodReleaseFactory(module, trackingManagerProvider, accessManagerProvider, coreBaseUtilsProvider);
  }

  /**
   * Static, so the module can be invoked with values already in hand.
   */
  public static CueEpaperManager provideCueEpaperManager$diePresseNew_v7_0_4_b591_prodRelease(
      AppModule instance, TrackingManager trackingManager, AccessManager accessManager,
      CoreBaseUtils coreBaseUtils) {
    return Preconditions.checkNotNullFromProvides(instance.provideCueEpaperManager$diePresseNew_v7_0_4_b591_prodRelease(trackingManager, accessManager, coreBaseUtils));
  }
}
