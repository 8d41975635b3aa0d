/*
 * Supplies the VideoManager built by AppModule's provide method, which takes no arguments, so
 * get() only forwards to the module. A null result raises a NullPointerException through the
 * Preconditions check.
 */
package com.mirelia.modules;

import com.mirelia.videoplayer.VideoManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideVideoManager$diePresseNew_v7_0_4_b591_prodReleaseFactory implements Factory<VideoManager> {
  private final AppModule module;

  public AppModule_ProvideVideoManager$diePresseNew_v7_0_4_b591_prodReleaseFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public VideoManager get() {
    return provideVideoManager$diePresseNew_v7_0_4_b591_prodRelease(module);
  }

  public static AppModule_ProvideVideoManager$diePresseNew_v7_0_4_b591_prodReleaseFactory create(AppModule module) {
    return new AppModule_ProvideVideoManager$diePresseNew_v7_0_4_b591_prodReleaseFactory(module);
  }

  public static VideoManager provideVideoManager$diePresseNew_v7_0_4_b591_prodRelease(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideVideoManager$diePresseNew_v7_0_4_b591_prodRelease());
  }
}
