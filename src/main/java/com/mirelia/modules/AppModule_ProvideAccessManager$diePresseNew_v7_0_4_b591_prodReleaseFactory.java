/*
 * Builds an AccessManager for Dagger by delegating to the AppModule's provide method. On every
 * call, get() resolves a Context, an IabManager, a PianoAbohubApi and a DayPassManager from their
 * Providers, in that order. The static helper then passes them to the module. If the module
 * returns null, Preconditions.checkNotNullFromProvides throws instead of letting null into the
 * object graph.
 */
package com.mirelia.modules;

import android.content.Context;

import com.mirelia.core.manager.AccessManager;
import com.mirelia.core.manager.DayPassManager;
import com.mirelia.core.manager.IabManager;
import com.selvivex.pianoabohublibandroid.init.PianoAbohubApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideAccessManager$diePresseNew_v7_0_4_b591_prodReleaseFactory implements Factory<AccessManager> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  private final Provider<IabManager> iabManagerProvider;

  private final Provider<PianoAbohubApi> pianoAbohubApiProvider;

  private final Provider<DayPassManager> dayPassManagerProvider;

  public AppModule_ProvideAccessManager$diePresseNew_v7_0_4_b591_prodReleaseFactory(
      AppModule module, Provider<Context> contextProvider,
      Provider<IabManager> iabManagerProvider, Provider<PianoAbohubApi> pianoAbohubApiProvider,
      Provider<DayPassManager> dayPassManagerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.iabManagerProvider = iabManagerProvider;
    this.pianoAbohubApiProvider = pianoAbohubApiProvider;
    this.dayPassManagerProvider = dayPassManagerProvider;
  }

  @Override
  public AccessManager get() {
    // Nothing is cached here: each get() builds through the module again, so any single shared
    // instance must come from scoping applied outside this factory.
    return provideAccessManager$diePresseNew_v7_0_4_b591_prodRelease(module, contextProvider.get(), iabManagerProvider.get(), pianoAbohubApiProvider.get(), dayPassManagerProvider.get());
  }

  /**
   * Static entry point for wiring the factory; it does the same as the constructor.
   */
  public static AppModule_ProvideAccessManager$diePresseNew_v7_0_4_b591_prodReleaseFactory create(
      AppModule module, Provider<Context> contextProvider,
      Provider<IabManager> iabManagerProvider, Provider<PianoAbohubApi> pianoAbohubApiProvider,
      Provider<DayPassManager> dayPassManagerProvider) {
    return new AppModule_ProvideAccessManager$diePresseNew_v7_0_4_b591_prodReleaseFactory(module, contextProvider, iabManagerProvider, pianoAbohubApiProvider, dayPassManagerProvider);
  }

  public static AccessManager provideAccessManager$diePresseNew_v7_0_4_b591_prodRelease(
      AppModule instance, Context context, IabManager iabManager, PianoAbohubApi pianoAbohubApi,
      DayPassManager dayPassManager) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideAccessManager$diePresseNew_v7_0_4_b591_prodRelease(context, iabManager, pianoAbohubApi, dayPassManager));
  }
}
